/*
 * Keeps, in one process-wide object, which streaming channels (by rtmp id) are selected on each
 * live platform, and derives the push state the UI shows from them. dealQueryList rebuilds the
 * five per-platform id lists from a server response, and channelChange adds or removes one id.
 * Both keep the isHasSelectedChannel flag of the matching LivePushBean in step and post events on
 * the "PLATFORM_LIVE_KEY" channel of LiveEventBus. Query methods count selected channels and
 * platforms, and pick out the platform or id when exactly one channel is selected. They also look
 * up that channel's config in the config bean fields, which callers must fill beforehand.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.text.TextUtils
import app.config.PreferenceStore
import com.pelbero.obsbot.start.entity.LivePushBean
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean
import com.pelbero.obsbot.start2.R
import eventbus.LiveEventBus

object LiveDataManager {
    /**
     * Config beans searched by getsingleRtmpItemConfigBean. Twitch and Kwai hold a single bean,
     * while RTMP, YouTube and Facebook hold lists.
     */
    var kwaiItemConfigBean: RtmpItemConfigBean? = null
    var twitchItemConfigBean: RtmpItemConfigBean? = null
    var rtmpItemConfigBeans: List<RtmpItemConfigBean>? = null
    var youtubeItemConfigBeans: List<RtmpItemConfigBean>? = null
    var facebookItemConfigBeans: List<RtmpItemConfigBean>? = null

    const val SAVE_LAST_CATEGORY = "saveLastCategory"
    /**
     * Keyed by platform name. It is filled only through getlivePushBeanList, so read it through
     * that method rather than directly.
     */
    private val livePushBeanList: HashMap<String, LivePushBean> = HashMap()

    /**
     * Builds the map only while it is empty, so the region is fixed at first use and a later
     * change of the login preference does not rebuild it. RTMP is always present. A foreign login
     * adds YouTube, Facebook and Twitch; otherwise only Kwai is added. For example, a CN login
     * yields exactly two entries: rtmp and kuaishou.
     */
    private fun getlivePushBeanList(): HashMap<String, LivePushBean> {
        if (livePushBeanList.size <= 0) {
            livePushBeanList[MULTI_PLATFORM_RTMP] = LivePushBean.create(LiveConfig.PlatformType.RTMP, R.drawable.rtmp_config_item, false, R.mipmap.icon_rtmp_n, MULTI_PLATFORM_RTMP)
            if (isLocationForeign()) {
                livePushBeanList[MULTI_PLATFORM_YOUTUBE] = LivePushBean.create(LiveConfig.PlatformType.YOUTUBE, R.drawable.youtube_config_item, false, R.mipmap.icon_youtube_n, MULTI_PLATFORM_YOUTUBE)
                livePushBeanList[MULTI_PLATFORM_FACEBOOK] = LivePushBean.create(LiveConfig.PlatformType.FACEBOOK, R.drawable.facebook_config_bg, false, R.mipmap.icon_facebook_n, MULTI_PLATFORM_FACEBOOK)
                livePushBeanList[MULTI_PLATFORM_TWITCH] = LivePushBean.create(LiveConfig.PlatformType.TWITCH, R.drawable.twitch_config_bg, false, R.mipmap.icon_twitch_n, MULTI_PLATFORM_TWITCH)
            } else {
                livePushBeanList[MULTI_PLATFORM_KWAI] = LivePushBean.create(LiveConfig.PlatformType.KWAI, R.drawable.kwai_config_item, false, R.mipmap.icon_kuaishou_n, MULTI_PLATFORM_KWAI)
            }
        }
        return livePushBeanList
    }

    /**
     * Selected rtmp ids per platform. These lists are cleared and mutated in place and never
     * reassigned, which getPlatformMap relies on because it stores references to them.
     */
    val rtmpAdressList: ArrayList<String> = ArrayList<String>()
    val youtubeAdressList: java.util.ArrayList<String> = ArrayList<String>()
    val facebookAdressList: java.util.ArrayList<String> = ArrayList<String>()
    val twitchAdressList: java.util.ArrayList<String> = ArrayList<String>()
    val kuaishouAdressList: java.util.ArrayList<String> = ArrayList<String>()


    const val MULTI_PLATFORM_SD: String = "sdCard"
    const val MULTI_PLATFORM_RTMP: String = "rtmp"
    const val MULTI_PLATFORM_YOUTUBE: String = "youtube"
    const val MULTI_PLATFORM_FACEBOOK: String = "facebook"
    const val MULTI_PLATFORM_TWITCH: String = "twitch"
    /**
     * The value "kuaishou" is the string matched against server platform names and channelChange
     * arguments, and it also appears in livePlatformList.
     */
    const val MULTI_PLATFORM_KWAI: String = "kuaishou"


    /**
     * Holds the same strings as the platform constants above, without the SD entry.
     */
    val livePlatformList: ArrayList<String> = arrayListOf("rtmp", "youtube", "facebook", "twitch", "kuaishou")
    /**
     * Computed once on first read. Every platform maps to true.
     */
    val shutterMapList: Map<String, Boolean> by lazy {
        getShutterMap()
    }

    private fun getShutterMap():
            Map<String, Boolean> {
        val result = HashMap<String, Boolean>()
        result[LiveDataManager.MULTI_PLATFORM_RTMP] = true
        result[LiveDataManager.MULTI_PLATFORM_YOUTUBE] = true
        result[LiveDataManager.MULTI_PLATFORM_FACEBOOK] = true
        result[LiveDataManager.MULTI_PLATFORM_TWITCH] = true
        result[LiveDataManager.MULTI_PLATFORM_KWAI] = true
        return result
    }

    var currentPlat: String? = null


    /**
     * Recomputes each flag from its list size, but only for the platforms of the current region.
     * It posts no event.
     */
    fun notifyLivePushStatus() {
        getlivePushBeanList()[MULTI_PLATFORM_RTMP]?.isHasSelectedChannel = rtmpAdressList.size > 0
        if (isLocationForeign()) {
            getlivePushBeanList()[MULTI_PLATFORM_YOUTUBE]?.isHasSelectedChannel = youtubeAdressList.size > 0
            getlivePushBeanList()[MULTI_PLATFORM_FACEBOOK]?.isHasSelectedChannel = facebookAdressList.size > 0
            getlivePushBeanList()[MULTI_PLATFORM_TWITCH]?.isHasSelectedChannel = twitchAdressList.size > 0
        } else {
            getlivePushBeanList()[MULTI_PLATFORM_KWAI]?.isHasSelectedChannel = kuaishouAdressList.size > 0
        }
    }

    /**
     * Resets all five keys. Keys missing for the current region are skipped by the safe call, so
     * this works in either region. It posts no events; dealEmptyList adds them.
     */
    fun clearList() {
        rtmpAdressList.clear()
        youtubeAdressList.clear()
        facebookAdressList.clear()
        twitchAdressList.clear()
        kuaishouAdressList.clear()
        getlivePushBeanList()[MULTI_PLATFORM_RTMP]?.isHasSelectedChannel = false
        getlivePushBeanList()[MULTI_PLATFORM_YOUTUBE]?.isHasSelectedChannel = false
        getlivePushBeanList()[MULTI_PLATFORM_FACEBOOK]?.isHasSelectedChannel = false
        getlivePushBeanList()[MULTI_PLATFORM_TWITCH]?.isHasSelectedChannel = false
        getlivePushBeanList()[MULTI_PLATFORM_KWAI]?.isHasSelectedChannel = false
    }

    /**
     * Clears first so the response replaces the selection instead of merging into it. Platform
     * strings that match no constant are ignored. Unlike dealRtmpIdChange, there is no contains
     * check, so a repeated id is stored twice and checkChannelCount counts it twice.
     */
    fun dealQueryList(list: List<LivePlatformConfigResponse.PlatformChannelsBean>) {
        clearList()
        for (platformItem in list) {
            when (platformItem.platform) {
                LiveDataManager.MULTI_PLATFORM_YOUTUBE -> {
                    youtubeAdressList.add(platformItem.rtmp_id.toString())
                    getlivePushBeanList()[MULTI_PLATFORM_YOUTUBE]?.isHasSelectedChannel = youtubeAdressList.size > 0
                }

                LiveDataManager.MULTI_PLATFORM_TWITCH -> {
                    twitchAdressList.add(platformItem.rtmp_id.toString())
                    getlivePushBeanList()[MULTI_PLATFORM_TWITCH]?.isHasSelectedChannel = twitchAdressList.size > 0
                }

                LiveDataManager.MULTI_PLATFORM_RTMP -> {
                    rtmpAdressList.add(platformItem.rtmp_id.toString())
                    getlivePushBeanList()[MULTI_PLATFORM_RTMP]?.isHasSelectedChannel = rtmpAdressList.size > 0
                }

                LiveDataManager.MULTI_PLATFORM_FACEBOOK -> {
                    facebookAdressList.add(platformItem.rtmp_id.toString())
                    getlivePushBeanList()[MULTI_PLATFORM_FACEBOOK]?.isHasSelectedChannel = facebookAdressList.size > 0
                }

                LiveDataManager.MULTI_PLATFORM_KWAI -> {
                    kuaishouAdressList.add(platformItem.rtmp_id.toString())
                    getlivePushBeanList()[MULTI_PLATFORM_KWAI]?.isHasSelectedChannel = kuaishouAdressList.size > 0
                }
            }
        }
        // Both events are posted on every call, even when the response list is empty, so listeners
        // always refresh after a query.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PLATFORM_LIVE_ICON_CHANGE_VALUE")
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PLATFORM_CHANNEL_CHANGE_VALUE")
    }

    /**
     * A null or empty id does nothing, and so does a platform name that matches no constant.
     * Matching here is case-sensitive, unlike platNameConvert.
     */
    fun channelChange(isAdd: Boolean, platformName: String?, rtmpId: String?) {
        if (rtmpId.isNullOrEmpty()) return
        when (platformName) {
            MULTI_PLATFORM_YOUTUBE -> {
                dealRtmpIdChange(isAdd, rtmpId, youtubeAdressList, MULTI_PLATFORM_YOUTUBE)
            }

            MULTI_PLATFORM_TWITCH -> {
                dealRtmpIdChange(isAdd, rtmpId, twitchAdressList, MULTI_PLATFORM_TWITCH)
            }

            MULTI_PLATFORM_RTMP -> {
                dealRtmpIdChange(isAdd, rtmpId, rtmpAdressList, MULTI_PLATFORM_RTMP)
            }

            MULTI_PLATFORM_FACEBOOK -> {
                dealRtmpIdChange(isAdd, rtmpId, facebookAdressList, MULTI_PLATFORM_FACEBOOK)
            }

            MULTI_PLATFORM_KWAI -> {
                dealRtmpIdChange(isAdd, rtmpId, kuaishouAdressList, MULTI_PLATFORM_KWAI)
            }

            else -> {
            }
        }

    }

    /**
     * 增删通道id；平台是否有选中通道发生变化时通知图标刷新，并始终通知通道变化
     */
    private fun dealRtmpIdChange(isAdd: Boolean, rtmpId: String, idList: java.util.ArrayList<String>, platformName: String) {
        // Records whether the list was non-empty before the change, so that the flag update and
        // icon event happen only on a switch between empty and non-empty. For example, removing
        // "a" from ["a"] gives before true and after false, so the flag is set false and both
        // events are posted. Adding "b" to ["a"] keeps both true, so only the channel event is
        // posted. Removing an absent id changes nothing but still posts the channel event.
        val beforeCheck = idList.size > 0
        if (isAdd) {
            if (!idList.contains(rtmpId)) {
                idList.add(rtmpId)
            }
        } else {
            idList.remove(rtmpId)
        }
        val afterCheck = idList.size > 0
        if (beforeCheck != afterCheck) {
            getlivePushBeanList()[platformName]?.isHasSelectedChannel = afterCheck
            LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PLATFORM_LIVE_ICON_CHANGE_VALUE")
        }
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PLATFORM_CHANNEL_CHANGE_VALUE")
    }

    /**
     * "NOT_CN" corresponds exactly to isLocationForeign being true.
     */
    fun countryCode(): String {
        return if (isLocationForeign()) {
            "NOT_CN"
        } else {
            "CN"
        }
    }

    /**
     * Counts channels, not platforms, so two YouTube ids alone already make this true.
     */
    fun isMultiLive(): Boolean {
        return checkChannelCount() > 1
    }

    /**
     * Number of platforms with at least one selected id, from 0 to 5. Repeated ids within a
     * platform do not matter here.
     */
    fun platformTypeCount(): Int {
        var selectPlatformCount = 0
        if (rtmpAdressList.size > 0) {
            selectPlatformCount++
        }
        if (youtubeAdressList.size > 0) {
            selectPlatformCount++
        }
        if (facebookAdressList.size > 0) {
            selectPlatformCount++
        }
        if (twitchAdressList.size > 0) {
            selectPlatformCount++
        }
        if (kuaishouAdressList.size > 0) {
            selectPlatformCount++
        }
        return selectPlatformCount
    }

    /**
     * Total number of stored ids across all lists, duplicates included.
     */
    fun checkChannelCount(): Int {
        var selectPlatformCount = 0
        selectPlatformCount += rtmpAdressList.size
        selectPlatformCount += youtubeAdressList.size
        selectPlatformCount += facebookAdressList.size
        selectPlatformCount += twitchAdressList.size
        selectPlatformCount += kuaishouAdressList.size
        return selectPlatformCount
    }

    /**
     * Only checks the platforms of the current region, in a fixed order, and returns the first one
     * whose list holds exactly one id, whatever the other lists hold. For example, rtmp ["a"] with
     * youtube ["b","c"] returns RTMP even though three channels are selected. It returns DEFAULT
     * when no list has exactly one id.
     */
    fun oneChannelSelectPlat(): Int {
        if (rtmpAdressList.size == 1) {
            return LiveConfig.PlatformType.RTMP
        }
        if (isLocationForeign()) {
            if (youtubeAdressList.size == 1) {
                return LiveConfig.PlatformType.YOUTUBE
            }
            if (facebookAdressList.size == 1) {
                return LiveConfig.PlatformType.FACEBOOK
            }
            if (twitchAdressList.size == 1) {
                return LiveConfig.PlatformType.TWITCH
            }
        } else {
            if (kuaishouAdressList.size == 1) {
                return LiveConfig.PlatformType.KWAI
            }
        }
        return LiveConfig.PlatformType.DEFAULT
    }

    /**
     * Unlike oneChannelSelectPlat, this requires the total across all five lists, regardless of
     * region, to be one. A total of 0 returns DEFAULT, 1 returns the platform whose list holds
     * that id, and 2 or more returns MULTI.
     */
    fun currentSingleRealPlatForm(): Int {
        if (checkChannelCount() == 0) {
            return LiveConfig.PlatformType.DEFAULT
        }
        if (checkChannelCount() == 1) {
            if (rtmpAdressList.size > 0) {
                return LiveConfig.PlatformType.RTMP
            }
            if (youtubeAdressList.size > 0) {
                return LiveConfig.PlatformType.YOUTUBE
            }
            if (facebookAdressList.size > 0) {
                return LiveConfig.PlatformType.FACEBOOK
            }
            if (twitchAdressList.size > 0) {
                return LiveConfig.PlatformType.TWITCH
            }
            if (kuaishouAdressList.size > 0) {
                return LiveConfig.PlatformType.KWAI
            }
        }
        return LiveConfig.PlatformType.MULTI
    }

    /**
     * The empty string means there is no single channel, that is, zero or more than one id is
     * selected. It uses the same platform order as currentSingleRealPlatForm.
     */
    private fun currentSingleRealRtmpId(): String {
        var rtmpId = ""
        if (checkChannelCount() == 0) {
            return rtmpId
        }
        if (checkChannelCount() == 1) {
            if (rtmpAdressList.size > 0) {
                return rtmpAdressList[0]
            }
            if (youtubeAdressList.size > 0) {
                return youtubeAdressList[0]
            }
            if (facebookAdressList.size > 0) {
                return facebookAdressList[0]
            }
            if (twitchAdressList.size > 0) {
                return twitchAdressList[0]
            }
            if (kuaishouAdressList.size > 0) {
                return kuaishouAdressList[0]
            }
        }
        return rtmpId
    }


    /**
     * 获取当前唯一选中通道在指定平台下的配置
     */
    fun getSingeleRtmpItemConfig(currentCategory: Int): RtmpItemConfigBean? {
        // The category only chooses which config fields to search; it is not derived from the
        // selected id. If the caller passes a category other than the one the id belongs to, the
        // lookup finds nothing and returns null.
        val singleRtmpId = currentSingleRealRtmpId()
        return if (!TextUtils.isEmpty(singleRtmpId)) {
            getsingleRtmpItemConfigBean(currentCategory, singleRtmpId)
        } else {
            null
        }
    }

    /**
     * Gathers the list fields and the single-bean fields into one list so that all platforms are
     * searched the same way. Ids are compared ignoring case, and if several beans match, the last
     * one wins. An unknown category, or fields that were never set, give null.
     */
    private fun getsingleRtmpItemConfigBean(currentCategory: Int, singleRtmpId: String): RtmpItemConfigBean? {
        var rtmpItemConfigBean: RtmpItemConfigBean? = null
        val rtmpItemConfigBeanList = arrayListOf<RtmpItemConfigBean>()
        when (currentCategory) {
            LiveConfig.PlatformType.RTMP -> rtmpItemConfigBeans?.let { rtmpItemConfigBeanList.addAll(it) }
            LiveConfig.PlatformType.YOUTUBE -> youtubeItemConfigBeans?.let { rtmpItemConfigBeanList.addAll(it) }
            LiveConfig.PlatformType.FACEBOOK -> facebookItemConfigBeans?.let { rtmpItemConfigBeanList.addAll(it) }
            LiveConfig.PlatformType.TWITCH -> twitchItemConfigBean?.let { rtmpItemConfigBeanList.add(it) }
            LiveConfig.PlatformType.KWAI -> kwaiItemConfigBean?.let { rtmpItemConfigBeanList.add(it) }

            else -> {
            }
        }
        rtmpItemConfigBeanList.forEach {
            if (singleRtmpId.equals(it.id, true)) {
                rtmpItemConfigBean = it
            }
        }
        return rtmpItemConfigBean
    }

    /**
     * Comparison ignores case, so "YouTube" maps to YOUTUBE. A null or unrecognised name gives
     * DEFAULT. This is the only place the SD name is mapped.
     */
    fun platNameConvert(name: String?): Int {
        return when {
            MULTI_PLATFORM_RTMP.contentEquals(name, true) -> {
                LiveConfig.PlatformType.RTMP
            }

            MULTI_PLATFORM_YOUTUBE.contentEquals(name, true) -> {
                LiveConfig.PlatformType.YOUTUBE
            }

            MULTI_PLATFORM_FACEBOOK.contentEquals(name, true) -> {
                LiveConfig.PlatformType.FACEBOOK
            }

            MULTI_PLATFORM_TWITCH.contentEquals(name, true) -> {
                LiveConfig.PlatformType.TWITCH
            }

            MULTI_PLATFORM_KWAI.contentEquals(name, true) -> {
                LiveConfig.PlatformType.KWAI
            }

            MULTI_PLATFORM_SD.contentEquals(name, true) -> {
                LiveConfig.PlatformType.SD
            }


            else -> {
                LiveConfig.PlatformType.DEFAULT
            }
        }
    }

    /**
     * Maps platform type numbers to the id lists; filled lazily by getPlatformMap.
     */
    private val platformsMap = HashMap<Int, List<String>>()


    /**
     * Filled once with references to the live id lists, not copies, so later adds, removes and
     * clears show through without rebuilding. Unlike the push bean map, it holds all five
     * platforms whatever the region.
     */
    fun getPlatformMap(): HashMap<Int, List<String>> {
        if (platformsMap.size == 0) {
            platformsMap[LiveConfig.PlatformType.RTMP] = rtmpAdressList
            platformsMap[LiveConfig.PlatformType.YOUTUBE] = youtubeAdressList
            platformsMap[LiveConfig.PlatformType.FACEBOOK] = facebookAdressList
            platformsMap[LiveConfig.PlatformType.TWITCH] = twitchAdressList
            platformsMap[LiveConfig.PlatformType.KWAI] = kuaishouAdressList
        }
        return platformsMap
    }


    const val SAVE_LIVE_PUSH_SESSION = "SAVE_LIVE_PUSH_SESSION"


    var rtmpUrl: String = ""
    /**
     * Only resets currentPlat to the SD name. The selected id lists and flags are left unchanged.
     */
    fun restoreData() {
        currentPlat = LiveDataManager.MULTI_PLATFORM_SD
    }

    /**
     * Returns a new list sorted by liveType ascending, but the beans in it are the shared
     * instances, so later flag changes are visible through it.
     */
    fun getlivePushBeanAdapterList(): List<LivePushBean> {
        val multiLiveClosePlatList = getlivePushBeanList().values
        return multiLiveClosePlatList.sortedBy { it.liveType }
    }

    /**
     * Foreign means the "saveLoginInCN" preference is false. This is read on every call, while the
     * push bean map fixes its region at first use.
     */
    fun isLocationForeign(): Boolean {
        return !PreferenceStore.getInstance().getBoolean("saveLoginInCN")
    }

    /**
     * Same effect as dealQueryList with an empty response: everything is cleared and both events
     * are posted so listeners refresh.
     */
    fun dealEmptyList() {
        clearList()
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PLATFORM_LIVE_ICON_CHANGE_VALUE")
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String::class.java).post("PLATFORM_CHANNEL_CHANGE_VALUE")
    }

}
