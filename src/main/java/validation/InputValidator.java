package validation;

import java.util.regex.Pattern;

/**
 * Format checks of the account screens' inputs. A null text is never valid.
 */
public final class InputValidator {
    /** Mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    /** The code sent by mail or SMS: 6 digits. */
    private static final Pattern VERIFICATION_CODE = Pattern.compile("\\d{6}");
    /** 8 to 20 visible ASCII characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{8,20}");

    private InputValidator() {
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isVerificationCode(String text) {
        return text != null && VERIFICATION_CODE.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
