/*
 * Carries an event type plus an integer argument; arg is declared in the body, so data-class
 * equality ignores it.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

data class LiveCommonEvent(val eventType: String = "") {
    companion object {
        const val BOOT_UP_PLATFORM_SELECT_NOTIFY: String = "BOOT_UP_PLATFORM_SELECT_NOTIFY"
    }

    var arg: Int = 0
}
