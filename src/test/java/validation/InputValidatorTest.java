/*
 * Pins the rules of InputValidator with accepted and rejected samples for phone numbers, e-mail
 * addresses, six-digit codes and passwords.
 */
package validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {
    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(InputValidator.isPhoneNumber("13800138000"));
        assertFalse(InputValidator.isPhoneNumber("23800138000"));
        // Ten digits, one short of the required eleven.
        assertFalse(InputValidator.isPhoneNumber("1380013800"));
        // Null input is expected to give false rather than throw.
        assertFalse(InputValidator.isPhoneNumber(null));
    }

    @Test
    public void emailNeedsNameAtDomainWithSuffix() {
        assertTrue(InputValidator.isEmail("user.name@mail.example.com"));
        // Has a name and a domain but no dot suffix after it.
        assertFalse(InputValidator.isEmail("user@localhost"));
        assertFalse(InputValidator.isEmail("user mail@example.com"));
    }

    @Test
    public void verificationCodeIsSixDigits() {
        assertTrue(InputValidator.isVerificationCode("012345"));
        assertFalse(InputValidator.isVerificationCode("12345"));
        assertFalse(InputValidator.isVerificationCode("12345a"));
    }

    @Test
    public void passwordIsEightToTwentyWithLetterAndDigit() {
        assertTrue(InputValidator.isValidPassword("abc12345"));
        assertFalse(InputValidator.isValidPassword("abcdefgh"));
        // Nine characters with letters and digits, so it is rejected only for the space.
        assertFalse(InputValidator.isValidPassword("abc 12345"));
        // Twenty-one characters, one over the maximum.
        assertFalse(InputValidator.isValidPassword("a1234567890123456789x"));
    }
}
