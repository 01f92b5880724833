/*
 * Keeps the camera's boot-up shooting setup in memory and moves it between the server, the UI and
 * the camera. The setup has two parts: a per-platform map of streaming channel lists, and a
 * BootUpConfig holding the on switch, the record and live flags, the chosen platform index and the
 * URL. queryInstantShooting fills both parts from the server response and then posts a notify
 * event. The counting and naming methods read the map to derive the index, the URL and the display
 * text. syncLiveParams2Device packs these values into fixed-size byte fields and sends them to the
 * camera, while the save methods push settings to the server.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.content.Context
import android.text.TextUtils
import app.remote.api.RemoteApi
import logging.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import toast.ToastUtils
import app.network.BaseCallback
import bus.EventBusHelper
import java.nio.charset.StandardCharsets

object LiveBootupManager {

    /**
     * 开机即拍配置
     */
    val bootUpConfig = BootUpConfig()

    /**
     * Keyed by lowercase platform name. It stays empty until getInstantSeetingList seeds it.
     * getPlatForm and checkLiveCount read it directly without seeding, so a missing key gives a
     * null list and a count of zero.
     */
    private var instantSeetingList = HashMap<String, BootUpResponseBean.RtmpInfosBean>();

    const val delete = "delete"

    const val add = "add"

    var list = arrayListOf<String>()

    /**
     * Seeds only when the map is empty. "rtmp" is always added, then either youtube, facebook and
     * twitch or kuaishou, depending on location. The keys stay fixed until restoreData clears the
     * map, so a location change after seeding does not change them.
     */
    fun getInstantSeetingList(): HashMap<String, BootUpResponseBean.RtmpInfosBean> {
        if (instantSeetingList.size <= 0) {
            instantSeetingList["rtmp"] = BootUpResponseBean.RtmpInfosBean("rtmp")
            if (LiveDataManager.isLocationForeign()) {
                instantSeetingList["youtube"] = BootUpResponseBean.RtmpInfosBean("youtube")
                instantSeetingList["facebook"] = BootUpResponseBean.RtmpInfosBean("facebook")
                instantSeetingList["twitch"] = BootUpResponseBean.RtmpInfosBean("twitch")
            } else {
                instantSeetingList["kuaishou"] = BootUpResponseBean.RtmpInfosBean("kuaishou")
            }
        }
        return instantSeetingList
    }

    /**
     * Copies the URL of every chosen entry in turn, so the last chosen one wins. If none is
     * chosen, rtmp_Url keeps its previous value. getPlatForm calls this only when exactly one
     * channel is chosen.
     */
    private fun applyChosenRtmpUrl(platform: String) {
        val rtmpList = instantSeetingList[platform]?.rtmp_list
        rtmpList?.forEach {
            if (it.isChosen_flag) {
                bootUpConfig.rtmp_Url = it.rtmp_url
            }
        }
    }

    /**
     * 计算平台选中个数
     */
    private fun checkSelectCount(list: List<PlatformsBean>?): Int {
        // A null or empty list gives 0, and each chosen entry adds 1.
        var count = 0
        list?.forEach {
            if (it.isChosen_flag) {
                count++
            }
        }
        return count
    }

    /**
     *查询开机即拍配置
     */
    fun queryInstantShooting() {
        // The query sends deviceSnNoReplace, while the save methods below send deviceSn.
        val token = AccountManager.obtain().getUserLoginTokenBean()
        val deviceSn = CameraStatusManager.obtain().systemPushStatus.deviceSnNoReplace
        // Without a login token no request is made, and neither the map nor the config changes.
        if (token != null) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍配置信息 =${deviceSn}")
            RemoteApi.queryPlatformConfig(
                    LiveConstants.SYNC_RTMP_PARAMS(), deviceSn, LiveDataManager.countryCode(), token.token,
                    object : BaseCallback<JsonObject>() {
                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable?) {
                            e?.let {
                                UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍配置查询失败  =${it.message}")
                            }
                        }

                        override fun onNext(bean: JsonObject) {
                            bean.let {
                                UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍配置查询成功  =${it}")
                                // A response without a "platform" key is ignored entirely and no
                                // event is posted.
                                if (it.has("platform")) {
                                    val responseBean = Gson().fromJson(it.toString(), BootUpResponseBean::class.java);
                                    // Seeds the placeholders if the map is empty. Platforms
                                    // missing from the response keep their placeholder or their
                                    // earlier value.
                                    val infoMap = LiveBootupManager.getInstantSeetingList()
                                    responseBean?.let { response ->
                                        bootUpConfig.isIs_on = response.isIs_on
                                        // The flags change only when pattern is non-empty,
                                        // otherwise they keep their earlier values. For example,
                                        // pattern ["record"] gives live false and record true.
                                        response.pattern?.let { pattern ->
                                            if (pattern.size > 0) {
                                                bootUpConfig.isIs_on_live = pattern.contains("live")
                                                bootUpConfig.isIs_on_Record = pattern.contains("record")
                                            }
                                        }
                                    }
                                    // Platform names are matched without regard to case and stored
                                    // under the lowercase key, and unknown names are dropped. A
                                    // kuaishou entry is stored even when the seeded set is the
                                    // foreign one, but updatePlatformName will not show it then.
                                    responseBean?.rtmp_infos?.forEach { infoBean ->
                                        if (!android.text.TextUtils.isEmpty(infoBean.platform)) {
                                            when {
                                                "rtmp".equals(infoBean.platform, true) -> {
                                                    infoMap["rtmp"] = infoBean
                                                }
                                                "youtube".equals(infoBean.platform, true) -> {
                                                    infoMap["youtube"] = infoBean
                                                }
                                                "facebook".equals(infoBean.platform, true) -> {
                                                    infoMap["facebook"] = infoBean
                                                }
                                                "twitch".equals(infoBean.platform, true) -> {
                                                    infoMap["twitch"] = infoBean
                                                }
                                                "kuaishou".equals(infoBean.platform, true) -> {
                                                    infoMap["kuaishou"] = infoBean
                                                }
                                            }
                                        }
                                    }
                                    // Posted only after the map and the config are both updated,
                                    // so listeners read the new state.
                                    EventBusHelper.post(
                                            LiveCommonEvent("BOOT_UP_PLATFORM_SELECT_NOTIFY")
                                    )

                                }
                            }
                        }

                    }, null
            )
        }
    }

    /**
     * 重置设置属性
     */
    fun restoreData() {
        // After clearing, the next getInstantSeetingList call seeds fresh placeholders with no
        // chosen channels.
        getInstantSeetingList().clear()
    }

    /**
     * 选中平台
     */
    fun getPlatForm() {
        //计算是否选中
        val rtmpCount = checkSelectCount(instantSeetingList["rtmp"]?.rtmp_list)
        val youtubeCount = checkSelectCount(instantSeetingList["youtube"]?.rtmp_list)
        val faceBookCount = checkSelectCount(instantSeetingList["facebook"]?.rtmp_list)
        val twitchCount = checkSelectCount(instantSeetingList["twitch"]?.rtmp_list)
        val kwaiCount = checkSelectCount(instantSeetingList["kuaishou"]?.rtmp_list)
        // This counts chosen channels, not platforms. Two chosen channels under youtube alone give
        // a sum of 2 and therefore index 6.
        val sumCount = rtmpCount + youtubeCount + faceBookCount + twitchCount + kwaiCount
        if (sumCount > 1) {
            // More than one chosen channel across all platforms gives index 6 with an empty URL.
            // Exactly one gives 1 to 5 in the order rtmp, youtube, facebook, twitch, kuaishou.
            // Zero gives index 0 with an empty URL.
            bootUpConfig.platformIndex = 6
            bootUpConfig.rtmp_Url = ""
        } else if (sumCount == 1) {
            // With a sum of 1 and no negative counts, exactly one of these five blocks runs.
            if (rtmpCount == 1) {
                bootUpConfig.platformIndex = 1
                applyChosenRtmpUrl("rtmp")
            }
            if (youtubeCount == 1) {
                bootUpConfig.platformIndex = 2
                applyChosenRtmpUrl("youtube")
            }
            if (faceBookCount == 1) {
                bootUpConfig.platformIndex = 3
                applyChosenRtmpUrl("facebook")
            }
            if (twitchCount == 1) {
                bootUpConfig.platformIndex = 4
                applyChosenRtmpUrl("twitch")
            }
            if (kwaiCount == 1) {
                bootUpConfig.platformIndex = 5
                applyChosenRtmpUrl("kuaishou")
            }
        } else {
            bootUpConfig.platformIndex = 0
            bootUpConfig.rtmp_Url = ""
        }
    }

    /**
     * 根据选择平台获取平台名称
     */
    fun judgeIsChose(rtmpBean: BootUpResponseBean.RtmpInfosBean?): String {
        // Joins the names of chosen channels with 、. Chosen channels named A and B give "A、B". A
        // chosen channel with an empty name is skipped, so the result can be empty even when
        // checkLiveCount counts that channel.
        var nameString: String = ""
        if (rtmpBean == null) {
            return nameString
        } else {
            rtmpBean.rtmp_list?.let { list ->
                if (list.size > 0) {
                    list.forEach {
                        if (it.isChosen_flag && !android.text.TextUtils.isEmpty(it.channel_name)) {
                            nameString += "${it.channel_name}、"
                        }
                    }
                }
            }
        }
        // Every added name ends with 、, so this strips the trailing separator. "A、B、" becomes
        // "A、B".
        if (nameString.contains("、")) {
            nameString = nameString.substring(0, nameString.length - 1)
        }
        return nameString
    }

    /**
     * 展示平台名称
     */
    fun updatePlatformName(context: Context?): String {
        // A null context gives an empty string, and the map is not seeded.
        if (context == null) return ""
        var platformString = ""
        val infoMap = getInstantSeetingList()


        // Only whether a platform has any named chosen channel matters here, because the channel
        // names themselves are thrown away. Calling getInstantSeetingList above seeds the map if
        // it is empty.
        if (!TextUtils.isEmpty(judgeIsChose(infoMap["rtmp"]))) {
            platformString = platformString + context.getString(com.pelbero.obsbot.start2.R.string.rtmp_platform)
        }
        // Location decides which keys are read, the same split that getInstantSeetingList uses
        // when seeding.
        if (LiveDataManager.isLocationForeign()) {
            if (!TextUtils.isEmpty(judgeIsChose(infoMap["youtube"]))) {
                platformString = "$platformString、${context.getString(com.pelbero.obsbot.start2.R.string.youtube_platform)}"
            }
            if (!android.text.TextUtils.isEmpty(judgeIsChose(infoMap["facebook"]))) {
                platformString = "$platformString、${context.getString(com.pelbero.obsbot.start2.R.string.facebook_platform)}"
            }
            if (!TextUtils.isEmpty(judgeIsChose(infoMap["twitch"]))) {
                platformString = "$platformString、${context.getString(com.pelbero.obsbot.start2.R.string.twitter_platform)}"
            }
        } else {
            if (!TextUtils.isEmpty(judgeIsChose(infoMap["kuaishou"]))) {
                platformString = "$platformString、${context.getString(R.string.kwai_platform)}"
            }
        }
        // When rtmp contributes nothing, the first appended label starts with 、, and this removes
        // it. Only youtube chosen gives "、" + label, which becomes the label alone.
        if (platformString.startsWith("、")) {
            platformString = platformString.replaceFirst("、", "")
        }
        UnitTest.logTemp(UnitTest.MULTI_TAG, " 平台名称 = ${platformString}")
        return platformString
    }


    /**
     * Gives the same sum that getPlatForm branches on, without touching bootUpConfig. It does not
     * seed the map.
     */
    fun checkLiveCount(): Int {
        val rtmpCount = checkSelectCount(instantSeetingList["rtmp"]?.rtmp_list)
        val youtubeCount = checkSelectCount(instantSeetingList["youtube"]?.rtmp_list)
        val faceBookCount = checkSelectCount(instantSeetingList["facebook"]?.rtmp_list)
        val twitchCount = checkSelectCount(instantSeetingList["twitch"]?.rtmp_list)
        val kwaiCount = checkSelectCount(instantSeetingList["kuaishou"]?.rtmp_list)
        return rtmpCount + youtubeCount + faceBookCount + twitchCount + kwaiCount
    }

    /**
     * 开机即拍平台相机设备级设置
     */
    fun saveDeviceInstantShooting() {
        val token = AccountManager.obtain().getUserLoginTokenBean()
        val deviceSn = CameraStatusManager.obtain().systemPushStatus.deviceSn
        // Without a token nothing is sent and nothing is logged.
        token?.let {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设备级设置参数 ${bootUpConfig.isIs_on} " +
                    " record = ${bootUpConfig.isIs_on_Record} " +
                    " live = ${bootUpConfig.isIs_on_live}")
            // Sends only the three switches. The platform index and URL reach the camera through
            // syncLiveParams2Device instead.
            RemoteApi.saveDeviceInstantShooting(
                    LiveConstants.SAVE_INSTANT_SHOOTING(), deviceSn, bootUpConfig.isIs_on, bootUpConfig.isIs_on_Record, bootUpConfig.isIs_on_live, it.token,
                    object : BaseCallback<LiveMultiPlatformResponse>() {
                        override fun onNext(bean: LiveMultiPlatformResponse?) {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设备级设置参数成功 ${bean}")
                        }

                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable?) {
                            e?.let {
                                UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设备级设置参数失败 ${it.message}")
                            }
                        }
                    }, null
            )
        }
    }

    /**
     * 开机即拍平台级设置
     */
    fun saveInstantShooting(platform: String, rtmp_id: String, action: String, callback: BaseCallback<LiveMultiPlatformResponse>) {
        // Logged before the token check, so this line appears even when no request is made. In
        // that case the caller's callback is never invoked.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设置参数 platform =${platform}" +
                "  rtmp_id=${rtmp_id}" +
                "  action =${action}")
        val token = AccountManager.obtain().getUserLoginTokenBean()
        val deviceSn = CameraStatusManager.obtain().systemPushStatus.deviceSn
        // The callback is handed straight to RemoteApi. Unlike savePlatformsRepeat, this method
        // does not re-query afterwards.
        token?.let {
            RemoteApi.updateMultiPlatformLive(
                    LiveConstants.SYNC_RTMP_PARAMS(), deviceSn, LiveDataManager.countryCode(), platform, rtmp_id, action, it.token,
                    callback, null
            )
        }
    }

    /**
     * 保存多个重复推流平台设置
     */
    fun savePlatformsRepeatForSetting(save_flag: Boolean) {
        // Stamps the current device serial on every entry before the upload.
        val list = LiveNetDataManager.getPlatformList().values.toList()
        list.forEach {
            it.device_sn = CameraStatusManager.obtain().systemPushStatus.deviceSn
        }
        savePlatformsRepeat(LiveNetDataManager.getPlatformList().values.toList(), save_flag)
    }

    /**
     * 保存单个重复推流平台设置
     */
    fun savePlatformsRepeatFormBootUp(platform: String, rtmpId: String, flag: Boolean, save_flag: Boolean) {
        // Wraps the single platform entry in a list so it takes the same upload path as the
        // multi-entry save.
        val list = arrayListOf<SavePushMethodRequest.PushMethodsBean>()
        val bean = SavePushMethodRequest.PushMethodsBean(platform, rtmpId, flag)
        bean.device_sn = CameraStatusManager.obtain().systemPushStatus.deviceSn
        list.add(bean)
        savePlatformsRepeat(list, save_flag)
    }

    /**
     * 上传推流平台设置，成功后重新查询开机即拍配置和推流方式
     */
    private fun savePlatformsRepeat(list: List<SavePushMethodRequest.PushMethodsBean>, save_flag: Boolean) {
        val token = AccountManager.obtain().getUserLoginTokenBean()
        // Without a token neither the upload nor the follow-up queries happen.
        token?.let {
            RemoteApi.savePushMethods(
                    LiveConstants.QUERY_PUSH_METHOD(), it.token, list, save_flag,
                    object : BaseCallback<JsonObject>() {
                        override fun onNext(bean: JsonObject) {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "保存推流平台 重复选项成功 =${bean}")
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍配置信息03  =\$deviceSn")
                            // On success the boot-up config and the push methods are queried
                            // again, so local state follows what the server now holds. A failure
                            // only logs.
                            queryInstantShooting()
                            LiveApiManager.queryPushMethods()
                        }

                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable) {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "保存推流平台 重复选项失败 =${e}")
                        }
                    }, null
            )
        }
    }

    /**
     * 保存同步参数到设备 (开机即拍)
     * 参数: 开关 + 平台index + 32B user_id + 128B 标题 + 512B 推流链接
     */
    fun syncLiveParams2Device() {
        // Sent first and before the token check, so the work mode reaches the camera even when the
        // parameter block below is not sent.
        setBootUpWorkMode()
        val token = AccountManager.obtain().getUserLoginTokenBean() ?: return
        //推流路径
        val rtmpBytes = ByteArray(500 + 12)
        //直播标题
        val titleBytes = ByteArray(124 + 4)
        val userIdBytes = ByteArray(28 + 4)
        // getPlatForm must run before rtmp_Url is read, because it is what writes the chosen URL.
        getPlatForm()
        var liveUrl = bootUpConfig.rtmp_Url
        // A missing URL becomes "". The URL field then stays all zeros, as it does for index 0 and
        // index 6.
        if (TextUtils.isEmpty(liveUrl)) liveUrl = ""
        if (liveUrl.isNullOrEmpty().not()) {
            val bytes = liveUrl.toByteArray(StandardCharsets.UTF_8)
            System.arraycopy(bytes, 0, rtmpBytes, 0, bytes.size.coerceAtMost(rtmpBytes.size))
        }
        var title = bootUpConfig.name
        // An empty or null title is replaced by "push live" before it is encoded.
        if (TextUtils.isEmpty(title)) title = "push live"
        if (title.isNullOrEmpty().not()) {
            Logger.d("syncLiveParams2Device title =$title")
            val bytes = title.toByteArray(StandardCharsets.UTF_8)
            System.arraycopy(bytes, 0, titleBytes, 0, bytes.size.coerceAtMost(titleBytes.size))
        }
        val userId = token.user_id
        // The user id is copied as UTF-8 bytes, up to the 32-byte field size. A null or empty id
        // leaves the field zeroed.
        if (userId.isNullOrEmpty().not()) {
            val bytes = userId.toByteArray(StandardCharsets.UTF_8)
            System.arraycopy(bytes, 0, userIdBytes, 0, bytes.size.coerceAtMost(userIdBytes.size))
        }
        // The order of the put calls fixes the layout: switch, platform index, then the user id,
        // title and URL byte fields.
        val linkPayload = LinkPayload(1400)
        // Converts the boolean switch to 1 or 0.
        val isOn = if (bootUpConfig.isIs_on) 1 else 0
        linkPayload.putLowInt(isOn)
        linkPayload.putLowInt(bootUpConfig.platformIndex)
        linkPayload.putBytes(userIdBytes)
        linkPayload.putBytes(titleBytes)
        linkPayload.putBytes(rtmpBytes)
        UnitTest.logTemp(UnitTest.MULTI_TAG, "相机 设置了开机即拍参数03 isOn =${isOn}" +
                " platform=${bootUpConfig.platformIndex}" +
                "  userId =${userId}" +
                "  标题 =${title}" +
                "  livePath =${liveUrl}")
        // Called before the parameter block is sent.
        LiveCameraManager.setUserId()
        // On success a follow-up query is sent and its result is ignored. On failure a toast is
        // shown.
        SendCommandManager.obtain().cameraSender.setBootUpRtmpParams(linkPayload.payloadData) {
            if (it) {
                SendCommandManager.obtain().cameraSender.queryBootUpRtmpParams {

                }
            } else {
                ToastUtils.show(R.string.setting_failed)
            }
        }
    }

    /**
     * Only the record flag picks the last argument, 1 or 0. The other three arguments are the same
     * in both branches, and the live flag is not read here.
     */
    private fun setBootUpWorkMode() {
        if (bootUpConfig.isIs_on_Record) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "相机 开机录制方法调用  setBootUpWorkMode 06 ")
            SendCommandManager.obtain().cameraSender.setBootUpWorkMode(1, 0, 0, 1) { }
        } else {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "相机 开机录制方法调用  setBootUpWorkMode 07 ")

            SendCommandManager.obtain().cameraSender.setBootUpWorkMode(1, 0, 0, 0) { }
        }
    }


}
