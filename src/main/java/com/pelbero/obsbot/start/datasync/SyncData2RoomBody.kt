package com.pelbero.obsbot.start.datasync

import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.database.entity.SRTQueryEntity
import com.pelbero.obsbot.database.entity.SRTQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.widget.SRTManager
import eventbus.LiveEventBus

private suspend fun syncData2RoomBody(time: Long, srtBean: SRTQueryResponse) {
    //保存数据到本地
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "*************************************  同步数据到Room  time时间=${time}")
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "*** 同步数据到Room数据库 timestamp= $time  data =$srtBean")
    val loginInfoBean = AccountManager.obtain().getUserLoginTokenBean()
    // Without a login the id falls back to an empty string, and all rows below are read and
    // written under that id.
    val userId = loginInfoBean?.getUser_id() ?: ""
    var srtId = 0L
    DBHelper.getInstance().run {
        //SRT主表
        val queryList = DBHelper.getInstance().srtQueryEntityDao.queryListById(userId)
        // No row yet for this user, so insert one and take srtId from the id the insert returns.
        if (queryList.isNullOrEmpty()) {
            val srtEntity = SRTQueryEntity().apply {
                isSrt_open_permission = srtBean.isSrt_open_permission
                isSrt_open_state = srtBean.isSrt_open_state
                open_pattern = srtBean.open_pattern
                //增加挂钩实体类
                this.userId = userId
                this.timestamp = time
            }
            srtId = DBHelper.getInstance().srtQueryEntityDao.insert(srtEntity)
        } else {
            val srtQueryEntity = queryList.first().srtQueryResponse
                ?: SRTQueryEntity().also { queryList.first().srtQueryResponse = it }
            srtId = srtQueryEntity.srtId
            srtQueryEntity.run {
                isSrt_open_permission = srtBean.isSrt_open_permission
                isSrt_open_state = srtBean.isSrt_open_state
                open_pattern = srtBean.open_pattern
                //增加挂钩实体类
                this.userId = userId
                this.timestamp = time
            }
            DBHelper.getInstance().srtQueryEntityDao.update(srtQueryEntity)
        }
        //配置同步,先删除列表数据
        DBHelper.getInstance().configSRTBeanDao.deleteById(userId)
        val configSRTBeanList = mutableListOf<ConfigSRTBean>()
        srtBean.listener?.apply {
            // Every config row is linked to the main row by srtId and tagged by pattern: one
            // "listener", any number of "caller".
            this.srtId = srtId
            this.user_id = userId
            pattern = "listener"
            SRTDataSyncManager.insertReady(this)
            configSRTBeanList.add(this)
        }

        srtBean.caller?.forEach {
            it.srtId = srtId
            it.user_id = userId
            it.pattern = "caller"
            SRTDataSyncManager.insertReady(it)
            configSRTBeanList.add(it)
        }
        DBHelper.getInstance().configSRTBeanDao.insertList(configSRTBeanList)
    }
    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据插入04")
    // Re-read from Room so the camera cache holds what was stored, not the incoming object.
    SRTDataSyncManager.getRoomSRTData(userId).apply {
        val timestamp = this?.srtQueryResponse?.timestamp
        val transData = SRTDataSyncManager.transSRTQueryResponse(this, timestamp)
        CameraSRTDataSyncManager.setSrtResponse(transData)
        // Push to the camera only while SRT is not open there.
        if (!CameraSettingConfig.isSRTOpen()) {
            SRTManager.syncData2Camera(CameraSRTDataSyncManager.getSrtResponse())
        }
        LiveEventBus.get().with("SETTING_WINDOW_COMMON_KEY", String::class.java).post("SETTING_WINDOW_SRT_DATA_NOTIFY")
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncData2Room() SRT配置信息更新  =${CameraSRTDataSyncManager.getSrtResponse()}")
    }
}
