/*
 * Debug logging helpers that prefix each message with the current thread's name. Each one logs
 * only when AppConfig.isDebugMode() is true and the compile-time switches allow it. The tag
 * strings below are shared mutable values.
 */
package com.pelbero.obsbot.log

import android.util.Log
import com.pelbero.obsbot.base.AppConfig
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object UnitTest {

    private const val TAG = "======TEST======"
    private const val TEMP_TAG = "======TEMP======"
    /**
     * IGNORE_DEBUG only silences logTest(msg), while IGNORE_TEST silences every gated method here.
     */
    const val IGNORE_DEBUG = false
    const val IGNORE_TEST = false

    @JvmStatic
    fun logTemp(msg: String) {
        if (AppConfig.isDebugMode() && !IGNORE_TEST) {
            // Logs at error level under TEMP_TAG, whereas logTest(msg) logs at info level under
            // TAG.
            Log.e(TEMP_TAG, "线程:${Thread.currentThread().name}    ,$msg")
        }
    }

    @JvmStatic
    fun logTemp(tag: String?, msg: String) {
        if (AppConfig.isDebugMode() && !IGNORE_TEST) {
            // The tag may be null and is handed to Log.w unchanged.
            Log.w(tag, "线程:${Thread.currentThread().name}    ,$msg")
        }
    }

    @JvmStatic
    fun logTest(msg: String) {
        if (AppConfig.isDebugMode() && !IGNORE_DEBUG && !IGNORE_TEST) {
            Log.i(TAG, "线程:${Thread.currentThread().name}    ,$msg")
        }
    }

    // Intentionally does nothing.
    @JvmStatic
    fun logTest(tag: String?, msg: String?) {
    }


    @JvmStatic
    fun logWarn(msg: String) {
        if (AppConfig.isDebugMode() && !IGNORE_TEST) {
            // Logs at error level, not warn level, under the same TAG as logTest.
            Log.e(TAG, "线程:${Thread.currentThread().name}    ,$msg")
        }
    }

    @JvmField
    var DEVICE_TAG: String = "DEVICE_TAG"

    @JvmField
    var MULTI_TAG: String = "MULTI_TAG"

    @JvmField
    var DATA_SYNC: String = "DATA_SYNC"

    @JvmField
    var DATA_SYNC_PRESET: String = "DATA_SYNC_PRESET"

    @JvmField
    var DATA_SYNC_SRT: String = "DATA_SYNC_SRT"
    @JvmField
    var LOG_COMMON_SRT_DATA_SYNC: String = "LOG_COMMON_SRT_DATA_SYNC"

    @JvmField
    var VERTICAL_TAG: String = "VERTICAL_TAG"

    @JvmField
    var VERTICAL_TAG_ALL: String = "VERTICAL_TAG_ALL"

    @JvmField
    var VERTICAL_TAG_ALL_TEST: String = "VERTICAL_TAG_ALL_TEST"

    @JvmField
    var TEMP_TEST: String = "TEMP_TEST"


    @JvmField
    var CAMERA_CONFIG: String = "CAMERA_CONFIG"

    @JvmField
    var PRESET_TAG: String = "PRESET_TAG"

    @JvmField
    var MULTI_STATUS_TAG: String = "MULTI_STATUS_TAG"

    @JvmField
    var LIVE_PUSH: String = "LIVE_PUSH"
}
