/*
 * log takes a message and discards it, since its body is empty.
 */
package app.util3;

public class LogUtil {

    public static void log(String message) {
    }
}
