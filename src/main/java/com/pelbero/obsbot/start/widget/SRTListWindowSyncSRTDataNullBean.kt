package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager

private suspend fun SRTListWindow.syncSRTDataNullBean(pattern: String, time: Long, srtBean: ConfigSRTBean?) {
    // Passes null as the stored config, yet still sends srtBean and requires it non-null.
    SRTDataSyncManager.upDataSRTConfig(null, pattern, time, false)
    sendSRTConfindg2Camera(srtBean)
    SRTManager.apiChangeSRTMode("caller", time, srtBean!!.id, false, callback2)
}
