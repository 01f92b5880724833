/*
 * Keeps a shared set of files found under DCIM/OBSBOT. scanAlbumFile fills the set and
 * FolderObserver updates it. setHadDownStatus uses the set to flag remote MediaModels as already
 * downloaded by matching names. downFileFilter then drops flagged models and toasts the outcome,
 * filterList narrows a list by category, and parseNetData hands remote pages to
 * AlbumListDataManager on a background dispatcher. The scan should finish before models are
 * flagged, or matches are missed.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel

import android.content.Context
import android.os.Environment
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteData
import com.pelbero.obsbot.start.ui.album.entity.MediaModel
import com.solvevio.core.content.ContentFile
import com.solvevio.core.content.ContentResolverHelper
import toast.ToastUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description 类的作用- Album layer Data helper class
 */
object AlbumDataHelper {

    /**
     * Local.File Content.Resolve query results
     */
    val localFileList = CopyOnWriteArraySet<ContentFile>()

    /**
     * One job serves every caller, so a call from anywhere cancels any other pending action.
     */
    private var debounceJob: Job? = null
    fun debounce(
        delayMs: Long = 1000,
        parentScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
        action: suspend CoroutineScope.() -> Unit
    ) {
        // Cancelling the pending job means only the last of closely spaced calls runs: with a 1000
        // ms delay, calls at 0 and 400 ms run only the second, at 1400 ms.
        debounceJob?.cancel()
        debounceJob = parentScope.launch {
            delay(delayMs)
            action()
        }
    }


    /**
     * Null or empty input gives an empty list and no toast.
     */
    fun downFileFilter(list: CopyOnWriteArrayList<MediaModel>?): CopyOnWriteArrayList<MediaModel> {
        val downList = CopyOnWriteArrayList<MediaModel>()
        list?.let {
            if (it.isNotEmpty()) {
                val currentCount = it.size
                it.forEach { model ->
                    if (!model.isHadDownloadLocal) {
                        downList.add(model)
                    }
                }
                if (downList.size == 0) {
                    ToastUtils.show(R.string.has_all_file_downed)
                } else if (downList.size < currentCount) {
                    ToastUtils.show(R.string.has_some_file_downed)
                }
            }
        }

        return downList

    }

    fun filterList(
        categoryType: Int,
        selectList: CopyOnWriteArrayList<MediaModel>
    ): CopyOnWriteArrayList<MediaModel> {

        // Any categoryType other than 1, 2 or 3 keeps the whole list, and the result is always a
        // new list, so callers can change it without touching selectList.
        val listData = when (categoryType) {
            // videos only
            1 -> {
                selectList.filter { it.isVideo }
            }
            // photos only
            2 -> {
                selectList.filter { !it.isVideo }
            }
            // starred only
            3 -> {
                selectList.filter { it.isStar }
            }
            else -> selectList
        }
        return CopyOnWriteArrayList(listData)
    }

    fun getResolution(width: Int, height: Int): String {
        // Checks run in order and match either side, so the first hit wins: 1920x1080 gives 1080P,
        // 3840x2160 gives 4K, and 1080x1440 gives 1080P rather than 2K.
        return when {
            width == 1080 || height == 1080 -> "1080P"
            width == 2160 || height == 2160 -> "4K"
            width == 1520 || height == 1520 -> "2.7K"
            width == 1440 || height == 1440 -> "2K"
            width == 720 || height == 720 -> "720P"
            else -> "NONE"
        }
    }


    suspend fun parseNetData(
        albumRemoteData: AlbumRemoteData?,
        context: Context?,
        page: Int,
    ) {
        withContext(Dispatchers.Default) {
            if (albumRemoteData != null && context != null) {
                AlbumListDataManager.obtain().parseNetData(albumRemoteData, context, page)
            }

        }
    }



    fun scanAlbumFile(context: Context, currentScope: CoroutineScope?) {
        // A null scope means no scan runs and localFileList keeps its old contents.
        currentScope?.launch(Dispatchers.Main) {
            val folder =
                Environment.getExternalStorageDirectory().absolutePath + "/DCIM/OBSBOT"
            val localList = ContentResolverHelper.scanContentFile(context, folder, "")

            UnitTest.logTemp("文件操作 本地文件扫描完成 =${localList.size} ,  folder =$folder")
            // The set is cleared and refilled, so it mirrors this scan; later changes arrive
            // through FolderObserver.
            localFileList.let { locals ->
                locals.clear()
                localList?.let {
                    locals.addAll(it)
                }
            }
        }

    }


    /**
     * Names are compared ignoring case, so A.MP4 matches a.mp4. The flag is only ever set to true
     * here, never cleared.
     */
    fun setHadDownStatus(mediaModel: MediaModel?) {
        if (mediaModel == null) {
            return
        }
        if (localFileList.size > 0) {
            for (file in localFileList) {
                if (mediaModel.name != null) {
                    if (mediaModel.name.equals(file.displayName, true)) {
                        mediaModel.isHadDownloadLocal = true
                        return
                    }
                }
            }

        }
    }

}
