/*
 * Holds one app-wide mutable flag, isSRTOpen, which starts false.
 */
package com.pelbero.obsbot.smart.remocontract.utils

object CameraSettingConfig {
    var isSRTOpen: Boolean = false
}
