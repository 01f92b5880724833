/*
 * Tracks two process-wide sets of upload paths: paths whose upload completed and paths still
 * uploading. Both lists ignore duplicate adds. A LiveData publishes whether any upload is in
 * progress each time an uploading path is added or removed. Observers register through
 * addSelectSizeObserver, and one registered without an owner stays until it is removed by hand.
 */
package com.pelbero.obsbot.start.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.pelbero.obsbot.base.SimplePeekLiveData

import java.util.concurrent.CopyOnWriteArrayList

object SaveUploadMission {

    private val uploadCompleteList = CopyOnWriteArrayList<String>()
    private val saveUploadingMissions = CopyOnWriteArrayList<String>()

    private val uploadStateLd = SimplePeekLiveData<Boolean>()
    private fun isExitUploadingMission(): Boolean {
        return !saveUploadingMissions.isEmpty()
    }

    private fun updateUploadValue() {
        uploadStateLd.setValue(isExitUploadingMission())
    }

    fun addCompleteMission(uploadPath: String) {
        if (!uploadCompleteList.contains(uploadPath)) {
            uploadCompleteList.add(uploadPath)
        }
    }

    fun addSelectSizeObserver(owner: LifecycleOwner?, observer: Observer<Boolean>) {

        if (owner != null) {
            uploadStateLd.observePeek(owner, observer)
        } else {
            // With no owner the observer stays registered until removeSelectSizeObserver is called
            // with it.
            uploadStateLd.observeForever(observer)
        }
    }

    fun addUploadingMission(uploadPath: String) {
        // Publishes only for a new path, so adding "a" twice emits true once.
        if (!saveUploadingMissions.contains(uploadPath)) {
            saveUploadingMissions.add(uploadPath)
            updateUploadValue()
        }
    }

    fun clearAllTask() {
        uploadCompleteList.clear()
    }

    fun clearAllUploadMissions() {
        saveUploadingMissions.clear()
    }

    fun isContains(checkPath: String): Boolean {
        return uploadCompleteList.contains(checkPath)
    }

    fun isContainsUploadingMission(checkPath: String): Boolean {
        return saveUploadingMissions.contains(checkPath)
    }

    fun removeSelectSizeObserver(observer: Observer<Boolean>) {
        uploadStateLd.removeObserver(observer)
    }

    fun removeUploadingMission(uploadPath: String) {
        // Publishes even when the path was absent; removing the last path, such as "a", emits
        // false.
        saveUploadingMissions.remove(uploadPath)
        updateUploadValue()
    }

}
