/*
 * Holds the shared keys, platform names, request codes, status numbers and server endpoint
 * builders used by the live-streaming screens. Each endpoint method checks AppConfig's debug flag
 * at call time, picks debugPath or releasePath, and appends a fixed path, so switching modes moves
 * every endpoint together. The two prefixes themselves are read from KeyManager once, when the
 * class initializes. authorizedUrl and VIP_URL instead start from fixed bases and end with an open
 * query parameter for the caller to fill.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.remokey.KeyManager;

public class LiveConstants {

    public static final String rtmpId = "id";

    public static final String rtmp_addresses = "rtmp_addresses";

    /**
     * Each of these event keys uses its own name as its value, so a key logged or compared as text
     * reads the same as the constant.
     */
    public static final String STREAM_NUM_OVER_LIMIT = "STREAM_NUM_OVER_LIMIT";
    public static final String RTMP_SELECTION_OVER_LIMIT = "RTMP_SELECTION_OVER_LIMIT";
    public static final String CHANNEL_SELECTION_OVER_LIMIT = "CHANNEL_SELECTION_OVER_LIMIT";
    public static final String PLATFORM_LIVE_START = "PLATFORM_LIVE_START";
    public static final String PLATFORM_LIVE_RESUCCESS = "PLATFORM_LIVE_RESUCCESS";
    public static final String PLATFORM_LIVE_FAIL = "PLATFORM_LIVE_FAIL";
    public static final String PLATFORM_TOKEN_GOOGLE = "google";

    /**
     * Save keys are mixed case, so stored data is only found again with exactly the same spelling;
     * the Twitch key keeps its K_ in the constant name though its value has none.
     */
    public static final String SAVE_YOUTUBE_ID = "Save_Youtube_Id";
    public static final String SAVE_K_WAI_ID = "Save_Kwai_Id";
    public static final String SAVE_K_TWITCH_ID = "Save_Twitch_Id";
    public static final String SAVE_FACEBOOK_ID = "Save_Facebook_Id";
    public static final String SAVE_RTMP_ID = "Save_Rtmp_Id";

    public static final String PLATFORM_CHANNEL_CHANGE_NOTIFY_KEY = "PLATFORM_CHANNEL_CHANGE_NOTIFY_KEY";
    public static final String PLATFORM_CHANNEL_CHANGE_VALUE = "PLATFORM_CHANNEL_CHANGE_VALUE";
    public static final String PLATFORM_LIVE_ICON_CHANGE_VALUE = "PLATFORM_LIVE_ICON_CHANGE_VALUE";

    public static final String PLATFORM_LIVE_KEY = "PLATFORM_LIVE_KEY";

    public static final String PLATFORM_LIVE_URL_DOUBLE_KEY = "PLATFORM_LIVE_URL_DOUBLE_KEY";
    public static final String PLATFORM_LIVE_URL_DOUBLE_LIVE_KEY = "PLATFORM_LIVE_URL_DOUBLE_LIVE_KEY";

    public static final String PLATFORM_LIVE_OPERATE_DOING = "PLATFORM_LIVE_OPERATE_DOING";

    public static final String DEVICE_ROTATION_HAVE_CHANGE = "DEVICE_ROTATION_HAVE_CHANGE";

    public static final String SRT_OPEN_STATE_CHANGE = "SRT_OPEN_STATE_CHANGE";
    public static final String SRT_REQUEST_NET_SUCCESS = "SRT_REQUEST_NET_SUCCESS";
    public static final String SRT_REQUEST_NET_FAIL = "SRT_REQUEST_NET_FAIL";
    public static final String SRT_DOWNLOAD_FROM_CAMERA_SUCCESS = "SRT_DOWNLOAD_FROM_CAMERA_SUCCESS";
    public static final String DATA_STORE_IGNORE_LIVE_URL = "DATA_STORE_IGNORE_LIVE_URL";


    /**
     * facebook clientId
     */
    public static final String PLATFORM_FACEBOOK_CLIENT_ID = "YOUR_FACEBOOK_CLIENT_ID";
    /**
     * facebook type
     */
    public static final String PLATFORM_TOKEN_FACEBOOK = "token";

    /**
     * youtube clientId
     */
    public static final String PLATFORM_YOUTUBE_CLIENT_ID = "YOUR_YOUTUBE_CLIENT_ID";
    /**
     * 快手platfromId
     */
    public static final String PLATFORM_KWAI_CLIENT_ID = "YOUR_KWAI_CLIENT_ID";
    /**
     * twitch clientId
     */
    public static final String PLATFORM_TWITCH_CLIENT_ID = "YOUR_TWITCH_CLIENT_ID";
    /**
     * rtmp流地址
     */
    public static final String PLATFORM_RTMP = "rtmp";
    /**
     * twitch
     */
    public static final String PLATFORM_TWITCH = "twitch";
    /**
     * youtube
     */
    public static final String PLATFORM_YOUTUBE = "youtube";
    /**
     * 快手
     */
    public static final String PLATFORM_K_WAI = "kuaishou";
    /**
     * facebook
     */
    public static final String PLATFORM_FACEBOOK = "facebook";
    /**
     * 保存设备首页独立控制状态
     */
    public static final String PLATFORM_SAVE_DEVICE_INSTANTS_SHOOT = "PLATFORM_SAVE_DEVICE_INSTANTS_SHOOT";

    /**
     * LOADING, LOADONE and DONE, together with DOING above, are four separate values, so a
     * comparison must name the exact state; LOADONE and DONE do not match each other.
     */
    public static final String PLATFORM_LIVE_OPERATE_LOADING = "PLATFORM_LIVE_OPERATE_LOADING";
    public static final String PLATFORM_LIVE_OPERATE_LOADONE = "PLATFORM_LIVE_OPERATE_LOADONE";

    public static final String PLATFORM_LIVE_OPERATE_DONE = "PLATFORM_LIVE_OPERATE_DONE";

    public static final String PLATFORM_HAD_LOGOUT = "PLATFORM_HAD_LOGOUT";

    /**
     * Captured once during class initialization; every endpoint builder below prepends one of
     * these two, so a later change in what KeyManager returns is not seen by them, unlike the
     * Google auth getters, which ask KeyManager on every call.
     */
    public static String debugPath = KeyManager.remoteDebugPath();
    public static String releasePath = KeyManager.remoteReleasePath();
    /**
     * These fixed bases are read only by authorizedUrl; the other builders rely on debugPath and
     * releasePath.
     */
    public static String DEBUG_BASE_URL = "https://api-test.vendor.example";
    public static String RELEASE_BASE_URL = "https://www.vendor.example";

    /**
     * Returns whatever KeyManager gives at call time without checking the debug flag; the caller
     * chooses between the debug and release variant.
     */
    public static String GOOGLE_DEBUG_AUTH_PATH() {
        return KeyManager.getGoogleDebugAuthPath();
    }

    public static String GOOGLE_RELEASE_AUTH_PATH() {
        return KeyManager.getGoogleReleaseAuthPath();
    }

    /**
     * key  union_id
     */
    public static final String UNION_ID = "union_id";

    /**
     * Three distinct request codes, one per platform, so a result can be matched to the platform
     * that asked for it.
     */
    public static final int PLATFORM_REQUEST_TOKEN_TWITCH = 1;
    public static final int PLATFORM_REQUEST_TOKEN_YOUTUBE = 2;
    public static final int PLATFORM_REQUEST_TOKEN_FACEBOOK = 3;

    /**
     * Picks the base by the debug flag on each call and ends with an empty token parameter; in
     * release mode, for example, the result is RELEASE_BASE_URL followed by
     * /user/auth-transfer?token=, so the caller appends the token directly with no extra
     * separator.
     */
    public static String authorizedUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? DEBUG_BASE_URL : RELEASE_BASE_URL) + "/user/auth-transfer?token=";
    }

    /**
     * Same shape as authorizedUrl but with its own fixed hosts and a tk= parameter left open for
     * the caller's value.
     */
    public static String VIP_URL() {
        return (AppConfig.INSTANCE.isDebugMode() ? "https://dashboard-test.vendor.example" : "https://dashboard.vendor.example") + "/member_ship_mobile?tk=";
    }

    /**
     * Every builder from here on follows one pattern: the debug flag chooses debugPath or
     * releasePath, then a fixed path is appended; in debug mode, for instance, this returns
     * debugPath + "/vms/v1/videos/youtube/live-config".
     */
    public static String YOUTUBE_LIVE_CONFIG() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/youtube/live-config";
    }

    public static String YOUTUBE_CREATE_LIVE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/youtube/live";
    }

    public static String YOUTUBE_DEL_BROADCAST() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/youtube/live-broad-cast";
    }

    /**
     * Broadcast status and stream status are separate endpoints; the next method queries the
     * stream rather than the broadcast.
     */
    public static String YOUTUBE_QUERY_LIVE_BROADCAST_STATUS() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/youtube/broadcast-status";
    }

    public static String YOUTUBE_QUERY_LIVE_STATUS() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/youtube/live-stream-status";
    }

    public static String FACEBOOK_CREATE_LIVE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/facebook/live";
    }

    public static String FACEBOOK_STOP_LIVE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/facebook/stopping";
    }

    public static String FACEBOOK_TIME_LINE_PAGE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/facebook/pictures";
    }

    public static String FACEBOOK_PUBLIC_PAGE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/facebook/public-pages";
    }

    public static String FACEBOOK_GROUP_PAGE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/facebook/groups";
    }


    /**
     * The Kuaishou start path ends in /rtmp and its stop path is KWAI_STOP_URL; Twitch has only a
     * live path and a users path here.
     */
    public static String KWAI_URL() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/kuaishou/rtmp";
    }

    public static String TWITCH_URL() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/twitch/live";
    }

    public static String KWAI_STOP_URL() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/kuaishou/end-live";
    }

    /**
     * A generic RTMP path with no platform segment, unlike the platform-specific ones above.
     */
    public static String RTMP_URL() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/rtmp";
    }

    public static String K_WAI_GET_USER_INFO() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/kuaishou/users";
    }

    public static String TWITCH_USER_INFO() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/twitch/users";
    }

    //查询账号有哪些平台需要授权
    public static String QUERY_PLATFORM_TOKEN() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/auth-records";
    }

    //添加第三方授权相关(代表授权)
    public static String ADD_PLATFORM_TOKEN() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/third-platforms/authorization";
    }

    //取消第三方授权相关(代表忽略)
    public static String DEL_PLATFORM_TOKEN() {
        // Returns exactly the same path as ADD_PLATFORM_TOKEN, so the URL alone does not tell
        // adding from removing.
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/third-platforms/authorization";
    }

    //使用授权码兑换AccessToken
    public static String QUERY_TOKEN_BY_CODE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/tokens";
    }

    //保存最近一次选择和录制的平台
    public static String QUERY_SAVE_LAST_SELECT_PLATFORM() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/platforms/configurations/latest";
    }

    public static String QUERY_PUSH_METHOD() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/platforms/push-methods";
    }

    public static String SYNC_RTMP_PARAMS() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/instant-shooting";
    }

    /**
     * END_MULTI_LIVE and START_MULTI_LIVE both sit under push-platforms; the start path's last
     * segment uses an underscore (push_urls) where other segments use hyphens, so it must be
     * spelled exactly.
     */
    public static String END_MULTI_LIVE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/push-platforms/live-ending";
    }

    public static String START_MULTI_LIVE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/push-platforms/push_urls";
    }

    //获取平台信息
    public static String QUERY_SAVE_PLATFORM_CONFIG() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/platforms/lives";
    }

    //保存网页端预设
    public static String QUERY_SAVE_PRESET_MODE() {
        // This and the other device paths below use the /dms prefix rather than /vms, but share
        // the same debug or release base.
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/pre-configuration";
    }

    public static String QUERY_LIVE_STATUS() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/platforms/lives/states";
    }

    public static String CHANGE_SRT_MODE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/srt/patterns/changing";
    }

    public static String CHECK_APP_VERSION() {
        // The only path here under the /sms prefix.
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/sms/v1/software-latest";
    }

    public static String SAVE_SRT_MODE() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/srt/patterns/infos";
    }

    /**
     * The refresh variant of SAVE_SRT_MODE: the same path with /refresh appended.
     */
    public static String SRT_DATA_SYNC() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/srt/patterns/infos/refresh";
    }

    /**
     * The offline counterpart of QUERY_SAVE_PRESET_MODE, with off-line inserted before
     * pre-configuration.
     */
    public static String PRESET_DATA_SYNC() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/off-line/pre-configuration";
    }

    public static String SYNC_DEVICE_DAU_INFO() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/dau/infos";
    }

    public static String SYNC_ACTIVE_INFO() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/infos";
    }

    public static String SAVE_INSTANT_SHOOTING() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/users/devices/instant-shooting";
    }

    /**
     * Used by AddPlatformFragment.handleSendEmail; the only path here under /oms.
     */
    public static String SEND_PLATFORM_EMAIL() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/oms/v1/emails/dashboard/address";
    }

    /**
     * Follows the same debug-or-release choice as the upper-case builders, despite its
     * getter-style name.
     */
    public static String getAuthorKey() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/videos/rtmp-pushing/license";
    }


    /**
     * Each push status is a distinct power of two, from 1024 to 16384, but they are listed out of
     * order: Disconnected (4096) falls between ConnectSuccess and Reconnecting by value.
     */
    public static final int V2TXLivePushStatusConnecting = 1024;
    public static final int V2TXLivePushStatusConnectSuccess = 2048;
    public static final int V2TXLivePushStatusReconnecting = 8192;
    public static final int V2TXLivePushStatusStatisticsUpdate = 16384;
    public static final int V2TXLivePushStatusDisconnected = 4096;

    /**
     * Preset event keys, each equal to its own name, parallel to the SRT_ keys above.
     */
    public static final String PRESET_REQUEST_NET_SUCCESS = "PRESET_REQUEST_NET_SUCCESS";
    public static final String PRESET_REQUEST_NET_FAIL = "PRESET_REQUEST_NET_FAIL";
    public static final String PRESET_QUERY_SUCCESS = "PRESET_QUERY_SUCCESS";
    public static final String PRESET_SYNC_SUCCESS = "PRESET_SYNC_SUCCESS";
    public static final String PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS = "PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS";


}
