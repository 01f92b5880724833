/*
 * Finds the application Context without being handed one. It calls
 * ActivityThread.currentActivityThread() and then its getApplication() through reflection, and
 * caches the result in a static field that later calls return directly.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import logging.Logger;

import java.lang.reflect.Method;

@SuppressLint("StaticFieldLeak")
public class AppContext {
    /**
     * Stays null until a lookup finds an Application. It is public, so code can also set it
     * directly, and getContext then skips the reflection.
     */
    public static Context context;

    // Reads the application through the hidden ActivityThread API.
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        try {
            if (context == null) {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThread.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                Object currentActivityThread = currentActivityThreadMethod.invoke(null);
                Method getApplicationMethod = activityThread.getDeclaredMethod("getApplication");
                getApplicationMethod.setAccessible(true);
                Application application = (Application) getApplicationMethod.invoke(currentActivityThread);
                if (application != null) {
                    context = application.getApplicationContext();
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged, and the method returns whatever is cached, which
            // is null if no earlier lookup succeeded.
            Logger.logError("reflect error application =" + e.toString());
        }
        return context;
    }
}
