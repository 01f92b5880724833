/*
 * Logging helpers for device network setup that write through logging.Logger, prefixing the thread
 * name and GROUP with no separator between them, e.g. "线程:main***设备配网  msg". Activity and camera
 * variants add ITEM_ACTIVITY or ITEM_CAMERA after GROUP. The error variants use Logger.error, and
 * the rest use Logger.i.
 */
package com.pelbero.obsbot.smart.remocontract

import logging.Logger

import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent

object NetAdapterManager {
    val GROUP = "***设备配网"
    val ITEM_ACTIVITY = "###AITEM_ACTIVITY"
    val ITEM_CAMERA = "###ITEM_CAMERA"

    //倒计时间隔
    const val COUNT_DOWN_INTERVAL = 1500

    //连接wifi超时
    const val BIND_WIFI_TIME_OUT = 3000
    /**
     * Marks process steps with "过程" and a trailing run of asterisks so they stand out.
     */
    fun adapterNetProcess(msg: String) {
        logging.Logger.i("线程:${Thread.currentThread().name}$GROUP   过程 $msg***************************")
    }

    fun adapterNet(msg: String) {
        logging.Logger.i("线程:${Thread.currentThread().name}$GROUP  $msg")
    }

    /**
     * adapterNet, adapterNetAp and adapterNetSta produce identical lines, so output alone does not
     * show which one was called.
     */
    fun adapterNetAp(msg: String) {
        logging.Logger.i("线程:${Thread.currentThread().name}$GROUP  $msg")
    }

    fun adapterNetError(msg: String) {
        logging.Logger.error("线程:${Thread.currentThread().name}$GROUP  $msg")
    }

    fun adapterNetSta(msg: String) {
        logging.Logger.i("线程:${Thread.currentThread().name}$GROUP  $msg")
    }

    fun adapterActivity(msg: String) {
        logging.Logger.i("线程:${Thread.currentThread().name}$GROUP $ITEM_ACTIVITY  $msg")
    }

    fun adapterActivityError(msg: String) {
        logging.Logger.error("线程:${Thread.currentThread().name}$GROUP $ITEM_ACTIVITY  $msg")
    }

    fun adapterCamera(msg: String) {
        logging.Logger.i("线程:${Thread.currentThread().name}$GROUP $ITEM_CAMERA  $msg")
    }

    /**
     * Only logs the event at error level, and a null event is printed as "null".
     */
    fun dealChangeDirection(mDeviceTipEvent: DeviceTipEvent?) {
        Logger.error("数据测试==== 接收到0x071  parserEvent()  mDeviceTipEvent=" + mDeviceTipEvent)
    }

}
