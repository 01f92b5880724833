/*
 * Holds process-wide settings as static fields: string constants used as keys and tags,
 * date-format patterns, default flags, and the camera's network endpoints. Every endpoint field is
 * built by concatenating host with a scheme and path, once at class initialisation and again in
 * updateHost, so host must be changed through updateHost for the endpoints to follow it.
 * setCameraMacAddress and setSdInfo guard against null or empty input, so earlier values survive
 * such calls. No field is synchronised; only cityName, countryCode and TransPresetPosition are
 * volatile, which makes writes visible across threads but does not make compound updates atomic.
 */
package app.util2;

import android.text.TextUtils;

import logging.Logger;

public class AppConfig2 {

    public static final String ACTION_VIEW_STATE = "Action_View_State";
    public static final String UPGRADE_SUFFIX = "Update";

    public static final String LAST_LIVE_CONFIG = "LAST_LIVE_CONFIG";
    public static final String LAST_LIVE_CONFIG_TEMP = "LAST_LIVE_CONFIG_TEMP";
    public static final int PRESET_MAX_COUNT = 4;

    /**
     * Not final despite its constant-style name, and setCameraMacAddress overwrites it.
     * currentConnectDeviceName copies this value once during class initialisation, so later
     * changes here do not reach that field.
     */
    public static String CAMERA_MAC_ADDRESS = "Tail";
    public static volatile String cityName;
    public static final String SAVE_ORIGIN_DEVICE_NAME = "Save_Origin_Device_name";
    /**
     * 判断设备是否进入rtmp发播页面的tag
     */
    public static final String ENTRY_RTMP_TAG = "Entry_Rtmp_Tag";
    public static final String UPDATE_RESULT_SHOW_PAGE_TAG = "Update_Result_Show_Page_Tag";

    /**
     * 存储再次登录信息的
     */
    public static final String currentLoginAccount = "account";

    public static final String currentUserInfo = "currentUserInfo";
    /**
     * 保存登录tokenkey
     */
    public static final String SAVE_TOKEN = "save_Token";

    public static final String SAVE_LOGIN_IN_CN = "saveLoginInCN";
    /**
     * 把接受到的最近一条信息key
     */
    public static final String LAST_NOTIFY_MESSAGE = "LAST_NOTIFY_MESSAGE";


    public static final String AUTO_DOWNLOAD_FIRMWARE = "Auto_Download_Firm";

    public static final String SAVE_DOWNLOAD_FIRMWARE_NETWORK_TYPE = "Save_Download_Firmware_Network_Type";
    public static final String SAVE_DOWNLOAD_REMOTE_FIRMWARE_NETWORK_TYPE = "Save_Download_Remote_Firmware_Network_Type";
    public static final String FIRMWARE_BEAN = "Firmware_Bean";
    public static final String FIRMWARE_REMOTE_BEAN = "Remote_Firmware_Bean";
    /**
     * 存储当前连接设备的信息
     */
    public static final String SAVE_LAST_DEVICE = "SaveLastDevice";
    public static final String SAVE_LAST_CAMERA_VERSION = "Save_camera_pkt_Version";
    /**
     * 存放需要处理的信息
     */
    public static final String SAVE_HANDLE_SCAN_BEAN = "SaveHandleScanBean";
    /**
     * 存放服务器批量升级的key
     */
    public static final String SAVE_UPGRADE_BEAN = "SAVE_UPGRADE_BEAN";

    public static final String CURRENT_LANGIAGE_CATEGOTY = "Current_Language_Category";

    public static final String IMG_SINGLE = "IMG_SINGLE";
    public static final String IMG_BURST = "IMG_BURST";
    public static final String VIDEO_NORMAL = "VIDEO_NORMAL";

    public static final String LIVE_RESOLUTION = "Live_Resolution";
    public static final String LIVE_VIDEO_BITRATE = "Live_Video_BitRate";
    public static final String LIVE_KEEP_RECORD = "Live_Keep_Record";

    public static final String NINE_GRID = "NineGrid";
    public static final String ONE_DOWNLOAD = "One_Download";

    public static final String IQ_ADVANCED_MODE = "Iq_Advanced_Mode";
    /**
     * 通知显示在最上面的内容
     */
    public static final String WARNING_TIP = "WARNING_TIP";


    public static final String CONSTANTS_ALBUM_TYPE = "CONSTANTS_ALBUM_TYPE";


    public static final String CHINA_LOCAL_LANGUAGE = "zh";

    public static final String ENGLISH_LOCAL_LANGUAGE = "en";
    /**
     * 日本
     */
    public static final String JAPAN_LANGUAGE = "ja";


    public static final String USER_CONTRACT = "https://www.acmecam.example/service/docs/terms-of-use";
    public static final String PRIVACY_CONTRACT = "https://www.acmecam.example/service/docs/privacy-policy";
    public static final String LOGOFF_CONTRACT = "https://www.acmecam.example/account-deletion-policy";
    
    
    public static final String GIMBAL_ZOOM_VALUE = "GIMBAL_ZOOM_VALUE";
    /**
     * 预设位移动速度
     */
    public static final String PRESET_MOVE_SPEED = "PRESET_MOVE_SPEED";
    /**
     * 进入rtmp发播页面的tag
     */
    public static final String FIRST_IN_RTMP_RECORD_PAGE = "FIRST_IN_RTMP_RECORD_PAGE";
    /**
     * 在手机端裁剪的时候默认的R
     */
    public static final String DEFAULT_CUT_AREA_RATIO = "DefaultCutAreaRatio";


    public static boolean isStaMode = true;
    public static String currentConnectDeviceName = CAMERA_MAC_ADDRESS;
    public static String host = "192.168.188.1";
    /**
     * Computed once at class initialisation from the initial host. Only updateHost rebuilds this
     * and the other host-derived fields below, and assigning host directly leaves them stale.
     */
    public static String VIDEO_RTSP_ADDRESS = "rtsp://" + host + "/chn2";

    public static final String CURRENT_USE_IP = "currentUseIp";
    public static final String EMPTY_IP = "0.0.0.0";
    /**
     * BASE_URL ends with a slash while BASE_HTTP does not. The three prefixes append the path
     * segments 1, 0 and 2 to the host with no trailing slash.
     */
    public static String BASE_URL = "http://" + host + "/";
    public static String BASE_SMALL_URL_PREFIX = "http://" + host + "/1";
    public static String BASE_ORIGINAL_URL_PREFIX = "http://" + host + "/0";
    public static String BASE_THUM_URL_PREFIX = "http://" + host + "/2";
    /**
     * Holds the bare host with no scheme, and updateHost resets it together with the URLs.
     */
    public static String UDPADDRESS = host;
    public static String BASE_HTTP = "http://" + host;

    /**
     * Both port fields hold 9999, one typed short and one int. 9999 fits in a short, whose maximum
     * is 32767.
     */
    public static final short UDPREADPORT = 9999;

    public static final int UDPPORT = 9999;

    /**
     * Both start empty and change only through setSdInfo. That method accepts non-empty values
     * only, so once set they cannot be reset to empty through it.
     */
    public static String SD_SN = "";
    public static String SD_CID = "";
    public static String ORIGIN_SUFFIX = "";
    public static String SMALL_SUFFIX = "";

    public static int DECODE_TYPE = 1;

    public static final String USA_LOCAL_CONUTRY = "us";

    /**
     * volatile makes a write from one thread visible to readers on other threads. Its default
     * equals LOCAL_REGION_CN.
     */
    public static volatile String countryCode = "CN";
    public static final String LOCAL_REGION_CN = "CN";
    public static final String LOCAL_REGION_TW = "TW";

    public static boolean noGpsAndNetwork = false;

    public static String originDeviceName = null;


    /**
     * Stores chanHost first because every following line reads host. The value is concatenated as
     * given, with no format check, so a null argument would produce strings containing the word
     * null. defaultHost is not touched, so it still holds the initial address after a switch.
     */
    public static void updateHost(String chanHost){
        Logger.d("chanHost ="+chanHost);
        host = chanHost;
        VIDEO_RTSP_ADDRESS = "rtsp://" + host + "/chn2";
        BASE_URL = "http://" + host + "/";
        BASE_HTTP = "http://" + host;
        BASE_SMALL_URL_PREFIX = "http://" + host + "/1";
        BASE_ORIGINAL_URL_PREFIX = "http://" + host + "/0";
        BASE_THUM_URL_PREFIX = "http://" + host + "/2";
        UDPADDRESS = host;
    }

    /**
     * Null is ignored and the previous value is kept, but an empty string is accepted.
     */
    public static void setCameraMacAddress(String cameraMacAddress) {
        if (cameraMacAddress == null) return;
        CAMERA_MAC_ADDRESS = cameraMacAddress;
    }

    /**
     * Each argument is checked on its own. One can be updated while the other keeps its old value
     * when its argument is null or empty.
     */
    public static void setSdInfo(String sdSn, String sdCid) {
        if (!TextUtils.isEmpty(sdSn)) {
            SD_SN = sdSn;
        }
        if (!TextUtils.isEmpty(sdCid)) {
            SD_CID = sdCid;
        }
    }

    /**
     * PHOTO_PREFIX and VIDEO_PREFIX hold upper-case file extensions with the leading dot, and
     * FIRMWARE_PREFIX holds a lower-case one.
     */
    public static final String FOLDER_PREFIX = "/app/sd/DCIM/100HSCAM/";
    public static final String PHOTO_PREFIX = ".JPG";
    public static final String VIDEO_PREFIX = ".MP4";
    public static final String FIRMWARE_PREFIX =".upload";


    public static final String FILE_DOWN_PREFIX = "/camera/album/SD/0/";
    public static final String FILE_DOWN_SMALL_PREFIX = "/camera/album/SD/0/LRV/";

    /**
     * Both end in a query parameter, so a file path is appended straight after the equals sign.
     */
    public static final String THUMB_NAIL_PREFIX = "/camera/album/thumbnail?path=";
    public static final String SCREEN_NAIL_PREFIX = "/camera/album/screennail?path=";

    /**
     * These are patterns in SimpleDateFormat syntax, the form DateUtils2 applies. The En variants
     * put the month before the day and the year last.
     */
    public static String defaultFormatPattern = "yyyy-MM-dd";

    public static String defaultEnFormatPattern = "MM-dd-yyyy";


    /**
     * Yields a fixed-width stamp of 15 characters: eight date digits, an underscore, then six time
     * digits.
     */
    public static String svaeFilePrefix = "yyyyMMdd_HHmmss";

    public static final String FORMAT_TIME = "HH:mm:ss";

    public static String ALBUM_INFO_CREATE_TIME = "yyyy-MM-dd-HH:mm:ss";

    public static String ALBUM_INFO_CREATE_TIME_EN = "MM-dd-yyyy-HH:mm:ss";

    public static boolean isUpgrading = false;


    public static final String TENCENT_AUTHOR_KEY = "TENCENT_AUTHOR_KEY";


    public static final String TENCENT_AUTHOR_URL = "TENCENT_AUTHOR_URL";

    public static String DETAIL_MEDIA_MODEL = "Detail_Media_Model";

    public static int TIME_OUT = 60 * 1000;

    public static boolean isHasNotch = false;

    public static float topNotchLength = 0f;

    /**
     * Same literal as the initial host, but a separate field that updateHost leaves unchanged.
     */
    public static String defaultHost = "192.168.188.1";

    public static boolean shortIgnoreSyncZoomBox = false;

    public static String YOUTUBE_TIME = "yyyy-MM-dd-HH:mm";

    public static String YOUTUBE_TIME_EN ="MM-dd-yyyy-HH:mm";

    public static String YOUTUBE_RCY_ITEM = "yyyy/MM/dd";

    public static String YOUTUBE_RCY_ITEM_EN = "MM/dd/yyyy";


    public static boolean phoneMute = true;

    public static int YUV_RECORD_TAG = 0;

    /**
     * 上次进入预置位管理时，是否是AI模式
     */
    public static boolean IS_AI_CONTROL = false;
    /**
     * 是否按下AI gridView
     * true 手动创建AI目标
     * false 切换AI模式
     */
    public static boolean IS_SELECT_AI_GRID_ITEM = false;

    /**
     * 方便编辑预设位的过程中，设置是否可以响应转换预设位的移动，若是可以转动的话
     * 移动完成之后，更改预设位的方向信息
     */
    public static volatile boolean TransPresetPosition = false;

    /**
     * download firmwaer
     * true、正在下载
     * false、未接收失败
     */
    public static boolean DOWNLOAD_FIRMWARE_TAG = false;

    /**
     * download remote firmware file
     * true、正在下载
     * false、未接收失败
     */
    public static boolean DOWNLOAD_REMOTE_FIRMWARE_TAG = false;



    /**
     * The two prefixes differ only in the character after the first word: a space in the current
     * one and an underscore in the old one.
     */
    public static String AP_DEVICE_NAME_PREFIX = "Tail Air_";

    public static String AP_OLD_DEVICE_NAME_PREFIX = "Tail_Air_";
}
