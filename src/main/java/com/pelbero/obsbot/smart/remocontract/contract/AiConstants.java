/*
 * Integer codes for the camera's AI features: gesture kinds and the actions they trigger,
 * auto-framing zoom levels, tracking targets and view modes, tracking speed levels, and the
 * subject and control modes. It holds no logic, so callers compare raw ints against these names.
 */
package com.pelbero.obsbot.smart.remocontract.contract;

public class AiConstants {
    public static final int GESTURE_IGNORE = 0;//忽略
    public static final int GESTURE_OK = 1;//选人
    public static final int GESTURE_SCISSORS = 2;//剪刀手开始录制
    public static final int GESTURE_HAND = 3;//剪刀手开始录制
    public static final int GESTURE_DYNAMIC_SCALE = 4;//手势动态缩放
    public static final int GESTURE_INVERT_L = 4;//反L手势
    public static final int GESTURE_IOU = 5;//手势街道画面内跟踪模式

    /**
     * A second numbering, for what a gesture does rather than which hand shape it is. Values 1 to
     * 3 overlap the gesture-kind codes above but in a different order, so keep the two groups
     * apart.
     */
    public static final int GESTURE_SELECT_PEOPLE = 1;//选人
    public static final int GESTURE_RECORD = 3;//开始录制
    public static final int GESTURE_SCALE = 2;//开始让画面锁定当前摇杆的缩放模式

    //自动构图
    public static final int AUTO_VIEW = 6;//自动构图

    /**
     * Zoom levels run 0 to 5, from whole body to large head, each framing closer than the last.
     */
    public static final int AUTO_ZOOM_SCALE_WHOLE_BODY = 0;//全身画面
    public static final int AUTO_ZOOM_SCALE_KNEE_IMAGE = 1;//膝上近景
    public static final int AUTO_ZOOM_SCALE_HALF_BODY = 2;//半身近景
    public static final int AUTO_ZOOM_SCALE_BUST = 3;//胸像近景
    public static final int AUTO_ZOOM_SCALE_HEAD = 4;//头部近景
    public static final int AUTO_ZOOM_SCALE_LARGE_HEAD = 5;//大头像

    public static final int TARGET_LARGE_SCALE = 1;//360度跟随，主打人体完整,不缩放不平移
    public static final int TARGET_MEDIUM_SCALE = 2;//肩上中景，目标肩部上移到画面顶部2/3,前进/后退缩放
    public static final int TARGET_SHOT_VIEW = 3;//近景越肩镜头,目标肩部偏离画面中心偏左或者偏右
    public static final int TARGET_HAND_VIEW = 4;//手势跟拍
    public static final int TARGET_AUTO_VIEW =5;//自动切换

    //跟随模式
    public static final int FACE_TRACE_VIEW = 8;//人脸模式
    public static final int HEAD_TRACE_VIEW = 9;//头肩跟随
    public static final int HAND_TRACE_VIEW = 10;//手势跟随
    public static final int GROUP_VIEW=7;//合影构图


    /**
     * Speed levels run 0 to 5; the panorama value 9999 sits far outside that range.
     */
    public static final int TRACK_SPEED_LAZY =0;  // 自动
    public static final int TRACK_SPEED_SLOW =1;  // 极慢
    public static final int TRACK_SPEED_NORMAL = 2;   // 慢速
    public static final int TRACK_SPEED_STRONG = 3;  // 正常
    public static final int TRACK_SPEED_CRAZY = 4;   // 快速
    public static final int TRACK_SPEED_AUTO = 5;   // 全速
    public static final int TRACK_PANORAMA_MODE = 9999;   // 全景模式


    /**
     * Negative, so it lies outside every view-mode number above.
     */
    public static final int VIEW_PRESET = -1;//预设模式

    //AI跟随主体
    public static final int MAIN_MODE_TRACK_HUMAN = 0;
    public static final int MAIN_MODE_TRACK_ANIMAL = 1;
    public static final int MAIN_MODE_TRACK_SUBSTANCE = 2;
    //控制模式
    public static final int CONTROL_MODE_STANDARD = 0;
    public static final int CONTROL_MODE_MULTI = 1;
}
