/*
 * Single-method callback for a click with no arguments.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

interface OnClickListener {
    fun click()
}
