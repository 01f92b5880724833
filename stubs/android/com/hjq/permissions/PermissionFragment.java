package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XXPermissions' PermissionFragment (the library is not served): a headless
 * fragment that asks the system for the permissions once, splits the answer into granted and
 * denied, reports both through the interceptor and removes itself.
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x5150;

    private List<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private boolean requested;

    public static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!requested) {
            requested = true;
            // Every permission goes through this one system dialog, including the special ones
            // that the library sends to a settings screen instead.
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                doNotAskAgain |= !shouldShowRequestPermissionRationale(names[i]);
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
