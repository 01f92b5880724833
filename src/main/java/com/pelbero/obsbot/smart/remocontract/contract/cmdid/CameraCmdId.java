/*
 * Defines command identifiers as compile-time constants, almost all of type short, with one group
 * of byte values for the router commands. Each field is static final and set by a constant
 * expression, so Java copies its value into every class that reads it; a number edited here
 * reaches other classes only after they are recompiled. Many numbers are shared by more than one
 * name, so a value alone does not pick out one command. Declaration order does not follow numeric
 * order, and query and set pairs are usually adjacent numbers but not always query first.
 */
package com.pelbero.obsbot.smart.remocontract.contract.cmdid;

/**
 * Holds only constants and no state; callers read the fields statically, so CameraCmdId.CAPTURE
 * evaluates to 4.
 */
public class CameraCmdId {

    /**
     * The short type allows values up to 32767, and every literal in this class is far below that
     * (the largest is 0x0305), so no constant here is negative.
     */
    public static final short QUERY_WORK_MODE = 1;

    public static final short QUERY_UPGRADE_RESULT = 2;

    public static final short QUERY_SUPPORT_WORK_MODE_LIST = 3;

    public static final short CAPTURE = 4;

    public static final short RECORD_VIDEO = 5;

    /**
     * QUERY_BLUETOOTH_VERSION and RECORD_VIDEO both equal 5, so code that receives a 5 must use
     * context to choose between them; one switch statement with case labels for both would not
     * compile, because the labels duplicate.
     */
    public static final short QUERY_BLUETOOTH_VERSION = 5;

    public static final short MEDIA_NOTIFY = 6;

    /**
     * MEDIA_NOTIFY and RESET_ALL_CONNECT are both 6, and BLE_WAKE_HOST_UP and DELAY_HANDLE_TIME
     * below are both 7.
     */
    public static final short RESET_ALL_CONNECT = 6;

    public static final short BLE_WAKE_HOST_UP = 7;

    public static final short DELAY_HANDLE_TIME = 7;

    public static final short CANCEL_CURRENT_ACTION = 10;

    public static final short SET_DELAY_HANDLE_TIME = 8;

    /**
     * SETTING_WORK_MODE is 2, the same value as QUERY_UPGRADE_RESULT, so the work-mode pair sits
     * at 1 and 2 even though its two names are declared far apart.
     */
    public static final short SETTING_WORK_MODE = 2;

    public static final short QUERY_WRD_MODE = 11;

    public static final short SET_WRD_MODE = 12;

    public static final short QUERY_ERD_SUPPORT_LIST = 13;

    public static final short QUERY_BOOT_UP_WORK_MODE = 14;

    public static final short SET_BOOT_UP_WORK_MODE = 15;

    public static final short QUERY_CAPTURE_RESOLUTION = 16;

    public static final short SET_CAPTURE_RESOLUTION = 17;

    public static final short QUERY_CAPTURE_SUPPORT_LIST = 18;

    public static final short QUERY_BURST_PARAMS = 19;

    public static final short SET_BURST_PARAMS = 20;

    public static final short QUERY_PHOTO_QUALITY = 22;

    public static final short SET_PHOTO_QUALITY = 23;

    public static final short QUERY_CAP_STORAGE_TYPE = 24;

    public static final short SET_CAP_STORAGE_TYPE = 25;

    public static final short QUERY_CAP_STORAGE_SUPPORT_LIST = 26;

    /**
     * SET_DEVICE_NAME reuses 17, the value of SET_CAPTURE_RESOLUTION, and the next two names are
     * written as 0x12, which is 18, equal to QUERY_CAPTURE_SUPPORT_LIST.
     */
    public static final short SET_DEVICE_NAME = 17;

    public static final short GET_DEVICE_NAME = 0x12;

    public static final short GET_PRIMARY_GET_STATUS = 0x12;

    /**
     * The value 22 is also QUERY_PHOTO_QUALITY.
     */
    public static final short MODIFY_DEVICE_NAME_EVENT = 22;

    /**
     * The voice block runs from 0x0203 (515) to 0x0228 (552), and each set id is one above its
     * query id; the numbers jump from 0x0212 (530) to 0x0220 (544).
     */
    public static final short QUERY_VOICE_VOLUME = 0x0203;

    public static final short SET_VOICE_VOLUME = 0x0204;

    public static final short QUERY_VOICE_VQE_MODE = 0x0205;

    public static final short SET_VOICE_VQE_MODE = 0x0206;

    public static final short QUERY_VOICE_AGC_BASIC_ATTR = 0x0207;

    public static final short SET_VOICE_AGC_BASIC_ATTR = 0x0208;

    public static final short QUERY_VOICE_AGC_COMPLETE_ATTR = 0x0209;

    public static final short SET_VOICE_AGC_COMPLETE_ATTR = 0x020a;

    public static final short QUERY_VOICE_NS_BASIC_ATTR = 0x020b;

    public static final short SET_VOICE_NS_BASIC_ATTR = 0x020c;

    public static final short QUERY_VOICE_NS_COMPLETE_ATTR = 0x020d;

    public static final short SET_VOICE_NS_COMPLETE_ATTR = 0x020e;

    public static final short QUERY_VOICE_EQ_BASIC_ATTR = 0x020f;

    public static final short SET_VOICE_EQ_BASIC_ATTR = 0x0210;

    public static final short QUERY_VOICE_EQ_COMPLETE_ATTR = 0x0211;

    public static final short SET_VOICE_EQ_COMPLETE_ATTR = 0x0212;

    public static final short QUERY_VOICE_AUX_IN_TYPE = 0x0220;

    public static final short SET_VOICE_AUX_IN_TYPE = 0x0221;

    public static final short QUERY_VOICE_WAV_PARAMS = 0x0222;

    public static final short SET_VOICE_WAV_PARAMS = 0x0223;

    public static final short QUERY_VOICE_VALID_SOURCE = 0x0224;

    public static final short SET_VOICE_VALID_SOURCE = 0x0225;

    public static final short QUERY_VOICE_INPUT_SOURCE = 0x0226;

    public static final short QUERY_VOICE_MUTE_STATE = 0x0227;

    public static final short SET_VOICE_MUTE_STATE = 0x0228;

    public static final short QUERY_SLOW_MOTION_PARAMS = 35;

    public static final short SET_SLOW_MOTION_PARAMS = 36;

    public static final short QUERY_RECORD_PRE_TIME = 37;

    public static final short SET_RECORD_PRE_TIME = 38;

    public static final short QUERY_MAIN_VIDEO_SPLIT_TIME = 43;

    public static final short SET_MAIN_VIDEO_SPLIT_TIME = 44;

    public static final short QUERY_MAIN_VIDEO_SPLIT_SPACE = 40;

    public static final short SET_MAIN_VIDEO_SPLIT_SPACE = 41;

    public static final short QUERY_MAIN_VIDEO_BIT_RATE_LEVEL = 49;

    public static final short SET_MAIN_VIDEO_BIT_RATE_LEVEL = 50;

    public static final short QUERY_MAIN_VIDEO_ENCODE_FORMAT = 46;

    public static final short SET_MAIN_VIDEO_ENCODE_FORMAT = 47;

    public static final short QUERY_MAIN_VIDEO_ENCODE_FORMAT_SUPPORT_LIST = 48;

    public static final short QUERY_VIDEO_MUXER_TYPE = 51;

    public static final short SET_VIDEO_MUXER_TYPE = 52;

    public static final short QUERY_VIDEO_MUXER_TYPE_SUPPORT_LIST = 53;

    public static final short QUERY_RECORD_RESOLUTION = 32;

    public static final short SET_RECORD_RESOLUTION = 33;

    public static final short QUERY_RECORD_RESOLUTION_SUPPORT_LIST = 34;

    /**
     * The KCP, NDI and RTSP ids from 64 to 77 share numbers with the WIFI_* ids further down; for
     * example, QUERY_KCP_RESOLUTION and WIFI_EVENT_NOTIFY are both 64.
     */
    public static final short QUERY_KCP_RESOLUTION = 64;

    public static final short SET_KCP_RESOLUTION = 65;

    public static final short QUERY_KCP_RESOLUTION_SUPPORT_LIST = 66;

    public static final short QUERY_NDI_AND_RTSP_RESOLUTION = 67;

    public static final short SET_NDI_AND_RTSP_RESOLUTION = 68;

    public static final short QUERY_NDI_AND_RTSP_RESOLUTION_SUPPORT_LIST = 69;

    public static final short QUERY_NDI_AND_RTSP_BIT_RATE_LEVEL = 70;

    public static final short SET_NDI_AND_RTSP_BIT_RATE_LEVEL = 71;

    public static final short QUERY_NDI_AND_RTSP_ENCODE_FORMAT = 73;

    public static final short SET_NDI_AND_RTSP_ENCODE_FORMAT = 74;

    public static final short QUERY_NDI_AND_RTSP_ENCODE_FORMAT_SUPPORT_LIST = 75;

    public static final short QUERY_NDI_ENABLE = 76;

    public static final short SET_NDI_ENABLE = 77;

    /**
     * In decimal these are 57 and 56, so ACTIVE_NDI_MODULE is one below the query declared before
     * it.
     */
    public static final short QUERY_NDI_ACTIVE_STATE = 0x0039;

    public static final short ACTIVE_NDI_MODULE = 0x0038;

    /**
     * The WIFI_AP ids 96–103 overlap the mirror and rotation ids (96–99) and the FTP ids
     * (102–103).
     */
    public static final short WIFI_AP_STATUS_NOTIFY = 96;

    public static final short WIFI_AP_GET_STATUS = 97;

    public static final short WIFI_AP_START = 98;

    public static final short WIFI_AP_STOP = 99;

    public static final short WIFI_AP_RESTART = 100;

    public static final short WIFI_AP_GET_CONFIG = 101;

    public static final short WIFI_AP_SET_BSS = 102;

    public static final short WIFI_AP_SET_IFACE = 103;

    public static final short OPEN_FTP_SERVICE = 102;

    public static final short COPY_FTP_FILES = 103;

    /**
     * LIVE_STATUS_NOTIFY, LIVE_ATTRIBUTES and LIVE_PUSH_INFO (80–82) have the same numbers as
     * WIFI_STA_STATUS_NOTIFY, WIFI_STA_GET_STATUS and WIFI_STA_START.
     */
    public static final short LIVE_STATUS_NOTIFY = 80;

    public static final short LIVE_ATTRIBUTES = 81;

    public static final short LIVE_PUSH_INFO = 82;

    public static final short LIVE_CONTROL = 83;

    public static final short WIFI_EVENT_NOTIFY = 64;

    public static final short WIFI_SET_MODE = 65;

    public static final short WIFI_GET_MODE = 66;

    public static final short WIFI_SET_COUNTRY = 67;

    public static final short WIFI_GET_COUNTRY = 68;

    public static final short WIFI_TRIGGER_SCAN = 69;

    public static final short WIFI_GET_SCAN_RESULT = 70;

    public static final short WIFI_TRIGGER_SCAN_ASYNC = 71;

    public static final short WIFI_GET_SCAN_STATUS = 72;

    /**
     * The WIFI_STA list skips 83. WIFI_STA_CONNECT_BSS (88) and WIFI_STA_CONNECT (89) equal
     * QUERY_BOOT_UP_RTMP_PARAMS and SET_BOOT_UP_RTMP_PARAMS.
     */
    public static final short WIFI_STA_STATUS_NOTIFY = 80;

    public static final short WIFI_STA_GET_STATUS = 81;

    public static final short WIFI_STA_START = 82;

    public static final short WIFI_STA_RESTART = 84;

    public static final short WIFI_STA_GET_CONFIG = 85;

    public static final short WIFI_STA_ADD_BSS = 86;

    public static final short WIFI_STA_REMOVE_BSS = 87;

    public static final short WIFI_STA_CONNECT_BSS = 88;

    public static final short WIFI_STA_CONNECT = 89;

    public static final short WIFI_STA_DISCONNECT = 90;

    public static final short WIFI_STA_ARP_REQ = 91;

    public static final short PR_WIFI_STA_SET_IFACE = 92;

    /**
     * At 138 this id belongs numerically to the 133–142 group, next to QUERY_FACE_AE_ENABLE (137),
     * although it is declared among the Wi-Fi ids.
     */
    public static final short SET_FACE_AE_ENABLE = 138;

    /**
     * The hex values 0x0051 to 0x0055 are 81 to 85, the same as WIFI_STA_GET_STATUS through
     * WIFI_STA_GET_CONFIG. PR_WIFI_STA_STOP takes 83, the gap in that list.
     */
    public static final short PR_WIFI_STA_GET_STATUS = 0x0051;

    public static final short PR_WIFI_STA_STOP = 0x0053;

    /**
     * The USB_ETHERNET ids span 0x00c2 (194) to 0x00c7 (199) but are declared out of order;
     * SET_CONFIG (0x00c5) is one below GET_CONFIG (0x00c6).
     */
    public static final short USB_ETHERNET_STOP = 0x00c4;

    public static final short USB_ETHERNET_GET_CONFIG = 0x00c6;

    public static final short USB_ETHERNET_SET_CONFIG = 0x00c5;

    public static final short PR_WIFI_STA_START = 0x0052;

    public static final short PR_WIFI_STA_RESTART = 0x0054;

    public static final short PR_WIFI_STA_GET_CONFIG = 0x0055;

    public static final short USB_ETHERNET_GET_STATUS = 0x00c2;

    public static final short USB_ETHERNET_START = 0x00c3;

    public static final short USB_ETHERNET_RESTART = 0x00c7;

    /**
     * This short 32 equals the byte BIND_ROUTER below and QUERY_RECORD_RESOLUTION. Comparing a
     * short with a byte promotes both to int, so BLE_DISCONNECT_NOTIFY == BIND_ROUTER is true.
     */
    public static final short BLE_DISCONNECT_NOTIFY = 32;

    /**
     * A byte holds −128 to 127, and the router ids here lie between 32 and 44. They widen on their
     * own where a short or int is expected, but a short id passed to a byte parameter needs an
     * explicit cast.
     */
    public static final byte BIND_ROUTER = 32;

    public static final byte NOTIFY_DISCONNECT_ROUTER = 33;

    public static final byte SET_ROUTER_TOKEN = 36;

    public static final byte ROUTER_CLINE_CONNECT_OR_DISCONNECT_STATE = 39;

    public static final byte DISCONNECT_ROUTER = 44;

    /**
     * In numeric order the router group runs CMD_SET_ROUTER_PING 34, ping 35, token set and get 36
     * and 37, info 38, state 39, and then DISCONNECT_ROUTER at 44.
     */
    public static final byte ROUTER_SERVICE_PING = 35;

    public static final byte GET_ROUTER_TOKEN = 37;

    public static final byte QUERY_ROUTER_INFO = 38;

    public static final byte CMD_SET_ROUTER_PING = 34;

    /**
     * The (short) casts change nothing here, because an int constant that fits the short range can
     * already be assigned to a short. QUERY_ROTATE and SET_ROTATE equal QUERY_CAMERA_ROTATION and
     * SET_CAMERA_ROTATION (98 and 99).
     */
    public static final short QUERY_ROTATE = (short) 98;

    public static final short SET_ROTATE = (short) 99;

    public static final short QUERY_MIRROR_FLIP = (short) 96;

    public static final short SET_MIRROR_FLIP = (short) 97;

    public static final short QUERY_CAMERA_ROTATION = (short) 98;

    public static final short SET_CAMERA_ROTATION = (short) 99;

    /**
     * 107 and 108 are also the values of QUERY_HDMI_OUTPUT_CONTENT_TYPE and
     * SET_HDMI_OUTPUT_CONTENT_TYPE near the end of the class.
     */
    public static final short QUERY_HDMI_PARAMS = (short) 107;

    public static final short SET_HDMI_PARAMS = (short) 108;

    /**
     * White balance uses 129 for query, 130 for set and 131 for the support list, and the
     * exposure-params query follows at 132.
     */
    public static final short QUERY_CAMERA_WHITE_BALANCE = (short) 0x0081;

    public static final short QUERY_CAMERA_WHITE_BALANCE_SUPPORT_LIST = (short) 0x0083;

    public static final short SET_CAMERA_WHITE_BALANCE = (short) 0x0082;

    public static final short QUERY_CAMERA_EXPOSURE_PARAMS = (short) 0x0084;

    public static final short QUERY_CAMERA_IQ_STYLE = (short) 0x00ba;

    public static final short SET_CAMERA_IQ_STYLE = (short) 0x00bb;

    /**
     * The AF and motor-focus ids span 0x00d0 (208) to 0x00d9 (217). In each pair the query is one
     * below the set, though several pairs are declared set first.
     */
    public static final short SET_CAMERA_IQ_AF_MODE = (short) 0x00d1;

    public static final short QUERY_CAMERA_IQ_AF_MODE = (short) 0x00d0;

    public static final short SET_CAMERA_IQ_MOTOR_FOCUS = (short) 0x00d4;

    public static final short QUERY_CAMERA_IQ_MOTOR_FOCUS = (short) 0x00d3;

    public static final short SET_CAMERA_IQ_AF_SINGLE_FOCUS_ACTION = (short) 0x00d6;

    public static final short QUERY_CAMERA_IQ_AF_SINGLE_FOCUS_ACTION = (short) 0x00d5;

    public static final short QUERY_CAMERA_IQ_AF_TRACK_MODE = (short) 0x00d7;

    public static final short SET_CAMERA_IQ_AF_TRACK_MODE = (short) 0x00d8;

    public static final short SET_CAMERA_IQ_AF_STATUS = (short) 0x00d9;

    /**
     * The exposure ids run from 0x0090 (144) to 0x00a4 (164) with no gaps, query then set, and the
     * support list sits at 0x0092.
     */
    public static final short QUERY_CAMERA_EXPOSURE_MODE = 0x0090;

    public static final short SET_CAMERA_EXPOSURE_MODE = 0x0091;

    public static final short QUERY_CAMERA_EXPOSURE_SUPPORT_LIST = 0x0092;

    public static final short QUERY_CAMERA_P_MODE_EV_BIAS = 0x0093;

    public static final short SET_CAMERA_P_MODE_EV_BIAS = 0x0094;

    public static final short QUERY_CAMERA_S_MODE_EV_BIAS = 0x0095;

    public static final short SET_CAMERA_S_MODE_EV_BIAS = 0x0096;

    public static final short QUERY_CAMERA_S_MODE_SHUTTER_TIME = 0x0097;

    public static final short SET_CAMERA_S_MODE_SHUTTER_TIME = 0x0098;

    public static final short QUERY_CAMERA_A_MODE_EV_BIAS = 0x0099;

    public static final short SET_CAMERA_A_MODE_EV_BIAS = 0x009a;

    public static final short QUERY_CAMERA_A_MODE_AE_APERTURE = 0x009b;

    public static final short SET_CAMERA_A_MODE_AE_APERTURE = 0x009c;

    public static final short QUERY_CAMERA_M_MODE_SHUTTER = 0x009d;

    public static final short SET_CAMERA_M_MODE_SHUTTER = 0x009e;

    public static final short QUERY_CAMERA_M_MODE_APERTURE = 0x009f;

    public static final short SET_CAMERA_M_MODE_APERTURE = 0x00a0;

    public static final short QUERY_CAMERA_M_MODE_ISO = 0x00a1;

    public static final short SET_CAMERA_M_MODE_ISO = 0x00a2;

    public static final short QUERY_CAMERA_ANTI_FLICKER = 0x00a3;

    public static final short SET_CAMERA_ANTI_FLICKER = 0x00a4;

    /**
     * The picture-adjust ids 0x00b0 to 0x00b9 (176–185) continue into the IQ style pair at 0x00ba
     * and 0x00bb. CAMERA_SENSOR_LOST_CHECK, written as 187, equals SET_CAMERA_IQ_STYLE (0x00bb).
     */
    public static final short QUERY_CAMERA_BRIGHTNESS = 0x00b0;

    public static final short SET_CAMERA_BRIGHTNESS = 0x00b1;

    public static final short QUERY_CAMERA_CONTRAST = 0x00b2;

    public static final short SET_CAMERA_CONTRAST = 0x00b3;

    public static final short QUERY_CAMERA_HUE = 0x00b4;

    public static final short SET_CAMERA_HUE = 0x00b5;

    public static final short QUERY_CAMERA_SATURATION = 0x00b6;

    public static final short SET_CAMERA_SATURATION = 0x00b7;

    public static final short QUERY_CAMERA_SHARPNESS = 0x00b8;

    public static final short SET_CAMERA_SHARPNESS = 0x00b9;

    /**
     * Here the set id (117) is one below the query id (118), the reverse of most pairs.
     */
    public static final short QUERY_SRT_CONFIG = 118;

    public static final short SET_SRT_CONFIG = 117;

    /**
     * 0x0070 is 112, just below the event push ids 113, 114 and 115 declared further down.
     */
    public static final short CAMERA_BIG_PUSH_STATUS = (short) 0x0070;

    /**
     * 0x0190 and 0x0191 are 400 and 401. The USB work-mode pair at 0x0181 and 0x0182 is 385 and
     * 386.
     */
    public static final short QUERY_SD_INFO = (short) 0x0190;

    public static final short QUERY_USB_WORK_MODE = (short) 0x0181;

    public static final short SET_USB_WORK_MODE = (short) 0x0182;

    /**
     * The set id 0x0077 (119) comes before the query id 0x0078 (120).
     */
    public static final short SET_USER_ID = 0x0077;

    public static final short QUERY_USER_ID = 0x0078;

    public static final short FORMAT_SD = (short) 0x0191;

    public static final short DEVICE_FILE_TRANS = (short) 0x00c0;

    /**
     * These debug ids are 243 for dump, 244 for query and 245 for set.
     */
    public static final short QUERY_IQ_ISP_DEBUG_STATE = (short) 0x00F4;

    public static final short SET_IQ_ISP_DEBUG_STATE = (short) 0x00F5;

    public static final short DUMP_IQ_ISP_DEBUG_MODULE = (short) 0x00F3;

    public static final short QUERY_BOOT_UP_RTMP_PARAMS = 88;

    public static final short SET_BOOT_UP_RTMP_PARAMS = 89;

    public static final short QUERY_AUTO_REDUCE_FRAME_STATE = 139;

    public static final short SER_AUTO_REDUCE_FRAME_STATE = 140;

    /**
     * In the 133–142 block each query is odd and each set even: ISO limit 133/134, AE lick state
     * 135/136, face AE 137/138, frame reduction 139/140 and photometry 141/142.
     */
    public static final short SET_ISO_LIMIT = 134;

    public static final short QUERY_ISO_LIMIT = 133;

    public static final short SET_CURRENT_AE_LICK_STATE = 136;

    public static final short QUERY_CURRENT_AE_LICK_STATE = 135;

    public static final short QUERY_FACE_AE_ENABLE = 137;

    public static final short SET_CURRENT_PHOTOMETRY_MODE = 142;

    public static final short QUERY_CURRENT_PHOTOMETRY_MODE = 141;

    /**
     * 551 + 2 is folded at compile time to 553 (0x0229), one above SET_VOICE_MUTE_STATE (0x0228,
     * 552).
     */
    public static final short QUERY_DEFAULT_OUT_PUT_SOURCE = 551 + 2;

    /**
     * The set id (417) is below the get id (418), but the LED pair below runs get 470, set 471.
     */
    public static final short GET_REMOTE_CUSTOM_KEY_FUNC = (short) 418;

    public static final short SET_REMOTE_CUSTOM_KEY_FUNC = (short) 417;

    public static final short GET_LED_STATE = (short) 470;

    public static final short SET_LED_STATE = (short) 471;

    public static final short CAMERA_SENSOR_LOST_CHECK = (short) 187;

    public static final short GET_POWER_ON_OFF_PLUG_OR_UNPLUG = (short) 652;

    public static final short SET_POWER_ON_OFF_PLUG_OR_UNPLUG = (short) 653;

    /**
     * 0x02A5, 0x02A6, 0x02a0 and 0x02A7 are 677, 678, 672 and 679, so the factory reset id is
     * declared after the preset pair although its value is lower.
     */
    public static final short SET_PRESET = (short) 0x02A5;

    public static final short QUERY_PRESET = (short) 0x02A6;

    public static final short SET_RESET_FACTORY = (short) 0x02a0;

    public static final short GET_CAMERA_BURY_POINT = (short) 0x02A7;

    /**
     * The three event push ids are 113 for normal, 114, and 115 for error, and they are declared
     * in the order 114, 115, 113.
     */
    public static final short CAMERA_WARM_EVENT_PUSH = 114;
    /**
     * 异常的推送值
     */
    public static final short CAMERA_ERROR_EVENT_PUSH = 115;

    /**
     * 正常的推送值
     */
    public static final short CAMERA_NORMAL_EVENT_PUSH = 113;

    /**
     * The time and power ids fill 641 to 653. In the sleep and wake-up pairs (646–651) each query
     * is even and each set odd, and the plug pair follows at 652 and 653.
     */
    public static final short QUERY_DEVICE_TIME = 641;

    public static final short SYNC_TIME_2_DEVICE = 642;

    public static final short QUERY_AUTO_SLEEP_TIME = 646;

    public static final short SET_AUTO_SLEEP_TIME = 647;

    public static final short QUERY_TIMER_SLEEP_CONFIG = 648;

    public static final short SET_TIMER_SLEEP_CONFIG = 649;

    public static final short QUERY_TIMER_WAKE_UP_CONFIG = 650;

    public static final short SET_TIMER_WAKE_UP_CONFIG = 651;

    public static final short HANDLE_DEVICE_POWER = 643;

    /**
     * Get is 0x006F (111) and set 0x006E (110), so here the set id is the lower one.
     */
    public static final short GET_WATERMARK = (short) 0x006F;

    public static final short SET_WATERMARK = (short) 0x006E;

    public static final short QUERY_HDMI_OUTPUT_CONTENT_TYPE = 107;

    public static final short SET_HDMI_OUTPUT_CONTENT_TYPE = 108;

    /**
     * The upload ids cover 0x0300 to 0x0305 (768–773). The auto-upload query and set at 0x0302 and
     * 0x0303 sit between UPLOAD_TASK and UPLOAD_STATUS_PUSH.
     */
    public static final short QUERY_UPLOAD_TASKS = 0x0300;

    public static final short UPLOAD_TASK = 0x0301;

    public static final short UPLOAD_STATUS_PUSH = 0x0304;

    public static final short QUERY_UPLOAD_LIST = 0x0305;

    public static final short QUERY_AUTO_UPLOAD = 0x0302;

    public static final short SET_AUTO_UPLOAD = 0x0303;

    /**
     * 0x285 is 645, which places it inside the 641–653 time and power range, between
     * HANDLE_DEVICE_POWER (643) and QUERY_AUTO_SLEEP_TIME (646).
     */
    public static final short CMD_QUERY_ALL_VERSION = 0x285;
}
