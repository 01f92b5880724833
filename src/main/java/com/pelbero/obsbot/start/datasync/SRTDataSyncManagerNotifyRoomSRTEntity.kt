package com.pelbero.obsbot.start.datasync

import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.SRTQueryEntity
import com.pelbero.obsbot.start.account.AccountManager

/**
 * Returns the row id of the current user's SRTQueryEntity, inserting a new row when none is stored
 * yet.
 */
suspend fun SRTDataSyncManager.notifyRoomSRTEntity(openPattern: String, time: Long): Long {
    var entityId: Long? = 0L
    //判断房间是否已经保存了当前SRT数据了
    //查询当前数据库中是不是存在当前的数据
    val userId = AccountManager.obtain().userLoginTokenBean?.user_id ?: ""
    val roomSRTData = SRTDataSyncManager.getRoomSRTData(userId)
    val queryResponse = roomSRTData?.srtQueryResponse
    // An srtId of 0 counts as not saved yet, so a new row is inserted.
    if (queryResponse == null || queryResponse.srtId == 0L) {
        val srtQueryEntity = SRTQueryEntity()
        srtQueryEntity.timestamp = time
        srtQueryEntity.open_pattern = openPattern
        srtQueryEntity.userId = userId
        // srt_open_state is only set on insert; updates keep the stored value.
        srtQueryEntity.srt_open_state =
            CameraSRTDataSyncManager.srtResponse?.isSrt_open_state ?: false
        entityId = DBHelper.getInstance().getSRTQueryEntityDao().insert(srtQueryEntity)
    } else {
        queryResponse.open_pattern = openPattern
        queryResponse.timestamp = time
        DBHelper.getInstance().getSRTQueryEntityDao().update(queryResponse)
        entityId = queryResponse.srtId

    }
    return entityId
}
