/*
 * Shows album media items one per page in a horizontal ViewPager2 and runs the action bar over the
 * shown item: quit, save, upload, star, info and delete. The item list comes from an
 * AlbumListDataManager observer into a copy-on-write list that the adapter shares. Page changes
 * set currentSelectMediaModel, and each icon's image and clickable state are derived from that
 * model. ViewModel observers toggle icon visibility and the sub-list selection state, and the
 * presenter does the deleting, saving, starring and sub-list queries. Bus and network observers
 * are registered in initData and removed again in onDestroy, and while a file deletion is reported
 * as running, touches and back presses are swallowed.
 */
package com.pelbero.obsbot.start.ui.album.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.state.NetworkStateManager;
import app.util2.AppConfig2;
import app.util2.AppContext;
import logging.Logger;
import eventbus.LiveEventBus;
import handler.MainThreadHandler;
import bus.EventBusHelper;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.OpenVideoPictureBean;
import com.pelbero.obsbot.start.entity.QuitToMainPageEvent;
import com.pelbero.obsbot.start.player.RemoManager;
import com.pelbero.obsbot.start.ui.ReConnectFragment;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumDetailAdapter;
import com.pelbero.obsbot.start.ui.album.entity.CloudUploadFilesBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.entity.QueryUploadTasksListResponseBean;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e;
import com.pelbero.obsbot.start.ui.album.entity.UploadPushBean;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailContract;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailEmptyContract;
import com.pelbero.obsbot.start.ui.album.other.AlbumDetailFragment2;
import com.pelbero.obsbot.start.ui.album.view.PhotoInfoPopWindow;
import com.pelbero.obsbot.start.ui.album.view.VideoInfoPopWindow;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDetailPresenter;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDetailViewModel;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumListDataManager;
import com.pelbero.obsbot.start.ui.download.ExecutorsFactory;
import com.pelbero.obsbot.start.ui.download.UploadService;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start.widget.NetPopWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumDetailPageBinding;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.solvevio.core.content.LiveStringBean;

import annotation.BindPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The screen is both the presenter's view, receiving delete, star, sub-list and loading-popup
 * callbacks, and the adapter's empty contract, receiving emptyCheck and deleteMediaSubFile.
 */
@BindPresenter(AlbumDetailPresenter.class)
public class AlbumDetailActivity extends LanguageBaseActivity<IAlbumDetailContract.View, AlbumDetailPresenter> implements IAlbumDetailContract.View, IAlbumDetailEmptyContract {
    /**
     * Assigned in contentView; every other method reads views through it, so contentView must have
     * run before any of them touch the UI.
     */
    private ActivityAlbumDetailPageBinding activityAlbumDetailPageBinding;

    /**
     * The same final instance is handed to the adapter on the first list emission, and later
     * emissions go through updateList with it. Copy-on-write means a loop over it, such as the one
     * in stateRestore, walks a snapshot even if the list changes meanwhile.
     */
    private final CopyOnWriteArrayList<MediaModel> albumList;
    private AlbumDetailViewModel mAlbumDetailViewModel;
    private AlbumDetailAdapter mAlbumDetailAdapter;

    /**
     * Starts as the model passed in the intent, then is replaced by onPageSelected and by list
     * refreshes. Most icon logic reads it without a null check, so it is expected to be set once
     * the pager has data.
     */
    private MediaModel currentSelectMediaModel;
    /**
     * Read from the intent with 0 as default. It keys the list observer's registration and removal
     * in AlbumListDataManager, and the value 2 is what isVideoPicture checks for.
     */
    private int albumType;
    private DefaultPopWindow quitPage;

    private ReConnectFragment reConnectFragment;
    private NetPopWindow disConnectWindow;
    private NetPopWindow memoryUnenoughPage;

    /**
     * Built and registered at most once in eventListener; onDestroy removes it with the same
     * albumType and clears it.
     */
    private Observer<CopyOnWriteArrayList<MediaModel>> observer;
    /**
     * Only the first list emission moves the pager to the item from the intent; later emissions
     * keep whatever page the user is on.
     */
    private boolean isFirstSync = true;
    private ModifyDeviceModePopupWindow handlePopLoading;
    /**
     * Mirrors the last ALBUM_FILE_DELETE_CHANGE message. While true, back presses and all touches
     * are dropped and hideHandlePopLoading leaves the popup up.
     */
    private boolean isFileDeleting;
    /**
     * Until the first onResume with a model clears it, onPageSelected skips
     * checkIsNeedOpenVideoPic, so the check on entry runs once from onResume rather than also from
     * the pager's first page selection.
     */
    private boolean firstSyncVideoPic=true;
    /**
     * Set by the adapter through deleteMediaSubFile; the next list emission is then skipped once
     * and the flag is cleared.
     */
    private boolean isDeteting=false;
    public AlbumDetailActivity() {
        this.albumList = new CopyOnWriteArrayList<>();
    }

    /**
     * Created lazily on first use; ViewModelProvider scoped to this activity hands back the same
     * instance for the activity's lifetime, so every caller shares one ViewModel.
     */
    private AlbumDetailViewModel getAlbumDetailViewModel() {
        if (mAlbumDetailViewModel == null) {
            mAlbumDetailViewModel = new ViewModelProvider(this).get(AlbumDetailViewModel.class);
        }
        return mAlbumDetailViewModel;
    }

    @Override
    public View contentView() {
        // The inflated root becomes the activity's content; the binding is kept for all later view
        // access.
        activityAlbumDetailPageBinding = ActivityAlbumDetailPageBinding.inflate(getLayoutInflater());
        return activityAlbumDetailPageBinding.getRoot();
    }

    @Override
    public void initData() {
        // Paired with RemoManager.restore and releasePlayer in onDestroy.
        RemoManager.INSTANCE.create();

        Intent intent = getIntent();
        // If the intent carries no model extra, currentSelectMediaModel stays null until the pager
        // selects a page.
        if (intent != null) {
            MediaModel mMediaModel = ((MediaModel) intent.getSerializableExtra(AppConfig2.DETAIL_MEDIA_MODEL));
            currentSelectMediaModel = mMediaModel;
            albumType = intent.getIntExtra("CONSTANTS_ALBUM_TYPE", 0);
        }
        // observeForever is not bound to the lifecycle, so every observer added here must be
        // removed in onDestroy or the activity stays referenced by the bus after it is gone.
        LiveEventBus.get().with("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).observeForever(kcpStateobserver);
        LiveEventBus.get().with("ALBUM_STATE_EVENT", LiveStringBean.class).observeForever(albumObserver);

        LiveEventBus.get().with("LIVE_BUS_EVENT_NEED_RESUME_KEY", Integer.class).observeForever(needResumeObserver);
        NetworkStateManager.getInstance().getConnected().observeForever(netStateobserver);
        LiveEventBus.get().with("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).observeForever(uploadStateobserver);
    }

    private final Observer<Boolean> netStateobserver = connected -> dealNetState(connected);
    /**
     * Only event 919005 reacts, by showing the notice from showCancelDownDialog; any other value
     * is ignored.
     */
    private final Observer<Integer> needResumeObserver = event -> {
        if (919005 == event.intValue()) {
            showCancelDownDialog();
        }
    };
    /**
     * File create and delete events carry the file name in msg and set that file's saved state to
     * true or false. The delete-change event carries "true" or another string, compared
     * case-insensitively, that becomes isFileDeleting.
     */
    Observer<LiveStringBean> albumObserver = bean -> {
        if (bean == null) {
            return;
        }
        String event = bean.getEventKey();
        //修改文件下载状态
        UnitTest.logTemp("文件操作  接收数据=" + bean);
        if ("ALBUM_CAMERA_FILE_CREATE".equalsIgnoreCase(event)) {
            notifyDownState(bean.getMsg(), true);
        } else if ("ALBUM_CAMERA_FILE_DELETE".equalsIgnoreCase(event)) {
            notifyDownState(bean.getMsg(), false);
        } else if ("ALBUM_FILE_DELETE_CHANGE".equalsIgnoreCase(event)) {
            //删除过程
            UnitTest.logTest("删除状态更新   接收到状态变更 =" + bean.getMsg());
            // The flag is updated before the hide call because hideHandlePopLoading refuses to
            // hide while isFileDeleting is true; the popup is hidden only on the change from true
            // to false.
            boolean oldState = isFileDeleting;
            isFileDeleting = "true".equalsIgnoreCase(bean.getMsg());
            if (oldState && !isFileDeleting) {
                hideHandlePopLoading();
            }
        }
    };

    private final Observer<Integer> uploadStateobserver = eventId -> dealUploadState(eventId);
    private final Observer<Integer> kcpStateobserver = eventId -> dealKcpState(eventId);


    /**
     * Used as the tag by the two-argument Logger.d calls in the lifecycle logging methods.
     */
    String TAG = "AlbumDetailActivity";


    /**
     * Event 310106 takes down both the reconnect fragment and the quit dialog; event 310191 shows
     * the reconnect fragment. Any other event is ignored.
     */
    private void dealKcpState(int eventId) {
        switch (eventId) {
            case 310106:
                Logger.v("999999999  状态回调事件 MESSAGE_KCP_STATE_VIDEO_RUNNING   eventId =" + eventId);
                hideConnect();
                hideDialog();
                break;
            case 310191:
                Logger.i("网络监测  ERROR_KCP_STATE_GETSPS_PPS_OUTTIMES_60  netConnect ");
                showConnect();
                break;
        }
    }

    /**
     * Posted 60000 ms after the reconnect fragment is shown; if hideConnect has not cancelled it
     * by then, the quit dialog appears.
     */
    private final Runnable reConnectOutTime = () -> {
        showDialog();
    };

    /**
     * Stops reconnect fragments from stacking. It is cleared when an added fragment is dismissed,
     * when the user confirms quitting, and when hideDialog runs while no reconnect fragment is
     * held. onWindowFocusChanged also sets it when it shows the quit dialog.
     */
    private final AtomicBoolean isShowReconnect = new AtomicBoolean(false);

    /**
     * The flag check stops a second fragment from being shown while one is pending. The fragment
     * is created lazily, and its back-key dismissal opens the Wi-Fi prompt.
     */
    public void showConnect() {
        Logger.i("网络监测  Activity  showConnect ");
        if (isShowReconnect.get()) {
            return;
        }
        isShowReconnect.getAndSet(true);
        if (reConnectFragment == null) {
            reConnectFragment = new ReConnectFragment();
            reConnectFragment.setKeyBackDismissListener(() -> {
                showConnectWiFiWindow(AlbumDetailActivity.this);
            });
        }
        if (isDestroyed()) {
            return;
        }
        Logger.d("网络监听 KCP notify showPlayDisConnect visible");
        // The allowing-state-loss variant lets the fragment be committed even after the activity
        // has saved its state.
        reConnectFragment.showAllowingStateLoss(getSupportFragmentManager(), "reconnect_tip");
        // Removing before posting keeps a single timeout pending and restarts the 60 second count
        // on each show.
        MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
        MainThreadHandler.getInstance().postDelayed(reConnectOutTime, 60000L);
    }

    /**
     * The popup and its listener are built once and reused. Confirm leaves for the main page;
     * cancel does nothing beyond the popup's own handling.
     */
    private void showConnectWiFiWindow(Context context) {
        if (disConnectWindow == null) {
            disConnectWindow = new NetPopWindow(context);
            disConnectWindow.setItemClickListener(new NetPopWindow.ItemClickListener() {
                @Override
                public void confirm() {
                    quitToMainPage();
                }

                @Override
                public void cancel() {

                }
            });
        }
        disConnectWindow.show(com.pelbero.obsbot.res.R.string.activity_quick_connect_title,
                com.pelbero.obsbot.res.R.string.activity_quick_connect_content,
                com.pelbero.obsbot.res.R.string.common_confirm,
                com.pelbero.obsbot.res.R.string.common_cancel, null);
    }

    /**
     * The error state is set on RemoManager before the event is posted and the activity finishes.
     */
    private void quitToMainPage() {
        RemoManager.INSTANCE.setErrorState(true);
        //返回到主界面
        EventBusHelper.post(new QuitToMainPageEvent());
        finish();
    }

    /**
     * The fragment is dismissed, dropped and the flag cleared only when it is added, so the next
     * showConnect builds a fresh fragment. The timeout is cancelled either way, and an open quit
     * dialog is dismissed on the UI thread.
     */
    public void hideConnect() {
        if (reConnectFragment != null) {
            Logger.d("KCP notify hidePlayDisConnect visible" + reConnectFragment.isVisible());
            Logger.d("KCP notify hidePlayDisConnect isAdded" + reConnectFragment.isAdded());
            if (reConnectFragment != null && reConnectFragment.isAdded()) {
                reConnectFragment.dismissAllowingStateLoss();
                reConnectFragment = null;
                isShowReconnect.getAndSet(false);
            }
        }
        MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
        if (quitPage != null && quitPage.isShowing()) {
            runOnUiThread(()->{
                quitPage.dismiss();
            });
        }
    }
    /**
     * Does nothing once the activity is destroyed or finishing. The popup is reused, but its
     * listener is replaced on every call; confirm clears the reconnect flag and quits to the main
     * page.
     */
    private void showDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (quitPage == null) {
            quitPage = new DefaultPopWindow(this);
        }
        quitPage.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                isShowReconnect.set(false);
                quitToMainPage();
            }
        });
        quitPage.showWithButtons(0, com.pelbero.obsbot.res.R.string.activity_upload_network,
                com.pelbero.obsbot.res.R.string.common_confirm,
                0, null);
    }


    /**
     * Dismisses the quit dialog only if it is showing.
     */
    private void hideDialog() {
        if (quitPage != null && quitPage.isShowing()) {
            quitPage.dismiss();
        }
        // The flag onWindowFocusChanged set with the quit dialog goes with it; a held reconnect
        // fragment keeps it set.
        isShowReconnect.set(reConnectFragment != null);
    }

    /**
     * Null values are ignored. Only a video page reacts, and only when its AlbumDetailFragment2 is
     * found: on connect the fragment resumes and the quit dialog is hidden; on disconnect the
     * fragment is told and the quit dialog is shown. Photo pages get neither.
     */
    private void dealNetState(Boolean state) {
        if (state == null) {
            return;
        }
        Logger.i("网络监测  dealNetState   state = " + state);
        if (state) {
            //网络态变化后，影响到的就是当时正在播放的
            if (currentSelectMediaModel != null && currentSelectMediaModel.isVideo()) {
                // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so
                // this lookup finds the page's fragment when the adapter uses the model's hashCode
                // as the item id.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(currentSelectMediaModel));
                if (fragment instanceof AlbumDetailFragment2) {
                    ((AlbumDetailFragment2) fragment).netConnect();
                    hideDialog();
                }
            }
        } else {
            if (currentSelectMediaModel != null && currentSelectMediaModel.isVideo()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(currentSelectMediaModel));
                if (fragment instanceof AlbumDetailFragment2) {
                    ((AlbumDetailFragment2) fragment).netDisconnect();
                    showDialog();
                }
            }
        }
    }

    /**
     * Only the completed event is handled. The file name in the pushed upload bean is compared
     * with the current model's path; on a match the sub-list or current model is marked uploaded
     * and the upload icon is disabled.
     */
    private void dealUploadState(int event) {
        Logger.d("upload AlbumDetailActivity  event =" + event);
        if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_COMPLETED.getValue()) {
            UploadPushBean uploadPushBean = CameraStatusManager.obtain().getUploadPushBean();
            if (currentSelectMediaModel.getPath().equals(uploadPushBean.getFile_name())) {
                //更新文件的状态
                notifyUploadState(uploadPushBean.getFile_name());
                modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_disable, false);
            }
        }
    }

    @Override
    public void initView() {
        // Keeps one page on each side of the current one alive, so the neighbouring fragments
        // exist when swiping starts.
        activityAlbumDetailPageBinding.albumListVp.setOffscreenPageLimit(1);

        activityAlbumDetailPageBinding.albumListVp.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // The transformer is given the pager itself; onPageSelected calls requestTransform to
        // re-apply it after each change.
        ViewPager2 rv = activityAlbumDetailPageBinding.albumListVp;
        rv.setPageTransformer(new ViewPageTransform(rv));
        //降低viewpage滑动轨迹
        reduceViewpagerTouchSlop();


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void eventListener() {
        // When shown, the collect icon depends on the mode: GONE in sub-list mode for a model with
        // pictures, INVISIBLE (still taking space) for album type 2 with pictures, and VISIBLE
        // otherwise. When hidden, all six icons become INVISIBLE.
        getAlbumDetailViewModel().addHandleViewObserver(this, visiable -> {
            if (visiable != null && visiable) {
                activityAlbumDetailPageBinding.quickIv.setVisibility(View.VISIBLE);
                activityAlbumDetailPageBinding.downloadIv.setVisibility(View.VISIBLE);

                if (currentSelectMediaModel.isHasPicture()) {
                    if (getAlbumDetailViewModel().getCurrentSubTag()) {
                        activityAlbumDetailPageBinding.collectIv.setVisibility(View.GONE);
                    } else {
                        if (isVideoPicture()) {
                            activityAlbumDetailPageBinding.collectIv.setVisibility(View.INVISIBLE);
                        } else {
                            activityAlbumDetailPageBinding.collectIv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    activityAlbumDetailPageBinding.collectIv.setVisibility(View.VISIBLE);
                }

                activityAlbumDetailPageBinding.infoIv.setVisibility(View.VISIBLE);
                activityAlbumDetailPageBinding.deleteIv.setVisibility(View.VISIBLE);
                activityAlbumDetailPageBinding.uploadIv.setVisibility(View.VISIBLE);
            } else {
                activityAlbumDetailPageBinding.quickIv.setVisibility(View.INVISIBLE);
                activityAlbumDetailPageBinding.downloadIv.setVisibility(View.INVISIBLE);
                activityAlbumDetailPageBinding.collectIv.setVisibility(View.INVISIBLE);
                activityAlbumDetailPageBinding.infoIv.setVisibility(View.INVISIBLE);
                activityAlbumDetailPageBinding.deleteIv.setVisibility(View.INVISIBLE);
                activityAlbumDetailPageBinding.uploadIv.setVisibility(View.INVISIBLE);
            }
        });

        // Acts only in sub-list mode. A null list disables all four action icons. Otherwise the
        // selected items are counted; saving is enabled if any selected item is not saved locally,
        // and uploading if any is neither marked uploaded nor reported by the cloud bean for its
        // uuid.
        getAlbumDetailViewModel().addSubListObserver(this, subList -> {
            if (getAlbumDetailViewModel().getCurrentSubTag()) {
                activityAlbumDetailPageBinding.collectIv.setVisibility(View.GONE);
                if (subList == null) {
                    modifyViewState(activityAlbumDetailPageBinding.deleteIv, R.drawable.btn_delete_disable, false);
                    modifyViewState(activityAlbumDetailPageBinding.downloadIv, R.drawable.btn_save_disable, false);
                    modifyViewState(activityAlbumDetailPageBinding.infoIv, R.drawable.btn_more_disable, false);
                    modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_disable, false);
                } else {
                    int selectCount = 0;
                    boolean checkHadFilesDown = false;
                    boolean checkHadFilesUpload = false;
                    boolean hadSelect = false;
                    for (MediaModel mediaModel : subList) {
                        if (mediaModel.isSubSelect()) {
                            Logger.d("upload 选择的上传列表 =" + mediaModel);
                            hadSelect = true;
                            selectCount++;
                            if (!mediaModel.isHadDownloadLocal()) {
                                checkHadFilesDown = true;
                            }
                            mediaModel.isHasPicture();
                            // The decision is written back to each selected item: 0 when it can
                            // still be uploaded, 1 when not, so later upload filtering sees the
                            // same answer.
                            boolean hoi = mediaModel.getUploadStatus() != 1 && !CameraStatusManager.obtain().getCloudUploadFilesBean().getShootStatus(mediaModel.getUuid());
                            if (hoi) {
                                mediaModel.setUploadStatus(0);
                                checkHadFilesUpload = true;
                            } else {
                                mediaModel.setUploadStatus(1);
                            }
                        }
                    }
                    if (hadSelect) {
                        modifyViewState(activityAlbumDetailPageBinding.deleteIv, R.drawable.btn_delete_normal, true);
                        if (checkHadFilesDown) {
                            modifyViewState(activityAlbumDetailPageBinding.downloadIv, R.drawable.btn_save_normal, true);
                        } else {
                            modifyViewState(activityAlbumDetailPageBinding.downloadIv, R.drawable.btn_saved_disable, false);
                        }
                        if (!checkHadFilesUpload) {
                            modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_disable, false);
                        } else {
                            modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_n, true);
                        }
                    } else {
                        modifyViewState(activityAlbumDetailPageBinding.deleteIv, R.drawable.btn_delete_disable, false);
                        modifyViewState(activityAlbumDetailPageBinding.downloadIv, R.drawable.btn_save_disable, false);
                        modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_disable, false);
                    }
                    // Info is enabled only for exactly one selected item. Example: two selected
                    // gives selectCount 2, so info is disabled; one selected enables it.
                    if (selectCount < 2 && selectCount != 0) {
                        modifyViewState(activityAlbumDetailPageBinding.infoIv, R.drawable.btn_more_normal, true);
                    } else {
                        modifyViewState(activityAlbumDetailPageBinding.infoIv, R.drawable.btn_more_disable, false);
                    }
                }
            }
        });

        // Opening shows the sub-list: a cached list is just synced into the fragment without
        // restoring, otherwise the selection is cleared and the presenter queries it. Closing
        // re-derives every icon from the current model.
        getAlbumDetailViewModel().addQueryTagActionObserver(this, openVideoPictureBean -> {
            UnitTest.logTemp("ViewPageTransform", " addQueryTagActionObserver ");
            if (openVideoPictureBean.isOpenVideoPicture()) {
                List<MediaModel> subList = getAlbumDetailViewModel().querySubList(openVideoPictureBean.getCurrentMediaModel().getPicturePath());
                if (subList != null) {
                    notifySubListResult(openVideoPictureBean.getCurrentMediaModel(), false);
                } else {
                    UnitTest.logTest(" 获取子列表 ");
                    //此时获取到这个子列表
                    openVideoPictureBean.getCurrentMediaModel().setSubSelect(false);
                    UnitTest.logTemp("ViewPageTransform", " querySubList ");
                    getMvpPresenter().querySubList(openVideoPictureBean.getCurrentMediaModel(), getAlbumDetailViewModel(), AlbumDetailActivity.this);
                }
                activityAlbumDetailPageBinding.collectIv.setVisibility(View.GONE);
            } else {
                // deleteIv's visibility stands for whether the action bar is shown, so the collect
                // icon stays INVISIBLE while the bar is hidden.
                if (activityAlbumDetailPageBinding.deleteIv.getVisibility() == View.VISIBLE) {
                    if (isVideoPicture()) {
                        activityAlbumDetailPageBinding.collectIv.setVisibility(View.INVISIBLE);
                    } else {
                        activityAlbumDetailPageBinding.collectIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    activityAlbumDetailPageBinding.collectIv.setVisibility(View.INVISIBLE);
                }

                modifyViewState(activityAlbumDetailPageBinding.deleteIv, R.drawable.btn_delete_normal, true);

                showDownIcon();
                if (currentSelectMediaModel.isStar()) {
                    modifyViewState(activityAlbumDetailPageBinding.collectIv, R.drawable.btn_collect_select, true);
                } else {
                    modifyViewState(activityAlbumDetailPageBinding.collectIv, R.drawable.btn_collect_normal, true);
                }
                showUploadIcon();
                modifyViewState(activityAlbumDetailPageBinding.infoIv, R.drawable.btn_more_normal, true);
            }
        });


        // The click listener is wrapped as an Observable so throttleFirst can drop repeats: taps
        // at 0, 0.4 and 1.2 seconds pass the first and the third. The model is read at tap time,
        // and AutoDispose ends the subscription at the lifecycle event matching the one it was
        // made in.
        Observable<MediaModel> downloadObservable = Observable.create(emitter -> activityAlbumDetailPageBinding.downloadIv.setOnClickListener(v -> {
            emitter.onNext(currentSelectMediaModel);
        }));
        ObservableSubscribeProxy<MediaModel> downloadProxy = (ObservableSubscribeProxy<MediaModel>) downloadObservable.throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        downloadProxy.subscribe((Consumer<MediaModel>) mediaModel -> {
            showDownloadConfirmWindow(mediaModel);
            resetDelayHide();
        });

        // Built the same way as the save button: one second throttling on the main thread, with
        // the model read at tap time.
        Observable<MediaModel> uploadObservable = Observable.create(emitter -> activityAlbumDetailPageBinding.uploadIv.setOnClickListener(v -> {
            emitter.onNext(currentSelectMediaModel);
        }));

        ObservableSubscribeProxy<MediaModel> uploadProxy = (ObservableSubscribeProxy<MediaModel>) uploadObservable.throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        uploadProxy.subscribe((Consumer<MediaModel>) mediaModel -> {
            showUploadConfirmWindow(mediaModel);
            resetDelayHide();
        });


        // The guard keeps a second observer from being registered if eventListener runs again.
        if (observer == null) {
            // 在这里定义当新的模块满足条件时候的操作
            observer = list -> {

                AlbumDetailAdapter mAlbumDetailAdapterInner = mAlbumDetailAdapter;
                // The first emission fills albumList, builds the adapter around that same list and
                // attaches it to the pager.
                if (mAlbumDetailAdapterInner == null) {
                    //展示首次数据内容
                    albumList.clear();
                    albumList.addAll(list);
                    mAlbumDetailAdapter = new AlbumDetailAdapter(getSupportFragmentManager(), getLifecycle(), albumList);
                    mAlbumDetailAdapter.setIAlbumDetailEmptyContract(this);
                    mAlbumDetailAdapter.setAlbumType(albumType);
                    //设置viewage数据内容是、
                    activityAlbumDetailPageBinding.albumListVp.setAdapter(mAlbumDetailAdapter);
                } else {
                    // A sub-file deletion skips exactly one emission, so the page does not change
                    // under the user during that deletion.
                    if(isDeteting){
                        isDeteting=false;
                        //子类文件删除过程中不再更新数据
                    }else {
                        //不同页面的刷新
                        mAlbumDetailAdapterInner.updateList(list, albumList);
                        // Returning here also skips the first-sync positioning below; an empty
                        // list is handled through the adapter's emptyCheck callback.
                        if(albumList.isEmpty()){
                            return;
                        }
                        // If the current page index is at or past the new list size, the page it stood
                        // on was removed from the end, so the last page is chosen. Example: five items with
                        // page 4 showing, the last is deleted, the list now has 4 items, so page 3
                        // is selected.
                        int destCount=activityAlbumDetailPageBinding.albumListVp.getCurrentItem();
                        if(destCount>=albumList.size()){
                            destCount=albumList.size()-1;
                        }
                        currentSelectMediaModel = albumList.get(destCount);
                    }

                }
                if (isFirstSync) {
                    isFirstSync = false;
                    //首次进来时需要刷新弹窗信息，后台更新数据之后，递增和减少数据，需要刷新对应的页面
                    //此时可以判断点击项如果刷新没有的情况下，设置进度0的情况下。
                    int locationIndex = list.indexOf(currentSelectMediaModel);
                    if (locationIndex < 0 || locationIndex > albumList.size()) {
                        locationIndex = 0;
                    }
                    activityAlbumDetailPageBinding.albumListVp.setCurrentItem(locationIndex, false);
                }
            };

            // Registered with this activity as lifecycle owner and keyed by albumType; onDestroy
            // removes it with the same key.
            AlbumListDataManager.obtain().addAlbumNoHeadListObservable(albumType, this, observer);
        }

        //退出按钮
        activityAlbumDetailPageBinding.quickIv.setOnClickListener(v -> {
            finish();
        });

        //初始化第一次在不滑动的清空下，并无法更新选择的状态，所以设置初始索引条件
        activityAlbumDetailPageBinding.albumListVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                UnitTest.logTemp("ViewPageTransform", " 生命周期Fragment  元素切换  =" + position);
                RemoManager.INSTANCE.setCurrentPageIndex(position);
                activityAlbumDetailPageBinding.albumListVp.requestTransform();
                if (albumList.size() > 0) {
                    if (position < albumList.size()) {
                        currentSelectMediaModel = albumList.get(position);
                        if (firstSyncVideoPic == false) {
                            //并且当为视频子类时，查询开启
                            UnitTest.logTemp("ViewPageTransform", " 更新状态 111 ");
                            checkIsNeedOpenVideoPic(currentSelectMediaModel);
                        }
                        syncStarState();
                    }
                }
            }
        });

        // Ignored while no item is current.
        activityAlbumDetailPageBinding.deleteIv.setOnClickListener(v -> {
            if (currentSelectMediaModel != null) {
                showDeletePopWindow(currentSelectMediaModel);
                resetDelayHide();
            }
        });

        // In sub-list mode the first selected sub item is shown, and nothing opens when none is
        // selected. Otherwise the current item itself is shown.
        activityAlbumDetailPageBinding.infoIv.setOnClickListener(v -> {
            if (currentSelectMediaModel.isHasPicture()
            ) {
                boolean list = getAlbumDetailViewModel().getCurrentSubTag();
                if (list) {
                    List<MediaModel> models = getAlbumDetailViewModel().querySubList(currentSelectMediaModel.getPicturePath());
                    if (models != null) {
                        for (MediaModel model : models) {
                            if (model.isSubSelect()) {
                                showFileDetail(model);
                                return;
                            }
                        }
                    }
                } else {
                    showFileDetail(currentSelectMediaModel);
                }
            } else {
                showFileDetail(currentSelectMediaModel);
            }
        });

        // The presenter toggles the star; the result comes back through notifyUpdateChange, which
        // redraws the collect icon.
        activityAlbumDetailPageBinding.collectIv.setOnClickListener(v -> {
            resetDelayHide();
            MediaModel pictureModel = currentSelectMediaModel;
            getMvpPresenter().addOrCancelStar(pictureModel);
        });

    }

    /**
     * Each time focus returns while the connected value is not TRUE (null counts as disconnected),
     * the quit dialog is shown and the reconnect flag is set, so showConnect will not add a
     * fragment on top of it until hideDialog hides it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        UnitTest.logTemp("生命周期监测AlbumDetailActivity  onWindowFocusChanged hasFocus=" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !Boolean.TRUE.equals(NetworkStateManager.mInstance.getConnected().getValue())) {
            isShowReconnect.getAndSet(true);
            showDialog();
        }
    }

    @Override
    public void onDestroy() {
        UnitTest.logTemp("生命周期监测AlbumDetailActivity  ondestory ");
        hideHandlePopLoading();
        stateRestore();
        if (observer != null) {
            AlbumListDataManager.obtain().removeAlbumNoHeadListObservable(albumType, observer);
            observer = null;
        }
        RemoManager.INSTANCE.restore();
        AlbumListDataManager.obtain().stateRestore(albumType);
        ExecutorsFactory.INSTANCE.executePlayer(RemoManager.INSTANCE::releasePlayer);
        LiveEventBus.get().with("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).removeObserver(kcpStateobserver);
        LiveEventBus.get().with("ALBUM_STATE_EVENT", LiveStringBean.class).removeObserver(albumObserver);
        NetworkStateManager.getInstance().getConnected().removeObserver(netStateobserver);
        LiveEventBus.get().with("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).removeObserver(uploadStateobserver);
        LiveEventBus.get().with("LIVE_BUS_EVENT_NEED_RESUME_KEY", Integer.class).removeObserver(needResumeObserver);
        super.onDestroy();
    }

    /**
     * The tag depends on hashCode, so a model whose hash changes after its page is created will no
     * longer find its fragment.
     */
    private String getFragTag(@NonNull MediaModel model) {
        return "f" + model.hashCode();
    }

    /**
     * The popup is anchored at the info icon and the action icons are hidden while it is up. On
     * dismiss they come back only for non-video items.
     */
    private void showFileDetail(MediaModel mediaModel) {
        if (mediaModel.isVideo()) {
            VideoInfoPopWindow videoInfoPopWindow = new VideoInfoPopWindow(this, mediaModel);
            videoInfoPopWindow.setDismissListener(() -> {
                if (!mediaModel.isVideo()) {
                    hideOrShowActionView(View.VISIBLE);
                }

            });
            videoInfoPopWindow.showPopupWindow(activityAlbumDetailPageBinding.infoIv);
            hideOrShowActionView(View.INVISIBLE);
        } else {
            PhotoInfoPopWindow photoInfoPopWindow = new PhotoInfoPopWindow(this, mediaModel);
            photoInfoPopWindow.setDismissListener(() -> {
                if (!mediaModel.isVideo()) {
                    hideOrShowActionView(View.VISIBLE);
                }

            });
            photoInfoPopWindow.showPopupWindow(activityAlbumDetailPageBinding.infoIv);
            hideOrShowActionView(View.INVISIBLE);
        }
    }

    /**
     * In sub-list mode a model with pictures keeps the collect icon GONE whatever visibility is
     * asked for.
     */
    private void hideOrShowActionView(int visiable) {
        activityAlbumDetailPageBinding.infoIv.setVisibility(visiable);
        activityAlbumDetailPageBinding.downloadIv.setVisibility(visiable);
        if (!getAlbumDetailViewModel().getCurrentSubTag()) {
            activityAlbumDetailPageBinding.collectIv.setVisibility(visiable);
        } else {
            if (currentSelectMediaModel.isHasPicture()) {
                activityAlbumDetailPageBinding.collectIv.setVisibility(View.GONE);
            } else {
                activityAlbumDetailPageBinding.collectIv.setVisibility(visiable);
            }
        }
        activityAlbumDetailPageBinding.deleteIv.setVisibility(visiable);
        activityAlbumDetailPageBinding.uploadIv.setVisibility(visiable);
    }

    /**
     * The confirm popup is built on the main thread, and the current page's fragment is put in its
     * delete pause state while the popup is open. Cancel lifts that state; confirm passes the
     * model, its sub-list, the sub-list mode and isVideoPicture to the presenter.
     */
    private void showDeletePopWindow(MediaModel model) {

        Observable<MediaModel> deleteObservable = Observable.just(model);
        ObservableSubscribeProxy<MediaModel> deleteProxy = (ObservableSubscribeProxy<MediaModel>) deleteObservable.throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        deleteProxy.subscribe((Consumer<MediaModel>) mediaModel -> {
            DefaultPopWindow window = new DefaultPopWindow(AlbumDetailActivity.this);
            window.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    getMvpPresenter().deleteSelectMediaModel(mediaModel, getAlbumDetailViewModel().querySubList(mediaModel.getPicturePath()), getAlbumDetailViewModel().getCurrentSubTag(), isVideoPicture());

                }

                @Override
                public void cancel() {
                    AlbumDetailFragment2 fragment = getCurrentFragment(mediaModel);
                    if (fragment != null) {
                        fragment.showDeletePauseStatus(false);
                    }
                }
            });
            window.showWithButtons(0, com.pelbero.obsbot.res.R.string.activity_album_delete_content, com.pelbero.obsbot.res.R.string.common_delete, com.pelbero.obsbot.res.R.string.common_cancel, null);
            // getCurrentFragment gives null unless this model is still the current one, so no
            // pause state is set for an item the user has swiped away from.
            AlbumDetailFragment2 fragment = getCurrentFragment(mediaModel);
            if (fragment != null) {
                fragment.showDeletePauseStatus(true);
            }
        });
    }

    /**
     * The presenter receives the model, its sub-list (null when none is cached) and the sub-list
     * mode, and decides what to save.
     */
    private void showDownloadConfirmWindow(MediaModel model) {
        getMvpPresenter().handleDownload(model, getAlbumDetailViewModel().querySubList(model.getPicturePath()), true, getAlbumDetailViewModel().getCurrentSubTag());
    }

    /**
     * With no sub-list the model alone is queued. In sub-list mode only selected items not marked
     * uploaded and not reported by the cloud bean are queued. Otherwise eligible paths are
     * collected but the whole sub-list is registered. Example: three sub items, one with status 1,
     * gives two paths.
     */
    private void showUploadConfirmWindow(MediaModel model) {
        QueryUploadTasksListResponseBean bean = CameraStatusManager.obtain().getQueryUploadTasksListResponseBean();
        CloudUploadFilesBean cloudUploadFilesBean = CameraStatusManager.obtain().getCloudUploadFilesBean();
        List<MediaModel> subList = getAlbumDetailViewModel().querySubList(model.getPicturePath());
        ArrayList<String> filesPath = new ArrayList<>();
        if (subList == null || subList.isEmpty()) {
            filesPath.add(model.getPath());
            bean.addUploadMediaModel(model);
        } else {
            //子列表中选中的文件
            if (getAlbumDetailViewModel().getCurrentSubTag()) {
                for (MediaModel item : subList) {
                    if (item.isSubSelect() && item.getUploadStatus() != 1 && !cloudUploadFilesBean.getShootStatus(item.getUuid())) {
                        filesPath.add(item.getPath());
                        bean.addUploadMediaModel(item);
                    }
                }
            } else {
                subList.forEach(e -> {
                    if (e.getUploadStatus() != 1 && !cloudUploadFilesBean.getShootStatus(e.getUuid())) {
                        filesPath.add(e.getPath());
                    }
                });
                bean.addUploadMediaModels((ArrayList<MediaModel>) subList);
            }
        }
        // The upload service receives only the collected file paths; the registered models are
        // kept in the shared task bean.
        UploadService.Companion.startUploadService(AppContext.getContext(), filesPath, true, false);
    }


    /**
     * Only the current model can yield a fragment, looked up through its "f" plus hashCode tag.
     */
    private AlbumDetailFragment2 getCurrentFragment(MediaModel model) {
        if (model.equals(currentSelectMediaModel)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(model));
            if (fragment instanceof AlbumDetailFragment2) {
                AlbumDetailFragment2 albumDetailFragment2 = ((AlbumDetailFragment2) fragment);
                return albumDetailFragment2;
            }
        }
        return null;
    }

    /**
     * A model without pictures gets every icon enabled and shown. One with pictures outside
     * sub-list mode gets only its star, upload and collect visibility updated. In sub-list mode
     * nothing changes here, since the sub-list observer owns the icons then.
     */
    private void syncStarState() {
        if (!currentSelectMediaModel.isHasPicture()) {
            modifyViewState(activityAlbumDetailPageBinding.deleteIv, R.drawable.btn_delete_normal, true);
            showDownIcon();
            modifyViewState(activityAlbumDetailPageBinding.infoIv, R.drawable.btn_more_normal, true);
            activityAlbumDetailPageBinding.infoIv.setVisibility(View.VISIBLE);
            activityAlbumDetailPageBinding.downloadIv.setVisibility(View.VISIBLE);
            activityAlbumDetailPageBinding.deleteIv.setVisibility(View.VISIBLE);
            activityAlbumDetailPageBinding.collectIv.setVisibility(View.VISIBLE);

            if (currentSelectMediaModel.isStar()) {
                modifyViewState(activityAlbumDetailPageBinding.collectIv, R.drawable.btn_collect_select, true);
            } else {
                modifyViewState(activityAlbumDetailPageBinding.collectIv, R.drawable.btn_collect_normal, true);
            }
            showUploadIcon();
        } else {
            if (!getAlbumDetailViewModel().getCurrentSubTag()) {
                if (currentSelectMediaModel.isStar()) {
                    modifyViewState(activityAlbumDetailPageBinding.collectIv, R.drawable.btn_collect_select, true);
                } else {
                    modifyViewState(activityAlbumDetailPageBinding.collectIv, R.drawable.btn_collect_normal, true);
                }
                if (currentSelectMediaModel.getUploadStatus() == 1) {
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "getCurrentSubTag : " + currentSelectMediaModel.getUuid() + "   getUploadStatus() == 1");
                    modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_disable, false);
                } else {
                    modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_n, true);
                }

                if (isVideoPicture()) {
                    activityAlbumDetailPageBinding.collectIv.setVisibility(View.INVISIBLE);
                } else {
                    activityAlbumDetailPageBinding.collectIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An item already saved locally shows the saved image and cannot be tapped.
     */
    private void showDownIcon() {
        if (currentSelectMediaModel.isHadDownloadLocal()) {
            modifyViewState(activityAlbumDetailPageBinding.downloadIv, R.drawable.btn_saved_disable, false);
        } else {
            modifyViewState(activityAlbumDetailPageBinding.downloadIv, R.drawable.btn_save_normal, true);
        }
    }

    /**
     * Upload status 1 marks the item as uploaded, so the icon is disabled.
     */
    private void showUploadIcon() {
        if (currentSelectMediaModel.getUploadStatus() == 1) {
            modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_disable, false);
        } else {
            modifyViewState(activityAlbumDetailPageBinding.uploadIv, R.drawable.btn_upload_n, true);
        }
    }


    /**
     * setClickable(false) stops the view from handling taps, but setOnClickListener sets it
     * clickable again, so a listener added after this call re-enables the icon.
     */
    private void modifyViewState(ImageView view, int res, boolean canClick) {
        view.setImageResource(res);
        view.setClickable(canClick);
    }

    @Override
    public void notifyUpdateChange(MediaModel model) {
        syncStarState();
    }

    @Override
    public void notifyDeleteResult(MediaModel model) {
        //更新子页面
        if (model.isHasPicture()) {
            if (mAlbumDetailAdapter.getItemCount() > 0) {
                runOnUiThread(() -> {
                    notifyDeleteResultInner(model);
                });
            }
        }
    }

    private void notifyDeleteResultInner(MediaModel model) {
        notifySubList(true, model);
    }

    /**
     * Reaches the fragment only when the model is still current, then lets it resync its sub-list.
     */
    private void notifySubList(boolean needRestore, MediaModel model) {
        UnitTest.logTest(" notifySubList ");
        if (model.equals(currentSelectMediaModel)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(model));
            if (fragment instanceof AlbumDetailFragment2) {
                AlbumDetailFragment2 albumDetailFragment2 = ((AlbumDetailFragment2) fragment);
                albumDetailFragment2.syncSubList(needRestore);
            }
        }
    }

    @Override
    public void notifySubListResult(MediaModel model, boolean needRestore) {
        notifySubList(false, model);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(TAG, "生命周期监测AlbumDetailActivity  onConfigurationChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTest.logTest("生命周期监测AlbumDetailActivity  onCreate");
    }


    /**
     * The step text is changed only while the popup reports shown.
     */
    @Override
    public void modifyHandlePopContent(String step) {
        // Posted to the UI thread because the presenter may report steps from a background thread.
        runOnUiThread(() -> {
            if (handlePopLoading != null) {
                if (handlePopLoading.isShown()) {
                    handlePopLoading.changeShowStepContent(step);
                }
            }
        });
    }

    @Override
    public void showHandlePopLoading() {
        runOnUiThread(() -> {
            if (handlePopLoading == null) {
                handlePopLoading = new ModifyDeviceModePopupWindow(this);
            }
            if (!handlePopLoading.isShown()) {
                handlePopLoading.showPopupWindow(activityAlbumDetailPageBinding.quickIv);
            }
        });
    }

    @Override
    public void hideHandlePopLoading() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (handlePopLoading != null) {
                if (handlePopLoading.isShown() && !isFileDeleting) {
                    handlePopLoading.onDismiss();
                }
            }
        } else {
            runOnUiThread(() -> {
                if (handlePopLoading != null) {
                    if (handlePopLoading.isShown() && !isFileDeleting) {
                        handlePopLoading.onDismiss();
                    }
                }
            });
        }

    }

    /**
     * Each item restores its own state; an empty list does nothing.
     */
    public void stateRestore() {
        if (albumList != null && albumList.size() > 0) {
            for (MediaModel item : albumList) {
                item.stateRestore();
            }
        }
    }


    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
        UnitTest.logTest("生命周期监测AlbumDetailActivity  onStateNotSaved");
    }

    @Override
    public void onStart() {
        super.onStart();
        UnitTest.logTest("生命周期监测AlbumDetailActivity  onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        UnitTest.logTest("生命周期监测AlbumDetailActivity  onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        UnitTest.logTest("生命周期监测AlbumDetailActivity  onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        UnitTest.logTest("生命周期监测AlbumDetailActivity  onResume");
        if (firstSyncVideoPic && currentSelectMediaModel != null) {
            firstSyncVideoPic = false;
            //设置子类数据条件，开启选择状态
            //判断是否子类时视频条件
            UnitTest.logTemp("ViewPageTransform", " 更新状态 222 ");
            checkIsNeedOpenVideoPic(currentSelectMediaModel);
        }
    }

    /**
     * Only video items with pictures qualify. In full-screen mode the current fragment is switched
     * to full mode; otherwise an open request goes to the ViewModel, which the query-tag observer
     * in eventListener picks up.
     */
    private void checkIsNeedOpenVideoPic(MediaModel currentSelectMediaModel) {
        UnitTest.logTemp("ViewPageTransform", " 展开状态的 hashcode =" + currentSelectMediaModel.hashCode());
        if (currentSelectMediaModel.isVideo()) {
            if (currentSelectMediaModel.isHasPicture()) {
                if (isScreenFullMode(currentSelectMediaModel)) {
                    AlbumDetailFragment2 fragment2 = getCurrentFragment(currentSelectMediaModel);
                    if (fragment2 != null) {
                        UnitTest.logTemp("ViewPageTransform", " setFullMode ");
                        fragment2.setFullMode(true);
                    }
                } else {
                    UnitTest.logTemp("ViewPageTransform", " checkIsNeedOpenVideoPic ");

                    getAlbumDetailViewModel().updateQueryActionTag(new OpenVideoPictureBean(currentSelectMediaModel, true));

                }
            }
        }
    }

    @Override
    public void onPresenterSaveInstanceState(Bundle outState) {
        super.onPresenterSaveInstanceState(outState);
        Logger.d(TAG, "生命周期监测AlbumDetailActivity  onPresenterSaveInstanceState");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d(TAG, "生命周期监测AlbumDetailActivity    onSaveInstanceState");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.d(TAG, "生命周期监测AlbumDetailActivity  onSaveInstanceState");
    }


    /**
     * Names are compared case-insensitively and only the first matching sub item is changed. The
     * fragment is then told to refresh, and the current model itself is updated only outside
     * sub-list mode when its own name matches.
     */
    private void notifyDownState(String fileName, boolean downLoadLocal) {

        if (currentSelectMediaModel == null) {
            return;
        }
        List<MediaModel> mediaModelList = getAlbumDetailViewModel().querySubList(currentSelectMediaModel.getPicturePath());
        if (mediaModelList != null && !mediaModelList.isEmpty()) {
            UnitTest.logTemp("文件操作状态更新 子类文件fileName =" + mediaModelList.size());
            for (MediaModel model : mediaModelList) {
                if (fileName.equalsIgnoreCase(model.getName())) {
                    UnitTest.logTemp("文件操作  fileName =" + model.getName());
                    model.setHadDownloadLocal(downLoadLocal);
                    break;
                }
            }
        }
        notifyDownState();
        if (!getAlbumDetailViewModel().getCurrentSubTag() && fileName.equalsIgnoreCase(currentSelectMediaModel.getName())) {
            currentSelectMediaModel.setHadDownloadLocal(downLoadLocal);
            showDownIcon();
        }
    }

    /**
     * Only video pages have a fragment to refresh.
     */
    private void notifyDownState() {
        if (currentSelectMediaModel == null || !currentSelectMediaModel.isVideo()) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(currentSelectMediaModel));
        if (fragment instanceof AlbumDetailFragment2) {
            ((AlbumDetailFragment2) fragment).selectFile();
        }
    }

    /**
     * Follows the same path as notifyDownState but sets upload status 1 on the first matching sub
     * item, or on the current model outside sub-list mode.
     */
    private void notifyUploadState(String fileName) {

        if (currentSelectMediaModel == null) {
            return;
        }
        List<MediaModel> mediaModelList = getAlbumDetailViewModel().querySubList(currentSelectMediaModel.getPicturePath());

        if (mediaModelList != null && !mediaModelList.isEmpty()) {
            UnitTest.logTemp("文件操作状态更新 子类文件fileName =" + mediaModelList.size());

            for (MediaModel model : mediaModelList) {
                if (fileName.equalsIgnoreCase(model.getName())) {
                    UnitTest.logTemp("文件操作  fileName =" + model.getName());
                    model.setUploadStatus(1);
                    break;
                }
            }
        }
        notifyDownState();


        if (!getAlbumDetailViewModel().getCurrentSubTag() && fileName.equalsIgnoreCase(currentSelectMediaModel.getName())) {
            currentSelectMediaModel.setUploadStatus(1);
            showDownIcon();
        }
    }

    /**
     * True only for album type 2 when the current item has pictures; a null current item gives
     * false.
     */
    private boolean isVideoPicture() {
        if (albumType == 2) {
            if (currentSelectMediaModel != null) {
                if (currentSelectMediaModel.isHasPicture()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 延时隐藏的东西
     */
    private void resetDelayHide() {
        if (currentSelectMediaModel == null || !currentSelectMediaModel.isVideo()) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(currentSelectMediaModel));
        if (fragment instanceof AlbumDetailFragment2) {
            ((AlbumDetailFragment2) fragment).delayHideView();
        }
    }

    /**
     * 隐藏信息视图
     */
    private void hideShowInfoHide() {
        if (currentSelectMediaModel == null || !currentSelectMediaModel.isVideo()) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragTag(currentSelectMediaModel));
        if (fragment instanceof AlbumDetailFragment2) {
            ((AlbumDetailFragment2) fragment).hideInfoViewShow();
        }
    }

    /**
     * Skipped once the activity is destroyed or finishing, and not shown twice while already up.
     * The popup is kept and its listener replaced on each call.
     */
    private void showCancelDownDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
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

        memoryUnenoughPage.show(com.pelbero.obsbot.res.R.string.down_file_unenough_memory_tilte, com.pelbero.obsbot.res.R.string.down_file_unenough_memory_message,
                com.pelbero.obsbot.res.R.string.common_confirm,
                0, null);

    }

    /**
     * Dismisses the notice only when it has been created and is showing.
     */
    private void hideCancelDownDialog() {
        if (memoryUnenoughPage != null && memoryUnenoughPage.isShown()) {
            memoryUnenoughPage.onDismiss();
        }
    }

    /**
     * 降低viewpage滑动的速度
     */
    public void reduceViewpagerTouchSlop() {
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(activityAlbumDetailPageBinding.albumListVp);
            // 得到touchSlop的字段
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            // 获取原来的值
            Object touchSlopObject = touchSlopField.get(recyclerView);
            // 判空
            if (null != touchSlopObject) {
                // 获取最小可滑动距离的原始值
                int touchSlop = (int) touchSlopObject;
                // 修改为原始距离的七倍
                touchSlopField.set(recyclerView, touchSlop * 7);
            }
        } catch (Exception e) {
            Logger.d("reduceViewpagerTouchSlop e=" + e);
        }
    }

    @Override
    public void onBackPressed() {
        if (isFileDeleting) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key during a deletion, so it never reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFileDeleting) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false before super means no view in the window receives the touch while a
        // deletion runs.
        if (isFileDeleting) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Makes sure finish runs only once, even if the adapter reports an empty list several times.
     */
    boolean hadCallFinish = false;

    @Override
    public void emptyCheck(boolean isEmpty) {
        if (isEmpty) {
            if (!hadCallFinish) {
                hadCallFinish = true;
                finish();
            }
        }
    }

    @Override
    public void deleteMediaSubFile() {
        isDeteting=true;
    }

    public boolean isScreenFullMode(MediaModel model) {
        // A null model counts as not in full-screen mode.
        if (model != null) {
            return model.isScreenFullMode();
        }
        return false;
    }
}
