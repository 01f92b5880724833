/*
 * Supplies group-name constants that callers pass as the group argument, so connection-mode,
 * listener, network, state, looper, preset, view and status logs can be told apart when filtered.
 * logDeviceError also stamps a shared error group, and the two looper methods are gated by one
 * flag.
 */
package com.pelbero.obsbot

import android.util.Log

/**
 * Every method writes lines as "thread name|group|class simple name|message", so output can be
 * filtered by thread and group. Only d and looper go to the Android log under TAG; the rest go
 * through logging.Logger.
 */
object DeviceConnectLog {
    //连接 设备的日志
    const val TAG = "remotail"
    const val GROUP_CONNECT_DEVICE_MODE = "GROUP_CONNECT_DEVICE_MODE"
    const val GROUP_CONNECT_LISTENER = "GROUP_CONNECT_LISTENER"
    const val GROUP_CONNECT_NET_LISTENER = "GROUP_CONNECT_NET_LISTENER"
    const val GROUP_STATE_LISTENER = "GROUP_STATE_LISTENER"
    const val GROUP_DEVICE_LOOPER_MESSAGE = "GROUP_DEVICE_LOOPER_MESSAGE"
    const val GROUP_DEVICE_PRESET_POSITION = "GROUP_DEVICE_PRESET_POSITION"
    const val GROUP_VIEW = "LOG_VIEW"
    const val GROUP_DEVICE_STATE_ERROR = "DEVICE_STATE_ERROR"
    const val GROUP_DEVICE_STATUS = "GROUP_DEVICE_STATUS"
    fun d(clazz: Class<*>, group: String, msg: String) {
        Log.d(
            TAG,
            "线程:${Thread.currentThread().name}|$group| ${clazz.simpleName} |$msg"
        )
    }

    /**
     * Despite the D in its name, this writes at info level through Logger.i.
     */
    fun logD(clazz: Class<*>, group: String, msg: String) {
        logging.Logger.i(
            "线程:${Thread.currentThread().name}|$group| ${clazz.simpleName} |$msg"
        )
    }

    /**
     * A caller's group goes after GROUP_DEVICE_STATE_ERROR, so each line has two group fields,
     * e.g. "线程:main|DEVICE_STATE_ERROR|GROUP_CONNECT_LISTENER| Foo |lost", and all device errors
     * share one searchable group.
     */
    fun logDeviceError(clazz: Class<*>, group: String, msg: String) {
        logging.Logger.error(
            "线程:${Thread.currentThread().name}|$GROUP_DEVICE_STATE_ERROR|$group| ${clazz.simpleName} |$msg"
        )
    }

    fun logE(clazz: Class<*>, group: String, msg: String) {
        logging.Logger.error(
            "线程:${Thread.currentThread().name}|$group| ${clazz.simpleName} |$msg"
        )
    }

    /**
     * A val set to true, so logLooper and looper both log; setting it false silences both while d,
     * logD, logE and logDeviceError keep logging.
     */
    val loopMessageOpen = true
    fun logLooper(clazz: Class<*>, group: String, msg: String) {
        if (loopMessageOpen) {
            logging.Logger.i(
                "线程:${Thread.currentThread().name}|$group| ${clazz.simpleName} |$msg"
            )
        }
    }

    fun looper(clazz: Class<*>, group: String, msg: String) {
        if (loopMessageOpen) {
            Log.d(
                TAG,
                "线程:${Thread.currentThread().name}|$group| ${clazz.simpleName} |$msg"
            )
        }
    }
}
