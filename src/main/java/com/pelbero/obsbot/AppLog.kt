/*
 * Formats each log line as thread name, group, simple class name and message joined with "|". It
 * then sends the line either to android.util.Log under the one fixed TAG (w, i, d) or to
 * logging.Logger (logD, logE, logDeviceError). The GROUP_ constants are the labels callers pass as
 * group. Both looper methods drop their input.
 */
package com.pelbero.obsbot

import android.util.Log
import logging.Logger

object AppLog {
    const val TAG = "remotail"
    /**
     * The looper methods below do not read this flag; they are empty whether it is true or false.
     */
    const val loopMessageOpen = false

    const val GROUP_WIFI = "GROUP_WIFI"

    const val GROUP_APP = "GROUP_APP"


    const val GROUP_UDP = "GROUP_UDP"

    const val GROUP_DNS = "GROUP_DNS"//域名

    const val GROUP_OTA = "GROUP_OTA"


    const val GROUP_DEVICE_STATUS = "GROUP_DEVICE_STATUS"


    const val GROUP_STATE_LISTENER = "GROUP_STATE_LISTENER"
    const val GROUP_CONNECT_NET_LISTENER = "GROUP_CONNECT_NET_LISTENER"
    const val GROUP_CONNECT_DEVICE_MODE = "GROUP_CONNECT_DEVICE_MODE"
    const val GROUP_CONNECT_LISTENER = "GROUP_CONNECT_LISTENER"

    //设备预置位置
    const val GROUP_DEVICE_PRESET_POSITION = "GROUP_DEVICE_PRESET_POSITION"

    const val GROUP_CAMERA_CMD = "GROUP_CAMERA_CMD"

    //测试相机
    const val GROUP_CAMERA_TEST = "GROUP_CAMERA_TEST"

    //设备状态
    const val GROUP_DEVICE_STATE_ERROR = "DEVICE_STATE_ERROR"


    //设备循环消息
    const val GROUP_DEVICE_LOOPER_MESSAGE = "GROUP_DEVICE_LOOPER_MESSAGE"

    const val GROUP_API_NET = "GROUP_API_NET"

    /**
     * The value is LOG_VIEW, not the constant's name, so a log filter must match LOG_VIEW.
     */
    const val GROUP_VIEW = "LOG_VIEW"

    //不输出任何日志
    fun looper(clazz: Class<*>, group: String, msg: String) {
    }

    //不输出任何日志
    fun logLooper(clazz: Class<*>, group: String, msg: String) {
    }

    /**
     * Example: group GROUP_UDP from class Foo on thread main gives "线程:main|GROUP_UDP| Foo |msg"
     * at warn level under tag remotail. i and d differ only in level.
     */
    fun w(clazz: Class<*>, group: String, msg: String) {
        Log.w(
            TAG, "线程:" + Thread.currentThread().name + "|" + group + "| " + clazz.simpleName
                    + " |" + msg
        )
    }
    fun i(clazz: Class<*>, group: String, msg: String) {
        Log.i(
            TAG, "线程:" + Thread.currentThread().name + "|" + group + "| " + clazz.simpleName
                    + " |" + msg
        )
    }
    fun d(clazz: Class<*>, group: String, msg: String) {
        Log.d(
            TAG, "线程:" + Thread.currentThread().name + "|" + group + "| " + clazz.simpleName
                    + " |" + msg
        )
    }

    /**
     * No TAG is passed here; Logger gets the same prefix, built inline.
     */
    fun logD(clazz: Class<*>, group: String, msg: String) {
        Logger.debug("线程:" + Thread.currentThread().name + "|" + group + "| " + clazz.simpleName + " |" + msg)
    }

    fun logE(clazz: Class<*>, group: String, msg: String) {
        Logger.error("线程:" + Thread.currentThread().name + "|" + group + "| " + clazz.simpleName + " |" + msg)
    }

    //为了方便收集数据是常见的问题
    fun logDeviceError(clazz: Class<*>, group: String, msg: String) {
        // Adds DEVICE_STATE_ERROR, the same text as GROUP_DEVICE_STATE_ERROR, ahead of the
        // caller's group, so one label finds these lines whatever group is given.
        Logger.error("线程:" + Thread.currentThread().name + "|DEVICE_STATE_ERROR|" + group + "| " + clazz.simpleName + " |" + msg)
    }
}
