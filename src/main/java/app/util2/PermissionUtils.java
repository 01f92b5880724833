/*
 * Thin wrappers over the XXPermissions library for checking, requesting and revoking runtime
 * permissions.
 */
package app.util2;

import android.content.Context;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class PermissionUtils {
    public static boolean checkPermissions(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * Builds one request for all listed permissions. The interceptor is attached only when one is
     * given, so null keeps the library's default. The result is delivered to dismissCallback.
     */
    public static void requestPermissions(Context context, IPermissionInterceptor requestCallback, boolean isRequired, OnPermissionCallback dismissCallback, String... permissions) {
        XXPermissions permissionManager =
                XXPermissions.with(context)
                        .permission(permissions);
        if (requestCallback != null) {
            permissionManager.interceptor(requestCallback);
        }
        if (isRequired) {
            permissionManager.unchecked();
        }
        permissionManager.request(dismissCallback);
    }

    public static void revokePermissions(Context context, String... permissions) {
        XXPermissions.revokeOnKill(context, permissions);
    }
}
