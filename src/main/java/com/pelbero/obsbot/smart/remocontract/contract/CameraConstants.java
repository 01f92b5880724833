/*
 * Holds the shared codes of the camera contract: string keys, then int and byte codes for storage,
 * networking, Wi-Fi, events, image tuning, exposure, focus, recording, encoding, power, remote
 * keys and battery state. Nothing here runs. Every member is a static field for other code to
 * read, so each group is a closed set of numbers rather than a Java enum. Values repeat across
 * groups (0 and 1 appear in most of them), so an int means something only together with the group
 * or call it belongs to. Most fields are final compile-time constants; the frame-rate fields are
 * plain statics.
 */
package com.pelbero.obsbot.smart.remocontract.contract;

/**
 * The class has only static fields. It keeps the implicit public no-argument constructor, so it
 * can be instantiated, but no instance carries any state.
 */
public class CameraConstants {

    /**
     * Each key string equals its own field name. Code that matches keys by string value depends on
     * the literal, so editing a literal changes the key even if the field name stays the same.
     */
    public static final String CAMERA_STATE_EVENT = "CAMERA_STATE_EVENT";
    public static final String KCP_STATE_EVENT = "KCP_STATE_EVENT";
    public static final String ALBUM_STATE_EVENT = "ALBUM_STATE_EVENT";
    public static final String DEVICE_SCREEN_DIRECTION = "DEVICE_SCREEN_DIRECTION";
    public static final String LIVE_BUS_EVENT_SERVICE_MANAGER = "LIVE_BUS_EVENT_SERVICE_MANAGER";
    public static final String LIVE_BUS_EVENT_NEED_RESUME_KEY = "LIVE_BUS_EVENT_NEED_RESUME_KEY";

    /**
     * Storage object kinds. 0 is the unknown kind, so a zero default reads as unknown rather than
     * as a video.
     */
    public static final int REMO_STORAGE_DCF_OBJ_TYPE_UNKOWN = 0;
    public static final int REMO_STORAGE_DCF_OBJ_TYPE_NORMAL_VIDEO = 1;
    public static final int REMO_STORAGE_DCF_OBJ_TYPE_NORMAL_CAPTURE = 2;
    public static final int REMO_STORAGE_DCF_OBJ_TYPE_BURST_CAPTURE = 3;

    /**
     * Storage status codes run 0 to 8 with no gaps. REMO_STORAGE_STATUS_BUTT is 9, one past the
     * last listed status, so a bound check such as status < REMO_STORAGE_STATUS_BUTT accepts
     * exactly 0 to 8.
     */
    public static final int REMO_STORAGE_STATUS_UNPLUGGED = 0;
    public static final int REMO_STORAGE_STATUS_FORMATING = 1;
    public static final int REMO_STORAGE_STATUS_READY = 2;
    public static final int REMO_STORAGE_STATUS_FULL = 3;
    public static final int REMO_STORAGE_STATUS_FS_UNSUPPORT = 4;
    public static final int REMO_STORAGE_STATUS_FS_ERR = 5;
    public static final int REMO_STORAGE_STATUS_CONNECTING = 6;
    public static final int REMO_STORAGE_STATUS_WRITE_PROTECT = 7;
    public static final int REMO_STORAGE_STATUS_NO_PARTITION = 8;
    public static final int REMO_STORAGE_STATUS_BUTT = 9;

    /**
     * Medium codes 0 to 3. SDCARD is 0, so an int field that was never set matches the SD card
     * medium.
     */
    public static final int REMO_STORAGE_MEDIUM_SDCARD = 0;
    public static final int REMO_STORAGE_MEDIUM_EMMC = 1;
    public static final int REMO_STORAGE_MEDIUM_UPAN = 2;
    public static final int REMO_STORAGE_MEDIUM_SSD = 3;

    /**
     * Speed bands follow the order of the names, from 0 for the lowest band up to 5 for the top
     * one. The codes are band indexes rather than speeds: they can be compared for order but not
     * used as a rate.
     */
    public static final int REMO_STORAGE_SPEED_1_4M = 0;
    public static final int REMO_STORAGE_SPEED_4_10M = 1;
    public static final int REMO_STORAGE_SPEED_10_30M = 2;
    public static final int REMO_STORAGE_SPEED_30_50M = 3;
    public static final int REMO_STORAGE_SPEED_50_100M = 4;
    public static final int REMO_STORAGE_SPEED_EXCEED_100M = 5;

    /**
     * File system types. 0 is the unknown type, so an unset value does not pass for FAT32 or
     * exFAT.
     */
    public static final int REMO_STORAGE_FS_TP_UNKOWN = 0;
    public static final int REMO_STORAGE_FS_TP_FAT32 = 1;
    public static final int REMO_STORAGE_FS_TP_EXFAT = 2;

    /**
     * Frame rates are stored as the rate times 100 so that fractional rates stay integers: 29.97 ×
     * 100 = 2997 and 59.94 × 100 = 5994. Dividing by 100.0 gives the rate back, while integer
     * division by 100 turns 2997 into 29. These fields are not final, so they are not compile-time
     * constants and cannot serve as switch case labels.
     */
    public static int MEDIA_FPS_24 = 2400;
    public static int MEDIA_FPS_25 = 2500;
    public static int MEDIA_FPS_29_97 = 2997;
    public static int MEDIA_FPS_30 = 3000;
    public static int MEDIA_FPS_48 = 4800;
    public static int MEDIA_FPS_50 = 5000;
    public static int MEDIA_FPS_59_94 = 5994;
    public static int MEDIA_FPS_60 = 6000;

    /**
     * Ethernet states rise from 0 to 4, and ERROR sits far outside that range at 255. A range test
     * such as state >= REMO_ETHERNET_STATE_UP also matches ERROR, so compare for equality or
     * exclude 255 first.
     */
    public final static int REMO_ETHERNET_STATE_DISABLED = 0;
    public final static int REMO_ETHERNET_STATE_NO_DEVICE = 1;
    public final static int REMO_ETHERNET_STATE_UP = 2;
    public final static int REMO_ETHERNET_STATE_RUNNING = 3;
    public final static int REMO_ETHERNET_STATE_GOP_IP = 4;
    public final static int REMO_ETHERNET_STATE_ERROR = 255;

    /*AP & STA*/
    public final static byte REMO_WIFI_MODE_DISABLED = 0;
    /**
     * Unlike the int groups around them, the Wi-Fi modes are typed byte. When a byte is compared
     * with an int it is widened, so these still compare equal to the int values 1 and 2. DISABLED,
     * just above, is 0.
     */
    public final static byte REMO_WIFI_MODE_STA_ONLY = 1;
    public final static byte REMO_WIFI_MODE_AP_ONLY = 2;

    /*Common Video Event*/
    public static final int REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_START = 0;
    /**
     * MEDIA_SWITCH_START (0, just above) and END_SUCCESS (1) mark the two ends of one operation.
     * Across this and the following groups, the common-event codes are scattered over 0 to 23 and
     * are not declared in numeric order. No common-event constant holds 2, 15 or 20.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_END_SUCCESS = 1;
    public static final int REMO_CAMERA_COMMON_EVENT_FACTORY_RESET_FAILED = 0;

    /*Common Video mode Event*/
    public static final int REMO_CAMERA_COMMON_EVENT_OP_DELAY_START = 3;
    /**
     * OP_DELAY_START (3, just above) and OP_DELAY_END (4) bracket a delay. The codes after them
     * continue upward with no gaps to RTSP_CLIENT_CONNECT at 10.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_OP_DELAY_END = 4;
    public static final int REMO_CAMERA_COMMON_EVENT_RECORD_END = 5;
    public static final int REMO_CAMERA_COMMON_EVENT_PRERECORD_START = 6;
    public static final int REMO_CAMERA_COMMON_EVENT_PRERECORD_BUFFER_FULL = 7;
    public static final int REMO_CAMERA_COMMON_EVENT_RECORD_FILE_SPLIT = 8;
    public static final int REMO_CAMERA_COMMON_EVENT_NDI_CLIENT_CONNECT = 9;
    public static final int REMO_CAMERA_COMMON_EVENT_RTSP_CLIENT_CONNECT = 10;

    /*Common Video IQ Event*/
    public static final int REMO_CAMERA_COMMON_EVENT_AUTO_FLIP = 11;
    /**
     * AUTO_FLIP (11, just above) through AF_END (13) continue straight on from the mode events.
     * Together with SD_FORMAT_END_SUCCESS below, the run from 3 to 14 has no gaps.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_ZOOM_AUTO_END = 12;
    public static final int REMO_CAMERA_COMMON_EVENT_AF_END = 13;

    /*Common SD Event*/
    public static final int REMO_CAMERA_COMMON_EVENT_SD_FORMAT_END_SUCCESS = 14;
    /**
     * SD_FORMAT_END_SUCCESS (just above) is 14. The repair event jumps to 19 and the upgrading
     * event below is 21, so neighbouring declarations are not neighbouring values.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_SD_FILE_REPAIR_SUCCESS = 19;
    /*
     * 升级
     */
    public static final int REMO_CAMERA_COMMON_EVENT_UPGRADING = 21;

    /*Common Power Control Event*/
    public static final int REMO_CAMERA_COMMON_EVENT_ENTER_STR = 16;
    /**
     * ENTER_STR (just above) is 16. MEDIA_MODE_SWITCH (23) is declared before WORKMODE_SWITCH
     * (22), so look values up by name rather than by declaration order.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_MEDIA_MODE_SWITCH = 23;
    public static final int REMO_CAMERA_COMMON_EVENT_WORKMODE_SWITCH = 22;

    /**
     * REBOOT (17) and LOWPOWER_AUTO_POWEROFF (18) fill the slots between ENTER_STR (16) and
     * SD_FILE_REPAIR_SUCCESS (19). The second one lacks EVENT in its name but shares the same
     * number space.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_REBOOT = 17;
    public static final int REMO_CAMERA_COMMON_LOWPOWER_AUTO_POWEROFF = 18;

    /*Error Event*/
    public static final int REMO_CAMERA_ERROR_EVENT_CPU_TEMPERTURE = 1;
    /**
     * Error events start at 1 (CPU_TEMPERTURE, just above) and have no code 0, while the warning
     * events below start at 0. The two sets overlap each other and the common events numerically,
     * so a code only means something with its category. Both sets name CPU, lens and battery
     * temperature and battery capacity, but under different codes: CPU temperature is error 1 and
     * warning 3.
     */
    public static final int REMO_CAMERA_ERROR_EVENT_LENS_TEMPERTURE = 2;
    public static final int REMO_CAMERA_ERROR_EVENT_BATTERY_TEMPERTURE = 3;
    public static final int REMO_CAMERA_ERROR_EVENT_BATTERY_CAPACITY = 4;

    /*Warning Event*/
    public static final int REMO_CAMERA_WARNING_EVENT_SD_LOW_SPEED = 0;
    /**
     * Warning codes run 0 to 8 with no gaps. Three of them are failure counterparts of
     * common-event successes: SD_FILE_REPAIR_FAILED 2 pairs with 19, MEDIA_SWITCH_END_FAILED 7
     * with 1, and SD_FORMAT_END_FAILED 8 with 14.
     */
    public static final int REMO_CAMERA_WARNING_EVENT_SD_FRAGMENT_SEVERELY = 1;
    public static final int REMO_CAMERA_WARNING_EVENT_SD_FILE_REPAIR_FAILED = 2;
    public static final int REMO_CAMERA_WARNING_EVENT_CPU_TEMPERTURE = 3;
    public static final int REMO_CAMERA_WARNING_EVENT_LENS_TEMPERTURE = 4;
    public static final int REMO_CAMERA_WARNING_EVENT_BATTERY_TEMPERTURE = 5;
    public static final int REMO_CAMERA_WARNING_EVENT_BATTERY_CAPACITY = 6;
    public static final int REMO_CAMERA_WARNING_EVENT_MEDIA_SWITCH_END_FAILED = 7;
    public static final int REMO_CAMERA_WARNING_EVENT_SD_FORMAT_END_FAILED = 8;

    /**
     * Light source 0 lets the camera choose, and 1 to 4 are contiguous. The list then resumes at 9
     * and runs without gaps to 24. Codes 5 to 8 have no constant, and MANUAL_SETTING is 255, so an
     * array indexed by code would need 256 slots.
     */
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_AUTO_SELECT = 0;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_DAYLIGHT = 1;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_FLUORESCENT = 2;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_TUNGSTEN = 3;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_FLASH = 4;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_FINE_WEATHER = 9;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_CLOUDY_WEATHER = 10;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_SHADE = 11;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_DAYLIGHT_FLUORESCENT = 12;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_DAY_WHITE_FLUORESCENT = 13;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_COOL_WHITE_FLUORESCENT = 14;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_WHITE_FLUORESCENT = 15;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_WARM_WHITE_FLUORESCENT = 16;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_STANDARD_LIGHT_A = 17;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_STANDARD_LIGHT_B = 18;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_STANDARD_LIGHT_C = 19;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_D55 = 20;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_D65 = 21;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_D75 = 22;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_D50 = 23;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_ISO_STUDIO_TUNGSTEN = 24;
    public static final int REMO_IQ_LIGHT_SOURCE_TYPE_MANUAL_SETTING = 255;

    /**
     * Metering modes 0 to 3, with 0 as auto select.
     */
    public static final int REMO_IQ_AE_METER_MODE_AUTO_SELECT = 0;
    public static final int REMO_IQ_AE_METER_MODE_AVERAGE = 1;
    public static final int REMO_IQ_AE_METER_MODE_CENTER_WEIGHTED_AVERAGE = 2;
    public static final int REMO_IQ_AE_METER_MODE_POINT = 3;

    /**
     * Anti-flicker puts OFF at 0 and AUTO at 3. This is the reverse of the groups where 0 means
     * auto select, so a zero default here turns the feature off.
     */
    public static final int REMO_IQ_ANTI_FLICK_MODE_OFF = 0;
    public static final int REMO_IQ_ANTI_FLICK_MODE_50HZ = 1;
    public static final int REMO_IQ_ANTI_FLICK_MODE_60HZ = 2;
    public static final int REMO_IQ_ANTI_FLICK_MODE_AUTO = 3;

    /**
     * Style types 0 to 5 are contiguous, and CUSTOMER sits apart at 254.
     */
    public static final int REMO_IQ_STYLE_TYPE_STANDARD = 0;
    public static final int REMO_IQ_STYLE_TYPE_TEXT = 1;
    public static final int REMO_IQ_STYLE_TYPE_OUT_DOOR = 2;
    public static final int REMO_IQ_STYLE_TYPE_PORTRAIT = 3;
    public static final int REMO_IQ_STYLE_TYPE_NIGHTSCAPE = 4;
    public static final int REMO_IQ_STYLE_TYPE_FILM = 5;
    public static final int REMO_IQ_STYLE_TYPE_CUSTOMER = 254;

    /**
     * Rotation codes count quarter turns: code × 90 gives degrees. For example, REMO_ROTATION_270
     * is 3, and 3 × 90 = 270. Degrees / 90 maps back to the code for multiples of 90 below 360.
     */
    public static final int REMO_ROTATION_0 = 0;
    public static final int REMO_ROTATION_90 = 1;
    public static final int REMO_ROTATION_180 = 2;
    public static final int REMO_ROTATION_270 = 3;

    /**
     * Focus modes. 0 is unknown, so a zero default is not a usable mode.
     */
    public static final int REMO_IQ_AF_MODE_UNKNOWN = 0;
    public static final int REMO_IQ_AF_MODE_AFC = 1;
    public static final int REMO_IQ_AF_MODE_AFS = 2;
    public static final int REMO_IQ_AF_MODE_MF = 3;

    /**
     * Focus status codes 0 to 3. All four names carry IDLE; in the names, 0 and 1 differ only by
     * LAST_SUCCESS versus LAST_FAILED.
     */
    public static final int REMO_IQ_AF_STATUS_IDLE_LAST_SUCCESS = 0;
    public static final int REMO_IQ_AF_STATUS_IDLE_LAST_FAILED = 1;
    public static final int REMO_IQ_AF_STATUS_IDLE_FOCUSING = 2;
    public static final int REMO_IQ_AF_STATUS_IDLE_CANCEL = 3;

    /**
     * Tracking targets 0 to 2. CENTER_WEIGHT is 0, so it is what a zero default selects.
     */
    public static final int REMO_IQ_AF_TRACK_MODE_CENTER_WEIGHT = 0;
    public static final int REMO_IQ_AF_TRACK_MODE_FACE = 1;
    public static final int REMO_IQ_AF_TRACK_MODE_AI_OBJECT = 2;

    /**
     * Single-focus actions 0 to 2. NORMAL_START is 0, so it is what a zero default selects.
     */
    public static final int REMO_IQ_AF_SINGLE_FOCUS_ACTION_NORMAL_START = 0;
    public static final int REMO_IQ_AF_SINGLE_FOCUS_ACTION_FULL_SCAN = 1;
    public static final int REMO_IQ_AF_SINGLE_FOCUS_ACTION_FAST_REACH = 2;

    /**
     * Exposure modes 0 to 4. 0 is unknown, and ALL_AUTO is 2 rather than 0, unlike the groups
     * whose automatic choice is 0.
     */
    public static final int REMO_IQ_AE_MODE_UNKNOWN = 0;
    public static final int REMO_IQ_AE_MODE_MANUAL = 1;
    public static final int REMO_IQ_AE_MODE_ALL_AUTO = 2;
    public static final int REMO_IQ_AE_MODE_APERTURE_PRIORITY = 3;
    public static final int REMO_IQ_AE_MODE_SHUTTER_PRIORITY = 4;

    /**
     * EV bias 0 is automatic and 1 to 10 are the non-negative steps named 0 to 3_0. Codes 11 to 16
     * are unused. Each negative step is its positive code plus 15: NEG_1_0 is 19 = EVBIAS_1_0 (4)
     * + 15, and NEG_3_0 is 25 = 10 + 15. There is no NEG_0, because 0 has the single code 1.
     */
    public static final int REMO_IQ_AE_EVBIAS_AUTO_CAL = 0;
    public static final int REMO_IQ_AE_EVBIAS_0 = 1;
    public static final int REMO_IQ_AE_EVBIAS_0_3 = 2;
    public static final int REMO_IQ_AE_EVBIAS_0_7 = 3;
    public static final int REMO_IQ_AE_EVBIAS_1_0 = 4;
    public static final int REMO_IQ_AE_EVBIAS_1_3 = 5;
    public static final int REMO_IQ_AE_EVBIAS_1_7 = 6;
    public static final int REMO_IQ_AE_EVBIAS_2_0 = 7;
    public static final int REMO_IQ_AE_EVBIAS_2_3 = 8;
    public static final int REMO_IQ_AE_EVBIAS_2_7 = 9;
    public static final int REMO_IQ_AE_EVBIAS_3_0 = 10;
    public static final int REMO_IQ_AE_EVBIAS_NEG_0_3 = 17;
    public static final int REMO_IQ_AE_EVBIAS_NEG_0_7 = 18;
    public static final int REMO_IQ_AE_EVBIAS_NEG_1_0 = 19;
    public static final int REMO_IQ_AE_EVBIAS_NEG_1_3 = 20;
    public static final int REMO_IQ_AE_EVBIAS_NEG_1_7 = 21;
    public static final int REMO_IQ_AE_EVBIAS_NEG_2_0 = 22;
    public static final int REMO_IQ_AE_EVBIAS_NEG_2_3 = 23;
    public static final int REMO_IQ_AE_EVBIAS_NEG_2_7 = 24;
    public static final int REMO_IQ_AE_EVBIAS_NEG_3_0 = 25;

    /**
     * Shutter 0 is automatic and codes 1 to 8 have no constant. The fixed settings then take one
     * code each, from 9 (1_8000) to 66 (3C0), in declaration order with no gaps, 58 entries in
     * all. Adjacent codes are therefore adjacent steps, and code − 9 is the zero-based position in
     * the list.
     */
    public static final int REMO_IQ_AE_SHUTTER_TIME_AUTO_CAL = 0;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_8000 = 9;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_6400 = 10;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_5000 = 11;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_4000 = 12;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_3200 = 13;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_2500 = 14;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_2000 = 15;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_1600 = 16;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_1250 = 17;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_1000 = 18;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_800 = 19;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_640 = 20;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_500 = 21;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_400 = 22;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_320 = 23;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_240 = 24;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_200 = 25;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_160 = 26;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_120 = 27;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_100 = 28;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_80 = 29;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_60 = 30;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_50 = 31;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_40 = 32;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_30 = 33;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_25 = 34;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_20 = 35;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_15 = 36;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_12D5 = 37;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_10 = 38;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_8 = 39;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_6D25 = 40;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_5 = 41;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_4 = 42;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_3 = 43;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_2D5 = 44;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_2 = 45;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_1D67 = 46;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_1D25 = 47;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1_1 = 48;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1D3 = 49;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1D6 = 50;
    public static final int REMO_IQ_AE_SHUTTER_TIME_2 = 51;
    public static final int REMO_IQ_AE_SHUTTER_TIME_2D5 = 52;
    public static final int REMO_IQ_AE_SHUTTER_TIME_3 = 53;
    public static final int REMO_IQ_AE_SHUTTER_TIME_3D2 = 54;
    public static final int REMO_IQ_AE_SHUTTER_TIME_4 = 55;
    public static final int REMO_IQ_AE_SHUTTER_TIME_5 = 56;
    public static final int REMO_IQ_AE_SHUTTER_TIME_6 = 57;
    public static final int REMO_IQ_AE_SHUTTER_TIME_7 = 58;
    public static final int REMO_IQ_AE_SHUTTER_TIME_8 = 59;
    public static final int REMO_IQ_AE_SHUTTER_TIME_9 = 60;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1C0 = 61;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1C3 = 62;
    public static final int REMO_IQ_AE_SHUTTER_TIME_1C5 = 63;
    public static final int REMO_IQ_AE_SHUTTER_TIME_2C0 = 64;
    public static final int REMO_IQ_AE_SHUTTER_TIME_2C5 = 65;
    public static final int REMO_IQ_AE_SHUTTER_TIME_3C0 = 66;

    /**
     * SRT encode-algorithm choices 0 to 2, in the order of their name suffixes. The code is an
     * index, not the suffix number, so 256 is sent as 2.
     */
    public static final int REMO_SRT_SETTING_ENCODE_ALGORITHM_128 = 0;
    public static final int REMO_SRT_SETTING_ENCODE_ALGORITHM_192 = 1;
    public static final int REMO_SRT_SETTING_ENCODE_ALGORITHM_256 = 2;

    /**
     * USB work modes 0 to 6 with no gaps. Only HOST (6) lacks DEVICE in its name, so the
     * DEVICE-named modes are exactly 0 to 5.
     */
    public final static int REMO_CAMERA_USB_WORKMODE_DEVICE_IDLE = 0; //!<非device使用状态
    public final static int REMO_CAMERA_USB_WORKMODE_DEVICE_UVC_UAC = 1; //!<device+uvc+uac客户端使用状态
    public final static int REMO_CAMERA_USB_WORKMODE_DEVICE_UVC_RNDIS = 2; //!<device+uvc+rndis客户端使用状态
    public final static int REMO_CAMERA_USB_WORKMODE_DEVICE_RNDIS_ONLY = 3; //!<device+rnids客户端使用状态
    public final static int REMO_CAMERA_USB_WORKMODE_DEVICE_MTP = 4;//!<device+MTP客户端使用状态
    public final static int REMO_CAMERA_USB_WORKMODE_DEVICE_MASS_STORAGE = 5;//!<device+UMS客户端使用状态
    public final static int REMO_CAMERA_USB_WORKMODE_HOST = 6; //!<HOST主机在用状态

    /**
     * Wi-Fi security modes 0 to 8 with no gaps. 0 is unknown and OPEN is 1, so an unset value does
     * not read as an open network.
     */
    public static final int REMO_WIFI_SECURITY_MODE_UNKNOWN = 0;
    public static final int REMO_WIFI_SECURITY_MODE_OPEN = 1;
    public static final int REMO_WIFI_SECURITY_MODE_WEP = 2;
    public static final int REMO_WIFI_SECURITY_MODE_WPA1 = 3;
    public static final int REMO_WIFI_SECURITY_MODE_WPA2 = 4;
    public static final int REMO_WIFI_SECURITY_MODE_WPA3 = 5;
    public static final int REMO_WIFI_SECURITY_MODE_EAP = 6;
    public static final int REMO_WIFI_SECURITY_MODE_WAPI_PSK = 7;
    public static final int REMO_WIFI_SECURITY_MODE_WAPI_CERT = 8;

    /**
     * WDR mode 0 is none and 1 to 4 are the named variants, with no gaps.
     */
    public static final int REMO_WDR_MODE_NONE = 0;
    public static final int REMO_WDR_MODE_DOL_2TO1 = 1;
    public static final int REMO_WDR_MODE_DOL_3TO1 = 2;
    public static final int REMO_WDR_MODE_DOL_PIXELGAIN_BY_SENSOR = 3;
    public static final int REMO_WDR_MODE_DOL_PIXELGAIN_BY_ISP = 4;

    /**
     * LED brightness OFF is 0, and LEVEL_n is n + 1, so LEVEL_3 is 4. LEVEL_MAX_ is 6, one above
     * LEVEL_4.
     */
    public static final int REMO_LED_BRIGHTNESS_OFF = 0;
    public static final int REMO_LED_BRIGHTNESS_LEVEL_0 = 1;
    public static final int REMO_LED_BRIGHTNESS_LEVEL_1 = 2;
    public static final int REMO_LED_BRIGHTNESS_LEVEL_2 = 3;
    public static final int REMO_LED_BRIGHTNESS_LEVEL_3 = 4;
    public static final int REMO_LED_BRIGHTNESS_LEVEL_4 = 5;
    public static final int REMO_LED_BRIGHTNESS_LEVEL_MAX_ = 6;

    /**
     * For codes 0 to 3, bit 0 is mirror and bit 1 is flip. For example, MIRROR_ENABLE_FLIP_ENABLE
     * is 1 | 2 = 3, and flip alone is 2. The IGNORE variants, 4 to 7, do not follow that bit
     * layout and must be matched as whole values.
     */
    public static final int REMO_MIRROR_DISABLE_FLIP_DISABLE = 0;
    public static final int REMO_MIRROR_DISABLE_FLIP_ENABLE = 2;
    public static final int REMO_MIRROR_ENABLE_FLIP_DISABLE = 1;
    public static final int REMO_MIRROR_ENABLE_FLIP_ENABLE = 3;
    public static final int REMO_MIRROR_ENABLE_FLIP_IGNORE = 4;
    public static final int REMO_MIRROR_DISABLE_FLIP_IGNORE = 5;
    public static final int REMO_MIRROR_IGNORE_FLIP_ENABLE = 6;
    public static final int REMO_MIRROR_IGNORE_FLIP_DISABLE = 7;

    /**
     * Both lock flags use 0 for disable and 1 for enable, so a boolean maps to its code as enable
     * ? 1 : 0.
     */
    public static final int AE_LOCK_DISABLE = 0;
    public static final int AE_LOCK_ENABLE = 1;
    public static final int FACE_AE_LOCK_DISABLE = 0;
    public static final int FACE_AE_LOCK_ENABLE = 1;

    /**
     * ISP debug module selectors 0 to 2, one per module named.
     */
    public static final int REMO_IQ_ISP_DEBUG_MODULE_TYPE_AF = 0;
    public static final int REMO_IQ_ISP_DEBUG_MODULE_TYPE_AE = 1;
    public static final int REMO_IQ_ISP_DEBUG_MODULE_TYPE_AWB = 2;

    /**
     * Small groups that reuse 0, 1 and 2 follow: the auto-reduce-frame flag, two angle selectors
     * starting at 1, two slow-motion modes and the record and capture start/stop actions. An int
     * from one of these groups cannot be told apart from another's by value alone.
     */
    public static final int AUTO_REDUCE_FRAME_DISABLE = 0;
    public static final int AUTO_REDUCE_FRAME_ENABLE = 1;
    public static final int CAMERA_HORIZON_ANGLE = 1;
    public static final int CAMERA_VERTICAL_ANGLE = 2;
    public static final int LOCK_TARGET_FPS_SLOW_MOTION = 0;
    public static final int KEEP_SCALE_SLOW_MOTION = 1;
    /**
     * START_BURST is 2, next to the start/stop values. STOP_RECORD and STOP_CAPTURE are both 0,
     * and START_RECORD and START_CAPTURE are both 1, so one action int works the same for either
     * mode.
     */
    public static final int START_BURST = 2;
    public static final int STOP_RECORD = 0;
    public static final int STOP_CAPTURE = 0;
    public static final int START_RECORD = 1;
    public static final int START_CAPTURE = 1;
    //底层摄像机工作模式定义
    public final static int MAIN_WORK_MODE_RECORD = 0;
    /**
     * Main mode is 0 for record (just above) and 1 for capture. Sub-modes reuse the same numbers
     * under each: 0x00 is plain record or plain capture, and 0xff (255) is the PRE_ variant of
     * either. A sub-mode must therefore be read together with its main mode.
     */
    public final static int MAIN_WORK_MODE_CAPTURE = 1;
    public final static int SUB_WORK_MODE_PRE_CAPTURE = 0xff;
    public final static int SUB_WORK_MODE_RECORD = 0;
    public final static int SUB_WORK_MODE_PRE_RECORD = 0xff;
    public final static int SUB_WORK_MODE_CAPTURE = 0x00;

    /**
     * Split size 0 is auto select and 1 is off. Codes 2 to 6 double each time, so size in GB = 4 ×
     * 2^(code − 2). For example, code 5 gives 4 × 8 = 32, matching 32GB.
     */
    public final static int REMO_VIDEO_SPLIT_SPACE_AUTO_SELECT = 0;
    public final static int REMO_VIDEO_SPLIT_SPACE_OFF = 1;
    public final static int REMO_VIDEO_SPLIT_SPACE_4GB = 2;
    public final static int REMO_VIDEO_SPLIT_SPACE_8GB = 3;
    public final static int REMO_VIDEO_SPLIT_SPACE_16GB = 4;
    public final static int REMO_VIDEO_SPLIT_SPACE_32GB = 5;
    public final static int REMO_VIDEO_SPLIT_SPACE_64GB = 6;

    /**
     * Bitrate level 0 is auto select, and 1 to 3 rise from LOW to HIGH, so the codes can be
     * compared for order.
     */
    public final static int REMO_VIDEO_BITRATE_LEVEL_AUTO_SELECT = 0;
    public final static int REMO_VIDEO_BITRATE_LEVEL_LOW = 1;
    public final static int REMO_VIDEO_BITRATE_LEVEL_MEDIUM = 2;
    public final static int REMO_VIDEO_BITRATE_LEVEL_HIGH = 3;

    /**
     * Image quality follows the same layout as the bitrate levels: 0 is auto select, then LOW,
     * MEDIUM and HIGH as 1 to 3.
     */
    public final static int REMO_CAPTURE_IMAGE_QUALITY_AUTO_SELECT = 0;
    public final static int REMO_CAPTURE_IMAGE_QUALITY_LOW = 1;
    public final static int REMO_CAPTURE_IMAGE_QUALITY_MEDIUM = 2;
    public final static int REMO_CAPTURE_IMAGE_QUALITY_HIGH = 3;

    /**
     * Aspect-ratio codes 0 to 5 with no gaps. 0 is auto select, and 4_3_SUPER (5) is a separate
     * code from plain 4_3 (1).
     */
    public final static int REMO_CAPTURE_RES_RATIO_AUTO_SELECT = 0;
    public final static int REMO_CAPTURE_RES_RATIO_4_3 = 1;
    public final static int REMO_CAPTURE_RES_RATIO_16_9 = 2;
    public final static int REMO_CAPTURE_RES_RATIO_1_1 = 3;
    public final static int REMO_CAPTURE_RES_RATIO_FITSCREEN = 4;
    public final static int REMO_CAPTURE_RES_RATIO_4_3_SUPER = 5;

    /**
     * JPEG_RAW (3) equals ONLY_JPEG | ONLY_RAW (1 | 2) numerically. Still, each code is a value of
     * its own, and 0 is auto select.
     */
    public final static int REMO_CAPTURE_STORAGE_TYPE_AUTO_SELECT = 0;
    public final static int REMO_CAPTURE_STORAGE_TYPE_ONLY_JPEG = 1;
    public final static int REMO_CAPTURE_STORAGE_TYPE_ONLY_RAW = 2;
    public final static int REMO_CAPTURE_STORAGE_TYPE_JPEG_RAW = 3;

    //视频编码算法
    public final static int VIDEO_ENCODER_FORMAT_AUTO_SELECT = 0;//!<自动选择算法
    /**
     * Encoder codes 0 to 5 with no gaps. AV1 is 4 and NDI_NULL is 5, so a check that handles only
     * 1 to 3 leaves both out.
     */
    public final static int VIDEO_ENCODER_FORMAT_H264 = 1;    //!<选择H264算法
    public final static int VIDEO_ENCODER_FORMAT_H265 = 2;//!<选择H265算法
    public final static int VIDEO_ENCODER_FORMAT_MJPEG = 3;//!<选择mjpeg算法
    public final static int VIDEO_ENCODER_FORMAT_AV1 = 4;
    public final static int VIDEO_ENCODER_FORMAT_NDI_NULL = 5;

    /**
     * Disconnect reasons 0 to 4. 0 is unknown, so a reason that was never filled in does not read
     * as a busy state.
     */
    public final static int PR_BLE_DISCONNECT_REASON_UNKNOWN = 0;
    public final static int PR_BLE_DISCONNECT_REASON_APP_NET_BUSY = 1;
    public final static int PR_BLE_DISCONNECT_REASON_APP_BT_BUSY = 2;
    public final static int PR_BLE_DISCONNECT_REASON_MONITOR_NET_BUSY = 3;
    public final static int PR_BLE_DISCONNECT_REASON_BT_BUSY = 4;

    public final static int REMO_VIDEO_MUXER_TYPE_AUTO_SELECT = 0;    //选择自动muxer封装器
    public final static int REMO_VIDEO_MUXER_TYPE_MP4 = 1;//选择MP4 muxer封装器
    public final static int REMO_VIDEO_MUXER_TYPE_MOV = 2;//选择MOV muxer封装器


    /*
     * 供外部设置设备的HDMI输出方式
     */
//节目输出
    public static final int REMO_CAMERA_HDMI_OUTPUT_CONTENT_TYPE_PROGRAM_OUTPUT = 0;
    //全画幅输出
    public static final int REMO_CAMERA_HDMI_OUTPUT_CONTENT_TYPE_FULL_FRAME = 1;

    /*
     * 电源控制协议
     * REMO_CAMERA_POWERCTRL_ACTION_RESUME		电源恢复运行
     * REMO_CAMERA_POWERCTRL_ACTION_SUSPEND		电源暂停运行, 待机模式
     * REMO_CAMERA_POWERCTRL_ACTION_REBOOT		电源重启
     * REMO_CAMERA_POWERCTRL_ACTION_POWEROFF	电源关机
     * REMO_CAMERA_POWERCTRL_ACTION_MEDIA_EXIT  退出多媒体进程
     */
    public static final int REMO_CAMERA_POWERCTRL_ACTION_RESUME = 0;
    /**
     * Power actions 0 to 4 follow the order of the list in the comment above. RESUME is 0, so a
     * zero default resumes rather than suspends.
     */
    public static final int REMO_CAMERA_POWERCTRL_ACTION_SUSPEND = 1;
    public static final int REMO_CAMERA_POWERCTRL_ACTION_REBOOT = 2;
    public static final int REMO_CAMERA_POWERCTRL_ACTION_POWEROFF = 3;
    public static final int REMO_CAMERA_POWERCTRL_ACTION_MEDIA_EXIT = 4;
    /*
     * 摄像机远键命令协议
     * REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_NONE		禁用远键
     * REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_LIVING	摄像机远键主播模式
     * REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_DISABLE_AUDIO_CAMERA	摄像机远键摄像机音频禁静音
     * REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_DISABLE_AUDIO_APP		摄像机远键APP音频禁静音
     */
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_NONE = 0;
    /**
     * Remote-key codes 0 to 7 are contiguous. The last two names drop FUNC but continue the same
     * sequence after HDMI_OUTPUT_MONITOR (5).
     */
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_LIVING = 1;
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_DISABLE_AUDIO_CAMERA = 2;
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_DISABLE_AUDIO_APP = 3;
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_HDMI_OUTPUT_CAMERA = 4;//切换为摄像机使用HDMI
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_HDMI_OUTPUT_MONITOR = 5;//切换为Monitor使用HDMI
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_OUTPUT_FULL_FRAME = 6;//通过Remo按键切换全画幅输出功能
    public static final int REMO_CAMERA_REMOTE_CUSTOM_KEY_OUTPUT_FULL_CONTROL_LED = 7;

    /**
     * Battery status 0 is normal, and 1 to 5 each name a condition, so any nonzero value is a
     * non-normal status.
     */
    public static final int REMO_BATTERY_STATUS_NORMAL = 0;
    public static final int REMO_BATTERY_STATUS_COM_HARD = 1;
    public static final int REMO_BATTERY_STATUS_OVER_TEMP = 2;
    public static final int REMO_BATTERY_STATUS_OVER_RPRESSURE = 3;
    public static final int REMO_BATTERY_STATUS_OVER_SOC = 4;
    public static final int REMO_BATTERY_STATUS_OVER_LOWCAP = 5;


}
