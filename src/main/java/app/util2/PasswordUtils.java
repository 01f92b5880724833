package app.util2;

import java.nio.charset.StandardCharsets;

/**
 * Character checks and cuts for names and passwords typed by the user.
 */
public final class PasswordUtils {

    private PasswordUtils() {
    }

    /**
     * True when a password holds anything but visible ASCII characters (spaces, other scripts,
     * emoji).
     */
    public static boolean hasInvalidChars(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c <= 0x20 || c >= 0x7f) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a name holds anything but letters, digits, spaces and "_-." (e.g. emoji, symbols,
     * control characters).
     */
    public static boolean containsForbiddenChars(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!Character.isLetterOrDigit(cp) && cp != ' ' && cp != '_' && cp != '-' && cp != '.') {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * The longest start of text whose UTF-8 form is at most maxBytes long, never splitting a
     * character.
     */
    public static String cutToByteLength(String text, int maxBytes) {
        int bytes = 0;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int n = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + n > maxBytes) {
                break;
            }
            bytes += n;
            i += Character.charCount(cp);
        }
        return text.substring(0, i);
    }

    /**
     * Text without leading and trailing white space.
     */
    public static String trim(String text) {
        return text == null ? null : text.trim();
    }
}
