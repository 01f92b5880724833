package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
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
import eventbus.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remote.api.RemoteApi
import java.util.UUID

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
        // A null scope means nothing is launched and no sync happens.
        scope?.launch(Dispatchers.Main) {
            syncSRTDataFromCamera()
        }
    }

    fun syncSRTDataFromNet(ignoreCamera: Boolean, scope: CoroutineScope?) {
        scope?.launch(Dispatchers.Main) {
            syncSRTDataFromNet(ignoreCamera)
        }
    }

    suspend fun syncSRTDataFromCamera(): Unit = withContext(Dispatchers.IO) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = userLoginTokenBean?.user_id ?: ""
        // Without a user id there is no Room row to read, so this returns before touching the
        // camera or the cloud.
        if (TextUtils.isEmpty(user_id)) {
            return@withContext
        }
        val srtEntity = getRoomSRTData(user_id)
        val timestamp = srtEntity?.srtQueryResponse?.timestamp ?: 0L
        // This runs for every logged-in user before the authorisation check, so the camera is
        // refreshed even when the upload below is skipped, and even when Room has no row.
        CameraDataSwapping.Instance?.refreshSrtData(srtEntity)//刷新相机数据
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncSRTDataFromCamera()  从Room  同步数据=$srtEntity")
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "----------------------------------------------")

        srtEntity?.srtQueryResponse?.let {
            // Only authorised users upload to the cloud. Everyone else keeps the data in Room and
            // on the camera only.
            if (UserManager.obtain().getIsAuthorUser(BaseApplication.context)) {
                syncData2Net(srtEntity, timestamp)
            } else {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncSRTDataFromCamera():  **  当前非 网络用户 不同步数据到云端 ")
            }
        }
    }

    /**
     * 1. 先获取云上的数据
     * 2. 判断请求的状态 是否成功 ；如果成功，则保存到 Room Camera OBS
     */
    suspend fun syncSRTDataFromNet(ignoreCamera: Boolean): Unit = withContext(Dispatchers.IO) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = userLoginTokenBean?.user_id ?: ""
        if (TextUtils.isEmpty(user_id)) {
            return@withContext
        }
        val srtEntity = getRoomSRTData(user_id)
        val timestamp = srtEntity?.srtQueryResponse?.timestamp ?: 0L

        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "-------syncSRTDataFromNet()---- ignoreCamera =$ignoreCamera")
        val LOCAL = srtEntity?.srtQueryResponse?.latest_update_timestamp ?: 0L
        val SERVICE = SRTManager.CONFIG_SRT_LATEST_UPDATE_TIME
        //1. 先获取云上的数据
        val result = when {
            // The cloud copy is pulled only when its latest-update time is strictly newer than
            // Room's. On equal or older times the Room data is pushed up instead. With no Room
            // row, LOCAL is 0, so any positive server time pulls.
            SERVICE > LOCAL -> SRTManager.readNetWorkConfig()
            else -> syncData2Net(srtEntity, timestamp)
        }
        when (result) {
            //保存到 Room Camera OBS ，更新 UI ； 单独处理
            DataSync.SUCCESS -> {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncSRTDataFromNet()   网络 ->本地数据同步成功")
            }

            // DATA_EQUAL still pushes the current data to the camera and OBS. Only the UI refresh
            // is skipped when ignoreCamera is set.
            DataSync.DATA_EQUAL -> {
                SRTManager.saveLatestData2Camera()
                SRTManager.saveLatestData2Obs()
                if (!ignoreCamera) {
                    SRTManager.updateSRTUI()
                }
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncSRTDataFromNet() 同步了当前的最新数据")
            }
            //网络异常
            DataSync.NET_ERROR -> {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncSRTDataFromNet() 访问SRT时网络异常")
            }

            //访问接口异常 ;不做处理
            DataSync.API_ERROR -> {
            }
        }

    }


    /**
     * 把为空的字段设置为空字符串，保证可以插入 Room
     */
    private fun insertReady(entity: ConfigSRTBean) {
        // TextUtils.isEmpty is true for both null and "", so each null field ends up as "". For
        // example, a null pattern becomes "" and "listener" stays as it is.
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
        if (TextUtils.isEmpty(entity.delayData)) {
            entity.delayData = ""
        }
    }

    /**
     * 更新 localSRT 的数据的 latest_update_timestamp 字段
     */
    private suspend fun notifyRoomSRTEntity(open_pattern: String, time: Long): Long = withContext(Dispatchers.IO) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "notifyRoomSRTEntity() 更新 Room   open_pattern= $open_pattern latest_update_timestamp= $time")
        val entityDao = DBHelper.getInstance().srtQueryEntityDao
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = when {
            // When logged out, user_id is "", so any row created below is keyed on the empty id.
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        }
        val srtEntityList = entityDao.queryListById(user_id)
        var srtEntity: SRTEntity? = null
        //首次进入的时候，主动创建一个 SRTEntity
        if (srtEntityList.isNullOrEmpty()) {
            srtEntity = SRTEntity()
            val srtQueryResponse = SRTQueryEntity()
            // A new row's timestamp is -1, which differs from the 0 used elsewhere when no row
            // exists.
            srtQueryResponse.timestamp = -1
            srtEntity.srtQueryResponse = srtQueryResponse
            srtQueryResponse.user_id = user_id
            DBHelper.getInstance().srtQueryEntityDao.insert(srtQueryResponse)
        } else {
            srtEntity = srtEntityList[0]
        }
        srtEntity?.srtQueryResponse?.run {
            this.open_pattern = open_pattern
            this.latest_update_timestamp = time
            DBHelper.getInstance().srtQueryEntityDao.update(this)
        }
        // The given time is returned unchanged, so callers can pass it straight on.
        return@withContext time

    }

    /**
     * 把当前最新的数据同步到相机
     */
    private suspend fun syncCurrentData2Camera(time: Long): Unit = withContext(Dispatchers.IO) {
        SRTManager.saveLatestData2Camera()
    }

    /**
     * 同步当前 的数据到网络当中去
     */
    private fun syncData2Net(srtEntity: SRTEntity?, timestamp: Long) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "**********  同步数据到云端  时间$timestamp")
        // This does nothing when the entity or its query response is null. The upload is
        // fire-and-forget: its result is only logged and never retried.
        srtEntity?.srtQueryResponse?.let {
            val userLoginTokenBean = AccountManager.obtain()?.userLoginTokenBean
            val data = transSRTQueryResponse(srtEntity, timestamp)
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "*** 同步数据到云端  timestamp= $timestamp  data =$data")
            RemoteApi.syncSrtConfig(LiveConstants.SRT_DATA_SYNC(), userLoginTokenBean?.token, data, object : RemoteCallback<String>() {
                override fun onRemoteSuccess(data: String?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncData2NetCallback  上传ObsRtmp  的结果: " + "true")
                }

                override fun onRemoteError(msg: String?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "syncData2NetCallback  上传ObsRtmp  的结果: " + "false  msg= " + msg)

                }
            }, null)
        }
    }

    /**
     *  SRTEntity 转成响应的数据格式
     */
    private fun transSRTQueryResponse(srtEntity: SRTEntity?, timestamp: Long?): SRTQueryResponse? {
        var response: SRTQueryResponse? = null
        // This returns null when the entity or its query response is null.
        srtEntity?.srtQueryResponse?.let { srtResponse ->
            response = SRTQueryResponse()
            response?.let {
                it.srt_open_permission = srtResponse.isSrt_open_permission
                it.srt_open_state = srtResponse.isSrt_open_state
                it.open_pattern = srtResponse.open_pattern
                // A null timestamp leaves latest_update_timestamp at the response's default.
                if (timestamp != null) {
                    it.latest_update_timestamp = timestamp
                }
                it.caller = mutableListOf()
                srtEntity.configSRTList?.let { configSRTList ->
                    for (bean in configSRTList) {
                        // A bean whose pattern is "listener" becomes the single listener, and a
                        // later one overwrites an earlier one. All other beans go to caller. For
                        // example, [listener, A, B] gives listener plus caller [A, B].
                        if ("listener" == bean.pattern) {
                            it.listener = bean
                        } else {
                            it.caller.add(bean)
                        }
                    }
                    // A default listener is filled in only when a config list exists. With a null
                    // list, listener stays null and caller stays empty.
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
        // The shared response is assigned before the null check, so a null result also clears the
        // previous value.
        CameraSRTDataSyncManager.srtResponse = response
        if (response == null) {
            return
        }
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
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
    private suspend fun syncData2Room(srtResponse: SRTQueryResponse?, timestamp: Long): Unit = withContext(Dispatchers.IO) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = when {
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        }
        //1. 保存 SRTQueryResponse
        srtResponse?.let {
            it.user_id = user_id
            it.timestamp = timestamp
            // Both timestamp and latest_update_timestamp receive the same value.
            it.latest_update_timestamp = timestamp
            DBHelper.getInstance().srtQueryEntityDao.insert(it)

        }
        val configSRTBeanDao = DBHelper.getInstance().configSRTBeanDao
        // The user's whole config list is deleted before reinserting, so the stored list is
        // replaced rather than merged. With a null response, the delete still runs and nothing is
        // inserted.
        configSRTBeanDao.deleteAll(user_id)

        //2. 保存 List<ConfigSRTBean>
        srtResponse?.let {
            val list = mutableListOf<ConfigSRTBean>()
            it.caller?.let { list.addAll(it) }
            list.add(it.listener)
            list.forEach {
                // Every save assigns a fresh localUUID.
                it.localUUID = UUID.randomUUID().toString()
                it.user_id = user_id
            }
            configSRTBeanDao.insertOrUpdate(list)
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
        // Only a bean with a positive entityId has a Room row to delete. The camera sync below
        // runs in every case past the early returns.
        if (bean.entityId > 0) {
            //1. 先删除本地的数据
            selfSrtId?.let {
                DBHelper.getInstance().configSRTBeanDao.delete(bean.entityId)//数据库本地释放
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Room 数据库删除成功   deleteConfigSRT ")
            }
            srtEntity?.srtQueryResponse?.let {
                // The timestamp is set to time whether or not the row was deleted.
                it.timestamp = time
                DBHelper.getInstance().srtQueryEntityDao.update(it)
            }
        }
        syncCurrentData2Camera(time)




    }

    /**
     * 新增或者编辑
     */
    suspend fun saveOrUpdateConfigSRT(bean: ConfigSRTBean?, time: Long, open_pattern: String) {
        withContext(Dispatchers.IO) {
            val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
            val user_id = when {
                TextUtils.isEmpty(userLoginTokenBean?.user_id) -> ""
                else -> userLoginTokenBean?.user_id
            } ?: ""
            if (TextUtils.isEmpty(user_id)) {
                return@withContext
            }
            if (bean == null) {
                return@withContext
            }
            //先判断是否有配置信息
            val srtEntity = getRoomSRTData(user_id)
            var latest_update_timestamp = srtEntity?.srtQueryResponse?.latest_update_timestamp

            // A positive entityId is treated as an edit of a stored bean. Otherwise the bean is
            // new and gets its empty fields normalised first.
            if (bean.entityId > 0) {
                bean.let {
                    it.user_id = user_id
                    // Edits also receive a new localUUID.
                    it.localUUID = UUID.randomUUID().toString()
                    // publishUrl takes the open_pattern value.
                    it.publishUrl = open_pattern
                    DBHelper.getInstance().configSRTBeanDao.insertOrUpdate(it)
                }
                if (latest_update_timestamp != null) {
                    // The bumped value goes only to the camera sync and is not written back to
                    // Room. For example, 100 becomes 101.
                    latest_update_timestamp = latest_update_timestamp + 1
                }
                syncCurrentData2Camera(latest_update_timestamp ?: time)
            } else {
                bean.let {
                    //插入前做一下非空处理
                    insertReady(bean)
                    it.user_id = user_id
                    it.localUUID = UUID.randomUUID().toString()
                    it.publishUrl = open_pattern
                    DBHelper.getInstance().configSRTBeanDao.insertOrUpdate(it)
                }
                // Without a Room row, the given time is used.
                val timestamp = latest_update_timestamp ?: time
                if (latest_update_timestamp != null) {
                    latest_update_timestamp = latest_update_timestamp + 1
                }

                syncCurrentData2Camera(latest_update_timestamp ?: timestamp)

            }
        }
    }

    /**
     * 获取 obs  选择的 caller 列表
     * 1. DB 当中保存最新的数据
     * 2. OBS 保存对应的数据
     */
    suspend fun upDataSRTChoose(list: MutableList<ConfigSRTBean>?, time: Long): Unit = withContext(Dispatchers.IO) {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = when {
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        }
        list?.forEach {
            // Each bean's user_id is overwritten only when someone is logged in.
            if (!TextUtils.isEmpty(user_id)) {
                it.user_id = user_id
            }
        }
        val configSRTBeanDao = DBHelper.getInstance().configSRTBeanDao
        // A null list returns here, before the camera sync.
        configSRTBeanDao.insertOrUpdate(list ?: return@withContext)
        syncCurrentData2Camera(time)

    }


    /**
     * 配置当前的模式和 更新到 OBS  更新 DB  更新相机
     */
    suspend fun upDataSRTConfig(srtBean: ConfigSRTBean?, open_pattern: String, time: Long, needSave: Boolean): Unit = withContext(Dispatchers.IO) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "upDataSRTConfig() 配置SRT 模式 pattern=$open_pattern   needSave=$needSave")
        //1. UI 变化 只是更新 Room 的数据
        //2. 真实的用户行为，需要更新 V3 相机 和 OBS
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean
        val user_id = when {
            !TextUtils.isEmpty(userLoginTokenBean?.user_id) -> userLoginTokenBean?.user_id
            else -> ""
        }

        // Room's pattern and time are updated on every call. The bean save and the camera/OBS sync
        // happen only when needSave is set.
        val timestamp = notifyRoomSRTEntity(open_pattern, time)
        if (needSave) {//用户的实际操作才会更新 相机和 OBS
            //1. listener/caller 的配置信息
            srtBean?.let {
                if (!TextUtils.isEmpty(user_id)) {
                    it.user_id = user_id
                }
                // The bean is saved even when user_id is empty.
                DBHelper.getInstance().configSRTBeanDao.insertOrUpdate(it)
            }
            //2. 同步相机和 OBS
            syncCurrentData2Camera(timestamp)
        }

    }


    /**
     * 协程中把 场景数据给查出来 从 DB 当中获取 SRT 的所有配置数据
     */
    suspend fun getRoomSRTData(userId: String): SRTEntity? = withContext(Dispatchers.IO) {
        val queryListById = DBHelper.getInstance().srtQueryEntityDao.queryListById(userId)
        when {
            // Only the first row for the user is used.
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
        if (TextUtils.isEmpty(user_id)) {
            return
        }
        scope?.launch(Dispatchers.Main) {
            // The Room read and the camera calls run on IO, even though the coroutine is launched
            // on Main.
            withContext(Dispatchers.IO) {
                //1. 从 Room 读取 SRT 数据
                val srtEntity = getRoomSRTData(user_id)
                val timestamp = srtEntity?.srtQueryResponse?.timestamp
                val response = transSRTQueryResponse(srtEntity, timestamp)
                // The shared response is set before the camera steps, so they and querySRTConfig
                // all see the Room data.
                CameraSRTDataSyncManager.srtResponse = response
                if (!ignoreCamera) {
                    // Data is uploaded to the camera only while camera SRT is not open.
                    if (!CameraSettingConfig.isSRTOpen()) {//相机 SRT 开启状态不上传
                        SRTManager.syncData2Camera(CameraSRTDataSyncManager.srtResponse)
                    }
                    MessageBus.get().channel("SETTING_WINDOW_COMMON_KEY", String::class.java).post("SETTING_WINDOW_SRT_DATA_NOTIFY")
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "getSRTQueryResponse()  SRT配置信息  =${CameraSRTDataSyncManager.srtResponse}")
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
