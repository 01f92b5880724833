/*
 * Drives the album detail screen's remote work: it pages a group's sub items from the camera,
 * turns them into MediaModel entries stored in AlbumDetailViewModel, queues downloads, toggles
 * stars, and deletes single files, folders or selected batches. Remote lookups and batch deletions
 * are made synchronous with CountDownLatch, so page and batch loops run in order and collect
 * results, and those helpers block the thread that calls them. Successful changes go both to the
 * attached view and to the shared AlbumListDataManager, so the album lists stay in step with the
 * camera. Many steps check getMvpView() first because the view may detach while a request is
 * running.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.QueryUploadedFilesListBean;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.CollectStarResultBean;
import com.pelbero.obsbot.start.entity.PicVideoBean;
import com.pelbero.obsbot.start.ui.album.activity.AlbumDetailActivity;
import com.pelbero.obsbot.start.ui.album.command.AlbumConstants;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteResultBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupItem;
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupList;
import com.pelbero.obsbot.start.ui.album.entity.CloudUploadFilesBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailContract;
import com.pelbero.obsbot.start.ui.download.DownLoadService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import toast.ToastUtils;

import presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.remote.api.RemoteApi;

import logging.Logger;

import kotlinx.coroutines.CoroutineScope;

import handler.MainThreadHandler;

import app.network.BaseCallback;

import app.util2.AppContext;
import app.util2.AppConfig2;
import app.util2.DateUtils2;

import errors.ResultCode;

import zlc.season.rxdownload3.core.Mission;

public class AlbumDetailPresenter extends BasePresenter<IAlbumDetailContract.View> implements IAlbumDetailContract.Presenter {

    CoroutineScope scope=null;
    public void setScope(CoroutineScope scope){
        this.scope = scope;
    }
    /**
     * Loads every sub item of the group described by mediaModel. Pages are fetched one after
     * another on an IO thread, and each returned item becomes a MediaModel with photo type 2, not
     * a video, and a refreshed download status. The list is then handed to the main thread.
     * Nothing happens if no view is attached.
     */
    @Override
    public void querySubList(@NonNull MediaModel mediaModel, AlbumDetailViewModel albumDetailViewModel, Context context) {
        if (getMvpView() != null) {
            final AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) getMvpView();
            Observable<List<MediaModel>> observable = Observable.just(mediaModel)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        getMvpView();
                    })
                    .flatMap(model -> {
                        //修改数据
                        List<AlbumGroupList> list = new ArrayList<>();
                        // Blocks this IO thread until every page request has answered, so list
                        // holds every page that succeeded, in request order; failed pages are
                        // simply missing.
                        checkAndSplitSubList(model, list);
                        UnitTest.logTest("相册数据 group查询数据" + list.size() + "--" + list);
                        final List<MediaModel> subItemLists = new ArrayList<>();
                        for (AlbumGroupList groupList : list) {
                            List<AlbumGroupItem> subList = groupList.getGrouplist();
                            // index restarts at 0 for each page, so addFirstPosition is the
                            // position within its page, not within the whole group; with 15 per
                            // page, the 17th item gets 1.
                            int index = 0;
                            for (AlbumGroupItem subItem : subList) {
                                MediaModel subModel = new MediaModel();
                                subModel.setAddFirstPosition(index++);
                                // Sub items inherit the parent's save path, which handleDownload
                                // later passes into each Mission.
                                subModel.setSaveOnLineFilePath(model.getSaveOnLineFilePath());
                                transformData(subItem, subModel, context);
                                subModel.setVideo(false);
                                subModel.setPhotoType(2);
                                AlbumDataHelper.INSTANCE.setHadDownStatus(subModel);
                                subItemLists.add(subModel);
                            }
                        }
                        return Observable.just(subItemLists);
                    });
            observable.observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(throwable -> {
                        Logger.d("error" + throwable.toString());
                        return Observable.just(new ArrayList<>());
                    })
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(albumDetailActivity)))
                    .subscribe(subItemLists -> {
                        // The work runs after a 1000 ms delay on the main handler; an empty result
                        // returns early, so nothing is cached and the view is not notified.
                        MainThreadHandler.getInstance().postDelayed(() -> {
                            if (subItemLists.size() == 0) {
                                return;
                            }
                            // Both caches are keyed by the group's picture path; a second load of
                            // the same group replaces the earlier lists.
                            albumDetailViewModel.saveSubList(mediaModel.getPicturePath(), subItemLists);
                            final List<PicVideoBean> picVideoBeans = new ArrayList<>(subItemLists.size());
                            for (MediaModel model : subItemLists) {
                                picVideoBeans.add(new PicVideoBean(model.getTimestamp(), false));
                            }
                            albumDetailViewModel.saveSubTimeStampList(mediaModel.getPicturePath(), picVideoBeans);

                            // Reads back the list just saved and sends its uuids to the cloud
                            // query, which fills the shared upload flags.
                            Iterable<MediaModel> queryList = albumDetailViewModel.querySubList(mediaModel.getPicturePath());
                            List<String> uuidArrray = new ArrayList<>();
                            queryList.forEach( subModel -> {
                                        uuidArrray.add(subModel.getUuid());
                            });
                            queryUploadedFilesList(uuidArrray);
                            if (getMvpView() != null) {
                                getMvpView().notifySubListResult(mediaModel, true);
                            }
                        }, 1000);
                    });
        }
    }

    /**
     * Chooses what to download. With a non-empty list, long-press mode takes only the sub-selected
     * items and otherwise the whole list; with a null or empty list, only mediaModel itself. Items
     * already downloaded locally are skipped, and the remaining missions go to DownLoadService in
     * one call, even when none remain.
     */
    @Override
    public void handleDownload(MediaModel mediaModel, List<MediaModel> mediaModelList, boolean isOriginalFile, boolean isLongPressState) {
        List<MediaModel> downloadList = new ArrayList<>();
        if (mediaModelList != null && !mediaModelList.isEmpty()) {
            if (isLongPressState) {
                for (MediaModel model : mediaModelList) {
                    if (model.isSubSelect()) {
                        downloadList.add(model);
                    }
                }
            } else {
                downloadList.addAll(mediaModelList);
            }
        } else {
            downloadList.add(mediaModel);
        }
        List<Mission> missions = new ArrayList<>(downloadList.size());
        for (MediaModel model : downloadList) {
            if (model.isHadDownloadLocal()) continue;
            // isOriginalFile picks the original URL with the ORIGIN_SUFFIX name prefix; otherwise
            // it picks the small URL with SMALL_SUFFIX. The URL is passed as the first argument
            // and again as the fifth, and the rest of the model's metadata rides along.
            Mission mission = isOriginalFile ? new Mission(model.getDownLoadOriginalPath(), AppConfig2.ORIGIN_SUFFIX + model.getName(), model.getSaveOnLineFilePath(), null, model.getDownLoadOriginalPath(), AppConfig2.CAMERA_MAC_ADDRESS, model.getPhotoType(), model.getSetResolutio(), model.getThumFilePath(), model.getMainSize(), model.getSubSize()) :
                    new Mission(model.getDownLoadSmallPath(), AppConfig2.SMALL_SUFFIX + model.getName(), model.getSaveOnLineFilePath(), null, model.getDownLoadSmallPath(), AppConfig2.CAMERA_MAC_ADDRESS, model.getPhotoType(), model.getSetResolutio(), model.getThumFilePath(), model.getMainSize(), model.getSubSize());
            missions.add(mission);
        }
        DownLoadService.startDownLoadService(AppContext.getContext(), missions, 1, true);
    }

    /**
     * Toggles the star flag on the camera: state 0 clears a current star and 1 adds one. Local
     * state changes only after a reply with errcode 0. On any error or non-zero errcode, a toast
     * matching the intended direction is shown. The request is tied to the activity lifecycle, or
     * to none when no view is attached.
     */
    @Override
    public void addOrCancelStar(@NonNull MediaModel mediaModel) {
        final ComponentActivity viewContext = (AlbumDetailActivity) getMvpView();
        List<String> shootArray = new ArrayList<>(1);
        shootArray.add(mediaModel.getPath());
        final int state = mediaModel.isStar() ? 0 : 1;
        RemoteApi.markStarFiles(shootArray, state, new BaseCallback<CollectStarResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (state == 1) {
                    ToastUtils.show(R.string.activity_album_collect_modify_failed);
                } else {
                    ToastUtils.show(R.string.activity_album_collect_un_star_failed);
                }
            }

            @Override
            public void onNext(CollectStarResultBean albumDeleteResultBean) {
                if (albumDeleteResultBean.getErrcode() == 0) {
                    // state == 1 means starring, so the local flag mirrors what was requested, and
                    // the shared list manager gets the same value.
                    mediaModel.setStar(state == 1);
                    if (getMvpView() != null) {
                        getMvpView().notifyUpdateChange(mediaModel);
                    }
                    AlbumListDataManager.obtain().modifyCollect(mediaModel, mediaModel.isStar());
                } else {
                    if (state == 1) {
                        ToastUtils.show(R.string.activity_album_collect_modify_failed);
                    } else {
                        ToastUtils.show(R.string.activity_album_collect_un_star_failed);
                    }
                }
            }
        }, viewContext == null ? null : viewContext.getLifecycle());
    }

    /**
     * Marks the item as uploaded with the same value 1 that transformData sets for cloud files,
     * then refreshes the view and the shared list.
     */
    @Override
    public void uploadSuccess(@NonNull MediaModel mediaModel) {
        mediaModel.setUploadStatus(1);
        if (getMvpView() != null) {
            getMvpView().notifyUpdateChange(mediaModel);
        }
        AlbumListDataManager.obtain().modifyUpload(mediaModel);
    }

    /**
     * Deletes one item on the camera. An item with sub items is removed through its containing
     * folder instead: a/b/c.jpg becomes a/b/, the text up to and including the last slash. Only
     * operType 0 removes the item locally and notifies the view after success; other values
     * perform the remote delete alone. Nothing is sent when no view is attached.
     */
    @Override
    public void deleteSelectMediaModel(@NonNull MediaModel mediaModel, int operType) {
        if (getMvpView() != null) {
            final AlbumDetailActivity viewContext = (AlbumDetailActivity) getMvpView();
            List<String> shootArray = new ArrayList<>(1);
            if ((mediaModel.getSubCountNumber() > 0)) {
                //存在子项时删除所在文件夹
                shootArray.add(mediaModel.getPath().substring(0, mediaModel.getPath().lastIndexOf("/") + 1));
            } else {
                shootArray.add(mediaModel.getPath());
            }
            RemoteApi.deleteAlbumFiles(shootArray, new BaseCallback<AlbumDeleteResultBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.activity_album_delete_failed);
                }

                @Override
                public void onNext(AlbumDeleteResultBean albumDeleteResultBean) {
                    if (albumDeleteResultBean.getErrcode() == 0) {
                        if (operType == 0) {
                            AlbumListDataManager.obtain().deleteMediaModel(mediaModel);
                            if (getMvpView() != null) {
                                getMvpView().notifyDeleteResult(mediaModel);
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.activity_album_delete_failed);
                    }
                }
            }, viewContext.getLifecycle());
        }
    }

    /**
     * 长按时删除选中的子项，查看子项时删除整组，否则删除当前项
     * 删除后更新列表
     */
    @Override
    public void deleteSelectMediaModel(@NonNull MediaModel mediaModel, List<MediaModel> mediaModelList, boolean isLongPressState, boolean fromLookSub) {
        final AlbumDetailActivity albumDetailActivity = (AlbumDetailActivity) getMvpView();
        //先检测是否位长按删除
        if (mediaModelList != null && isLongPressState) {
            //看是全删除  还是部分删除
            if (mediaModelList.contains(mediaModel) && mediaModel.isSubSelect()) {
                // If the current item is itself in the list and selected, the whole entry goes;
                // the single-item delete removes its folder when it has sub items.
                deleteSelectMediaModel(mediaModel, 0);
            } else {
                final List<MediaModel> realDeleteList = new ArrayList<>();
                for (MediaModel model : mediaModelList) {
                    if (model.isSubSelect()) {
                        realDeleteList.add(model);
                    }
                }
                // With nothing selected, a toast is shown and no request is sent.
                if (realDeleteList.size() == 0) {
                    ToastUtils.show(R.string.activity_album_delete_file_empty_error);
                    return;
                }
                // When every entry is selected, the code treats this like deleting the current
                // item, so one folder-level request replaces many file requests.
                if (mediaModelList.size() == realDeleteList.size()) {
                    deleteSelectMediaModel(mediaModel, 0);
                    return;
                }
                MainThreadHandler.getInstance().execute(() -> {
                    getMvpView().modifyHandlePopContent(albumDetailActivity.getString(R.string.activity_album_delete_loading_content));
                    getMvpView().showHandlePopLoading();
                    // Batches hold 10 items: 23 selected gives page 2, bumped to 3 by the
                    // remainder, for the ranges 0-10, 10-20 and 20-23.
                    int size = realDeleteList.size();
                    final CopyOnWriteArrayList<String> paths = new CopyOnWriteArrayList<>();
                    if (size >= 10) {
                        int page = size / 10;
                        if (size % 10 != 0) {
                            page++;
                        }
                        final CopyOnWriteArrayList<List<MediaModel>> pageList = new CopyOnWriteArrayList<>();
                        for (int i = 0; i < page; i++) {
                            List<MediaModel> tempList;
                            if (i < page - 1) {
                                // These are subList views over realDeleteList, so that list must
                                // not change structurally while they are used; removal therefore
                                // waits until every batch has been sent.
                                tempList = realDeleteList.subList(i * 10, (i + 1) * 10);
                            } else {
                                tempList = realDeleteList.subList(i * 10, realDeleteList.size());
                            }
                            pageList.add(tempList);
                        }
                        for (List<MediaModel> reAppList : pageList) {
                            // Each call waits for its reply, so batches go out one at a time and
                            // paths gathers every failed path.
                            deleteRemoAlbumFiles(reAppList, paths);
                        }
                    } else {
                        deleteRemoAlbumFiles(realDeleteList, paths);
                    }
                    // Items whose path is not in the failed list count as deleted; they are
                    // dropped from the working list, from the caller's list and from the shared
                    // manager.
                    final List<MediaModel> reAppList = new ArrayList<>();
                    for (MediaModel reModel : realDeleteList) {
                        if (!paths.contains(reModel.getPath())) {
                            reAppList.add(reModel);
                        }
                    }
                    for (MediaModel model : reAppList) {
                        realDeleteList.remove(model);
                        mediaModelList.remove(model);//直接根据原集合删除 不用重复遍历
                        AlbumListDataManager.obtain().deleteMediaModel(model);
                    }
                    paths.size();
                    getMvpView().hideHandlePopLoading();
                    if (getMvpView() != null) {
                        // The view is notified with the current item even though only the selected
                        // items were removed.
                        getMvpView().notifyDeleteResult(mediaModel);
                    }
                });
                return;
            }
        } else if (fromLookSub) {
            // In sub-item view, a null or empty list means nothing is deleted.
            if (mediaModelList != null && mediaModelList.size() > 0) {
                if (mediaModelList.contains(mediaModel)) {
                    //删除当前场景正在停留的 不是全部移除
                    if (mediaModel.isSubSelect()) {
                        //直接删除不用修改列表相关的  特殊情况
                        deleteSelectMediaModel(mediaModel, 0);
                        return;
                    }
                }
                // Otherwise every item in the list is deleted in batches, and the current item is
                // removed as well.
                deleteFullVideoPic(albumDetailActivity, mediaModel, mediaModelList);
            }
        } else {
            // With neither long press nor sub view, only the current item is deleted, or its
            // folder when it has sub items.
            deleteSelectMediaModel(mediaModel, 0);
        }
    }

    /**
     * 分批删除整组文件 并更新列表
     */
    private void deleteFullVideoPic(AlbumDetailActivity detailActivity, @NonNull MediaModel mediaModel, List<MediaModel> mediaModelList) {
        MainThreadHandler.getInstance().execute(() -> {
            // Works on a copy, so the batch views and the removals below stay apart from the
            // caller's list, which is trimmed separately.
            final List<MediaModel> realDeleteList = new ArrayList<>(mediaModelList);
            getMvpView().showHandlePopLoading();
            getMvpView().modifyHandlePopContent(detailActivity.getString(R.string.activity_album_delete_loading_content));
            int size = realDeleteList.size();
            final CopyOnWriteArrayList<String> paths = new CopyOnWriteArrayList<>();
            // Same batching as the long-press path: pages of 10, with the last page taking the
            // remainder.
            if (size >= 10) {
                int page = size / 10;
                if (size % 10 != 0) {
                    page++;
                }
                final CopyOnWriteArrayList<List<MediaModel>> pageList = new CopyOnWriteArrayList<>();
                for (int i = 0; i < page; i++) {
                    List<MediaModel> tempList;
                    if (i < page - 1) {
                        tempList = realDeleteList.subList(i * 10, (i + 1) * 10);
                    } else {
                        tempList = realDeleteList.subList(i * 10, realDeleteList.size());
                    }
                    pageList.add(tempList);
                }
                for (List<MediaModel> reAppList : pageList) {
                    deleteRemoAlbumFiles(reAppList, paths);
                }
            } else {
                deleteRemoAlbumFiles(realDeleteList, paths);
            }
            final List<MediaModel> reAppList = new ArrayList<>();
            for (MediaModel reModel : realDeleteList) {
                if (!paths.contains(reModel.getPath())) {
                    reAppList.add(reModel);
                }
            }
            for (MediaModel model : reAppList) {
                realDeleteList.remove(model);
                mediaModelList.remove(model);//直接根据原集合删除 不用重复遍历
                AlbumListDataManager.obtain().deleteMediaModel(model);
            }
            paths.size();
            getMvpView().hideHandlePopLoading();
            // The current item is removed from the shared manager whatever the batch results were.
            AlbumListDataManager.obtain().deleteMediaModel(mediaModel);
            if (getMvpView() != null) {
                getMvpView().notifyDeleteResult(mediaModel);
            }
        });
    }

    /**
     * 根据子项数量分页查询数据 每页15个
     */
    private final static int SUB_ITEM_PAGE_VALUE = 15;

    /**
     * Works out how many sub items the group has, using the picture count when it has pictures and
     * the sub count otherwise, and requests them in pages of 15 appended to mediaModels. For 32
     * items, page becomes 3 with starts 0, 15 and 30, each asking for 15. Under 15, a single
     * request asks for exactly count, including 0.
     */
    private void checkAndSplitSubList(MediaModel model, List<AlbumGroupList> mediaModels) {
        int count = 0;
        if (model.isHasPicture()) {
            count = model.getPictureCount();
        } else {
            count = model.getSubCountNumber();
        }
        if (count >= SUB_ITEM_PAGE_VALUE) {
            int page = count / SUB_ITEM_PAGE_VALUE;
            if (count % SUB_ITEM_PAGE_VALUE != 0) {
                page++;
            }
            for (int i = 0; i < page; i++) {
                int start = i * SUB_ITEM_PAGE_VALUE;
                queryRemoGroupList(start, SUB_ITEM_PAGE_VALUE, model.getPicturePath(), mediaModels);
            }
        } else {
            queryRemoGroupList(0, count, model.getPicturePath(), mediaModels);
        }
    }

    /**
     * 同步请求一页数据 并加入结果集合
     */
    private void queryRemoGroupList(int start, int count, String filePath, List<AlbumGroupList> mediaModels) {
        // The latch turns the callback call into a blocking one: the caller waits until onNext or
        // onError counts it down. A failed page adds nothing. An interrupt ends the wait early and
        // only prints the stack trace.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        RemoteApi.fetchAlbumGroups(start, count, filePath, new BaseCallback<AlbumGroupList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                countDownLatch.countDown();
            }

            @Override
            public void onNext(AlbumGroupList albumDetailBean) {
                mediaModels.add(albumDetailBean);
                countDownLatch.countDown();
            }
        }, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步删除文件 记录删除失败的路径
     */
    private void deleteRemoAlbumFiles(List<MediaModel> realDeleteList, CopyOnWriteArrayList<String> deleteFailedSize) {
        // Blocks like queryRemoGroupList until this batch's one delete request answers, adding
        // failed paths to deleteFailedSize, which is shared across batches.
        CountDownLatch lockThread = new CountDownLatch(1);
        final List<String> deletePath = new ArrayList<>(realDeleteList.size());
        for (MediaModel model : realDeleteList) {
            // Grouped items are sent as their folder path, so failures reported for them carry
            // that folder path rather than the item's own path.
            if ((model.getSubCountNumber() > 0)) {
                //存在子项时删除所在文件夹
                deletePath.add(model.getPath().substring(0, model.getPath().lastIndexOf("/") + 1));
            } else {
                deletePath.add(model.getPath());
            }
        }
        RemoteApi.deleteAlbumFiles(deletePath, new BaseCallback<AlbumDeleteResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport error marks the whole batch as failed.
                deleteFailedSize.addAll(deletePath);
                lockThread.countDown();
            }

            @Override
            public void onNext(AlbumDeleteResultBean albumDeleteResultBean) {
                // errcode 0 adds nothing. Otherwise the server's fail list is used when present;
                // without one, the whole batch counts as failed.
                if (albumDeleteResultBean.getErrcode() != 0) {
                    if (albumDeleteResultBean.getFaillist() != null) {
                        for (AlbumDeleteBean.StarItem failItem : albumDeleteResultBean.getFaillist()) {
                            deleteFailedSize.add(failItem.getPath());
                        }
                    } else {
                        deleteFailedSize.addAll(deletePath);
                    }
                }
                lockThread.countDown();
            }
        }, null);
        try {
            lockThread.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills a MediaModel from one group item: download URLs under BASE_HTTP, thumbnail and
     * screennail request paths, formatted dates, size, resolution, dimensions and upload status.
     */
    private void transformData(AlbumGroupItem filesBean, MediaModel mediaModel, Context context) {
        String picPath = filesBean.getPath();
        mediaModel.setPath(picPath);
        mediaModel.setCreateDate(filesBean.getCtime());
        //非缩略图以及小图等可以前缀一样
        mediaModel.setDownLoadOriginalPath(AppConfig2.BASE_HTTP+"/camera/album/SD/0/" + picPath);
        mediaModel.setDownLoadSmallPath(AppConfig2.BASE_HTTP+"/camera/album/SD/0/" + picPath);
        mediaModel.setThumFilePath("/camera/album/thumbnail?path=" + picPath);
        mediaModel.setScreenNailPath("/camera/album/screennail?path=" + picPath);
        String netFileName = DateUtils2.formatMillisLocal(mediaModel.getCreateDate(), AppConfig2.svaeFilePrefix);
        mediaModel.setFormatDate(DateUtils2.formatMillisLocal(mediaModel.getCreateDate(), AppConfig2.defaultFormatPattern));
        // Takes the text after the last slash, so a/b/c.jpg gives c.jpg; the saved name puts the
        // formatted creation date in front of it.
        final String originName = picPath.substring(picPath.lastIndexOf("/") + 1);
        mediaModel.setOriginName(originName);
        mediaModel.setName(netFileName + originName);
        mediaModel.setTimestamp(filesBean.getTimestamp());
        mediaModel.setMainSize(filesBean.getSize());
        mediaModel.setSetResolutio(AlbumDataHelper.INSTANCE.getResolution(filesBean.getWidth(), filesBean.getHeight()));
        mediaModel.setWidth(filesBean.getWidth());
        mediaModel.setHeight(filesBean.getHeight());
        // 1 marks an item already in the cloud and 0 one that is not.
        mediaModel.setUploadStatus(filesBean.isCloud()?1:0);
    }

    /**
     * Asks the cloud service which of these uuids are uploaded, sending the SD serial, the list
     * and the user id together with the login token. Without a login token it returns at once. On
     * a success code, the reply's files object is stored on the shared CloudUploadFilesBean for
     * later lookups; errors are only printed.
     */
    public void queryUploadedFilesList(List<String> uuidList) {
        final UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) return;
        QueryUploadedFilesListBean bean = new QueryUploadedFilesListBean(AppConfig2.SD_SN,uuidList, loginTokenBean.getUser_id());
        RemoteApi.queryUploadedFiles(AlbumConstants.Companion.queryUploadedFilesList(), loginTokenBean.getToken(), bean, new BaseCallback<SecondResponseBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(SecondResponseBean response) {
                if (ResultCode.result_success_0.equals(response.getCode())) {
                    //设置缓存标志位
                    CloudUploadFilesBean uploadFilesBean = CameraStatusManager.obtain().getCloudUploadFilesBean();
                    JSONObject filesJsonObj = response.getData().getJSONObject("files");
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "files=" + filesJsonObj);
                    uploadFilesBean.setShootPathJson(filesJsonObj);
                }
            }
        }, null);
    }
}
