/*
 * Holds the fixed values for signing in with Twitch: the authorize, token and validate endpoints,
 * the client credentials, the redirect address, the grant-type names, and helpers that build
 * per-user storage keys.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import com.pelbero.obsbot.remokey.KeyManager;

public class TwitchConstants {
    //第一步获取code 的url
    public final static String AUTHORIZED_URL = "https://id.twitch.tv/oauth2/authorize" +
            "?response_type=code" +
            "&client_id=" + "YOUR_TWITCH_CLIENT_ID" +
            "&redirect_uri=" + "http://localhost:3000" +
            "&scope=channel:read:stream_key+channel:manage:schedule+channel:manage:broadcast";

    /**
     * Host of the Twitch sign-in and token endpoints (a setting, so runs can point it elsewhere).
     */
    public static String ID_HOST = "https://id.twitch.tv";

    //第二步获取 token
    public final static String TOKEN = "https://id.twitch.tv/oauth2/token";

    /**
     * Both values come from KeyManager once, when this class is first initialized.
     */
    public final static String clientId = KeyManager.getTwitchClientId();
    public final static String clientSecret = KeyManager.getTwitchClientSecret();

    /**
     * The code exchange must send this same redirect address as AUTHORIZED_URL.
     */
    public final static String redirect_uri = "http://localhost:3000";

    /**
     * The three values below are grant_type strings for the token endpoint.
     */
    public final static String grantType =  "client_credentials";
    public final static String authorization_code =  "authorization_code";
    public final static String refresh_token = "refresh_token";

    public final static String VALIDATE_TOKEN = "https://id.twitch.tv/oauth2/validate";


    /**
     * 保存平台内部的token
     */
    public final static String TWITCH_TOKEN = "Twitch_Token";
    /**
     * 缓存用户信息
     */
    public final static String TWITCH_USER_IN_FO = "TWITCH_UserInFo";

    /**
     * username store token
     *
     * @param user
     */
    public static String twitchTokenSave(String user) {
        // Example: "user1" gives "user1_Twitch_Token"; a null user becomes "null_Twitch_Token"
        // through string concatenation.
        return user + "_" + TWITCH_TOKEN;
    }

    /**
     * username store user
     *
     * @param user
     */
    public static String twitchUserSave(String user) {
        // Example: "user1" gives "user1_TWITCH_UserInFo", so each user's cached profile gets its
        // own key.
        return user + "_" + TWITCH_USER_IN_FO;
    }

}
