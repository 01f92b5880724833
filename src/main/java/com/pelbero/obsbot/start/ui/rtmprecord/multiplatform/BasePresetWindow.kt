/*
 * Open base class that gives preset windows a back listener, which can be null.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import com.pelbero.obsbot.start.utils.BackListener

open class BasePresetWindow {
    var backListener: BackListener? = null
}
