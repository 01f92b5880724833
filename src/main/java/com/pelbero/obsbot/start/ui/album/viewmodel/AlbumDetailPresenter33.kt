/*
 * Presenter for the album detail screen that uses AccountApi to delete items, star or unstar them,
 * queue downloads and load the sub-items of a merged picture. Deleting several items cuts the list
 * into batches of 10. deleteRemoAlbumFiles sends each batch and blocks on a CountDownLatch until
 * the reply arrives, adding any failed paths to a shared CopyOnWriteArrayList. Items whose paths
 * did not fail are removed from the caller's list and from MediaDataManager, and the view is then
 * told through mvpView. Loading sub-items needs a scope from setScope; it fetches pages of 15 on
 * Dispatchers.IO, converts each entry with transformData and stores the results in
 * AlbumDetailViewModel.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel

import android.content.Context

import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.entity.CollectStarResultBean
import com.pelbero.obsbot.start.entity.PicVideoBean
import com.pelbero.obsbot.start.ui.album.activity.AlbumDetailActivity
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteResultBean
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupItem
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupList
import com.pelbero.obsbot.start.ui.album.entity.MediaModel
import com.pelbero.obsbot.start.ui.download.DownLoadService

import applog.AppLogger

import presenter.BasePresenter

import e3.AccountApi

import l4.AlbumDetailView

import m5.MainThreadExecutor

import o5.AppContextHolder
import o5.Constants
import o5.DateUtils
import o5.DeviceHelper

import s1.ResponseSubscriber

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zlc.season.rxdownload3.core.Mission

class AlbumDetailPresenter33 : BasePresenter<AlbumDetailView>() {
    /**
     * Coroutine scope used only by querySubListByKotlin; while it is null, querySubList launches
     * nothing, so set it directly or through setScope before loading sub-items.
     */
    @JvmField
    var scope: CoroutineScope? = null
    /**
     * Chooses what to delete: with isOpenSub the checked items of subList, otherwise the whole
     * group for a videoPic with sub-items, else mediaModel alone. When mediaModel is itself a
     * checked member of subList, the single-item delete is used instead.
     */
    override fun deleteSelectMediaModel(
        mediaModel: MediaModel,
        subList: MutableList<MediaModel>,
        isOpenSub: Boolean,
        videoPic: Boolean
    ) {
        // The activity is needed only to fetch the loading text in the batch paths.
        val activity = mvpView as AlbumDetailActivity?
        if (isOpenSub) {
            if (subList.contains(mediaModel) && mediaModel.isSubSelect) {
                deleteSelectMediaModel(mediaModel, 0)
            } else {

                // Copies the checked sub-items; this copy is batched and later trimmed, so subList
                // itself only loses items that were deleted.
                val selectList = ArrayList<MediaModel>()
                subList.forEach {
                    if (it.isSubSelect) {
                        selectList.add(it)
                    }
                }
                val selectSize = selectList.size
                // Nothing checked: show a toast and send no request.
                if (selectSize == 0) {
                    b1.ToastUtils.showToast(R.string.activity_album_delete_file_empty_error)
                    return
                }
                // When every sub-item is checked, the whole group goes in one request through the
                // two-argument delete; for example, 5 of 5 checked ends here, while 4 of 5
                // continues to the batch path.
                if (subList.size == selectSize) {
                    deleteSelectMediaModel(mediaModel, 0)
                    return
                }


                // All batch requests are issued from inside this task; each deleteRemoAlbumFiles
                // call waits for its reply before the next one starts, so batches run strictly one
                // after another.
                MainThreadExecutor.instance.execute {
                    this.mvpView!!.showLoading()
                    this.mvpView!!.showLoadingMessage(activity!!.getString(R.string.activity_album_delete_loading_content))
                    // delete in batches of 10, each batch waits for its response
                    val deleteFailedSize = CopyOnWriteArrayList<String>()
                    // Splits into ceil(selectSize / 10) slices: for 23 items the remainder is 3,
                    // so 2 full slices plus one give [0,10), [10,20), [20,23); for 20 items the
                    // remainder is 0 and there are exactly two slices. Fewer than 10 items go in a
                    // single request.
                    if (selectSize >= 10) {
                        val remainder = selectSize % 10
                        var subListSize = selectSize / 10
                        if (remainder != 0) {
                            subListSize += 1
                        }
                        // The slices are views on selectList, so selectList must stay unchanged
                        // until every batch has been sent, which holds because removal only
                        // happens after the loop.
                        val subListGroup = CopyOnWriteArrayList<List<MediaModel>>()
                        for (i in 0 until subListSize) {
                            if (i < subListSize - 1) {
                                subListGroup.add(selectList.subList(i * 10, (i + 1) * 10))
                            } else {
                                subListGroup.add(selectList.subList(i * 10, selectList.size))
                            }
                        }
                        subListGroup.forEach {
                            deleteRemoAlbumFiles(it, deleteFailedSize)
                        }
                    } else {
                        deleteRemoAlbumFiles(selectList, deleteFailedSize)
                    }


                    // An item counts as deleted when its path is not among the failed paths the
                    // batches reported; failed items stay in subList and in MediaDataManager.
                    val canDeleteMedia = ArrayList<MediaModel>()
                    selectList.forEach {
                        if (!deleteFailedSize.contains(it.path)) {
                            canDeleteMedia.add(it)
                        }
                    }
                    canDeleteMedia.forEach {
                        selectList.remove(it)
                        subList.remove(it)

                        MediaDataManager.instance.remove(it)
                    }

                    val deleteSize = selectList.size


                    // onDeleteSuccess is sent for mediaModel even if some batches failed; those
                    // items stay in subList.
                    this.mvpView!!.hideLoading()
                    if (this.mvpView != null) {
                        this.mvpView!!.onDeleteSuccess(mediaModel)
                    }

                }


            }
        } else {
            // Not in sub mode: a videoPic group with an empty subList sends no request at all.
            if (videoPic) {
                if (subList.isNotEmpty()) {
                    if (subList.contains(mediaModel) && mediaModel.isSubSelect) {
                        deleteSelectMediaModel(mediaModel, 0)
                    } else {
                        this.deleteFullVideoPic(activity, mediaModel, subList)
                    }
                }

            } else {
                deleteSelectMediaModel(mediaModel, 0)
            }
        }
    }

    /**
     * Sends one delete request. A merged item (subCountNumber > 0) is addressed by its directory,
     * so "a/b/c.jpg" becomes "a/b/". Only deleteType 0 removes the item from MediaDataManager and
     * notifies the view on success; any other value leaves local state untouched. A failure only
     * shows a toast.
     */
    override fun deleteSelectMediaModel(mediaModel: MediaModel, deleteType: Int) {
        if (this.mvpView != null) {
            val activity = this.mvpView as AlbumDetailActivity?
            val deleteRemoteList = ArrayList<String>(1)
            if (mediaModel.subCountNumber > 0) {
                deleteRemoteList.add(
                    mediaModel.path.substring(
                        0,
                        mediaModel.path.lastIndexOf("/") + 1
                    )
                )
            } else {
                deleteRemoteList.add(mediaModel.path)
            }
            AccountApi.deleteFiles(deleteRemoteList, object : ResponseSubscriber<AlbumDeleteResultBean?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    b1.ToastUtils.showToast(R.string.activity_album_delete_failed)
                }

                override fun onNext(albumDeleteResultBean: AlbumDeleteResultBean?) {
                    // Success requires a non-null body with errcode 0; anything else shows the
                    // failure toast.
                    if (albumDeleteResultBean != null && albumDeleteResultBean.errcode == 0) {
                        if (deleteType == 0) {
                            MediaDataManager.instance.remove(mediaModel)
                            if (this@AlbumDetailPresenter33.mvpView != null) {
                                this@AlbumDetailPresenter33.mvpView!!.onDeleteSuccess(mediaModel)
                            }
                        }
                    } else {
                        b1.ToastUtils.showToast(R.string.activity_album_delete_failed)
                    }
                }
            }, activity!!.lifecycle)
        }
    }

    /**
     * 查询合并照片详情
     */
    private fun checkAndSplitSubList(
        mediaModel: MediaModel,
        albumGroupLists: MutableList<AlbumGroupList>
    ) {

        // Uses pictureCount when the item has pictures, otherwise subCountNumber. Counts of 15 or
        // more are fetched in pages of 15: for 32 the remainder is 2, giving 3 requests at offsets
        // 0, 15 and 30, each asking for 15. Smaller counts use one request of exactly subCount.
        // Each request blocks, so pages are appended in order, minus any that failed.
        val subCount =
            if (mediaModel.isHasPicture) mediaModel.pictureCount else mediaModel.subCountNumber
        if (subCount >= 15) {
            val remainder = subCount % 15
            var subListSize = subCount / 15
            if (remainder != 0) {
                subListSize += 1
            }
            for (i in 0 until subListSize) {
                queryRemoGroupList(
                    i * 15,
                    15,
                    mediaModel.picturePath,
                    albumGroupLists
                )
            }
        } else {

            queryRemoGroupList(0, subCount, mediaModel.picturePath, albumGroupLists)
        }

    }

    /**
     * Deletes every member of subList with the same batching of 10, working on a copy so that
     * subList can be trimmed while the copy is walked. It then drops mediaModel itself from
     * MediaDataManager and notifies the view, whatever the batch results.
     */
    private fun deleteFullVideoPic(
        activity: AlbumDetailActivity?,
        mediaModel: MediaModel,
        subList: MutableList<MediaModel>
    ) {
        MainThreadExecutor.instance.execute {
            val allSubList = ArrayList<MediaModel>(subList)

            this.mvpView!!.showLoading()
            this.mvpView!!.showLoadingMessage(activity!!.getString(R.string.activity_album_delete_loading_content))
            val deleteFailedSize = CopyOnWriteArrayList<String>()

            val selectSize = allSubList.size
            // Same ceil-by-10 slicing as the sub-selection path, here over the whole copy.
            if (selectSize >= 10) {
                val remainder = selectSize % 10
                var subListSize = selectSize / 10
                if (remainder != 0) {
                    subListSize += 1
                }
                val subListGroup = CopyOnWriteArrayList<List<MediaModel>>()
                for (i in 0 until subListSize) {
                    if (i < subListSize - 1) {
                        subListGroup.add(allSubList.subList(i * 10, (i + 1) * 10))
                    } else {
                        subListGroup.add(
                            allSubList.subList(
                                i * 10,
                                allSubList.size
                            )
                        )
                    }
                }
                subListGroup.forEach {
                    deleteRemoAlbumFiles(it, deleteFailedSize)
                }
            } else {
                deleteRemoAlbumFiles(allSubList, deleteFailedSize)
            }
            val canDeleteMedia = ArrayList<MediaModel>()


            allSubList.forEach {
                if (!deleteFailedSize.contains(it.path)) {
                    canDeleteMedia.add(it)
                }
            }
            canDeleteMedia.forEach {
                allSubList.remove(it)
                subList.remove(it)
                MediaDataManager.instance.remove(it)
            }
            val deleteSize = allSubList.size
            this.mvpView!!.hideLoading()
            // The group entry is removed locally even when some members failed to delete.
            MediaDataManager.instance.remove(mediaModel)
            if (this.mvpView != null) {
                this.mvpView!!.onDeleteSuccess(mediaModel)
            }
        }
    }

    /**
     * Blocks until the delete request for the given items has answered.
     */
    private fun deleteRemoAlbumFiles(
        selectList: List<MediaModel>,
        deleteFailedSize: CopyOnWriteArrayList<String>
    ) {
        // The latch counts down exactly once, in onError or in onNext, which releases the await
        // below.
        val countDownLatch = CountDownLatch(1)
        val deleteRemoteList = ArrayList<String>(selectList.size)
        // Merged items are addressed by their directory and all others by their own path, the same
        // rule as the single-item delete.
        for (deleteMedia in selectList) {
            if (deleteMedia.subCountNumber > 0) {
                deleteRemoteList.add(
                    deleteMedia.path.substring(
                        0,
                        deleteMedia.path.lastIndexOf("/") + 1
                    )
                )
            } else {
                deleteRemoteList.add(deleteMedia.path)
            }
        }
        AccountApi.deleteFiles(deleteRemoteList, object : ResponseSubscriber<AlbumDeleteResultBean?>() {
            override fun onCompleted() {}
            // Transport failure: every path in this batch is marked as failed.
            override fun onError(e: Throwable) {
                deleteFailedSize.addAll(deleteRemoteList)
                countDownLatch.countDown()
            }

            // errcode 0 marks nothing. A non-zero errcode with a faillist marks only the listed
            // paths. A non-zero errcode without one, or a null body, marks the whole batch.
            override fun onNext(deleteResultBean: AlbumDeleteResultBean?) {
                if (deleteResultBean != null) {
                    val failList = deleteResultBean.faillist
                    if (deleteResultBean.errcode != 0 && failList != null) {
                        for (failPath in failList) {
                            deleteFailedSize.add(failPath.path)
                        }
                    } else if (deleteResultBean.errcode != 0) {
                        deleteFailedSize.addAll(deleteRemoteList)
                    }
                } else {
                    deleteFailedSize.addAll(deleteRemoteList)
                }
                countDownLatch.countDown()
            }
        }, null)
        // If the wait is interrupted, the stack trace is printed and the method returns at once,
        // so this batch's failures may not yet be recorded when the caller filters.
        try {
            countDownLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    /**
     * 获取照片的合并照片列表，用于显示
     *
     * @param mediaModel 当前更新的照片对象
     */
    private suspend fun getSubListFormNet(
        mediaModel: MediaModel,
        context: Context
    ): List<MediaModel> =
        withContext(Dispatchers.IO) {

            // Filled by blocking requests; these run on the IO dispatcher chosen by withContext.
            val albumGroupLists = ArrayList<AlbumGroupList>()
            checkAndSplitSubList(mediaModel, albumGroupLists)
            AppLogger.log("相册数据 group查询数据${albumGroupLists.size}--$albumGroupLists")
            val subMediaList = ArrayList<MediaModel>()
            for (groupList in albumGroupLists) {
                // index restarts at 0 for each page, so addFirstPosition is the position within
                // its page: with pages of 15, the 16th item gets 0.
                var index = 0
                for (groupItem in groupList.grouplist) {
                    val subMediaModel = MediaModel()
                    subMediaModel.addFirstPosition = index
                    subMediaModel.saveOnLineFilePath = mediaModel.saveOnLineFilePath
                    transformData(groupItem, subMediaModel, context)
                    // Every sub-item is marked as a non-video with photoType 2.
                    subMediaModel.isVideo = false
                    subMediaModel.photoType = 2
                    AlbumDataHelper.setHadDownStatus(subMediaModel)

                    subMediaList.add(subMediaModel)
                    index++
                }
            }
            subMediaList
        }

    private fun queryRemoGroupList(
        startIndex: Int,
        requestGroupListSize: Int,
        path: String,
        albumGroupLists: MutableList<AlbumGroupList>
    ) {
        // Blocks the calling thread until the page answers. A failed request or a null body adds
        // nothing, so that page is missing from the result.
        val countDownLatch = CountDownLatch(1)
        AccountApi.queryGroupList(startIndex, requestGroupListSize, path, object : ResponseSubscriber<AlbumGroupList?>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                countDownLatch.countDown()
            }

            override fun onNext(t: AlbumGroupList?) {
                if (t != null) {
                    albumGroupLists.add(t)
                }
                countDownLatch.countDown()
            }
        }, null)
        try {
            countDownLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun querySubListByKotlin(
        mediaModel: MediaModel,
        albumDetailViewModel: AlbumDetailViewModel,
        context: Context
    ) {

        // Starts on Main, getSubListFormNet switches to IO for the requests, and the updates to
        // the view model and view run back on Main.
        scope?.launch(Dispatchers.Main) {
            val subList = getSubListFormNet(mediaModel, context)

            // An empty result, for example when every page request failed, leaves the view model
            // unchanged and sends no onSubListLoaded.
            if (subList.isEmpty()) {
                return@launch
            }
            albumDetailViewModel.setSubMediaList(mediaModel.picturePath, subList)
            // Builds one PicVideoBean per sub-item from its timestamp, in the same order as
            // subList and under the same picturePath key.
            val picVideoList = ArrayList<PicVideoBean>(subList.size)
            subList.forEach {
                val picVideoBean = PicVideoBean(it.timestamp, false)
                picVideoList.add(picVideoBean)
            }
            albumDetailViewModel.setPicVideoList(mediaModel.picturePath, picVideoList)
            this@AlbumDetailPresenter33.mvpView?.onSubListLoaded(mediaModel, true)
        }
    }

    /**
     * Copies one group entry into mediaModel. The original and small download URLs are built
     * identically, so either download mode fetches the same remote file; the thumbnail and
     * screennail entries are relative query paths.
     */
    private fun transformData(
        albumGroupItem: AlbumGroupItem,
        mediaModel: MediaModel,
        context: Context
    ) {
        val path = albumGroupItem.path
        mediaModel.path = path
        mediaModel.createDate = albumGroupItem.ctime
        mediaModel.downLoadOriginalPath = Constants.BASE_HTTP + "/camera/album/SD/0/" + path
        mediaModel.downLoadSmallPath = Constants.BASE_HTTP + "/camera/album/SD/0/" + path
        mediaModel.thumFilePath = "/camera/album/thumbnail?path=$path"
        mediaModel.screenNailPath = "/camera/album/screennail?path=$path"

        val svaeFilePrefix = DateUtils.format(
            mediaModel.createDate,
            Constants.svaeFilePrefix
        )
        // The display date uses defaultFormatPattern for a Chinese locale and
        // defaultEnFormatPattern otherwise.
        if (DeviceHelper.isChinese(context)) {
            mediaModel.formatDate = DateUtils.format(
                mediaModel.createDate,
                Constants.defaultFormatPattern
            )
        } else {
            mediaModel.formatDate = DateUtils.format(
                mediaModel.createDate,
                Constants.defaultEnFormatPattern
            )
        }
        // originName is the text after the last "/", so "a/b/IMG.jpg" gives "IMG.jpg"; name puts
        // the creation date, formatted with svaeFilePrefix, in front of it.
        val originName = path.substring(path.lastIndexOf("/") + 1)
        mediaModel.originName = originName
        mediaModel.name = svaeFilePrefix + originName
        mediaModel.timestamp = albumGroupItem.timestamp
        mediaModel.mainSize = albumGroupItem.size
        mediaModel.setResolutio = AlbumDataHelper.getResolution(
            albumGroupItem.width,
            albumGroupItem.height
        )
        mediaModel.width=albumGroupItem.width
        mediaModel.height=albumGroupItem.height
    }

    /**
     * 收藏/取消收藏
     */
    override fun addOrCancelStar(mediaModel: MediaModel) {
        // starStatus 1 asks to star an unstarred item, and 0 asks to unstar a starred one.
        val activity = this.mvpView as AlbumDetailActivity?
        val addStarPath = ArrayList<String>(1)
        addStarPath.add(mediaModel.path)
        val starStatus = if (mediaModel.isStar) 0 else 1
        AccountApi.setStar(addStarPath, starStatus, object : ResponseSubscriber<CollectStarResultBean?>() {
            override fun onNext(collectStarResultBean: CollectStarResultBean?) {
                if (collectStarResultBean != null && collectStarResultBean.errcode == 0) {
                    // The local flag flips only after the server confirms with errcode 0; both
                    // update and updateStar are then applied to MediaDataManager.
                    mediaModel.isStar = starStatus == 1
                    MediaDataManager.instance.update(mediaModel)
                    MediaDataManager.instance.updateStar(mediaModel, mediaModel.isStar)

                    if (this@AlbumDetailPresenter33.mvpView != null) {
                        this@AlbumDetailPresenter33.mvpView!!.onStarChanged(mediaModel)

                    }
                } else {
                    // The failure toast is chosen by the direction that was requested.
                    if (starStatus == 1) {
                        b1.ToastUtils.showToast(R.string.activity_album_collect_modify_failed)
                    } else {
                        b1.ToastUtils.showToast(R.string.activity_album_collect_un_star_failed)
                    }
                }
            }

            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                if (starStatus == 1) {
                    b1.ToastUtils.showToast(R.string.activity_album_collect_modify_failed)
                } else {
                    b1.ToastUtils.showToast(R.string.activity_album_collect_un_star_failed)
                }
            }
        }, activity?.lifecycle)
    }


    /**
     * 下载文件
     */
    override fun handleDownload(
        mediaModel1: MediaModel,
        subList: List<MediaModel>,
        isDownLoadOrigin: Boolean,
        isOpenSub: Boolean
    ) {
        // An empty subList downloads only mediaModel1. In sub mode only checked sub-items are
        // downloaded; otherwise all sub-items are, without mediaModel1 itself.
        val downMediaList = ArrayList<MediaModel>()

        when {
            subList.isEmpty() -> {
                downMediaList.add(mediaModel1)
            }
            isOpenSub -> {
                subList.forEach {
                    if (it.isSubSelect) {
                        downMediaList.add(it)
                    }
                }
            }
            else -> {
                downMediaList.addAll(subList)
            }
        }


        val missions = ArrayList<Mission>(downMediaList.size)
        for (m in downMediaList) {
            // Items already downloaded are skipped; if all of them are, DownLoadService still
            // starts with an empty mission list.
            if (m.isHadDownloadLocal) {
                continue
            }
            val mission: Mission
            // The two modes differ only in the URL and in the file-name prefix, ORIGIN_SUFFIX or
            // SMALL_SUFFIX; the URL is also passed again as the fifth argument.
            if (isDownLoadOrigin) {
                mission = Mission(
                    m.downLoadOriginalPath,
                    Constants.ORIGIN_SUFFIX + m.name, m.saveOnLineFilePath,
                    null, m.downLoadOriginalPath, Constants.CAMERA_MAC_ADDRESS,
                    m.photoType, m.setResolutio, m.thumFilePath, m.mainSize, m.subSize
                )
            } else {
                mission =
                    Mission(
                        m.downLoadSmallPath,
                        Constants.SMALL_SUFFIX + m.name, m.saveOnLineFilePath,
                        null, m.downLoadSmallPath, Constants.CAMERA_MAC_ADDRESS,
                        m.photoType, m.setResolutio, m.thumFilePath, m.mainSize, m.subSize
                    )
            }
            missions.add(mission)
        }
        DownLoadService.start(AppContextHolder.getContext(), missions, 1, true)
    }

    /**
     * Entry point for loading sub-items; the result arrives later through onSubListLoaded.
     */
    override fun querySubList(
        mediaModel: MediaModel,
        albumDetailViewModel: AlbumDetailViewModel,
        context: Context
    ) {
        querySubListByKotlin(mediaModel, albumDetailViewModel, context);
    }

    /**
     * Must be called before querySubList; a new scope replaces the old one for later loads.
     */
    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

}
