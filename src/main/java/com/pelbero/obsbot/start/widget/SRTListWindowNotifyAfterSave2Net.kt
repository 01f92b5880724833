package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager

private suspend fun SRTListWindow.notifyAfterSave2Net(bean: ConfigSRTBean, time: Long) {
    // The config is updated before it is sent to the camera.
    SRTDataSyncManager.upDataSRTConfig(bean, "listener", time, true)
    sendSRTConfindg2Camera(bean)
}
