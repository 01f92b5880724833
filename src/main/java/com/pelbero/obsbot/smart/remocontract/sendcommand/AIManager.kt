/*
 * Holds one process-wide mutable flag, faceFramingSwitch, which starts false and is shared through
 * this singleton.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand

object AIManager {
    var faceFramingSwitch = false
}
