/*
 * Thin wrappers over android.util.Log that tag every message with one fixed tag. A helper renders
 * a throwable's stack trace to text so that logException can send it at error level.
 */
package app.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    private static final String TAG = "miio-bluetooth";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logException(Throwable throwable) {
        logError(stackTraceToString(throwable));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logVerbose(String message) {
        Log.v(TAG, message);
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Throwable currentException = throwable;
        // Walks the cause chain, printing each throwable in turn starting from the outermost; a
        // null throwable yields an empty string.
        while (currentException != null) {
            currentException.printStackTrace(printWriter);
            currentException = currentException.getCause();
        }
        String stackTrace = stringWriter.toString();
        printWriter.close();
        return stackTrace;
    }
}
