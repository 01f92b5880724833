/*
 * Builds and enqueues the one-time UploadWorker job for a finished download and keeps the shared
 * state it relies on. copyFileWork stores the Mission under its tag before enqueueing, so that the
 * worker can post it back when the copy finishes. notifySystemAlbum asks the media scanner to
 * index a single path, and restoreData empties the tag set.
 */
package com.pelbero.obsbot.start.ui.download

import android.content.Context
import android.media.MediaScannerConnection

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils
import com.pelbero.obsbot.start.ui.download.UploadWorker.Companion.KEY_INT_ARG
import com.pelbero.obsbot.start.ui.download.UploadWorker.Companion.KEY_INT_FILE_TAG
import com.pelbero.obsbot.start.ui.download.UploadWorker.Companion.KEY_INT_FILE_TYPE
import com.pelbero.obsbot.start.ui.download.UploadWorker.Companion.KEY_INT_SAVE_NAME
import com.pelbero.obsbot.start.ui.download.UploadWorker.Companion.KEY_INT_SAVE_PATH
import com.pelbero.obsbot.start.ui.download.UploadWorker.Companion.KEY_INT_URL

import zlc.season.rxdownload3.core.Mission

object WorkManagerFactory {

    /**
     * Keyed by Mission.tag; a later mission with the same tag replaces the earlier one, and
     * entries are never removed here.
     */
    val missionHashMap = HashMap<String, Mission>()

    /**标识下载任务
     * */
    @Volatile
    var set = HashSet<String>()

    fun copyFileWork(context: Context, mission: Mission?) {
        if (mission == null) return
        // Data carries only primitives and strings, so the Mission is sent as its fields, and the
        // object itself goes through missionHashMap.
        val data: Data = Data.Builder().putInt(KEY_INT_ARG, 999)
                .putString(KEY_INT_URL, mission.url)
                .putString(KEY_INT_SAVE_NAME, mission.saveName)
                .putString(KEY_INT_SAVE_PATH, mission.savePath)
                .putInt(KEY_INT_FILE_TYPE, mission.item_type)
                .putString(KEY_INT_FILE_TAG, mission.tag)
                .build()
        // Stored before enqueue so that the worker's lookup by tag finds it when doWork runs.
        missionHashMap[mission.tag] = mission
        val stepWork: WorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setInputData(data)
                .build()
        WorkManager.getInstance(context).enqueue(stepWork)
    }

    /***
     * @param filePath 文件路径
     * */
    fun notifySystemAlbum(filePath: String, context: Context) {
        val contentUri = arrayOf(filePath)
        // The MIME type is chosen from the path suffix with the same rule the worker uses.
        val mimeType =
            if (SuffixUtils.obtain().judgeFileType(filePath)) arrayOf("video/*") else arrayOf("image/*")
        MediaScannerConnection.scanFile(context, contentUri, mimeType, null)
    }

    /**
     * Clears only the tag set; missionHashMap keeps its entries.
     */
    fun restoreData() {
        set.clear()
    }
}
