package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (the library is not served): the request builder and checks the
 * app calls. Granted permissions are reported at once; the rest go through the interceptor,
 * whose default asks the system through PermissionFragment.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the system to revoke the permissions once the app process ends (Android 13+). */
    public static void revokeOnKill(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.revokeSelfPermissionsOnKill(Arrays.asList(permissions));
        }
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Skips the library's manifest checks, which this stand-in does not make. */
    public XXPermissions unchecked() {
        return this;
    }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor steps = interceptor != null ? interceptor : new IPermissionInterceptor() { };
        Activity activity = findActivity(context);
        if (isGranted(context, permissions.toArray(new String[0]))) {
            steps.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            steps.finishPermissionRequest(activity, permissions, true, callback);
        } else {
            steps.launchPermissionRequest(activity, permissions, callback);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("The context is not an Activity");
    }
}
