/*
 * Returns true exactly when the given reference is null.
 */
package app.util2;

public class NullUtils {
    public static boolean isNull(Object value) {
        if (value == null) {
            return true;
        }
        return false;
    }
}
