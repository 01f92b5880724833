/*
 * Shows short toasts from any thread: show runs the toast at once on the main thread and otherwise
 * posts it to a main-looper handler. Before init stores the application context, every call is
 * dropped silently.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts through the application context given to init (BaseApplication). Calls from any
 * thread are shown on the main thread; empty texts are ignored.
 */
public final class ToastUtils {
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = () -> {
            // Checked when the runnable runs, not when it is posted, so a toast posted just before
            // init completes can still be shown.
            if (appContext != null) {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(@StringRes int resId) {
        if (appContext != null) {
            show(appContext.getText(resId));
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }
}
