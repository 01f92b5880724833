/*
 * Shows the camera's download and upload tasks in one RecyclerView by swapping its adapter between
 * two list adapters, and closes the screen once every list it was opened for is empty. The intent
 * extra "status" picks the lists: 1 loads downloads, 2 polls uploads, and 3 does both; the status
 * field then moves toward 0 as each list empties. Download missions arrive from the presenter
 * through callBackDownloadMissions, which hands only missions it has not seen before to
 * DownLoadService. Upload tasks are polled: delayedRequest calls UploadService after a delay, and
 * a LiveEventBus observer reads the snapshot held by CameraStatusManager, builds missions from it
 * and schedules more polls until stopBl is set. The handleTv label also acts as state, because its
 * click handler compares the shown text to choose between start-all and stop-all.
 */
package com.pelbero.obsbot.start.ui.download;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDb;
import com.pelbero.obsbot.greendao.DownLoadCompleteAllTaskDbDao;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.api.SaveDownLoadMission;
import com.pelbero.obsbot.start.api.SaveUploadMission;
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity;
import com.pelbero.obsbot.start.ui.album.entity.QueryUploadTasksListResponseBean;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_STATUS_e;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start2.databinding.ActivityDownloadListPageBinding;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.pelbero.obsbot.greendao.DaoSession;

import database.DbManager;

import eventbus.LiveEventBus;

import handler.MainThreadHandler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import annotation.BindPresenter;

import app.util2.AppConfig2;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

@BindPresenter(DownloadListPresenter.class)
public class DownloadListActivity extends LanguageBaseActivity<IDownloadListContract.View, DownloadListPresenter> implements IDownloadListContract.View, IDownloadAdapterContract {

    /**
     * Null until contentView has run; every method below dereferences it without a check.
     */
    private ActivityDownloadListPageBinding activityDownloadListPageBinding;

    /**
     * Created on the first callBackDownloadMissions call. Until then setUploadTaskRcy(false) hides
     * the list and shows the empty placeholder.
     */
    private DownloadListAdapter2 mDownloadListAdapter;
    /**
     * Created on the first uploadMissions call with no disposable container. It uses the same item
     * layout and callbacks as the download adapter, and null means no upload snapshot has been
     * shown yet.
     */
    private DownloadListAdapter2 mUploadListAdapter;
    private boolean isFirstLoadList = true;
    /**
     * Holds the subscriptions for start-all, stop-all, stop and delete, and is also passed to the
     * download adapter. It is cleared and disposed in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    // 解析下载列表,只解析一次
    private final List<Mission> subStateList = new ArrayList<>();
    /**
     * This list and subStateList above record every mission already seen, so a repeated poll does
     * not handle a mission twice. subStateList is filled from a computation thread under its own
     * lock; this one is filled by uploadMissions without a lock.
     */
    private final List<Mission> subStateListUpload = new ArrayList<>();
    /**
     * 标记显示列表,false  下载列表  ,true  上传列表
     */
    private final AtomicBoolean byUpload = new AtomicBoolean(false);
    /**
     * 是否从下载进来,是则上传列表不自动显示
     */
    private final AtomicBoolean isUploadNotShow = new AtomicBoolean(false);

    /**
     * One handler for both upload event channels registered in initData; it branches only on the
     * integer code it receives.
     */
    private final Observer<Integer> observer;
    /**
     * While true, delayedRequest returns without scheduling anything, which ends the upload
     * polling loop. It is set by code 991 and in onDestroy, and reset to false in initData before
     * the first upload query.
     */
    private boolean stopBl = false;

    /**
     * These flags drive the batch-button labels. The two upload flags are recomputed from each
     * complete upload snapshot. isShowDownloadStartAll holds the negation of the value pushed by
     * SaveDownLoadMission's select-size observer.
     */
    private boolean isShowUploadStartAll = false;
    private boolean isShowUploadStopAll = false;
    private boolean isShowDownloadStartAll = false;

    /**
     * Records which lists still keep the screen open, read as bit 1 for downloads and bit 2 for
     * uploads. notifyListData clears the download part (1→0, 3→2) and notifyListDataUpload clears
     * the upload part (2→0, 3→1); endFinish closes the screen at 0. The value -1 exists only until
     * initData reads the extra.
     */
    private int status = -1;

    public DownloadListActivity() {
        this.observer = event -> {
            // Code 999 means a snapshot is read from CameraStatusManager. Both upload flags are
            // reset first so they reflect only this snapshot.
            if (event == 999) {
                //刷新列表
                isShowUploadStartAll = false;
                isShowUploadStopAll = false;

                QueryUploadTasksListResponseBean queryUploadTasksListResponseBean = CameraStatusManager.obtain().getQueryUploadTasksListResponseBean();
                UnitTest.logTemp(UnitTest.MULTI_TAG, "upload 解析上传任务 " + queryUploadTasksListResponseBean.getUser_id() + "  ,num=" + queryUploadTasksListResponseBean.getTask_num() + " ,tasksSize=" + queryUploadTasksListResponseBean.getTasks().size());

                // Example: task_num 5 with only 3 tasks collected is a partial snapshot. The tasks
                // are dropped and a new query runs in 666 ms instead of showing an incomplete
                // list.
                if (queryUploadTasksListResponseBean.getTasks().size() != queryUploadTasksListResponseBean.getTask_num()) {
                    //还未全部查询到
                    delayedRequest(666);
                    queryUploadTasksListResponseBean.clearTasks();
                    return;
                }

                // Each task that is not cancelled becomes a Mission. The first three constructor
                // arguments are empty strings and 0; the rest carry the upload's name, thumbnail,
                // uuid, resolution, start flag, status and progress values.
                List<Mission> missionList = new ArrayList<>();
                for (int i = 0; i < queryUploadTasksListResponseBean.getTasks().size(); i++) {

                    QueryUploadTasksListResponseBean.QueryUploadTaskResponseBean queryUploadTaskResponseBean = queryUploadTasksListResponseBean.getTasks().get(i);

                    // 已取消的不需要展示在界面上
                    if (queryUploadTaskResponseBean.getStatus() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_CANCEL.getValue()) {
                        continue;
                    }

                    Mission mission = new Mission("", "", 0, queryUploadTaskResponseBean.getFile_name(), queryUploadTaskResponseBean.getThumbnail(), queryUploadTaskResponseBean.getUuid(),
                            queryUploadTaskResponseBean.getResolution(),
                            queryUploadTaskResponseBean.is_start(),
                            queryUploadTaskResponseBean.getStatus(),
                            queryUploadTaskResponseBean.getFinished_pct(),
                            queryUploadTaskResponseBean.getFinished_size(),
                            queryUploadTaskResponseBean.getTotal_size()
                    );

                    missionList.add(mission);

                    // Uploading or ready tasks make "stop all" available. Paused tasks, and any
                    // status numerically at or above FILE_NOT_EXIST, make "start all" available. A
                    // single snapshot can set both flags, and any other status sets neither.
                    if (queryUploadTaskResponseBean.getStatus() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.getValue() ||
                            queryUploadTaskResponseBean.getStatus() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.getValue()) {
                        isShowUploadStopAll = true;
                    } else if (queryUploadTaskResponseBean.getStatus() >= REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_FILE_NOT_EXIST.getValue() ||
                            queryUploadTaskResponseBean.getStatus() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.getValue()) {
                        isShowUploadStartAll = true;
                    }
                }

                // The labels are changed only while the upload tab is on screen; setUploadTaskRcy
                // applies them again when the user switches to that tab.
                if (byUpload.get()) {
                    setStartAndStopStatus();
                }

                uploadMissions(missionList);

                // A non-empty list triggers another poll after 1 ms, so the upload list keeps
                // refreshing while tasks remain. An empty list does not reschedule here, and
                // notifyListDataUpload may then finish the screen.
                if (!missionList.isEmpty()) {
                    delayedRequest(1);
                }

                // Emptying the tasks means the next snapshot's size check compares task_num
                // against fresh data only.
                queryUploadTasksListResponseBean.clearTasks();
            } else if (event == 990) {
                delayedRequest(2000);
            } else if (event == 995) {
                CameraStatusManager.obtain().getQueryUploadTasksListResponseBean().clearTasks();
                delayedRequest(500);
            } else if (event == 991) {
                // 不再循环查询
                stopBl = true;
            } else if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_CANCEL.getValue()) {
                new Handler().postDelayed((this::hideHandlePopLoading), 1500L);
            }
        };
    }

    private final Scheduler scheduler = Schedulers.single();

    /**
     * 延时查询
     */
    @SuppressLint({"AutoDispose", "CheckResult"})
    private void delayedRequest(int delayed) {
        // Schedules one UploadService.queryUploadTasks call after the given delay in milliseconds;
        // 0 asks almost at once. stopBl is checked only here, at scheduling time.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "upload stopBl=" + stopBl);
        if (stopBl) {
            return;
        }

        Observable.timer(delayed, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
                .subscribe(aLong -> {
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "upload subscribe=" + scheduler);
                    UploadService.Companion.queryUploadTasks();
                });
    }

    /**
     * 终止上传任务
     */
    private void deleteMission(Mission mission) {
        // Shows the blocking popup and marks the mission cancelled locally, so
        // notifyListDataUpload drops it on the next pass. It then asks UploadService to cancel by
        // file name; the popup closes when the observer receives the cancel event code.
        showHandlePopLoading();
        //先修改 api 保存的状态
        mission.setUploadState(REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_CANCEL.getValue());
        UploadService.Companion.cancelUpload(mission.getFile_name());
    }

    /**
     * Upload missions and null are ignored. For a download mission, only its stored pause record
     * is refreshed, on a background executor, through syncDownLoadDataInDb.
     */
    @Override
    public void actionClick(Mission mission, int pos, boolean isLocal) {
        UnitTest.logTemp("下载测试  点击操作 ");
        if (null == mission || mission.isUpload()) {
            return;
        }
        syncDownLoadDataInDb(mission);
    }

    /**
     * The first call builds the download adapter and shows the download tab; later calls only
     * submit the new list. In both cases notifyListData filters the list in place and may finish
     * the screen when nothing is left.
     */
    @Override
    public void callBackDownloadMissions(List<Mission> missions) {
        if (mDownloadListAdapter == null) {
            mDownloadListAdapter = new DownloadListAdapter2(com.pelbero.obsbot.start2.R.layout.activity_download_list_rcy_item, compositeDisposable);
            mDownloadListAdapter.setDownloadAdapterContract(this);

            Logger.debug("111111", " , 列表更新  88888 =" + missions.size());
            // True为上传列表,False为下载列表
            setUploadTaskRcy(false);
            notifyListData(missions);
        } else {
            Logger.info("111111", "列表更新  77777 =" + missions.size());
            notifyListData(missions);
        }

        // 新增的任务交给下载服务
        Observable.just(missions)
                .subscribeOn(Schedulers.computation())
                .flatMap(polledMissions -> {
                    List<Mission> missionList = new ArrayList<>();
                    synchronized (subStateList) {
                    for (Mission mission : polledMissions) {
                        if (!subStateList.contains(mission)) {
                            subStateList.add(mission);
                            missionList.add(mission);
                        }
                    }
                    }
                    return Observable.just(missionList);
                }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(missionList -> {
                    if (null != missionList && !missionList.isEmpty()) {
                        Logger.warn("DownLoadService   DownLoadService.startDownLoadService   4444  " + missionList);
                        DownLoadService.startDownLoadService(getApplicationContext(), missionList, 1, false);
                    }
                });
    }

    /**
     * Inflates the view binding that every other method uses.
     */
    @Override
    public View contentView() {
        activityDownloadListPageBinding = ActivityDownloadListPageBinding.inflate(getLayoutInflater());
        return activityDownloadListPageBinding.getRoot();
    }

    /**
     * A non-empty report while the list is already visible changes nothing. Otherwise the list or
     * the empty placeholder is shown on the main thread, depending on the flag. Both branches
     * behave the same apart from how the one-second window is written.
     */
    @Override
    public void emptyData(boolean empty) {
        if (byUpload.get()) {
            if (!empty && activityDownloadListPageBinding.taskRcy.getVisibility() == View.VISIBLE) {
                return;
            }
            Observable.just(empty)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(aBoolean -> {
                        setTaskRcyStatus(!aBoolean);
                    });
        } else {
            if (!empty && activityDownloadListPageBinding.taskRcy.getVisibility() == View.VISIBLE) {
                return;
            }
            Observable.just(empty)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(aBoolean -> {
                        setTaskRcyStatus(!aBoolean);
                    });
        }
    }

    /**
     * In the select-size observer, true sets the stop label and false sets the start-all label,
     * but only while the download tab is showing. The flag is stored either way, so
     * setUploadTaskRcy can restore the label later.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void eventListener() {
        SaveDownLoadMission.obtain().addSelectSizeObserver(this, aBoolean -> {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "aBoolean=" + aBoolean);
            isShowDownloadStartAll = !aBoolean;
            if (!byUpload.get()) {
                if (aBoolean) {
                    activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_stop);
                } else {
                    activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_all);
                }
            }
        });
        activityDownloadListPageBinding.quickIv.setOnClickListener(view -> finish());
        activityDownloadListPageBinding.downloadTitleTv.setOnClickListener(view -> setUploadTaskRcy(false));
        activityDownloadListPageBinding.uploadTitleTv.setOnClickListener(view -> setUploadTaskRcy(true));
        activityDownloadListPageBinding.handleTv.setOnClickListener(new View.OnClickListener() {

            // The action is chosen by comparing the current label text, so each branch must flip
            // the label itself to keep the text matching the real state. For downloads, RxDownload
            // starts or stops everything, then the adapter's manual-pause record is updated and
            // every row is redrawn. For uploads, UploadService starts or pauses everything, and
            // the label flips at once without waiting for the next snapshot.
            @Override
            public void onClick(View v) {
                //全部开始/暂停
                if (!byUpload.get()) {
                    //判断是下载列表还是上传列表
                    if (getString(R.string.activity_download_list_start_all).contentEquals(activityDownloadListPageBinding.handleTv.getText())) {
                        Disposable disposable = RxDownload.INSTANCE
                                .startAll(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> {
                                    activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_stop);
                                    if (null != mDownloadListAdapter) {
                                        mDownloadListAdapter.recordHandPause(false);
                                        Logger.info("111111", "列表更新  333333");
                                        mDownloadListAdapter.notifyDataSetChanged();
                                    }
                                });
                        compositeDisposable.add(disposable);
                    } else {
                        Disposable disposable = RxDownload.INSTANCE
                                .stopAll()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> {
                                    activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_all);
                                    if (null != mDownloadListAdapter) {
                                        mDownloadListAdapter.recordHandPause(true);
                                        mDownloadListAdapter.notifyDataSetChanged();
                                    }
                                });
                        compositeDisposable.add(disposable);
                    }
                } else {
                    boolean isStartAll = getString(R.string.activity_download_list_start_all).contentEquals(activityDownloadListPageBinding.handleTv.getText());
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "全部开始 = " + isStartAll);
                    if (isStartAll) {
                        AlbumActivity.isShowUploadingWindow = true;
                        UploadService.Companion.startAllUpload();
                        activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_stop);
                    } else {
                        UploadService.Companion.pauseAllUpload();
                        activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_all);
                    }
                }
            }
        });
        // This separate pause-all button is made visible only by setStartAndStopStatus, when a
        // snapshot has both startable and pausable uploads.
        activityDownloadListPageBinding.handleUploadTv.setOnClickListener(v -> {
            //全部暂停
            UnitTest.logTemp(UnitTest.MULTI_TAG, "全部暂停 上传");
            UploadService.Companion.pauseAllUpload();
        });
    }

    /**
     * Dismisses the popup on the main thread whichever thread calls it. It does nothing if the
     * popup was never created or is not showing.
     */
    public void hideHandlePopLoading() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (handlePopLoading != null && handlePopLoading.isShown()) {
                handlePopLoading.onDismiss();
            }
        } else {
            runOnUiThread(() -> {
                if (handlePopLoading != null && handlePopLoading.isShown()) {
                    handlePopLoading.onDismiss();
                }
            });
        }
    }

    /**
     * Both shared task maps are emptied before any data arrives. The observer is registered with
     * observeForever, which has no lifecycle owner, so onDestroy removes it explicitly.
     */
    @Override
    public void initData() {
        //置空下载Map
        SaveDownLoadMission.obtain().clearAllTask();
        //置空上传Map
        SaveUploadMission.INSTANCE.clearAllTask();

        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_UPLOAD_0x300", Integer.class).observeForever(observer);
        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).observeForever(observer);

        // Example: status 3 loads downloads, shows the download tab, starts upload polling and
        // sets isUploadNotShow so the first upload snapshot does not switch tabs. Any other value,
        // including the default 0, loads nothing.
        status = getIntent().getIntExtra("status", 0);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "传过来的 downAndUpStatus=" + status);
        if (status == 1 || status == 3) {
            getMvpPresenter().queryDownloadMissions();
            //初始化就先设置为下载列表
            setUploadTaskRcy(false);

            if (status == 3) {
                stopBl = false;
                //立即查询上传任务
                delayedRequest(0);
                //标记是从下载界面进来
                isUploadNotShow.getAndSet(true);
            }
        } else if (status == 2) {
            stopBl = false;
            //立即查询上传任务
            delayedRequest(0);
            //上传列表
            setUploadTaskRcy(true);
        }
    }

    @Override
    public void initView() {
        // This vertical layout manager serves the single list that both adapters take turns
        // filling.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(DownloadListActivity.this, RecyclerView.VERTICAL, false);
        new LinearLayoutManager(this).setOrientation(RecyclerView.VERTICAL);
        activityDownloadListPageBinding.taskRcy.setLayoutManager(linearLayoutManager);

        TypefaceUtils.applyMediumFont(this,
                activityDownloadListPageBinding.downloadTitleTv,
                activityDownloadListPageBinding.uploadTitleTv,
                activityDownloadListPageBinding.handleTv);
    }

    /**
     * A synthetic ACTION_CANCEL ends any touch sequence in progress on the list before the row is
     * removed.
     */
    @SuppressLint("AutoDispose")
    @Override
    public void onDeleteItem(Mission mission, int position) {
        activityDownloadListPageBinding.taskRcy.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

        // For downloads, the mission is stopped, and only after stop emits is it deleted with the
        // true flag. The presenter's delete record and the row removal happen immediately, without
        // waiting for the deletion.
        if (!byUpload.get()) {
            //删除任务的话,需要先停止任务
            Disposable disposable = RxDownload.INSTANCE
                    .stop(mission)
                    .subscribe(o -> {
                        Logger.error("onDeleteItem stop");
                        Disposable deleteDisposable = RxDownload.INSTANCE
                                .delete(mission, true)
                                .subscribe();
                        compositeDisposable.add(deleteDisposable);
                    });
            getMvpPresenter().saveDeleteMission(mission);
            compositeDisposable.add(disposable);
            notifyAdapter(mission);
        } else {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "upload 删除上传任务 " + mission.getFile_name());

            //先判断是否在上传中
            if (mission.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.getValue() ||
                    mission.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.getValue()) {
                DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
                defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void confirm() {
                        deleteMission(mission);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                defaultPopWindow.showWithButtons(0, R.string.activity_upload_terminate_task, R.string.common_confirm, R.string.cancel, null);
            } else {
                deleteMission(mission);
            }
        }
    }

    /**
     * Stops pending rx work, cancels the presenter's query, empties the shared task maps, blocks
     * further scheduling of polls and unregisters the observer before the base class tears down.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        compositeDisposable.dispose();

        getMvpPresenter().cancelQuery();

        //置空下载Map
        SaveDownLoadMission.obtain().clearAllTask();
        //置空上传Map
        SaveUploadMission.INSTANCE.clearAllTask();

        stopBl = true;
        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_UPLOAD_0x300", Integer.class).removeObserver(observer);
        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).removeObserver(observer);

        super.onDestroy();
    }

    /**
     * For a finished download, the file is deleted with the false flag (onDeleteItem passes true),
     * the presenter records the deletion and the row is removed. For a finished upload, only the
     * row is removed from the upload list.
     */
    @Override
    public void onDownFinishItem(Mission mission, int position) {
        // 如果已经下载完成了，则可以直接删除此任务
        if (null == mission) {
            return;
        }

        activityDownloadListPageBinding.taskRcy.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

        if (!byUpload.get()) {
            Disposable disposable = RxDownload.INSTANCE
                    .delete(mission, false)
                    .subscribe();
            compositeDisposable.add(disposable);
            getMvpPresenter().saveDeleteMission(mission);
            notifyAdapter(mission);
        } else {
            notifyAdapterUpload(mission);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirstLoadList) {
            isFirstLoadList = false;
        }
    }

    public static int task = 0;

    /**
     * Retry counter shared by notifyAdapter and notifyAdapterUpload; it is reset to 0 only when a
     * pass gets past the layout check.
     */
    int notifyCount = 0;

    /**
     * While the RecyclerView is computing layout, the update is retried every 20 ms. Once the
     * counter exceeds 100, after roughly 101 retries or about 2 s, the call returns without doing
     * anything.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void notifyAdapter(Mission mission) {
        if (notifyCount > 100) {
            return;
        }
        if (activityDownloadListPageBinding.taskRcy.isComputingLayout()) {
            notifyCount++;
            activityDownloadListPageBinding.taskRcy.postDelayed(() -> {
                notifyAdapter(mission);
            }, 20);
            return;
        }
        notifyCount = 0;
        // Works on a new ArrayList built from the adapter's current list, removes the mission and
        // submits that list. Nothing happens if the mission is not present.
        List<Mission> list = new ArrayList<>(mDownloadListAdapter.getCurrentList());
        if (!list.isEmpty() && list.contains(mission)) {
            list.remove(mission);
            Logger.verbose("111111", "列表更新  99999 = " + list.size());
            notifyListData(list);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void notifyAdapterUpload(Mission mission) {
        if (notifyCount > 100) {
            return;
        }
        if (activityDownloadListPageBinding.taskRcy.isComputingLayout()) {
            notifyCount++;
            activityDownloadListPageBinding.taskRcy.postDelayed(() -> {
                notifyAdapterUpload(mission);
            }, 20);
            return;
        }
        notifyCount = 0;
        List<Mission> list = new ArrayList<>(mUploadListAdapter.getCurrentList());
        if (!list.isEmpty() && list.contains(mission)) {
            Logger.verbose("111111", "upload remove mission=" + mission.getFile_name());
            list.remove(mission);
            Logger.verbose("111111", "upload 列表更新  99999 = " + list.size());
            notifyListDataUpload(list);
        }
    }

    /**
     * Missions with status flag 4 are removed from the passed list itself, not from a copy. An
     * empty result clears the download part of status and lets endFinish decide whether to close.
     * A null list is ignored.
     */
    private void notifyListData(List<Mission> list) {
        if (null == list) {
            return;
        }
        if (!list.isEmpty()) {
            list.removeIf(mission -> mission.getStatusFlag() == 4);
        }
        mDownloadListAdapter.submitList(list);
        if (list.isEmpty()) {
            if (status == 1) {
                status = 0;
            } else if (status == 3) {
                status = 2;
            }
            endFinish();
        }
    }

    /**
     * Completed and cancelled uploads are removed from the passed list in place before it is
     * submitted. An empty result clears the upload part of status, so the screen may close.
     */
    private void notifyListDataUpload(List<Mission> list) {
        if (null == list) {
            return;
        }
        if (!list.isEmpty()) {
            list.removeIf(mission -> mission.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_COMPLETED.getValue() ||
                    mission.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_CANCEL.getValue());
        }
        mUploadListAdapter.submitList(list);
        if (list.isEmpty()) {
            if (status == 2) {
                status = 0;
            } else if (status == 3) {
                status = 1;
            }
            endFinish();
        }
    }

    /**
     * 只需修改数据库
     */
    private void syncDownLoadDataInDb(final Mission mission) {
        // Runs on ExecutorsFactory's download executor. The row is looked up by the mission tag as
        // DownLoadPath, and unique() expects at most one match. A missing row is inserted and an
        // existing one updated; both write the camera MAC from AppConfig2, the save name, and a
        // pause flag of 1 for a manual pause or 0 otherwise. Exceptions are only logged.
        ExecutorsFactory.INSTANCE.executeDown(new Runnable() {
            @Override
            public void run() {
                try {
                    // 数据库需要异步修改
                    DaoSession daoSession = DbManager.getInstance().getDaoMaster().newSession();
                    DownLoadCompleteAllTaskDb downLoadCompleteAllTaskDb = daoSession.queryBuilder(DownLoadCompleteAllTaskDb.class).where(DownLoadCompleteAllTaskDbDao.Properties.DownLoadPath.eq(mission.getTag())).build().unique();

                    if (NullUtils.isNull(downLoadCompleteAllTaskDb)) {
                        downLoadCompleteAllTaskDb = new DownLoadCompleteAllTaskDb();
                        downLoadCompleteAllTaskDb.setDownLoadPath(mission.getTag());
                        downLoadCompleteAllTaskDb.setMacAddress(AppConfig2.CAMERA_MAC_ADDRESS);
                        downLoadCompleteAllTaskDb.setDownLoadFileName(mission.getSaveName());

                        UnitTest.logTemp(" 下载测试  手动暂停了的文件02  插入文件 " + mission.getTag());
                        if (mission.getRecordHandPause()) {
                            UnitTest.logTemp(" 下载测试  手动暂停了的文件  insert " + mission.getTag());
                            downLoadCompleteAllTaskDb.setPauseHand(1L);
                        } else {
                            downLoadCompleteAllTaskDb.setPauseHand(0L);
                        }
                        downLoadCompleteAllTaskDb.setDownLoadFileName(mission.getSaveName());
                        daoSession.insert(downLoadCompleteAllTaskDb);
                    } else {
                        downLoadCompleteAllTaskDb.setMacAddress(AppConfig2.CAMERA_MAC_ADDRESS);
                        downLoadCompleteAllTaskDb.setDownLoadPath(mission.getTag());
                        downLoadCompleteAllTaskDb.setDownLoadFileName(mission.getSaveName());
                        UnitTest.logTemp(" 下载测试  手动暂停了的文件02  更新文件 " + mission.getTag());
                        if (mission.getRecordHandPause()) {
                            UnitTest.logTemp(" 下载测试  手动暂停了的文件  update " + mission.getTag());
                            downLoadCompleteAllTaskDb.setPauseHand(1L);
                        } else {
                            downLoadCompleteAllTaskDb.setPauseHand(0L);
                        }

                        daoSession.update(downLoadCompleteAllTaskDb);
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
        });
    }

    /**
     * Only status 0 closes the screen, so a screen opened with status 3 stays until both lists
     * have emptied.
     */
    private void endFinish() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "upload endFinish() status=" + status);
        if (status == 0) {
            finish();
        }
    }

    /**
     * Points the shared RecyclerView at the chosen adapter, dims the other tab title to half
     * opacity and sets the matching empty text. The list is visible only once that adapter exists.
     * The upload tab takes its buttons from setStartAndStopStatus; the download tab hides
     * pause-all and sets its label from isShowDownloadStartAll.
     */
    private void setUploadTaskRcy(boolean showUploadTaskRcy) {
        // True为上传列表,False为下载列表
        byUpload.getAndSet(showUploadTaskRcy);
        if (showUploadTaskRcy) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "mUploadListAdapter = " + (mUploadListAdapter == null));
            activityDownloadListPageBinding.taskRcy.setAdapter(mUploadListAdapter);
            activityDownloadListPageBinding.downloadTitleTv.setAlpha(0.5f);
            activityDownloadListPageBinding.uploadTitleTv.setAlpha(1f);
            activityDownloadListPageBinding.emptyTv.setText(getString(R.string.activity_upload_list_empty));
            setTaskRcyStatus(mUploadListAdapter != null);
            setStartAndStopStatus();
            activityDownloadListPageBinding.taskRcy.scrollToPosition(0);
        } else {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "mDownloadListAdapter=" + (mDownloadListAdapter == null));
            activityDownloadListPageBinding.taskRcy.setAdapter(mDownloadListAdapter);
            activityDownloadListPageBinding.downloadTitleTv.setAlpha(1f);
            activityDownloadListPageBinding.uploadTitleTv.setAlpha(0.5f);
            activityDownloadListPageBinding.emptyTv.setText(getString(R.string.activity_download_list_empty));
            activityDownloadListPageBinding.handleUploadTv.setVisibility(View.GONE);
            setTaskRcyStatus(mDownloadListAdapter != null);
            if (isShowDownloadStartAll) {
                activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_all);
            } else {
                activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_stop);
            }
        }
    }

    /**
     * Label mapping: both flags give start-all plus the pause-all button; start only gives
     * start-all; stop only gives the stop label. With neither flag set, the label is left as it
     * was and pause-all is hidden.
     */
    private void setStartAndStopStatus() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "upload  isShowUploadStartAll=" + isShowUploadStartAll + "  ,isShowUploadStopAll=" + isShowUploadStopAll);
        if (isShowUploadStartAll && isShowUploadStopAll) {
            //同时有可开始和可暂停的任务
            activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_all);
            activityDownloadListPageBinding.handleUploadTv.setVisibility(View.VISIBLE);
        } else if (isShowUploadStartAll) {
            activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_all);
            activityDownloadListPageBinding.handleUploadTv.setVisibility(View.GONE);
        } else if (isShowUploadStopAll) {
            activityDownloadListPageBinding.handleTv.setText(R.string.activity_download_list_start_stop);
            activityDownloadListPageBinding.handleUploadTv.setVisibility(View.GONE);
        } else {
            activityDownloadListPageBinding.handleUploadTv.setVisibility(View.GONE);
        }
    }

    /**
     * Loading popup created lazily by showHandlePopLoading and reused for every later cancel.
     */
    private ModifyDeviceModePopupWindow handlePopLoading;

    /**
     * Always posts to the UI thread and does nothing if the popup is already showing. Otherwise it
     * shows the deleting text anchored on quickIv.
     */
    public void showHandlePopLoading() {
        runOnUiThread(() -> {
            if (handlePopLoading == null) {
                handlePopLoading = new ModifyDeviceModePopupWindow(this);
            }
            if (handlePopLoading.isShown()) {
                return;
            }
            handlePopLoading.changeShowStepContent(getString(R.string.activity_album_delete_loading_content));
            handlePopLoading.showPopupWindow(activityDownloadListPageBinding.quickIv);
        });
    }

    /**
     * The list and the empty placeholder are always toggled together, so exactly one of them is
     * visible.
     */
    private void setTaskRcyStatus(boolean showList) {
        if (showList) {
            activityDownloadListPageBinding.taskRcy.setVisibility(View.VISIBLE);
            activityDownloadListPageBinding.emptyCtl.setVisibility(View.GONE);
        } else {
            activityDownloadListPageBinding.taskRcy.setVisibility(View.GONE);
            activityDownloadListPageBinding.emptyCtl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives each built upload snapshot. The first call creates the adapter and switches to the
     * upload tab unless isUploadNotShow is set. Every call goes through notifyListDataUpload,
     * which filters the passed list in place.
     */
    public void uploadMissions(List<Mission> missions) {

        if (mUploadListAdapter == null) {
            mUploadListAdapter = new DownloadListAdapter2(com.pelbero.obsbot.start2.R.layout.activity_download_list_rcy_item, null);
            mUploadListAdapter.setDownloadAdapterContract(this);

            Logger.debug("111111", " upload Missions列表更新  8888 =" + missions + "\n" + (mUploadListAdapter == null));
            if (!isUploadNotShow.get()) {
                setUploadTaskRcy(true);
            }
            notifyListDataUpload(missions);
        } else {
            Logger.debug("111111", " upload Missions列表更新  7777 =" + missions);
            notifyListDataUpload(missions);
        }

        //缓存,去重
        for (Mission mission : missions) {
            if (!subStateListUpload.contains(mission)) {
                subStateListUpload.add(mission);
            }
        }
    }
}
