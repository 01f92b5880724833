/*
 * Declares five query outcome constants, with no fields or behavior attached.
 */
package com.pelbero.obsbot.start.utils

enum class EventState {
    QUERY_SUCCESS,
    QUERY_FAIL,

    QUERY_OUTTIME,
    QUERY_NO_BACK,
    QUERY_NO_EXCEPTION
}
