/*
 * Holds preset-mode state for the live and record screens in one singleton. It fetches the saved
 * preset list from the server, keeps the parsed result in netpresetQueryResponse, and announces
 * outcomes on LiveEventBus channels. queryPresetMode clears that list, then passes a successful,
 * non-empty result to presetConfigParse, which appends the entries and posts PRESET_QUERY_SUCCESS.
 * The lookups getFirstData, getDataByIndex and getValidList read
 * CameraPresetDataSyncManager.presetResponse instead, and all three apply the same validity test.
 * The remaining helpers map numeric camera settings to string resource ids for display.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.text.TextUtils
import app.network.BaseCallback
import app.remote.api.RemoteApi
import errors.ResultCode
import com.google.gson.Gson
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.database.entity.PresetQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.CameraPresetDataSyncManager
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus

object PresetModeManager {

    /**
     * Only presetConfigParse fills this, and the queryPresetMode callbacks empty it; every caller
     * shares this one instance.
     */
    var netpresetQueryResponse: PresetQueryResponse = PresetQueryResponse()

    /**
     * upDatePresetId changes entries here in place, but nothing in this object adds entries to it.
     */
    var windowPresetConfigList = ArrayList<ConfigPresetBean>()

    /**
     * Rebuilt on each getValidList call, so its contents go stale until that method runs again.
     */
    var presetValidList = ArrayList<ConfigPresetBean>()

    /**
     * Null or empty text returns null without touching Gson; malformed JSON makes Gson throw
     * JsonSyntaxException rather than return null.
     */
    private fun parseJson(configJson: String?): ConfigPresetBean? {
        if (!TextUtils.isEmpty(configJson)) {
            return Gson().fromJson(configJson, ConfigPresetBean::class.java)
        }
        return null
    }

    /**
     * Appends and never clears, so two calls without a clear in between pile up entries; this is
     * why queryPresetMode clears first. A null argument or a null config_list returns before any
     * event is posted.
     */
    fun presetConfigParse(configPresetListBean: ConfigPresetListBean?) {
        if (configPresetListBean == null) {
            return
        }
        val config_list = configPresetListBean.config_list ?: return
        netpresetQueryResponse.latest_update_timestamp =
            configPresetListBean.latest_update_timestamp
        val gson = Gson()
        for (preset in config_list) {
            // An entry without config JSON is rebuilt with only pattern_no, name and id, so any
            // other fields it carried are dropped.
            if (TextUtils.isEmpty(preset.config_json)) {
                val presetObject = ConfigPresetBean()
                presetObject.pattern_no = preset.pattern_no
                presetObject.name = preset.name
                presetObject.id = preset.id
                netpresetQueryResponse.presetConfigList.add(presetObject)
            } else {
                // Gson throws on malformed JSON, which ends the loop early and skips the success
                // event below.
                val bean = gson.fromJson(preset.config_json, ConfigPresetBean::class.java)
                if (bean != null) {
                    // The parsed bean only decides whether the entry is kept; the original entry
                    // is what gets stored.
                    netpresetQueryResponse.presetConfigList.add(preset)
                }
            }
        }
        // Posted once after the loop, even when no entry was added.
        LiveEventBus.getInstance()
            .getChannel("PLATFORM_LIVE_KEY", String::class.java)
            .post("PRESET_QUERY_SUCCESS")
    }

    const val ACTION_ADD = "add"
    const val ACTION_DELETE = "delete"
    /**
     * Without a login token no request is sent and no event is posted, so listeners hear nothing.
     */
    fun queryPresetMode() {
        AccountManager.obtain().userLoginTokenBean.let {
            if (it != null) {
                RemoteApi.queryPresetList(
                    LiveConstants.QUERY_SAVE_PRESET_MODE(),
                    it.token,
                    object : BaseCallback<RemoBaseRespose<ConfigPresetListBean>>() {
                        override fun onNext(response: RemoBaseRespose<ConfigPresetListBean>) {
                            if (ResultCode.result_success_0 == response.code) {
                                // Cleared before parsing so that presetConfigParse appends to an
                                // empty list.
                                netpresetQueryResponse.presetConfigList.clear()
                                val results = response.data
                                val resultsList = results.config_list
                                // A null or empty list leaves presetConfigList empty and posts
                                // neither the success event nor the fail event.
                                if (!resultsList.isNullOrEmpty()) {
                                    UnitTest.logTemp(
                                        UnitTest.DATA_SYNC_PRESET,
                                        "NET 查询预设模式成功 list =${results}"
                                    )
                                    UnitTest.logTemp(
                                        UnitTest.DATA_SYNC_PRESET,
                                        "NET 查询预设模式成功 time =${results.latest_update_timestamp}"
                                    )
                                    presetConfigParse(results)
                                    val bean = LiveStringBean()
                                    bean.eventKey = "PRESET_REQUEST_NET_SUCCESS"
                                    bean.value = false
                                    LiveEventBus.getInstance()
                                        .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java).post(bean)
                                }
                            } else {
                                // On a server-reported failure the fail event is posted before the
                                // list is cleared.
                                val bean = LiveStringBean()
                                bean.eventKey = "PRESET_REQUEST_NET_FAIL"
                                bean.value = false
                                LiveEventBus.getInstance()
                                    .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java).post(bean)
                                netpresetQueryResponse.presetConfigList.clear()
                                UnitTest.logTemp(
                                    UnitTest.DATA_SYNC_PRESET,
                                    "NET 查询预设模式失败 json =${response}"
                                )
                            }
                        }

                        override fun onCompleted() {}

                        // Transport errors take the same path as a non-success result code.
                        override fun onError(e: Throwable) {
                            val bean = LiveStringBean()
                            bean.eventKey = "PRESET_REQUEST_NET_FAIL"
                            bean.value = false
                            LiveEventBus.getInstance()
                                .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java).post(bean)
                            netpresetQueryResponse.presetConfigList.clear()
                            UnitTest.logTemp(
                                UnitTest.DATA_SYNC_PRESET,
                                "NET 查询预设模式失败 json =${e}"
                            )
                        }
                    }, null)
            }
        }
    }

    /**
     * Without a token the request is skipped and callback is never invoked, so a caller waiting on
     * it gets no answer.
     */
    fun savePresetMode(bean: ConfigPresetBean, time: Long, callback: BaseCallback<RemoBaseRespose<ConfigPresetBean>>) {
        AccountManager.obtain().userLoginTokenBean.let {
            if (it != null) {
                RemoteApi.savePresetConfig(LiveConstants.QUERY_SAVE_PRESET_MODE(), time, it.token, bean, callback, null)
            }
        }
    }

    /**
     * Matching on pattern_no is case-sensitive here, unlike getDataByIndex. Every matching window
     * entry gets bean's id and name copied onto it. Nothing happens when the list is empty or when
     * bean or its pattern_no is null.
     */
    fun upDatePresetId(bean: ConfigPresetBean?) {
        if (windowPresetConfigList.size > 0 && bean != null && bean.pattern_no != null) {
            windowPresetConfigList.forEach {
                if (bean.pattern_no.equals(it.pattern_no, false)) {
                    it.id = bean.id
                    it.name = bean.name
                }
            }
        }
    }

    /**
     * Returns the first valid entry in list order from the synced response, or null when none
     * qualifies. For example, entries [id -1 with entityId 0, id 5] yield the id-5 entry.
     */
    fun getFirstData(): ConfigPresetBean? {
        val presetQueryResponse: PresetQueryResponse = CameraPresetDataSyncManager.presetResponse
        if (presetQueryResponse.presetConfigList.isNotEmpty()) {
            presetQueryResponse.presetConfigList.forEach {
                // a preset counts as valid with a positive id, or with an entity id and id -1
                if (it.id > 0 || (it.entityId > 0 && it.id.toInt() == -1)) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Builds a mode number from index (2 gives "M2") and matches it against pattern_no ignoring
     * case, so "m2" also matches. The entry must also pass the validity test.
     */
    fun getDataByIndex(index: Int): ConfigPresetBean? {
        val presetQueryResponse: PresetQueryResponse = CameraPresetDataSyncManager.presetResponse
        if (presetQueryResponse.presetConfigList.isNotEmpty()) {
            val modeNO = "M$index"
            presetQueryResponse.presetConfigList.forEach {
                if (it.id > 0 || (it.entityId > 0 && it.id.toInt() == -1)) {
                    if (modeNO.equals(it.pattern_no, ignoreCase = true)) {
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * Fills presetValidList instead of returning a result, so call it before reading that field.
     */
    fun getValidList() {
        presetValidList.clear()
        val presetQueryResponse: PresetQueryResponse = CameraPresetDataSyncManager.presetResponse
        if (presetQueryResponse.presetConfigList.isNotEmpty()) {
            presetQueryResponse.presetConfigList.forEach {
                if (it.id > 0 || (it.entityId > 0 && it.id.toInt() == -1)) {
                    presetValidList.add(it)
                }
            }
        }
    }

    /**
     * Unlisted values return 0, which is not a valid resource id, so callers must check the result
     * before using it.
     */
    fun getBalanceResId(balanceValue: Int): Int {
        return when (balanceValue) {
            0 -> R.string.auto
            1 -> R.string.fragment_iq_set_white_balance_sunlight
            2 -> R.string.fragment_iq_set_white_balance_daylight_lamp
            3 -> R.string.fragment_iq_set_white_balance_tungsten_lamp
             10 -> R.string.fragment_iq_set_white_balance_overcast
            255 -> R.string.fragment_iq_set_white_balance_custom_1
            else -> 0
        }
    }

    /**
     * Any value other than 1 or 2, including 0, maps to common_close.
     */
    fun getFlickerResId(flickerValue: Int): Int {
        return when (flickerValue) {
           1 -> com.pelbero.obsbot.start2.R.string.flicker_50
           2 -> com.pelbero.obsbot.start2.R.string.flicker_60
            else -> R.string.common_close
        }
    }

    /**
     * Unlisted values such as 1 fall back to standard; 254 reuses the custom white-balance string.
     */
    fun getStyleResId(styleValue: Int): Int {
        return when (styleValue) {
            0 -> R.string.standard
            2 -> R.string.fragment_iq_set_style_outdoors
            3 -> R.string.fragment_iq_set_style_soft
            254 -> R.string.fragment_iq_set_white_balance_custom_1
            else -> R.string.standard
        }
    }

    /**
     * Unknown values display as off, the same as 0.
     */
    fun getTrackModeResId(value: Int): Int {
        return when (value) {
            0 -> R.string.track_mode_off
            1 -> R.string.track_mode_regular
            2 -> R.string.track_mode_upper_body
            3 -> R.string.preset_position_target_shot_view
            else -> R.string.track_mode_off
        }
    }

    /**
     * Returns 0 for values outside 1..3, as getBalanceResId does.
     */
    fun getTrackSpeedResId(value: Int): Int {
        return when (value) {
            1 -> R.string.slow
            2 -> R.string.standard
            3 -> R.string.fast
            else -> 0
        }
    }

}
