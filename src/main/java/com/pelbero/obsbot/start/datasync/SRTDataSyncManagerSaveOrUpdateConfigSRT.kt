package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager

suspend fun SRTDataSyncManager.saveOrUpdateConfigSRT(
    bean: ConfigSRTBean?,
    openPattern: String,
    time: Long
) {
    val loginTokenBean = AccountManager.obtain().userLoginTokenBean
    val user_id = loginTokenBean?.user_id ?: ""
    // Nothing is stored without a logged-in user id and a bean.
    if (TextUtils.isEmpty(user_id)) {
        return
    }
    if (bean == null) {
        return
    }
    // Makes sure the parent SRTQueryEntity row exists, so its id can be linked as srtId.
    val entityId = notifyRoomSRTEntity(openPattern, time)
    // An entityId of 0 means not inserted yet; after insert it holds the new row id, so later
    // calls update.
    if (bean.entityId == 0L) {
        if (entityId != null) {
            bean.srtId = entityId
            bean.user_id = user_id
            val long = DBHelper.getInstance().getConfigSRTBeanDao().insert(bean)
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据插入01")
            bean.entityId = long
        }
    } else {
        bean.user_id = user_id
        DBHelper.getInstance().getConfigSRTBeanDao().updateUsers(bean)
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据更新01")
    }
    // Writes open_pattern and timestamp to the parent row again after the bean is saved.
    notifyRoomSRTEntity(openPattern, time)

}
