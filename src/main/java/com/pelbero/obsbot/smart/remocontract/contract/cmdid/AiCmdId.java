/*
 * Collects the 16-bit command identifiers for AI, tracking, gesture, framing, gimbal and camera
 * requests as short constants, grouped by feature and roughly by hex range. The class holds no
 * state and has no methods. Callers read these values to tag requests or to match incoming replies
 * and pushes. Every field is a static final primitive set from a constant expression, so the
 * compiler copies each value into the code that uses it, and a changed number here reaches other
 * classes only after they are recompiled.
 */
package com.pelbero.obsbot.smart.remocontract.contract.cmdid;

/**
 * Every value lies between 0x0001 and 0x01A9, below 0x8000, so none turns negative in the signed
 * short type and the (short) casts below leave each value unchanged.
 */
public class AiCmdId {
    public static final short QUERY_AI_VERSION = 0x0001;

    public static final short QUERY_AI_STATUS = 0x0002;

    public static final short PUSH_AI_STATUS = 0x0003;

    public static final short QUERY_AI_QUICK_STATUS = 0x0004;

    public static final short PUSH_AI_QUICK_STATUS = 0x0005;

    public static final short PUSH_CURRENT_FRAME = 0x0006;

    public static final short QUERY_TRACK_TARGET_INFO = 0x0007;

    public static final short PUSH_TRACK_TARGET_INFO = 0x0008;

    public static final short AI_ENABLE_CONTROL = 0x0009;

    public static final short SET_AI_WORK_MODE = 0x000A;

    public static final short PUSH_TARGET_VIEW = 0x000B;

    public static final short PUSH_NONE_TARGET_VIEW = 0x000C;

    /**
     * Target selection starts a new run at 0x0010; 0x000D to 0x000F are not assigned in this
     * class.
     */
    public static final short POINT_SELECT_TARGET = 0x0010;

    public static final short BOX_SELECT_TARGET = 0x0011;

    public static final short SELECT_BIGGEST_TARGET = 0x0012;

    public static final short SELECT_MIDDLE_TARGET = 0x0013;

    public static final short DELETE_TARGET = 0x0014;

    public static final short POINT_MOVE_VIEW = 0x0015;

    public static final short SET_TRACK_MODE_MODE = 0x0016;

    /**
     * From 0x0021 to 0x0036 each setter takes an odd value and its query the next even one, such
     * as SET_CONTROL_MODE 0x0023 and QUERY_CONTROL_MODE 0x0024. Several pairs declare the query
     * first, so source order does not follow numeric order.
     */
    public static final short QUERY_CONTROL_MODE = 0x0024;

    public static final short SET_CONTROL_MODE = 0x0023;

    public static final short QUERY_AI_CONTROL_PARAMS = 0x0020;

    public static final short SET_GIMBAL_TRACK_ENABLE = 0x0021;

    public static final short QUERY_GIMBAL_TRACK_STATE = 0x0022;

    public static final short QUERY_TRACK_SPEED_MODE = 0x0026;

    public static final short SET_TRACK_SPEED_MODE = 0x0025;

    public static final short SET_SPECIAL_CAPTURE_STATE = 0x0027;

    public static final short QUERY_SPECIAL_CAPTURE_STATE = 0x0028;

    public static final short QUERY_PEOPLE_TRACK_ENABLE = 0x002A;

    public static final short SET_PEOPLE_TRACK_ENABLE = 0x0029;

    public static final short SET_AUTO_FOCUS_RECT = 0x002B;

    public static final short QUERY_AUTO_FOCUS_RECT = 0x002C;

    public static final short QUERY_AUTO_FOCUS_RATIO = 0x002E;

    public static final short SET_AUTO_FOCUS_RATIO = 0x002D;

    public static final short QUERY_HORIZON_OFFSET = 0x0030;

    public static final short SET_HORIZON_OFFSET = 0x002F;

    public static final short QUERY_VERTICAL_OFFSET = 0x0032;

    public static final short SET_VERTICAL_OFFSET = 0x0031;

    public static final short QUERY_AUTO_FOCUS_SPEED_MODE = 0x0032;

    public static final short QUERY_TRACK_PAN_ENABLE_STATE = 0x0034;

    public static final short SET_TRACK_PAN_ENABLE = 0x0033;

    public static final short QUERY_TRACK_PITCH_ENABLE_STATE = 0x0036;

    public static final short SET_TRACK_PITCH_ENABLE = 0x0035;

    //ai gesture
    public static final short QUERY_AI_ALL_GESTURE = (short) 0x00c0;

    /**
     * Gesture ids run on from 0x00c0, mostly as a control id with its state query one higher, for
     * example focus control 0x00c5 and its state query 0x00c6.
     */
    public static final short ENABLE_AI_GESTURE = (short) 0x00c1;

    public static final short QUERY_AI_GESTURE_STATE = (short) 0x00c2;

    public static final short AI_GESTURE_SELECT_CONTROL = (short) 0x00c3;

    public static final short QUERY_AI_GESTURE_SELECT_CONTROL_STATE = (short) 0x00c4;

    //gesture focus tracing
    public static final short AI_GESTURE_FOCUS_CONTROL = (short) 0x00c5;

    public static final short QUERY_AI_GESTURE_FOCUS_CONTROL_STATE = (short) 0x00c6;

    //gesture video record
    public static final short AI_GESTURE_RECORD_CONTROL = (short) 0x00c7;

    public static final short QUERY_AI_GESTURE_RECORD_CONTROL_STATE = (short) 0x00c8;

    //control
    public static final short SET_AI_GESTURE_FOCUS_TIMES = (short) 0x00c9;

    public static final short QUERY_AI_GESTURE_FOCUS_TIMES = (short) 0x00ca;

    //config
    public static final short SET_GESTURE_ACTION = (short) 0x00cb;

    public static final short QUERY_GESTURE_ACTION_CONFIG = (short) 0x00cc;

    public static final short SET_GESTURE_DYNAMIC_SCALE = (short) 0x00cd;

    /**
     * 0x00ce is skipped between the two dynamic-scale setters. The framing config query 0x00d0 is
     * declared after 0x00d1 to 0x00d4.
     */
    public static final short SET_GESTURE_DYNAMIC_SCALE_MIRROR = (short) 0x00cf;

    public static final short SET_AF_FRAMING_WORK_MODE = (short) 0x00d1;

    public static final short QUERY_AF_FRAMING_WORK_MODE = (short) 0x00d2;

    public static final short SET_AF_FRAMING_MAX_CUT_TIMES = (short) 0x00d3;

    public static final short QUERY_AF_FRAMING_MAX_CUT_TIMES = (short) 0x00d4;

    public static final short QUERY_AF_FRAMING_CONFIG = (short) 0x00d0;

    public static final short SET_AF_FRAMING_RECT_MODE = (short) 0x00d5;

    public static final short QUERY_AF_FRAMING_RECT_MODE = (short) 0x00d6;

    public static final short SET_AF_FRAMING_HORIZONTAL_MIDDLE_POINT = (short) 0x00d7;

    public static final short QUERY_AF_FRAMING_HORIZONTAL_MIDDLE_POINT = (short) 0x00d8;

    public static final short SET_AF_FRAMING_VERTICAL_MIDDLE_POINT = (short) 0x00d9;

    public static final short QUERY_AF_FRAMING_VERTICAL_MIDDLE_POINT = (short) 0x00da;

    //gimbal
    public static final short SET_GIMBAL_INIT_POSITION = (short) 0x00e1;

    /**
     * The settings query 0x00e0 is declared after the 0x00e1 setter, and further down activate
     * 0x00e7 is declared after modify 0x00e8.
     */
    public static final short QUERY_GIMBAL_SETTING_PARAMS = (short) 0x00e0;

    public static final short QUERY_GIMBAL_INIT_POSITION = (short) 0x00e2;

    public static final short RESET_GIMBAL_INIT_POSITION = (short) 0x00e3;

    public static final short TOUCH_GIMBAL_INIT_POSITION = (short) 0x00e4;

    public static final short ADD_GIMBAL_PRESET_POSITION = (short) 0x00e5;

    public static final short DELETE_GIMBAL_PRESET_POSITION = (short) 0x00e6;

    public static final short MODIFY_GIMBAL_PRESET_POSITION = (short) 0x00e8;

    public static final short ACTIVE_GIMBAL_PRESET_POSITION = (short) 0x00e7;

    public static final short QUERY_GIMBAL_PRESET_POSITION_BY_DIRECT = (short) 0x00e9;

    public static final short MODIFY_PRESET_NAME = (short) 0x00ea;

    public static final short QUERY_ALL_PRESET_NAME = (short) 0x00eb;

    /**
     * The notify ids use 0x00ec to 0x00ef, then 0x00f2 and 0x00f5; 0x00f0, 0x00f1, 0x00f3 and
     * 0x00f4 are not assigned here.
     */
    public static final short NOTIFY_ADD_NEW_PRESET = (short) 0x00ec;

    public static final short NOTIFY_ADD_ACTIVE_PRESET = (short) 0x00ed;

    public static final short NOTIFY_CREATE_OR_COVER = (short) 0x00ee;

    public static final short NOTIFY_PRESET_DELETE = (short) 0x00ef;

    public static final short NOTIFY_PRESET_UPDATE_THUMBNAIL = (short) 0x00f2;

    public static final short NOTIFY_PRESET_UPDATE_MIRROR_OR_FLIP = (short) 0x00f5;

    //ai whiteboard
    public static final short SET_WHITEBOARD_DISTORTION_CORRECTION_ENABLE_STATE = 97;

    /**
     * The whiteboard and desktop ids are written in decimal: 96 to 98 are 0x60 to 0x62 and 112 to
     * 116 are 0x70 to 0x74. This places them between the tracking run ending at 0x0036 and the
     * gesture run starting at 0x00c0.
     */
    public static final short QUERY_WHITEBOARD_DISTORTION_CORRECTION_ENABLE_STATE = 98;

    public static final short QUERY_WHITEBOARD_CONFIG = 96;

    //ai desktop
    public static final short SET_DESKTOP_DISTORTION_CORRECTION_ENABLE_STATE = 113;

    public static final short QUERY_DESKTOP_DISTORTION_CORRECTION_ENABLE_STATE = 114;

    public static final short QUERY_DESKTOP_CONFIG = 112;

    public static final short SET_DESKTOP_PRESET_POSITION = 115;

    public static final short QUERY_DESKTOP_PRESET_POSITION = 116;

    /**
     * 328 and 329 are 0x0148 and 0x0149, between the 0x00fe speed query and the 0x0190 gimbal
     * motion run.
     */
    public static final short SET_FACE_FRAMING = 328;

    public static final short QUERY_FACE_FRAMING = 329;

    /**
     * 253 is 0x00fd, one below QUERY_GIMBAL_SPEED at 0x00fe, so this setter and its query sit side
     * by side.
     */
    public static final short SET_GIMBAL_SPEED = 253;

    public static final short QUERY_GIMBAL_SPEED = (short) 0x00fe;

    public static final short GIMBAL_STATUS_NOTIFY = 0x199;

    /**
     * The status query 0x198 is declared after the notify id 0x199 that follows it numerically;
     * 0x19A to 0x19C continue the run.
     */
    public static final short QUERY_GIMBAL_STATUS = 0x198;

    public static final short QUERY_GIMBAL_VERSIONS = 0x19A;

    public static final short GIMBAL_SLEEP_OR_WEAK = 0x19B;

    public static final short GIMBAL_STOP_MOVE = 0x19C;


    /**
     * The eight motion setters fill 0x190 to 0x197 with no gaps. Each one combines a different set
     * of Euler or joint angles, rotate speed and time.
     */
    public static final short SETTING_GIMBAL_EULER_ANGLES = 0x190;

    public static final short SETTING_GIMBAL_JOINT_ANGLES = 0x191;

    public static final short SETTING_GIMBAL_ROTATE_SPEED = 0x192;

    public static final short SETTING_GIMBAL_ROTATE_SPEED_AND_TIME = 0x193;

    public static final short SETTING_GIMBAL_ROTATE_SPEED_AND_EULER_ANGLE = 0x194;

    public static final short SETTING_GIMBAL_ROTATE_SPEED_AND_JOINT_ANGLE = 0x195;

    public static final short SETTING_GIMBAL_ROTATE_TIME_AND_EULER_ANGLE = 0x196;

    public static final short SETTING_GIMBAL_ROTATE_TIME_AND_JOINT_ANGLE = 0x197;


    //camera
    public static final short SET_CAMERA_MIRROR = (short) 0x01A4;

    public static final short SET_CAMERA_FLIP = (short) 0x01A5;

    public static final short SET_CAMERA_FOCUS = (short) 0x01A2;

    public static final short QUERY_CAMERA_MAX_FOCUS_RANGE = (short) 0x01A1;

    /**
     * Camera ids fill 0x01A0 to 0x01A9 with no gaps, but the declarations start at 0x01A4, so the
     * order seen here is not numeric.
     */
    public static final short QUERY_CAMERA_FOCUS = (short) 0x01A0;

    public static final short STOP_CAMERA_FOCUS = (short) 0x01A3;

    public static final short SET_CAMERA_MIRROR_FLIP = (short) 0x01A6;

    public static final short SET_CAMERA_ROTATE=(short)0x01A7;

    /**
     * The zoom pair 0x01A8 and 0x01A9 closes the camera run, and 0x01A9 is the highest id in the
     * class.
     */
    public static final short INCREASE_ZOOM = (short) 0x01A8;

    public static final short REDUCE_ZOOM = (short) 0x01A9;

}
