/*
 * Rounds a Float to two decimals by formatting it with Locale.ROOT, so the text always has a dot
 * separator that toFloat can parse; for example, 2.346f becomes "2.35" and then 2.35f.
 */
@file:JvmName("PresetModeManagerKt")

package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import java.util.Locale

fun Float.roundToTwoDecimalPlaces(): Float {
    val f = String.format(Locale.ROOT, "%.2f", this)
    return f.toFloat()
}
