/*
 * Shows the camera's album as a five-column grid with four category tabs: all (0), video (1),
 * photo (2) and starred (3). A select mode drives a bottom bar whose star, delete, download and
 * upload actions go to AlbumPresenter, and a banner reports download and upload progress. Album
 * lists flow from the presenter through AlbumListDataManager to one observer per category
 * registered in eventListener; only the observer for the current category feeds the single shared
 * adapter. Camera, album, KCP and upload events arrive on LiveEventBus channels that initData
 * subscribes and onDestroy removes. The first album query waits for the first window focus, and
 * isFileDeleting blocks touches and back presses while a delete runs.
 */
package com.pelbero.obsbot.start.ui.album.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.api.SaveDownLoadMission;
import com.pelbero.obsbot.start.entity.QuitToMainPageEvent;
import com.pelbero.obsbot.start.player.AppNetworkListener;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumAdapter;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumManager;
import com.pelbero.obsbot.start.ui.album.adapter.AutoUploadCallback;
import com.pelbero.obsbot.start.ui.album.adapter.OnLineAlbumDecoration;
import com.pelbero.obsbot.start.ui.album.entity.AlbumBottomHandleBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e;
import com.pelbero.obsbot.start.ui.album.helper.AlbumBottomViewHelper;
import com.pelbero.obsbot.start.ui.album.helper.AlbumCategoryHelper;
import com.pelbero.obsbot.start.ui.album.helper.AlbumDownLoadStateViewHelper;
import com.pelbero.obsbot.start.ui.album.inter.AlbumMultiType;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumContract;
import com.pelbero.obsbot.start.ui.album.other.PlayerStateManager;
import com.pelbero.obsbot.start.ui.album.ready.AlbumGridLayoutManager;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumBottomViewModel;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumCategoryViewModel;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDataHelper;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumListDataManager;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumPresenter;
import com.pelbero.obsbot.start.ui.album.viewmodel.FolderObserver;
import com.pelbero.obsbot.start.ui.download.DownloadListActivity;
import com.pelbero.obsbot.start.ui.download.UploadService;
import com.pelbero.obsbot.start.ui.download.WorkManagerFactory;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start.widget.NetPopWindow;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumMainBinding;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.solvevio.core.content.LiveStringBean;

import annotation.BindPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.LiveEventBus;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.TypefaceUtils;
import subscribe.EventSubscribe;
import bus.EventBusHelper;
import logging.Logger;
import handler.MainThreadHandler;

import zlc.season.rxdownload3.RxDownload;

/**
 * getMvpPresenter() returns the presenter named here; calls that need AlbumPresenter-specific
 * methods such as handleDownload or queryUploadedFilesList cast it first.
 */
@BindPresenter(AlbumPresenter.class)
public class AlbumActivity extends LanguageBaseActivity<IAlbumContract.View, AlbumPresenter> implements View.OnClickListener, IAlbumContract.View {

    /**
     * Filled in contentView; every other method reads views through it, so they all assume
     * contentView has already run.
     */
    private ActivityAlbumMainBinding activityAlbumMainBinding;

    /**
     * Created once in initData and added as a lifecycle observer; the null check keeps a repeated
     * initData from adding a second observer.
     */
    private AlbumBottomViewHelper albumBottomViewHelper;


    /**
     * One adapter serves every category: switching tabs changes its category type and data rather
     * than its instance. It is attached to the grid only when the first "all" list arrives or a
     * category change fires.
     */
    private AlbumAdapter allAdapter;

    /**
     * Built in initData from the binding and the category ViewModel; changeHandleType asks it to
     * mark the chosen tab.
     */
    AlbumCategoryHelper albumCategoryHelper;

    //在相册管理的ViewModel
    private AlbumCategoryViewModel albumCategoryViewModel;

    //相册底部的ViewModel
    private AlbumBottomViewModel albumBottomViewModel;

    /**
     * Watches a fixed folder under DCIM on external storage, with the path taken when the activity
     * is constructed; initData starts watching and onDestroy stops it.
     */
    FolderObserver folderObserver = new FolderObserver(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/OBSBOT");
    /**
     * Drives the download/upload banner (downloadCtl); its click callback's position picks
     * cancel-all-downloads (1), cancel-all-uploads (2) or opening the task list (any other value).
     */
    private AlbumDownLoadStateViewHelper albumDownLoadStateViewHelper;

    //删除相册的动态对话框
    private ModifyDeviceModePopupWindow handlePopLoading;

    //是否是第一次加载
    private boolean isFirstLoad = true;
    /**
     * Makes onWindowFocusChanged run the first album query and download-task sync only on the
     * first focus gain, not each time the window regains focus.
     */
    private boolean isFirstQueryData = true;
    /**
     * Tag prefix used for Logger.tagInfo calls in the camera-state observer.
     */
    String TAG = "视频操作日志 ";
    //文件是否正在删除
    boolean isFileDeleting;

    /**
     * Handles ALBUM_STATE_EVENT messages, matching keys case-insensitively. Create and delete
     * events mark the file named in msg as downloaded locally or not; a delete-change event
     * updates isFileDeleting. Null beans and unknown keys are ignored.
     */
    Observer<LiveStringBean> albumObserver = bean -> {
        if (bean == null) {
            return;
        }
        String eventKey = bean.getEventKey();
        UnitTest.logTemp("文件操作  接收数据=" + bean.toString());
        if ("ALBUM_CAMERA_FILE_CREATE".equalsIgnoreCase(eventKey)) {
            notifyDownState(bean.getMsg(), true);
        } else if ("ALBUM_CAMERA_FILE_DELETE".equalsIgnoreCase(eventKey)) {
            notifyDownState(bean.getMsg(), false);
        } else if ("ALBUM_FILE_DELETE_CHANGE".equalsIgnoreCase(eventKey)) {
            UnitTest.logTest("删除状态更新   接收到状态变更 =" + bean.getMsg());
            // msg "true" in any case sets the flag and anything else clears it. The loading popup
            // is hidden only on a true-to-false change, because hideHandlePopLoadingInternal
            // refuses to dismiss it while the flag is set; e.g. previous true and msg "false"
            // hides it, previous false and msg "false" does nothing.
            boolean lastDeleteState = isFileDeleting;
            isFileDeleting = "true".equalsIgnoreCase(bean.getMsg());
            if (lastDeleteState && !isFileDeleting) {
                hideHandlePopLoading();
            }
        }
    };

    /**
     * Assigned in the constructor and subscribed with observeForever on CAMERA_STATE_EVENT;
     * onDestroy removes it through this same reference.
     */
    Observer<Integer> observer;

    /**
     * Set once the low-memory dialog is shown so later 919005 codes don't reopen it;
     * showDownloadConfirmWindow clears it at each new download so the next batch can show it
     * again.
     */
    boolean isMemoryUnenough = false;
    /**
     * Set by the first state code 20 so that repeated 20s clear the lists only once; code 16
     * clears it again.
     */
    boolean hasRecivedNoCard = false;
    /**
     * Reacts only to code 81008, showing the download banner; every other value is ignored.
     * Removed in onDestroy.
     */
    private final Observer<Integer> kcpObserver = cameraState -> {
        if (81008 == cameraState) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "kcpObserver=" + cameraState);
            showDownloadHandleView(false);
        }
    };
    /**
     * Forwards every code from the upload channel to showUploadHandleView unchanged.
     */
    Observer<Integer> pushObserver = this::showUploadHandleView;

    /**
     * Remember the last upload CANCEL or FINISHED_ALL event so that onResume, when its upload
     * query reports -1, can replay that state on the banner once and then clear the flag.
     */
    private boolean isCompatibleSuccess = false;
    private boolean isCompatibleDelete = false;
    /**
     * Set by MY_EVENT_CANCEL_ALL_TASKS and cleared by READY; when still set at onDestroy, all
     * uploads are cancelled.
     */
    private boolean isCancelAllTasks = false;

    /**
     * Low-memory dialog, created on first need and reused so only one instance is ever shown.
     */
    private NetPopWindow memoryUnenoughPage;

    /**
     * The slop is squared once so isConsideredDoubleTap can compare squared distances without a
     * square root; e.g. slop 100 px gives 10000, and taps 60 px apart horizontally and 70 px
     * vertically give 3600 + 4900 = 8500, which is inside.
     */
    private final int doubleTapSlop;
    private final int mDoubleTapSlopSquare;

    /**
     * Uses AppContext for ViewConfiguration because an activity has no base context yet while its
     * constructor runs.
     */
    public AlbumActivity() {
        observer = stateCode -> {
            if (stateCode == 20) {
                //没有插卡
                if (!hasRecivedNoCard) {
                    hasRecivedNoCard = true;
                    AlbumListDataManager.obtain().clearAllData();
                }
            } else if (stateCode == 16) {
                hasRecivedNoCard = false;
                refreshData(true);
            } else if (stateCode == 919001) {
                Logger.tagInfo(TAG, "删除测试   清除数据 1");
                AlbumListDataManager.obtain().clearAllDataWithNotify();
                refreshData(true);
            } else if (stateCode == 919003) {
                //拉取更多的相册数据
                Logger.tagInfo(TAG, "加载下一页相册数据");
                getMvpPresenter().startQueryAlbumList();
            } else if (stateCode == 919004) {
                // Leaves for CameraActivity unless PlayerStateManager reports the camera as
                // resumed; selections are cleared first so they are not kept after the switch.
                if (!PlayerStateManager.INSTANCE.getCameraResume()) {
                    Logger.info("WorkMode 收到MainWorkMode模式已经变动为非2");
                    getMvpPresenter().clearAllSelectData();
                    startActivity(new Intent(this, CameraActivity.class));
                    finish();
                }
            }
        };
        doubleTapSlop = ViewConfiguration.get(AppContext.getContext()).getScaledDoubleTapSlop();
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    @Override
    public View contentView() {
        // Inflates the binding that every other method in the activity relies on.
        activityAlbumMainBinding = ActivityAlbumMainBinding.inflate(getLayoutInflater());
        return activityAlbumMainBinding.getRoot();
    }

    /**
     * Returning false drops every touch while a delete runs, so taps, scrolls and pull-to-refresh
     * all stop until albumObserver receives a delete-change message other than "true".
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isFileDeleting) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Restores saved network data and starts an AppNetworkListener that onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerStateManager.INSTANCE.restoreNetData();
        mBoundNetworkHandle = new AppNetworkListener();
        mBoundNetworkHandle.startRequestNetwork();
        LiveCameraManager.INSTANCE.setUserId();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // Five columns per row; setHasFixedSize tells RecyclerView that adapter changes don't
        // resize the grid itself.
        AlbumGridLayoutManager layoutManager = new AlbumGridLayoutManager(this, 5);
        activityAlbumMainBinding.albumRcy.setLayoutManager(layoutManager);
        activityAlbumMainBinding.albumRcy.setHasFixedSize(true);
        activityAlbumMainBinding.albumRcy.addItemDecoration(new OnLineAlbumDecoration());
        //设置字体
        TypefaceUtils.applyRegularFont(this, activityAlbumMainBinding.emptyTv);
        // Applies the medium font to the select button and the title, and the regular font to the
        // empty-state text.
        TypefaceUtils.applyMediumFont(this, activityAlbumMainBinding.selectTv, activityAlbumMainBinding.albumTitleTv);
    }

    /**
     * Both ViewModels come from ViewModelProvider scoped to this activity, and the null checks
     * keep an existing instance when initData runs again.
     */
    @Override
    public void initData() {
        if (albumCategoryViewModel == null) {
            albumCategoryViewModel = new ViewModelProvider(this).get(AlbumCategoryViewModel.class);
        }
        // Hands the activity's lifecycle scope to the presenter for its own subscriptions.
        getMvpPresenter().setScope(getScope());

        folderObserver.startWatching();
        albumCategoryHelper = new AlbumCategoryHelper(activityAlbumMainBinding, albumCategoryViewModel);
        if (albumDownLoadStateViewHelper == null) {
            albumDownLoadStateViewHelper = new AlbumDownLoadStateViewHelper(activityAlbumMainBinding, (v, position) -> {
                Logger.debug(UnitTest.MULTI_TAG + " AlbumDownLoadStateViewHelper v=" + getResources().getResourceEntryName(v.getId()) + " , position=" + position);
                if (position == 1) {
                    // Both RxDownload calls are tied to the activity lifecycle through
                    // AutoDispose; together with clearing SaveDownLoadMission and stopping status
                    // polling, position 1 drops every download before hiding the banner.
                    RxDownload.INSTANCE.deleteAll(true).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe();
                    RxDownload.INSTANCE.clearAll().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe();  //删除下载缓存文件
                    SaveDownLoadMission.obtain().clearAllTask();
                    albumDownLoadStateViewHelper.stopSyncDownloadStatus();
                    activityAlbumMainBinding.downloadCtl.setVisibility(View.GONE);
                } else if (position == 2) {
                    UploadService.Companion.cancelAllUpload();
                    activityAlbumMainBinding.downloadCtl.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(this, DownloadListActivity.class);
                    // The list screen receives the helper's current combined state under the
                    // "status" extra.
                    intent.putExtra("status", albumDownLoadStateViewHelper.getDownAndUpStatus());
                    startActivity(intent);
                }
            });
        }
        if (albumBottomViewModel == null) {
            albumBottomViewModel = new ViewModelProvider(this).get(AlbumBottomViewModel.class);
        }
        // Starts with no data in category 0; select mode is copied from the ViewModel so a
        // recreated activity keeps the user's mode, and the presenter serves as the load-more
        // listener.
        allAdapter = new AlbumAdapter(null, new AlbumMultiType(), getMvpPresenter(), 0, activityAlbumMainBinding.albumRcy);
        allAdapter.setSelectMode(albumBottomViewModel.queryCurrentAlbumMode());
        allAdapter.setRequestLoadMoreListener(getMvpPresenter());

        if (albumBottomViewHelper == null) {
            albumBottomViewHelper = new AlbumBottomViewHelper(activityAlbumMainBinding, albumBottomViewModel);
            getLifecycle().addObserver(albumBottomViewHelper);
        }

        ((AlbumPresenter) getMvpPresenter()).queryUploadedFilesList(this, null, null);
        //注册通知上下线的监听
        LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).observeForever(observer);
        // These channels use observeForever, so they keep delivering even while the activity is
        // stopped; onDestroy must remove each one by the same field reference, which is why these
        // observers are fields and not inline lambdas.
        LiveEventBus.getInstance().getChannel("ALBUM_STATE_EVENT", LiveStringBean.class).observeForever(albumObserver);
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).observeForever(kcpObserver);
        // Bound to this activity's lifecycle, so it needs no manual removal. Code 919005 opens the
        // low-memory dialog only while isActive is true and isMemoryUnenough is still false, then
        // sets the flag so it opens once per download batch.
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_NEED_RESUME_KEY", Integer.class).observe(this, workMode -> {
            if (workMode == 919005 && !isMemoryUnenough) {
                if (isActive) {
                    showCancelDownDialog();
                    isMemoryUnenough = true;
                }
            }
        });
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).observeForever(pushObserver);

    }

    /**
     * Dismisses the low-memory dialog only if it exists and is currently shown.
     */
    private void hideCancelDownDialog() {
        if (memoryUnenoughPage != null && memoryUnenoughPage.isShown()) {
            memoryUnenoughPage.onDismiss();
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, so no window is attached to a dead
     * activity. Reuses the existing dialog and returns early while it is already visible; both
     * confirm and cancel do nothing beyond closing it.
     */
    private void showCancelDownDialog() {
        if (!isDestroyed() && !isFinishing()) {
            if (memoryUnenoughPage == null) {
                memoryUnenoughPage = new NetPopWindow(this);
            } else {
                if (memoryUnenoughPage.isShown()) {
                    return;
                }
            }
            memoryUnenoughPage.setItemClickListener(new NetPopWindow.ItemClickListener() {
                @Override
                public void confirm() {
                    cancel();
                }

                @Override
                public void cancel() {
                }
            });
            memoryUnenoughPage.show(R.string.down_file_unenough_memory_tilte, R.string.down_file_unenough_memory_message, R.string.common_confirm, 0, null);
        }
    }

    /**
     * Calls setVisibility only when the view's current value differs from the requested one.
     */
    private void hideOrShowView(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void eventListener() {
        // Wires the four category tabs to onClick before the other listeners.
        initListener();
        //设置下拉放回产生的偏移量
        activityAlbumMainBinding.refreshLy.setProgressViewOffset(true, -20, 100);
        //监听刷新的动作
        activityAlbumMainBinding.refreshLy.setOnRefreshListener(() -> {
            // A pull-to-refresh reloads from the first page and clears selections.
            refreshData(true);

        });
        activityAlbumMainBinding.quickIv.setOnClickListener(v -> showQuickPopWindow());
        //监听相册的更新
        AlbumListDataManager.obtain().addAlbumListObservable(0, this, albumList -> {
            if (queryCurrentCategoryType() == 0) {
                Log.e("gaga", "onChanged all" + activityAlbumMainBinding.refreshLy.getWidth() + "--" + activityAlbumMainBinding.albumRcy.getWidth() + "--" + DeviceInfo.getMetricsWidth(AlbumActivity.this));
                Logger.info("拉取相册数据 列表结果 = " + albumList.size());
                Logger.tagInfo("Adapter测试", "addAlbumListObservable()  allAdapter.updateDate  ");
                allAdapter.updateDate(albumList);
                // Ends the load-more footer, then resetRefreshViewState stops the refresh spinner
                // one second later.
                allAdapter.loadMoreComplete();
                resetRefreshViewState();
                if (isFirstLoad) {
                    isFirstLoad = false;
                    activityAlbumMainBinding.albumRcy.setAdapter(allAdapter);
                }
            }
        });
        AlbumListDataManager.obtain().addAlbumListObservable(1, this, albumList -> {
            if (queryCurrentCategoryType() == 1) {
                allAdapter.updateDate(albumList);
                allAdapter.loadMoreComplete();
                resetRefreshViewState();
            }
        });

        AlbumListDataManager.obtain().addAlbumListObservable(2, this, albumList -> {
            if (queryCurrentCategoryType() == 2) {
                Logger.tagInfo("Adapter测试", " AlbumHandleType.PHOTO 更新  = " + albumList.size());
                allAdapter.updateDate(albumList);
                allAdapter.loadMoreComplete();
                resetRefreshViewState();
            }
        });
        AlbumListDataManager.obtain().addAlbumListObservable(3, this, albumList -> {
            if (queryCurrentCategoryType() == 3) {
                allAdapter.updateDate(albumList);
                allAdapter.loadMoreComplete();
                resetRefreshViewState();
            }
        });
        // On a tab change the old list's scroll position is saved if an adapter is attached, a
        // position stored for the new list is restored, and the adapter is set again, which also
        // attaches it if the first "all" list hasn't arrived.
        albumCategoryViewModel.addCategoryObservable(this, albumType -> {
            if ((AlbumAdapter) activityAlbumMainBinding.albumRcy.getAdapter() != null) {
                getMvpPresenter().saveCurrentAdapterPosition(activityAlbumMainBinding.albumRcy);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) activityAlbumMainBinding.albumRcy.getLayoutManager();
            // Without a layout manager the handler returns before re-attaching the adapter.
            if (layoutManager == null) {
                return;
            }
            // The presenter returns the first visible item and its top offset as a pair; null
            // leaves the grid where it is.
            int[] firstItemPositionAndTop = getMvpPresenter().queryAdapterPosition(allAdapter);
            if (firstItemPositionAndTop != null) {
                layoutManager.scrollToPositionWithOffset(firstItemPositionAndTop[0], firstItemPositionAndTop[1]);
            }
            activityAlbumMainBinding.albumRcy.setAdapter(allAdapter);
        });
        //模式切换 选择和普通模式
        albumBottomViewModel.addModifyAlbumMode(this, isSelectMode -> {
            // Select mode relabels the button and title, resets the bottom bar's click state and
            // disables pull-to-refresh so a reload can't happen while items are selected.
            if (isSelectMode) {
                activityAlbumMainBinding.selectTv.setText(R.string.common_cancel);
                activityAlbumMainBinding.albumTitleTv.setText(R.string.activity_album_select_title);
                albumBottomViewHelper.resetClickState();
                //选择模式下 禁止刷新
                activityAlbumMainBinding.refreshLy.setEnabled(false);
            } else {
                activityAlbumMainBinding.selectTv.setText(R.string.activity_album_select);
                activityAlbumMainBinding.albumTitleTv.setText(R.string.activity_album_title);
                activityAlbumMainBinding.refreshLy.setEnabled(true);
            }
            // Leaving select mode drops every selection and recounts the bottom bar for the
            // current category before the adapter leaves select mode.
            if (!isSelectMode) {
                //选择模式切换成 正常模式 清除选择的数据
                getMvpPresenter().clearAllSelectData();
                getMvpPresenter().updateAlbumSelectList(queryCurrentCategoryType(), albumBottomViewModel);
            }
            // Reads the field into a local so the null check and the call use the same reference.
            AlbumAdapter allAdapter = this.allAdapter;
            if (allAdapter != null) allAdapter.setSelectMode(isSelectMode);
        });
        //监听选择模式的事件 开始和切换到非选择的模式
        activityAlbumMainBinding.selectTv.setOnClickListener(v -> albumBottomViewModel.modifyAlbumMode(!albumBottomViewModel.queryCurrentAlbumMode()));

        //监听底部的行为
        albumBottomViewModel.addAlbumActionObserver(this, albumBottomHandleBean -> {
            // Null beans are dropped and action types other than 1 to 4 do nothing. For action 1
            // the second argument is 0 when the starred tab (3) is current and 1 otherwise, so
            // starring from the starred tab passes 0.
            if (albumBottomHandleBean == null) return;
            if (albumBottomHandleBean.getActionType() == 1) {//收藏和取消收藏  选择和取消选择
                ((AlbumPresenter) getMvpPresenter()).handleCollectStar(albumBottomHandleBean.getSelectList(), queryCurrentCategoryType() == 3 ? 0 : 1, queryCurrentCategoryType());
            } else if (albumBottomHandleBean.getActionType() == 3) {//删除
                showDeletePopWindow(albumBottomHandleBean);
            } else if (albumBottomHandleBean.getActionType() == 2) {//下载
                showDownloadConfirmWindow(albumBottomHandleBean);
            } else if (albumBottomHandleBean.getActionType() == 4) {//上传
                showUpdateConfirmWindow(albumBottomHandleBean);
            }
        });
        //下载的监听
        SaveDownLoadMission.obtain().addSelectSizeObserver(this, selectSize ->
                RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(missions -> {
                    // Each selection-size signal queries every RxDownload mission for the camera's
                    // MAC address on the main thread. With no missions the work-manager data is
                    // restored and nothing is shown; with missions the banner appears only when
                    // the signal is true.
                    if (missions == null || missions.isEmpty()) {
                        WorkManagerFactory.INSTANCE.restoreData();
                        return;
                    }
                    if (selectSize != null && selectSize) {
                        showDownloadHandleView(false);
                    }
                }));
    }

    /**
     * Passes the selection straight to the presenter's upload; no confirmation dialog is shown
     * here.
     */
    private void showUpdateConfirmWindow(AlbumBottomHandleBean albumBottomHandleBean) {
        ((AlbumPresenter) getMvpPresenter()).handleUpload(albumBottomHandleBean.getSelectList());
    }

    /**
     * hasVideo is true when any selected item is a video; isPhoto is true only in the photo tab.
     * The selection goes through downFileFilter, and when nothing is left to download the screen
     * simply leaves select mode without calling the presenter.
     */
    private void showDownloadConfirmWindow(AlbumBottomHandleBean albumBottomHandleBean) {
        boolean hasVideo = false;
        for (MediaModel model : albumBottomHandleBean.getSelectList()) {
            if (model.isVideo()) {
                hasVideo = true;
                break;
            }
        }
        // Clearing this lets a low-memory event during the new download open the dialog again.
        isMemoryUnenough = false;
        boolean isPhoto = queryCurrentCategoryType() == 2;
        Logger.info("下载测试 下载数量 准备size =" + albumBottomHandleBean.getSelectList().size());
        CopyOnWriteArrayList<MediaModel> downloadList = AlbumDataHelper.INSTANCE.downFileFilter(albumBottomHandleBean.selectList);
        if (downloadList.isEmpty()) {
            quickSelectMode();
            return;
        }
        ((AlbumPresenter) getMvpPresenter()).handleDownload(downloadList, hasVideo, isPhoto);
    }

    /**
     * Only confirm deletes, passing the selection and the current category to the presenter;
     * cancel leaves the selection as it is.
     */
    private void showDeletePopWindow(AlbumBottomHandleBean albumBottomHandleBean) {
        DefaultPopWindow window = new DefaultPopWindow(this);
        window.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                ((AlbumPresenter) getMvpPresenter()).deleteSelectFile(albumBottomHandleBean.getSelectList(), queryCurrentCategoryType());
            }

            @Override
            public void cancel() {
            }
        });
        window.showWithButtons(0, R.string.activity_album_delete_content, R.string.common_confirm, R.string.common_cancel, null);
    }

    /**
     * All four category tabs share this activity's onClick.
     */
    private void initListener() {
        activityAlbumMainBinding.allTv.setOnClickListener(this);
        activityAlbumMainBinding.videoTv.setOnClickListener(this);
        activityAlbumMainBinding.photoTv.setOnClickListener(this);
        activityAlbumMainBinding.collectTv.setOnClickListener(this);
    }

    /**
     * Maps the tapped tab to a category: video 1, photo 2, starred 3, and any other view,
     * including the all tab, 0.
     */
    @Override
    public void onClick(View view) {
        if (view == activityAlbumMainBinding.videoTv) {
            changeHandleType(1);
        } else if (view == activityAlbumMainBinding.photoTv) {
            changeHandleType(2);
        } else if (view == activityAlbumMainBinding.collectTv) {
            changeHandleType(3);
        } else {
            changeHandleType(0);
        }
    }

    /**
     * Finds the first item whose name equals id ignoring case and sets its downloaded flag to
     * state; later matches are left alone. It iterates over a copy of the adapter list, and a null
     * or empty list returns at once with nothing changed.
     */
    private void notifyDownState(String id, boolean state) {
        List<MediaModel> dataList = allAdapter.mDataList;
        if (dataList == null || dataList.isEmpty()) return;
        CopyOnWriteArrayList<MediaModel> mediaList = new CopyOnWriteArrayList<>(allAdapter.mDataList);
        MediaModel updateBean = null;
        for (MediaModel girdMediaModel : mediaList) {
            if (id.equalsIgnoreCase(girdMediaModel.getName())) {
                UnitTest.logTemp("文件操作  fileName =" + girdMediaModel.getName());
                girdMediaModel.setHadDownloadLocal(state);
                updateBean = girdMediaModel;
                break;
            }
        }
        if (updateBean != null) {
            // Hands the changed item to AlbumListDataManager so the list observers redeliver it,
            // rather than changing adapter rows directly.
            AlbumListDataManager.obtain().modifyMediaModel(updateBean);
        }


    }

    /**
     * Does nothing before initData has created the ViewModel or when the tab is already current.
     * The ViewModel type is set first so that when notifyDataSetChange delivers lists, the
     * category observers' current-type check already passes for the new tab.
     */
    @SuppressLint("CheckResult")
    private void changeHandleType(int handleType) {
        if (albumCategoryViewModel == null) return;
        if (albumCategoryViewModel.getCurrentHandleType() != handleType) {
            albumCategoryViewModel.modifyType(handleType);
            albumCategoryHelper.selectCategory(handleType);
            allAdapter.setCategoryType(handleType);
            AlbumListDataManager.obtain().notifyDataSetChange(handleType);
            // getItemCount reports the new category's emptiness (emptyData); a hidden grid never
            // asks for it
            allAdapter.getItemCount();
            // Recounts the selection for the new tab only after the data switch.
            changeCollect(handleType);
        }
    }


    /**
     * Only in select mode: recounts the bottom bar from the global selection filtered for the new
     * tab, skipping null entries; e.g. 3 videos and 2 photos, one of them starred, give 5 in all,
     * 3 in video, 2 in photo and 1 in starred. Other category values leave the count unchanged.
     */
    private void changeCollect(int handleType) {
        boolean currentAlbumMode = albumBottomViewModel.queryCurrentAlbumMode();
        if (!currentAlbumMode) return;
        CopyOnWriteArrayList<MediaModel> selectList = getMvpPresenter().getSelectList();
        if (handleType == 0) {
            albumBottomViewModel.setCurrentSelectSize(selectList);
        } else if (1 == handleType) {
            CopyOnWriteArrayList<MediaModel> videoList = new CopyOnWriteArrayList<>();
            for (int index = 0; index < selectList.size(); index++) {
                MediaModel mediaModel = selectList.get(index);
                if (mediaModel != null && mediaModel.isVideo()) {
                    videoList.add(mediaModel);
                }
            }
            albumBottomViewModel.setCurrentSelectSize(videoList);
        } else if (2 == handleType) {
            CopyOnWriteArrayList<MediaModel> photoList = new CopyOnWriteArrayList<>();
            for (int index = 0; index < selectList.size(); index++) {
                MediaModel mediaModel = selectList.get(index);
                if (mediaModel != null && !mediaModel.isVideo()) {
                    photoList.add(mediaModel);
                }
            }
            albumBottomViewModel.setCurrentSelectSize(photoList);
        } else if (3 == handleType) {
            CopyOnWriteArrayList<MediaModel> collectList = new CopyOnWriteArrayList<>();
            for (int index = 0; index < selectList.size(); index++) {
                MediaModel mediaModel = selectList.get(index);
                if (mediaModel != null && mediaModel.isStar()) {
                    collectList.add(mediaModel);
                }
            }
            albumBottomViewModel.setCurrentSelectSize(collectList);
        }
    }

    @Override
    public int queryCurrentCategoryType() {
        // Reads the ViewModel, so it is valid only after initData has created it.
        return albumCategoryViewModel.getCurrentHandleType();
    }


    /**
     * Same filter as changeCollect, but null, empty or category 0 input is returned as the same
     * list object, and categories outside 1 to 3 copy every entry, nulls included; e.g. category 1
     * over [video, photo, null] gives [video].
     */
    private CopyOnWriteArrayList<MediaModel> getTypeList(CopyOnWriteArrayList<MediaModel> selectList, int handleType) {
        if (selectList == null || selectList.size() <= 0 || handleType == 0) {
            return selectList;
        }
        CopyOnWriteArrayList<MediaModel> targetList = new CopyOnWriteArrayList<>();
        for (int index = 0; index < selectList.size(); index++) {
            MediaModel mediaModel = selectList.get(index);
            if (handleType == 1) {
                if (mediaModel != null && mediaModel.isVideo()) {
                    targetList.add(mediaModel);
                }
            } else if (handleType == 2) {
                if (mediaModel != null && !mediaModel.isVideo()) {
                    targetList.add(mediaModel);
                }
            } else if (handleType == 3) {
                if (mediaModel != null && mediaModel.isStar()) {
                    targetList.add(mediaModel);
                }
            } else {
                targetList.add(mediaModel);
            }
        }
        return targetList;
    }

    /**
     * Turning select mode off makes the mode observer clear selections and recount the bottom bar.
     */
    @Override
    public void quickSelectMode() {
        albumBottomViewModel.modifyAlbumMode(false);
    }

    /**
     * A position of 0 or more refreshes just that row, a negative one redraws the whole grid;
     * either way the bottom bar is recounted for the category that is current now.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyDataSelectChange(int handleType, int position) {
        RecyclerView.Adapter adapter = activityAlbumMainBinding.albumRcy.getAdapter();
        if (adapter != null) {
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        getMvpPresenter().updateAlbumSelectList(queryCurrentCategoryType(), albumBottomViewModel);
    }

    /**
     * Clears selections and recounts the bar, then checks RxDownload missions for the camera. With
     * no missions it restores work-manager data and closes; with missions it closes at once unless
     * PlayerStateManager reports a loading state, in which case a quit dialog asks first and only
     * confirm closes.
     */
    @SuppressLint("CheckResult")
    private void showQuickPopWindow() {
        getMvpPresenter().clearAllSelectData();
        getMvpPresenter().updateAlbumSelectList(0, albumBottomViewModel);
        RxDownload.INSTANCE.getAllMission(AppConfig2.CAMERA_MAC_ADDRESS).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(missions -> {
            if (missions != null && missions.size() > 0) {
                if (!PlayerStateManager.INSTANCE.isLoadingState()) {
                    closeActivity();
                    return;
                }
                NetPopWindow netPopWindow = new NetPopWindow(this);
                netPopWindow.setItemClickListener(new NetPopWindow.ItemClickListener() {
                    @Override
                    public void confirm() {
                        closeActivity();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                netPopWindow.show(R.string.activity_album_quit_title, R.string.activity_album_quit_content, R.string.common_confirm, R.string.common_cancel, null);
            } else {
                WorkManagerFactory.INSTANCE.restoreData();
                closeActivity();
            }
        });

    }

    /**
     * Back is ignored while a delete runs; otherwise the default back handling runs and
     * closeActivity sets a RESULT_OK result.
     */
    @Override
    public void onBackPressed() {
        if (isFileDeleting) {
            return;
        }
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Releases everything initData and onCreate started: restores work-manager data, stops all
     * downloads, stops the folder watcher and banner polling, and removes each forever observer by
     * its field so the channels stop holding this activity.
     */
    @Override
    public void onDestroy() {
        WorkManagerFactory.INSTANCE.restoreData();
        RxDownload.INSTANCE.stopAll();
        folderObserver.stopWatching();
        albumDownLoadStateViewHelper.stopSyncDownloadStatus();
        albumDownLoadStateViewHelper.stopSyncUploadStatus();
        //注销通知上下线的监听
        LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).removeObserver(observer);
        LiveEventBus.getInstance().getChannel("ALBUM_STATE_EVENT", LiveStringBean.class).removeObserver(albumObserver);
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).removeObserver(kcpObserver);
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).removeObserver(pushObserver);
        super.onDestroy();
        // After super, clears selections and album lists, hides the loading popup unless a delete
        // is still flagged, and posts the stop message for the download service.
        getMvpPresenter().clearAllSelectData();
        hideHandlePopLoading();
        AlbumListDataManager.obtain().clearAllData();
        //通知停止下载服务
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_SERVICE_MANAGER", String.class).post("ALBUM_DOWNLOAD_SERVICE_STOP");
        // Upload tasks are cancelled here only when the last upload event was
        // MY_EVENT_CANCEL_ALL_TASKS with no READY after it.
        if (isCancelAllTasks) {
            UploadService.Companion.cancelAllUpload();
        }
        if (mBoundNetworkHandle != null) {
            mBoundNetworkHandle.unRegisterNetwork();
        }
    }

    /**
     * Finishes with RESULT_OK and an empty Intent.
     */
    public void closeActivity() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Returns false when either down event is null or when more than 300 ms pass between the first
     * up and the second down; otherwise compares the squared distance between the two downs,
     * truncated to whole pixels, with the squared slop. E.g. a 250 ms gap with dx 5 and dy 8 gives
     * 25 + 64 = 89.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (firstDown == null || secondDown == null) {
            return false;
        }
        if (secondDown.getEventTime() - firstUp.getEventTime() > 300) {
            return false;
        }
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare;
    }

    /**
     * Its null initializer runs during construction, before onCreate assigns the listener;
     * onDestroy checks for null before unregistering.
     */
    private AppNetworkListener mBoundNetworkHandle = null;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus gain only: queries the first album page and syncs download tasks
        // left from an earlier exit.
        if (hasFocus && isFirstQueryData) {
            isFirstQueryData = false;
            queryCurrentCategoryType();
            getMvpPresenter().startQueryAlbumList();
            getMvpPresenter().syncExitDownloadTask();
        }
    }


    @Override
    public void emptyData(boolean isEmpty) {
        // Acts when the list is empty or the grid is not visible; a non-empty list with a visible
        // grid already looks right. The update runs on the main thread and is disposed with the
        // activity lifecycle.
        if (isEmpty || activityAlbumMainBinding.albumRcy.getVisibility() != View.VISIBLE) {
            Observable.just(isEmpty).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    int handleType = queryCurrentCategoryType();
                    if (isEmpty) {//为空的情况下
                        activityAlbumMainBinding.emptyCtl.setVisibility(View.VISIBLE);
                        activityAlbumMainBinding.albumRcy.setVisibility(View.GONE);
                        //设置下提示内容
                        if (handleType == 0) {
                            activityAlbumMainBinding.emptyIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_empty_all);
                            activityAlbumMainBinding.emptyTv.setText(R.string.activity_album_empty_all);
                        } else if (handleType == 1) {
                            activityAlbumMainBinding.emptyIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_empty_video);
                            activityAlbumMainBinding.emptyTv.setText(R.string.activity_album_empty_video);
                        } else if (handleType == 2) {
                            activityAlbumMainBinding.emptyIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_empty_photo);
                            activityAlbumMainBinding.emptyTv.setText(R.string.activity_album_empty_photo);
                        } else {
                            activityAlbumMainBinding.emptyIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.album_empty_collect);
                            activityAlbumMainBinding.emptyTv.setText(R.string.activity_album_empty_collect);
                        }
                        //如果是空的 置灰选择按钮
                        activityAlbumMainBinding.selectTv.setTextColor(ContextCompat.getColor(AlbumActivity.this, R.color.wifi_content_disable));
                        activityAlbumMainBinding.selectTv.setClickable(false);
                    } else {
                        activityAlbumMainBinding.emptyCtl.setVisibility(View.GONE);
                        activityAlbumMainBinding.albumRcy.setVisibility(View.VISIBLE);
                        activityAlbumMainBinding.selectTv.setTextColor(ContextCompat.getColor(AlbumActivity.this, com.pelbero.obsbot.start.R.color.white));
                        activityAlbumMainBinding.selectTv.setClickable(true);
                    }

                }
            });
        }
    }


    /**
     * 刷新数据
     *
     * @param isRefresh 是否刷新
     */
    private void refreshData(boolean isRefresh) {
        // Resets paging and the adapter's load-more state so the query starts from the first page;
        // selections are cleared only when isRefresh is true, then both the album list and the
        // uploaded-files list are queried.
        getMvpPresenter().resetPageInfo();
        if (allAdapter != null) {
            allAdapter.resetLoadMoveState();
        }
        queryCurrentCategoryType();
        if (isRefresh) {
            getMvpPresenter().clearAllSelectData();
        }
        getMvpPresenter().startQueryAlbumList();
        ((AlbumPresenter) getMvpPresenter()).queryUploadedFilesList(this, null, null);
    }

    /**
     * 重置下拉刷新状态
     */
    @SuppressLint("CheckResult")
    private void resetRefreshViewState() {
        // After one second on the main thread, stops the refresh spinner and sets the adapter's
        // scroll state to true; AutoDispose drops the timer if the activity ends first.
        Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                activityAlbumMainBinding.refreshLy.setRefreshing(false);
                if (allAdapter != null) {
                    allAdapter.setCantScrollState(true);
                }

            }
        });
    }

    @Override
    public void onStart() {
        // Registration is paired with onStop's unregister, so the sticky QuitToMainPageEvent is
        // delivered whenever the activity starts again.
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UnitTest.logTemp(UnitTest.MULTI_TAG, "AlbumActivity onResume");

        // A state other than -1 goes straight to the banner. For -1, a remembered CANCEL is
        // replayed first, otherwise a remembered FINISHED_ALL; the replayed flag is cleared so it
        // shows once.
        AutoUploadCallback callback = state -> {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "queryUploadData state=" + state + " ,isCompatibleDelete = " + isCompatibleDelete + " ,isCompatibleSuccess=" + isCompatibleSuccess);
            if (state != -1) {
                showUploadHandleView(state);
            } else {
                if (isCompatibleDelete) {
                    isCompatibleDelete = false;
                    showUploadHandleView(REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_CANCEL.getValue());
                } else if (isCompatibleSuccess) {
                    isCompatibleSuccess = false;
                    showUploadHandleView(REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_FINISHED_ALL.getValue());
                }
            }
        };
        AlbumManager.Companion.queryUploadData(callback);
        // On Android 13 and above the media scan waits on the media permission check; below that
        // it scans at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission();
        } else {
            AlbumDataHelper.INSTANCE.scanAlbumFile(this, getScope());
        }
        // Read by showHintWindow and cleared in onPause.
        isTopActivity = true;
    }

    /**
     * Static, so it is shared by every instance of the activity rather than kept per screen.
     */
    private static boolean isTopActivity;
    /**
     * Public and static, set outside this class; showHintWindow consumes it so each setting shows
     * the hint at most once.
     */
    public static boolean isShowUploadingWindow;
    /**
     * Limits the media permission request to once per activity instance, since the system dialog
     * closing resumes the activity and runs onResume again.
     */
    private boolean mediaPermissionRequested;

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running refresh spinner before the event bus registration is dropped.
        activityAlbumMainBinding.refreshLy.setRefreshing(false);
        EventBusHelper.unregister(this);
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before onStart registers still
     * finishes the activity.
     */
    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveQuitToMainPageEvent(QuitToMainPageEvent quitToMainPageEvent) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: nothing happens during a delete, otherwise
        // showQuickPopWindow decides whether to close. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFileDeleting) {
                return true;
            } else {
                showQuickPopWindow();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        isTopActivity = false;
    }

    /**
     * Set through the view contract when a delete starts; only albumObserver's delete-change
     * message clears it.
     */
    @Override
    public void setFileDeleteStatus() {
        isFileDeleting = true;//文件正在被删除
    }

    /**
     * May be called from any thread; off the main thread the work is posted to the UI thread.
     */
    @Override
    public void hideHandlePopLoading() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            hideHandlePopLoadingInternal();
        } else {
            runOnUiThread(() -> hideHandlePopLoadingInternal());
        }
    }

    /**
     * The popup stays up while isFileDeleting is set, which is why albumObserver clears the flag
     * before calling hide.
     */
    private void hideHandlePopLoadingInternal() {
        if (handlePopLoading != null && handlePopLoading.isShown()) {
            //文件删除过程中不关闭
            if (!isFileDeleting) {
                handlePopLoading.onDismiss();
            }
        }
    }

    public void showUploadHandleView(int state) {

        // EXIST_LAST_SPACE_ERR is treated as NOT_SPACE, so both show the same banner and the same
        // hint.
        if (state == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_EXIST_LAST_SPACE_ERR.getValue()) {
            state = REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue();
        }
        // The banner is updated for every state except CANCEL_ALL, COMPLETED and
        // MY_EVENT_CANCEL_ALL_TASKS; the flag updates below run regardless.
        if ((state != REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_CANCEL_ALL.getValue() && state != REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_COMPLETED.getValue()) && state != REMO_CAMERA_CU_EVENT_e.MY_EVENT_CANCEL_ALL_TASKS.getValue()) {
            albumDownLoadStateViewHelper.showUploadStateView(state);
        }
        if (state == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue()) {
            showHintWindow();
        } else if (state == REMO_CAMERA_CU_EVENT_e.MY_EVENT_CANCEL_ALL_TASKS.getValue()) {
            isCancelAllTasks = true;
        } else if (state == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_READY.getValue()) {
            isCancelAllTasks = false;
        } else if (state == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_CANCEL.getValue()) {
            isCompatibleDelete = true;
        } else if (state == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_FINISHED_ALL.getValue()) {
            isCompatibleSuccess = true;
        }
    }

    /**
     * 显示上传空间不足的提示弹窗
     */
    private void showHintWindow() {
        // Shows nothing unless this activity is in the foreground and isShowUploadingWindow is
        // set; the flag is cleared before showing so the hint appears once per setting.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "showHintWindow  isTopActivity=" + isTopActivity + "  ,isShowUploadingWindow=" + isShowUploadingWindow);
        if (!isTopActivity) return;
        if (isShowUploadingWindow) {
            isShowUploadingWindow = false;
            DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
            defaultPopWindow.showWithButtons(0, R.string.activity_album_upload_not_space_text_window, R.string.common_i_known, 0, null);
        }
    }

    @Override
    public void showHandlePopLoading() {
        // Runs on the UI thread, creates the popup on first use and anchors it to quickIv. The
        // text is reset to the delete-loading message only when the popup isn't already showing,
        // so content set through modifyHandlePopContent is not overwritten.
        runOnUiThread(() -> {
            if (handlePopLoading == null) {
                handlePopLoading = new ModifyDeviceModePopupWindow(AlbumActivity.this);
            }
            if (!handlePopLoading.isShown()) {
                handlePopLoading.changeShowStepContent(getString(R.string.activity_album_delete_loading_content));
                handlePopLoading.showPopupWindow(activityAlbumMainBinding.quickIv);
            }
        });
    }

    @Override
    public void modifyHandlePopContent(String content) {
        // Runs on the UI thread and does nothing until showHandlePopLoading has created the popup.
        runOnUiThread(() -> {
            if (handlePopLoading != null) {
                handlePopLoading.changeShowStepContent(content);
            }
        });
    }

    @Override
    public void loadComplete() {
        // Marks load-more as finished, so the adapter stops asking for more pages, then stops the
        // spinner after the usual delay.
        if (allAdapter != null) allAdapter.loadMoreEnd();
        resetRefreshViewState();
    }

    @Override
    public void showDownloadHandleView(boolean showStartDownloadTip) {
        // Shows the download state banner through the helper.
        albumDownLoadStateViewHelper.showDownloadStateView();
    }

    @Override
    public void closeRefresh(boolean enable) {
        Logger.tagInfo("Adapter测试", "refreshLy.setRefreshing(false) ");
        // Stops the spinner only when it is actually running.
        if (activityAlbumMainBinding.refreshLy.isRefreshing()) {
            activityAlbumMainBinding.refreshLy.setRefreshing(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void requestPermission() {
        // The scan runs when the image or video permission is granted. If either is missing, the
        // permissions are requested once per screen with code 1111.
        boolean imagesGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        boolean videoGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        if (imagesGranted || videoGranted) {
            AlbumDataHelper.INSTANCE.scanAlbumFile(this, getScope());
        }
        // Requests both permissions when either is missing, but only once per instance; e.g.
        // images granted and video denied both scans and asks once.
        if ((!imagesGranted || !videoGranted) && !mediaPermissionRequested) {
            mediaPermissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                    1111);
        }
    }

}
