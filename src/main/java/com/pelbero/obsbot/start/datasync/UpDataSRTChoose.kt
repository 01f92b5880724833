package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager

/**
 * A null list leaves the database and the camera untouched.
 */
suspend fun upDataSRTChoose(list: MutableList<ConfigSRTBean>?, time: Long) {
    if (list == null) {
        return
    }
    DBHelper.getInstance().getConfigSRTBeanDao().updateUsers(list)
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据更新03")
    val loginToken = AccountManager.obtain().getUserLoginTokenBean()
    val userId = loginToken?.user_id ?: ""
    // Without a user id the timestamp is not stamped, but the camera is still synced.
    if (!TextUtils.isEmpty(userId)) {
        val roomSRTResult = SRTDataSyncManager.getRoomSRTData(userId)
        val roomSRTEntity = roomSRTResult?.srtQueryResponse
        if (roomSRTEntity != null) {
            // Stamping time makes the local data count as newer in the next cloud comparison.
            roomSRTEntity.timestamp = time
            DBHelper.getInstance().getSRTQueryEntityDao().update(roomSRTEntity)
        }

    }
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "数据库更新选中情况成功  $list")

    SRTDataSyncManager.syncCurrentData2Camera(time)
}
