/*
 * Defines integer codes for camera video, capture, image-quality, storage, network, event and
 * tracking settings, string keys for event buses, and a lenient string-to-Int parser. Everything
 * lives in one object of const vals, so the compiler inlines each number at its use sites and
 * changing a value means recompiling every caller. Codes are grouped by a shared name prefix. Many
 * groups use 0 for an auto-select, unknown, off or none entry. Values within a group are not
 * always contiguous or declared in numeric order, so compare against the constants rather than
 * against assumed ranges.
 */
package com.pelbero.obsbot.database.config

/**
 * Returns the parsed value only when the whole string is one or more ASCII digits; "", " 12", "-5"
 * and "1.0" all give 0. A digit string beyond Int range, such as "3000000000", still matches the
 * pattern, so Integer.parseInt throws NumberFormatException. Same logic as trans2Int2 in the
 * database package.
 */
fun String.trans2Int(): Int {
    val s = this
    return if (s.matches("\\d+".toRegex())) Integer.parseInt(s) else 0
}

/**
 * Holds no state. Each group below is a separate code space, so equal numbers in different groups,
 * such as 1 for both REMO_ROTATION_90 and REMO_VIDEO_BITRATE_LEVEL_LOW, carry no shared meaning.
 */
object CameraPresetConstants {

    /**
     * Video resolution codes: 0 is auto-select, and each resolution has its own block starting 16
     * apart (1, 17, 33, 49, 65, 81). Inside a block the frame rates come in the order 30, 25, 24,
     * 60, 50, 48, 120, 100.
     */
    const val REMO_VIDEO_RES_AUTO_SELECT = 0
    const val REMO_VIDEO_RES_3840X2160P30 = 1
    const val REMO_VIDEO_RES_3840X2160P25 = 2
    const val REMO_VIDEO_RES_3840X2160P24 = 3
    const val REMO_VIDEO_RES_3840X2160P60 = 4
    const val REMO_VIDEO_RES_3840X2160P50 = 5
    const val REMO_VIDEO_RES_3840X2160P48 = 6
    const val REMO_VIDEO_RES_3840X2160P120 = 7
    const val REMO_VIDEO_RES_3840X2160P100 = 8
    /**
     * This block and the smaller ones below add 240 and 200 in the ninth and tenth slots, e.g. 17
     * + 8 = 25 for 2704x1520p240; the 3840x2160 block stops after 100 at 8.
     */
    const val REMO_VIDEO_RES_2704X1520P30 = 17
    const val REMO_VIDEO_RES_2704X1520P25 = 18
    const val REMO_VIDEO_RES_2704X1520P24 = 19
    const val REMO_VIDEO_RES_2704X1520P60 = 20
    const val REMO_VIDEO_RES_2704X1520P50 = 21
    const val REMO_VIDEO_RES_2704X1520P48 = 22
    const val REMO_VIDEO_RES_2704X1520P120 = 23
    const val REMO_VIDEO_RES_2704X1520P100 = 24
    const val REMO_VIDEO_RES_2704X1520P240 = 25
    const val REMO_VIDEO_RES_2704X1520P200 = 26
    /**
     * The 1920x1080 block spans 33 to 42 with the same slot order as the block above.
     */
    const val REMO_VIDEO_RES_1920X1080P30 = 33
    const val REMO_VIDEO_RES_1920X1080P25 = 34
    const val REMO_VIDEO_RES_1920X1080P24 = 35
    const val REMO_VIDEO_RES_1920X1080P60 = 36
    const val REMO_VIDEO_RES_1920X1080P50 = 37
    const val REMO_VIDEO_RES_1920X1080P48 = 38
    const val REMO_VIDEO_RES_1920X1080P120 = 39
    const val REMO_VIDEO_RES_1920X1080P100 = 40
    const val REMO_VIDEO_RES_1920X1080P240 = 41
    const val REMO_VIDEO_RES_1920X1080P200 = 42
    /**
     * This code is 193, outside the 16-wide blocks, and is declared between the 1080 and 720
     * groups, so code order and declaration order differ here.
     */
    const val REMO_VIDEO_RES_1536X864P30 = 193
    /**
     * The 1280x720 block spans 49 to 58 with the same slot layout.
     */
    const val REMO_VIDEO_RES_1280X720P30 = 49
    const val REMO_VIDEO_RES_1280X720P25 = 50
    const val REMO_VIDEO_RES_1280X720P24 = 51
    const val REMO_VIDEO_RES_1280X720P60 = 52
    const val REMO_VIDEO_RES_1280X720P50 = 53
    const val REMO_VIDEO_RES_1280X720P48 = 54
    const val REMO_VIDEO_RES_1280X720P120 = 55
    const val REMO_VIDEO_RES_1280X720P100 = 56
    const val REMO_VIDEO_RES_1280X720P240 = 57
    const val REMO_VIDEO_RES_1280X720P200 = 58
    /**
     * The 960x540 block spans 65 to 74.
     */
    const val REMO_VIDEO_RES_960X540P30 = 65
    const val REMO_VIDEO_RES_960X540P25 = 66
    const val REMO_VIDEO_RES_960X540P24 = 67
    const val REMO_VIDEO_RES_960X540P60 = 68
    const val REMO_VIDEO_RES_960X540P50 = 69
    const val REMO_VIDEO_RES_960X540P48 = 70
    const val REMO_VIDEO_RES_960X540P120 = 71
    const val REMO_VIDEO_RES_960X540P100 = 72
    const val REMO_VIDEO_RES_960X540P240 = 73
    const val REMO_VIDEO_RES_960X540P200 = 74
    /**
     * The 640x360 block, 81 to 90, is the last block; no constant uses 91 to 192.
     */
    const val REMO_VIDEO_RES_640X360P30 = 81
    const val REMO_VIDEO_RES_640X360P25 = 82
    const val REMO_VIDEO_RES_640X360P24 = 83
    const val REMO_VIDEO_RES_640X360P60 = 84
    const val REMO_VIDEO_RES_640X360P50 = 85
    const val REMO_VIDEO_RES_640X360P48 = 86
    const val REMO_VIDEO_RES_640X360P120 = 87
    const val REMO_VIDEO_RES_640X360P100 = 88
    const val REMO_VIDEO_RES_640X360P240 = 89
    const val REMO_VIDEO_RES_640X360P200 = 90

    /**
     * Bitrate levels rise with the value from LOW 1 to HIGH 3, and 0 is the auto-select entry.
     */
    const val REMO_VIDEO_BITRATE_LEVEL_AUTO_SELECT = 0
    const val REMO_VIDEO_BITRATE_LEVEL_LOW = 1
    const val REMO_VIDEO_BITRATE_LEVEL_MEDIUM = 2
    const val REMO_VIDEO_BITRATE_LEVEL_HIGH = 3


    /**
     * OFF is 1 and 0 is auto-select, so a zero value does not mean splitting is off. Sizes double
     * with each step from 4GB at 2 to 64GB at 6.
     */
    const val REMO_VIDEO_SPLIT_SPACE_AUTO_SELECT = 0
    const val REMO_VIDEO_SPLIT_SPACE_OFF = 1
    const val REMO_VIDEO_SPLIT_SPACE_4GB = 2
    const val REMO_VIDEO_SPLIT_SPACE_8GB = 3
    const val REMO_VIDEO_SPLIT_SPACE_16GB = 4
    const val REMO_VIDEO_SPLIT_SPACE_32GB = 5
    const val REMO_VIDEO_SPLIT_SPACE_64GB = 6


    /**
     * Zero is auto-select here too; the two containers are 1 and 2.
     */
    const val REMO_VIDEO_MUXER_TYPE_AUTO_SELECT = 0
    const val REMO_VIDEO_MUXER_TYPE_MP4 = 1
    const val REMO_VIDEO_MUXER_TYPE_MOV = 2

    /**
     * Rotation codes count quarter turns, so degrees are code × 90: REMO_ROTATION_270 is 3, and 3
     * × 90 = 270.
     */
    const val REMO_ROTATION_0 = 0
    const val REMO_ROTATION_90 = 1
    const val REMO_ROTATION_180 = 2
    const val REMO_ROTATION_270 = 3


    /**
     * For 0 to 3 the code behaves as two flags, with bit 0 for mirror and bit 1 for flip: 1 is
     * mirror only, 2 is flip only, 3 is both. Declaration order starts at 1, not 0.
     */
    const val REMO_MIRROR_ENABLE_FLIP_DISABLE = 1
    const val REMO_MIRROR_DISABLE_FLIP_DISABLE = 0
    const val REMO_MIRROR_DISABLE_FLIP_ENABLE = 2
    const val REMO_MIRROR_ENABLE_FLIP_ENABLE = 3
    const val REMO_MIRROR_ENABLE_FLIP_IGNORE = 4

    /**
     * Codes 4 to 7 pair one setting with IGNORE on the other and do not follow the bit layout
     * above; 4 and 5 set mirror, 6 and 7 set flip.
     */
    const val REMO_MIRROR_DISABLE_FLIP_IGNORE = 5
    const val REMO_MIRROR_IGNORE_FLIP_ENABLE = 6
    const val REMO_MIRROR_IGNORE_FLIP_DISABLE = 7

    /**
     * Quality rises from LOW 1 to HIGH 3, and 0 is auto-select.
     */
    const val REMO_CAPTURE_IMAGE_QUALITY_AUTO_SELECT = 0
    const val REMO_CAPTURE_IMAGE_QUALITY_LOW = 1
    const val REMO_CAPTURE_IMAGE_QUALITY_MEDIUM = 2
    const val REMO_CAPTURE_IMAGE_QUALITY_HIGH = 3


    /**
     * Aspect ratio codes run from 1 to 5. FITSCREEN and 4_3_SUPER come after 1_1, so the number
     * does not order ratios by shape.
     */
    const val REMO_CAPTURE_RES_RATIO_AUTO_SELECT = 0
    const val REMO_CAPTURE_RES_RATIO_4_3 = 1
    const val REMO_CAPTURE_RES_RATIO_16_9 = 2
    const val REMO_CAPTURE_RES_RATIO_1_1 = 3
    const val REMO_CAPTURE_RES_RATIO_FITSCREEN = 4
    const val REMO_CAPTURE_RES_RATIO_4_3_SUPER = 5

    /**
     * Types 1 and 2 each name one format, and 3 names both.
     */
    const val REMO_CAPTURE_STORAGE_TYPE_AUTO_SELECT = 0
    const val REMO_CAPTURE_STORAGE_TYPE_ONLY_JPEG = 1
    const val REMO_CAPTURE_STORAGE_TYPE_ONLY_RAW = 2
    const val REMO_CAPTURE_STORAGE_TYPE_JPEG_RAW = 3

    /**
     * Picture styles 0 to 5 are contiguous, with STANDARD at 0.
     */
    const val REMO_IQ_STYLE_TYPE_STANDARD = 0
    const val REMO_IQ_STYLE_TYPE_TEXT = 1
    const val REMO_IQ_STYLE_TYPE_OUT_DOOR = 2
    const val REMO_IQ_STYLE_TYPE_PORTRAIT = 3
    const val REMO_IQ_STYLE_TYPE_NIGHTSCAPE = 4
    const val REMO_IQ_STYLE_TYPE_FILM = 5
    /**
     * The custom style jumps to 0xFE (254), so no style uses 6 to 253.
     */
    const val REMO_IQ_STYLE_TYPE_CUSTOMER = 0xFE


    /**
     * WDR codes run from 0 to 4, with 0 meaning none.
     */
    const val REMO_WDR_MODE_NONE = 0
    const val REMO_WDR_MODE_DOL_2TO1 = 1
    const val REMO_WDR_MODE_DOL_3TO1 = 2
    const val REMO_WDR_MODE_DOL_PIXELGAIN_BY_SENSOR = 3
    const val REMO_WDR_MODE_DOL_PIXELGAIN_BY_ISP = 4


    /**
     * Off is 0 and LEVEL_n is n + 1, e.g. LEVEL_3 is 4, so the level number itself is not the
     * code.
     */
    const val REMO_LED_BRIGHTNESS_OFF = 0
    const val REMO_LED_BRIGHTNESS_LEVEL_0 = 1
    const val REMO_LED_BRIGHTNESS_LEVEL_1 = 2
    const val REMO_LED_BRIGHTNESS_LEVEL_2 = 3
    const val REMO_LED_BRIGHTNESS_LEVEL_3 = 4
    const val REMO_LED_BRIGHTNESS_LEVEL_4 = 5
    /**
     * MAX_ is 6, one above LEVEL_4, and is the largest LED code here.
     */
    const val REMO_LED_BRIGHTNESS_LEVEL_MAX_ = 6

    /**
     * Exposure modes run from 1 to 4, with 0 as UNKNOWN. ConfigPresetBean.getAEParam returns 1 or
     * 2, the same numbers as MANUAL and ALL_AUTO.
     */
    const val REMO_IQ_AE_MODE_UNKNOWN = 0
    const val REMO_IQ_AE_MODE_MANUAL = 1
    const val REMO_IQ_AE_MODE_ALL_AUTO = 2
    const val REMO_IQ_AE_MODE_APERTURE_PRIORITY = 3
    const val REMO_IQ_AE_MODE_SHUTTER_PRIORITY = 4

    /**
     * 0 is auto-select, and 1 to 3 pick a metering pattern.
     */
    const val REMO_IQ_AE_METER_MODE_AUTO_SELECT = 0
    const val REMO_IQ_AE_METER_MODE_AVERAGE = 1
    const val REMO_IQ_AE_METER_MODE_CENTER_WEIGHTED_AVERAGE = 2
    const val REMO_IQ_AE_METER_MODE_POINT = 3

    /**
     * Focus modes are AFC 1, AFS 2 and MF 3, with 0 as unknown.
     */
    const val REMO_IQ_AF_MODE_UNKNOWN = 0
    const val REMO_IQ_AF_MODE_AFC = 1
    const val REMO_IQ_AF_MODE_AFS = 2
    const val REMO_IQ_AF_MODE_MF = 3

    /**
     * Light source codes are sparse. No constant uses 5 to 8, FINE_WEATHER (9) is declared after
     * CLOUDY_WEATHER (10), and MANUAL_SETTING is 255.
     */
    const val REMO_IQ_LIGHT_SOURCE_TYPE_AUTO_SELECT = 0
    const val REMO_IQ_LIGHT_SOURCE_TYPE_DAYLIGHT = 1
    const val REMO_IQ_LIGHT_SOURCE_TYPE_FLUORESCENT = 2
    const val REMO_IQ_LIGHT_SOURCE_TYPE_TUNGSTEN = 3
    const val REMO_IQ_LIGHT_SOURCE_TYPE_FLASH = 4
    const val REMO_IQ_LIGHT_SOURCE_TYPE_CLOUDY_WEATHER = 10
    const val REMO_IQ_LIGHT_SOURCE_TYPE_FINE_WEATHER = 9
    const val REMO_IQ_LIGHT_SOURCE_TYPE_SHADE = 11
    const val REMO_IQ_LIGHT_SOURCE_TYPE_DAYLIGHT_FLUORESCENT = 12
    const val REMO_IQ_LIGHT_SOURCE_TYPE_DAY_WHITE_FLUORESCENT = 13
    const val REMO_IQ_LIGHT_SOURCE_TYPE_COOL_WHITE_FLUORESCENT = 14
    const val REMO_IQ_LIGHT_SOURCE_TYPE_WHITE_FLUORESCENT = 15
    const val REMO_IQ_LIGHT_SOURCE_TYPE_WARM_WHITE_FLUORESCENT = 16
    const val REMO_IQ_LIGHT_SOURCE_TYPE_STANDARD_LIGHT_A = 17
    const val REMO_IQ_LIGHT_SOURCE_TYPE_STANDARD_LIGHT_B = 18
    const val REMO_IQ_LIGHT_SOURCE_TYPE_STANDARD_LIGHT_C = 19
    const val REMO_IQ_LIGHT_SOURCE_TYPE_D55 = 20
    const val REMO_IQ_LIGHT_SOURCE_TYPE_D65 = 21
    const val REMO_IQ_LIGHT_SOURCE_TYPE_D75 = 22
    const val REMO_IQ_LIGHT_SOURCE_TYPE_D50 = 23
    const val REMO_IQ_LIGHT_SOURCE_TYPE_ISO_STUDIO_TUNGSTEN = 24
    /**
     * 255 is also the whiteBalance value at which ConfigPresetBean.getColorTemperatureParam
     * returns color_temperature × 100; for any other value that method returns 0.
     */
    const val REMO_IQ_LIGHT_SOURCE_TYPE_MANUAL_SETTING = 255


    /**
     * 0 is off, 1 and 2 select 50 Hz and 60 Hz, and 3 is auto.
     */
    const val REMO_IQ_ANTI_FLICK_MODE_OFF = 0x0
    const val REMO_IQ_ANTI_FLICK_MODE_50HZ = 0x1
    const val REMO_IQ_ANTI_FLICK_MODE_60HZ = 0x2
    const val REMO_IQ_ANTI_FLICK_MODE_AUTO = 0x3


    /**
     * EV bias codes: 0 is auto, 0x1 to 0xA cover 0 to +3.0 in steps named 0_3, 0_7, 1_0, and 0x11
     * to 0x19 cover -0.3 to -3.0, so no constant uses 0xB to 0x10. ConfigPresetBean.evData2Index
     * folds both runs into indexes 0 to 18.
     */
    const val REMO_IQ_AE_EVBIAS_AUTO_CAL = 0x0
    const val REMO_IQ_AE_EVBIAS_0 = 0x1
    const val REMO_IQ_AE_EVBIAS_0_3 = 0x2
    const val REMO_IQ_AE_EVBIAS_0_7 = 0x3
    const val REMO_IQ_AE_EVBIAS_1_0 = 0x4
    const val REMO_IQ_AE_EVBIAS_1_3 = 0x5
    const val REMO_IQ_AE_EVBIAS_1_7 = 0x6
    const val REMO_IQ_AE_EVBIAS_2_0 = 0x7
    const val REMO_IQ_AE_EVBIAS_2_3 = 0x8
    const val REMO_IQ_AE_EVBIAS_2_7 = 0x9
    const val REMO_IQ_AE_EVBIAS_3_0 = 0xa
    /**
     * Each negative code is its positive counterpart plus 0xF, e.g. +1.0 is 0x4 and -1.0 is 0x13.
     */
    const val REMO_IQ_AE_EVBIAS_NEG_0_3 = 0x11
    const val REMO_IQ_AE_EVBIAS_NEG_0_7 = 0x12
    const val REMO_IQ_AE_EVBIAS_NEG_1_0 = 0x13
    const val REMO_IQ_AE_EVBIAS_NEG_1_3 = 0x14
    const val REMO_IQ_AE_EVBIAS_NEG_1_7 = 0x15
    const val REMO_IQ_AE_EVBIAS_NEG_2_0 = 0x16
    const val REMO_IQ_AE_EVBIAS_NEG_2_3 = 0x17
    const val REMO_IQ_AE_EVBIAS_NEG_2_7 = 0x18
    const val REMO_IQ_AE_EVBIAS_NEG_3_0 = 0x19


    /**
     * AF tracking targets run from 0 to 2, with CENTER_WEIGHT at 0.
     */
    const val REMO_IQ_AF_TRACK_MODE_CENTER_WEIGHT = 0x0
    const val REMO_IQ_AF_TRACK_MODE_FACE = 0x1
    const val REMO_IQ_AF_TRACK_MODE_AI_OBJECT = 0x2

    /**
     * Single-focus actions run from 0 to 2, with NORMAL_START at 0.
     */
    const val REMO_IQ_AF_SINGLE_FOCUS_ACTION_NORMAL_START = 0
    const val REMO_IQ_AF_SINGLE_FOCUS_ACTION_FULL_SCAN = 1
    const val REMO_IQ_AF_SINGLE_FOCUS_ACTION_FAST_REACH = 2

    /**
     * The four status codes 0 to 3 all carry the IDLE prefix.
     */
    const val REMO_IQ_AF_STATUS_IDLE_LAST_SUCCESS = 0
    const val REMO_IQ_AF_STATUS_IDLE_LAST_FAILED = 1
    const val REMO_IQ_AF_STATUS_IDLE_FOCUSING = 2
    const val REMO_IQ_AF_STATUS_IDLE_CANCEL = 3

    /**
     * Module selector codes: AF 0, AE 1, AWB 2.
     */
    const val REMO_IQ_ISP_DEBUG_MODULE_TYPE_AF = 0x0
    const val REMO_IQ_ISP_DEBUG_MODULE_TYPE_AE = 0x1
    const val REMO_IQ_ISP_DEBUG_MODULE_TYPE_AWB = 0x2

    /**
     * Shutter codes grow as exposure lengthens: 1/8000 is 0x9, 1/60 is 0x1E, 1/1 is 0x30, and the
     * longer entries continue to 0x42. Declaration order is mixed, so sort by value, not by
     * position; 0 is auto.
     */
    const val REMO_IQ_AE_SHUTTER_TIME_AUTO_CAL = 0x0
    const val REMO_IQ_AE_SHUTTER_TIME_1_60 = 0x1e
    const val REMO_IQ_AE_SHUTTER_TIME_1_120 = 0x1b
    const val REMO_IQ_AE_SHUTTER_TIME_1_240 = 0x18
    const val REMO_IQ_AE_SHUTTER_TIME_1_640 = 0x14
    const val REMO_IQ_AE_SHUTTER_TIME_1_1000 = 0x12
    const val REMO_IQ_AE_SHUTTER_TIME_1_2000 = 0xf
    const val REMO_IQ_AE_SHUTTER_TIME_1_5000 = 0xb
    /**
     * 1/1 at 0x30 is the turning point. Every code below it is named 1_x, and the entries from
     * 0x31 upward drop that prefix.
     */
    const val REMO_IQ_AE_SHUTTER_TIME_1_1 = 0x30
    const val REMO_IQ_AE_SHUTTER_TIME_1_1D25 = 0x2f
    const val REMO_IQ_AE_SHUTTER_TIME_1_1D67 = 0x2e
    const val REMO_IQ_AE_SHUTTER_TIME_1_2 = 0x2d
    const val REMO_IQ_AE_SHUTTER_TIME_1_2D5 = 0x2c
    const val REMO_IQ_AE_SHUTTER_TIME_1_3 = 0x2b
    const val REMO_IQ_AE_SHUTTER_TIME_1_4 = 0x2a
    const val REMO_IQ_AE_SHUTTER_TIME_1_5 = 0x29
    const val REMO_IQ_AE_SHUTTER_TIME_1_6D25 = 0x28
    const val REMO_IQ_AE_SHUTTER_TIME_1_8 = 0x27
    const val REMO_IQ_AE_SHUTTER_TIME_1_10 = 0x26
    const val REMO_IQ_AE_SHUTTER_TIME_1_12D5 = 0x25
    const val REMO_IQ_AE_SHUTTER_TIME_1_15 = 0x24
    const val REMO_IQ_AE_SHUTTER_TIME_1_20 = 0x23
    /**
     * 0x22 is 34, the default shutter_speed in ConfigPresetBean; 0x21 on the next line is 33, the
     * default in ConfigPresetEntity.
     */
    const val REMO_IQ_AE_SHUTTER_TIME_1_25 = 0x22
    const val REMO_IQ_AE_SHUTTER_TIME_1_30 = 0x21
    const val REMO_IQ_AE_SHUTTER_TIME_1_40 = 0x20
    const val REMO_IQ_AE_SHUTTER_TIME_1_50 = 0x1f
    const val REMO_IQ_AE_SHUTTER_TIME_1_80 = 0x1d
    const val REMO_IQ_AE_SHUTTER_TIME_1_100 = 0x1c
    const val REMO_IQ_AE_SHUTTER_TIME_1_160 = 0x1a
    const val REMO_IQ_AE_SHUTTER_TIME_1_200 = 0x19
    const val REMO_IQ_AE_SHUTTER_TIME_1_320 = 0x17
    const val REMO_IQ_AE_SHUTTER_TIME_1_400 = 0x16
    const val REMO_IQ_AE_SHUTTER_TIME_1_500 = 0x15
    const val REMO_IQ_AE_SHUTTER_TIME_1_800 = 0x13
    const val REMO_IQ_AE_SHUTTER_TIME_1_1250 = 0x11
    const val REMO_IQ_AE_SHUTTER_TIME_1_1600 = 0x10
    const val REMO_IQ_AE_SHUTTER_TIME_1_2500 = 0xe
    const val REMO_IQ_AE_SHUTTER_TIME_1_3200 = 0xd
    const val REMO_IQ_AE_SHUTTER_TIME_1_4000 = 0xc
    const val REMO_IQ_AE_SHUTTER_TIME_1_6400 = 0xa
    const val REMO_IQ_AE_SHUTTER_TIME_1_8000 = 0x9
    /**
     * The 18 codes from 0x31 to 0x42 rise by one per entry in declaration order.
     */
    const val REMO_IQ_AE_SHUTTER_TIME_1D3 = 0x31
    const val REMO_IQ_AE_SHUTTER_TIME_1D6 = 0x32
    const val REMO_IQ_AE_SHUTTER_TIME_2 = 0x33
    const val REMO_IQ_AE_SHUTTER_TIME_2D5 = 0x34
    const val REMO_IQ_AE_SHUTTER_TIME_3 = 0x35
    const val REMO_IQ_AE_SHUTTER_TIME_3D2 = 0x36
    const val REMO_IQ_AE_SHUTTER_TIME_4 = 0x37
    const val REMO_IQ_AE_SHUTTER_TIME_5 = 0x38
    const val REMO_IQ_AE_SHUTTER_TIME_6 = 0x39
    const val REMO_IQ_AE_SHUTTER_TIME_7 = 0x3a
    const val REMO_IQ_AE_SHUTTER_TIME_8 = 0x3b
    const val REMO_IQ_AE_SHUTTER_TIME_9 = 0x3c
    const val REMO_IQ_AE_SHUTTER_TIME_1C0 = 0x3d
    const val REMO_IQ_AE_SHUTTER_TIME_1C3 = 0x3e
    const val REMO_IQ_AE_SHUTTER_TIME_1C5 = 0x3f
    const val REMO_IQ_AE_SHUTTER_TIME_2C0 = 0x40
    const val REMO_IQ_AE_SHUTTER_TIME_2C5 = 0x41
    const val REMO_IQ_AE_SHUTTER_TIME_3C0 = 0x42

    /**
     * UNKOWN is spelled as written, and references must use that spelling.
     */
    const val REMO_STORAGE_FS_TP_UNKOWN = 0
    const val REMO_STORAGE_FS_TP_FAT32 = 1
    const val REMO_STORAGE_FS_TP_EXFAT = 2

    /**
     * DCF object types run from 0 to 3, with video at 1 and the two capture kinds at 2 and 3.
     */
    const val REMO_STORAGE_DCF_OBJ_TYPE_UNKOWN = 0
    const val REMO_STORAGE_DCF_OBJ_TYPE_NORMAL_VIDEO = 1
    const val REMO_STORAGE_DCF_OBJ_TYPE_NORMAL_CAPTURE = 2
    const val REMO_STORAGE_DCF_OBJ_TYPE_BURST_CAPTURE = 3

    /**
     * SDCARD is 0, so an Int left at its default reads as SDCARD.
     */
    const val REMO_STORAGE_MEDIUM_SDCARD = 0
    const val REMO_STORAGE_MEDIUM_EMMC = 1
    const val REMO_STORAGE_MEDIUM_UPAN = 2
    const val REMO_STORAGE_MEDIUM_SSD = 3

    /**
     * Speed buckets 0 to 5 rise with speed, and each bucket's range is in its name, e.g. 2 is
     * 10_30M.
     */
    const val REMO_STORAGE_SPEED_1_4M = 0
    const val REMO_STORAGE_SPEED_4_10M = 1
    const val REMO_STORAGE_SPEED_10_30M = 2
    const val REMO_STORAGE_SPEED_30_50M = 3
    const val REMO_STORAGE_SPEED_50_100M = 4
    const val REMO_STORAGE_SPEED_EXCEED_100M = 5

    /**
     * UNPLUGGED is 0 and READY is 2, so a zero default reads as unplugged, not ready.
     */
    const val REMO_STORAGE_STATUS_UNPLUGGED = 0
    const val REMO_STORAGE_STATUS_FORMATING = 1
    const val REMO_STORAGE_STATUS_READY = 2
    const val REMO_STORAGE_STATUS_FULL = 3
    const val REMO_STORAGE_STATUS_FS_UNSUPPORT = 4
    const val REMO_STORAGE_STATUS_FS_ERR = 5
    const val REMO_STORAGE_STATUS_CONNECTING = 6
    const val REMO_STORAGE_STATUS_WRITE_PROTECT = 7

    // 相册状态改变广播
    const val ALBUM_STATE_EVENT = "ALBUM_STATE_EVENT"

    // sdk 状态改变广播
    const val SDK_STATE_EVENT = "SDK_STATE_EVENT"

    // kcp 状态回调 广播
    const val KCP_STATE_EVENT = "KCP_STATE_EVENT"

    /**
     * Each string key equals its own constant name, as do the three event keys above, so the keys
     * stay distinct as long as the names do.
     */
    const val LIVE_BUS_EVENT_NEED_RESUME_KEY = "LIVE_BUS_EVENT_NEED_RESUME_KEY"
    const val LIVE_BUS_EVENT_SERVICE_MANAGER = "LIVE_BUS_EVENT_SERVICE_MANAGER"
    /**
     * Power actions run from 0 to 4, with RESUME at 0.
     */
    const val REMO_CAMERA_POWERCTRL_ACTION_RESUME = 0
    const val REMO_CAMERA_POWERCTRL_ACTION_SUSPEND = 1
    const val REMO_CAMERA_POWERCTRL_ACTION_REBOOT = 2
    const val REMO_CAMERA_POWERCTRL_ACTION_POWEROFF = 3
    const val REMO_CAMERA_POWERCTRL_ACTION_MEDIA_EXIT = 4
    //以太网状态
    const val REMO_ETHERNET_STATE_DISABLED = 0
    /**
     * DISABLED takes 0, and the states run from 0 to 4 in order.
     */
    const val REMO_ETHERNET_STATE_NO_DEVICE = 1
    const val REMO_ETHERNET_STATE_UP = 2
    const val REMO_ETHERNET_STATE_RUNNING = 3
    const val REMO_ETHERNET_STATE_GOP_IP = 4
    /**
     * ERROR is 0xFF (255), outside 0 to 4, so a range check on 0..4 excludes it.
     */
    const val REMO_ETHERNET_STATE_ERROR = 0xFF

    //常用事件
    const val REMO_CAMERA_COMMON_EVENT_FACTORY_RESET_FAILED = 0
    /**
     * Common event codes are not contiguous: 2, 15 and 20 have no constant, and MEDIA_SWITCH_START
     * shares the value 0 with FACTORY_RESET_FAILED.
     */
    const val REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_END_SUCCESS = 1
    const val REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_START = 0
    const val REMO_CAMERA_COMMON_EVENT_OP_DELAY_START = 3
    const val REMO_CAMERA_COMMON_EVENT_OP_DELAY_END = 4
    const val REMO_CAMERA_COMMON_EVENT_RECORD_END = 5
    const val REMO_CAMERA_COMMON_EVENT_PRERECORD_START = 6
    const val REMO_CAMERA_COMMON_EVENT_PRERECORD_BUFFER_FULL = 7
    const val REMO_CAMERA_COMMON_EVENT_RECORD_FILE_SPLIT = 8
    const val REMO_CAMERA_COMMON_EVENT_NDI_CLIENT_CONNECT = 9
    const val REMO_CAMERA_COMMON_EVENT_RTSP_CLIENT_CONNECT = 10
    const val REMO_CAMERA_COMMON_EVENT_AUTO_FLIP = 11
    const val REMO_CAMERA_COMMON_EVENT_ZOOM_AUTO_END = 12
    const val REMO_CAMERA_COMMON_EVENT_AF_END = 13
    const val REMO_CAMERA_COMMON_EVENT_SD_FORMAT_END_SUCCESS = 14
    const val REMO_CAMERA_COMMON_EVENT_ENTER_STR = 16
    const val REMO_CAMERA_COMMON_EVENT_REBOOT = 17
    /**
     * This name lacks the _EVENT_ part but uses the same numbering as the events around it, at 18.
     */
    const val REMO_CAMERA_COMMON_LOWPOWER_AUTO_POWEROFF = 18
    const val REMO_CAMERA_COMMON_EVENT_SD_FILE_REPAIR_SUCCESS = 19
    const val REMO_CAMERA_COMMON_EVENT_UPGRADING = 21
    const val REMO_CAMERA_COMMON_EVENT_WORKMODE_SWITCH = 22

    //异常事件
    const val REMO_CAMERA_WARNING_EVENT_SD_LOW_SPEED = 0
    /**
     * Warning codes start at 0 with SD_LOW_SPEED and run to 8 without gaps.
     */
    const val REMO_CAMERA_WARNING_EVENT_SD_FRAGMENT_SEVERELY = 1
    const val REMO_CAMERA_WARNING_EVENT_SD_FILE_REPAIR_FAILED = 2
    const val REMO_CAMERA_WARNING_EVENT_CPU_TEMPERTURE = 3
    const val REMO_CAMERA_WARNING_EVENT_LENS_TEMPERTURE = 4
    const val REMO_CAMERA_WARNING_EVENT_BATTERY_TEMPERTURE = 5
    const val REMO_CAMERA_WARNING_EVENT_BATTERY_CAPACITY = 6
    const val REMO_CAMERA_WARNING_EVENT_MEDIA_SWITCH_END_FAILED = 7
    const val REMO_CAMERA_WARNING_EVENT_SD_FORMAT_END_FAILED = 8

    //录像暂停/停止原因
    const val REMO_CAMERA_RECORD_STOP_CAUSE_NORMAL = 0
    /**
     * Stop causes run from 0 to 4, with NORMAL at 0; PLU_GOUT is spelled as written.
     */
    const val REMO_CAMERA_RECORD_STOP_CAUSE_SLOW = 1
    const val REMO_CAMERA_RECORD_STOP_CAUSE_PLU_GOUT = 2
    const val REMO_CAMERA_RECORD_STOP_CAUSE_FULL = 3
    const val REMO_CAMERA_RECORD_STOP_CAUSE_BUSY = 4

    //严重异常事件
    const val REMO_CAMERA_ERROR_EVENT_CPU_TEMPERTURE = 1
    /**
     * Error events start at 1, not 0, so CPU_TEMPERTURE is 1 here but 3 among the warnings, and
     * LENS_TEMPERTURE is 2 here but 4 there. Keep codes from the two groups apart.
     */
    const val REMO_CAMERA_ERROR_EVENT_LENS_TEMPERTURE = 2
    const val REMO_CAMERA_ERROR_EVENT_BATTERY_TEMPERTURE = 3
    const val REMO_CAMERA_ERROR_EVENT_BATTERY_CAPACITY = 4

    //电池状态
    const val REMO_BATTERY_STATUS_NORMAL = 0
    /**
     * NORMAL is 0, and the other states take 1 to 5.
     */
    const val REMO_BATTERY_STATUS_COM_HARD = 1
    const val REMO_BATTERY_STATUS_OVER_TEMP = 2
    const val REMO_BATTERY_STATUS_OVER_RPRESSURE = 3
    const val REMO_BATTERY_STATUS_OVER_SOC = 4
    const val REMO_BATTERY_STATUS_OVER_LOWCAP = 5



    // WIFI 安全策略
    const val REMO_WIFI_SECURITY_MODE_UNKNOWN = 0
    /**
     * Security modes run from 1 to 8, with 0 as UNKNOWN; WPA1 to WPA3 are 3 to 5.
     */
    const val REMO_WIFI_SECURITY_MODE_OPEN = 1
    const val REMO_WIFI_SECURITY_MODE_WEP = 2
    const val REMO_WIFI_SECURITY_MODE_WPA1 = 3
    const val REMO_WIFI_SECURITY_MODE_WPA2 = 4
    const val REMO_WIFI_SECURITY_MODE_WPA3 = 5
    const val REMO_WIFI_SECURITY_MODE_EAP = 6
    const val REMO_WIFI_SECURITY_MODE_WAPI_PSK = 7
    const val REMO_WIFI_SECURITY_MODE_WAPI_CERT = 8

    // 媒体格式
    const val VIDEO_ENCODER_FORMAT_AUTO_SELECT = 0x0
    /**
     * Encoder formats run from 0 to 5, and 0 is auto-select.
     */
    const val VIDEO_ENCODER_FORMAT_H264 = 0x1
    const val VIDEO_ENCODER_FORMAT_H265 = 0x2
    const val VIDEO_ENCODER_FORMAT_MJPEG = 0x3
    const val VIDEO_ENCODER_FORMAT_AV1 = 0x4
    const val VIDEO_ENCODER_FORMAT_NDI_NULL = 0x5

    // USB 工作模式类型
    const val REMO_CAMERA_USB_WORKMODE_DEVICE_IDLE = 0
    /**
     * USB modes run from 0 to 6 in declaration order, with HOST last at 6.
     */
    const val REMO_CAMERA_USB_WORKMODE_DEVICE_UVC_UAC = 1
    const val REMO_CAMERA_USB_WORKMODE_DEVICE_UVC_RNDIS = 2
    const val REMO_CAMERA_USB_WORKMODE_DEVICE_RNDIS_ONLY = 3
    const val REMO_CAMERA_USB_WORKMODE_DEVICE_MTP = 4
    const val REMO_CAMERA_USB_WORKMODE_DEVICE_MASS_STORAGE = 5
    const val REMO_CAMERA_USB_WORKMODE_HOST = 6
    // HDMI 输出内容类型
    const val REMO_CAMERA_HDMI_OUTPUT_CONTENT_TYPE_PROGRAM_OUTPUT = 0
    const val REMO_CAMERA_HDMI_OUTPUT_CONTENT_TYPE_FULL_FRAME = 1

    // 自定义按键功能
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_NONE = 0
    /**
     * Key functions run from 0 to 5, with NONE at 0.
     */
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_LIVING = 1
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_DISABLE_AUDIO_CAMERA = 2
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_DISABLE_AUDIO_APP = 3
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_HDMI_OUTPUT_CAMERA = 4
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_FUNC_HDMI_OUTPUT_MONITOR = 5

    /**
     * These two continue the same numbering at 6 and 7 under a different prefix, so the custom-key
     * codes span 0 to 7.
     */
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_OUTPUT_FULL_FRAME = 6
    const val REMO_CAMERA_REMOTE_CUSTOM_KEY_OUTPUT_FULL_CONTROL_LED = 7


    //AE 锁定
    const val AE_LOCK_ENABLE = 1
    /**
     * 1 enables and 0 disables, the reverse of the declaration order.
     */
    const val AE_LOCK_DISABLE = 0
    //屏幕上显示的镜头类型
    const val CAMERA_HORIZON_ANGLE = 1
    /**
     * Angle types start at 1, and no constant uses 0.
     */
    const val CAMERA_VERTICAL_ANGLE = 2
    //自动降帧
    const val AUTO_REDUCE_FRAME_DISABLE = 0
    const val AUTO_REDUCE_FRAME_ENABLE = 1
    //录像帧率
    const val MEDIA_FPS_24 = 24
    /**
     * Unlike the resolution codes, these values are the frame rates themselves.
     */
    const val MEDIA_FPS_25 = 25
    const val MEDIA_FPS_30 = 30
    const val MEDIA_FPS_48 = 48
    const val MEDIA_FPS_50 = 50
    const val MEDIA_FPS_60 = 60

    /**
     * Track modes run from 0 to 3, with OFF at 0; ConfigPresetBean.trackingMode defaults to 0.
     */
    const val TRACK_MODE_OFF =0
    const val TRACK_MODE_REGULAR =1
    const val TRACK_MODE_UPPER_BODY =2
    const val TRACK_MODE_CLOSE_UP =3

    /**
     * Speeds start at 1, and no constant uses 0. ConfigPresetBean.trackingSpeed defaults to 2, the
     * same number as NORMAL.
     */
    const val TRACK_SPEED_SLOW =1
    const val TRACK_SPEED_NORMAL =2
    const val TRACK_SPEED_STRONG =3


    /**
     * 脸部测光配置
     */
    const val FACE_AE_LOCK_ENABLE = 1
    /**
     * These use the same numbers as AE_LOCK_ENABLE and AE_LOCK_DISABLE, 1 and 0.
     */
    const val FACE_AE_LOCK_DISABLE = 0

}
