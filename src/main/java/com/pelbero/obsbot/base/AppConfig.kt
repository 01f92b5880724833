/*
 * Global mutable settings; isDebugMode just returns isModeDebug, whose getter adds nothing.
 */
package com.pelbero.obsbot.base

import kotlin.jvm.JvmField

object AppConfig {
    @JvmField
    var CLICK_DOUBLE_TIME_OUT = 550

    var isModeDebug: Boolean = false
        get() {
            return field
        }

    fun isDebugMode(): Boolean {
        return isModeDebug
    }


}
