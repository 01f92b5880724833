/*
 * Defines integer codes for device notices. Codes 1 to 9 cover chip and link failures, 10 to 23
 * battery and SD card states, and 24 to 32 live streaming, microphone and connection notices. Two
 * stream status values, 900 and 901, are kept apart from these. A separate set of level values, 1
 * to 3, grades a notice as information, warning or error. The DeviceTipLevel annotation, built on
 * AndroidX IntDef, lets lint flag an int argument or field given a value outside its list.
 */
package com.pelbero.obsbot.smart.remocontract.utils;

import androidx.annotation.IntDef;

//###################错误状态种类
public class ShowCameraExceptionCategory {
    public static final int GIMBAL_COMMUNICATE_ERROR = 1;//# 云台芯片通信异常
    public static final int AI_COMMUNICATE_ERROR = 2;//# AI芯片通信异常
    public static final int BATTERY_COMMUNICATE_ERROR = 3;//# 锂电池通信异常
    public static final int LENS_COMMUNICATE_ERROR = 4;//# 镜头芯片通信异常
    public static final int SENSOR_ERROR = 5;//# 传感器芯片通信异常
    public static final int MEDIA_ERROR = 6;//# Mairdia芯片通信异常
    public static final int TOF_COMMUNICATE_ERROR = 7;//# TOF通信异常
    public static final int BT_COMMUNICATE_ERROR = 8;//# BT通信异常
    public static final int OVER_TEMPERATURE = 9;//# 过温度
    /**
     * A general low-battery code; codes 22 and 23 carry the 10% and 5% thresholds.
     */
    public static final int LOW_BATTERY = 10;  // 低电量
    public static final int SD_FORMATTING = 11;
    public static final int SD_FILE_SYSTEM_FS_UNSUPPORT = 12;
    public static final int SD_LOW_SPEED_LEVEL = 13;
    public static final int SD_MOUNT_ERROR = 14; //sd卡挂载失败。
    public static final int REMO_STORAGE_STATUS_NO_PARTITION = 15; //sd卡无分区。
    public static final int SD_INIT = 16; //sd初始化
    public static final int SD_WRITE_PROTECT = 17; //写保护
    public static final int SD_WRITE_LOW_SPEED = 18; //写速度慢
    public static final int FIX_FILE_FAILED = 19; //用于表示某操作状态下的临时提示。不用于提示"出现了报错"
    public static final int SD_NOT_INSERT = 20; //sd卡不存在
    public static final int SD_WRITE_FULL = 21; //sd卡写满了
    public static final int LOW_BATTERY_10 = 22;// 低电量 10%
    public static final int LOW_BATTERY_5 = 23;//低电量 5%
    public static final int LIVE_PUSH_STREAM_FAILED = 24;//直播推流失败
    public static final int LIVE_NETWORK_EXCEPTION = 25;  //直播网络异常
    public static final int LIVE_STA_CLOSE_APP = 26;   //STA模式下关闭ap
    public static final int MIC_INSERT_IN = 27; // 麦克风插入。
    public static final int MIC_INSERT_OUT = 28; // 麦克风移除。
    public static final int ROTATE_BASE_CONNECT = 29;//蓝牙底盘已经连接
    public static final int REMOTE_CONTROL_CONNECT = 30;//遥控器连接提示
    public static final int SMART_MONITOR_CONNECT = 31;//智能影像系统连接
    public static final int AI_TRACK_MISS_TARGET = 32;//AI丢失人提醒
    /**
     * Far above the notice range and left out of DeviceTipLevel, so lint flags these when passed
     * where that annotation is required.
     */
    public static final int REMO_LIVE_STREAM_STATUS_PREPARING_VALUE = 900; //推流状态。准备中
    public static final int REMO_LIVE_STREAM_STATUS_RETRYING_VALUE = 901; //推流状态。重试中

    /**
     * Levels reuse values 1 to 3, which are also the first three notice codes, so a bare number
     * cannot show which set it belongs to.
     */
    public static final int INFO_LEVEL = 1; //信息
    public static final int WARN_LEVEL = 2; //注意
    public static final int ERROR_LEVEL = 3; //异常

    /**
     * Lists every code from 1 to 32 but neither the stream status values nor the levels; since no
     * flag attribute is set, lint also flags bitwise combinations.
     */
    @IntDef({GIMBAL_COMMUNICATE_ERROR,        //# 云台芯片通信异常
            AI_COMMUNICATE_ERROR,         //# AI芯片通信异常
            BATTERY_COMMUNICATE_ERROR,   //# 锂电池通信异常
            LENS_COMMUNICATE_ERROR,     //# 镜头芯片通信异常
            SENSOR_ERROR,              //# 传感器芯片通信异常
            MEDIA_ERROR,                //# Mairdia芯片通信异常
            TOF_COMMUNICATE_ERROR,   //# TOF通信异常
            BT_COMMUNICATE_ERROR,     //# BT通信异常
            OVER_TEMPERATURE,              //# 过温度
            LOW_BATTERY,               // 低电量
            SD_FORMATTING,               // 设备忙，正在格式化
            SD_FILE_SYSTEM_FS_UNSUPPORT, //文件系统不支持
            SD_LOW_SPEED_LEVEL, //sd卡速度等级太低
            SD_MOUNT_ERROR, //sd卡挂载失败
            REMO_STORAGE_STATUS_NO_PARTITION,//sd卡无分区
            SD_INIT, //sd初始化
            SD_WRITE_PROTECT, //写保护
            SD_WRITE_LOW_SPEED, //写速度慢
            FIX_FILE_FAILED, //用于显示某操作状态下的临时提示。不用于提示"出现了报错"
            SD_NOT_INSERT,    // Sd卡不存在
            SD_WRITE_FULL,    //sd卡写满了
            LOW_BATTERY_10, // 低电量 10%
            LOW_BATTERY_5,  //低电量 5%
            LIVE_PUSH_STREAM_FAILED,   //直播推流失败
            LIVE_NETWORK_EXCEPTION, //直播网络异常
            LIVE_STA_CLOSE_APP,  //STA模式下 ，直播连接断开
            MIC_INSERT_IN, // 麦克风插入。
            MIC_INSERT_OUT, // 麦克风移除。
            ROTATE_BASE_CONNECT,//底盘已经连接
            REMOTE_CONTROL_CONNECT,//遥控器连接提示
            SMART_MONITOR_CONNECT,//智能影像系统连接
            AI_TRACK_MISS_TARGET//AI丢失人提醒
    })
    public @interface DeviceTipLevel {
    }
}
