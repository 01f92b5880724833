package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager

private suspend fun SRTListWindow.syncSRTData(srtBean: ConfigSRTBean?, pattern: String, time: Long) {
    SRTDataSyncManager.upDataSRTConfig(srtBean, pattern, time, false)
    sendSRTConfindg2Camera(srtBean)
    // Same steps as the caller variants, but switches to listener; srtBean must be non-null.
    SRTManager.apiChangeSRTMode("listener", time, srtBean!!.id, false, callback2)
}
