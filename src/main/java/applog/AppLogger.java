package applog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.DirectoryUtils;

/**
 * The app's file logger. enable turns on its logcat output; enableFileLog appends every line logged
 * through it to one file a day, "yyyy-MM-dd.txt", in the log directory that init names
 * (DirectoryUtils.getLogDir), which is where the log upload reads.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";
    private static volatile boolean enabled;
    private static volatile boolean fileLogEnabled;
    private static volatile File logDir;
    private static ExecutorService writer;

    private AppLogger() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void enableFileLog() {
        fileLogEnabled = true;
    }

    public static synchronized void init(Context context) {
        File dir = new File(DirectoryUtils.getLogDir(context));
        if (dir.isDirectory() || dir.mkdirs()) {
            logDir = dir;
        }
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "AppLogger-file");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
        write(TAG, msg);
    }

    /**
     * Appends one line to today's file when file logging is on and init has run. Logger hands every
     * line to it.
     */
    public static void write(String tag, String msg) {
        final File dir = logDir;
        final ExecutorService w = writer;
        if (!fileLogEnabled || dir == null || w == null) {
            return;
        }
        final Date now = new Date();
        w.execute(() -> {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
            try (FileWriter out = new FileWriter(new File(dir, day + ".txt"), true)) {
                out.write(time + " " + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w(TAG, "log file write failed: " + e.getMessage());
            }
        });
    }
}
