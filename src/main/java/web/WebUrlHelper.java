package web;

import android.content.Context;

import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;

import app.util2.AppConfig2;
import language.LanguageManager;

/**
 * Addresses of the web pages the app opens in its web views.
 */
public final class WebUrlHelper {
    /** The membership (VIP) dashboard of the signed-in user. */
    public static final int TYPE_VIP = 10;

    private WebUrlHelper() {
    }

    /**
     * The page of the given type for the user's token, or null for an unknown type.
     */
    public static String buildUrl(Context context, int type, String token) {
        if (type == TYPE_VIP) {
            return LiveConstants.VIP_URL() + token;
        }
        return null;
    }

    /**
     * The terms of use (agreement true) or the privacy policy.
     */
    public static String getContractUrl(boolean agreement, Context context) {
        return agreement ? AppConfig2.USER_CONTRACT : AppConfig2.PRIVACY_CONTRACT;
    }

    /**
     * Language code of the app, as the cloud expects it in page queries ("en", "zh", ...).
     */
    public static String getLanguage(Context context) {
        return LanguageManager.getInstance().getLanguage(context);
    }

    /**
     * The language environment the app's notices and pages are fetched in (the language code);
     * the dismissed notice is kept under it, as CameraManager reads it.
     */
    public static String getEnvironment(Context context) {
        return getLanguage(context);
    }
}
