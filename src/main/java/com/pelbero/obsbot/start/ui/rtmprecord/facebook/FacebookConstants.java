/*
 * Shared string constants for Facebook live settings: privacy levels, live status, target types
 * and a preference key.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

public class FacebookConstants {
    public static final String FACEBOOK_TOKEN = "Facebook_Token";

    /**
     * Builds the per-mode token preference key. For example, "online" gives
     * "online_Facebook_Token".
     */
    public static String faceBookTokenSave(String onOffLine) {
        return onOffLine + "_" + FACEBOOK_TOKEN;
    }

    public static final String PRIVACY_EVERYONE = "EVERYONE";
    public static final String PRIVACY_ALL_FRIENDS = "ALL_FRIENDS";
    public static final String PRIVACY_SELF = "SELF";

    public static final String STATE_LIVE_NOW = "LIVE_NOW";
    public static final String TYPE_USER = "user";
    public static final String TYPE_GROUP = "group";
    public static final String TYPE_PUBLIC_PAGE = "public_page";

    public static final String TARGET_ID_TIMELINE = "me";//表示的是timeline这条字段


    public static final String AUTHORIZED_URL = "https://auth.example/static/android_google_login.html";
}
