/*
 * Keeps a set of warning-tip strings in memory and mirrors it to the preference store under the
 * key "WARNING_TIP". Call init first so contains sees tips saved earlier. addEvent and removeEvent
 * change the set, then rewrite the whole set as JSON. getSDCardInfo is separate: it reads the
 * first SD card's CID from the storage status.
 */
package com.pelbero.obsbot.start.ui.event_tip

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import app.config.PreferenceStore

object EventManager {
    /**
     * Because this is a set, adding the same tip twice keeps only one copy, and the saved JSON has
     * one copy too.
     */
    private val eventlist = HashSet<String>()


    fun getSDCardInfo(): String? {
        val storageStatus = CameraStatusManager.obtain().storageStatus
        // Returns null when no card is counted or when the first slot holds no status.
        if (storageStatus.count > 0 && storageStatus.sdCardStatuses[0] != null) {
            return storageStatus.sdCardStatuses[0].sd_info_cid
        }
        return null
    }

    fun init() {
        val savedTips = PreferenceStore.getInstance()
            .getList("WARNING_TIP", String::class.java)
        if (savedTips != null) {
            eventlist.addAll(savedTips)
            Log.i("4444444444444", " 保存信息  = $savedTips")
        }
    }


    fun addEvent(warnTip: String) {

        if (TextUtils.isEmpty(warnTip)) {
            return
        }
        eventlist.add(warnTip)
        // The whole set is persisted as JSON after every change
        val gson = Gson()
        val toJson = gson.toJson(eventlist)
        PreferenceStore.getInstance().putStringAndCommit("WARNING_TIP", toJson)
    }

    fun contains(warnTip: String): Boolean {
        return eventlist.contains(warnTip)
    }

    fun removeEvent(warnTip: String) {
        if (TextUtils.isEmpty(warnTip)) {
            return
        }
        eventlist.remove(warnTip)
        val gson = Gson()
        val toJson = gson.toJson(eventlist)
        PreferenceStore.getInstance().putStringAndCommit("WARNING_TIP", toJson)
    }


}
