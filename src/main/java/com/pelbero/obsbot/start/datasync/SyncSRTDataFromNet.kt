package com.pelbero.obsbot.start.datasync

import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.widget.SRTManager

/**
 * Reconciles the local Room SRT data with the cloud copy by timestamp; the side with the newer
 * timestamp overwrites the other.
 */
suspend fun syncSRTDataFromNet(ignoreCamera: Boolean = false) {
    val loginToken = AccountManager.obtain().getUserLoginTokenBean()
    val userId = loginToken?.user_id ?: ""

    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络")
    val time = System.currentTimeMillis()
    val roomSRTResult = SRTDataSyncManager.getRoomSRTData(userId)
    val roomTime = roomSRTResult?.srtQueryResponse?.timestamp
    val netSRTQueryResponse = SRTManager.getNetSRTQueryResponse()
    // Neither side has data, so there is nothing to reconcile.
    if (roomTime == null && netSRTQueryResponse == null) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络 room 和 net 都为空")
        return
    } else if (roomTime == null || netSRTQueryResponse == null) {//一个为空，另一个有数据
        if (netSRTQueryResponse == null) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络 网络与Room任一为空  同步Room数据到云端")
            SRTDataSyncManager.syncData2Net(roomSRTResult, roomSRTResult?.srtQueryResponse?.timestamp ?: time)
            return
        }

        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络 网络与Room任一为空  同步云端数据到Room")
        // Only the cloud has data, so it is copied into Room and, unless ignoreCamera, on to the
        // camera.
        var netTime = netSRTQueryResponse.latest_update_timestamp
        SRTDataSyncManager.syncData2Room(netSRTQueryResponse, netTime)
        if (ignoreCamera) {
            return
        }
        // Room is re-read after the write so the camera gets the rows just saved.
        val tempRoomSRTResult = SRTDataSyncManager.getRoomSRTData(userId)
        SRTDataSyncManager.syncData2Camera(tempRoomSRTResult, netTime)
        return
    }

    // 网络和Room都有数据
    var netTime = netSRTQueryResponse.latest_update_timestamp
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络  roomTime =$roomTime    netTime时间=$netTime")
    // Local timestamp newer than the cloud's: push Room data up.
    if (roomTime > netTime) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络  同步room数据到云端")
        SRTDataSyncManager.syncData2Net(roomSRTResult, roomTime)
    } else if (roomTime < netTime) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络  同步云端数据到Room")
        SRTDataSyncManager.syncData2Room(netSRTQueryResponse, netTime)
        if (ignoreCamera) {
            return
        }
        val tempRoomSRTResult = SRTDataSyncManager.getRoomSRTData(userId)
        SRTDataSyncManager.syncData2Camera(tempRoomSRTResult, netTime)
    } else if (roomTime > 0) {
        SRTDataSyncManager.syncData2Room(netSRTQueryResponse, netTime)
        if (ignoreCamera) {
            return
        }
        val tempRoomSRTResult = SRTDataSyncManager.getRoomSRTData(userId)
        SRTDataSyncManager.syncData2Camera(tempRoomSRTResult, netTime)
    }


}
