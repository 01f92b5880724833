/*
 * Runs the album screen's remote work: it pages the remote album list into AlbumListDataManager,
 * tracks the user's selection, and turns selected MediaModels into star, delete, download and
 * upload requests. Star and delete requests go out in batches of ten. Each batch blocks on a
 * CountDownLatch until its callback arrives and collects the paths that failed, so only the other
 * models are updated locally. Download and upload build their lists on an RxJava io thread. For
 * grouped items they fetch the children through calculateQuery, which makes one blocking
 * fetchAlbumGroups call after another. The selection list, page state, saved scroll positions and
 * the count/num upload counters are fields shared across these calls, and the view is reached
 * through getMvpView, cast to AlbumActivity wherever an Android context is needed.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.QueryUploadedFilesListBean;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.CollectStarBean;
import com.pelbero.obsbot.start.entity.CollectStarResultBean;
import com.pelbero.obsbot.start.entity.PageInfo;
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity;
import com.pelbero.obsbot.start.ui.album.activity.AlbumDetailActivity;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumAdapter;
import com.pelbero.obsbot.start.ui.album.command.AlbumConstants;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteResultBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupItem;
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupList;
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteData;
import com.pelbero.obsbot.start.ui.album.entity.CloudUploadFilesBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.inter.DownLoadType;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumContract;
import com.pelbero.obsbot.start.ui.album.listener.IRecycleItemClickListener;
import com.pelbero.obsbot.start.ui.album.listener.IRequestLoadMoreListener;
import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils;
import com.pelbero.obsbot.start.ui.download.DownLoadService;
import com.pelbero.obsbot.start.ui.download.UploadService;

import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DateUtils2;

import logging.Logger;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import eventbus.LiveEventBus;

import toast.ToastUtils;

import presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;

import errors.ResultCode;

import handler.MainThreadHandler;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

/**
 * Acts as the album view's presenter and also as its item-click and load-more listener. Adapter
 * taps and paging requests therefore arrive here and are routed to AlbumListDataManager or
 * RemoteApi.
 */
public class AlbumPresenter extends BasePresenter<IAlbumContract.View> implements IAlbumContract.Presenter, IRecycleItemClickListener, IRequestLoadMoreListener {

    /**
     * 保存当前的选中项
     */
    private final CopyOnWriteArrayList<MediaModel> selectList;
    /**
     * Maps each adapter to a two-element array filled by saveCurrentAdapterPosition. Index 0 holds
     * the first completely visible adapter position and index 1 the start offset in pixels of the
     * first fully visible child. An adapter that was never saved yields null from
     * queryAdapterPosition.
     */
    private final HashMap<AlbumAdapter, int[]> saveCurrentAdapterPosition;
    /**
     * Paging cursor for startQueryAlbumList; its offset is recomputed from the page number after
     * each page that the parser accepts.
     */
    private final PageInfo pageInfo;

    /**
     * Holds whatever scope setScope last stored, and stays null until then.
     */
    CoroutineScope scope = null;

    public AlbumPresenter() {
        pageInfo = new PageInfo();
        pageInfo.setPageOffset(0);
        // Each album request asks for 50 entries. The offset starts at 0 and is later set to page
        // times 50, for example 100 when getPage() returns 2.
        pageInfo.setPageCount(50);
        saveCurrentAdapterPosition = new HashMap<>();
        selectList = new CopyOnWriteArrayList<>();
    }

    /**
     * 将分组文件的子文件数量拆分为每次最多 15 个的查询
     */
    @WorkerThread
    private void calculateQuery(MediaModel mediaModel, List<Mission> downLoadList, boolean isDownloadOriginFile, boolean isUpload, ArrayList<String> uploadPaths) {
        // Both limits are 15: the first sizes the initial chunk count and the second the
        // regrouping step. The loop below never produces a request for more than 15 items.
        int cycleStartNumber = 15;
        int cycleLoadMaxNumber = 15;
        int fileSumSize;
        // photoType 4 takes its child total from getPictureCount, and every other type takes it
        // from getSubCountNumber.
        if (mediaModel.getPhotoType() == 4) {
            fileSumSize = mediaModel.getPictureCount();
        } else {
            fileSumSize = mediaModel.getSubCountNumber();
        }

        double dfileSumSize = (double) fileSumSize;
        double dcycleStartNumber = (double) cycleStartNumber;
        // Ceiling division done in doubles: the floor of total/15, plus one below when the
        // remainder is not zero. For 30 files this gives 2, and for 31 it gives 3.
        int afterCycleStartCount = (int) Math.floor(dfileSumSize / dcycleStartNumber);
        double systemSmallDecimal = dfileSumSize % dcycleStartNumber;
        int systemSmallDecimalInt = (int) systemSmallDecimal;
        if (systemSmallDecimalInt != 0) {
            afterCycleStartCount += 1;
        }
        // The chunk count is added to the file count, so 30 files give a startLoadNumber of 32.
        int startLoadNumber = afterCycleStartCount + fileSumSize;
        double startLoadNumberDouble = (double) startLoadNumber;
        // Divides that sum by 15 again and adds one unless the quotient is zero, so 32 gives floor
        // 2 and then 3.
        int afterGroupCycleCount = (int) Math.floor(startLoadNumberDouble / (double) cycleLoadMaxNumber);
        if (afterGroupCycleCount != 0) {
            afterGroupCycleCount += 1;
        }
        // Total number of items requested across all chunks; for 30 files this is 3 + 32 - 1 = 34.
        int regroupQueryListSize = afterGroupCycleCount + startLoadNumber - 1;
        // Fewer than 15 children go out as a single request from offset 0 for exactly fileSumSize
        // items. A count of 0 still sends one request, asking for 0 items.
        if (dfileSumSize < dcycleStartNumber) {
            queryGroupList(mediaModel, downLoadList, isDownloadOriginFile, 0, fileSumSize, isUpload, uploadPaths);
        } else {
            double cycleMax = dcycleStartNumber;
            List<Integer> offsetCountList = new ArrayList<>();
            // Cuts the total into steps of 15 with the remainder last. For example, 34 becomes
            // [15, 15, 4], which queryCycleGroupList turns into offsets 0, 15 and 30.
            for (int currentTotal = 0; currentTotal < regroupQueryListSize; ) {
                int remind = regroupQueryListSize - currentTotal;
                if (remind > cycleMax) {
                    currentTotal += cycleMax;
                    offsetCountList.add((int) cycleMax);
                } else {
                    currentTotal += remind;
                    offsetCountList.add(remind);
                }
            }

            queryCycleGroupList(offsetCountList, mediaModel, downLoadList, isDownloadOriginFile, isUpload, uploadPaths);
        }
    }

    /**
     * Sends star or unstar requests for the models and mirrors the accepted ones locally; starType
     * 1 sets the local star flag and any other value clears it. Each batch blocks until its
     * callback counts down the latch, so models are updated only after every batch has answered.
     */
    private void checkAndSplitHandleRemoStar(CopyOnWriteArrayList<MediaModel> selectList, int starType, AlbumActivity activity) {
        int beforeSize = selectList.size();
        int splitMaxCount = 10;
        CopyOnWriteArrayList<String> collectFailedSize = new CopyOnWriteArrayList<>();
        // Ten or more models are cut into sublists of at most ten. For example, 23 models give
        // three batches covering indexes 0-9, 10-19 and 20-22. Exactly ten also takes this branch
        // and yields a single batch.
        if (beforeSize >= splitMaxCount) {
            int cycleCount = beforeSize / splitMaxCount;
            if (beforeSize % splitMaxCount != 0) {
                cycleCount += 1;
            }
            CopyOnWriteArrayList<List<MediaModel>> dataList = new CopyOnWriteArrayList<>();
            for (int index = 0; index < cycleCount; index++) {
                List<MediaModel> mediaModels;
                if (index < cycleCount - 1) {
                    mediaModels = selectList.subList(index * splitMaxCount, (index + 1) * splitMaxCount);
                } else {
                    mediaModels = selectList.subList(index * splitMaxCount, selectList.size());
                }
                dataList.add(mediaModels);
            }

            for (List<MediaModel> mediaModelList : dataList) {
                realModifyRemoStar(activity, mediaModelList, collectFailedSize, starType);
            }
        } else {
            realModifyRemoStar(activity, selectList, collectFailedSize, starType);
        }
        // Only models whose path is absent from the failure list go on. A batch that failed as a
        // whole therefore leaves its models with their old star flag and selection.
        List<MediaModel> processList = new ArrayList<>();
        for (MediaModel mediaModel : selectList) {
            if (!collectFailedSize.contains(mediaModel.getPath())) {
                processList.add(mediaModel);
            }
        }
        // Each accepted model is deselected and its star flag is set to match the request. It is
        // then passed to modifyMediaModel and to addOrDeleteMediaModel, with true when starring
        // and false otherwise.
        for (MediaModel mediaModel : processList) {
            mediaModel.setSelect(false);
            mediaModel.setStar(starType == 1);
            /**
             * 提交数据更新星标
             *
             */
            AlbumListDataManager.obtain().modifyMediaModel(mediaModel);
            AlbumListDataManager.obtain().addOrDeleteMediaModel(mediaModel, starType == 1);
        }

        // Leaves quick-select mode and hides the progress popup whether or not any batch failed.
        getMvpView().quickSelectMode();
        getMvpView().hideHandlePopLoading();
    }

    /**
     * Deletes one batch on the camera, blocks until the answer arrives, and appends the failed
     * paths to deletePath. A failure records both the request path and the model's own path, so
     * the caller can match failures by MediaModel.getPath.
     */
    private void deleteRemoAlbumFiles(AlbumActivity activity, List<MediaModel> fileList, CopyOnWriteArrayList<String> deletePath) {
        /**
         * 请求删除文件
         */
        CountDownLatch lockThread = new CountDownLatch(1);
        List<String> deletePathList = new ArrayList<>(fileList.size());
        for (MediaModel mediaModel : fileList) {
            // Grouped models, with a sub-count above zero, are deleted by folder. The path is cut
            // after its last slash, keeping the slash, so a/b/c.jpg is sent as a/b/. Other models
            // are sent by their full path.
            if (mediaModel.getSubCountNumber() > 0) {
                deletePathList.add(mediaModel.getPath().substring(0, mediaModel.getPath().lastIndexOf("/") + 1));
            } else {
                deletePathList.add(mediaModel.getPath());
            }
        }
        RemoteApi.deleteAlbumFiles(deletePathList, new BaseCallback<AlbumDeleteResultBean>() {
            @Override
            public void onNext(AlbumDeleteResultBean albumDeleteResultBean) {
                // A non-zero errcode without a faillist marks the whole batch failed, as the star
                // request does.
                if (albumDeleteResultBean.getErrcode() != 0) {
                    if (null != albumDeleteResultBean.getFaillist()) {
                        for (AlbumDeleteBean.StarItem failItem : albumDeleteResultBean.getFaillist()) {
                            deletePath.add(failItem.getPath());
                        }
                    } else {
                        deletePath.addAll(deletePathList);
                    }
                }
                lockThread.countDown();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                /**
                 * 如果失败了
                 * 那么全部都记录错误，交给 模型自行判定
                 */
                deletePath.addAll(deletePathList);
                lockThread.countDown();
            }
        }, null);
        // If the wait is interrupted, the method carries on with whatever failures were recorded
        // so far.
        try {
            lockThread.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // deletePathList is index-aligned with fileList, so a failed folder path is translated
        // back to the model's full path. For a plain file both entries are the same string, and it
        // is simply listed twice.
        for (int i = 0; i < fileList.size(); i++) {
            if (deletePath.contains(deletePathList.get(i))) {
                deletePath.add(fileList.get(i).getPath());
            }
        }
    }

    /**
     * Maps pixel dimensions to a resolution label by testing either side against 1080, 2160, 1440
     * and 720, in that order, and the first match wins. For example, 1920 x 1080 gives 1080P and
     * 3840 x 2160 gives 4K, while sizes matching none give NONE.
     */
    @NonNull
    private static String getString(AlbumGroupItem item) {
        String itemResolution = "NONE";
        if (item.getWidth() == 1080 || item.getHeight() == 1080) {
            itemResolution = "1080P";
        } else if (item.getWidth() == 2160 || item.getHeight() == 2160) {
            itemResolution = "4K";
        } else if (item.getWidth() == 1440 || item.getHeight() == 1440) {
            itemResolution = "2K";
        } else if (item.getWidth() == 720 || item.getHeight() == 720) {
            itemResolution = "720P";
        }
        return itemResolution;
    }

    /**
     * Makes one queryGroupList call per chunk with a running offset, so [15, 15, 4] becomes (0,
     * 15), (15, 15) and (30, 4). Each call blocks, so the chunks run one after another and their
     * results land in offset order.
     */
    private void queryCycleGroupList(List<Integer> offsetCountList, MediaModel mediaModel, List<Mission> downLoadList, boolean isDownloadOriginFile, boolean isUpload, ArrayList<String> uploadPaths) {
        int offset = 0;
        for (int index = 0; index < offsetCountList.size(); index++) {
            queryGroupList(mediaModel, downLoadList, isDownloadOriginFile, offset, offsetCountList.get(index), isUpload, uploadPaths);
            offset += offsetCountList.get(index);
        }
    }

    /**
     * Fetches up to step items of the group's picture path and blocks until they are handled. The
     * request starts at offset. In upload mode it fills uploadPaths and adds to the num and
     * count fields. Otherwise it appends one Mission per item to downLoadList. The latch is
     * released only by onError, by the download branch, or by the upload-query listener.
     */
    private void queryGroupList(MediaModel mediaModel, List<Mission> downLoadList, boolean isDownloadOriginFile, int offset, int step, boolean isUpload, ArrayList<String> uploadPaths) {
        CountDownLatch lockThread = new CountDownLatch(1);
        RemoteApi.fetchAlbumGroups(offset, step, mediaModel.getPicturePath(), new BaseCallback<AlbumGroupList>() {
            @Override
            public void onNext(AlbumGroupList albumGroupList) {
                // Every mission built from this group saves into the parent model's online save
                // path.
                String saveOnLineFilePath = mediaModel.getSaveOnLineFilePath();
                List<AlbumGroupItem> filelist = albumGroupList.getGrouplist();

                if (isUpload) {
                    // num counts every child returned, even one that is skipped later, so that
                    // handleUpload can compare it with count.
                    num += filelist.size();
                    // 批量查询上传列表
                    // 格式：sn-path-size-ctime
                    ArrayList<String> uuids = new ArrayList<>();
                    // Each uuid joins AppConfig2.SD_SN, path, size and ctime with dashes. The
                    // listener rebuilds the same string to look up the answer for each child.
                    filelist.forEach(albumGroupItem -> {
                        uuids.add(AppConfig2.SD_SN + "-" + albumGroupItem.getPath() + "-" + albumGroupItem.getSize() + "-" + albumGroupItem.getCtime());
                    });
                    // The latch waits for this listener. queryUploadedFilesList invokes it on
                    // every outcome.
                    queryUploadedFilesList((AlbumActivity) getMvpView(), uuids, () -> {
                        /// 判断上传列表中是否有此文件，如果有不再上传，设置标志，否则加入上传列表
                        // 格式：sn-path-size-ctime
                        filelist.forEach(albumGroupItem -> {
                            String uuid = AppConfig2.SD_SN + "-" + albumGroupItem.getPath() + "-" + albumGroupItem.getSize() + "-" + albumGroupItem.getCtime();
                            // Looks the uuid up in CameraStatusManager's CloudUploadFilesBean.
                            // When its query succeeded, queryUploadedFilesList refreshed that bean
                            // before calling this listener.
                            boolean shootStatus = CameraStatusManager.obtain().getCloudUploadFilesBean().getShootStatus(uuid);
                            Logger.debug("upload uuid=" + uuid + "  shootStatus=" + shootStatus + "  isCloud()=" + albumGroupItem.isCloud());
                            // 文件已上传或者已经在上传列表
                            if (shootStatus || albumGroupItem.isCloud()) {
                                // Children that are already uploaded or already queued only raise
                                // count; every other child is queued by its path.
                                count++;
                            } else {
                                uploadPaths.add(albumGroupItem.getPath());
                            }
                            // Every child is flagged as cloud afterwards, including the ones just
                            // queued.
                            albumGroupItem.setCloud(true);
                        });
                        lockThread.countDown();
                    });
                } else {
                    for (AlbumGroupItem albumGroupItem : filelist) {
                        String downLoadPath = albumGroupItem.getPath();

                        String downLoadOriginalPath;
                        // Original downloads fetch from the album root, and other downloads use
                        // the LRV subfolder.
                        if (isDownloadOriginFile) {
                            downLoadOriginalPath = AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + downLoadPath;
                        } else {
                            downLoadOriginalPath = AppConfig2.BASE_HTTP + "/camera/album/SD/0/LRV/" + downLoadPath;
                        }
                        // A file whose suffix judgeFileType rejects always uses the root path,
                        // even when the small version was asked for.
                        if (!SuffixUtils.obtain().judgeFileType(downLoadPath)) {
                            downLoadOriginalPath = AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + downLoadPath;
                        }

                        // ctime is multiplied by 1000 before formatting, so it is treated as
                        // seconds. The local name is the formatted time followed by the file name
                        // after the last slash.
                        String name = DateUtils2.formatMillisLocal(albumGroupItem.getCtime() * 1000L, AppConfig2.svaeFilePrefix) + downLoadPath.substring(downLoadPath.lastIndexOf("/") + 1);
                        String resolution = getString(albumGroupItem);
                        String final_down_thumb_url = "/camera/album/thumbnail?path=" + downLoadPath;
                        // The mission type is 1 when judgeFileType accepts the URL and 2
                        // otherwise, and the sub size is passed as 0.
                        Mission mission = new Mission(downLoadOriginalPath, AppConfig2.ORIGIN_SUFFIX + name, saveOnLineFilePath, null,
                                downLoadOriginalPath, AppConfig2.CAMERA_MAC_ADDRESS, SuffixUtils.obtain().judgeFileType(downLoadOriginalPath) ? 1 : 2, resolution, final_down_thumb_url, albumGroupItem.getSize(), 0L);
                        downLoadList.add(mission);
                    }
                    lockThread.countDown();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                lockThread.countDown();
            }
        }, null);
        // Blocks the calling thread until a branch counts down. An interrupted wait is logged, and
        // the method returns with whatever was added so far.
        try {
            lockThread.await();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(e.toString());
        }
    }

    /**
     * Sends one star or unstar request for the batch and waits for it. A non-zero errcode records
     * the listed failures, or every path when no fail list is given. A transport error records
     * every path.
     */
    private void realModifyRemoStar(AlbumActivity activity, List<MediaModel> fileList, CopyOnWriteArrayList<String> collectFailedSize, int starType) {
        /**
         * 请求收藏文件
         */
        CountDownLatch lockThread = new CountDownLatch(1);
        List<String> collectPath = new ArrayList<>(fileList.size());
        for (MediaModel mediaModel : fileList) {
            collectPath.add(mediaModel.getPath());
        }
        RemoteApi.markStarFiles(collectPath, starType, new BaseCallback<CollectStarResultBean>() {
            @Override
            public void onNext(CollectStarResultBean collectStarResultBean) {
                if (collectStarResultBean.getErrcode() != 0) {
                    if (null != collectStarResultBean.getFaillist()) {
                        for (CollectStarBean.StarItem failItem : collectStarResultBean.getFaillist()) {
                            collectFailedSize.add(failItem.getPath());
                        }
                    } else {
                        collectFailedSize.addAll(collectPath);
                    }
                }
                lockThread.countDown();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                collectFailedSize.addAll(collectPath);
                lockThread.countDown();
            }
        }, null);
        // An interrupted wait returns early. Paths not yet reported as failed then count as
        // successes in checkAndSplitHandleRemoStar.
        try {
            lockThread.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deselects each selected model, then empties the list and resets the per-group select state
     * in AlbumListDataManager. Clearing the flags first means no model is left marked as selected
     * once the list no longer holds it.
     */
    @Override
    public void clearAllSelectData() {
        for (MediaModel mediaModel : selectList) {
            mediaModel.setSelect(false);
        }
        selectList.clear();
        AlbumListDataManager.obtain().resetGroupSelectStateHashMap();
    }

    /**
     * Deletes the given models on the camera in batches of ten and removes the successful ones
     * from AlbumListDataManager. The parameter shadows the selectList field, so only the list
     * passed in is batched and cleared. The method returns at once when the view is gone.
     */
    @Override
    public void deleteSelectFile(CopyOnWriteArrayList<MediaModel> selectList, int categoryType) {
        Logger.trace("Album修复  deleteSelectFile  selectList.hashCode() = " + selectList.hashCode());
        AlbumActivity activity = (AlbumActivity) getMvpView();
        if (null == activity) {
            return;
        }
        int beforeSize = AlbumListDataManager.obtain().queryAlbumAllDataSize();
        int deleteSize = selectList.size();

        // Shows the progress popup before the work starts; the Runnable hides it as its last step.
        getMvpView().showHandlePopLoading();
        getMvpView().modifyHandlePopContent(activity.getString(R.string.activity_album_delete_loading_content));
        getMvpView().setFileDeleteStatus();
        // Off the main thread: each batch waits for the camera's answer, which arrives there.
        MainThreadHandler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int beforeSize = selectList.size();
                int splitMaxCount = 10;
                CopyOnWriteArrayList<String> deleteFailedSize = new CopyOnWriteArrayList<>();
                // Uses the same batching as checkAndSplitHandleRemoStar: 25 selected models give
                // batches of 10, 10 and 5, each deleted and awaited in turn.
                if (beforeSize >= splitMaxCount) {
                    int cycleCount = beforeSize / splitMaxCount;
                    if (beforeSize % splitMaxCount != 0) {
                        cycleCount += 1;
                    }
                    CopyOnWriteArrayList<List<MediaModel>> dataList = new CopyOnWriteArrayList<>();
                    for (int index = 0; index < cycleCount; index++) {
                        List<MediaModel> mediaModels;
                        if (index < cycleCount - 1) {
                            mediaModels = selectList.subList(index * splitMaxCount, (index + 1) * splitMaxCount);
                        } else {
                            mediaModels = selectList.subList(index * splitMaxCount, selectList.size());
                        }
                        dataList.add(mediaModels);
                    }

                    for (List<MediaModel> mediaModelList : dataList) {
                        deleteRemoAlbumFiles(activity, mediaModelList, deleteFailedSize);
                    }
                } else {
                    deleteRemoAlbumFiles(activity, selectList, deleteFailedSize);
                }

                // deleteFailedSize holds both request and model paths for failures. Matching on
                // getPath therefore keeps failed models, folders included, out of the local
                // delete.
                List<MediaModel> processList = new ArrayList<>();
                for (MediaModel mediaModel : selectList) {
                    if (!deleteFailedSize.contains(mediaModel.getPath())) {
                        processList.add(mediaModel);
                    }
                }
                for (MediaModel mediaModel : processList) {
                    AlbumListDataManager.obtain().deleteMediaModel(mediaModel);
                }
                if (selectList.size() == 0) {
                    getMvpView().quickSelectMode();
                }
                Logger.trace("Album修复   selectList.hashCode() = " + selectList.hashCode());
                // Clears the list passed in after the data manager update, and quickSelectMode
                // then runs again whatever the earlier size check found.
                selectList.clear();
                getMvpView().quickSelectMode();
                getMvpView().hideHandlePopLoading();
            }
        });
    }

    /**
     * The category argument is not used. Only the empty flag reaches the view, and nothing happens
     * while the view is detached.
     */
    @Override
    public void emptyData(int currentCategoryType, boolean isEmpty) {
        if (getMvpView() != null) {
            getMvpView().emptyData(isEmpty);
        }
    }

    /**
     * Returns the field itself, not a copy, so callers share every later selection change.
     */
    public CopyOnWriteArrayList<MediaModel> getSelectList() {
        return selectList;
    }

    /**
     * Chooses between unstarring and starring the selection. In category 3, or when every selected
     * model is already starred, all of them are unstarred. Otherwise, when the selection size
     * equals the album's total size, one markAllStar call is made. In every other case only the
     * unstarred models are starred.
     */
    @Override
    public void handleCollectStar(CopyOnWriteArrayList<MediaModel> selectList, int starState, int categoryType) {
        UnitTest.logTemp(" selectList =" + Arrays.toString(selectList.toArray()) + ",   starState =" + starState + "   , categoryType =" + categoryType);
        MainThreadHandler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AlbumActivity activity = (AlbumActivity) getMvpView();
                if (null == activity) {
                    return;
                }

                // processList collects the selected models that are not yet starred. An empty list
                // means the whole selection is already starred.
                CopyOnWriteArrayList<MediaModel> processList = new CopyOnWriteArrayList<>();
                for (MediaModel mediaModel : selectList) {
                    if (!mediaModel.isStar()) {
                        processList.add(mediaModel);
                    }
                }
                if (categoryType == 3) {
                    UnitTest.logTemp("收藏模式   checkAndSplitHandleRemoStar   ");
                    checkAndSplitHandleRemoStar(selectList, 0, activity);
                } else {
                    if (processList.size() == 0) {
                        UnitTest.logTemp("  checkAndSplitHandleRemoStar   ");
                        checkAndSplitHandleRemoStar(selectList, 0, activity);
                    } else {
                        UnitTest.logTemp("  collectFileAll   ");
                        // Comparing the album's total size with the selection size picks the
                        // single-call path. With 200 items in total and 200 selected, markAllStar
                        // runs; with 199 selected, the batched path stars only the unstarred ones.
                        int beforeSize = AlbumListDataManager.obtain().queryAlbumAllDataSize();
                        int collectSize = selectList.size();

                        getMvpView().showHandlePopLoading();
                        getMvpView().modifyHandlePopContent("");
                        if (beforeSize == collectSize) {
                            // The request is posted, so it goes out after this Runnable returns,
                            // and it is given the activity's lifecycle.
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    RemoteApi.markAllStar(1, new BaseCallback<CollectStarResultBean>() {
                                        @Override
                                        public void onNext(CollectStarResultBean collectStarResultBean) {
                                            if (getMvpView() != null) {
                                                getMvpView().hideHandlePopLoading();
                                            }
                                            // Only errcode 0 updates local state, and then every
                                            // selected model, including those already starred, is
                                            // marked. quickSelectMode runs in either case.
                                            if (collectStarResultBean.getErrcode() == 0) {
                                                for (MediaModel mediaModel : selectList) {
                                                    /// 初始化数据
                                                    mediaModel.setSelect(false);
                                                    mediaModel.setStar(true);

                                                    /// 提交更新
                                                    AlbumListDataManager.obtain().modifyMediaModel(mediaModel);
                                                    AlbumListDataManager.obtain().addOrDeleteMediaModel(mediaModel, true);
                                                }
                                            }
                                            getMvpView().quickSelectMode();
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (getMvpView() != null) {
                                                getMvpView().hideHandlePopLoading();
                                            }
                                        }
                                    }, activity.getLifecycle());
                                }
                            });
                        } else {
                            // Only the unstarred subset is sent with starType 1, so models that
                            // were already starred are neither re-sent nor changed locally.
                            checkAndSplitHandleRemoStar(processList, 1, activity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds download missions off the main thread and hands them to DownLoadService. Each model
     * yields one mission with either original or small URLs and name prefixes. Models whose type
     * passes isCategoryType also get one mission per child from calculateQuery. With
     * isFolderMission set, such a model's own mission is left out and only its children are
     * queued.
     */
    @Override
    public void handleDownload(CopyOnWriteArrayList<MediaModel> models, boolean isDownloadOriginFile, boolean isFolderMission) {
        AlbumActivity activity = (AlbumActivity) getMvpView();
        if (activity != null) {
            getMvpView().showHandlePopLoading();
            getMvpView().modifyHandlePopContent(activity.getString(R.string.activity_album_add_tasking));

            // Work is subscribed on an io thread because calculateQuery blocks on latches. Results
            // come back on the main thread, and AutoDispose drops them if the activity's lifecycle
            // ends first.
            Observable.just(models)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<CopyOnWriteArrayList<MediaModel>, ObservableSource<List<Mission>>>() {
                        @Override
                        public ObservableSource<List<Mission>> apply(CopyOnWriteArrayList<MediaModel> mediaModels) throws Exception {
                            List<Mission> downLoadList = new ArrayList<>();

                            if (null != mediaModels) {
                                for (MediaModel mediaModel : mediaModels) {
                                    // Types for which isCategoryType is true are expanded into
                                    // their children through calculateQuery.
                                    if (DownLoadType.isCategoryType(mediaModel.getPhotoType())) {
                                        Mission mission;
                                        if (isDownloadOriginFile) {
                                            mission = new Mission(mediaModel.getDownLoadOriginalPath(), AppConfig2.ORIGIN_SUFFIX + mediaModel.getName(), mediaModel.getSaveOnLineFilePath(), null,
                                                    mediaModel.getDownLoadOriginalPath(), AppConfig2.CAMERA_MAC_ADDRESS, mediaModel.getPhotoType(), mediaModel.getSetResolutio(),
                                                    mediaModel.getThumFilePath(), mediaModel.getMainSize(), mediaModel.getSubSize());
                                        } else {
                                            mission = new Mission(mediaModel.getDownLoadSmallPath(), AppConfig2.SMALL_SUFFIX + mediaModel.getName(), mediaModel.getSaveOnLineFilePath(), null,
                                                    mediaModel.getDownLoadSmallPath(), AppConfig2.CAMERA_MAC_ADDRESS, mediaModel.getPhotoType(), mediaModel.getSetResolutio(),
                                                    mediaModel.getThumFilePath(), mediaModel.getMainSize(), mediaModel.getSubSize());
                                        }
                                        if (!isFolderMission) {
                                            downLoadList.add(mission);
                                        }
                                        calculateQuery(mediaModel, downLoadList, isDownloadOriginFile, false, null);
                                    } else {
                                        Mission mission;
                                        if (isDownloadOriginFile) {
                                            mission = new Mission(mediaModel.getDownLoadOriginalPath(), AppConfig2.ORIGIN_SUFFIX + mediaModel.getName(), mediaModel.getSaveOnLineFilePath(), null,
                                                    mediaModel.getDownLoadOriginalPath(), AppConfig2.CAMERA_MAC_ADDRESS, mediaModel.getPhotoType(), mediaModel.getSetResolutio(),
                                                    mediaModel.getThumFilePath(), mediaModel.getMainSize(), mediaModel.getSubSize());
                                        } else {
                                            mission = new Mission(mediaModel.getDownLoadSmallPath(), AppConfig2.SMALL_SUFFIX + mediaModel.getName(), mediaModel.getSaveOnLineFilePath(), null,
                                                    mediaModel.getDownLoadSmallPath(), AppConfig2.CAMERA_MAC_ADDRESS, mediaModel.getPhotoType(), mediaModel.getSetResolutio(),
                                                    mediaModel.getThumFilePath(), mediaModel.getMainSize(), mediaModel.getSubSize());
                                        }
                                        downLoadList.add(mission);
                                    }
                                }
                            }
                            // Any error above is replaced by an empty list. The subscriber reports
                            // that with the failure toast, the same as when no model yields a
                            // mission.
                            Observable<List<Mission>> listObservable = Observable.just(downLoadList);
                            return listObservable;
                        }
                    })
                    .onErrorResumeNext(Observable.just(new ArrayList<>())) // 出现错误时返回一个空列表
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(new Consumer<List<Mission>>() {
                        @Override
                        public void accept(List<Mission> downLoadList) throws Exception {
                            // An empty list hides the popup and shows the failure toast, and the
                            // view stays in select mode.
                            if (downLoadList.size() == 0) {
                                if (getMvpView() != null) {
                                    getMvpView().hideHandlePopLoading();
                                }
                                ToastUtils.showToast(R.string.activity_album_add_task_failed);
                            } else {
                                // Waits 500 ms before closing the popup and starting the service,
                                // and skips all of it if the view has detached by then.
                                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getMvpView() != null) {
                                            getMvpView().hideHandlePopLoading();
                                            getMvpView().quickSelectMode();
                                            getMvpView().showDownloadHandleView(false);
                                            // Passes the missions with 1 and true, whereas
                                            // syncExitDownloadTask passes 1 and false when it
                                            // restores existing missions.
                                            DownLoadService.startDownLoadService(AppContext.getContext(), downLoadList, 1, true);
                                        }
                                    }
                                }, 500L);
                            }
                        }
                    });
        } else {
            // Without an attached view nothing is built; only the failure toast is shown.
            ToastUtils.showToast(R.string.activity_album_add_task_failed);
        }
    }

    /**
     * Upload counters shared by handleUpload and queryGroupList: count is how many items are
     * already uploaded or queued, and num is how many were considered. handleUpload resets both at
     * the start of each run and compares them on the main thread.
     */
    int count = 0;
    int num = 0;

    /**
     * Collects upload paths off the main thread, skipping models already uploaded, then starts
     * UploadService on the main thread. Grouped models not yet uploaded are expanded, so each
     * child is checked against the cloud list on its own.
     */
    @Override
    public void handleUpload(CopyOnWriteArrayList<MediaModel> selectList) {
        AlbumActivity activity = (AlbumActivity) getMvpView();
        if (activity != null) {
            getMvpView().showHandlePopLoading();
            getMvpView().modifyHandlePopContent(activity.getString(R.string.activity_album_add_tasking_upload));

            Observable.just(selectList)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<CopyOnWriteArrayList<MediaModel>, ObservableSource<ArrayList<String>>>() {
                        @Override
                        public ObservableSource<ArrayList<String>> apply(CopyOnWriteArrayList<MediaModel> mediaModels) throws Exception {
                            ArrayList<String> uploadPaths = new ArrayList<>();
                            count = 0;
                            num = 0;
                            if (null != mediaModels) {
                                for (MediaModel mediaModel : mediaModels) {
                                    // An uploadStatus of 1 counts as already uploaded, and any
                                    // other value queues the model's own path.
                                    if (mediaModel.getUploadStatus() == 1) {
                                        count++;
                                    } else {
                                        uploadPaths.add(mediaModel.getPath());
                                    }

                                    // Only grouped models that are not yet uploaded are expanded.
                                    // calculateQuery then adds child paths and raises num and
                                    // count through queryGroupList.
                                    if (mediaModel.getUploadStatus() != 1 && DownLoadType.isCategoryType(mediaModel.getPhotoType())) {
                                        calculateQuery(mediaModel, null, false, true, uploadPaths);
                                    }
                                }
                                // The selected models themselves are added to num after the loop.
                                // For example, with 3 plain models selected, one of them at status
                                // 1, count ends at 1 and num at 3.
                                num += selectList.size();
                            }
                            Observable<ArrayList<String>> listObservable = Observable.just(uploadPaths);
                            return listObservable;
                        }
                    })
                    .onErrorResumeNext(Observable.just(new ArrayList<>())) // 出现错误时返回一个空列表
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(new Consumer<ArrayList<String>>() {
                        @Override
                        public void accept(ArrayList<String> uploadPaths) throws Exception {
                            Logger.debug("upload handleUpload paths=" + uploadPaths + "  count=" + count + "  num=" + num);
                            if (getMvpView() != null) {
                                getMvpView().hideHandlePopLoading();

                                // When count equals num nothing new is sent: the popup closes,
                                // select mode ends and the already-in-cloud toast shows. An empty
                                // selection leaves both at 0 and also takes this branch.
                                if (count == num) {
                                    getMvpView().quickSelectMode();
                                    ToastUtils.showToast(R.string.activity_upload_files_in_cloud);
                                } else {
                                    // Otherwise a partial toast appears when some items were
                                    // skipped, and the service receives the remaining paths.
                                    if (count > 0) {
                                        ToastUtils.showToast(R.string.activity_upload_some_files_in_cloud);
                                    }
                                    getMvpView().quickSelectMode();
                                    // The third argument is true only when nothing was skipped.
                                    // After the service starts, a new ArrayList of the whole
                                    // selection, skipped models included, is added to the upload
                                    // task list.
                                    UploadService.Companion.startUploadService(((AlbumActivity) getMvpView()).getApplicationContext(), uploadPaths, count == 0, false);

                                    // 加入上传列表
                                    CameraStatusManager.obtain().getQueryUploadTasksListResponseBean().addUploadMediaModels(new ArrayList<>(selectList));
                                }
                            }
                        }
                    });
        } else {
            // Without an attached view no paths are gathered; the failure toast is shown and the
            // attempt is logged.
            ToastUtils.showToast(R.string.activity_album_add_task_failed);
            Logger.debug("加入上传列表失败 null");
        }
    }

    /**
     * Stops the refresh indicator through closeRefresh(true) while the view is attached; the
     * category is not used.
     */
    @Override
    public void onCancelLoadMore(int currentCategoryType) {
        if (getMvpView() != null) {
            getMvpView().closeRefresh(true);
        }
    }

    /**
     * Outside quick-select mode, a tap opens AlbumDetailActivity with the model and the current
     * category type. In quick-select mode, selectModel updates the selection, and once it emits,
     * the item row is refreshed along with its header when one exists, and the select state is
     * synced.
     */
    @Override
    public void onItemClick(MediaModel mediaModel, int position, boolean isQuickSelect) {
        if (null == getMvpView()) {
            UnitTest.logTemp("跳转测试 onItemClick   null == getMvpView()");
            return;
        }
        UnitTest.logTemp("跳转测试 onItemClick   isSelectMode = " + isQuickSelect);
        AlbumActivity activity = (AlbumActivity) getMvpView();
        if (!isQuickSelect) {
            Intent intent = new Intent(activity, AlbumDetailActivity.class);
            intent.putExtra(AppConfig2.DETAIL_MEDIA_MODEL, mediaModel);
            intent.putExtra("CONSTANTS_ALBUM_TYPE", activity.queryCurrentCategoryType());
            activity.startActivity(intent);
            UnitTest.logTemp("跳转测试 onItemClick   activity.startActivity ");
        } else {
            int currentCategoryType = getMvpView().queryCurrentCategoryType();
            AlbumListDataManager.obtain().selectModel(mediaModel, currentCategoryType, selectList)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // A negative head position means there is no header row to refresh; the item
                    // row at position is refreshed either way.
                    int headPosition = AlbumListDataManager.obtain().queryHeadPosition(mediaModel, currentCategoryType);
                    /// 也刷新头部
                    if (headPosition >= 0) {
                        getMvpView().notifyDataSelectChange(currentCategoryType, headPosition);
                    }
                    getMvpView().notifyDataSelectChange(currentCategoryType, position);
                    /// 同步选中状态
                    AlbumListDataManager.obtain().syncSelectState(mediaModel);
                }
            });
        }
    }

    /**
     * Acts only in quick-select mode. selectCategoryAllItem applies isSelectHeadState to the items
     * under the tapped header. Then notifyDataSelectChange receives -1 instead of a row position,
     * and the select state is synced.
     */
    @Override
    public void onItemHeadClick(MediaModel mediaModel, int position, boolean isSelectHeadState, boolean isQuickSelect) {
        if (null != getMvpView() && isQuickSelect) {
            AlbumActivity activity = (AlbumActivity) getMvpView();
            int currentCategoryType = getMvpView().queryCurrentCategoryType();
            /**
             * 选中全选
             */
            AlbumListDataManager.obtain().selectCategoryAllItem(mediaModel, currentCategoryType, isSelectHeadState, selectList)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(aBoolean -> {
                        /// 刷新
                        getMvpView().notifyDataSelectChange(currentCategoryType, -1);
                        /// 同步选中状态
                        AlbumListDataManager.obtain().syncSelectState(mediaModel);
                    });
        }
    }

    /**
     * Load-more requests from a category that is no longer shown are ignored, so only the visible
     * list asks for the next page.
     */
    @Override
    public void onLoadMoreRequested(int currentCategoryType) {
        Logger.info("Adapter测试", "currentCategoryType()  currentCategoryType = " + getMvpView().queryCurrentCategoryType() + " , categoryType =" + currentCategoryType);
        if (currentCategoryType == getMvpView().queryCurrentCategoryType()) {
            startQueryAlbumList();
        }
    }

    /**
     * Returns the array that saveCurrentAdapterPosition stored for this adapter, or null if none
     * was stored.
     */
    @Override
    public int[] queryAdapterPosition(AlbumAdapter albumAdapter) {
        return saveCurrentAdapterPosition.get(albumAdapter);
    }

    /// 对比数据
    public void queryUploadedFilesList(AppCompatActivity context, List<String> uuids, QueryUploadedFilesCallback listener) {
        // Asks the cloud which of the uuids are already uploaded. With a null listener the answer
        // replaces the general JSON. With a listener it goes to the shoot-path JSON and the
        // listener is notified. Without a login token no request is made and the listener is
        // still called. A non-success code also calls the listener.
        UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (tokenBean != null) {
            // The request body carries the serial, the uuids and the token's user id, and the
            // token itself is passed alongside it.
            QueryUploadedFilesListBean queryUploadedFilesListBean = new QueryUploadedFilesListBean(AppConfig2.SD_SN, uuids, tokenBean.getUser_id());
            RemoteApi.queryUploadedFiles(AlbumConstants.Companion.queryUploadedFilesList(), tokenBean.getToken(), queryUploadedFilesListBean, new BaseCallback<SecondResponseBean>() {
                @Override
                public void onNext(SecondResponseBean bean) {
                    // Only result_success_0 stores the returned files object; any other code
                    // leaves the stored JSON unchanged.
                    if (ResultCode.result_success_0.equals(bean.getCode())) {
                        CloudUploadFilesBean filesBean = CameraStatusManager.obtain().getCloudUploadFilesBean();
                        JSONObject jsonObject = bean.getData().getJSONObject("files");
                        if (listener == null) {
                            filesBean.setJson(jsonObject);
                        } else {
                            filesBean.setShootPathJson(jsonObject);
                            listener.onUploadedFilesQueryCompleted();
                        }
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "CloudUploadFilesBean = \n" + filesBean);
                    } else if (null != listener) {
                        listener.onUploadedFilesQueryCompleted();
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (null != listener) {
                        listener.onUploadedFilesQueryCompleted();
                    }
                }
            }, context.getLifecycle());
        } else if (null != listener) {
            listener.onUploadedFilesQueryCompleted();
        }
    }

    /**
     * Resets the page through PageInfo.resetPage. startQueryAlbumList then uses whatever offset
     * PageInfo holds and recomputes it only after a page is accepted.
     */
    @Override
    public void resetPageInfo() {
        pageInfo.resetPage();
    }

    /**
     * Records the scroll state of a grid RecyclerView under its adapter so that
     * queryAdapterPosition can return it later. The layout manager is cast to GridLayoutManager,
     * and without one, or without an adapter, nothing is stored. position[0] can be
     * RecyclerView.NO_POSITION when no item is fully visible.
     */
    @Override
    public void saveCurrentAdapterPosition(RecyclerView recyclerView) {
        //得到 RecyclerView 中的 排列方式的对象
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

        if (null != layoutManager) {
            //通过垂直 排列方式的对象 得到 对应坐标对象
            OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);

            AlbumAdapter adapter = (AlbumAdapter) recyclerView.getAdapter();
            if (null == adapter) {
                return;
            }
            //创建数组 第0个位置 放置 的是 保存位置  第1个位置 放置的是 偏移量
            int[] position = new int[2];

            //得到显示区域中 第一个完整子条目的下标
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            //下标值存入 对应 的数组中
            position[0] = firstVisibleItemPosition;

            //得到 显示item 的全部的数目
            int itemCount = adapter.getItemCount();

            //第一个位置的最小坐标的 偏移量
            int itemStartAfterPadding = helper.getStartAfterPadding();

            //第一个位置的最大坐标的 偏移量
            int itemEndAfterPadding = helper.getEndAfterPadding();

            // 在显示的范围内 遍历每一个item
            int direction = itemCount > 0 ? 1 : -1;
            // The loop walks attached children, not adapter positions, and stops at the first null
            // child. With 0 items the condition fails at once and position[1] stays 0. The first
            // child lying entirely between the padded start and end supplies the offset.
            for (int i = 0; i != itemCount; i += direction) {
                //从可显示的第一个的位置开始 朝可显示的范围遍历对应的 item
                View itemView = recyclerView.getChildAt(i);
                if (null == itemView) {
                    break;
                }

                //得到  itemView 最小边  对应移动的像素量
                int itemAfterXPadding = helper.getDecoratedStart(itemView);

                //得到  itemView 最大边  对应移动的像素量
                int itemAfterEndPadding = helper.getDecoratedEnd(itemView);

                //第一个完全可见的 item，保存其起始坐标（position[1]），不再遍历
                if (itemAfterXPadding >= itemStartAfterPadding) {
                    if (itemAfterEndPadding <= itemEndAfterPadding) {
                        position[1] = itemAfterXPadding;
                        break;
                    }
                }
            }
            // Overwrites any earlier entry for the same adapter; this class never removes entries.
            saveCurrentAdapterPosition.put(adapter, position);
        }
    }

    /**
     * Replaces the stored scope; apart from the field initializer, this is the only place that
     * writes it.
     */
    public void setScope(CoroutineScope scope) {
        this.scope = scope;
    }

    /**
     * Single-method callback that queryUploadedFilesList invokes when one is given; queryGroupList
     * uses it to release its latch.
     */
    public interface QueryUploadedFilesCallback {
        void onUploadedFilesQueryCompleted();
    }

    /**
     * Requests the newest entries, with no filter, at the current offset and count. When
     * parserAlbumList emits true the page advances; when it emits false the view is told loading
     * is complete. A request error only triggers a data change notice and leaves the page state
     * alone.
     */
    @Override
    public void startQueryAlbumList() {
        Logger.info("Adapter测试", "startQueryAlbumList() filter = none , PageOffset()=" + pageInfo.getPageOffset() + "  , getPageCount() =" + pageInfo.getPageCount());
        AlbumActivity activity = (AlbumActivity) getMvpView();
        if (null != activity) {
            RemoteApi.fetchRemoteAlbum("newest", pageInfo.getPageOffset(), pageInfo.getPageCount(), "none", new BaseCallback<AlbumRemoteData>() {
                @Override
                public void onNext(AlbumRemoteData albumRemoteData) {
                    Logger.info("Adapter测试", "startQueryAlbumList() onNext()   ,  size =" + albumRemoteData.getFilelist().size());

                    AlbumListDataManager.obtain()
                            .parserAlbumList(albumRemoteData, activity.getApplicationContext(), pageInfo.getPage())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        Logger.info("Adapter测试", "startQueryAlbumList()  aBoolean = true   ");
                                        pageInfo.nextPage();
                                        // The offset is recomputed from the new page number rather
                                        // than incremented. With 50 per page and getPage()
                                        // returning 3, the next request starts at 150.
                                        int pageOffset = pageInfo.getPage() * pageInfo.getPageCount();
                                        pageInfo.setPageOffset(pageOffset);
                                        // Listeners on the CAMERA_STATE_EVENT channel learn of
                                        // each accepted page from this post; the next page is not
                                        // requested from here.
                                        LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).post(919003);
                                    } else {
                                        // On false the load-more cycle ends: the view gets
                                        // loadComplete and AlbumListDataManager notifies its data
                                        // change.
                                        if (getMvpView() != null) {
                                            Logger.info("Adapter测试", "startQueryAlbumList()  aBoolean = false   ");
                                            getMvpView().loadComplete();
                                            getMvpView().queryCurrentCategoryType();
                                            AlbumListDataManager.obtain().notifyDataSetChange();
                                        }
                                    }
                                }
                            });
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger.debug(" Adapter测试  startQueryAlbumList onError" + e.toString());
                    if (getMvpView() != null) {
                        getMvpView().queryCurrentCategoryType();
                        AlbumListDataManager.obtain().notifyDataSetChange();
                    }
                }
            }, activity.getLifecycle());
        }
    }

    /**
     * Resumes download missions stored for this camera's MAC address. When any exist, the download
     * view is shown and the service is started with them. One second later every mission is
     * started if the view is still attached. An empty or null list does nothing.
     */
    @Override
    public void syncExitDownloadTask() {
        AlbumActivity activity = (AlbumActivity) getMvpView();
        if (activity != null) {
            RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                    .subscribe(new Consumer<List<Mission>>() {
                        @Override
                        public void accept(List<Mission> missions) throws Exception {
                            if (missions != null && missions.size() > 0) {
                                if (getMvpView() != null) {
                                    getMvpView().showDownloadHandleView(true);
                                }
                                UnitTest.logTemp(" 下载测试  startDownLoadService  ");
                                DownLoadService.startDownLoadService(AppContext.getContext(), missions, 1, false);
                                MainThreadHandler.getInstance().schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getMvpView() != null) {
                                            RxDownload.INSTANCE.startAll(false).subscribe();
                                        }
                                    }
                                }, 1000L, TimeUnit.MILLISECONDS);
                            }
                        }
                    });
        }
    }

    /**
     * Filters the current selection down to the given category with AlbumDataHelper and hands that
     * list to the bottom bar's view model.
     */
    @Override
    public void updateAlbumSelectList(int categoryType, AlbumBottomViewModel viewModel) {
        CopyOnWriteArrayList<MediaModel> currentSize = AlbumDataHelper.INSTANCE.filterList(categoryType, selectList);

        viewModel.setCurrentSelectSize(currentSize);
    }
}
