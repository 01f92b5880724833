package stubs.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.pelbero.obsbot.start.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stands in for the sign-in apps on the phone: the Facebook app, Google Play services and WeChat.
 * Each answers the app's sign-in request the way the real app does once its user has signed in,
 * with a token or code the cloud stand-in issues for that platform user.
 */
public final class SignInApps {
    private SignInApps() {
    }

    /** Puts the three apps on the phone. */
    public static void install() {
        for (String name : new String[]{"com.facebook.katana", "com.google.android.gms", "com.tencent.mm"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    /** The Facebook app signs in platform user id/name and returns an access token. */
    public static void facebook(Activity activity, CloudStandIn cloud, String id, String name) {
        ShadowActivity.IntentForResult request = request(activity, "com.facebook.katana");
        Intent result = new Intent().putExtra("access_token", cloud.live.platforms.signIn("facebook", id, name))
                .putExtra("user_id", id).putExtra("expires", System.currentTimeMillis() + 3600_000L);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** Google Play services sign in Google user id/name and return the account. */
    public static void google(Activity activity, CloudStandIn cloud, String id, String name) {
        Intent request = request(activity, "com.google.android.gms").intent;
        Intent result = new Intent().putExtra("id", id).putExtra("display_name", name)
                .putExtra("email", request.getBooleanExtra("request_email", false) ? id + "@gmail.example" : null)
                .putExtra("id_token", request.getStringExtra("server_client_id") != null
                        ? cloud.platformToken("google", id, name) : null);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** WeChat authorizes user unionId/name and opens the app's WXEntryActivity with the code. */
    public static WXEntryActivity wechat(CloudStandIn cloud, String unionId, String name) {
        Application app = RuntimeEnvironment.getApplication();
        Intent sent = shadowOf(app).getNextStartedActivity();
        while (sent != null && !"com.tencent.mm".equals(sent.getComponent() == null ? null : sent.getComponent().getPackageName())) {
            sent = shadowOf(app).getNextStartedActivity();
        }
        if (sent == null) {
            throw new AssertionError("no request reached WeChat");
        }
        wechat(sent, cloud, unionId, name);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** WeChat answers the request sent to it: it authorizes user unionId/name and starts the app's WXEntryActivity with the code. */
    public static void wechat(Intent sent, CloudStandIn cloud, String unionId, String name) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = cloud.wechatCode(unionId, name);
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }

    private static ShadowActivity.IntentForResult request(Activity activity, String app) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        while (request != null && !app.equals(request.intent.getPackage())) {
            request = shadowOf(activity).getNextStartedActivityForResult();
        }
        if (request == null) {
            throw new AssertionError("no sign-in request reached " + app);
        }
        return request;
    }
}
