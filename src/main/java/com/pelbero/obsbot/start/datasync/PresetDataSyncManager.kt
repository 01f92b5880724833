package com.pelbero.obsbot.start.datasync

import android.text.TextUtils
import com.google.gson.Gson
import com.pelbero.obsbot.database.DBHelper
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.database.entity.PresetQueryEntity
import com.pelbero.obsbot.database.entity.PresetQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeManager
import app.remote.api.RemoteApi
import eventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps the scene presets the same in Room, on the camera (a JSON file moved by
 * CameraPresetDataSyncManager) and in the cloud (PresetModeManager / RemoteApi). The working copy
 * is CameraPresetDataSyncManager.presetResponse. Whole sets are compared by
 * latest_update_timestamp: the newer set wins and is written to the other places; equal times
 * change nothing.
 */
object PresetDataSyncManager {

    /** The camera's and the cloud's answers arrive together: each compares and adopts alone. */
    private val syncLock = Mutex()

    private fun currentUserId(): String {
        return AccountManager.obtain().userLoginTokenBean?.user_id ?: ""
    }

    /**
     * Opening the camera screen: Room's copy becomes the working copy, then the camera's file is
     * downloaded (PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS follows) and the cloud is asked
     * (PRESET_REQUEST_NET_SUCCESS / _FAIL follows).
     */
    fun getPresetQueryResponse(scope: CoroutineScope?) {
        val userId = currentUserId()
        if (TextUtils.isEmpty(userId)) {
            return
        }
        scope?.launch(Dispatchers.Main) {
            val local = withContext(Dispatchers.IO) { getRoomPresetData(userId) }
            CameraPresetDataSyncManager.presetResponse = local ?: PresetQueryResponse().apply { this.userId = userId }
            notifyPresetChanged()
            CameraPresetDataSyncManager.syncDownloadData(null)
            PresetModeManager.queryPresetMode()
        }
    }

    /**
     * The cloud answered (PresetModeManager.netpresetQueryResponse). A newer, non-empty cloud set
     * replaces the local one and goes to the camera; a newer local set is sent to the cloud.
     */
    fun syncPresetDataFromNet(userId: String?, scope: CoroutineScope?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        scope?.launch(Dispatchers.Main) { syncLock.withLock {
            val net = PresetModeManager.netpresetQueryResponse
            val local = withContext(Dispatchers.IO) { getRoomPresetData(userId) }
            val localTime = local?.latest_update_timestamp ?: 0L
            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "syncPresetDataFromNet() net=${net.latest_update_timestamp} local=$localTime")
            if (net.latest_update_timestamp > localTime && net.presetConfigList.isNotEmpty()) {
                val adopted = withContext(Dispatchers.IO) { adopt(net, userId) }
                CameraPresetDataSyncManager.presetResponse = adopted
                CameraPresetDataSyncManager.syncUploadData(userId, Gson().toJson(adopted))
                notifyPresetChanged()
            } else if (local != null && localTime > net.latest_update_timestamp) {
                syncData2Net(local)
            }
        } }
    }

    /**
     * The camera's file was downloaded (CameraPresetDataSyncManager.bytesList). A newer camera
     * set replaces the local one and goes to the cloud; a newer local set is written back to the
     * camera. Nothing downloaded counts as an empty camera set (time 0).
     */
    fun syncPresetDataFromCamera(scope: CoroutineScope?) {
        val userId = currentUserId()
        if (TextUtils.isEmpty(userId)) {
            return
        }
        scope?.launch(Dispatchers.Main) { syncLock.withLock {
            val camera = parseCameraData()
            val local = withContext(Dispatchers.IO) { getRoomPresetData(userId) }
            val cameraTime = camera?.latest_update_timestamp ?: 0L
            val localTime = local?.latest_update_timestamp ?: 0L
            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "syncPresetDataFromCamera() camera=$cameraTime local=$localTime")
            if (camera != null && cameraTime > localTime) {
                val adopted = withContext(Dispatchers.IO) { adopt(camera, userId) }
                CameraPresetDataSyncManager.presetResponse = adopted
                syncData2Net(adopted)
                notifyPresetChanged()
            } else if (local != null && localTime > cameraTime) {
                CameraPresetDataSyncManager.syncUploadData(userId, Gson().toJson(local))
            }
        } }
    }

    /**
     * A preset of the working copy was edited and saved (the cloud already has the bean): the
     * working copy is stamped, stored in Room and written to the camera.
     */
    fun updatePreset(timestamp: Long?) {
        val userId = currentUserId()
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val response = CameraPresetDataSyncManager.presetResponse
        response.userId = userId
        response.latest_update_timestamp = timestamp ?: System.currentTimeMillis()
        CoroutineScope(Dispatchers.IO).launch { syncLock.withLock {
            saveRoomPresetData(response)
            CameraPresetDataSyncManager.syncUploadData(userId, Gson().toJson(response))
        } }
    }

    /**
     * Stores a set that came from the cloud or the camera under this user. Their row keys belong
     * to another database, so Room assigns new ones; the stored set is returned.
     */
    private fun adopt(source: PresetQueryResponse, userId: String): PresetQueryResponse {
        val copy = PresetQueryResponse()
        copy.userId = userId
        copy.latest_update_timestamp = source.latest_update_timestamp
        copy.presetConfigList = ArrayList(source.presetConfigList.map { it.clone().apply { entityId = 0L } })
        saveRoomPresetData(copy)
        return getRoomPresetData(userId) ?: copy
    }

    private fun parseCameraData(): PresetQueryResponse? {
        if (CameraPresetDataSyncManager.bytesList.isEmpty()) {
            return null
        }
        val bytes = CameraPresetDataSyncManager.bytesList.reduce { acc, chunk -> acc + chunk }
        return try {
            Gson().fromJson(String(bytes, Charsets.UTF_8), PresetQueryResponse::class.java)
        } catch (e: Exception) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "parseCameraData() error=$e")
            null
        }
    }

    private fun syncData2Net(response: PresetQueryResponse) {
        val token = AccountManager.obtain().userLoginTokenBean?.token ?: return
        RemoteApi.syncPresetOffline(LiveConstants.PRESET_DATA_SYNC(), token, response, SyncData2NetCallback(), null)
    }

    private fun notifyPresetChanged() {
        LiveEventBus.getInstance().getChannel("SETTING_WINDOW_COMMON_KEY", String::class.java).post("SETTING_WINDOW_PRESET_DATA_NOTIFY")
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PRESET_SYNC_SUCCESS")
    }

    /**
     * Room's preset set of the user, or null when none is stored.
     */
    fun getRoomPresetData(userId: String): PresetQueryResponse? {
        val list = DBHelper.getInstance().presetQueryEntityDao.queryListById(userId)
        val entity = list?.firstOrNull() ?: return null
        val query = entity.presetQueryEntity ?: return null
        val response = PresetQueryResponse()
        response.userId = userId
        response.srtId = query.srtId
        response.latest_update_timestamp = query.timestamp
        response.presetConfigList = ArrayList(entity.configPresetList ?: emptyList())
        return response
    }

    /**
     * Replaces the user's stored set: one PresetQueryEntity row and its ConfigPresetBean rows.
     */
    fun saveRoomPresetData(response: PresetQueryResponse) {
        val userId = response.userId
        val queryDao = DBHelper.getInstance().presetQueryEntityDao
        val query = queryDao.queryById(userId)?.firstOrNull() ?: PresetQueryEntity()
        query.userId = userId
        query.timestamp = response.latest_update_timestamp
        val srtId = if (query.srtId == 0L) queryDao.insert(query) else {
            queryDao.update(query)
            query.srtId
        }
        response.srtId = srtId
        val beanDao = DBHelper.getInstance().configPresetBeanDao
        beanDao.deleteById(userId)
        val beans = ArrayList<ConfigPresetBean>()
        for (bean in response.presetConfigList) {
            bean.srtId = srtId
            bean.userId = userId
            beans.add(bean)
        }
        beanDao.insertList(beans)
    }
}
