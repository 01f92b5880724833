package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import android.content.Context;

import com.pelbero.obsbot.remokey.KeyManager;

import java.io.File;

/**
 * Open-platform app keys, the OAuth state, the live cover file and the preference keys of the
 * Kwai account, in the way TwitchConstants keeps them for Twitch.
 */
public class KuaiShouConfig {
    public final static String APP_ID = KeyManager.getKwaiAppId();
    public final static String APP_SECRET = KeyManager.getKwaiAppSecret();

    /**
     * Host of the Kwai open platform (token exchange, live state); a setting, so runs can point it elsewhere.
     */
    public static String OPEN_HOST = "https://open.kuaishou.com";

    /**
     * state sent with the authorization request.
     */
    public final static String STATE = "kwai_live_login";

    /**
     * File name of the live cover inside coverPath.
     */
    public final static String CoverName = "kwai_cover.jpg";

    public final static String KWAI_TOKEN = "Kwai_Token";
    public final static String KWAI_USER_IN_FO = "Kwai_UserInFo";

    /**
     * Folder of the live cover, ending with a separator so CoverName can be appended.
     */
    public static String coverPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "kwai" + File.separator;
    }

    /**
     * For example, "u1" gives "u1_Kwai_Token".
     */
    public static String kwaiTokenSaveKey(String user) {
        return user + "_" + KWAI_TOKEN;
    }

    public static String kwaiUserSaveKey(String user) {
        return user + "_" + KWAI_USER_IN_FO;
    }
}
