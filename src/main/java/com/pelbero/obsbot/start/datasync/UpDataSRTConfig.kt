package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager

suspend fun upDataSRTConfig(open_pattern: String, time: Long, needSave: Boolean, srtBean: ConfigSRTBean?) {
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room 更新模式切换  $open_pattern  time=$time")
    val loginToken = AccountManager.obtain().getUserLoginTokenBean()
    val userId = loginToken?.user_id ?: ""
    // Without a logged-in user nothing is stored and the camera is not synced.
    if (TextUtils.isEmpty(userId)) {
        return
    }
    val isCloud = SRTDataSyncManager.notifyRoomSRTEntity(open_pattern, time)
    if (needSave) {
        if (srtBean != null) {
            srtBean.user_id = userId
            // A non-null result from notifyRoomSRTEntity becomes the bean's srtId.
            if (isCloud != null) {
                srtBean.srtId = isCloud
            }
            // An entityId of 0 means the bean has no stored row yet, so it is inserted.
            if (srtBean.entityId == 0L) {
                DBHelper.getInstance().getConfigSRTBeanDao().insert(srtBean)
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据插入02")
            } else {
                DBHelper.getInstance().getConfigSRTBeanDao().updateUsers(srtBean)
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据更新02")
            }

            SRTDataSyncManager.notifyRoomSRTEntity(open_pattern, time)
        }
    }
    SRTDataSyncManager.syncCurrentData2Camera(time)
}
