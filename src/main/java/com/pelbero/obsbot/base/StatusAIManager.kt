/*
 * Process-wide flag for whether the focus box is showing.
 */
package com.pelbero.obsbot.base

object StatusAIManager {

    var focusBoXShowing = false
}
