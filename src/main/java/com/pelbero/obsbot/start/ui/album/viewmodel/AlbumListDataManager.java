/*
 * Keeps the album data shown by the album screens in one lazily created singleton that holds four
 * AlbumAllDataList buckets: all items, videos, photos and starred items. Remote listings enter
 * through parserAlbumList, which on a computation thread turns each AlbumRemoteBean into a
 * MediaModel, files it into the video or photo bucket and the starred bucket, then adds the whole
 * page to the all bucket and reports a success flag on the main thread. Most other methods take an
 * AlbumHandleType int (0 all, 1 video, 2 photo, 3 starred) and forward to the matching bucket.
 * Others apply an add, delete or modify to each bucket the model belongs to by its video and star
 * flags. The buckets are shared by every caller of obtain, so a change made from one screen
 * reaches observers registered from another.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.album.entity.AlbumAllDataList;
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteData;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.inter.AlbumHandleType;
import com.pelbero.obsbot.start.ui.album.utils.TimeFormatUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DirectoryUtils;

/**
 * @描述: 相册数据的展示都基于这个类
 */
public class AlbumListDataManager {

    /**
     * Volatile so the double-checked locking in obtain publishes a fully constructed instance to
     * other threads.
     */
    private static volatile AlbumListDataManager albumListDataManager;

    /**
     * The four buckets are final and never reassigned, so the same bucket objects last for the
     * life of the singleton.
     */
    private final AlbumAllDataList allAlbumList;//相册页全部展示的列表
    private final AlbumAllDataList videoAlbumList;//视频的数据列表
    private final AlbumAllDataList photoAlbumList;//照片的数据列表
    private final AlbumAllDataList collectAlbumList;//收藏的数据列表

    /**
     * Private so obtain is the only way to get an instance.
     */
    private AlbumListDataManager() {
        allAlbumList = new AlbumAllDataList();
        videoAlbumList = new AlbumAllDataList();
        photoAlbumList = new AlbumAllDataList();
        collectAlbumList = new AlbumAllDataList();
    }

    /**
     * @描述: 按文件类型设置缩略下载地址并放入对应的分类列表
     */
    private void dealData(MediaModel mediaModel, AlbumRemoteBean albumRemoteBean, String name) {
        // The type string picks the category: VIDEO_NORMAL, IMG_SINGLE and IMG_BURST each set a
        // photoType code and a small-download URL; any other type leaves both unset and the model
        // goes into neither the video nor the photo bucket, though it can still reach the starred
        // bucket below.
        String type = albumRemoteBean.getType();
        if ("VIDEO_NORMAL".equals(type)) {
            // Plain videos take their small copy from the LRV folder under the same relative path,
            // e.g. path DCIM/x.MP4 gives BASE_HTTP + /camera/album/SD/0/LRV/DCIM/x.MP4.
            mediaModel.setDownLoadSmallPath(AppConfig2.BASE_HTTP + "/camera/album/SD/0/LRV/" + name);
            mediaModel.setVideo(true);
            mediaModel.setVideoDuration(TimeFormatUtils.formatTime(albumRemoteBean.getDuration()));
            // photoType 1 is set first and overwritten by 4 just below when the video carries
            // pictures, so the order of these two steps matters.
            mediaModel.setPhotoType(1);
            // A video with pictures switches to photoType 4, records its group count and replaces
            // the LRV URL with the main-folder URL.
            if (albumRemoteBean.isHas_pic()) {
                mediaModel.setPhotoType(4);
                mediaModel.setSubCountNumber(albumRemoteBean.getGroup_count());
                mediaModel.setDownLoadSmallPath(AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + name);
            }
            // False is passed as isNotifyChange, as in addMediaModel, so each item of the page is
            // added without a per-item notification.
            videoAlbumList.addMediaModel(mediaModel, false);
        } else if ("IMG_SINGLE".equals(type)) {
            mediaModel.setVideo(false);
            mediaModel.setPhotoType(2);
            mediaModel.setDownLoadSmallPath(AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + name);
            photoAlbumList.addMediaModel(mediaModel, false);
        } else if ("IMG_BURST".equals(type)) {
            // Burst shots differ from single images only in photoType 3 and the group count they
            // record.
            mediaModel.setVideo(false);
            mediaModel.setPhotoType(3);
            mediaModel.setSubCountNumber(albumRemoteBean.getGroup_count());
            mediaModel.setDownLoadSmallPath(AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + name);
            photoAlbumList.addMediaModel(mediaModel, false);
        }
        // Checked apart from the type, so a starred video or photo lands in two buckets and both
        // hold the same MediaModel object.
        if (albumRemoteBean.isStar()) {//收藏的过滤
            mediaModel.setStar(true);
            collectAlbumList.addMediaModel(mediaModel, false);
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static AlbumListDataManager obtain() {
        if (albumListDataManager == null) {
            synchronized (AlbumListDataManager.class) {
                if (albumListDataManager == null) {
                    albumListDataManager = new AlbumListDataManager();
                }
            }
        }
        return albumListDataManager;
    }

    /**
     * Registers the observer on the keyed map of the chosen bucket; a type outside 0 to 3
     * registers nothing and raises no error.
     */
    public void addAlbumHashMapObservable(@AlbumHandleType.HandleType int type, LifecycleOwner lifecycleOwner, Observer<LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>>> observer) {
        switch (type) {
            case 0:
                allAlbumList.addAlbumHashMapObservable(lifecycleOwner, observer);
                break;
            case 1:
                videoAlbumList.addAlbumHashMapObservable(lifecycleOwner, observer);
                break;
            case 2:
                photoAlbumList.addAlbumHashMapObservable(lifecycleOwner, observer);
                break;
            case 3:
                collectAlbumList.addAlbumHashMapObservable(lifecycleOwner, observer);
                break;
        }
    }

    /**
     * Same routing as addAlbumHashMapObservable, but for the bucket's flat list observable.
     */
    public void addAlbumListObservable(@AlbumHandleType.HandleType int type, LifecycleOwner lifecycleOwner, Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        switch (type) {
            case 0:
                allAlbumList.addAlbumListObservable(lifecycleOwner, observer);
                break;
            case 1:
                videoAlbumList.addAlbumListObservable(lifecycleOwner, observer);
                break;
            case 2:
                photoAlbumList.addAlbumListObservable(lifecycleOwner, observer);
                break;
            case 3:
                collectAlbumList.addAlbumListObservable(lifecycleOwner, observer);
                break;
        }
    }

    /**
     * Same routing again, for the bucket's list observable without headers.
     */
    public void addAlbumNoHeadListObservable(@AlbumHandleType.HandleType int type, LifecycleOwner lifecycleOwner, Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        switch (type) {
            case 0:
                allAlbumList.addAlbumNoHeadListObservable(lifecycleOwner, observer);
                break;
            case 1:
                videoAlbumList.addAlbumNoHeadListObservable(lifecycleOwner, observer);
                break;
            case 2:
                photoAlbumList.addAlbumNoHeadListObservable(lifecycleOwner, observer);
                break;
            case 3:
                collectAlbumList.addAlbumNoHeadListObservable(lifecycleOwner, observer);
                break;
        }
    }

    /**
     * The model goes into video or photo by its isVideo flag, into starred only if isStar, and
     * always into the all bucket; isNotifyChange is passed to each bucket unchanged.
     */
    public void addMediaModel(MediaModel mediaModel, boolean isNotifyChange) {
        if (mediaModel.isVideo()) {
            videoAlbumList.addMediaModel(mediaModel, isNotifyChange);
        } else {
            photoAlbumList.addMediaModel(mediaModel, isNotifyChange);
        }
        if (mediaModel.isStar()) {
            collectAlbumList.addMediaModel(mediaModel, isNotifyChange);
        }
        allAlbumList.addMediaModel(mediaModel, isNotifyChange);
    }

    /**
     * Adding puts the model into the all and starred buckets without notifying and without
     * checking isVideo or isStar; removal touches only the starred bucket, so the model stays in
     * the all bucket.
     */
    public void addOrDeleteMediaModel(MediaModel mediaModel, boolean isAdd) {
        if (isAdd) {//添加的情况
            allAlbumList.addMediaModel(mediaModel, false);
            collectAlbumList.addMediaModel(mediaModel, false);
        } else {//删除的情况
            collectAlbumList.deleteMediaModel(mediaModel);
        }
    }

    /**
     * Only starred models are added, with notification; an unstarred model is ignored.
     */
    public void addStarMediaModel(MediaModel mediaModel) {
        if (mediaModel.isStar()) {
            collectAlbumList.addMediaModel(mediaModel, true);
        }
    }


    /**
     * @描述: 清空所有列表数据
     */
    public void clearAllData() {
        UnitTest.logTemp("删除测试   clearAllData  true  ");
        // This method passes true to every bucket and clearAllDataWithNotify passes false; what
        // the flag does is decided by AlbumAllDataList.clearAllData.
        allAlbumList.clearAllData(true);
        videoAlbumList.clearAllData(true);
        photoAlbumList.clearAllData(true);
        collectAlbumList.clearAllData(true);
    }

    /**
     * @描述: 清空所有列表数据并通知更新
     */
    public void clearAllDataWithNotify() {
        UnitTest.logTemp("删除测试   clearAllData  false  ");
        // parseNetData uses this variant when page 0 arrives while the all bucket already holds
        // items.
        allAlbumList.clearAllData(false);
        videoAlbumList.clearAllData(false);
        photoAlbumList.clearAllData(false);
        collectAlbumList.clearAllData(false);
    }

    public void deleteMediaModel(MediaModel mediaModel) {
        //从集合剔除
        if (mediaModel.isVideo()) {
            UnitTest.logTemp("删除测试  删除的文件  mediaModel  = " + mediaModel);
            // Removal follows the same flags as addMediaModel, so if isVideo or isStar changed
            // since the model was added, the bucket it was filed under is not the one asked to
            // delete it.
            videoAlbumList.deleteMediaModel(mediaModel);
        } else {
            photoAlbumList.deleteMediaModel(mediaModel);
        }
        if (mediaModel.isStar()) {
            collectAlbumList.deleteMediaModel(mediaModel);
        }
        allAlbumList.deleteMediaModel(mediaModel);
    }

    /**
     * Forwards the select-all check for mediaModel's category to the chosen bucket; an unknown
     * type answers false.
     */
    public boolean isCategorySelectAll(MediaModel mediaModel, @AlbumHandleType.HandleType int type) {
        switch (type) {
            case 0:
                return allAlbumList.isCategorySelectAll(mediaModel);
            case 1:
                return videoAlbumList.isCategorySelectAll(mediaModel);
            case 2:
                return photoAlbumList.isCategorySelectAll(mediaModel);
            case 3:
                return collectAlbumList.isCategorySelectAll(mediaModel);
            default:
                break;
        }
        return false;
    }

    public void modifyCollect(MediaModel mediaModel, boolean isCollect) {
        if (mediaModel.isVideo()) {
            // The video or photo bucket and the all bucket update the model in place, then the
            // starred bucket gains it with notification or loses it; isCollect decides this and
            // isStar is not consulted.
            videoAlbumList.modifyMediaModel(mediaModel);
        } else {
            photoAlbumList.modifyMediaModel(mediaModel);
        }
        allAlbumList.modifyMediaModel(mediaModel);
        if (isCollect) {//添加收藏
            collectAlbumList.addMediaModel(mediaModel, true);
        } else {//删除收藏
            collectAlbumList.deleteMediaModel(mediaModel);
        }
    }


    /**
     * @描述: 标记上传状态并更新数据
     */
    public void modifyUpload(MediaModel mediaModel) {
        // Upload status 1 is written onto the model itself before modifyMediaModel spreads the
        // change to each bucket the model belongs to.
        mediaModel.setUploadStatus(1);
        Logger.d("upload 更新后的 newMediaModel=" + mediaModel);
        modifyMediaModel(mediaModel);
    }

    public void modifyMediaModel(MediaModel oldMediaModel, MediaModel newMediaModel) {
        // Bucket choice follows newMediaModel's flags, so an item whose isVideo changed is looked
        // up in the other bucket, and one that lost its star is not updated in the starred bucket.
        if (newMediaModel.isVideo()) {
            videoAlbumList.modifyMediaModel(oldMediaModel, newMediaModel);
        } else {
            photoAlbumList.modifyMediaModel(oldMediaModel, newMediaModel);
        }
        if (newMediaModel.isStar()) {
            collectAlbumList.modifyMediaModel(oldMediaModel, newMediaModel);
        }
        allAlbumList.modifyMediaModel(oldMediaModel, newMediaModel);
    }

    public void notifyDataSetChange() {
        // Refreshes every bucket, regardless of which one changed.
        allAlbumList.notifyDataSetChange();
        videoAlbumList.notifyDataSetChange();
        photoAlbumList.notifyDataSetChange();
        collectAlbumList.notifyDataSetChange();
    }

    public void notifyDataSetChange(@AlbumHandleType.HandleType int type) {
        // Type picks which buckets refresh: 0 refreshes all, video and photo; 1 video and photo; 2
        // photo; 3 none of those. The starred bucket refreshes for every type 0 to 3, while any
        // other value returns early and refreshes nothing.
        switch (type) {
            case 3:
                break;
            case 1:
                videoAlbumList.notifyDataSetChange();
                photoAlbumList.notifyDataSetChange();
                break;
            case 2:
                photoAlbumList.notifyDataSetChange();
                break;
            case 0:
                allAlbumList.notifyDataSetChange();
                videoAlbumList.notifyDataSetChange();
                photoAlbumList.notifyDataSetChange();
                break;
            default:
                return;
        }
        collectAlbumList.notifyDataSetChange();
    }


    public void modifyMediaModel(MediaModel mediaModel) {
        // Same flag-based routing as addMediaModel, updating the model in place in each bucket it
        // belongs to.
        if (mediaModel.isVideo()) {
            videoAlbumList.modifyMediaModel(mediaModel);
        } else {
            photoAlbumList.modifyMediaModel(mediaModel);
        }
        if (mediaModel.isStar()) {
            collectAlbumList.modifyMediaModel(mediaModel);
        }
        allAlbumList.modifyMediaModel(mediaModel);
    }

    /**
     * @描述: 解析远程相册列表数据
     */
    public Observable<Boolean> parserAlbumList(AlbumRemoteData albumRemoteData, Context context, int pageIndex) {
        // Parsing runs on the computation scheduler and the Boolean is delivered on the Android
        // main thread; onErrorResumeNext turns any exception thrown while parsing into a false
        // result, so parse failures reach subscribers as false rather than as onError.
        return Observable.just(albumRemoteData).subscribeOn(Schedulers.computation()).flatMap((Function<AlbumRemoteData, ObservableSource<Boolean>>) remoteData -> {
            // Null data, a null file list or an empty file list all give false without touching
            // the buckets.
            boolean isError = (remoteData == null || remoteData.getFilelist() == null || remoteData.getFilelist().size() == 0);
            if (isError) {
                return Observable.just(false);
            }
            // This mutates the shared buckets from the computation thread, not the main thread.
            parseNetData(remoteData, context, pageIndex);
            return Observable.just(true);
        }).onErrorResumeNext(Observable.just(false)).observeOn(AndroidSchedulers.mainThread());
    }

    public void parseNetData(AlbumRemoteData albumRemoteData, Context context, int pageIndex) {
        // Only page 0 clears, and only when the all bucket already holds items, so later pages
        // append to what earlier pages built; e.g. page 0 arriving over 20 held items clears all
        // four buckets first, while page 1 just adds.
        if (pageIndex == 0 && queryAlbumAllDataSize() > 0) {
            clearAllDataWithNotify();//只有是第一页才会初始化数据
        }
        List<AlbumRemoteBean> fileList = albumRemoteData.getFilelist();
        // Sorts the caller's list in place by AlbumRemoteBean's natural ordering, so buckets
        // receive items in that order.
        Collections.sort(fileList);
        // The local save directory is resolved once per page and set on each model.
        String localSD_SavePath = DirectoryUtils.getAlbumDir(context);
        Logger.log("  文件下载的保存位置  =" + localSD_SavePath);
        List<MediaModel> mediaModelList = new ArrayList<>();
        for (AlbumRemoteBean albumRemoteBean : fileList) {
            MediaModel mediaModel = new MediaModel();
            mediaModel.setSaveOnLineFilePath(localSD_SavePath);
            String normalPath = albumRemoteBean.getPath();
            mediaModel.setPath(normalPath);
            // The original download URL, thumbnail and screennail paths all reuse the relative
            // remote path; only the original URL carries BASE_HTTP, while thumbnail and screennail
            // are path-only query URLs.
            mediaModel.setDownLoadOriginalPath(AppConfig2.BASE_HTTP + "/camera/album/SD/0/" + normalPath);
            mediaModel.setFrameRate(albumRemoteBean.getFramerate());
            mediaModel.setCodec(albumRemoteBean.getCodec());
            mediaModel.setThumFilePath("/camera/album/thumbnail?path=" + normalPath);
            mediaModel.setScreenNailPath("/camera/album/screennail?path=" + normalPath);
            mediaModel.setCreateDate(albumRemoteBean.getCtime());
            mediaModel.setModifyDate(albumRemoteBean.getMtime());
            mediaModel.setFormatDate(DateUtils2.formatMillisLocal(mediaModel.getCreateDate(), AppConfig2.defaultFormatPattern));
            // The local name is the create time formatted with the save prefix pattern followed by
            // the last path segment; e.g. DCIM/100/A001.MP4 gives originName A001.MP4, and a path
            // with no slash makes lastIndexOf return -1 so the whole path is kept.
            String nameDataPrefix = DateUtils2.formatMillisLocal(mediaModel.getCreateDate(), AppConfig2.svaeFilePrefix);
            String originName = normalPath.substring(normalPath.lastIndexOf("/") + 1);
            mediaModel.setOriginName(originName);
            mediaModel.setName(nameDataPrefix + originName);
            mediaModel.setPicturePath(albumRemoteBean.getPic_path());
            mediaModel.setPictureCount(albumRemoteBean.getPic_count());
            mediaModel.setHasPicture(albumRemoteBean.isHas_pic());
            mediaModel.setMainSize(albumRemoteBean.getSize());
            mediaModel.setSubSize(albumRemoteBean.getLrv_size());
            mediaModel.setDuration(albumRemoteBean.getDuration());
            mediaModel.setWidth(albumRemoteBean.getWidth());
            mediaModel.setHeight(albumRemoteBean.getHeight());
            // Vertical only when height strictly exceeds width, so a square 1080x1080 file counts
            // as not vertical.
            mediaModel.setVertical(albumRemoteBean.getHeight() > albumRemoteBean.getWidth());
            mediaModel.setSetResolutio(AlbumDataHelper.INSTANCE.getResolution(albumRemoteBean.getWidth(), albumRemoteBean.getHeight()));
            // Called after every field above is filled in, so the helper receives the fully built
            // model.
            AlbumDataHelper.INSTANCE.setHadDownStatus(mediaModel);
            // dealData files the model into the video, photo and starred buckets; the all bucket
            // gets the whole page at once below.
            dealData(mediaModel, albumRemoteBean, normalPath);
            mediaModelList.add(mediaModel);
        }
        // Every parsed model goes into the all bucket, including any whose type dealData did not
        // recognize.
        allAlbumList.addAllList(mediaModelList);
    }

    public int queryAlbumAllDataSize() {
        // Counts the all bucket only; parseNetData relies on it to decide whether page 0 must
        // clear.
        return allAlbumList.queryAlbumAllDataSize();
    }

    public int queryAllAlbumWidthHeadSize(@AlbumHandleType.HandleType int handleType) {
        // Stays 0 for a type outside 0 to 3; otherwise takes the chosen bucket's head-inclusive
        // size.
        int otherHeadSize = 0;
        switch (handleType) {
            case 3:
                otherHeadSize = collectAlbumList.queryAlbumWithHeadSize();
                break;
            case 0:
                otherHeadSize = allAlbumList.queryAlbumWithHeadSize();
                break;
            case 1:
                otherHeadSize = videoAlbumList.queryAlbumWithHeadSize();
                break;
            case 2:
                otherHeadSize = photoAlbumList.queryAlbumWithHeadSize();
                break;
            default:
                break;
        }
        return otherHeadSize;
    }

    public int queryHeadPosition(MediaModel mediaModel, @AlbumHandleType.HandleType int type) {
        // Returns -1 for an unknown type, otherwise whatever the chosen bucket reports as
        // mediaModel's head position.
        switch (type) {
            case 0:
                return allAlbumList.queryHeadPosition(mediaModel);
            case 1:
                return videoAlbumList.queryHeadPosition(mediaModel);
            case 2:
                return photoAlbumList.queryHeadPosition(mediaModel);
            case 3:
                return collectAlbumList.queryHeadPosition(mediaModel);
            default:
                break;
        }
        return -1;
    }

    public int queryHeadSize(@AlbumHandleType.HandleType int type) {
        // Returns 0 for an unknown type, otherwise the chosen bucket's head count.
        switch (type) {
            case 0:
                return allAlbumList.queryHeadSize();
            case 1:
                return videoAlbumList.queryHeadSize();
            case 2:
                return photoAlbumList.queryHeadSize();
            case 3:
                return collectAlbumList.queryHeadSize();
            default:
                break;
        }
        return 0;
    }

    public void removeAlbumHashMapObservable(@AlbumHandleType.HandleType int albumHandleType, Observer<LinkedHashMap<String, CopyOnWriteArrayList<MediaModel>>> observer) {
        // Removal must use the same type as registration, since each bucket keeps its own
        // observers.
        switch (albumHandleType) {
            case 0:
                allAlbumList.removeAlbumHashMapObservable(observer);
                break;
            case 1:
                videoAlbumList.removeAlbumHashMapObservable(observer);
                break;
            case 2:
                photoAlbumList.removeAlbumHashMapObservable(observer);
                break;
            case 3:
                collectAlbumList.removeAlbumHashMapObservable(observer);
                break;
            default:
                break;
        }
    }

    public void removeAlbumListObservable(@AlbumHandleType.HandleType int albumHandleType, Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        // Same type-to-bucket mapping as addAlbumListObservable; an unknown type removes nothing.
        switch (albumHandleType) {
            case 0:
                allAlbumList.removeAlbumListObservable(observer);
                break;
            case 1:
                videoAlbumList.removeAlbumListObservable(observer);
                break;
            case 2:
                photoAlbumList.removeAlbumListObservable(observer);
                break;
            case 3:
                collectAlbumList.removeAlbumListObservable(observer);
                break;
            default:
                break;
        }
    }

    public void removeAlbumNoHeadListObservable(@AlbumHandleType.HandleType int albumHandleType, Observer<CopyOnWriteArrayList<MediaModel>> observer) {
        // Same mapping as addAlbumNoHeadListObservable, only listed in a different case order.
        switch (albumHandleType) {
            case 2:
                photoAlbumList.removeAlbumNoHeadListObservable(observer);
                break;
            case 0:
                allAlbumList.removeAlbumNoHeadListObservable(observer);
                break;
            case 1:
                videoAlbumList.removeAlbumNoHeadListObservable(observer);
                break;
            case 3:
                collectAlbumList.removeAlbumNoHeadListObservable(observer);
                break;
            default:
                break;
        }
    }

    public void resetGroupSelectStateHashMap() {
        // Clears group selection state in all four buckets together so no bucket keeps a stale
        // selection.
        allAlbumList.resetGroupSelectStateHashMap();
        videoAlbumList.resetGroupSelectStateHashMap();
        photoAlbumList.resetGroupSelectStateHashMap();
        collectAlbumList.resetGroupSelectStateHashMap();
    }

    public Observable<Boolean> selectCategoryAllItem(MediaModel mediaModel, @AlbumHandleType.HandleType int type, boolean isSelectCategoryAll, CopyOnWriteArrayList<MediaModel> mediaModelList) {
        // Selection runs in the chosen bucket with the caller's list; an unknown type yields an
        // Observable that emits false.
        switch (type) {
            case 1:
                return videoAlbumList.selectCategoryAllItem(mediaModel, isSelectCategoryAll, mediaModelList);
            case 2:
                return photoAlbumList.selectCategoryAllItem(mediaModel, isSelectCategoryAll, mediaModelList);
            case 3:
                return collectAlbumList.selectCategoryAllItem(mediaModel, isSelectCategoryAll, mediaModelList);
            case 0:
                return allAlbumList.selectCategoryAllItem(mediaModel, isSelectCategoryAll, mediaModelList);
            default:
                break;
        }
        return Observable.just(false);
    }

    public Observable<Boolean> selectModel(MediaModel mediaModel, @AlbumHandleType.HandleType int type, CopyOnWriteArrayList<MediaModel> mediaModelList) {
        // Same routing as selectCategoryAllItem for a single model; an unknown type also emits
        // false.
        switch (type) {
            case 0:
                return allAlbumList.selectModel(mediaModel, mediaModelList);
            case 2:
                return photoAlbumList.selectModel(mediaModel, mediaModelList);
            case 1:
                return videoAlbumList.selectModel(mediaModel, mediaModelList);
            case 3:
                return collectAlbumList.selectModel(mediaModel, mediaModelList);
            default:
                break;
        }
        return Observable.just(false);
    }

    public void stateRestore(@AlbumHandleType.HandleType int type) {
        // Only type 3 restores state, and it restores the starred and the all buckets together; 0,
        // 1 and 2 do nothing.
        switch (type) {
            case 3:
                collectAlbumList.stateRestore();
                allAlbumList.stateRestore();
                break;
            case 2:
                break;
            case 1:
                break;
            case 0:
                break;
            default:
                break;
        }
    }

    public void syncSelectState(MediaModel mediaModel) {
        //同步所有列表的选中状态
        allAlbumList.syncSelectState(mediaModel);
        // Each bucket is asked to sync the model whether or not the model was filed there.
        videoAlbumList.syncSelectState(mediaModel);
        photoAlbumList.syncSelectState(mediaModel);
        collectAlbumList.syncSelectState(mediaModel);
    }

}
