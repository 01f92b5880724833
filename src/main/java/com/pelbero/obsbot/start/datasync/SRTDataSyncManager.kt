/*
 * Reconciles one user's SRT streaming configuration among the Room database, the camera and a
 * cloud copy by comparing update timestamps and copying the newer side over the older one. Camera
 * data arrives as byte chunks in CameraSRTDataSyncManager.bytesList, and cloud data is read from
 * SRTManager.netSRTQueryResponse. Room holds an SRTQueryEntity header row plus ConfigSRTBean rows
 * tied to it by srtId and user_id. transSRTQueryResponse turns that Room form into an
 * SRTQueryResponse with one listener and a caller list, which is the shape sent to the camera and
 * cloud. The delete, choose and config edit methods write Room, stamp the header timestamp, then
 * push Room to the camera, and several paths overwrite the shared
 * CameraSRTDataSyncManager.srtResponse.
 */
package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
import java.io.ByteArrayOutputStream
import com.google.gson.Gson
import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.database.entity.SRTEntity
import com.pelbero.obsbot.database.entity.SRTQueryEntity
import com.pelbero.obsbot.database.entity.SRTQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import com.pelbero.obsbot.start.widget.SRTManager
import eventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remote.api.RemoteApi
import app.util2.Md5Utils

/**
 * 主要 SRT 的配置数据变更的时候需要做的几件事情；
 * 保证 Room 、 相机、 OBS 数据的一致性
 *
 */
object SRTDataSyncManager {

    /**
     * 同步 未登录时 操作的 相机SRT 数据到 localDB 当中去
     */
    fun syncSRTDataFromCamera(scope: CoroutineScope?) {
        // A null scope means nothing is launched. The suspend overload switches itself to
        // Dispatchers.IO, so starting on Main is harmless.
        scope?.launch(Dispatchers.Main) {
            syncSRTDataFromCamera()
        }
    }

    fun syncSRTDataFromNet(ignoreCamera: Boolean, scope: CoroutineScope?) {
        // With a null scope the cloud sync is skipped silently. ignoreCamera is passed through
        // unchanged to the suspend overload.
        scope?.launch(Dispatchers.Main) {
            syncSRTDataFromNet(ignoreCamera)
        }
    }

    suspend fun syncSRTDataFromCamera(): Unit = withContext(Dispatchers.IO) {
        // When no user is logged in, the id falls back to an empty string and every Room lookup
        // below uses that key.
        val loginInfoBean = AccountManager.obtain().getUserLoginTokenBean()
        val userId = loginInfoBean?.getUser_id() ?: ""
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM相机")
        // This clock value is used as the stamp only when neither the camera nor Room supplies a
        // timestamp (the branch at the bottom).
        val timestamp = System.currentTimeMillis()
        val downloaded = ByteArrayOutputStream()
        CameraSRTDataSyncManager.bytesList.forEach {
            UnitTest.logTemp(UnitTest.DATA_SYNC, "  下载的数据 size =${it?.size}")
            // Chunks are joined as bytes before decoding and parsing; a JSON split across chunks still parses.
            if (it != null) downloaded.write(it)
        }
        // Kotlin's String(ByteArray) decodes as UTF-8. The full text is logged along with its MD5
        // so downloads can be compared in logs.
        val response = String(downloaded.toByteArray())
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "下载的数据为 MD5=${Md5Utils.md5OfString(response)}")
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据从相机下载 =${response}")
        val gson = Gson()
        // Malformed JSON is caught and becomes null, so a bad download is handled the same as no
        // camera data.
        val cameraData = try {
            gson.fromJson<SRTQueryResponse>(response, SRTQueryResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Decision table: neither side means no action; both sides means the newer timestamp wins,
        // e.g. room 1000 and camera 2000 calls syncData2Room(camera, 2000), while equal timestamps
        // change nothing; only one side falls to the else branch.
        getRoomSRTData(userId).let { roomSRTEntity ->
            val roomSRTQueryResponse = roomSRTEntity?.srtQueryResponse
            if (roomSRTQueryResponse == null && cameraData == null) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据 相机与Room都为空 ")
            } else if (roomSRTQueryResponse != null && cameraData != null) {
                val cameraTime = cameraData.latest_update_timestamp
                val roomTime = roomSRTQueryResponse.timestamp
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据 相机与Room不为空  roomTime =${roomTime}    cameraTime时间=$cameraTime")
                if (roomTime > cameraTime) {
                    syncData2Camera(roomSRTEntity, roomTime)
                } else if (roomTime < cameraTime) {
                    syncData2Room(cameraData, cameraTime)
                }
            } else {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据 相机与Room任一为空 ")
                // Camera data counts only when its timestamp is nonzero; camera data stamped 0 is
                // treated like no data, and Room is pushed to the camera instead.
                if (cameraData != null && cameraData.latest_update_timestamp != 0L) {
                    val cameraTime = cameraData.latest_update_timestamp
                    syncData2Room(cameraData, cameraTime)
                } else {
                    // A null roomTime means Room has no header. In that case the download-time
                    // clock is used, and syncData2Camera with a null entity clears the shared
                    // srtResponse and uploads nothing.
                    val roomTime = roomSRTQueryResponse?.timestamp
                    if (roomTime == null) {
                        syncData2Camera(roomSRTEntity, timestamp)
                    } else {
                        syncData2Camera(roomSRTEntity, roomTime)
                    }

                }
            }
        }
    }

    /**
     * 1. 先获取云上的数据
     * 2. 判断请求的状态 是否成功 ；如果成功，则保存到 Room Camera OBS
     */
    suspend fun syncSRTDataFromNet(ignoreCamera: Boolean): Unit = withContext(Dispatchers.IO) {
        val loginToken = AccountManager.obtain().getUserLoginTokenBean()
        val userId = loginToken?.user_id ?: ""

        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络")
        val time = System.currentTimeMillis()
        // Room is read once here for the comparison. After syncData2Room rewrites the rows, Room
        // is read again so that the camera receives the stored form, not this snapshot.
        val roomSRTResult = getRoomSRTData(userId)
        val roomTime = roomSRTResult?.srtQueryResponse?.timestamp
        val netSRTQueryResponse = SRTManager.netSRTQueryResponse
        if (roomTime == null && netSRTQueryResponse == null) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络 room 和 net 都为空")
            return@withContext
        } else if (roomTime == null || netSRTQueryResponse == null) {//一个为空，另一个有数据
            // Here exactly one side is missing, because the both-null case returned above.
            if (netSRTQueryResponse == null) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络 网络与Room任一为空  同步Room数据到云端")
                // In this branch roomTime is non-null, so the upload carries Room's own timestamp.
                syncData2Net(roomSRTResult, roomSRTResult?.srtQueryResponse?.timestamp ?: time)
                return@withContext
            }

            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络 网络与Room任一为空  同步云端数据到Room")
            // Room has no header here. The cloud copy is written into Room, and the camera is
            // refreshed from the re-read Room unless ignoreCamera is set.
            val netTime = netSRTQueryResponse.latest_update_timestamp
            syncData2Room(netSRTQueryResponse, netTime)
            if (ignoreCamera) {
                return@withContext
            }
            val tempRoomSRTResult = getRoomSRTData(userId)
            syncData2Camera(tempRoomSRTResult, netTime)
            return@withContext
        }

        // 网络和Room都有数据
        val netTime = netSRTQueryResponse.latest_update_timestamp
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络  roomTime =$roomTime    netTime时间=$netTime")
        // Example: room 5000 and net 4000 uploads Room stamped 5000; room 4000 and net 5000 writes
        // the cloud copy to Room and then to the camera.
        if (roomTime > netTime) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络  同步room数据到云端")
            syncData2Net(roomSRTResult, roomTime)
        } else if (roomTime < netTime) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "===获取SRT数据  FROM网络  同步云端数据到Room")
            syncData2Room(netSRTQueryResponse, netTime)
            if (ignoreCamera) {
                return@withContext
            }
            val tempRoomSRTResult = getRoomSRTData(userId)
            syncData2Camera(tempRoomSRTResult, netTime)
        } else if (roomTime > 0) {
            // Equal positive timestamps still overwrite Room with the cloud copy and refresh the
            // camera. When both timestamps are 0, nothing happens.
            syncData2Room(netSRTQueryResponse, netTime)
            if (ignoreCamera) {
                return@withContext
            }
            val tempRoomSRTResult = getRoomSRTData(userId)
            syncData2Camera(tempRoomSRTResult, netTime)
        }
    }


    /**
     * 把为空的字段设置为空字符串，保证可以插入 Room
     */
    private fun insertReady(entity: ConfigSRTBean) {
        // TextUtils.isEmpty is true for both null and "", so only null fields actually change. The
        // bean is mutated in place before being inserted.
        if (TextUtils.isEmpty(entity.pattern)) {
            entity.pattern = ""
        }
        if (TextUtils.isEmpty(entity.stream_id)) {
            entity.stream_id = ""
        }
        if (TextUtils.isEmpty(entity.password)) {
            entity.password = ""
        }
        if (TextUtils.isEmpty(entity.user_id)) {
            entity.user_id = ""
        }
        if (TextUtils.isEmpty(entity.local_ip)) {
            entity.local_ip = ""
        }
        if (TextUtils.isEmpty(entity.target_ip)) {
            entity.target_ip = ""
        }
        if (TextUtils.isEmpty(entity.port)) {
            entity.port = ""
        }
        if (TextUtils.isEmpty(entity.encode_algorithm)) {
            entity.encode_algorithm = ""
        }
        if (TextUtils.isEmpty(entity.stream_name)) {
            entity.stream_name = ""
        }
        if (TextUtils.isEmpty(entity.getDelayData())) {
            entity.setDelayData("")
        }
    }

    /**
     * 更新 localSRT 的数据的 latest_update_timestamp 字段
     */
    private suspend fun notifyRoomSRTEntity(openPattern: String, time: Long): Long = withContext(Dispatchers.IO) {
        // Upserts the user's header row with the given pattern and time, and returns its row id so
        // that callers can link config beans to it.
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "notifyRoomSRTEntity() 更新 Room   open_pattern= $openPattern latest_update_timestamp= $time")
        var entityId: Long = 0L
        //判断房间是否已经保存了当前SRT数据了
        //查询当前数据库中是不是存在当前的数据
        val userId = AccountManager.obtain().userLoginTokenBean?.user_id ?: ""
        val roomSRTData = getRoomSRTData(userId)
        val queryResponse = roomSRTData?.srtQueryResponse
        // A missing header, or one whose srtId is 0, is treated as absent. A new row is then
        // inserted with its open state copied from the shared srtResponse, or false when that is
        // null.
        if (queryResponse == null || queryResponse.srtId == 0L) {
            val srtQueryEntity = SRTQueryEntity()
            srtQueryEntity.timestamp = time
            srtQueryEntity.open_pattern = openPattern
            srtQueryEntity.userId = userId
            srtQueryEntity.isSrt_open_state =
                CameraSRTDataSyncManager.srtResponse?.isSrt_open_state ?: false
            // Room's insert returns the new row id, which becomes the srtId that callers assign to
            // config beans.
            entityId = DBHelper.getInstance().getSRTQueryEntityDao().insert(srtQueryEntity)
        } else {
            queryResponse.open_pattern = openPattern
            queryResponse.timestamp = time
            DBHelper.getInstance().getSRTQueryEntityDao().update(queryResponse)
            entityId = queryResponse.srtId

        }
        // Returns the row id of the user's SRTQueryEntity.
        return@withContext entityId
    }

    /**
     * 把当前最新的数据同步到相机
     */
    private suspend fun syncCurrentData2Camera(time: Long): Unit = withContext(Dispatchers.IO) {
        // Logged-out users return early, so edits made without a login are not pushed to the
        // camera from here.
        val userId = AccountManager.obtain().userLoginTokenBean?.user_id ?: ""

        if (TextUtils.isEmpty(userId)) {
            return@withContext
        }
        val roomSRTData = getRoomSRTData(userId)
        syncData2Camera(roomSRTData, time)
    }

    /**
     * 同步当前 的数据到网络当中去
     */
    private fun syncData2Net(srtEntity: SRTEntity?, timestamp: Long) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "**********  同步数据到云端  时间$timestamp")
        // Nothing is sent when the entity or its header is null. The request carries the current
        // login token, which is null when logged out.
        srtEntity?.srtQueryResponse?.let {
            val userLoginTokenBean = AccountManager.obtain()?.userLoginTokenBean
            val data = transSRTQueryResponse(srtEntity, timestamp)
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "*** 同步数据到云端  timestamp= $timestamp  data =$data")
            // The result is delivered to a SyncData2NetCallback instance. This method does not
            // inspect the outcome.
            RemoteApi.syncSrtConfig(LiveConstants.SRT_DATA_SYNC(), userLoginTokenBean?.token, data, SyncData2NetCallback(), null)
        }
    }

    /**
     *  SRTEntity 转成响应的数据格式
     */
    private fun transSRTQueryResponse(srtEntity: SRTEntity?, timestamp: Long?): SRTQueryResponse? {
        // Returns null when the entity or its header is null. Otherwise it builds a fresh response
        // instead of reusing the stored header object.
        var response: SRTQueryResponse? = null
        srtEntity?.srtQueryResponse?.let { srtResponse ->
            response = SRTQueryResponse()
            response?.let {
                it.isSrt_open_permission = srtResponse.isSrt_open_permission
                it.isSrt_open_state = srtResponse.isSrt_open_state
                it.open_pattern = srtResponse.open_pattern
                // A null timestamp leaves latest_update_timestamp at the new object's default
                // value.
                if (timestamp != null) {
                    it.latest_update_timestamp = timestamp
                }
                it.caller = mutableListOf()
                // Example: beans [listener A, caller B, caller C] give listener A and caller [B,
                // C]. Any pattern other than "listener" goes to callers, and with several
                // listeners the last one wins.
                srtEntity.configSRTList?.let { configSRTList ->
                    for (bean in configSRTList) {
                        if ("listener" == bean.pattern) {
                            it.listener = bean
                        } else {
                            it.caller.add(bean)
                        }
                    }
                    // A default listener is filled in only when the config list is non-null. A
                    // null list leaves listener unset and caller empty.
                    if (it.listener == null) {
                        it.listener = SRTManager.creatDefaultListenerSRTBean()
                    }
                }
            }
        }
        return response
    }

    /**
     * 同步当前的数据到 相机当中去
     */
    fun syncData2Camera(srtEntity: SRTEntity?, timestamp: Long) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 同步数据到相机  timestamp= $timestamp  data =$srtEntity")
        val response = transSRTQueryResponse(srtEntity, timestamp)
        // The shared response is assigned before the null check, so a missing Room header clears
        // it.
        CameraSRTDataSyncManager.srtResponse = response
        if (response == null) {
            return
        }
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        // The user id is empty when logged out. The JSON is still uploaded under that id.
        val user_id = when {
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        } ?: ""
        val json = Gson().toJson(response)
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机  准备上传的数据 =$json")
        CameraSRTDataSyncManager.syncUploadData(user_id, json)
    }

    /**
     *  保存数据到 Room 当中
     */
    private suspend fun syncData2Room(srtBean: SRTQueryResponse?, time: Long): Unit = withContext(Dispatchers.IO) {
        // A null source returns before any database write.
        if (srtBean == null) return@withContext
        //保存数据到本地
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "*************************************  同步数据到Room  time时间=${time}")
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "*** 同步数据到Room数据库 timestamp= $time  data =$srtBean")
        val loginInfoBean = AccountManager.obtain().getUserLoginTokenBean()
        val userId = loginInfoBean?.getUser_id() ?: ""
        var srtId = 0L
        //SRT主表
        val queryList = DBHelper.getInstance().srtQueryEntityDao.queryListById(userId)
        // With no rows, a new header is inserted and srtId takes the returned row id.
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
            // Otherwise the first entity's header is reused, or a new one is attached when it is
            // missing. Its srtId is read before the incoming values are copied over it.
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
            this.srtId = srtId
            this.user_id = userId
            // The pattern is forced so that transSRTQueryResponse can split the rows again.
            // Example: listener L and callers [C1, C2] become three rows sharing srtId and userId.
            pattern = "listener"
            insertReady(this)
            configSRTBeanList.add(this)
        }

        srtBean.caller?.forEach {
            it.srtId = srtId
            it.user_id = userId
            it.pattern = "caller"
            insertReady(it)
            configSRTBeanList.add(it)
        }
        DBHelper.getInstance().configSRTBeanDao.insertList(configSRTBeanList)
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据插入04")
        // Room is read back and converted, so the shared srtResponse reflects the stored form,
        // including a default listener if none was saved.
        getRoomSRTData(userId).apply {
            val timestamp = this?.srtQueryResponse?.timestamp
            val transData = transSRTQueryResponse(this, timestamp)
            CameraSRTDataSyncManager.srtResponse = transData
            // The push through SRTManager is skipped while the camera's SRT is open. The settings
            // UI is notified through the event bus in either case.
            if (!CameraSettingConfig.isSRTOpen) {
                SRTManager.syncData2Camera(CameraSRTDataSyncManager.srtResponse)
            }
            LiveEventBus.get().with("SETTING_WINDOW_COMMON_KEY", String::class.java).post("SETTING_WINDOW_SRT_DATA_NOTIFY")
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncData2Room() SRT配置信息更新  =${CameraSRTDataSyncManager.srtResponse}")
        }
    }

    /**
     * 删除列表里面的 单个 configSRTBeam, DB 当中删除数据， 相机，OBS 当中刷新数据
     * 1. 更新 SRTQueryResponse timestamp
     * 2. List<ConfigSRTBean> 中删除
     * 4. 更新 相机和 OBS 的数据
     *
     */
    suspend fun deleteConfigSRT(bean: ConfigSRTBean?, time: Long): Unit = withContext(Dispatchers.IO) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = when {
            // The user id is empty when logged out, which makes the method return early.
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        } ?: ""
        if (TextUtils.isEmpty(user_id)) {
            return@withContext
        }
        if (bean == null) {
            return@withContext
        }
        val srtEntity = getRoomSRTData(user_id)
        val selfSrtId = srtEntity?.srtQueryResponse?.srtId
        // An entityId above 0 means the bean exists in Room. Unsaved beans skip the database step
        // but still trigger the camera push below.
        if (bean.entityId > 0) {
            //1. 先删除本地的数据
            selfSrtId?.let {
                DBHelper.getInstance().configSRTBeanDao.delete(bean.entityId)//数据库本地释放
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room 数据库删除成功   deleteConfigSRT ")
            }
            srtEntity?.srtQueryResponse?.let {
                // Stamping the header with this time lets this edit win later timestamp
                // comparisons against the camera or cloud.
                it.timestamp = time
                DBHelper.getInstance().srtQueryEntityDao.update(it)
            }
        }
        // Room is pushed to the camera after the deletion and the header update.
        syncCurrentData2Camera(time)




    }

    /**
     * 新增或者编辑
     */
    suspend fun saveOrUpdateConfigSRT(bean: ConfigSRTBean?, time: Long, open_pattern: String): Unit = withContext(Dispatchers.IO) {
        val loginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = loginTokenBean?.user_id ?: ""
        if (TextUtils.isEmpty(user_id)) {
            return@withContext
        }
        if (bean == null) {
            return@withContext
        }
        // The header is upserted first so that a new bean can be linked to its row id.
        val srtId = notifyRoomSRTEntity(open_pattern, time)
        // An entityId of 0 means the bean is new. The returned row id is written back, so a later
        // save of the same bean updates it instead of inserting again.
        if (bean.entityId == 0L) {
            bean.srtId = srtId
            bean.user_id = user_id
            val rowId = DBHelper.getInstance().getConfigSRTBeanDao().insert(bean)
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据插入01")
            bean.entityId = rowId
        } else {
            bean.user_id = user_id
            DBHelper.getInstance().getConfigSRTBeanDao().updateUsers(bean)
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据更新01")
        }
        // Unlike the delete, choose and config methods, this one does not push Room to the camera.
        notifyRoomSRTEntity(open_pattern, time)
    }

    /**
     * 获取 obs  选择的 caller 列表
     * 1. DB 当中保存最新的数据
     * 2. OBS 保存对应的数据
     */
    suspend fun upDataSRTChoose(list: MutableList<ConfigSRTBean>?, time: Long): Unit = withContext(Dispatchers.IO) {
        // A null list is a no-op. A non-null list is written to Room even when logged out.
        if (list == null) {
            return@withContext
        }
        DBHelper.getInstance().getConfigSRTBeanDao().updateUsers(list)
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据更新03")
        val loginToken = AccountManager.obtain().getUserLoginTokenBean()
        val userId = loginToken?.user_id ?: ""
        // The header timestamp is stamped only for a logged-in user that already has a header row.
        // No header is created here.
        if (!TextUtils.isEmpty(userId)) {
            val roomSRTResult = getRoomSRTData(userId)
            val roomSRTEntity = roomSRTResult?.srtQueryResponse
            if (roomSRTEntity != null) {
                roomSRTEntity.timestamp = time
                DBHelper.getInstance().getSRTQueryEntityDao().update(roomSRTEntity)
            }

        }
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "数据库更新选中情况成功  $list")

        // The camera push returns early for logged-out users, so in that case only the Room rows
        // change.
        syncCurrentData2Camera(time)
    }


    /**
     * 配置当前的模式和 更新到 OBS  更新 DB  更新相机
     */
    suspend fun upDataSRTConfig(srtBean: ConfigSRTBean?, open_pattern: String, time: Long, needSave: Boolean): Unit = withContext(Dispatchers.IO) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room 更新模式切换  $open_pattern  time=$time")
        val loginToken = AccountManager.obtain().getUserLoginTokenBean()
        val userId = loginToken?.user_id ?: ""
        if (TextUtils.isEmpty(userId)) {
            return@withContext
        }
        // The header is upserted even when needSave is false, so switching the pattern alone is
        // still recorded with the new time.
        val srtId = notifyRoomSRTEntity(open_pattern, time)
        if (needSave) {
            if (srtBean != null) {
                srtBean.user_id = userId
                // The row id from notifyRoomSRTEntity becomes the bean's srtId.
                srtBean.srtId = srtId
                // An entityId of 0 means insert, and the new row id is stored back on the bean.
                // Any other value updates the existing row.
                if (srtBean.entityId == 0L) {
                    srtBean.entityId = DBHelper.getInstance().getConfigSRTBeanDao().insert(srtBean)
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据插入02")
                } else {
                    DBHelper.getInstance().getConfigSRTBeanDao().updateUsers(srtBean)
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room  ConfigSRTBean 数据更新02")
                }

                notifyRoomSRTEntity(open_pattern, time)
            }
        }
        // The camera push runs whether or not a bean was saved.
        syncCurrentData2Camera(time)
    }


    /**
     * 协程中把 场景数据给查出来 从 DB 当中获取 SRT 的所有配置数据
     */
    suspend fun getRoomSRTData(userId: String): SRTEntity? = withContext(Dispatchers.IO) {
        // Returns the first matching entity or null. Any further rows for the same user are
        // ignored.
        val queryListById = DBHelper.getInstance().srtQueryEntityDao.queryListById(userId)
        when {
            !queryListById.isNullOrEmpty() -> queryListById[0]
            else -> null
        }
    }

    /**
     * 从 Room 读取 SRT 配置数据，同步给相机，然后查询 SRT 的配置
     */
    fun getSRTQueryResponse(scope: CoroutineScope?, ignoreCamera: Boolean) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = when {
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        } ?: ""
        // Logged-out users return before any coroutine is launched.
        if (TextUtils.isEmpty(user_id)) {
            return
        }
        scope?.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                //1. 从 Room 读取 SRT 数据
                val srtEntity = getRoomSRTData(user_id)
                val timestamp = srtEntity?.srtQueryResponse?.timestamp
                // The header's stored timestamp is passed through, so the response carries Room's
                // time rather than the current clock.
                val response = transSRTQueryResponse(srtEntity, timestamp)
                CameraSRTDataSyncManager.srtResponse = response
                if (!ignoreCamera) {
                    // The camera upload is skipped while camera SRT is open. The UI notification
                    // and the download request still run.
                    if (!CameraSettingConfig.isSRTOpen) {//相机 SRT 开启状态不上传
                        SRTManager.syncData2Camera(CameraSRTDataSyncManager.srtResponse)
                    }
                    LiveEventBus.get().with("SETTING_WINDOW_COMMON_KEY", String::class.java).post("SETTING_WINDOW_SRT_DATA_NOTIFY")
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "getSRTQueryResponse()  SRT配置信息  =${CameraSRTDataSyncManager.srtResponse}")
                    // The fixed one-second delay after this request gives the camera exchange time
                    // before querySRTConfig runs. It does not wait for that exchange to actually
                    // complete.
                    CameraSRTDataSyncManager.syncDownloadData(null)
                    //2. 等待数据更新完成
                    delay(1000)
                }
                //3. 查询 SRT 的配置
                SRTManager.querySRTConfig(ignoreCamera)
            }
        }
    }

}
