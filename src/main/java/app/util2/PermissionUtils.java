package app.util2;

import android.content.Context;

import f2.PermissionCallback;
import f2.PermissionCallback2;
import f2.PermissionManager;

public class PermissionUtils {
    public static boolean checkPermissions(Context context, String... permissions) {
        return PermissionManager.isGranted(context, permissions);
    }

    /**
     * The request callback and required flag are optional; dismissCallback is always passed to
     * request.
     */
    public static void requestPermissions(Context context, PermissionCallback requestCallback, boolean isRequired, PermissionCallback2 dismissCallback, String... permissions) {
        PermissionManager permissionManager =
                PermissionManager.with(context)
                        .permission(permissions);
        if (requestCallback != null) {
            permissionManager.setCallback(requestCallback);
        }
        if (isRequired) {
            permissionManager.setRequired();
        }
        permissionManager.request(dismissCallback);
    }

    public static void revokePermissions(Context context, String... permissions) {
        PermissionManager.revokePermissions(context, permissions);
    }
}
