package input;

import android.text.InputFilter;

/**
 * Input filters of the password fields: at most 20 characters, visible ASCII only (no spaces,
 * no other scripts), as InputValidator.isValidPassword expects.
 */
public final class PasswordFilters {
    private static final int MAX_LENGTH = 20;

    private PasswordFilters() {
    }

    public static InputFilter[] getFilters() {
        InputFilter ascii = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean ok = c > 0x20 && c < 0x7f;
                if (!ok && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (ok && kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        };
        return new InputFilter[]{ascii, new InputFilter.LengthFilter(MAX_LENGTH)};
    }
}
