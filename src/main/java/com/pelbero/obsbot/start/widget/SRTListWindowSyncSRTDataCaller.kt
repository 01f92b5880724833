package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager

private suspend fun SRTListWindow.syncSRTDataCaller(pattern: String, time: Long, srtBean: ConfigSRTBean?) {
    SRTDataSyncManager.upDataSRTConfig(srtBean, pattern, time, false)
    sendSRTConfindg2Camera(srtBean)
    // srtBean must be non-null; the !! throws only after the update and camera send.
    SRTManager.apiChangeSRTMode("caller", time, srtBean!!.id, false, callback2)
}
