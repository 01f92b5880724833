/*
 * Declares a single no-argument callback; implementers define what returning does.
 */
package com.pelbero.obsbot.start.utils

interface BackListener {
    fun goBackNormalSettingPage()
}
