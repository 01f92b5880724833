/*
 * Connects the app's multi-platform live streaming to a remote service. It fetches and saves the
 * user's platform channel configuration, starts and ends multi-platform pushes, and loads
 * per-platform address lists and Kuaishou tokens. During a push, startQueryStatus runs queryStatus
 * every 10 seconds on a single scheduled thread. Each poll's per-platform channel results are
 * counted into pushMap, compared with the previous poll's snapshot in copyPushMap, and turned into
 * success and failure events. Results reach the UI only as LiveEventBus posts and as state written
 * into LiveDataManager, LiveNetDataManager, AccountManager and LivePushStatusManager. Every remote
 * request first needs a logged-in token from AccountManager and returns without contacting the
 * server when there is none.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.remote.api.RemoteApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pelbero.obsbot.log.UnitTest.LIVE_PUSH
import com.pelbero.obsbot.log.UnitTest.logTemp
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.entity.PlatformToken
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FbLiveParamsBean
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KaiUserInfo
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig
import com.pelbero.obsbot.start.widget.SRTManager
import com.pelbero.obsbot.start2.R
import com.solvevio.core.base.AppContext
import com.solvevio.core.content.LiveStringBean
import app.config.PreferenceStore
import errors.ErrorHandler
import errors.ResultCode
import eventbus.LiveEventBus
import handler.MainThreadHandler
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.BaseCallback
import toast.ToastUtils

/**
 * A singleton object, so its maps, flags and executor are shared by every caller and keep their
 * values across screens until restoreStatus or the start and stop methods reset them.
 */
object LiveApiManager {

    /**
     *定时推流状态轮训
     */
    private var executor: ScheduledExecutorService? = null
    /**
     * Poll period in milliseconds: 10 * 1000 = 10,000 ms, so queryStatus repeats every 10 seconds
     * once started.
     */
    private const val interval = 10 * 1000

    var status = 0

    var isLivePushing = false

    /**
     * Makes the time-remaining warning fire at most once per polling session. queryStatus sets it
     * on the first low reading, and restoreStatus clears it when polling starts or stops.
     */
    var isShownTimeRemaing = false
    /**
     * Only cleared in this object, by restoreStatus; nothing here sets it to true.
     */
    var isShownTrafficRemaing = false
    /**
     * Threshold for the low-traffic warning. 5 * 1024 * 1024 is evaluated as Int (5,242,880, which
     * fits), then * 1024L widens to Long, giving 5,368,709,120 with no Int overflow.
     */
    val TRAFFIC_REMAINING_5G = 5 * 1024 * 1024 * 1024L

    /**
     * Re-entry guard for startQueryStatus. It is true from the moment polling starts until
     * stopQueryStatus clears it, so repeated start calls do not restart the executor.
     */
    var startQueryStatusLiving = false


    /**
     * notifyPushStatus compares each channel's action against this value. Any action that does not
     * equal it, including an unknown one, is counted as a success.
     */
    const val PUSH_STATUS_FAIL = "on_push_failed"

    const val PUSH_STATUS_SUCCESS = "on_rtmp_started"

    const val ACTION_ADD = "add"
    const val ACTION_DELETE = "delete"
    var PUSH_STATUS_DEFAULT = 0

    /**
     * Live per-platform counters for the current poll, keyed by the same lowercase platform
     * strings the server returns in each channel's platform field.
     */
    private val pushMap = HashMap<String, PushStatusBean>()

    /**
     * Fills the five platform entries lazily on first access. No code here removes entries, so the
     * fill happens only once and later calls return the same map.
     */
    private fun getPushMap(): HashMap<String, PushStatusBean> {
        if (pushMap.size == 0) {
            pushMap["rtmp"] =
                PushStatusBean("rtmp")
            pushMap["youtube"] =
                PushStatusBean("youtube")
            pushMap["facebook"] =
                PushStatusBean("facebook")
            pushMap["twitch"] =
                PushStatusBean("twitch")
            pushMap["kuaishou"] =
                PushStatusBean("kuaishou")
        }
        return pushMap
    }

    /**
     * Snapshot of pushMap as it stood before the current poll was counted; the judgeNeedShow
     * checks compare against it.
     */
    private val copyPushMap = HashMap<String, PushStatusBean>()

    /**
     * Built the same lazy way as getPushMap, with the same five keys, so lookups by any of those
     * keys find an entry in both maps.
     */
    private fun getCopyPushMap(): HashMap<String, PushStatusBean> {
        if (copyPushMap.size == 0) {
            copyPushMap["rtmp"] =
                PushStatusBean("rtmp")
            copyPushMap["youtube"] =
                PushStatusBean("youtube")
            copyPushMap["facebook"] =
                PushStatusBean("facebook")
            copyPushMap["twitch"] =
                PushStatusBean("twitch")
            copyPushMap["kuaishou"] =
                PushStatusBean("kuaishou")
        }
        return copyPushMap
    }

    /**
     * Called for each of the five platforms; a platform key added to the maps but not listed here
     * would never get a snapshot.
     */
    private fun copyPushData() {
        getCopyPushMap()["rtmp"]?.copyData(getPushMap()["rtmp"])
        getCopyPushMap()["youtube"]?.copyData(getPushMap()["youtube"])
        getCopyPushMap()["facebook"]?.copyData(getPushMap()["facebook"])
        getCopyPushMap()["twitch"]?.copyData(getPushMap()["twitch"])
        getCopyPushMap()["kuaishou"]?.copyData(getPushMap()["kuaishou"])
    }

    /**
     * getLiveplatform is read before the counters are reset, so liveplatformName keeps the display
     * names of the platforms shown before the reset. Both maps are then reset with restoreAll, and
     * both one-shot warning flags are cleared so the next session can warn again.
     */
    fun restoreStatus() {
        liveplatformName = getLiveplatform()
        getPushMap()["rtmp"]?.restoreAll()
        getPushMap()["youtube"]?.restoreAll()
        getPushMap()["facebook"]?.restoreAll()
        getPushMap()["twitch"]?.restoreAll()
        getPushMap()["kuaishou"]?.restoreAll()

        getCopyPushMap()["rtmp"]?.restoreAll()
        getCopyPushMap()["youtube"]?.restoreAll()
        getCopyPushMap()["facebook"]?.restoreAll()
        getCopyPushMap()["twitch"]?.restoreAll()
        getCopyPushMap()["kuaishou"]?.restoreAll()
        isShownTrafficRemaing = false
        isShownTimeRemaing = false
    }

    /**
     * Runs on the executor thread. Without a login token it returns, and the scheduled task simply
     * fires again on the next period.
     */
    private fun queryStatus() {

        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        val pushStatus = CameraStatusManager.obtain().systemPushStatus
        RemoteApi.queryLiveStatus(
            LiveConstants.QUERY_LIVE_STATUS(),
            userInfo.token,
            pushStatus.deviceSn,
            object : BaseCallback<JsonObject>() {
                override fun onNext(json: JsonObject) {

                    // A body containing error_code is treated as a failed query and nothing is
                    // updated, even if it also contains platform_channels.
                    if (json.has("error_code")) {
                        logTemp(LIVE_PUSH, "查询直播状态失败 参数错误 = $json")
                        return
                    }

                    // Only a body with platform_channels is parsed; any other body is ignored
                    // without logging.
                    if (json.has("platform_channels")) {
                        val body =
                            Gson().fromJson<RequestQueryPushStatus>(json.toString(), RequestQueryPushStatus::class.java)

                        if (body != null) {
                            val pushStatusList = body.platform_channels
                            // The fail-list update, counters, traffic events and time warning all
                            // sit inside this check, so an empty channel list produces none of
                            // them for that poll.
                            if (pushStatusList.isNotEmpty()) {
                                LiveNetDataManager.addFailList(pushStatusList)
                                //进行通知
                                LiveNetDataManager.notifyAllPushFailStatus(body.status_flag)
                                notifyPushStatus(body.platform_channels)

                                logTemp(LIVE_PUSH, "推流剩余流量  = ${body.traffic_remain}")
                                // While the remaining traffic is at most 5 GiB the low-traffic
                                // event is posted on every poll; showTrafficDeficiencyWindow shows
                                // it once, guarded by isShownTrafficRemaing. Zero or negative remaining
                                // traffic posts the no-traffic event instead.
                                if (body.traffic_remain <= 0) {
                                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                        .post("LIVE_PUSH_TRAFFIC_NO_LEAVE")
                                } else if (body.traffic_remain <= TRAFFIC_REMAINING_5G) {
                                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                        .post("LIVE_PUSH_TRAFFIC_DEFICIENCY")
                                }

                                // Example: if the first poll reports 299, the flag is set and the
                                // event is posted; later polls reporting 120 post nothing until
                                // restoreStatus clears the flag. Any value up to 300, including 0
                                // or below, counts as low.
                                if (body.live_time_remain <= 5 * 60 && !isShownTimeRemaing) {
                                    isShownTimeRemaing = true
                                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                        .post("LIVE_PUSH_TIME_REMAIN")
                                }
                            }
                        }
                        logTemp(LIVE_PUSH, "查询直播状态成功 list = $body")
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "查询直播状态失败 json =$ex")
                }
            },
            null
        )
    }


    /**
     * After a successful save it refreshes both the platform config (without notifyAction) and the
     * push-method flags, so local state follows the server rather than the saved list. On failure
     * it only logs.
     */
    private fun savePlatformsRepeat(
        list: List<SavePushMethodRequest.PushMethodsBean>,
        save_flag: Boolean
    ) {

        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        RemoteApi.savePushMethods(
            LiveConstants.QUERY_PUSH_METHOD(), userInfo.token, list, save_flag,
            object : BaseCallback<JsonObject>() {
                override fun onNext(json: JsonObject) {
                    logTemp(LIVE_PUSH, "保存推流平台 重复选项成功 =$json")
                    queryPlatformConfig(false, null)
                    queryPushMethods()
                }

                override fun onCompleted() {
                }

                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "保存推流平台 重复选项失败 =$ex")
                }
            }, null
        )
    }


    /**
     * Posts DOING before the request and DONE on both success and error, so a UI that waits for
     * DONE is not left busy. LIVE_PUSH_ICON_NOTIFY is posted only on success. The lifecycle is
     * passed through to RemoteApi.
     */
    fun queryPlatformConfig(notify: Boolean = false, lifecycle: Lifecycle?) {
        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return

        LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
            .post("PLATFORM_LIVE_OPERATE_DOING")

        val countryCode = LiveDataManager.countryCode()

        RemoteApi.queryLivePlatformConfig(
            LiveConstants.QUERY_SAVE_PLATFORM_CONFIG(), userInfo.token, countryCode,
            object : BaseCallback<LivePlatformConfigResponse>() {

                override fun onNext(bean: LivePlatformConfigResponse) {
                    val platform_channels = bean.platform_channels

                    // A null or empty channel list goes to dealEmptyList. notifyAction runs only
                    // when the list is non-empty and notify is true, so a caller asking for a
                    // notification gets none when the user has no channels.
                    if (platform_channels != null && platform_channels.isNotEmpty()) {
                        LiveDataManager.dealQueryList(platform_channels)
                        if (notify) {
                            notifyAction()
                        }
                    } else {
                        LiveDataManager.dealEmptyList()
                    }
                    logTemp(LIVE_PUSH, "多平台推流  查询直播间配置成功 $bean")
                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                        .post("PLATFORM_LIVE_OPERATE_DONE")
                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                        .post("LIVE_PUSH_ICON_NOTIFY")
                }

                override fun onCompleted() {
                }

                // A failed request clears the local channel data with dealEmptyList, the same as
                // an empty response.
                override fun onError(ex: Throwable) {
                    LiveDataManager.dealEmptyList()
                    logTemp(LIVE_PUSH, "多平台推流  查询直播间配置失败 json =$ex")
                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                        .post("PLATFORM_LIVE_OPERATE_DONE")
                }
            },
            lifecycle
        )
    }

    /**
     * Callers pass only queryStatus, so the executor has a single periodic task.
     */
    private fun startFixedRateTask(runnable: Runnable) {

        executor?.shutdown()
        executor = Executors.newSingleThreadScheduledExecutor()
        // The first run starts after 10 ms, then repeats every interval. Each call shuts down any
        // previous executor and creates a new one. The startQueryStatusLiving flag keeps a second
        // one from being started while the first is polling.
        executor?.scheduleAtFixedRate(runnable, 10, interval.toLong(), TimeUnit.MILLISECONDS)
        // 可以手动停止任务，如通过executor.shutdown()
    }

    /**
     * Uses restore() on the live entries only, unlike restoreStatus, which calls restoreAll() on
     * both maps. notifyPushStatus calls it after taking the snapshot and before recounting.
     */
    private fun storePushMap() {
        getPushMap()["rtmp"]?.restore()
        getPushMap()["youtube"]?.restore()
        getPushMap()["facebook"]?.restore()
        getPushMap()["twitch"]?.restore()
        getPushMap()["kuaishou"]?.restore()
    }

    /**
     * 开始定时查询直播状态
     */
    fun startQueryStatus() {
        // Polling does not start while LiveCameraManager reports a differing user, or while a
        // session is already running.
        if (startQueryStatusLiving || LiveCameraManager.isUserDiffer()) {
            return
        }

        logTemp(LIVE_PUSH, "原始列表 查询直播状态定时轮询开始")

        // The flag is set before the fail list and counters are reset and the executor is
        // scheduled, so a second call made during this setup already returns at the guard.
        startQueryStatusLiving = true
        LiveNetDataManager.restoreFailList()
        restoreStatus()
        startFixedRateTask {
            queryStatus()
        }
    }

    /**
     * 停止查询直播状态
     */
    fun stopQueryStatus() {
        // The flag is cleared whatever the user check returns. The executor is stopped and the
        // counters reset only when the user is not different.
        startQueryStatusLiving = false
        if (!LiveCameraManager.isUserDiffer()) {
            logTemp(LIVE_PUSH, "查询直播状态定时轮询停止")
            stopFixedRateTask()
            restoreStatus()
        }
    }


    /**
     * ExecutorService.shutdown cancels further periodic runs under the scheduled executor's
     * default policy, but it does not interrupt a queryStatus that is already running. The field
     * keeps the old executor, and calling shutdown on it again in startFixedRateTask has no
     * further effect.
     */
    private fun stopFixedRateTask() {
        executor?.shutdown()
    }

    /**
     * Display names joined by getLiveplatform; written only by restoreStatus.
     */
    var liveplatformName = ""

    /**
     * Called from queryStatus with the channel list of one poll. Every poll recounts from the full
     * list rather than adding to the previous totals.
     */
    fun notifyPushStatus(pushStatusList: List<LiveMultiPlatformResponse>?) {
        // copyPushData must run before storePushMap. It keeps the previous poll's values in the
        // copy map, and the judgeNeedShow checks below compare this poll's counts against that
        // copy.
        copyPushData()

        storePushMap()

        // With a null or empty list the snapshot is still taken and the counters still reset, but
        // no events are posted.
        if (!pushStatusList.isNullOrEmpty()) {

            // Channels whose platform is not one of the five keys are skipped. Every matching
            // channel raises pushCount, plus exactly one of pushFailCount or pushSuccessCount.
            pushStatusList.forEach {
                val pushStatus = getPushMap()[it.platform]

                if (pushStatus != null) {
                    if (PUSH_STATUS_FAIL == it.action) {
                        pushStatus.pushFailCount += 1
                    } else {
                        pushStatus.pushSuccessCount += 1
                    }
                    pushStatus.pushCount += 1
                }
            }

            // Each platform reported as newly succeeded is appended with a leading "、" separator,
            // for example "、rtmp、youtube".
            var reSucStr = ""
            val pushRtmpSuccess = judgeNeedShowSuccess("rtmp")
            if (pushRtmpSuccess != null) {
                reSucStr += "、$pushRtmpSuccess"
            }

            // Only the platforms for the current region are checked: youtube, facebook and twitch
            // when the location is foreign, otherwise kuaishou. rtmp is checked in both cases.
            if (LiveDataManager.isLocationForeign()) {
                val pushYoutubeSuccess = judgeNeedShowSuccess("youtube")
                if (pushYoutubeSuccess != null) {
                    reSucStr += "、$pushYoutubeSuccess"
                }
                val pushFBSuccess = judgeNeedShowSuccess("facebook")
                if (pushFBSuccess != null) {
                    reSucStr += "、$pushFBSuccess"
                }
                val pushTwitchSuccess = judgeNeedShowSuccess("twitch")
                if (pushTwitchSuccess != null) {
                    reSucStr += "、$pushTwitchSuccess"
                }
            } else {
                val pushKuaiShouSuccess = judgeNeedShowSuccess("kuaishou")
                if (pushKuaiShouSuccess != null) {
                    reSucStr += "、$pushKuaiShouSuccess"
                }
            }

            var reErrStr = ""
            val pushRtmpFail = judgeNeedShowFail("rtmp")
            if (pushRtmpFail != null) {
                reErrStr += "、$pushRtmpFail"
            }

            if (LiveDataManager.isLocationForeign()) {
                val pushYoutubeFail = judgeNeedShowFail("youtube")
                if (pushYoutubeFail != null) {
                    reErrStr += "、$pushYoutubeFail"
                }
                val pushFBFail = judgeNeedShowFail("facebook")
                if (pushFBFail != null) {
                    reErrStr += "、$pushFBFail"
                }

                val pushTwitchFail = judgeNeedShowFail("twitch")
                if (pushTwitchFail != null) {
                    reErrStr += "、$pushTwitchFail"
                }
            } else {
                val pushKuaiShouFail = judgeNeedShowFail("kuaishou")
                if (pushKuaiShouFail != null) {
                    reErrStr += "、$pushKuaiShouFail"
                }
            }

            // The success list and the failure list are each posted when non-empty, since
            // judgeNeedShowFail has already marked the failed platforms as shown.
            if (!TextUtils.isEmpty(reSucStr)) {
                // Drops the leading separator, so "、rtmp、youtube" becomes "rtmp、youtube". The
                // message carries platform keys, not the localized names that getLiveplatform
                // builds.
                if (reSucStr.length > 2)
                    reSucStr = reSucStr.substring(1, reSucStr.length)

                val liveEventBean = LiveStringBean()
                liveEventBean.eventKey = "PLATFORM_LIVE_RESUCCESS"
                liveEventBean.msg = reSucStr
                // Success and failure are posted as separate events with different eventKey values
                // on the same bus key, so one poll can post both.
                LiveEventBus.get().with("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                    .post(liveEventBean)
            }
            if (!TextUtils.isEmpty(reErrStr)) {
                if (reErrStr.length > 2)
                    reErrStr = reErrStr.substring(1, reErrStr.length)

                val liveEventBean = LiveStringBean()
                liveEventBean.eventKey = "PLATFORM_LIVE_FAIL"
                liveEventBean.msg = reErrStr
                LiveEventBus.get().with("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                    .post(liveEventBean)
            }

        }
    }

    /**
     * Returns the platform key once when a platform has any failed channel in a poll whose channel
     * count matches the previous poll. Otherwise it returns null.
     */
    private fun judgeNeedShowFail(platformType: String): String? {
        val pushStatus = getPushMap()[platformType]
        val previousPushStatus = getCopyPushMap()[platformType]

        // Requiring equal, non-zero pushCount in both maps skips polls where the platform's
        // channel set changed. Example: previous count 2 and current count 3 means no report this
        // poll, even with failures. The previous snapshot's hadShowFail stops a repeat report.
        if (previousPushStatus != null &&
            pushStatus != null &&
            previousPushStatus.pushCount > 0 &&
            pushStatus.pushCount > 0 &&
            previousPushStatus.pushCount == pushStatus.pushCount &&
            !previousPushStatus.hadShowFail &&
            pushStatus.pushFailCount > 0
        ) {
            // Marks both the snapshot entry and the live entry; the guard above reads only the
            // snapshot's flag.
            previousPushStatus.hadShowFail = true
            pushStatus.hadShowFail = true

            return platformType
        }

        return null
    }

    /**
     * Reports a platform when its success count rose while its channel count stayed the same.
     * Example: previous rtmp count 1 with 0 successes, current count 1 with 1 success, so "rtmp"
     * is returned. Equal success counts, such as 2 and 2, return null.
     */
    private fun judgeNeedShowSuccess(platformType: String): String? {
        val pushStatus = getPushMap()[platformType]
        val previousPushStatus = getCopyPushMap()[platformType]

        if (previousPushStatus != null &&
            pushStatus != null &&
            previousPushStatus.pushCount > 0 &&
            pushStatus.pushCount > 0 &&
            previousPushStatus.pushCount == pushStatus.pushCount &&
            !previousPushStatus.hadShowSuccess &&
            pushStatus.pushSuccessCount > previousPushStatus.pushSuccessCount
        ) {
            previousPushStatus.hadShowSuccess = true
            pushStatus.hadShowSuccess = true

            return platformType
        }

        return null
    }


    /**
     * 当前平台全部推流失败展示失败的的icon
     */
    fun platformPushALlFail(platformName: String?): Boolean {
        // True only when the platform had at least one channel this poll and every one failed.
        // Example: count 3 with 3 failures is true; count 0 is false; count 3 with 2 failures is
        // false.
        if (platformName == null) {
            return false
        }
        val pushStatus = getPushMap()[platformName]
        if (pushStatus != null) {
            val nowCount = pushStatus.pushCount
            if (nowCount == pushStatus.pushFailCount && nowCount > 0) {
                return true
            }
        }
        return false
    }

    /**
     * 展示正常可以使用去的图标
     */

    fun getResIds(): ArrayList<Int> {
        // Builds the bottom-icon list in a fixed order: rtmp first, then the platforms for the
        // current region.
        val icons = arrayListOf<Int>()

        // In station mode each icon depends on the live entry's needShowIcon. Otherwise it depends
        // on having configured addresses in LiveDataManager and not having every channel fail in
        // the last poll.
        if (SRTManager.isStationMode()) {

            getPushMap()["rtmp"]?.let {
                if (it.needShowIcon() == true) {
                    icons.add(R.drawable.btn_rtmp_n)
                }
            }

            if (LiveDataManager.isLocationForeign()) {
                //海外平台
                getPushMap()["youtube"]?.let {
                    if (it.needShowIcon() == true) {
                        icons.add(R.drawable.btn_youtube_n)
                    }
                }

                getPushMap()["facebook"]?.let {
                    if (it.needShowIcon() == true) {
                        icons.add(R.drawable.btn_f_n)
                    }
                }

                getPushMap()["twitch"]?.let {
                    if (it.needShowIcon() == true) {
                        icons.add(R.drawable.btn_twitch_n)
                    }
                }
            } else {
                getPushMap()["kuaishou"]?.let {
                    if (it.needShowIcon() == true) {
                        icons.add(R.mipmap.btn_kuaishou_n)
                    }
                }
            }
        } else {
            // A platform with addresses but no channels counted yet has pushCount 0, so
            // platformPushALlFail returns false and its icon is still shown.
            if (!LiveDataManager.rtmpAdressList.isNullOrEmpty() && !platformPushALlFail(
                    "rtmp"
                )
            ) {
                icons.add(R.drawable.btn_rtmp_n)
            }

            if (LiveDataManager.isLocationForeign()) {
                //海外平台
                if (!LiveDataManager.youtubeAdressList.isNullOrEmpty() && !platformPushALlFail(
                        "youtube"
                    )
                ) {
                    icons.add(R.drawable.btn_youtube_n)
                }
                if (!LiveDataManager.facebookAdressList.isNullOrEmpty() && !platformPushALlFail(
                        "facebook"
                    )
                ) {
                    icons.add(R.drawable.btn_f_n)
                }
                if (!LiveDataManager.twitchAdressList.isNullOrEmpty() && !platformPushALlFail(
                        "twitch"
                    )
                ) {
                    icons.add(R.drawable.btn_twitch_n)
                }

            } else {
                if (!LiveDataManager.kuaishouAdressList.isNullOrEmpty() && !platformPushALlFail(
                        "kuaishou"
                    )
                ) {
                    icons.add(R.mipmap.btn_kuaishou_n)
                }
            }
        }
        return icons
    }


    /**
     * Joins the localized display names of platforms whose live entry has needShowIcon true, using
     * the same region split as getResIds. It returns an empty string when none qualify.
     */
    fun getLiveplatform(): String {
        var platformNames = ""
        if (getPushMap()["rtmp"]?.needShowIcon() == true) {
            platformNames += "、" + AppContext.getContext()
                .getString(R.string.rtmp_platform)
        }

        if (LiveDataManager.isLocationForeign()) {
            //海外平台
            if (getPushMap()["youtube"]?.needShowIcon() == true) {
                platformNames += "、" + AppContext.getContext()
                    .getString(R.string.youtube_platform)
            }
            if (getPushMap()["facebook"]?.needShowIcon() == true) {
                platformNames += "、" + AppContext.getContext()
                    .getString(R.string.facebook_platform)
            }
            if (getPushMap()["twitch"]?.needShowIcon() == true) {
                platformNames += "、" + AppContext.getContext()
                    .getString(R.string.twitter_platform)
            }
        } else {
            if (getPushMap()["kuaishou"]?.needShowIcon() == true) {
                platformNames += "、" + AppContext.getContext()
                    .getString(com.pelbero.obsbot.res.R.string.kwai_platform)
            }
        }

        // Strips only the first "、" separator and only when the text is longer than two
        // characters. Example: "、A、B" becomes "A、B".
        if (platformNames.length > 2)
            platformNames = platformNames.substring(1, platformNames.length)
        return platformNames
    }

    // 保存平台配置
    fun savePlatformConfig(action: String?, platformName: String?, rtmpId: String?) {
        // The action must be "add" or "delete", matched without regard to case. Any blank argument
        // or other action returns before posting DOING, so no DONE is expected for those calls.
        logTemp(LIVE_PUSH, "保存平台配置参数 action =$action  platformName =$platformName rtmpId =$rtmpId")

        if (action.isNullOrEmpty() || platformName.isNullOrEmpty() ||
            rtmpId.isNullOrEmpty() || !(action.contentEquals(ACTION_ADD, true) ||
                    action.contentEquals(ACTION_DELETE, true))
        ) {
            return
        }

        // The login check comes after validation, so a missing token also returns before DOING is
        // posted.
        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return

        LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
            .post("PLATFORM_LIVE_OPERATE_DOING")

        val countryCode = LiveDataManager.countryCode()

        RemoteApi.updateLiveAction(
            LiveConstants.QUERY_SAVE_PLATFORM_CONFIG(),
            userInfo.token,
            action,
            platformName,
            rtmpId,
            countryCode,
            object : BaseCallback<LiveMultiPlatformResponse>() {
                override fun onNext(json: LiveMultiPlatformResponse) {

                    logTemp(LIVE_PUSH, "保存平台配置成功 json =$json")

                    // An empty platform in the response means either a limit error or a plain
                    // success. A non-empty platform is handled in the else branch below.
                    if (TextUtils.isEmpty(json.platform)) {

                        // For the three limit errors no channel change is applied locally and no
                        // DONE is posted here; DONE arrives through the queryPlatformConfig call
                        // at the end of onNext.
                        if (ResultCode.error_100319 == json.error_code) {
                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("CHANNEL_SELECTION_OVER_LIMIT")
                        } else if (ResultCode.error_100316 == json.error_code) {
                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("RTMP_SELECTION_OVER_LIMIT")
                        } else if (ResultCode.error_100327 == json.error_code) {
                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("STREAM_NUM_OVER_LIMIT")
                        } else {
                            // Applies the add or delete to the local channel data without waiting
                            // for the refresh below, which then replaces it with the server's
                            // config.
                            LiveDataManager.channelChange(
                                action.contentEquals(ACTION_ADD, true),
                                platformName,
                                rtmpId
                            )

                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("PLATFORM_LIVE_OPERATE_DONE")
                        }
                    } else {
                        // The change is applied locally here too, and the event also carries the
                        // platform the server returned in msg and the requested rtmpId in msg1.
                        LiveDataManager.channelChange(
                            action.contentEquals(ACTION_ADD, true), platformName, rtmpId
                        )

                        val liveEventBean = LiveStringBean()
                        liveEventBean.eventKey = "PLATFORM_LIVE_URL_DOUBLE_LIVE_KEY"
                        liveEventBean.msg = json.platform
                        liveEventBean.msg1 = rtmpId

                        LiveEventBus.get().with("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                            .post(liveEventBean)

                    }
                    // Runs after every successful response, including limit errors. It posts its
                    // own DOING and DONE and reloads the channel list.
                    queryPlatformConfig(false, null)
                }

                override fun onCompleted() {
                }

                // A transport failure posts DONE to end the busy state, but the channel list is
                // not reloaded.
                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "保存平台配置失败 json =$ex")
                    LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                        .post("PLATFORM_LIVE_OPERATE_DONE")
                }
            },
            null
        )
    }

    // 查询查询上一选择的平台
    fun queryLastSelectPlatform() {

        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        val countryCode = LiveDataManager.countryCode()

        RemoteApi.queryMultiPlatformLive(
            LiveConstants.QUERY_SAVE_LAST_SELECT_PLATFORM(), countryCode, userInfo.token,
            object : BaseCallback<LiveMultiPlatformResponse>() {

                override fun onNext(bean: LiveMultiPlatformResponse) {

                    logTemp(LIVE_PUSH, "查询最后一次平台选择成功 json =$bean")

                    // An empty platform is stored as "sdCard", the value notifyAction checks for
                    // to select the SD action type.
                    if (TextUtils.isEmpty(bean.platform)) {
                        LiveDataManager.currentPlat = "sdCard"
                    } else {
                        LiveDataManager.currentPlat = bean.platform
                    }

                    // currentPlat is set before the config is fetched with notify = true, because
                    // notifyAction reads currentPlat when the config arrives.
                    queryPlatformConfig(true, null)
                }

                override fun onCompleted() {
                    logTemp(LIVE_PUSH, "查询最后一次平台选择完成 ")
                }

                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "查询最后一次平台选择失败 json =$ex")
                }
            }, null
        )
    }

    //查询账号信息（并存储本地）
    fun queryAllChanel(activity: AppCompatActivity, mainScope: CoroutineScope?) {
        // Does nothing when mainScope is null. The five platforms are queried one after another in
        // this order on Dispatchers.IO, each after the 50 ms delay inside queryPlatfomData, and
        // each result is handled in its own callback.
        mainScope?.launch(Dispatchers.IO) {
            queryPlatfomData("kuaishou", activity)
            queryPlatfomData("rtmp", activity)
            queryPlatfomData("youtube", activity)
            queryPlatfomData("twitch", activity)
            queryPlatfomData("facebook", activity)
        }
    }

    // 查询推流方法
    fun queryPushMethods() {
        // Fetches the per-platform repeat-selection flags and copies them into
        // LiveNetDataManager's platform list. It logs only on failure and posts no events.
        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        RemoteApi.queryAccountInfo(
            LiveConstants.QUERY_PUSH_METHOD(),
            userInfo.token,
            object : BaseCallback<JsonObject>() {

                override fun onNext(json: JsonObject) {
                    if (json.has("push_methods")) {
                        logTemp(LIVE_PUSH, "平台重复  查询平台重复选择  方法成功 $json")
                        val bean =
                            Gson().fromJson<SavePushMethodRequest>(
                                json.toString(),
                                SavePushMethodRequest::class.java
                            )
                        // Only youtube, facebook, twitch and kuaishou entries are copied, matched
                        // without regard to case; rtmp and unknown platforms are ignored. A
                        // platform with no entry in getPlatformList is skipped by the safe calls.
                        if (bean != null && bean.push_methods != null && bean.push_methods.size > 0) {
                            for (item in bean.push_methods) {
                                if ("youtube".contentEquals(
                                        item.platform,
                                        true
                                    )
                                ) {
                                    LiveNetDataManager.getPlatformList()["youtube"]?.isFlag =
                                        item.isFlag
                                    LiveNetDataManager.getPlatformList()["youtube"]?.chosen_flag =
                                        item.chosen_flag
                                } else if ("facebook".contentEquals(
                                        item.platform,
                                        true
                                    )
                                ) {
                                    LiveNetDataManager.getPlatformList()["facebook"]?.isFlag =
                                        item.isFlag
                                    LiveNetDataManager.getPlatformList()["facebook"]?.chosen_flag =
                                        item.chosen_flag
                                } else if ("twitch".contentEquals(
                                        item.platform,
                                        true
                                    )
                                ) {
                                    LiveNetDataManager.getPlatformList()["twitch"]?.isFlag =
                                        item.isFlag
                                    LiveNetDataManager.getPlatformList()["twitch"]?.chosen_flag =
                                        item.chosen_flag
                                } else if ("kuaishou".contentEquals(
                                        item.platform,
                                        true
                                    )
                                ) {
                                    LiveNetDataManager.getPlatformList()["kuaishou"]?.isFlag =
                                        item.isFlag
                                    LiveNetDataManager.getPlatformList()["kuaishou"]?.chosen_flag =
                                        item.chosen_flag
                                }
                            }
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "查询推流方法失败 json =$ex")
                }
            },
            null
        )

    }

    /**
     * Suspends on Dispatchers.IO only for the 50 ms delay and the checks, then issues the
     * address-list request; the result is stored later from the callback. On a missing token the
     * block returns early and nothing is requested.
     */
    suspend fun queryPlatfomData(platName: String?, activity: AppCompatActivity) {

        withContext(Dispatchers.IO) {

            delay(50)
            val userInfo = AccountManager.obtain().userLoginTokenBean ?: return@withContext

            if (userInfo.token == null) return@withContext

            var accessToken: String? = null
            // Facebook is the only platform that needs a third-party access token. Without a
            // stored Facebook token that platform is skipped entirely, while the others send a
            // null accessToken.
            if ("facebook".equals(platName, true)) {
                //查询fb需要用户信息
                val faceBookToken =
                    AccountManager.obtain().faceBookToken ?: return@withContext
                accessToken = faceBookToken.accessToken
            }

            RemoteApi.queryRtmpItems(
                LiveConstants.RTMP_URL(), userInfo.token, platName, accessToken,
                object : BaseCallback<JsonObject>() {
                    override fun onNext(jsonObject: JsonObject?) {

                        if (jsonObject == null) {
                            return
                        }

                        if (jsonObject.has("rtmp_addresses")) {
                            val asJsonArray = jsonObject.getAsJsonArray("rtmp_addresses")
                            val gson = Gson()

                            var mRtmpAddressList = gson.fromJson<List<RtmpItemConfigBean>?>(
                                asJsonArray.toString(),
                                object : TypeToken<List<RtmpItemConfigBean>?>() {}.type
                            )
                            // A null parse result becomes an empty list, so the platform's stored
                            // list is cleared rather than left at its old value.
                            if (mRtmpAddressList == null) {
                                mRtmpAddressList = mutableListOf<RtmpItemConfigBean>()
                            }
                            if ("rtmp".equals(platName, true)) {
                                LiveDataManager.rtmpItemConfigBeans = mRtmpAddressList
                                logTemp(LIVE_PUSH, " PLATFORM_RTMP 直播间查询成功 ")
                            } else if ("youtube".equals(platName, true)) {
                                LiveDataManager.youtubeItemConfigBeans = mRtmpAddressList
                                logTemp(LIVE_PUSH, " PLATFORM_YOUTUBE 直播间查询成功 ")
                            } else if ("twitch".equals(platName, true)) {
                                // Twitch keeps only the first address, or null when the list is
                                // empty; kuaishou below is stored the same way.
                                LiveDataManager.twitchItemConfigBean =
                                    if (mRtmpAddressList.isNullOrEmpty()) null else mRtmpAddressList[0]
                                logTemp(LIVE_PUSH, " PLATFORM_TWITCH直播间查询成功 ")
                            } else if ("facebook".equals(platName, true)) {
                                LiveDataManager.facebookItemConfigBeans = mRtmpAddressList
                                logTemp(LIVE_PUSH, " PLATFORM_FACEBOOK直播间查询成功 ")
                            } else if ("kuaishou".equals(platName, true)) {
                                logTemp(LIVE_PUSH, " PLATFORM_K_WAI直播间查询成功 ")
                                // The Kuaishou item is stored before queryKwaiToken runs, because
                                // queryInfo later writes the user's cover into this stored item.
                                LiveDataManager.kwaiItemConfigBean =
                                    if (mRtmpAddressList.isNullOrEmpty()) null else mRtmpAddressList[0]
                                //查询快手完成之后去查询token
                                queryKwaiToken(activity)
                            }
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(ex: Throwable) {
                        // Any request error for any platform shows the same toast from the app's
                        // string resources.
                        ToastUtils.show(R.string.login_out_text_tip)
                    }
                }, null
            )
        }
    }

    /**
     * Loads the Kuaishou platform token for the logged-in user. On success it stores the token and
     * chains into queryInfo; on a logout error code it clears the stored token. Transport errors
     * are ignored.
     */
    fun queryKwaiToken(activity: AppCompatActivity) {
        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        logTemp(LIVE_PUSH, "准备查询queryPlatformToken()  ")
        RemoteApi.queryPlatformToken(
            LiveConstants.QUERY_PLATFORM_TOKEN(), userInfo.token, "kuaishou",
            KuaiShouConfig.APP_ID, object : BaseCallback<JsonObject>() {
                override fun onNext(jsonObject: JsonObject) {
                    logTemp(LIVE_PUSH, "准备查询queryPlatformToken()  onNext()")
                    if (jsonObject.has("records")) {
                        val asJsonArray = jsonObject.get("records").asJsonArray
                        val gson = Gson()
                        val platformTokenList = gson.fromJson<List<PlatformToken>>(
                            asJsonArray.toString(),
                            object : TypeToken<List<PlatformToken>?>() {}.type
                        )
                        // With a "records" array that is empty, the method returns and neither the
                        // token nor the user info is updated.
                        if (platformTokenList.size == 0) {
                            return;
                        }
                        val platformToken = platformTokenList[0]

                        // Reuses the existing KwaiTokenBean or creates and registers one, then
                        // overwrites its token fields with the first record, so any other fields
                        // on an existing bean are kept.
                        var kwaiToken = AccountManager.obtain().kwaiBean
                        if (kwaiToken == null) {
                            kwaiToken = KwaiTokenBean()
                            AccountManager.obtain().kwaiBean = kwaiToken
                        }

                        kwaiToken.access_token = platformToken.platform_token
                        kwaiToken.union_id = platformToken.union_id

                        // The save is posted to the main thread, while queryInfo below is called
                        // immediately on the callback's thread, so queryInfo does not wait for the
                        // save.
                        MainThreadHandler.getInstance().post {
                            //保存Token
                            PreferenceStore.getInstance().putObject(
                                KuaiShouConfig.kwaiTokenSaveKey(userInfo.user_id),
                                kwaiToken
                            )
                        }

                        queryInfo(activity, kwaiToken.access_token)
                        logTemp(LIVE_PUSH, "准备查询queryPlatformToken()  成功")
                    } else {
                        //错误Token处理
                        val errorCode = Gson().fromJson<ErrorCodeBack>(
                            jsonObject.toString(),
                            ErrorCodeBack::class.java
                        )
                        // Only the logout code clears the saved Kuaishou token and the in-memory
                        // bean; other error codes leave both unchanged.
                        if (ResultCode.loginout == errorCode.error_code) {
                            PreferenceStore.getInstance()
                                .remove(
                                    KuaiShouConfig.kwaiTokenSaveKey(
                                        userInfo.user_id
                                    )
                                )
                            AccountManager.obtain().kwaiBean = null
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(ex: Throwable) {
                }
            },
            activity.lifecycle
        )
    }

    /**
     * The access token comes from the freshly loaded KwaiTokenBean. The result is saved per user,
     * set on AccountManager, and copied as a cover into the stored Kuaishou item.
     */
    fun queryInfo(activity: AppCompatActivity, access_token: String) {
        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        if (userInfo.token == null) return
        RemoteApi.queryKwaiUserInfo(
            LiveConstants.K_WAI_GET_USER_INFO(), userInfo.token, KuaiShouConfig.APP_ID,
            access_token,
            object : BaseCallback<JsonObject>() {
                override fun onNext(jsonObject: JsonObject) {
                    logTemp(LIVE_PUSH, "准备查询kwaiUserInfo()  next()")
                    // Any response with error_msg is dropped without logging or clearing existing
                    // user info.
                    if (!jsonObject.has("error_msg")) {
                        val kaiUserInfo = Gson().fromJson<KaiUserInfo>(
                            jsonObject.toString(),
                            KaiUserInfo::class.java
                        )

                        PreferenceStore.getInstance().putObject(
                            KuaiShouConfig.kwaiUserSaveKey(
                                userInfo.user_id
                            ), kaiUserInfo
                        )

                        logTemp(LIVE_PUSH, "准备查询kwaiUserInfo()  成功")
                        AccountManager.obtain().kaiUserInfo = kaiUserInfo

                        //重新设置预览封面
                        val kwaiItemConfigBean = LiveDataManager.kwaiItemConfigBean
                        // If queryPlatfomData has not stored a Kuaishou item yet, the cover is not
                        // applied anywhere.
                        if (kwaiItemConfigBean != null) {
                            kwaiItemConfigBean.kwaiCover = kaiUserInfo.cover
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "准备查询kwaiUserInfo()  Error")
                }
            },
            activity.lifecycle
        )
    }

    // 创建 Facebook 直播频道
    fun createFacebookChannel(
        fbLiveBean: FbLiveParamsBean,
        callback: BaseCallback<JsonObject>,
        lifecycle: Lifecycle?
    ) {

        // Posts DOING before the request but never posts DONE itself; the caller's callback
        // receives the result and the lifecycle is passed through.
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean ?: return

        LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
            .post("PLATFORM_LIVE_OPERATE_DOING")
        RemoteApi.createFacebookChannel(
            LiveConstants.FACEBOOK_CREATE_LIVE(), userLoginTokenBean.token,
            fbLiveBean,
            callback,
            lifecycle
        )
    }

    // 请求多平台推流 开始
    fun startMultiLive() {
        val userLoginTokenBean = AccountManager.obtain().userLoginTokenBean ?: return
        // The timestamp is sent in whole seconds, for example 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        val timeStamp = System.currentTimeMillis() / 1000
        val systemPushStatus = CameraStatusManager.obtain().systemPushStatus

        // Set to true before the request and set back to false on an error_code body or a
        // transport error. A body with neither platforms nor error_code leaves it true.
        LiveCameraManager.devicePushAvailable = true

        RemoteApi.startMultiPlatformLive(
            LiveConstants.START_MULTI_LIVE(), userLoginTokenBean.token,
            timeStamp, systemPushStatus.deviceSn,
            object : BaseCallback<JsonObject>() {
                override fun onNext(jsonObject: JsonObject) {

                    // Success is recognised by the platforms key; the other fields are read from
                    // the full parsed response.
                    if (jsonObject.has("platforms")) {
                        val response = Gson().fromJson<StartLiveResponse>(
                            jsonObject.toString(),
                            StartLiveResponse::class.java
                        )
                        logTemp(LIVE_PUSH, "多平台推流开始成功 $jsonObject")
                        LiveDataManager.rtmpUrl = response.rtmp_url
                        // The session id is committed synchronously before PLATFORM_LIVE_START is
                        // posted, so listeners that read it on that event see the new value.
                        PreferenceStore.getInstance().putStringAndCommit(
                            "SAVE_LIVE_PUSH_SESSION",
                            response.session_id
                        )
                        LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                            .post("PLATFORM_LIVE_START")
                    } else if (jsonObject.has("error_code")) {
                        // The generic handler runs first; the three limit codes then also post
                        // their own events, the same ones savePlatformConfig uses.
                        LiveCameraManager.devicePushAvailable = false
                        val errorCodeBack =
                            Gson().fromJson(jsonObject.toString(), ErrorCodeBack::class.java)
                        ErrorHandler.handleErrorCode(errorCodeBack.error_code)

                        if (ResultCode.error_100319 == errorCodeBack.error_code) {
                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("CHANNEL_SELECTION_OVER_LIMIT")
                        } else if (ResultCode.error_100316 == errorCodeBack.error_code) {
                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("RTMP_SELECTION_OVER_LIMIT")
                        } else if (ResultCode.error_100327 == errorCodeBack.error_code) {
                            LiveEventBus.get().with("PLATFORM_LIVE_KEY", String::class.java)
                                .post("STREAM_NUM_OVER_LIMIT")
                        }
                    }
                }

                override fun onCompleted() {
                }

                // A transport failure also clears the stored RTMP URL, which an error_code
                // response leaves unchanged.
                override fun onError(ex: Throwable) {
                    LiveCameraManager.devicePushAvailable = false
                    LiveDataManager.rtmpUrl = ""
                    logTemp(LIVE_PUSH, "多平台推流开始失败 json =$ex")
                }
            },
            null
        )
    }

    // 请求多平台推流 结束
    fun endMultiLive() {
        // Sends the end request for the current device; either outcome is only logged, with no
        // events and no change to local state.
        val userInfo = AccountManager.obtain().userLoginTokenBean ?: return
        val systemPushStatus = CameraStatusManager.obtain().systemPushStatus
        RemoteApi.endMultiPlatformLive(
            LiveConstants.END_MULTI_LIVE(), userInfo.token, systemPushStatus.deviceSn,
            object : BaseCallback<LiveMultiPlatformResponse>() {
                override fun onNext(json: LiveMultiPlatformResponse) {
                    logTemp(LIVE_PUSH, "多平台推流结束成功 $json")
                }

                override fun onCompleted() {
                }

                override fun onError(ex: Throwable) {
                    logTemp(LIVE_PUSH, "多平台推流结束失败 json =$ex")
                }
            },
            null
        )
    }


    //保存推流平台
    fun savePlatformsRepeatFormLive(
        platform: String,
        rtmpId: String,
        flag: Boolean,
        save_flag: Boolean
    ) {
        // Wraps one platform and rtmpId entry into the list that savePlatformsRepeat sends;
        // save_flag is passed through unchanged.
        val pushMethods: MutableList<SavePushMethodRequest.PushMethodsBean> = ArrayList()
        pushMethods.add(SavePushMethodRequest.PushMethodsBean(platform, rtmpId, flag))
        savePlatformsRepeat(pushMethods, save_flag)
    }


    //发送底部icon
    fun notifyAction() {

        // A new ActionStepBean is built on each call and replaces whatever LivePushStatusManager
        // held, so no earlier settings are carried over.
        val actionStepBean = ActionStepBean()

        // With 0 channels the DEFAULT type is used. With exactly 1 the type follows currentPlat,
        // using the single real platform unless it is empty or "sdCard". With more than 1 a real
        // platform selects MULTI.
        if (LiveDataManager.checkChannelCount() == 0) {
            //无图标
            LiveMultiTools.setActionStepConfig(actionStepBean, LiveConfig.PlatformType.DEFAULT, AppContext.getContext())
        } else if (LiveDataManager.checkChannelCount() == 1) {
            // An empty currentPlat means no previous selection, so the DEFAULT layout is used even
            // though a channel exists.
            if (TextUtils.isEmpty(LiveDataManager.currentPlat)) {
                LiveMultiTools.setActionStepConfig(actionStepBean, LiveConfig.PlatformType.DEFAULT, AppContext.getContext())
            } else if ("sdCard" == LiveDataManager.currentPlat) {
                LiveMultiTools.setActionStepConfig(
                    actionStepBean,
                    LiveConfig.PlatformType.SD,
                    AppContext.getContext()
                )
            } else {
                LiveMultiTools.setActionStepConfig(
                    actionStepBean,
                    LiveDataManager.currentSingleRealPlatForm(),
                    AppContext.getContext()
                )
            }
        } else {//多平台icon展示
            // With several channels the specific platform is not resolved; any non-empty
            // currentPlat other than "sdCard" selects MULTI.
            if (TextUtils.isEmpty(LiveDataManager.currentPlat)) {
                LiveMultiTools.setActionStepConfig(actionStepBean, LiveConfig.PlatformType.DEFAULT, AppContext.getContext())
            } else if ("sdCard" == LiveDataManager.currentPlat) {
                LiveMultiTools.setActionStepConfig(
                    actionStepBean,
                    LiveConfig.PlatformType.SD,
                    AppContext.getContext()
                )
            } else {
                LiveMultiTools.setActionStepConfig(actionStepBean, LiveConfig.PlatformType.MULTI, AppContext.getContext())
            }
        }

        // Stored for other code to read; this method posts no event itself.
        LivePushStatusManager.obtain().actionStepBean = actionStepBean
    }

    //通知屏幕图标
    fun notifyPlatformIcon(platform: String?, context: Context) {
        // Unlike notifyAction, this reuses the stored ActionStepBean when there is one, so fields
        // that setActionStepConfig does not set keep their earlier values.
        var actionStepBean = LivePushStatusManager.obtain().actionStepBean
        if (actionStepBean == null) {
            actionStepBean = ActionStepBean()
        }
        val platformCon = LiveDataManager.platNameConvert(platform)
        // actionType is set to SD before setActionStepConfig runs with the converted platform.
        actionStepBean.actionType = LiveConfig.PlatformType.SD
        LiveMultiTools.setActionStepConfig(actionStepBean, platformCon, context)
        LivePushStatusManager.obtain().actionStepBean = actionStepBean


        // The temporary bean is updated only if one already exists; none is created here. It
        // always gets the SD type and the long-record icon, whatever the platform argument.
        val tempBean = LivePushStatusManager.obtain().tempActionStepBean
        tempBean?.let {
            tempBean.actionType = LiveConfig.PlatformType.SD
            tempBean.rtmpBtnIcon = R.drawable.long_record
            LivePushStatusManager.obtain().tempActionStepBean = tempBean
        }
    }
}
