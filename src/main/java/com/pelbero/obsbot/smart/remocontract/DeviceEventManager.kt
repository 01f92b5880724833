/*
 * Builds log lines for device network setup: each adapter method prefixes the calling thread name
 * and the GROUP tag, the camera variant also adds ITEM_CAMERA, and dealChangeDirection only writes
 * a warning containing the received event.
 */
package com.pelbero.obsbot.smart.remocontract

import logging.Logger
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent

object DeviceEventManager {

    val GROUP = "***设备配网"
    val ITEM_CAMERA = "###ITEM_CAMERA"


    //输出摄像头配网日志
    fun adapterCamera(msg: String) {
        Logger.log("线程:" + Thread.currentThread().name + GROUP + " " + ITEM_CAMERA + "  " + msg)
    }

    //输出网络配网日志
    fun adapterNet(msg: String) {
        Logger.log("线程:" + Thread.currentThread().name + GROUP + "  " + msg)
    }

    fun dealChangeDirection(mDeviceTipEvent: DeviceTipEvent?) {
        UnitTest.logWarn("数据测试==== 接收到0x071  parserEvent()  mDeviceTipEvent=$mDeviceTipEvent")
    }

    const val COUNT_DOWN_INTERVAL = 1500
    const val BIND_WIFI_TIME_OUT = 3000

}
