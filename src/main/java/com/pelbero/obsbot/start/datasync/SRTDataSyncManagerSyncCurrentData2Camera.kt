package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
import com.pelbero.obsbot.start.account.AccountManager

suspend fun SRTDataSyncManager.syncCurrentData2Camera(time: Long) {
    val userId = AccountManager.obtain().userLoginTokenBean?.user_id ?: ""

    // Without a logged-in user id, nothing is pushed to the camera.
    if (TextUtils.isEmpty(userId)) {
        return
    }
    val roomSRTData = SRTDataSyncManager.getRoomSRTData(userId)
    SRTDataSyncManager.syncData2Camera(roomSRTData, time)
}
