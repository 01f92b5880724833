/*
 * Callback interface through which an EventState is delivered to the implementer.
 */
package com.pelbero.obsbot.start.utils

interface QueryBackListener {
    fun stateCallback(state: EventState)
}
