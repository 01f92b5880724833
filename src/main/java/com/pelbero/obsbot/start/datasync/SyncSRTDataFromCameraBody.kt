package com.pelbero.obsbot.start.datasync

import com.google.gson.Gson
import com.pelbero.obsbot.database.entity.SRTQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager
import app.util2.Md5Utils

private suspend fun syncSRTDataFromCameraBody() {
    val loginInfoBean = AccountManager.obtain().getUserLoginTokenBean()
    val userId = loginInfoBean?.getUser_id() ?: ""
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM相机")
    // Used only when Room holds no timestamp and camera data is unusable.
    val timestamp = System.currentTimeMillis()
    val stringBuilder = StringBuilder()
    CameraSRTDataSyncManager.getBytesList().forEach {
        UnitTest.logTemp(UnitTest.DATA_SYNC, "  下载的数据 size =${it.size}")
        // Chunks are joined as text before parsing; a JSON split across chunks still parses.
        stringBuilder.append(String(it))
    }
    val response = stringBuilder.toString()
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "下载的数据为 MD5=${Md5Utils.md5OfString(response)}")
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据从相机下载 =${response}")
    val gson = Gson()
    // Unparsable JSON becomes null and is handled like no camera data.
    val cameraData = try {
        gson.fromJson<SRTQueryResponse>(response, SRTQueryResponse::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    SRTDataSyncManager.getRoomSRTData(userId).let {
        val roomSRTEntity = it

        val roomSRTQueryResponse = roomSRTEntity?.srtQueryResponse
        if (roomSRTQueryResponse == null && cameraData == null) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据 相机与Room都为空 ")
        } else if (roomSRTQueryResponse != null && cameraData != null) {
            val cameraTime = cameraData.latest_update_timestamp
            val roomTime = roomSRTQueryResponse.timestamp
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据 相机与Room不为空  roomTime =${roomTime}    cameraTime时间=$cameraTime")
            // The newer side overwrites the older; equal timestamps count as in sync and nothing
            // is written.
            if (roomTime > cameraTime) {
                SRTDataSyncManager.syncData2Camera(roomSRTEntity, roomTime)
            } else if (roomTime < cameraTime) {
                SRTDataSyncManager.syncData2Room(cameraData, cameraTime)
            }
        } else {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据 相机与Room任一为空 ")
            // Camera data stamped 0 counts as empty, so Room is pushed to the camera instead.
            if (cameraData != null && cameraData.latest_update_timestamp != 0L) {
                val cameraTime = cameraData.latest_update_timestamp
                SRTDataSyncManager.syncData2Room(cameraData, cameraTime)
            } else {
                val roomTime = roomSRTQueryResponse?.timestamp
                if (roomTime == null) {
                    SRTDataSyncManager.syncData2Camera(roomSRTEntity, timestamp)
                } else {
                    SRTDataSyncManager.syncData2Camera(roomSRTEntity, roomTime)
                }

            }
        }
    }


}
