/*
 * Presenter for the album screen that runs remote album operations for its view and updates the
 * local media store when they succeed. Deletes and star changes are cut into batches of 10, and
 * the thread waits on a CountDownLatch for each reply before it sends the next batch. Paths that
 * fail are collected in a shared list, and only items that did not fail are changed locally.
 * Downloads turn the selection into Mission objects, pulling group members in pages of up to 15,
 * and then hand the list to DownLoadService. Shared state is selectList, pageInfo, the per-adapter
 * scroll map and scope; setScope must run before startQueryAlbumList, or replies that hold files
 * are not parsed.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import api.AccountApi
import eventbus.LiveEventBus
import callback.AlbumCallbacks
import callback.AlbumLifecycleAware
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.entity.CollectStarResultBean
import com.pelbero.obsbot.start.entity.PageInfo
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity
import com.pelbero.obsbot.start.ui.album.activity.AlbumDetailActivity
import com.pelbero.obsbot.start.ui.album.adapter.AlbumAdapter
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteResultBean
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupList
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteData
import com.pelbero.obsbot.start.ui.album.entity.MediaModel
import com.pelbero.obsbot.start.ui.download.DownLoadService
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import common.AppContextHolder
import common.Constants
import common.DateUtils
import contract.AlbumView
import contract.MediaTypeChecker
import executor.MainThreadExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import applog.AppLogger
import logger.DebugLogger
import media.ResolutionChecker
import net.ResponseSubscriber
import presenter.BasePresenter
import toast.ToastUtils
import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Mission

class AlbumPresenter3 : BasePresenter<AlbumView>(), AlbumCallbacks, AlbumLifecycleAware {

    /**
     * Used only by startQueryAlbumList to parse a page of results; while this is null, a reply
     * that holds files is dropped without parsing and pageInfo does not advance.
     */
    @JvmField
    var scope: CoroutineScope? = null

    /**
     * The current multi-selection. MediaDataManager.selectItem and selectHead receive it,
     * clearAllSelectData empties it, and updateAlbumSelectList hands it on. Being copy-on-write,
     * each loop over it works on a snapshot even if the list changes meanwhile.
     */
    @JvmField
    val selectList = CopyOnWriteArrayList<MediaModel>()

    /**
     * Paging cursor for startQueryAlbumList. init starts it at offset 0 with 20 items per page,
     * and each parsed page moves it forward.
     */
    internal val pageInfo = PageInfo()

    //保存当前滑动位置的高度
    private val saveCurrentAdapterPosition = HashMap<AlbumAdapter, IntArray>()

    init {
        pageInfo.pageOffset = 0
        pageInfo.pageCount = 20
    }

    /**
     * Appends one Mission for each member of a group item to tasks. The member count is
     * pictureCount when photoType is 4 and subCountNumber otherwise. Fewer than 15 members are
     * fetched in a single query at offset 0; larger counts are cut into chunks and fetched in
     * order. Each query blocks until it gets a reply, so tasks is complete when this returns.
     */
    fun calculateQuery(
        mediaModel: MediaModel,
        tasks: MutableList<Mission>,
        isDownLoadOrigin: Boolean
    ) {
        val subCountNumber =
            if (mediaModel.photoType == 4) mediaModel.pictureCount else mediaModel.subCountNumber
        val cycle = Math.floor(subCountNumber.toDouble() / 15).toInt()
        val res = subCountNumber.toDouble() % 15

        // Worked example for 20 members: cycle 1, res 5, first 2, cycleCount 22, lastCycle 1,
        // query 2, so count15 is 21 and the chunks come out as 15 and 6.
        val first = if (res.toInt() != 0) cycle + 1 else cycle
        val cycleCount = first + subCountNumber
        val lastCycle = cycleCount / 15

        val query = if (lastCycle != 0) lastCycle + 1 else lastCycle

        val count15 = query + subCountNumber - 1
        val cacheCycleList = mutableListOf<Int>()
        if (subCountNumber < 15) {
            queryGroupList(mediaModel, tasks, isDownLoadOrigin, subCountNumber)
        } else {
            var queryAllCount = 0
            // Cuts count15 into chunks of 15 plus a shorter last one. For 30 members: cycle 2, res
            // 0, first 2, cycleCount 32, lastCycle 2, query 3, count15 32, which gives chunks 15,
            // 15 and 2.
            while (queryAllCount < count15) {
                val differWithQueryCycle = count15 - queryAllCount
                if (differWithQueryCycle > 15) {
                    cacheCycleList.add(15)
                    queryAllCount += 15
                } else {
                    cacheCycleList.add(differWithQueryCycle)
                    queryAllCount += differWithQueryCycle
                }
            }
            queryCycleGroupList(cacheCycleList, mediaModel, tasks, isDownLoadOrigin)

        }
    }

    /**
     * Sends star changes in batches of 10 and waits for each one before starting the next.
     * Afterwards it updates the local model for every handled item whose path is not in the
     * failure list, then refreshes and hides the loading dialog.
     */
    private fun checkAndSplitHandleRemoStar(
        handleList: CopyOnWriteArrayList<MediaModel>, starState: Int,
        activity: AlbumActivity
    ) {
        val size = handleList.size
        val collectFailedSize =
            CopyOnWriteArrayList<String>()
        // Lists of 10 or more become subList views of 10, with a shorter last slice. For example,
        // 23 items give count 3 and the slices [0,10), [10,20) and [20,23); exactly 10 items give
        // count 1 and a single slice of 10. Fewer than 10 items go out in one call.
        if (size >= 10) {
            var count = size / 10
            if (size % 10 != 0) count++
            val totalList =
                CopyOnWriteArrayList<List<MediaModel>>()
            for (i in 0 until count) {
                var subList: List<MediaModel>
                if (i < count - 1) {
                    subList = handleList.subList(
                        i * 10,
                        (i + 1) * 10
                    )
                } else {
                    subList = handleList.subList(i * 10, handleList.size)
                }
                totalList.add(subList)
            }
            // Each realModifyRemoStar call blocks until its reply arrives, so every failure has
            // been collected before the local update below starts.
            for (data in totalList) {
                realModifyRemoStar(activity, data, collectFailedSize, starState)
            }
        } else {
            realModifyRemoStar(activity, handleList, collectFailedSize, starState)
        }

        // Items are matched by path, the same strings that realModifyRemoStar sends and that the
        // reply's faillist returns.
        val finalList: MutableList<MediaModel> = ArrayList<MediaModel>()
        for (mediaModel in handleList) {
            if (!collectFailedSize.contains(mediaModel.path)) {
                finalList.add(mediaModel)
            }
        }
        //收藏或取消的对应文件
        for (mediaModel in finalList) {
            mediaModel.isSelect = false
            mediaModel.isStar = starState == 1
            MediaDataManager.getInstance().updateMedia(mediaModel)
            MediaDataManager.getInstance().updateStar(mediaModel, starState == 1)
        }
        // The non-null assertions need the view to still be attached when the last batch finishes.
        getMvpView()!!.refreshAlbum()
        getMvpView()!!.hideLoadingDialog()
    }

    /**
     * Sends one delete request for a batch, blocks until the reply arrives, and appends the failed
     * paths to the shared deleteFailedSize list.
     */
    private fun deleteRemoAlbumFiles(
        activity: AlbumActivity, selectList: List<MediaModel>,
        deleteFailedSize: CopyOnWriteArrayList<String>
    ) {
        val countDownLatch = CountDownLatch(1)
        val deletePaths: MutableList<String> = ArrayList(selectList.size)
        for (data in selectList) {
            // Items that have sub-files are deleted through their folder. The path is cut just
            // after its last slash and the slash is kept, so "a/b/c.mp4" becomes "a/b/".
            if (data.subCountNumber > 0) {
                val realPath = data.path.substring(0, data.path.lastIndexOf("/") + 1)
                deletePaths.add(realPath)
            } else {
                deletePaths.add(data.path)
            }
        }
        AccountApi.deleteAlbumFiles(
            deletePaths, object : ResponseSubscriber<AlbumDeleteResultBean>() {
                override fun onNext(bean: AlbumDeleteResultBean?) {
                    val failList = bean?.faillist
                    // errcode 0 means the whole batch succeeded. On any other code only the listed
                    // faillist paths count as failed, and a null faillist fails the whole batch.
                    if (bean != null && bean.errcode == 0) {

                    } else {
                        failList?.forEach {
                            deleteFailedSize.add(it.path)
                        } ?: deleteFailedSize.addAll(deletePaths)
                    }
                    countDownLatch.countDown()
                }

                override fun onError(e: Throwable) {
                    deleteFailedSize.addAll(deletePaths)
                    countDownLatch.countDown()
                }

                override fun onCompleted() {}
            }, null
        )
        // The calling thread waits here. If it is interrupted, the error is printed and the method
        // goes on with whatever failures were recorded so far.
        try {
            countDownLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // A failure reported against a folder path is also recorded under the item's own path,
        // because deleteSelectFile filters by data.path. deletePaths[i] lines up with
        // selectList[i] because deletePaths was filled with one entry per item, in the same order.
        selectList.forEachIndexed { i, data ->
            if (deleteFailedSize.contains(deletePaths[i])) deleteFailedSize.add(data.path)
        }
    }

    /**
     * Runs queryGroupList once per chunk with a running offset. Chunks 15, 15 and 2 query at
     * offsets 0, 15 and 30, and each call blocks, so missions are appended in member order.
     */
    private fun queryCycleGroupList(
        cacheCycleList: List<Int>, mediaModel: MediaModel,
        tasks: MutableList<Mission>, isDownLoadOrigin: Boolean
    ) {
        var offset = 0
        for (i in cacheCycleList.indices) {
            val queryCount = cacheCycleList[i]
            queryGroupList(mediaModel, tasks, isDownLoadOrigin, queryCount, offset)
            offset += queryCount
        }
    }

    /**
     * Requests one page of a group's members, given by offset, count and picturePath, and blocks
     * until the reply arrives. Each returned entry becomes a Mission appended to handleLists.
     */
    private fun queryGroupList(
        mediaModel: MediaModel, handleLists: MutableList<Mission>,
        isDownLoadOrigin: Boolean, queryCountNumber: Int, offset: Int = 0
    ) {
        val latch = CountDownLatch(1)
        AccountApi.queryGroupList(
            offset, queryCountNumber, mediaModel.picturePath, object : ResponseSubscriber<AlbumGroupList?>() {
                override fun onNext(list: AlbumGroupList?) {
                    val group_download_path = mediaModel.saveOnLineFilePath
                    list?.grouplist?.let {
                        for (item in it) {
                            val path = item.path
                            //路径处理
                            val originGroupPathBuilder = StringBuilder()
                            // Originals come from the SD folder, and the other case uses its LRV
                            // subfolder.
                            if (isDownLoadOrigin) {
                                originGroupPathBuilder.append(Constants.BASE_HTTP)
                                    .append("/camera/album/SD/0/")
                            } else {
                                originGroupPathBuilder.append(Constants.BASE_HTTP)
                                    .append("/camera/album/SD/0/LRV/")
                            }
                            var downLoadOriginalPath = originGroupPathBuilder.append(path).toString()
                            // Entries whose path is not a picture format always use the SD folder,
                            // whatever isDownLoadOrigin says.
                            if (!ResolutionChecker.getInstance().isPictureFormat(path)) {
                                downLoadOriginalPath = Constants.BASE_HTTP + "/camera/album/SD/0/" + path
                            }

                            //时间戳转换
                            val ctime = DateUtils.format(
                                item.ctime * 1000,
                                Constants.svaeFilePrefix
                            )
                            // ctime arrives in seconds and is turned into milliseconds above. The
                            // saved name is the formatted time followed by the last path segment.
                            var name = path.substring(path.lastIndexOf("/") + 1)
                            name = ctime + name
                            //分辨率修改
                            val resolution = AlbumDataHelper.getResolution(item.width, item.height)
                            val downSmallPath = "/camera/album/thumbnail?path=$path"
                            // This is checked on the final URL. It picks the type code, 1 for
                            // pictures and 2 otherwise, and it forces the ORIGIN_SUFFIX prefix for
                            // entries that are not pictures.
                            val isPictureFormat = ResolutionChecker.getInstance().isPictureFormat(downLoadOriginalPath)
                            val task = Mission(
                                downLoadOriginalPath,               //下载的URL
                                (if (isDownLoadOrigin || !isPictureFormat) Constants.ORIGIN_SUFFIX else Constants.SMALL_SUFFIX) + name,     //文件名
                                group_download_path,                //文件保存的子文件夹
                                null,
                                downLoadOriginalPath,
                                Constants.CAMERA_MAC_ADDRESS,       //机器mac地址
                                if (isPictureFormat) 1 else 2,      //图片还是视频
                                resolution,                         //原图分辨率
                                downSmallPath,                      //小图的缩略图地址
                                item.size,                          //主文件大小
                                0L                                  //子文件大小
                            )
                            handleLists.add(task)
                        }
                    }
                    // The latch is released only after every entry has been added, so the waiting
                    // caller sees the whole page. onError releases it without adding anything.
                    latch.countDown()
                }

                override fun onError(e: Throwable) {
                    latch.countDown()
                }

                override fun onCompleted() {}
            }, null
        )
        try {
            latch.await()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.d(e.toString())
        }
    }

    /**
     * Sends one modifyStar request with the given state for the batch's paths and blocks until the
     * reply arrives. errcode 0 means nothing failed; any other code records the faillist paths, or
     * every path when faillist is null; onError records every path.
     */
    private fun realModifyRemoStar(
        activity: AlbumActivity, selectList: List<MediaModel>,
        collectFailedSize: CopyOnWriteArrayList<String>, state: Int
    ) {
        val countDownLatch = CountDownLatch(1)
        val deletePaths: MutableList<String> = ArrayList(selectList.size)
        for (data in selectList) {
            deletePaths.add(data.path)
        }
        AccountApi.modifyStar(deletePaths, state, object : ResponseSubscriber<CollectStarResultBean>() {
            override fun onNext(bean: CollectStarResultBean?) {
                if (bean != null && bean.errcode == 0) {
                } else {
                    val faillist = bean?.faillist
                    if (faillist != null) {
                        for (item in faillist) {
                            collectFailedSize.add(item.path)
                        }
                    } else {
                        collectFailedSize.addAll(deletePaths)
                    }
                }
                countDownLatch.countDown()
            }

            override fun onError(e: Throwable) {
                collectFailedSize.addAll(deletePaths)
                countDownLatch.countDown()
            }

            override fun onCompleted() {}
        }, null)
        try {
            countDownLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * The isSelect flag is cleared on each model before the list is emptied, so no model stays
     * marked once it leaves selectList.
     */
    fun clearAllSelectData() {
        for (data in selectList) {
            data.isSelect = false
        }
        selectList.clear()
        MediaDataManager.getInstance().clearSelect()
    }

    /**
     * The parameter shadows the selectList field, and all the work uses the list passed in.
     * Nothing happens when no AlbumActivity view is attached. Otherwise the loading dialog is
     * shown and the batched delete runs inside a task handed to the executor.
     */
    fun deleteSelectFile(selectList: CopyOnWriteArrayList<MediaModel>, categoryType: Int) {
        AppLogger.i("Album修复  deleteSelectFile  selectList.hashCode() = " + selectList.hashCode())
        val activity = getMvpView() as AlbumActivity? ?: return
        MediaDataManager.getInstance().finishedCount()
        val size = selectList.size
        getMvpView()!!.showLoadingDialog()
        getMvpView()!!.setLoadingText(activity.getString(R.string.activity_album_delete_loading_content))
        MainThreadExecutor.getInstance().execute(Runnable {
            val selectSize = selectList.size
            val deleteFailedSize =
                CopyOnWriteArrayList<String>()
            // This uses the same 10-item batching as checkAndSplitHandleRemoStar. Every batch call
            // blocks, so deleteFailedSize holds the failures from all batches before the filtering
            // below.
            if (selectSize >= 10) {
                var count = selectSize / 10
                if (selectSize % 10 != 0) count++
                val totalList =
                    CopyOnWriteArrayList<List<MediaModel>>()
                for (i in 0 until count) {
                    var subList: List<MediaModel>
                    if (i < count - 1) {
                        subList = selectList.subList(
                            i * 10,
                            (i + 1) * 10
                        )
                    } else {
                        subList = selectList.subList(i * 10, selectList.size)
                    }
                    totalList.add(subList)
                }
                for (data in totalList) {
                    deleteRemoAlbumFiles(activity, data, deleteFailedSize)
                }
            } else {
                deleteRemoAlbumFiles(activity, selectList, deleteFailedSize)
            }

            // Only items whose own path is missing from the failures are removed from
            // MediaDataManager; items that failed stay there.
            val finalList: MutableList<MediaModel> = ArrayList<MediaModel>()
            for (mediaModel in selectList) {
                if (!deleteFailedSize.contains(mediaModel.path)) {
                    finalList.add(mediaModel)
                }
            }

            for (mediaModel in finalList) {
                MediaDataManager.getInstance().deleteMedia(mediaModel)
            }
            if (selectList.size == 0) {
                getMvpView()!!.refreshAlbum()
            }
            AppLogger.i("Album修复   selectList.hashCode() = " + selectList.hashCode())
            // This line runs whether or not some deletes failed, so the passed list is always
            // emptied before the refresh and before the dialog is hidden.
            selectList.clear()
            getMvpView()!!.refreshAlbum()
            getMvpView()!!.hideLoadingDialog()
        })
    }

    /**
     * Does nothing when no view is attached.
     */
    override fun emptyData(categoryType: Int, isEmpty: Boolean) {
        getMvpView()?.apply { showEmpty(isEmpty) }
    }

    /**
     * Decides between starring and unstarring the selection and runs the matching remote call
     * inside a task handed to the executor. The task returns at once if no AlbumActivity view is
     * attached.
     */
    fun handleCollectStar(selectList: CopyOnWriteArrayList<MediaModel>, starState: Int, categoryType: Int) {
        DebugLogger.log(" selectList =" + Arrays.toString(selectList.toTypedArray()) + ",   starState =" + starState
                + "   , categoryType =" + categoryType)
        MainThreadExecutor.getInstance().execute(Runnable {
            val activity = getMvpView() as AlbumActivity? ?: return@Runnable
            // handleList holds only the selected items that are not yet starred.
            val handleList = CopyOnWriteArrayList<MediaModel>()
            for (mediaModel in selectList) {
                if (!mediaModel.isStar) {
                    handleList.add(mediaModel)
                }
            }

            // In category 3 the whole selection is always unstarred.
            if (categoryType == 3) {
                DebugLogger.log("收藏模式   checkAndSplitHandleRemoStar   ")
                checkAndSplitHandleRemoStar(selectList, 0, activity)
                return@Runnable
            }

            // When every selected item is already starred, the whole selection is unstarred.
            // Otherwise only the unstarred items are starred.
            if (handleList.size == 0) {
                DebugLogger.log("  checkAndSplitHandleRemoStar   ")
                checkAndSplitHandleRemoStar(selectList, 0, activity)
            } else {
                DebugLogger.log("  collectFileAll   ")
                val finishSize = MediaDataManager.getInstance().finishedCount()
                val selectListSize = selectList.size
                getMvpView()!!.showLoadingDialog()
                getMvpView()!!.setLoadingText("")
                // When finishedCount equals the selection size, one collectFileAll(1) call
                // replaces the per-path batches. On errcode 0 every selected item is marked
                // starred, and the album refreshes whatever the result. In the other case only
                // handleList is sent, in batches, with state 1.
                if (finishSize == selectListSize) {
                    MainThreadExecutor.getInstance().post(Runnable {
                        AccountApi.collectFileAll(1, object : ResponseSubscriber<CollectStarResultBean>() {
                            override fun onError(e: Throwable) {
                                getMvpView()?.hideLoadingDialog()
                            }

                            override fun onNext(bean: CollectStarResultBean?) {
                                getMvpView()?.hideLoadingDialog()
                                if (bean != null) {
                                    if (bean.errcode == 0) {
                                        //修改并存储对应文件
                                        for (mediaModel in selectList) {
                                            mediaModel.isSelect = false
                                            mediaModel.isStar = true
                                            MediaDataManager.getInstance().updateMedia(mediaModel)
                                            MediaDataManager.getInstance().updateStar(mediaModel, true)
                                        }
                                    }
                                }
                                getMvpView()!!.refreshAlbum()
                            }

                            override fun onCompleted() {}
                        }, activity.lifecycle)
                    })
                } else {
                    checkAndSplitHandleRemoStar(handleList, 1, activity)
                }
            }
        })
    }

    /**
     * 处理批量下载
     */
    fun handleDownload(list: CopyOnWriteArrayList<MediaModel>, isDownLoadOrigin: Boolean, ignoreVideo: Boolean) {
        // Needs an AlbumActivity view; without one it shows the failure toast and stops.
        val albumActivity = getMvpView() as AlbumActivity?
        if (albumActivity != null) {
            getMvpView()!!.showLoadingDialog()
            getMvpView()!!.setLoadingText(albumActivity.getString(R.string.activity_album_add_tasking))
        } else {
            ToastUtils.show(R.string.activity_album_add_task_failed)
            return
        }
        // Missions are built on the io scheduler because group items block while their members are
        // fetched. Any error is turned into an empty list, so the user gets the same failure toast
        // as when no missions were built. AutoDispose ends the subscription with the activity's
        // lifecycle.
        val listObservable = Observable.just(list)
        listObservable.subscribeOn(Schedulers.io())
                .flatMap { tempList -> loadMission(ignoreVideo, isDownLoadOrigin, tempList) }
                .onErrorResumeNext(Observable.just(ArrayList<Mission>()))
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(albumActivity)))
                .subscribe { data: ArrayList<Mission> ->
                    if (data.size == 0) {
                        if (getMvpView() != null) {
                            getMvpView()!!.hideLoadingDialog()
                        }
                        ToastUtils.show(R.string.activity_album_add_task_failed)
                        return@subscribe
                    }
                    // After 500 ms, and only if the view is still attached, the dialog is hidden,
                    // the album refreshed and DownLoadService started with the missions.
                    MainThreadExecutor.getInstance().postDelayed(Runnable {
                        if (getMvpView() != null) {
                            getMvpView()!!.hideLoadingDialog()
                            getMvpView()!!.refreshAlbum()
                            getMvpView()!!.updateDownloadState(false)
                            DownLoadService.start(AppContextHolder.getContext(), data, 1, true)
                        }
                    }, 500L)
                }
    }

    /**
     * Builds every mission synchronously. Origin downloads use downLoadOriginalPath with
     * ORIGIN_SUFFIX, and the others use downLoadSmallPath with SMALL_SUFFIX. Group types also pull
     * their members through calculateQuery, which blocks.
     */
    private fun loadMission(
        ignoreVideo: Boolean, isDownLoadOrigin: Boolean,
        tempList: CopyOnWriteArrayList<MediaModel>
    ): Observable<ArrayList<Mission>> {
        val downLoadTasks = ArrayList<Mission>()
        for (data in tempList) {
            if (MediaTypeChecker.isGroupType(data.photoType)) {
                val task = if (isDownLoadOrigin) {
                    Mission(
                        data.downLoadOriginalPath,
                        Constants.ORIGIN_SUFFIX + data.name,
                        data.saveOnLineFilePath,
                        null,
                        data.downLoadOriginalPath,
                        Constants.CAMERA_MAC_ADDRESS,
                        data.photoType,
                        data.setResolutio,
                        data.thumFilePath,
                        data.mainSize,
                        data.subSize
                    )
                } else {
                    Mission(
                        data.downLoadSmallPath,
                        Constants.SMALL_SUFFIX + data.name,
                        data.saveOnLineFilePath,
                        null,
                        data.downLoadSmallPath,
                        Constants.CAMERA_MAC_ADDRESS,
                        data.photoType,
                        data.setResolutio,
                        data.thumFilePath,
                        data.mainSize,
                        data.subSize
                    )
                }
                // ignoreVideo leaves out only the group item's own mission; the members from
                // calculateQuery are still appended.
                if (!ignoreVideo) {
                    downLoadTasks.add(task)
                }
                calculateQuery(data, downLoadTasks, isDownLoadOrigin)
            } else {
                val task = if (isDownLoadOrigin) {
                    Mission(
                        data.downLoadOriginalPath,
                        Constants.ORIGIN_SUFFIX + data.name,
                        data.saveOnLineFilePath,
                        null,
                        data.downLoadOriginalPath,
                        Constants.CAMERA_MAC_ADDRESS,
                        data.photoType,
                        data.setResolutio,
                        data.thumFilePath,
                        data.mainSize,
                        data.subSize
                    )
                } else {
                    Mission(
                        data.downLoadSmallPath,
                        Constants.SMALL_SUFFIX + data.name,
                        data.saveOnLineFilePath,
                        null,
                        data.downLoadSmallPath,
                        Constants.CAMERA_MAC_ADDRESS,
                        data.photoType,
                        data.setResolutio,
                        data.thumFilePath,
                        data.mainSize,
                        data.subSize
                    )
                }
                downLoadTasks.add(task)
            }
        }
        // Wrapped in an Observable so that handleDownload can use it inside flatMap.
        return Observable.just(downLoadTasks)
    }

    /**
     * Does nothing when no view is attached.
     */
    override fun onCancelLoadMore(categoryType: Int) {
        getMvpView()?.apply { finishLoadMore(true) }
    }

    /**
     * In select mode this toggles the item through MediaDataManager and repaints it. Otherwise it
     * opens the detail screen with the model and the current category type.
     */
    override fun onItemClick(mediaModel: MediaModel, position: Int, isSelectMode: Boolean) {
        if (null == getMvpView()) {
            DebugLogger.log("跳转测试 onItemClick   null == getMvpView()")
            return
        }
        DebugLogger.log("跳转测试 onItemClick   isSelectMode = $isSelectMode")
        val activity = getMvpView() as AlbumActivity
        if (isSelectMode) {
            val currentType = getMvpView()!!.currentCategoryType()
            val subscribe = MediaDataManager.getInstance().selectItem(mediaModel, currentType, selectList)
            var current: Int
            subscribe.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity))).subscribe {
                // The header position is looked up after the selection changes and repainted only
                // when it is 0 or more; the clicked item is always repainted.
                if ((MediaDataManager.getInstance().findHeadPosition(mediaModel, currentType).also { current = it }) >= 0) {
                    getMvpView()!!.notifyItemChanged(currentType, current)
                }
                getMvpView()!!.notifyItemChanged(currentType, position)
                MediaDataManager.getInstance().notifySelectChanged(mediaModel)
            }

        } else {
            val intent = Intent(activity, AlbumDetailActivity::class.java)
            intent.putExtra(Constants.DETAIL_MEDIA_MODEL, mediaModel)
            intent.putExtra("CONSTANTS_ALBUM_TYPE", activity.currentCategoryType())
            activity.startActivity(intent)
            DebugLogger.log("跳转测试 onItemClick   activity.startActivity ")
        }
    }

    /**
     * Works only in select mode. After the head selection is applied, it repaints with -1 as the
     * position and reports the change.
     */
    override fun onItemHeadClick(mediaModel: MediaModel, position: Int, isSelectAll: Boolean, isSelectMode: Boolean) {
        if (null != getMvpView()) {
            if (isSelectMode) {
                val activity = getMvpView() as AlbumActivity
                val currentType = getMvpView()!!.currentCategoryType()
                val subscribe = MediaDataManager.getInstance().selectHead(mediaModel, currentType, isSelectAll, selectList)
                subscribe.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity))).subscribe {
                    getMvpView()!!.notifyItemChanged(currentType, -1)
                    MediaDataManager.getInstance().notifySelectChanged(mediaModel)
                }
            }
        }
    }

    /**
     * Requests from a category other than the current one are ignored. The non-null assertions
     * need a view to be attached.
     */
    override fun onLoadMoreRequested(categoryType: Int) {
        AppLogger.log("Adapter测试", "currentCategoryType()  currentCategoryType = " + getMvpView()!!.currentCategoryType() + " , categoryType =" + categoryType)
        if (categoryType == getMvpView()!!.currentCategoryType()) {
            startQueryAlbumList()
        }
    }

    /**
     * 提供根据适配器查找到历史位置（顶部位置和子item的top值）
     */
    fun queryAdapterPosition(albumAdapter: AlbumAdapter): IntArray {
        // Returns the first completely visible position and the top of the first child that fits
        // fully on screen. It throws if nothing was saved for this adapter, so
        // saveCurrentAdapterPosition must run first.
        return saveCurrentAdapterPosition[albumAdapter]!!
    }

    fun resetPageInfo() {
        pageInfo.resetPage()
    }

    /**
     * 搜集的数据进行封装
     */
    fun saveCurrentAdapterPosition(recyclerView: RecyclerView) {
        // Nothing is saved when there is no layout manager or the adapter is not an AlbumAdapter.
        val manager = recyclerView.layoutManager as GridLayoutManager?
        if (manager != null) {
            val helper = OrientationHelper.createVerticalHelper(manager)
            val adapter = recyclerView.adapter as AlbumAdapter? ?: return
            val dateList = IntArray(2)
            val firstIndex = manager.findFirstCompletelyVisibleItemPosition()
            dateList[0] = firstIndex
            val itemCount = adapter.itemCount
            val startAfterPadding = helper.startAfterPadding
            val endAfterPadding = helper.endAfterPadding
            // With itemCount 0 the loop condition is false from the start, so the loop only runs
            // when the step is 1.
            val direction = if (itemCount > 0) 1 else -1
            var i = 0
            // Walks the attached children by child index and stops at the first one lying wholly
            // inside the padded area. A null child ends the walk early, and if no child fits, the
            // top value stays 0.
            while (i != itemCount) {
                val child = recyclerView.getChildAt(i) ?: break
                val start: Int = helper.getDecoratedStart(child)
                val end: Int = helper.getDecoratedEnd(child)

                //找到第一个可见子item的top值
                if (start >= startAfterPadding && end <= endAfterPadding) {
                    dateList[1] = start
                    break
                }
                i += direction
            }
            // Overwrites any entry saved earlier for the same adapter.
            saveCurrentAdapterPosition[adapter] = dateList
        }
    }

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    /**
     * 启动查询相册文件列表
     */
    fun startQueryAlbumList() {
        // Does nothing unless the view is an AlbumActivity. It requests one "newest" page at the
        // current offset and page size with filter "none".
        AppLogger.log("Album操作", "startQueryAlbumList() filter = none , " +
                "PageOffset()=${pageInfo.pageOffset}  , getPageCount() =${pageInfo.pageCount}")
        val albumActivity = getMvpView() as AlbumActivity?
        if (albumActivity != null) {
            AccountApi.queryAlbumList("newest", pageInfo.pageOffset, pageInfo.pageCount,
                "none", object : ResponseSubscriber<AlbumRemoteData>() {
                    override fun onError(e: Throwable) {
                        AppLogger.d(" Adapter测试  startQueryAlbumList onError$e")
                        if (getMvpView() != null) {
                            getMvpView()!!.currentCategoryType()
                            MediaDataManager.getInstance().onQueryFinished()
                        }
                    }

                    override fun onNext(paramBean: AlbumRemoteData?) {
                        AppLogger.log("Album操作", "startQueryAlbumList() onNext()   ,  size =" + paramBean?.filelist?.size)
                        // A null reply or a null filelist counts as empty, and it ends paging
                        // through onNoMoreData.
                        if ((paramBean?.filelist?.size ?: 0) == 0) {
                            if (getMvpView() != null) {
                                AppLogger.log("Album操作", "startQueryAlbumList()  aBoolean = false   ")
                                getMvpView()!!.onNoMoreData()
                                getMvpView()!!.currentCategoryType()
                                MediaDataManager.getInstance().onQueryFinished()
                            }
                        } else {
                            scope?.launch(Dispatchers.Main) {
                                AlbumDataHelper.parseNetData(paramBean!!, albumActivity.applicationContext, pageInfo.page)
                                DebugLogger.log("Album操作   解析数据一页完成 ")
                                pageInfo.nextPage()
                                // The offset is recomputed from the page rather than added to.
                                // With a pageCount of 20 and page 3, the next request starts at
                                // 60.
                                pageInfo.pageOffset = pageInfo.page * pageInfo.pageCount
                                LiveEventBus.get().with("SDK_STATE_EVENT", Int::class.javaPrimitiveType).post(919003)
                            }
                        }
                    }

                    override fun onCompleted() {}
                },albumActivity.lifecycle
            )
        }
    }


    /**
     * Reads every mission saved for the camera address and, when there are any, marks the view as
     * downloading and starts DownLoadService with them. Nothing happens without an AlbumActivity
     * view.
     */
    fun syncExitDownloadTask() {
        val activity = getMvpView() as AlbumActivity?
        val albumTaskSyncObservable = activity?.let {
            RxDownload.getAllMission(Constants.CAMERA_MAC_ADDRESS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                    AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(it))
                )
        }
        albumTaskSyncObservable?.subscribe { tasks: List<Mission>? ->
            if (tasks != null) {
                if (tasks.isNotEmpty()) {
                    if (getMvpView() != null) {
                        getMvpView()!!.updateDownloadState(true)
                    }
                    DebugLogger.log(" 下载测试  startDownLoadService  ")
                    DownLoadService.start(
                        AppContextHolder.getContext(), tasks, 1, false
                    )
                    val mainThreadExecutor = MainThreadExecutor.getInstance()
                    // One second later, and only if a view is still attached, all missions are
                    // restarted.
                    mainThreadExecutor.schedule(Runnable {
                        if (getMvpView() != null) {
                            RxDownload.startAll(false).subscribe()
                        }
                    }, 1000L, TimeUnit.MILLISECONDS)
                }
            }
        }
    }

    /**
     * Passes the shared selectList to the bottom view model.
     */
    fun updateAlbumSelectList(categoryType: Int, albumBottomViewModel: AlbumBottomViewModel) {
        albumBottomViewModel.updateSelectList(selectList)
    }
}
