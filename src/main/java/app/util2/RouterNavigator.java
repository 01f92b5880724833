/*
 * Thin wrappers over ARouter. Every overload ends in navigate(), which builds a Postcard for the
 * route path, attaches the optional Bundle and starts navigation.
 */
package app.util2;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;

import com.alibaba.android.arouter.launcher.ARouter;

public final class RouterNavigator
{
    public static void navigateTo(String path) {
        navigateWithBundle(path, null);
    }

    public static void navigateWithBundle(String path, Bundle bundle) {
        navigate(null, path, bundle, -1);
    }

    /**
     * When an activity is given, the route is marked as an activity route so navigation runs from
     * that activity with requestCode. The shorter overloads pass no activity and a requestCode of
     * -1.
     */
    public static void navigate(Activity activity, String path, Bundle bundle, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        if (activity != null) {
            postcard.setType(RouteType.ACTIVITY);
        }
        postcard.navigation(activity, requestCode);
    }
}
