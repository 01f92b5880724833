/*
 * Groups string constants for YouTube live setup: the labels for resolutions and frame rates, the
 * three privacy values, and a helper that builds per-key storage names for a YouTube token.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

public class YoutubeConstants {
    public static final String YOUTUBE_TOKEN = "Youtube_Token";
    public static final String RES240  ="240p";
    public static final String RES360  ="360p";
    public static final String RES480  ="480p";
    public static final String RES720  ="720p";
    public static final String RES1080 ="1080p";
    public static final String RES1440P ="1440p";
    public static final String RES2160P ="2160p";
    public static final String FPS30 ="30fps";
    public static final String FPS60  ="60fps";
    public static final String SECRET_PRIVACY  ="private";
    public static final String SECRET_PUBLIC  ="public";
    public static final String SECRET_UNLISTED ="unlisted";


    /**
     * Appends an underscore and the token suffix to the given key. For example, "abc" becomes
     * "abc_Youtube_Token". A null key yields "null_Youtube_Token" through Java string
     * concatenation.
     */
    public static String youtubeTokenSave(String key) {
        return key + "_" + YOUTUBE_TOKEN;
    }

}
