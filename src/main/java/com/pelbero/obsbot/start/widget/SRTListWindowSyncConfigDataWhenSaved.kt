package com.pelbero.obsbot.start.widget

import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager

private suspend fun SRTListWindow.syncConfigDataWhenSaved(
    bean: ConfigSRTBean?,
    time: Long, ignoreSendData2Camera: Boolean
) {
    // Order: save the bean, reload the room's data, sync all of it to the camera.
    SRTDataSyncManager.saveOrUpdateConfigSRT(bean, time, "listener")
    val userId = AccountManager.obtain().userLoginTokenBean?.user_id
    // With no login token, an empty user id is used.
    val allData = SRTDataSyncManager.getRoomSRTData(userId ?: "")
    SRTDataSyncManager.syncData2Camera(allData, time)
    SRTManager.windowSRTQueryResponse?.listener = bean
    // This flag skips only the single-bean send; the full sync above still runs.
    if (!ignoreSendData2Camera) {
        sendSRTConfindg2Camera(bean)
    }
    backEvent()
}
