package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.start.datasync.SRTDataSyncManager

/**
 * callers may be null when no window query response is held.
 */
private suspend fun upDataSRTChooseFromWindow(time: Long) {
    val callers = SRTManager.windowSRTQueryResponse?.caller
    run {
        SRTDataSyncManager.upDataSRTChoose(callers, time)
    }
}
