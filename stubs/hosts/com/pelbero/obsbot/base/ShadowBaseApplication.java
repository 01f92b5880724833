package com.pelbero.obsbot.base;

import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

/**
 * Stands in for the device's /proc/&lt;pid&gt;/cmdline, which Robolectric's process (pid 0) does not have:
 * for the app's own pid it answers the process name the manifest gives the app (its package name),
 * as a device would; any other pid goes to the app's own code.
 */
@Implements(value = BaseApplication.class, isInAndroidSdk = false)
public class ShadowBaseApplication extends ShadowApplication {
    @RealObject
    private BaseApplication real;

    @Implementation
    public String getProcessName(int pid) {
        if (pid == Process.myPid()) {
            String name = RuntimeEnvironment.getApplication().getApplicationInfo().processName;
            return name != null ? name : RuntimeEnvironment.getApplication().getPackageName();
        }
        return Shadow.directlyOn(real, BaseApplication.class, "getProcessName",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, pid));
    }
}
