/*
 * Defines the int codes stored as an action type: SD is 0, the single platforms RTMP to KWAI are 1
 * to 5, MULTI is 6 and DEFAULT is -1. LiveMultiTools relies on this order when it treats any type
 * up to 5 as single-platform.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

public class LiveConfig {

    public static class PlatformType {
        //单平台
        public static final int SD = 0;  //没有多直播的配置
        public static final int RTMP = 1;
        public static final int YOUTUBE = 2;
        public static final int FACEBOOK = 3;
        public static final int TWITCH = 4;
        public static final int KWAI = 5;

        public static final int MULTI = 6;  // 多个直播的配置

        public static final int DEFAULT = -1;   //默认的直播相机状态配置

    }




}
