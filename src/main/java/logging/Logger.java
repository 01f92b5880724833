/*
 * Every public method is an alias that fixes one of five priorities (verbose, debug, info, warn,
 * error) and an optional tag, then calls print. print resolves the tag and writes the message to
 * logcat and then to AppLogger. The default tag is a fixed constant until init replaces it with
 * the package name.
 */
package logging;

import android.content.Context;
import android.util.Log;

import applog.AppLogger;

/**
 * App-wide static log facade over android.util.Log (and AppLogger's file log, when that is on). Every
 * call takes either a message (logged under the default tag) or a tag and a message; none of them
 * throws.
 */
public final class Logger {
    private static final String TAG = "Tail";
    /**
     * Read by every call that passes no tag; volatile so a value set by init on one thread is seen
     * by logging on other threads.
     */
    private static volatile String tag = TAG;

    private Logger() {
    }

    /**
     * Uses the application's package name as the default tag from now on.
     */
    public static void init(Context context) {
        // A null context keeps the current default tag.
        if (context != null) {
            tag = context.getPackageName();
        }
    }

    /**
     * The tag parameter shadows the field: a null tag falls back to Logger.tag, and String.valueOf
     * writes a null message as the text null.
     */
    private static void print(int priority, String tag, String msg) {
        try {
            Log.println(priority, tag == null ? Logger.tag : tag, String.valueOf(msg));
            // Only reached after logcat has printed. If either call throws a RuntimeException, the
            // catch below drops it, so the message can end up in logcat but not in the file log.
            AppLogger.write(tag == null ? Logger.tag : tag, String.valueOf(msg));
        } catch (RuntimeException ignored) {
            // logging must never break the caller
        }
    }

    /**
     * The aliases below differ only in name; v, verbose, trace and logTrace all log at VERBOSE.
     */
    public static void v(String msg) { print(Log.VERBOSE, null, msg); }

    public static void verbose(String msg) { print(Log.VERBOSE, null, msg); }

    public static void verbose(String tag, String msg) { print(Log.VERBOSE, tag, msg); }

    public static void trace(String msg) { print(Log.VERBOSE, null, msg); }

    public static void logTrace(String msg) { print(Log.VERBOSE, null, msg); }

    public static void d(String msg) { print(Log.DEBUG, null, msg); }

    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void debug(String msg) { print(Log.DEBUG, null, msg); }

    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void logDebug(String msg) { print(Log.DEBUG, null, msg); }

    public static void log(String msg) { print(Log.DEBUG, null, msg); }

    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void logMessage(String msg) { print(Log.DEBUG, null, msg); }

    public static void logEvent(String msg) { print(Log.DEBUG, null, msg); }

    public static void logWithTag(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void logTag(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void tagged(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void i(String msg) { print(Log.INFO, null, msg); }

    public static void i(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void info(String msg) { print(Log.INFO, null, msg); }

    public static void info(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void logInfo(String msg) { print(Log.INFO, null, msg); }

    public static void tagInfo(String tag, String msg) { print(Log.INFO, tag, msg); }

    public static void warn(String msg) { print(Log.WARN, null, msg); }

    public static void error(String msg) { print(Log.ERROR, null, msg); }

    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg); }

    public static void logError(String msg) { print(Log.ERROR, null, msg); }
}
