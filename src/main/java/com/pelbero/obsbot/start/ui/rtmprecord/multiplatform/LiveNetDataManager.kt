/*
 * Process-wide singleton that keeps live-push status reports per platform and turns them into UI
 * state. Reports arrive through addFailList or addPushStatusList. Each one marks an entry as a
 * visible failure when its action is on_push_failed, then either appends it to failList or merges
 * it into the entry already there. haveFailPushFormPlat and getPushFailContent read that list to
 * decide whether to show failures and which platforms to name. notifyAllPushFailStatus counts
 * consecutive overall failures and posts LIVE_PUSH_ALL_FAIL on the shared event channel, while
 * restoreFailList and restoreStatus clear this state.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.config.PreferenceStore
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean
import com.pelbero.obsbot.start2.R
import eventbus.LiveEventBus

object LiveNetDataManager {
    /**
     * Lazily seeded by getPlatformList and returned directly, so callers share and can mutate the
     * same map.
     */
    private val platformList = HashMap<String, SavePushMethodRequest.PushMethodsBean>()
    /**
     * Entries already contained are not added again but updated in place through notifyFailList.
     */
    private val failList = ArrayList<LiveMultiPlatformResponse>()
    private val pushStatusList = arrayListOf<LiveMultiPlatformResponse>()
    var onTest = false
    /**
     * Consecutive failure count, kept between 0 and 2 by notifyAllPushFailStatus.
     */
    private var allPushFailStatus = 0

    private fun notifyFailList(bean: LiveMultiPlatformResponse) {
        // If several stored entries share the bean's non-empty rtmp_url, the last one found is the
        // one updated.
        var matched: LiveMultiPlatformResponse? = null
        failList.forEach {
            if (TextUtils.isEmpty(it.getRtmp_url()).not() && it.getRtmp_url()
                    .equals(bean.getRtmp_url())
            ) {
                matched = it
            }
        }
        if (matched != null) {
            // Reads the stored entry's previous action before it is overwritten below: a stored
            // failure becomes hidden, otherwise the new visibility is copied.
            if ("on_push_failed".equals(matched?.getAction(), true)) {
                matched?.showFail = false
            } else {
                matched?.showFail = bean.showFail
            }
            matched?.setPlatform(bean.getPlatform())
            matched?.setAction(bean.getAction())
            UnitTest.logTemp(UnitTest.MULTI_TAG, "原始列表 更新列表 =$matched")

        }
    }

    fun getPlatformList(): HashMap<String, SavePushMethodRequest.PushMethodsBean> {
        // Seeds four platforms, all unselected, only on first use.
        if (platformList.size <= 0) {
            platformList["youtube"] = SavePushMethodRequest.PushMethodsBean("youtube", false)
            platformList["facebook"] = SavePushMethodRequest.PushMethodsBean("facebook", false)
            platformList["twitch"] = SavePushMethodRequest.PushMethodsBean("twitch", false)
            platformList["kuaishou"] = SavePushMethodRequest.PushMethodsBean("kuaishou", false)
        }
        return platformList
    }

    fun addFailList(list: List<LiveMultiPlatformResponse>) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "原始列表 列表 =$list")
        // showFail becomes true only when the action equals on_push_failed ignoring case; new
        // entries are appended, known ones merged.
        list?.forEach { item ->
            item.showFail = "on_push_failed".contentEquals(item.getAction(), true)
            if (failList.contains(item).not()) {
                failList.add(item)
            } else {
                notifyFailList(item)
            }
        }
    }

    /**
     * Records first-seen entries in pushStatusList with showFail true. The second pass then
     * recomputes showFail and merges into failList exactly as addFailList does.
     */
    fun addPushStatusList(list: List<LiveMultiPlatformResponse>) {
        list?.map {
            if (pushStatusList.contains(it).not()) {
                it.showFail = true
                if ("on_push_failed".equals(it.getAction())) {
                }
                pushStatusList.add(it)
            }
        }
        list?.forEach { item ->
            item.showFail = "on_push_failed".contentEquals(item.getAction(), true)
            if (failList.contains(item).not()) {
                failList.add(item)
            } else {
                notifyFailList(item)
            }
        }
    }

    /**
     * Order is fixed as youtube, facebook, kuaishou, rtmp, twitch, each included only when its
     * address list in LiveDataManager is non-empty.
     */
    fun getCurrentPlatformList(): List<String> {
        val list = arrayListOf<String>()
        if (LiveDataManager.youtubeAdressList.size > 0) {
            list.add("youtube")
        }
        if (LiveDataManager.facebookAdressList.size > 0) {
            list.add("facebook")
        }
        if (LiveDataManager.kuaishouAdressList.size > 0) {
            list.add("kuaishou")
        }
        if (LiveDataManager.rtmpAdressList.size > 0) {
            list.add("rtmp")
        }
        if (LiveDataManager.twitchAdressList.size > 0) {
            list.add("twitch")
        }
        return list

    }

    fun getCurrentPlatformNames(mContext: Context, currentPlatformList: List<String>?): String {
        if (currentPlatformList.isNullOrEmpty()) {
            return ""
        }
        var result = ""
        // Each platform adds its own power of two, so num acts as a bitmask; for example,
        // [youtube, rtmp] gives 2 + 1 = 3.
        var num = 0
        for (s in currentPlatformList) {
            if ("rtmp".contentEquals(s)) {
                num++
            }
            if ("youtube".contentEquals(s)) {
                num += 2
            }
            if ("facebook".contentEquals(s)) {
                num += 4
            }
            if ("twitch".contentEquals(s)) {
                num += 8
            }
            if ("kuaishou".contentEquals(s)) {
                num += 16
            }
        }
        // Labels come out in bit order rtmp, youtube, facebook, twitch, kuaishou, whatever the
        // input order; for 3 that is the rtmp label followed by the youtube label.
        if ((num % 2) == 1) {
            result += ("、" + mContext.getString(R.string.rtmp_platform))
        }
        if (((num shr 1) % 2) == 1) {
            result += "、" + mContext.getString(R.string.youtube_platform)
        }
        if (((num shr 2) % 2) == 1) {
            result += "、" + mContext.getString(R.string.live_face_book)
        }
        if (((num shr 3) % 2) == 1) {
            result += "、" + mContext.getString(R.string.twitter_platform)
        }
        if (((num shr 4) % 2) == 1) {
            result += "、" + mContext.getString(com.pelbero.obsbot.res.R.string.kwai_platform)
        }
        // Every label is prefixed with the separator, so only the leading one is removed.
        if (result.startsWith("、")) {
            result = result.replaceFirst("、", "")
        }
        return result
    }

    fun getPushFailContent(activity: Activity): String {
        // A set, so a platform with several failed entries is named once; HashSet iteration order
        // is not defined, so label order can vary.
        val list: HashSet<String> = hashSetOf()
        failList.forEach { item ->
            if ("on_push_failed".contentEquals(item.getAction(), true)&&item.showFail) {
                list.add(item.getPlatform())
            }
        }
        var result = ""
        list.forEach { element ->
            when {
                "rtmp".equals(element, true) -> {
                    result += activity.getString(R.string.rtmp_platform)
                }
                "youtube".equals(element, true) -> {
                    result += " " + activity.getString(R.string.youtube_platform)
                }
                "facebook".equals(element, true) -> {
                    result += " " + activity.getString(R.string.facebook_platform)
                }
                "twitch".equals(element, true) -> {
                    result += " " + activity.getString(R.string.twitter_platform)
                }
                "kuaishou".equals(element, true) -> {
                    result += " " + activity.getString(com.pelbero.obsbot.res.R.string.kwai_platform)

                }
            }
        }
        return result
    }

    fun haveFailPushFormPlat(): Boolean {
        // Uses the same filter as getPushFailContent: a failed action that is still marked
        // visible.
        failList.forEach { item ->
            if ("on_push_failed".contentEquals(item.getAction(), true) && item.showFail) {
                return true
            }
        }
        return false
    }


    /**
     * 推流结果状态 1代表失败，其他值重置失败计数
     */
    fun notifyAllPushFailStatus(startResult: Int) {
        // Two results of 1 in a row post LIVE_PUSH_ALL_FAIL once: 0→1, then 1→2 posts; later
        // failures leave it at 2 without posting until any other value resets it to 0.
        if (startResult == 1) {
            if (allPushFailStatus < 2) {
                allPushFailStatus++
                if (allPushFailStatus >= 2) {
                    LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java)
                        .post("LIVE_PUSH_ALL_FAIL")
                }
            }
        } else {
            if (allPushFailStatus > 0) {
                allPushFailStatus = 0
            }
        }
    }

    fun notifySelectRtmpUrl(rtmpId: String, rtmpUrl: String) {
        // Touches only the stored RTMP entry whose id equals rtmpId, and only when its address is
        // non-null and differs from rtmpUrl; the object is then written back under the same key.
        val saveObject = PreferenceStore.getInstance().getObject(
            "Save_Rtmp_Id",
            RtmpItemConfigBean::class.java
        ) as RtmpItemConfigBean?
        if (null != saveObject) {
            if (!TextUtils.isEmpty(saveObject.getId())) {
                if (saveObject.getId().equals(rtmpId)) {
                    if (saveObject.getAddr() != null && !saveObject.getAddr().equals(rtmpUrl)) {
                        saveObject.setAddr(rtmpUrl)
                        PreferenceStore.getInstance()
                            .putObject("Save_Rtmp_Id", saveObject)
                    }
                }
            }
        }
    }

    /**
     * After clearing, haveFailPushFormPlat returns false until new reports arrive.
     */
    fun restoreFailList() {
        failList.clear()
    }

    fun restoreStatus() {
        allPushFailStatus = 0
    }

}
