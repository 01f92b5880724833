/*
 * Integer codes for camera event pushes, in two groups: common events numbered 0 to 18 plus 22,
 * and warning events numbered 0 to 2 plus 19. Both groups start at 0, so the same number means
 * different events in each group. A received code can only be read together with the group it came
 * from.
 */
package com.pelbero.obsbot.smart.remocontract.utils;

public class CameraEventPushConstants {
    public static final int REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_START = 0;// #摄像头模式切换开始
    public static final int REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_END_SUCCESS = 1;//# 摄像头模式切换结束成功
    public static final int REMO_CAMERA_COMMON_EVENT_MEDIA_SWITCH_END_FAILED = 2;//# //摄像头模式切换结束失败
    public static final int REMO_CAMERA_COMMON_EVENT_OP_DELAY_START = 3;//# 操作延时开始，如延时录像，延时拍照
    public static final int REMO_CAMERA_COMMON_EVENT_OP_DELAY_END = 4;//# 操作延时结束，如延时录像，延时拍照
    public static final int REMO_CAMERA_COMMON_EVENT_RECORD_END = 5;//# 录像结束
    public static final int REMO_CAMERA_COMMON_EVENT_PRERECORD_START = 6;//# 启动预录
    public static final int REMO_CAMERA_COMMON_EVENT_PRERECORD_BUFFER_FULL = 7;//# 预录BUFFER满了，开始循环覆盖
    public static final int REMO_CAMERA_COMMON_EVENT_RECORD_FILE_SPLIT = 8;//# 录像自动文件分割
    public static final int REMO_CAMERA_COMMON_EVENT_NDI_CLIENT_CONNECT = 9;//# 有NDI客户端连接上
    public static final int REMO_CAMERA_COMMON_EVENT_RTSP_CLIENT_CONNECT = 10;//# 有RTSP客户端连接上
    public static final int REMO_CAMERA_COMMON_EVENT_AUTO_FLIP = 11;// 自动翻转产生
    public static final int REMO_CAMERA_COMMON_EVENT_ZOOM_AUTO_END = 12;// 自动zoom结束
    public static final int REMO_CAMERA_COMMON_EVENT_AF_END = 13;// AF对焦结束
    public static final int REMO_CAMERA_COMMON_EVENT_SD_FORMAT_END_SUCCESS = 14;// SD卡格式化成功结束
    public static final int REMO_CAMERA_COMMON_EVENT_SD_FORMAT_END_FAILED = 15;// SD卡格式化失败结束
    public static final int REMO_CAMERA_COMMON_EVENT_ENTER_STR = 16; // 进入STR低功耗模式
    public static final int REMO_CAMERA_COMMON_EVENT_REBOOT = 17; // 重启
    public static final int REMO_CAMERA_COMMON_LOWPOWER_AUTO_POWEROFF = 18; // 低电量自动关机
    /**
     * Common codes 19 to 21 are not assigned here, so 22 stands alone after 18.
     */
    public static final int REMO_CAMERA_COMMON_EVENT_WORKMODE_SWITCH = 22; // 工作模式切换

    /**
     * Reuses 0, which in the common group is media switch start.
     */
    public static final int REMO_CAMERA_WARNING_EVENT_SD_LOW_SPEED = 0;// 卡写速度太慢
    public static final int REMO_CAMERA_WARNING_EVENT_SD_FRAGMENT_SEVERELY = 1;// 卡碎片太严重
    public static final int REMO_CAMERA_WARNING_EVENT_SD_FILE_REPAIR_FAILED = 2;// 卡文件修复失败
    /**
     * Value 19 is not assigned in the common group.
     */
    public static final int REMO_CAMERA_WARNING_EVENT_SD_FILE_REPAIR_SUCCESS = 19;// 卡文件修复成功


}
