/*
 * Runs the main camera screen: it builds view models, presenters and helpers on the preview
 * layout, sets up rendering on a GLES texture view, and reacts to camera, live-push and event-bus
 * messages. contentView() must run before initData(), which creates what eventListener() and the
 * later callbacks use. The record button leads either to local recording or to live streaming,
 * which the camera pushes in STA mode (stopDeviceLive) or the phone pushes through LivePushControl
 * (realStopLivePush). AI box pushes, preset picks and touches all feed CutViewHelper, which shares
 * currentOutPutRectF with this class. Most lifecycle work runs only when onCreateNew is false.
 */
package com.pelbero.obsbot.start.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.base.StatusCameraManager;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.smart.remocontract.entity.ai.ActivePresetEvent;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiBoxPush;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BatteryStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.events.BindRouterEvent;
import com.pelbero.obsbot.smart.remocontract.events.CameraBigPushEvent;
import com.pelbero.obsbot.smart.remocontract.events.CheckUpdateResult;
import com.pelbero.obsbot.smart.remocontract.events.NotifyPushTargetInEvent;
import com.pelbero.obsbot.smart.remocontract.events.NotifyPushViewInfoEvent;
import com.pelbero.obsbot.smart.remocontract.events.SelectOrCancelPeopleEvent;
import com.pelbero.obsbot.smart.remocontract.events.UpdatePresetThumbnailEvent;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.PresetCutEvent;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.firmware.Quit2MainEvent;
import com.pelbero.obsbot.start.biz.mlvb.GenerateTestUserSig;
import com.pelbero.obsbot.start.biz.mlvb.LiveCodeTip;
import com.pelbero.obsbot.start.biz.mlvb.LivePushControl;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnect;
import com.pelbero.obsbot.start.contract.ICameraContract;
import com.pelbero.obsbot.start.datasync.CameraSRTDataSyncManager;
import com.pelbero.obsbot.start.datasync.PresetDataSyncManager;
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager;
import com.pelbero.obsbot.start.entity.PcmVoiceLevel;
import com.pelbero.obsbot.start.entity.PresetHandleBean;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.entity.QuitToMainPageEvent;
import com.pelbero.obsbot.start.entity.SaveLastConnectBean;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.BlueSleepPresenter;
import com.pelbero.obsbot.start.presenter.CameraGuidePresenter;
import com.pelbero.obsbot.start.presenter.CameraNetworkPresenter;
import com.pelbero.obsbot.start.presenter.CameraPresenter;
import com.pelbero.obsbot.start.presenter.CreateNewRtmpPresenter;
import com.pelbero.obsbot.start.presenter.CutViewHelper;
import com.pelbero.obsbot.start.presenter.DeviceLivePresenter;
import com.pelbero.obsbot.start.presenter.HandleBottomPresenter;
import com.pelbero.obsbot.start.presenter.NdiActivePresenter;
import com.pelbero.obsbot.start.presenter.NineDivisionLinePresenter;
import com.pelbero.obsbot.start.presenter.SdStateCheckPresenter;
import com.pelbero.obsbot.start.presenter.UpgradeFirmwarePresenter;
import com.pelbero.obsbot.start.ui.ai.ModifyPresetPositionFragment;
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity;
import com.pelbero.obsbot.start.ui.album.other.PlayerStateManager;
import com.pelbero.obsbot.start.ui.camera_iq.CameraIqSetFragment;
import com.pelbero.obsbot.start.ui.cutview.CutArea;
import com.pelbero.obsbot.start.ui.event_tip.EventTipHelper;
import com.pelbero.obsbot.start.ui.guide.GuideWebActivity;
import com.pelbero.obsbot.start.ui.presetcontrol.NinePageFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiTools;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveNetDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeManager;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.AiSetViewModel;
import com.pelbero.obsbot.start.viewMode.CameraFocusViewModel;
import com.pelbero.obsbot.start.viewMode.CameraModelViewMode;
import com.pelbero.obsbot.start.viewMode.LivePushViewModel;
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;
import com.pelbero.obsbot.start.viewMode.PresetControlViewModel;
import com.pelbero.obsbot.start.viewMode.PresetPositionViewModel;
import com.pelbero.obsbot.start.viewMode.PresetViewModel;
import com.pelbero.obsbot.start.viewMode.ReconnectViewMode;
import com.pelbero.obsbot.start.viewMode.ResetFactoryViewModel;
import com.pelbero.obsbot.start.viewMode.ShowAllEventTipViewModel;
import com.pelbero.obsbot.start.widget.LiveEndPowWindow;
import com.pelbero.obsbot.start.widget.LiveUrlSameWindow;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start.widget.NetPopWindow;
import com.pelbero.obsbot.start.widget.NormalSettingPopWindow;
import com.pelbero.obsbot.start.widget.SRTManager;
import com.pelbero.obsbot.start.widget.VoiceSettingPowWindow;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;
import com.solvevio.core.content.LiveStringBean;

import app.config.PreferenceStore;
import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import app.util2.AppConfig2;
import app.util2.DeviceInfo;
import app.util2.NetworkUtils;

import logging.Logger;
import web.WebUrlHelper;
import eventbus.LiveEventBus;
import annotation.BindPresenter;
import toast.ToastUtils;
import handler.MainThreadHandler;
import subscribe.EventSubscribe;
import bus.EventBusHelper;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic CameraPresenter parameter is the type getMvpPresenter() returns; initData adds that
 * presenter as a lifecycle observer and onDestroy removes it again.
 */
@BindPresenter(value = CameraPresenter.class)
public class CameraActivity extends LanguageBaseActivity<ICameraContract.View, CameraPresenter> implements ICameraContract.View, RecordViewHelper.StopLiveListener {

    /**
     * Set in contentView(); every view access goes through it, so nothing that touches views may
     * run before contentView().
     */
    private ActivityCameraMainBinding activityCameraMainBinding;
    public NinePageFragment ninePageFragment;
    /**
     * Holds the last accepted AI output box in normalized 0..1 coordinates. Every edge starts at
     * -1, so the first AI push can never look unchanged. initData passes this same instance to
     * CutViewHelper, and receiveAiBoxPush overwrites it after each accepted push.
     */
    private final RectF currentOutPutRectF = new RectF(-1, -1, -1, -1);
    private DefaultPopWindow pushErrorWindow;

    private DefaultPopWindow userIdDifferentWindow;
    private DefaultPopWindow stopLivePow;
    private DefaultPopWindow quitPage;
    private LiveEndPowWindow liveEndPowWindow;
    /**
     * Built in initData. onStart, onStop, handleRecord and the stop-live paths call it without a
     * null check, so they need initData to have run first.
     */
    private RecordViewHelper mRecordViewHelper;
    private CameraModelViewMode cameraModelViewMode;
    private PresetPositionViewModel presetPositionViewModel;
    private PresetControlViewModel presetControlViewModel;
    private NdiActivePresenter mNdiActivePresenter;
    /**
     * Used by the touch listener, dispatchTouchEvent, the preset observers and the AI box sync.
     * Some callers check it for null and some, such as getCutViewRect and
     * receiveNotifyPushViewInfoEvent, do not.
     */
    private CutViewHelper mCutViewHelper;
    private LivePushViewModel livePushViewModel;
    private LivePushControl livePushControl;
    private NetPopWindow disConnectWindow;
    private NormalSettingPopWindow mNormalSettingPopWindow;
    private CreateNewRtmpPresenter mCreateNewRtmpPresenter;
    private OperateViewModel operateViewModel;
    private VoiceSettingPowWindow voiceSettingPowWindow;
    private DeviceLivePresenter mDeviceLivePresenter;
    private NineDivisionLinePresenter mNineDivisionLinePresenter;
    /**
     * Handle of the repeating live-status poll from checkLiveState. A non-null value means a poll
     * is scheduled, so checkLiveState starts at most one; realStopLivePush cancels it and sets it
     * back to null.
     */
    private ScheduledFuture<?> scheduledFuture;
    private LiveCodeTip liveCodeTip;
    private AiFocusViewHelper aiFocusViewHelper;
    private EventTipHelper mEventTipHelper;
    private PresetViewModel presetViewModel;
    private WaterMarkView waterMarkView;
    private BlueSleepPresenter blueSleepPresenter;
    /**
     * Created on the first showPlayDisConnect call and reused afterwards, so its back-key listener
     * is set only once.
     */
    private ReConnectFragment reConnectFragment;
    private SdStateCheckPresenter mSdStateCheckPresenter;
    /**
     * true once onStop has muted the phone, so restorePhoneMuteAndWorkMode() knows to undo it.
     */
    private boolean cachePhoneMuteState;
    /**
     * Reused by showDoubleUrlDialog: it is created and shown on first use, then only updated or
     * shown again.
     */
    private LiveUrlSameWindow window;
    /**
     * Reused for every accepted AI box push instead of allocating a new CutArea each time.
     */
    private CutArea syncCutArea;
    /**
     * Non-null while the SD-format polling job is queued; startCheckState creates it only when it
     * is null, and stopCheckFormat clears it.
     */
    private CycleTask checkFormatStateJob;
    /**
     * Progress popup for SD formatting, built on first use; its text is set once, at creation.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /*是否需要检查固件升级*/
    private boolean checkFirmwareUpdate = true;
    /*是否需要同步埋点信息*/
    private boolean syncBuryPointInfo = true;
    /**
     * Created once in initData behind a null check and then handed to CameraGuidePresenter, so it
     * must exist before that presenter is built.
     */
    private UpgradeFirmwarePresenter mUpgradeFirmwarePresenter;
    private CameraNetworkPresenter mCameraNetworkPresenter;
    private CameraGuidePresenter mCameraGuidePresenter;

    HandleBottomPresenter handleBottomPresenter;
    /**
     * Set in initData and cleared in onDestroy. getCameraWindowManager() recreates it on demand,
     * while the two LiveEventBus observers use the field directly.
     */
    CameraWindowManager cameraWindowManager;


    /**
     * Stores the current device direction under SAVE_SCREEN_ROTATION_VERTICAL. onCreateBefore does
     * not read this key; on recreation it reads the SCREEN_STORE_CHANGE preference instead.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SAVE_SCREEN_ROTATION_VERTICAL", VerticalManager.INSTANCE.deviceDirection());
    }


    /**
     * Only logs; this variant adds nothing else to the saved state.
     */
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState, @NonNull final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        UnitTest.logTemp("生命周期监听", "onSaveInstanceState()");
    }

    /**
     * Inflates the binding and resets LiveCameraManager before returning the root view, so the
     * binding field is already set when initData runs.
     */
    @Override
    public View contentView() {
        activityCameraMainBinding = ActivityCameraMainBinding.inflate(getLayoutInflater());
        LiveCameraManager.INSTANCE.restore();
        return activityCameraMainBinding.getRoot();
    }

    /**
     * Builds view models, presenters and helpers in an order the later ones depend on:
     * CutViewHelper before HandleBottomPresenter, UpgradeFirmwarePresenter before
     * CameraGuidePresenter, and the live-push view model (inside initLivePush) before
     * eventListener registers device live status. It then fires the first queries for platforms,
     * presets, SRT, user info and the watermark.
     */
    @Override
    public void initData() {
        cameraWindowManager = new CameraWindowManager();
        CameraManager.INSTANCE.restoreOldDataCreate();
        // observeForever ignores this activity's lifecycle, which is why onDestroy removes each of
        // these four observers by reference. That removal happens only when onCreateNew is false.
        LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).observeForever(stateObserver);
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).observeForever(observer);
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).observeForever(liveBeanobserver);
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).observeForever(kcpStateobserver);
        // Sets the Wi-Fi connect listener to null, dropping whatever listener was installed
        // before.
        WiFiConnect.obtain().setConnectListener(null);
        cameraModelViewMode = new ViewModelProvider(this).get(CameraModelViewMode.class);
        presetPositionViewModel = new ViewModelProvider(this).get(PresetPositionViewModel.class);
        presetControlViewModel = new ViewModelProvider(this).get(PresetControlViewModel.class);
        operateViewModel = new ViewModelProvider(this).get(OperateViewModel.class);
        mNdiActivePresenter = new NdiActivePresenter(this);
        getLifecycle().addObserver(mNdiActivePresenter);
        blueSleepPresenter = new BlueSleepPresenter(this);
        mCameraNetworkPresenter = new CameraNetworkPresenter(this);
        getLifecycle().addObserver(mCameraNetworkPresenter);
        mCreateNewRtmpPresenter = new CreateNewRtmpPresenter(this);


        // The null check keeps a single presenter and a single lifecycle registration if initData
        // runs again.
        if (mUpgradeFirmwarePresenter == null) {
            mUpgradeFirmwarePresenter = new UpgradeFirmwarePresenter(activityCameraMainBinding);
            getLifecycle().addObserver(mUpgradeFirmwarePresenter);
        }

        // Creates livePushViewModel and livePushControl; registerDeviceLiveStatus and the start
        // and stop live paths use both.
        initLivePush();

        LiveCameraManager.INSTANCE.queryUserIdFirst();

        mRecordViewHelper = new RecordViewHelper(activityCameraMainBinding, cameraModelViewMode, this);
        // 点击关闭的时候 ---当前页面的 直播也应当  关闭
        mRecordViewHelper.setStopLiveListener(this);

        // Sets the record/live button icon from the action step already stored, before any live
        // status arrives.
        mRecordViewHelper.syncRtmpIcon(LivePushStatusManager.obtain().getActionStepBean());
        // DeviceLivePresenter shares mRecordViewHelper, so it has to be built after it.
        mDeviceLivePresenter = new DeviceLivePresenter(this, mRecordViewHelper);
        getLifecycle().addObserver(mDeviceLivePresenter);
        // Passes currentOutPutRectF by reference, so CutViewHelper and receiveAiBoxPush work on
        // the same box.
        mCutViewHelper = new CutViewHelper(activityCameraMainBinding, currentOutPutRectF, operateViewModel);
        // Passes true for every operate type except 1.
        mCutViewHelper.setCurrentHandleType(operateViewModel.getCurrentOperateType() != 1);
        presetViewModel = new ViewModelProvider(this).get(PresetViewModel.class);
        // Kept alive only as a lifecycle observer; no field holds it.
        PresetPositionSyncHelper mPresetPositionSyncHelper = new PresetPositionSyncHelper(activityCameraMainBinding, presetViewModel);

        getLifecycle().addObserver(mPresetPositionSyncHelper);
        // onDestroy removes it again, together with the KCP observer.
        getLifecycle().addObserver(getMvpPresenter());
        // 查询容量
        getMvpPresenter().querySdInfo(getLifecycle());
        // Must run before eventListener, whose view-manager button shows the fragment that this
        // call creates or restores.
        addPresenterFragment();
        CameraFocusViewModel viewModel = new ViewModelProvider(this).get(CameraFocusViewModel.class);
        aiFocusViewHelper = new AiFocusViewHelper(this, activityCameraMainBinding, viewModel);

        mNineDivisionLinePresenter = new NineDivisionLinePresenter(activityCameraMainBinding);

        mEventTipHelper = new EventTipHelper(activityCameraMainBinding, this);
        mEventTipHelper.setBlueSleepPresenter(blueSleepPresenter);
        ShowAllEventTipViewModel showAllEventTipViewModel = new ViewModelProvider(this).get(ShowAllEventTipViewModel.class);
        showAllEventTipViewModel.startCheckTipJob();

        // Takes the upgrade presenter built above. handleBottomPresenter on the next line in turn
        // needs this guide presenter and mCutViewHelper.
        mCameraGuidePresenter = new CameraGuidePresenter(activityCameraMainBinding, mUpgradeFirmwarePresenter);
        getLifecycle().addObserver(mCameraGuidePresenter);
        handleBottomPresenter = new HandleBottomPresenter(activityCameraMainBinding, mCutViewHelper, presetPositionViewModel, mCameraGuidePresenter);
        waterMarkView = new WaterMarkView(activityCameraMainBinding);
        LiveApiManager.INSTANCE.queryLastSelectPlatform();
        LiveApiManager.INSTANCE.queryPushMethods();
        PresetDataSyncManager.INSTANCE.getPresetQueryResponse(getScope());
        SRTDataSyncManager.INSTANCE.getSRTQueryResponse(getScope(), false);
        CameraManager.INSTANCE.queryUserInfo(this);
        SRTManager.INSTANCE.sendQuerySRTState();
        UIManager.INSTANCE.onCreateCameraIqSetFragment(this);
        UIManager.INSTANCE.hideCameraAiSetFragment(this);
        UIManager.INSTANCE.hideCameraInitPresetFragment(this);
        CameraManager.INSTANCE.waterMarkSetting();
        // Queries the AI version only when UDP is already connected. stateObserver calls
        // sendCameraCmd again on the UDP-success state, so the query also runs when the connection
        // comes up later.
        sendCameraCmd();
    }

    /**
     * Persists the target device and restores boot-up data before configuring the GL preview.
     * saveConnectDeviceBean sets the STA flag here, and the later live-push decisions read that
     * flag.
     */
    @Override
    public void initView() {
        UnitTest.logTemp(UnitTest.LIVE_PUSH, "CameraActivity  initView() ");
        saveConnectDeviceBean();
        LiveBootupManager.INSTANCE.restoreData();
        getMvpPresenter().initKcpHelper(activityCameraMainBinding.previewView);
        activityCameraMainBinding.previewView.setEglContextVersion(2);
        activityCameraMainBinding.previewView.setRenderer(getMvpPresenter().createRender());
        activityCameraMainBinding.previewView.setRenderMode(0);
        // Adjusts the bottom bar layout on tablets when the device direction is not vertical.
        checkPhoneOrPanRate();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void eventListener() {
        ResetFactoryViewModel resetFactoryViewModel = new ViewModelProvider(this).get(ResetFactoryViewModel.class);
        NormalSetViewModel normalSet = new ViewModelProvider(this).get(NormalSetViewModel.class);
        // Any non-null camera mode triggers a recheck of the NDI/RTSP/SRT icon; the mode value
        // itself is not used.
        cameraModelViewMode.addCameraModeObserver(this, integer -> {
            if (integer != null) {
                checkNdiRtspState();
            }
        });
        presetViewModel.addActivePresetObserver(this, presetHandleBean -> {
            if (mCutViewHelper != null && presetHandleBean != null) {
                // The second argument is true only for handle type 4. receiveActivePresetEvent
                // also sends type 4 but passes false.
                mCutViewHelper.handlePresetHandleBean(presetHandleBean, presetHandleBean.getHandleType() == 4);
            }
        });
        // When AI tracking turns on, the cut view is reset to full screen; false and null are
        // ignored.
        new ViewModelProvider(this).get(AiSetViewModel.class).addTrackTargetObservable(this, isTrackTarget -> {
            if (isTrackTarget != null && isTrackTarget) {
                if (mCutViewHelper != null) {
                    mCutViewHelper.justFullScreen();
                }
            }
        });


        // While the settings page is open, the listener cancels any long gimbal press and returns
        // false, so the event is not consumed. Otherwise every event first reaches CutViewHelper
        // and is then routed by operate type. The listener returns true so the preview keeps
        // receiving the whole gesture.
        activityCameraMainBinding.previewView.setOnTouchListener((v, event) -> {
            if (normalSet.isOpenSetPage()) {
                mCutViewHelper.removeLongGimbal();
                return false;
            }
            mCutViewHelper.dispatchTouchEvent(event);
            // In operate type 0, touches drive AI focus unless gimbal control is active; in that
            // case, lifting or cancelling the finger ends gimbal control. Type 1 only ends gimbal
            // control on up or cancel. Other types reach CutViewHelper only.
            if (operateViewModel.getCurrentOperateType() == 0) {
                if (!operateViewModel.isGimbalControl()) {
                    aiFocusViewHelper.handleTouchEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    operateViewModel.setGimbalControl(false);
                }
            } else if (operateViewModel.getCurrentOperateType() == 1) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    operateViewModel.setGimbalControl(false);
                }
            }
            return true;
        });

        // The checks run in a fixed order. An active capture is stopped at once, even while
        // settings are open; after that, an open settings page or UVC mode blocks the tap.
        // Example: with capture off, settings closed, UVC off, action type 0, a platform set and a
        // usable SD card, the tap leads to handleRecord().
        activityCameraMainBinding.rtmpRecordIv.setOnClickListener(v -> {
            //先判断录制状态   直接取消
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                mRecordViewHelper.startOrStopRecord();
                return;
            }

            if (normalSet.isOpenSetPage()) {
                return;
            }
            if (CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc()) {
                showUvcTip();
                return;
            }

            //在实时直播页面选中的平台   live 状态下的平台保存在这个类中，这里取出来
            ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
            String platform = LiveDataManager.INSTANCE.getCurrentPlat();
            // A missing step, an empty current platform or action type -1 each send the user to
            // the live setup page instead.
            if (actionStepBean == null || TextUtils.isEmpty(platform) || actionStepBean.getActionType() == -1) {
                openLiveActivity();
                return;
            }

            // A live action type with checkChannelCount() at 0 also opens the setup page rather
            // than starting a push.
            if (actionStepBean.getActionType() > 0 && LiveDataManager.INSTANCE.checkChannelCount() == 0) {
                //判断外层直播状态，进入配置页面
                openLiveActivity();
                return;
            }

            //录制
            if (actionStepBean.getActionType() <= 0) {
                // Action types 0 and below record. An SD card that needs formatting blocks the
                // recording and shows a toast.
                if (checkIsNeedFormatSd()) {
                    return;
                }

                handleRecord();
            } else {
                // For live, the SD check applies only when the Live_Keep_Record preference is on,
                // because only then does handleMultiLiveAction mark the step to record alongside
                // the push.
                if (PreferenceStore.getInstance().getBoolean("Live_Keep_Record") && checkIsNeedFormatSd()) {
                    return;
                }
                //直播
                if (LivePushStatusManager.obtain().isExistPushing()) {
                    // With a push already running, the tap toggles recording instead of starting a
                    // second push.
                    handleRecord();
                } else {
                    //多平台 开始前弹出确认窗口
                    if (LiveCameraManager.INSTANCE.isRtspOrSrtOpen()) {
                        // If RTSP or SRT is open, the user gets a notice instead of the start
                        // confirmation.
                        LiveCameraManager.INSTANCE.showNoticeTip(this);
                    } else {
                        showMultiLiveConfirmWindow(actionStepBean);
                    }
                }
            }
        });

        // A long press opens the live setup page. It is refused with a toast or tip, and the press
        // is consumed, while a capture is running, while a push exists, while device push is
        // flagged available, or while UVC mode is on.
        activityCameraMainBinding.rtmpRecordIv.setOnLongClickListener(v -> {
            //先判断当前是否是录制状态
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                ToastUtils.show(R.string.recording_cant_enter_rtmp_page);
                return true;
            }

            boolean isDevicePushing = LivePushStatusManager.obtain().isDevicePushing();
            boolean isApPushing = LivePushStatusManager.obtain().isApPushing();
            boolean devicePushAvailable = LiveCameraManager.INSTANCE.getDevicePushAvailable();
            AppLog.INSTANCE.logD(MainActivity.class, "LOG_VIEW", " live推流状态   isDevicePushing =" + isDevicePushing + " isApPushing =" + isApPushing + "  devicePushAvailable=" + devicePushAvailable);
            if (LivePushStatusManager.obtain().isExistPushing() || LiveCameraManager.INSTANCE.getDevicePushAvailable()) {
                ToastUtils.show(R.string.living_cant_enter_rtmp_page);
                return true;
            } else {
                if (CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc()) {
                    showUvcTip();
                    return true;
                }
            }
            // An open settings popup is closed before the last check below.
            if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
                mNormalSettingPopWindow.onDismiss();
            }

            if (normalSet.isOpenSetPage()) {
                // Returning false leaves the long press unhandled, so Android can still deliver
                // the normal click when the finger lifts.
                return false;
            }
            openLiveActivity();
            return true;


        });
        resetFactoryViewModel.addFactoryStateObservable(this, isFactory -> {
            if (isFactory != null && isFactory) {
                ScanBluetoothBean connectBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                if (connectBluetoothBean != null) {
                    connectBluetoothBean.setModifyConnect(true);
                    connectBluetoothBean.setAppConnectState(false);
                    connectBluetoothBean.setStaMode(false);
                    connectBluetoothBean.setDeviceIp("0.0.0.0");
                    connectBluetoothBean.setDeviceConnectNetworkName(null);
                    PreferenceStore.getInstance().putObject("SaveLastDevice", new SaveLastConnectBean(connectBluetoothBean.getDeviceName(),
                            connectBluetoothBean.getDeviceIp(),
                            connectBluetoothBean.getWifi_mac(),
                            connectBluetoothBean.getBleMac()));
                    DeviceStateManager.obtain().setModifyConnectShowBean(connectBluetoothBean);
                    DeviceStateManager.obtain().setTargetDeviceBean(null);
                }
                finish();
            }
        });

        // Chooses the settings icon: the selected image when a red tip is needed, the normal
        // drawable for false or null.
        normalSet.addSettingRedObservable(this, isNeedRedTip -> {
            if (isNeedRedTip != null && isNeedRedTip) {
                activityCameraMainBinding.normalSettingIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.nav_btn_set_selected);
            } else {
                activityCameraMainBinding.normalSettingIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.normal_setting_handle);
            }
        });

        // Every non-null selection first updates the cut view. View type 1 stops there. A negative
        // view id sends the drawn crop rectangle to the device, and any other id asks the
        // presenter to zoom to that id with zero box values.
        presetPositionViewModel.getSelectPresetLiveData().observe(this, bean -> {
            if (mCutViewHelper == null) {
                return;
            }
            if (bean == null) {
                return;
            }
            Logger.info("aiBoxPush change target  - " + bean.getViewVid());
            mCutViewHelper.handleChangePresetView(bean);
            if (bean.getViewType() == 1) {
                return;
            }
            if (bean.getViewVid() < 0) {
                RectF rectF = bean.getCutArea().getDrawCutRectF();
                mCutViewHelper.syncBox2Device(rectF, true);
            } else {
                getMvpPresenter().setZoomBox(1, bean.getViewVid(), 0, 0, 0, 0);
            }
        });


        // Opens the same leave-screen confirmation that the back key uses.
        activityCameraMainBinding.quickCameraPageIv.setOnClickListener(v -> {
            showConnectWiFiWindow(this);
        });
        activityCameraMainBinding.viewManagerIv.setOnClickListener(v -> {
            Logger.info("ninePageFragment" + (ninePageFragment == null));
            if (ninePageFragment != null) {
                Logger.info("ninePageFragment ninePageFragment" + ninePageFragment.isHidden());
            }
            // Shows the fragment only when it exists and is hidden; tapping while it is visible
            // does nothing.
            if (ninePageFragment != null && ninePageFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(ninePageFragment).commit();
            }
        });

        activityCameraMainBinding.iqSettingIv.setOnClickListener(v -> {
            UIManager.INSTANCE.showCameraIqSetFragment(this);
        });

        // The album is blocked while NDI, RTSP, storage recording, any push, UVC or SRT is active.
        // The same six checks grey out the album icon in receiveCameraBigPushEvent and for
        // SRT_OPEN_STATE_CHANGE, so the three places must change together. Otherwise the camera
        // switches to album work mode before AlbumActivity opens with request code 1111.
        activityCameraMainBinding.albumIv.setOnClickListener(v -> {
            boolean ndiOpen = CameraStatusManager.obtain().getNdiBean().isEnable();
            boolean ndiSRTOpen = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
            boolean isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_storing();
            boolean livePushing = LivePushStatusManager.obtain().isExistPushing();
            boolean openUvc = CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc();
            boolean srtOpen = CameraSettingConfig.INSTANCE.isSRTOpen();
            if (ndiOpen || ndiSRTOpen || isRecording || livePushing || openUvc || srtOpen) {
                ToastUtils.show(getString(R.string.open_album_hint));
                return;
            }

            CameraManager.INSTANCE.setWorkMode2Album();
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivityForResult(intent, 1111);
        });
        activityCameraMainBinding.normalSettingIv.setOnClickListener(v -> {
            showNormalSetting();
        });

        // Any change of the composition-line state hides the AI set fragment; the value itself is
        // ignored.
        presetControlViewModel.addCompositionLineStateObservable(this, isOpenLine -> {
            UIManager.INSTANCE.hideCameraAiSetFragment(this);
        });
        activityCameraMainBinding.voiceIv.setOnClickListener(v -> {
            openAudioSetting();
        });
        // Needs livePushViewModel, which initLivePush created in initData.
        registerDeviceLiveStatus();
        initReconnectListener();
    }

    /**
     * Handles the phone-side push state, as its log lines label it. State 1 is treated as pushing
     * started, and 2 and 3 as failure. Null and every other value are ignored.
     */
    private void addLivePushStatusListener() {
        livePushViewModel.addLivePushStatus(this, (Integer livePushStatus) -> {
            if (livePushStatus == null) {
                return;
            }
            if (livePushStatus == 1) {
                hideLoading();
                UnitTest.logTemp(UnitTest.MULTI_TAG, "AP 推流中");
                // Starts the on-screen push timer and checks the user id. checkLiveState may then
                // start keep-record recording and the status poll.
                mRecordViewHelper.showLiveOrRecordTimeView();
                mRecordViewHelper.startCalculatePushTime();
                LiveCameraManager.INSTANCE.judgeUserId();
                checkLiveState();
            } else if (livePushStatus == 2 || livePushStatus == 3) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "AP 失败或错误");
                // On failure, the timer and status queries stop, the error tip for the phone push
                // appears, the record button is shown again, and the push is stopped.
                hideLoading();
                mRecordViewHelper.stopCalculatePushTime();
                LiveApiManager.INSTANCE.stopQueryStatus();
                showPushErrorTip(false);
                activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
                if (livePushControl != null) {
                    livePushControl.stopPush();
                }
            }
        });
    }

    /**
     * After recreation, FragmentManager already holds a fragment in the preset container, so that
     * one is reused instead of adding a duplicate. A new fragment is added hidden, and the
     * view-manager button shows it later.
     */
    private void addPresenterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment ninePageFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.preset_control_frl);
        if (ninePageFragment == null) {
            this.ninePageFragment = new NinePageFragment();
            fragmentManager.
                    beginTransaction().
                    add(com.pelbero.obsbot.start2.R.id.preset_control_frl, this.ninePageFragment).
                    hide(this.ninePageFragment).
                    commit();
        } else {
            this.ninePageFragment = (NinePageFragment) ninePageFragment;
        }
    }

    /**
     * Set during recreation from the SCREEN_STORE_CHANGE preference in onCreateBefore.
     */
    boolean needShowLoading = false;

    /**
     * Only logs the new orientation; this method changes no layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        UnitTest.logTemp(UnitTest.VERTICAL_TAG, "onConfigurationChanged() 配置修改  orientation=" + newConfig.orientation);
    }

    /**
     * On a fresh start, it stores the device direction in onCreateNew and applies the screen
     * orientation at once. On recreation, it reads the SCREEN_STORE_CHANGE flag into
     * needShowLoading and resets the flag to false, so only one recreation sees it.
     */
    @Override
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        if (savedInstanceState == null) {
            onCreateNew = VerticalManager.INSTANCE.deviceDirection();
            VerticalManager.INSTANCE.changeAppScreen(this, onCreateNew, true);
        } else {
            needShowLoading = PreferenceStore.getInstance().getBooleanOrDefault("SCREEN_STORE_CHANGE", false);
            PreferenceStore.getInstance().putBoolean("SCREEN_STORE_CHANGE", false);


        }


    }

    /**
     * Starts keep-record recording if the step asks for it and nothing is capturing. Then, for
     * action types 5 and 2 only, it starts one status poll. The bean is captured when the poll
     * starts, so later changes to the stored step do not change which query runs until the poll is
     * cancelled and restarted.
     */
    private void checkLiveState() {
        //开启循环查询
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean != null) {
            if (actionStepBean.isKeepRecordLive() && !CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                handleRecord();
            }

            if (actionStepBean.getActionType() != 5
                    && actionStepBean.getActionType() != 2) {
                return;
            }
            if (scheduledFuture == null) {
                // Type 2 gets one immediate notify call before polling begins.
                if (actionStepBean.getActionType() == 2) {
                    getMvpPresenter().notifyYoutubeLiveStatus(AccountManager.obtain().getRtmpItemConfigBean());
                }


                // The first query runs after 1 s, then every 30 s: queryKwaiLivingState for type 5
                // and queryYoutubeLiveStatus for type 2. Exceptions are caught and printed inside
                // the task, so a failing query does not escape it.
                scheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                    try {
                        if (getMvpPresenter() != null) {
                            if (actionStepBean.getActionType() == 5) {
                                getMvpPresenter().queryKwaiLivingState(false, actionStepBean);
                            } else {
                                getMvpPresenter().queryYoutubeLiveStatus(AccountManager.obtain().getRtmpItemConfigBean());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000, 30 * 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * The icon is on when any of NDI, RTSP or SRT is enabled.
     */
    public void checkNdiRtspState() {
        NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
        boolean ndiOpen = ndiBean.isEnable() || ndiBean.isRtspEnable() || CameraSettingConfig.INSTANCE.isSRTOpen();
        LiveMultiTools.notifyIcon(ndiOpen);
    }


    /**
     * Applies only on a tablet whose device direction is not vertical. The bottom bar loses its
     * start-to-start constraint (-1 is ConstraintLayout's unset value) and is anchored after the
     * settings icon instead.
     */
    private void checkPhoneOrPanRate() {
        if (!VerticalManager.INSTANCE.deviceDirection() && DeviceInfo.isPad(getBaseContext())) {
            //平板
            //此处动态修改约束
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.bottomOperateCtl.getLayoutParams();
            layoutParams.startToStart = -1;
            layoutParams.startToEnd = com.pelbero.obsbot.start2.R.id.normal_setting_iv;
            activityCameraMainBinding.bottomOperateCtl.setLayoutParams(layoutParams);

        }
    }

    /**
     * States 15, 12 and 14 all open the SD format prompt. 939001 is handled as UDP connected: it
     * closes the loading window and sends the AI version query again. Any other state is ignored.
     */
    private final Observer<Integer> stateObserver = cameraStatus -> {
        if (cameraStatus == 15) {
            handleFormatSdCard();
        } else if (cameraStatus == 12) {
            handleFormatSdCard();
        } else if (cameraStatus == 14) {
            handleFormatSdCard();
        } else if (cameraStatus == 939001) {
            Logger.debug("=== CAMERA_CONNECT_UDP_SUCCESS");
            //udp 连接成功
            getCameraWindowManager().dismissLoadingWindow();
            sendCameraCmd();
        }
    };

    /**
     * onDestroy sets the field to null, so callers that run after it get a new manager here
     * instead of a null reference.
     */
    private CameraWindowManager getCameraWindowManager() {
        if (cameraWindowManager == null) {
            cameraWindowManager = new CameraWindowManager();
        }
        return cameraWindowManager;
    }

    private void sendCameraCmd() {
        if (StatusCameraManager.INSTANCE.getUdpConnected()) {
            CameraManager.INSTANCE.queryAiVersion();
        }
    }


    /**
     * Chooses the license values: the real URL and key from CameraManager when getAuthorConfig()
     * is true, otherwise the GenerateTestUserSig constants. The push status listener is attached
     * last because it needs livePushViewModel.
     */
    private void initLivePush() {
        livePushViewModel = new ViewModelProvider(this).get(LivePushViewModel.class);
        liveCodeTip = new LiveCodeTip(this, livePushViewModel);
        livePushControl = new LivePushControl(livePushViewModel);
        getLifecycle().addObserver(livePushControl);
        boolean authorConfig = CameraManager.INSTANCE.getAuthorConfig();
        String authorUrl = authorConfig ? CameraManager.INSTANCE.getAuthorUrlReal() : GenerateTestUserSig.LICENSEURL;
        String authorKey = authorConfig ? CameraManager.INSTANCE.getAuthorKeyReal() : GenerateTestUserSig.LICENSEURLKEY;
        livePushControl.requestAuthorized(getBaseContext(), authorUrl, authorKey);

        addLivePushStatusListener();
    }

    /**
     * True shows the reconnect dialog, false hides it, and null does nothing.
     */
    private void initReconnectListener() {
        ReconnectViewMode reconnectViewMode = new ViewModelProvider(this).get(ReconnectViewMode.class);
        reconnectViewMode.addReconnectObservable(this, (Boolean isShow) -> {
            if (isShow != null) {
                if (isShow) {
                    showPlayDisConnect();
                } else {
                    hidePlayDisConnect();
                }
            }
        });
    }

    /**
     * Keeps the reconnect dialog from showing twice. It is set when the dialog is shown and
     * cleared only when hidePlayDisConnect dismisses an added fragment.
     */
    private final AtomicBoolean isShowReconnect = new AtomicBoolean(false);

    /**
     * Posted 60 s after the reconnect dialog appears; if nothing removes it by then, it shows the
     * leave-screen prompt.
     */
    private final Runnable reConnectOutTime = new Runnable() {
        @Override
        public void run() {
            showGoConnectPage();
        }
    };

    /**
     * Three open popups suppress the dialog: the Bluetooth confirm, the PoE popup and the upgrade
     * dialog. Each cancels the pending timeout, and the upgrade case also hides a visible
     * reconnect dialog. Example: the connection drops at 0 s, the dialog shows and the timer is
     * posted; if nothing hides the dialog, showGoConnectPage runs at 60 s.
     */
    @Override
    public void showPlayDisConnect() {
        /*蓝牙确认窗口弹下来-  等待界面24的消失i了以后再弹得重连*/
        if (blueSleepPresenter != null && blueSleepPresenter.isShownBlueConfirmPow()) {
            MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
            return;
        }

        if (mEventTipHelper != null && mEventTipHelper.isShowPoePow()) {
            MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
            return;
        }

        //固件升级弹窗显示时不弹重连
        if (mEventTipHelper != null && mEventTipHelper.isShowUpgradeDialog()) {

            if (reConnectFragment != null && reConnectFragment.isVisible()) {
                hidePlayDisConnect();
            }

            MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
            return;
        }

        if (isShowReconnect.get()) {
            return;
        }


        // Checked before the flag is set, so a skipped show leaves isShowReconnect false.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        isShowReconnect.getAndSet(true);
        if (reConnectFragment == null) {
            reConnectFragment = new ReConnectFragment();
            reConnectFragment.setKeyBackDismissListener(() -> {
                showConnectWiFiWindow(CameraActivity.this);
            });
        }
        Logger.info("reConnectFragment showPlayDisConnect visible");
        reConnectFragment.showNow(getSupportFragmentManager(), "reconnect_tip");
        // 60 秒内未重连成功则提示退出
        MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
        MainThreadHandler.getInstance().postDelayed(reConnectOutTime, 60000);
    }

    /**
     * The show flag is reset only when the fragment was added. The timeout, the leave-screen
     * prompt and the sleep tip are closed in every case.
     */
    @Override
    public void hidePlayDisConnect() {
        if (reConnectFragment != null) {
            Logger.info("reConnectFragment hidePlayDisConnect visible" + reConnectFragment.isVisible());
            Logger.info("reConnectFragment hidePlayDisConnect isAdded" + reConnectFragment.isAdded());
            if (reConnectFragment != null && reConnectFragment.isAdded()) {
                reConnectFragment.dismissAllowingStateLoss();
                isShowReconnect.getAndSet(false);
            }
        }
        MainThreadHandler.getInstance().removeCallbacks(reConnectOutTime);
        if (quitPage != null && quitPage.isShowing()) {
            quitPage.dismiss();
        }
        if (blueSleepPresenter != null) {
            blueSleepPresenter.closeSleepTipWindow();
        }
    }

    /**
     * The popup is built once, with the first context given. Confirm hides the reconnect dialog
     * and closes the screen; cancel does nothing.
     */
    private void showConnectWiFiWindow(Context context) {
        if (disConnectWindow == null) {
            disConnectWindow = new NetPopWindow(context);
            disConnectWindow.setItemClickListener(new NetPopWindow.ItemClickListener() {
                @Override
                public void confirm() {
                    hidePlayDisConnect();
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
        disConnectWindow.show(R.string.activity_quick_connect_title, R.string.activity_quick_connect_content, R.string.common_confirm, R.string.action_cancel, null);
    }


    /**
     * Returns null until initData has built CutViewHelper.
     */
    public RectF queryCutViewBorder() {
        if (mCutViewHelper != null) {
            return mCutViewHelper.queryCutViewBorder();
        }
        return null;
    }


    /**
     * A timed-out bind is ignored and a successful one changes nothing. Only a failed bind closes
     * the screen and shows the refused-connection toast.
     */
    @EventSubscribe
    public void receiveBindRouterEvent(BindRouterEvent bindRouterEvent) {
        Logger.info("receiveBindRouterEvent =" + bindRouterEvent);
        if (bindRouterEvent.isOutTime()) {
            // 绑定超时
            return;
        }

        if (bindRouterEvent.isBindState()) {
            // 绑定成功
        } else {
            Logger.info("receiveBindRouterEvent =" + bindRouterEvent);
            finish();
            //绑定失败
            ToastUtils.show(R.string.udp_refuse_connect);
        }
    }


    /**
     * Unmutes only if this screen muted the phone in onStop, then always rechecks the camera's sub
     * work mode.
     */
    @SuppressLint({"AutoDispose", "CheckResult"})
    private void restorePhoneMuteAndWorkMode() {
        if (cachePhoneMuteState) {
            AppConfig2.phoneMute = false;
            cachePhoneMuteState = false;
        }
        CameraManager.INSTANCE.checkSubWorkMode();
    }

    /**
     * Sticky events stay with the bus after delivery. Removing this one first stops any later
     * registration from receiving it again and finishing at once.
     */
    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveQuit2MainEvent(Quit2MainEvent quit2MainEvent) {
        EventBusHelper.removeStickyEvent(quit2MainEvent);
        finish();
    }

    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveQuitToMainPageEvent(QuitToMainPageEvent event) {
        Logger.info("receiveQuitToMainPageEvent");
        EventBusHelper.removeStickyEvent(event);
        finish();
    }


    /**
     * Maps a normalized AI box onto the cut view and skips pushes that are to be ignored or have
     * not changed. Example: a 1000x600 px border with xMin 0.2, yMin 0.1 and xMax 0.6 gives left
     * 200, top 60 and right 600. The bottom comes from UIManager.adapterCutViewY rather than from
     * yMax.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveAiBoxPush(AiBoxPush aiBoxPush) {
        if (mCutViewHelper != null) {
            RectF cutViewRect = mCutViewHelper.queryCutViewBorder();
            if (cutViewRect != null) {

                // Set from the vid before either ignore check, so the AI-control flag stays
                // current even for skipped pushes.
                AppConfig2.IS_AI_CONTROL = aiBoxPush.getVid() >= 0;
                if (AppConfig2.shortIgnoreSyncZoomBox) {
                    return;
                }

                float left = aiBoxPush.getxMin() * cutViewRect.width();
                float top = aiBoxPush.getyMin() * cutViewRect.height();
                float right = aiBoxPush.getxMax() * cutViewRect.width();
                float bottom = UIManager.INSTANCE.adapterCutViewY(left, top, right);

                if (mCutViewHelper.isIgnoreSyncZoomBox()) {
                    return;
                }
                float leftDiffer = Math.abs(currentOutPutRectF.left - aiBoxPush.getxMin());
                float topDiffer = Math.abs(currentOutPutRectF.top - aiBoxPush.getyMin());
                float rightDiffer = Math.abs(currentOutPutRectF.right - aiBoxPush.getxMax());
                float bottomDiffer = Math.abs(currentOutPutRectF.bottom - aiBoxPush.getyMax());
                // With AI control off, a box whose four edges are each within 0.001 of the last
                // accepted box is dropped. With AI control on, every push passes this check.
                if (!AppConfig2.IS_AI_CONTROL
                        && leftDiffer < 0.001f
                        && topDiffer < 0.001f
                        && rightDiffer < 0.001f
                        && bottomDiffer < 0.001f) {
                    return;
                }
                // Width change between the stored box and the new box, in normalized units: a
                // stored width of 0.4 and a new width of 0.5 give 0.1. The next line does the same
                // with the target box, and the larger of the two becomes the area's max distance.
                float moveDifferX = Math.abs(currentOutPutRectF.right - currentOutPutRectF.left - aiBoxPush.getxMax() + aiBoxPush.getxMin());
                float moveTargetDifferX = Math.abs(currentOutPutRectF.right - currentOutPutRectF.left - aiBoxPush.getxMaxTarget() + aiBoxPush.getxMinTarget());
                if (syncCutArea == null) {
                    syncCutArea = new CutArea();

                }
                syncCutArea.setBorderRectF(cutViewRect);
                syncCutArea.setCenterX((left + right) / 2);

                UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "设置 setCenterX 02=" + syncCutArea.getCenterX());
                syncCutArea.setCenterY((top + bottom) / 2);
                syncCutArea.setHalfDistanceWidth((right - left) / 2);
                syncCutArea.setHalfDistanceHigh((bottom - top) / 2);
                syncCutArea.setMaxDistance(Math.max(moveDifferX, moveTargetDifferX));
                mCutViewHelper.handleChangeCutArea(syncCutArea);
                // Stored only after the push has been applied, so rejected pushes never update the
                // comparison box.
                currentOutPutRectF.set(aiBoxPush.getxMin(), aiBoxPush.getyMin(), aiBoxPush.getxMax(), aiBoxPush.getyMax());

                // Fragments that show their own cut view are resynced only while they are visible.
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment iqSetFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.iq_set);
                if (iqSetFragment instanceof CameraIqSetFragment && iqSetFragment.isVisible()) {
                    ((CameraIqSetFragment) iqSetFragment).syncCutView();
                }

                Fragment initPresetFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.init_preset);
                if (initPresetFragment instanceof ModifyPresetPositionFragment && initPresetFragment.isVisible()) {
                    ((ModifyPresetPositionFragment) initPresetFragment).syncCutView();
                }

                // Debounced focus refresh. See queryFocus.
                queryFocus();
            }
        }


    }

    /**
     * Reused by dispatchTouchEvent for each hit test instead of allocating a rectangle per event.
     */
    private final RectF addOrDeleteRectF = new RectF();

    /**
     * In cut-view control mode, a tap outside the add/delete handle area, or any multi-touch,
     * leaves control mode and is consumed; a lift inside the area goes to CutViewHelper. After
     * that, any touch closes an open voice or settings popup and is swallowed, so it never reaches
     * the view underneath.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (mCutViewHelper != null && mCutViewHelper.isControlMode()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                RectF rectF = mCutViewHelper.queryAddOrDelHandleArea();
                if (rectF == null) {
                    resetCutViewMode();
                    return true;
                } else {
                    addOrDeleteRectF.set(rectF);
                    int[] location = new int[2];
                    // The handle area is relative to the preview, so it is shifted by the
                    // preview's screen x and the cut-view border top before it is compared with
                    // raw screen coordinates. Example: area (10,20,50,60), a preview at screen x
                    // 100 and a border top of 80 give (110,100,150,140).
                    activityCameraMainBinding.previewView.getLocationOnScreen(location);
                    addOrDeleteRectF.offset(location[0], mCutViewHelper.queryCutViewBorder().top);
                    if (!addOrDeleteRectF.contains(ev.getRawX(), ev.getRawY())) {
                        resetCutViewMode();
                        return true;
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                RectF rectF = mCutViewHelper.queryAddOrDelHandleArea();
                if (rectF != null) {
                    addOrDeleteRectF.set(rectF);
                    int[] location = new int[2];
                    activityCameraMainBinding.previewView.getLocationOnScreen(location);
                    addOrDeleteRectF.offset(location[0], mCutViewHelper.queryCutViewBorder().top);

                    if (addOrDeleteRectF.contains(ev.getRawX(), ev.getRawY())) {
                        mCutViewHelper.dispatchTouchEvent(ev);
                        return true;
                    }
                }
            }
            // Runs for every action in control mode, so a second finger at any point resets the
            // mode.
            if (ev.getPointerCount() > 1) {
                resetCutViewMode();
                return true;
            }
        }

        if (voiceSettingPowWindow != null) {
            voiceSettingPowWindow.onDismiss();
            // Cleared here so that openAudioSetting builds a new popup next time.
            voiceSettingPowWindow = null;
            return true;
        }

        //如果 显示打开了 设置页面，则让点击无效，直接退出
        if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
            mNormalSettingPopWindow.onDismiss();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回当前截幅窗口的  rectf
     */
    public RectF getCutViewRect() {
        // Has no null check, so calling it before initData throws.
        return mCutViewHelper.getCurrentRectF();
    }

    private void resetCutViewMode() {
        if (mCutViewHelper != null) {
            mCutViewHelper.setNormalMode();
        }
    }

    /**
     * Debounces the focus text refresh: each call drops the pending run and posts it again. Pushes
     * arriving every 100 ms therefore refresh the text once, 300 ms after the last push.
     */
    private void queryFocus() {
        MainThreadHandler.getInstance().removeCallbacks(KeepTouchRunnable);
        MainThreadHandler.getInstance().postDelayed(KeepTouchRunnable, 300);

    }

    private final Runnable KeepTouchRunnable = () -> {
        startTimerSendFocus();
    };

    private void startTimerSendFocus() {
        if (handleBottomPresenter != null) {
            handleBottomPresenter.notifyFocusText();
        }
    }

    /**
     * Skipped when onCreateNew is true. Otherwise it marks the camera as resumed for the player
     * and undoes the mute set in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!onCreateNew) {
            PlayerStateManager.INSTANCE.setCameraResume(true);
            restorePhoneMuteAndWorkMode();
        }
    }

    /**
     * Skipped when onCreateNew is true. Otherwise it saves the battery capacity, cast to a byte,
     * on the shown device record and marks the app as disconnected from it. Both reads return the
     * same stored record.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!onCreateNew) {
            PlayerStateManager.INSTANCE.setCameraResume(false);
            ScanBluetoothBean modifyConnectShowBean = DeviceStateManager.obtain().getModifyConnectShowBean();
            if (modifyConnectShowBean != null) {
                modifyConnectShowBean.setBatteryElectricity((byte) CameraStatusManager.obtain().getBatteryStatus().getBatteryCapacity());
            }
            ScanBluetoothBean currentConnectBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
            if (currentConnectBluetoothBean != null) {
                currentConnectBluetoothBean.setAppConnectState(false);
            }
        }
    }

    /**
     * Paired with onStop: the bus and record events are registered only when onCreateNew is false,
     * matching the unregistering there.
     */
    @Override
    public void onStart() {
        super.onStart();
        UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG, "event事件  registerEvent");
        if (!onCreateNew) {
            EventBusHelper.register(this);
            mRecordViewHelper.registerRecordEvent();
        }
    }

    /**
     * Mutes phone audio when leaving the foreground, and records that this screen did it so
     * restorePhoneMuteAndWorkMode() can undo only its own change.
     */
    @Override
    public void onStop() {
        super.onStop();
        UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG, "event事件  unRegisterEvent");
        if (!onCreateNew) {
            if (!AppConfig2.phoneMute) {
                cachePhoneMuteState = true;
                AppConfig2.phoneMute = true;
            }
            // Unregistered here so that bus events are not delivered while the screen is stopped;
            // onStart registers again.
            EventBusHelper.unregister(this);
            mRecordViewHelper.unRegisterRecordEvent();
        }
    }

    /**
     * Keeps the screen on for as long as this window is showing.
     */
    @Override
    public void setWindowParam() {
        super.setWindowParam();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Makes the chosen target device the current one. It persists the device as SaveLastDevice,
     * records it as connected, and sets the STA flag true for either an STA or a PoE connection,
     * while SRTManager receives the STA value alone. A task on MainThreadHandler writes the three
     * preferences and reads AppConfig2.host when it runs.
     */
    private void saveConnectDeviceBean() {
        ScanBluetoothBean targetDeviceBean = DeviceStateManager.obtain().getTargetDeviceBean();
        if (targetDeviceBean != null) {
            targetDeviceBean.setModifyConnect(false);
            targetDeviceBean.setAppConnectState(false);
            AppConfig2.setCameraMacAddress(targetDeviceBean.getDeviceName());
            PreferenceStore.getInstance().putObject("SaveLastDevice",
                    new SaveLastConnectBean(targetDeviceBean.getDeviceName(), targetDeviceBean.getDeviceIp(),
                            targetDeviceBean.getWifi_mac(), targetDeviceBean.getBleMac()));

            targetDeviceBean.setSyncTag(true);
            DeviceStateManager.obtain().setModifyConnectShowBean(targetDeviceBean);
            DeviceStateManager.obtain().addConnectDevice(targetDeviceBean.getDeviceName());
            AppConfig2.isStaMode = targetDeviceBean.isStaMode() || targetDeviceBean.isPoeConnect();
            UnitTest.logTemp(UnitTest.LIVE_PUSH, "网络模式  是否STA  =" + AppConfig2.isStaMode);
            UnitTest.logTemp(UnitTest.MULTI_TAG, "网络模式 isStaMode =" + targetDeviceBean.isStaMode() + "isPoeConnect" + targetDeviceBean.isPoeConnect());
            SRTManager.INSTANCE.setStaMode(targetDeviceBean.isStaMode());
            AppConfig2.originDeviceName = targetDeviceBean.getDeviceOriginName();
            MainThreadHandler.getInstance().execute(() -> {
                PreferenceStore.getInstance().putStringAndCommit("Save_Origin_Device_name", AppConfig2.originDeviceName);
                PreferenceStore.getInstance().putStringAndCommit("currentUseIp", AppConfig2.host);

                PreferenceStore.getInstance().putObject("SaveHandleScanBean", targetDeviceBean);
            });

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The notch height sets the isHasNotch flag. A height of 0 is later replaced in
        // changePreviewParams from the preview's screen position.
        AppConfig2.topNotchLength = DeviceInfo.getNotchHeight(this.getWindow(), this);
        AppConfig2.isHasNotch = AppConfig2.topNotchLength > 0;
    }

    /**
     * On focus gain, it resyncs the nine-division lines. It also shows the loading window when UDP
     * is not connected and the device is not asleep; that window closes on the UDP-success state
     * or when the decoder reports prepared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            syncNineDivisionLine();
            ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
            if (!StatusCameraManager.INSTANCE.getUdpConnected() && scanBluetoothBean != null && !scanBluetoothBean.isSleep()) {
                UnitTest.logTest(UnitTest.VERTICAL_TAG, "initData   =" + this);
                getCameraWindowManager().showLoadingWindow(this);
            }

        }

    }


    /**
     * Back closes the first visible fragment in this order: live setup, preset grid, IQ settings,
     * AI settings. commitNow applies the hide at once, so the next back press sees the new
     * visibility. With none visible, it asks before leaving; back never reaches the default
     * handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            //判断当前的直播配置页面是否显示，如果显示就退回到首页页面
            Fragment rtmpRecordFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.rtmp_record_frl);
            if (rtmpRecordFragment != null && rtmpRecordFragment.isVisible()) {
                //  直播配置关闭
                fragmentManager.beginTransaction().hide(rtmpRecordFragment).commitNow();
                return true;
            }
            //判断预置点选择的九宫格是否显示
            Fragment nineFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.preset_control_frl);
            if (nineFragment != null && nineFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(nineFragment).commitNow();
                return true;
            }
            Fragment iqSetFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.iq_set);
            if (iqSetFragment != null && iqSetFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(iqSetFragment).commitNow();
                return true;
            }

            Fragment aiSetFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.ai_set);
            if (aiSetFragment != null && aiSetFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(aiSetFragment).commitNow();
                return true;
            }


            showConnectWiFiWindow(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scales each channel's PCM level by the camera volume divided by 96; a volume of 0 or below
     * keeps the factor at 1.0. Example: volume 48 gives 0.5, so levels 80 and 60 are drawn as 40
     * and 30.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receivePcmData(PcmVoiceLevel pcmVoiceLevel) {

        byte systemVolume = CameraStatusManager.obtain().getVoiceSourceBean().getVolume();
        float volumeValue = 1.0f;
        if (systemVolume > 0) {
            volumeValue = (float) systemVolume / 96.0f;
        }


        activityCameraMainBinding.voiceLeft.setCurrentVoice((int) (pcmVoiceLevel.getPcmLevel()[0] * volumeValue));
        activityCameraMainBinding.voiceRight.setCurrentVoice((int) (pcmVoiceLevel.getPcmLevel()[1] * volumeValue));
    }

    /**
     * Refused during capture. Otherwise it builds a new confirm popup. Confirm sends formatSd(0,
     * 0), and when that command succeeds it shows the progress popup and starts polling for
     * completion.
     */
    private void handleFormatSdCard() {
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            ToastUtils.show(R.string.ignore_execute_by_recording);
            return;
        }

        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                SendCommandManager.obtain().getCameraSender().formatSd(0, 0, b -> {
                    if (b) {
                        showFormatLoading();
                        startCheckState();
                    } else {
                        ToastUtils.show(R.string.manage_sd_format_failed);
                    }
                });

            }

            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
            }
        });
        defaultPopWindow.showWithButtons(R.string.manage_sd_format_title, R.string.manage_sd_format_tip_content, R.string.common_confirm, R.string.action_cancel, null);
    }

    /**
     * Looks only at the first card. Statuses 4, 5 and 8 show the format toast and return true;
     * with no card reported, it returns false.
     */
    public boolean checkIsNeedFormatSd() {
        StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
        if (storageStatus.getCount() > 0) {
            StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
            if (sdCardStatus.getStatus() == 4
                    || sdCardStatus.getStatus() == 5
                    || sdCardStatus.getStatus() == 8) {
                ToastUtils.show(R.string.Camera_format_SDCard);
                return true;
            }
        }

        return false;
    }

    private void showFormatLoading() {
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(this);
            modifyDeviceModePopupWindow.changeShowStepContent(getString(R.string.manage_sd_format_progress));
        }
        // Not shown again if already up, and never shown while the activity is finishing.
        if (!modifyDeviceModePopupWindow.isShown() && !isFinishing()) {
            modifyDeviceModePopupWindow.showPopupWindow(getPreview());
        }
    }

    private void hideFormatLoading() {
        if (modifyDeviceModePopupWindow != null) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    /**
     * Queues at most one polling job, repeating every 1000 ms. Once the first card reports status
     * 2, the job closes the progress popup, stops the polling and shows the success toast; any
     * other status keeps it polling.
     */
    private void startCheckState() {
        if (checkFormatStateJob == null) {
            checkFormatStateJob = new CycleTask() {
                @Override
                public void run() {
                    StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
                    if (storageStatus.getCount() > 0) {
                        StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
                        if (sdCardStatus.getStatus() == 2) {
                            hideFormatLoading();
                            stopCheckFormat();
                            ToastUtils.show(R.string.manage_sd_format_success);
                        }
                    }
                }
            };

            checkFormatStateJob.setDelayTime(1000);
            checkFormatStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
        }
    }

    /**
     * Sends the job once more with cycling turned off, then clears the field so a later format can
     * start a new job.
     */
    private void stopCheckFormat() {
        if (checkFormatStateJob != null) {
            checkFormatStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
            checkFormatStateJob = null;
        }
    }


    public void closeFirmwareWindow() {
        if (mUpgradeFirmwarePresenter != null) {
            mUpgradeFirmwarePresenter.closeFirmwareWindow();
        }
    }


    /**
     * Closes an open settings popup before asking the presenter to open the camera upgrade page;
     * does nothing until that presenter exists.
     */
    public void openUpgradePage() {
        if (mUpgradeFirmwarePresenter != null) {
            if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
                mNormalSettingPopWindow.onDismiss();
            }
            mUpgradeFirmwarePresenter.goCameraUpgradePage(true);
        }
    }

    /**
     * Same as openUpgradePage, but opens the remote upgrade page.
     */
    public void openRemoteUpgradePage() {
        if (mUpgradeFirmwarePresenter != null) {
            if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
                mNormalSettingPopWindow.onDismiss();
            }
            mUpgradeFirmwarePresenter.goRemoteUpgradePage(true);
        }
    }

    /**
     * Applies only in STA mode. States 0 and 3 hide the loading view, and 2 and 4 show it. State 1
     * hides it and, if the device is not yet marked as pushing, starts keep-record recording when
     * the step asks for it and nothing is capturing.
     */
    private void registerDeviceLiveStatus() {
        livePushViewModel.registerDeviceLiveStatus(this, status -> {
            if (status == null) {
                return;
            }

            if (!AppConfig2.isStaMode) {
                return;
            }

            if (status == 0 || status == 3) {
                hideLoading();
            } else if (status == 2) {
                showLoading();
            } else if (status == 1) {
                hideLoading();
                if (!LivePushStatusManager.obtain().isDevicePushing()) {
                    ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                    if (actionStepBean != null && actionStepBean.isKeepRecordLive() && !CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                        handleRecord();
                    }
                }
            } else if (status == 4) {
                showLoading();
            }
        });
    }

    /**
     * Shows the record helper's loading view only when LiveDataManager is not in multi-live mode;
     * hideLoading below follows the same rule.
     */
    @Override
    public void showLoading() {
        if (!LiveDataManager.INSTANCE.isMultiLive()) {
            if (mRecordViewHelper != null) {
                mRecordViewHelper.showLiveLoading();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (!LiveDataManager.INSTANCE.isMultiLive()) {
            if (mRecordViewHelper != null) {
                mRecordViewHelper.hideLiveLoading();
            }
        }
    }

    /**
     * On the first camera status push, it runs the upgrade check and the preset-thumbnail sync,
     * and at the end the bury-point sync; each runs once. Every push refreshes the album icon, the
     * SD check, the battery fields of the shown device and the watermark.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveCameraBigPushEvent(CameraBigPushEvent cameraBigPushEvent) {
        if (checkFirmwareUpdate) {
            checkFirmwareUpdate = false;
            getMvpPresenter().checkUpgradeResult(this);
            getMvpPresenter().syncPresetThumb();
        }

        boolean ndiOpen = CameraStatusManager.obtain().getNdiBean().isEnable();
        boolean ndiSRTOpen = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
        boolean isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_storing();
        boolean livePushing = LivePushStatusManager.obtain().isExistPushing();
        boolean openUvc = CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc();
        boolean srtOpen = CameraSettingConfig.INSTANCE.isSRTOpen();
        if (ndiOpen || ndiSRTOpen || isRecording || livePushing || openUvc || srtOpen) {
            activityCameraMainBinding.albumIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.nav_btn_album_disable);
        } else {
            activityCameraMainBinding.albumIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.album_handle);
        }

        if (mSdStateCheckPresenter == null) {
            mSdStateCheckPresenter = new SdStateCheckPresenter(this);
        }
        mSdStateCheckPresenter.checkIsNeedFormatSd();

        ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
        if (scanBluetoothBean != null) {
            BatteryStatus batteryStatus = CameraStatusManager.obtain().getBatteryStatus();
            scanBluetoothBean.setCharging(batteryStatus.isBatteryCharging());
            scanBluetoothBean.setAdapterPlugged(batteryStatus.isAdapterPlugged() ? (byte) 1 : (byte) 0);
            // Charge protection is set when the battery status equals 2.
            scanBluetoothBean.setChargeProtect(batteryStatus.getBatteryStatus() == 2);
        }

        if (waterMarkView != null) {
            waterMarkView.handleWaterMark();
        }

        if (syncBuryPointInfo) {
            syncBuryPointInfo = false;
            getMvpPresenter().syncBuryPoints(getApplicationContext());
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveCheckRemoteUpdateResult(CheckUpdateResult updateResult) {
        getMvpPresenter().checkUpgradeResult(this);
    }

    /**
     * The confirm text comes from LiveMultiTools.getSDTimeDialog; only confirm starts the live
     * action.
     */
    private void showMultiLiveConfirmWindow(ActionStepBean bean) {
        UnitTest.logTemp(UnitTest.PRESET_TAG, "多平台 action url =" + bean.getLiveUrl());
        String liveContent = LiveMultiTools.getSDTimeDialog(bean, this);
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                handleMultiLiveAction(bean);
            }

            @Override
            public void cancel() {

            }
        });
        defaultPopWindow.setContentTexts(null,
                liveContent,
                getString(R.string.common_confirm),
                getString(R.string.action_cancel));
        defaultPopWindow.showCentered(activityCameraMainBinding.getRoot());
    }

    /**
     * Copies the Live_Keep_Record preference into the step, so checkLiveState and the stop paths
     * know whether to record alongside the push. In AP mode the phone needs mobile data; without
     * it, a toast shows and nothing starts.
     */
    private void handleMultiLiveAction(ActionStepBean bean) {
        boolean keepRecord = PreferenceStore.getInstance().getBoolean("Live_Keep_Record");
        bean.setKeepRecordLive(keepRecord);
        Logger.info("live=" + bean);
        Logger.info("live rtmp =" + AccountManager.obtain().getRtmpItemConfigBean());
        if (!AppConfig2.isStaMode && !NetworkUtils.isMobileDataConnected(getApplicationContext())) {
            ToastUtils.show(R.string.noDataNetWork);
            return;
        }
        showLoading();
        LiveApiManager.INSTANCE.startMultiLive();
    }

    /**
     * Toggles recording. While a capture is running, an open settings popup is told first. When no
     * capture is running and the mute state is 1, the mute tip is shown, but recording still
     * starts.
     */
    private void handleRecord() {
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
                mNormalSettingPopWindow.notifyByRecord();
            }
        }
        if (!CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()
                && CameraStatusManager.obtain().getVoiceSourceBean().getMuteState() == 1) {
            ToastUtils.show(R.string.audio_setting_mute_tip);
        }
        mRecordViewHelper.startOrStopRecord();
    }

    /**
     * The sticky step is removed by class, so it is handled once. Action types 0 and below click
     * the record button, which runs every check in its listener, and then set the long_record
     * icon; other types start multi-platform live directly.
     */
    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveActionStepBean(ActionStepBean actionStepBean) {

        EventBusHelper.removeStickyEvent(ActionStepBean.class);
        if (actionStepBean != null) {
            if (actionStepBean.getActionType() <= 0) {
                activityCameraMainBinding.rtmpRecordIv.performClick();
                activityCameraMainBinding.rtmpRecordIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.long_record);
            } else {
                LiveApiManager.INSTANCE.startMultiLive();
            }
        }
    }

    public void syncNineDivisionLine() {
        if (mNineDivisionLinePresenter != null) {
            mNineDivisionLinePresenter.syncNineDivisionLine();
        }
    }

    /**
     * Toggles the settings popup. It is built once with the preview bounds and the settings
     * button's screen rectangle. Each open then refreshes boot-up shooting, track mode and user
     * info.
     */
    private void showNormalSetting() {

        if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
            mNormalSettingPopWindow.onDismiss();
            activityCameraMainBinding.normalSettingIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.normal_setting_handle);
        } else {
            if (mNormalSettingPopWindow == null) {
                RectF border = new RectF(activityCameraMainBinding.previewView.getLeft(), activityCameraMainBinding.previewView.getTop(), activityCameraMainBinding.previewView.getRight(), activityCameraMainBinding.previewView.getBottom());
                mNormalSettingPopWindow = new NormalSettingPopWindow(this);
                mNormalSettingPopWindow.setBorder(border);
                int[] location = new int[2];
                activityCameraMainBinding.normalSettingIv.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                RectF rectF = new RectF(x, y, x + activityCameraMainBinding.normalSettingIv.getWidth(), y + activityCameraMainBinding.normalSettingIv.getHeight());
                mNormalSettingPopWindow.setSettingBtnRectF(rectF);
            }

            if (!mNormalSettingPopWindow.isShown()) {
                activityCameraMainBinding.normalSettingIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.nav_btn_set_selected);
                mNormalSettingPopWindow.showPopupWindow(activityCameraMainBinding.normalSettingIv, activityCameraMainBinding.previewView.getLeft());
            }

            //开机即拍功能
            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍配置信息02  =$deviceSn");
            LiveBootupManager.INSTANCE.queryInstantShooting();
            //手机端跟追模式
            PresetModeCameraManager.INSTANCE.queryTrackMode();
            CameraManager.INSTANCE.queryUserInfo(this);
        }
    }

    /**
     * dispatchTouchEvent sets this field to null on the next touch, so each open normally builds a
     * new popup.
     */
    private void openAudioSetting() {
        if (voiceSettingPowWindow == null) {

            voiceSettingPowWindow = new VoiceSettingPowWindow(this);
        }
        voiceSettingPowWindow.showPopupWindow(getPreview(), activityCameraMainBinding.previewView.getLeft());
    }


    /**
     * Closes the settings popup before handing over to the sleep handling.
     */
    public void handleBlueSleep() {
        if (mNormalSettingPopWindow != null) {
            mNormalSettingPopWindow.onDismiss();
        }
        if (blueSleepPresenter != null) {
            blueSleepPresenter.handleBlueSleep();
        }
    }

    /**
     * Builds a type 4 handle for the active position and passes false as the second flag. The
     * preset observer in eventListener passes true for type 4.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveActivePresetEvent(ActivePresetEvent activePresetEvent) {
        if (mCutViewHelper != null) {
            PresetHandleBean presetHandleBean = new PresetHandleBean();
            presetHandleBean.setPosition(activePresetEvent.getActivePosition());
            presetHandleBean.setHandleType(4);
            mCutViewHelper.handlePresetHandleBean(presetHandleBean, false);
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectOrCancelPeopleEvent(SelectOrCancelPeopleEvent event) {
        // Only the first selection cancels the selected preset.
        if (event.isFirstSelect()) {
            if (mCutViewHelper != null) {
                mCutViewHelper.cancelSelectPreset();
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyPushTargetInEvent(NotifyPushTargetInEvent notifyPushTargetInEvent) {

        activityCameraMainBinding.trackBox.updateTargetInfo(AiStatusManager.obtain().getAiTrackTargetInfo());
    }

    /**
     * The nine-page data is rebuilt on every push but handed to the fragment only while it is
     * visible; mCutViewHelper is used here without a null check.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyPushViewInfoEvent(NotifyPushViewInfoEvent notifyPushViewInfoEvent) {
        CopyOnWriteArrayList<PresetViewBean> presetViewBeans = presetPositionViewModel.syncNinePageData(mCutViewHelper.getCutAreas(),
                mCutViewHelper.queryCutViewBorder(), mCutViewHelper.getCurrentRectF());
        if (ninePageFragment != null && ninePageFragment.isVisible()) {
            ninePageFragment.syncData(presetViewBeans);
        }
    }

    /**
     * Turns the current crop rectangle into a single CutArea for the given position. Example: rect
     * (100, 50, 500, 350) gives centre (300, 200) and half sizes 200 and 150.
     */
    @EventSubscribe
    public void receiveUpdatePresetThumbnailEvent(UpdatePresetThumbnailEvent updatePresetThumbnailEvent) {
        if (mCutViewHelper != null) {
            RectF cutViewRect = mCutViewHelper.getCurrentRectF();
            CutArea cutArea = new CutArea();
            cutArea.setCenterX((cutViewRect.left + cutViewRect.right) / 2);
            UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "设置 setCenterX 01=" + cutArea.getCenterX());
            cutArea.setCenterY((cutViewRect.top + cutViewRect.bottom) / 2);
            cutArea.setPosition(updatePresetThumbnailEvent.getPosition());
            cutArea.setHalfDistanceWidth(cutViewRect.width() / 2);
            cutArea.setHalfDistanceHigh(cutViewRect.height() / 2);
            PresetCutEvent presetCutEvent = new PresetCutEvent(Collections.singletonList(cutArea));
            getMvpPresenter().handleCutEvent(presetCutEvent);
        }
    }

    /**
     * Quits the main connection and disconnects all Bluetooth devices; onDestroy calls it.
     */
    public void releaseConnect() {
        UnitTest.logTest(UnitTest.DEVICE_TAG, "releaseConnect");
        ConnectManager.obtain().quit();
        BluetoothConnectManager.obtain().disConnectAllBleDevice();
    }

    @Override
    public GLESTextureView getPreview() {
        return activityCameraMainBinding.previewView;
    }

    public EGLContext getShareEglContext() {
        return activityCameraMainBinding.previewView.getEglContext();
    }

    /**
     * Runs on the UI thread. It clears the live push state, then lays out the preview again
     * through UIManager for the current device direction.
     */
    @Override
    public void changePreviewParams(int width, int height) {
        runOnUiThread(() -> {
            CameraStatusManager.obtain().getLivePushBean().clearState();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.previewView.getLayoutParams();
            UIManager.INSTANCE.transformLayoutParmas(layoutParams, this, VerticalManager.INSTANCE.deviceDirection());
            activityCameraMainBinding.previewView.setLayoutParams(layoutParams);
            // Waits 200 ms after setLayoutParams before reading the preview's screen position. If
            // the notch height is still 0, it is taken as the preview's screen x minus its left:
            // screen x 120 and left 40 give 80. The cut view and the record time are then
            // refreshed.
            MainThreadHandler.getInstance().postDelayed(() -> {
                if (AppConfig2.topNotchLength == 0) {
                    int[] location = new int[2];
                    activityCameraMainBinding.previewView.getLocationOnScreen(location);
                    AppConfig2.topNotchLength = location[0] - activityCameraMainBinding.previewView.getLeft();
                }
                mCutViewHelper.changeCutViewParams(this);
                mRecordViewHelper.updateRecordTime();
            }, 200);
        });
    }

    /**
     * Warns when the camera is muted but starts anyway. In STA mode the camera pushes: device push
     * is flagged available, the user id is set, the parameters are sent, and
     * notifyYoutubeLiveStatus runs 5 s later. In AP mode the phone pushes through livePushControl,
     * using the step's URL and the current direction, but only for a non-null step.
     */
    @Override
    public void startLiveLiving(ActionStepBean bean) {
        if (CameraStatusManager.obtain().getVoiceSourceBean().getMuteState() == 1) {
            ToastUtils.show(R.string.audio_setting_mute_tip);
        }
        if (AppConfig2.isStaMode) {
            UnitTest.logTemp(UnitTest.LIVE_PUSH, "Wifi  推流");
            if (mDeviceLivePresenter != null) {
                LiveCameraManager.INSTANCE.setDevicePushAvailable(true);
                MainThreadHandler.getInstance().postDelayed(() -> {
                    getMvpPresenter().notifyYoutubeLiveStatus(AccountManager.obtain().getRtmpItemConfigBean());
                }, 5000);
                LiveCameraManager.INSTANCE.setUserId();
                mDeviceLivePresenter.sendMultiLiveParam(bean, true);
            }
        } else {
            showLoading();
            if (bean != null) {
                LiveCameraManager.INSTANCE.setDevicePushAvailable(true);
                UnitTest.logTemp(UnitTest.LIVE_PUSH, "AP  推流" + bean);
                LiveCameraManager.INSTANCE.setUserId();
                bean.setVertical(VerticalManager.INSTANCE.deviceDirection());
                LiveCameraManager.INSTANCE.configLiveConfig(bean);
                livePushControl.setLivePushVideoEncodeParams(this, bean);
                livePushControl.startPush(bean.getLiveUrl(), activityCameraMainBinding.viewRoot);
            }
        }
    }

    /**
     * Stops only the phone-side push, with the end-of-live window suppressed.
     */
    @Override
    public void stopLive() {
        if (LivePushStatusManager.obtain().isApPushing()) {
            realStopLivePush(true);
        }
    }

    @Override
    public void stopPushLive() {
        showStopLiveConfirm();
    }

    /**
     * Built once. Confirm stops the camera push in STA mode and the phone push otherwise, passing
     * false so the end-of-live window is shown.
     */
    private void showStopLiveConfirm() {
        if (stopLivePow == null) {
            stopLivePow = new DefaultPopWindow(this);
            stopLivePow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    if (AppConfig2.isStaMode) {
                        stopDeviceLive(false);
                    } else {
                        realStopLivePush(false);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        stopLivePow.showWithButtons(0, R.string.live_confirm_stop, R.string.common_confirm, R.string.action_cancel, activityCameraMainBinding.getRoot());
    }

    /**
     * isRecord true suppresses the end-of-live window. State changes only after the camera
     * confirms the stop command; on failure, only a toast shows. The stored duration is multiplied
     * by 1000 before it goes to the window: 90 gives 90000.
     */
    private void stopDeviceLive(boolean isRecord) {
        hideLoading();
        LiveApiManager.INSTANCE.stopQueryStatus();
        SendCommandManager.obtain().getCameraSender().controlLive(0, isSuccess -> {
            if (isSuccess) {
                AppLog.INSTANCE.logD(CameraActivity.class, "GROUP_APP", "stopDeviceLive()  live推流状态  设备停止直播指令发送成功   state = false ");
                LivePushStatusManager.obtain().setDevicePushing(false);
                LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
                ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                if (actionStepBean != null) {

                    if (!isRecord) {
                        UnitTest.logTemp(UnitTest.LIVE_PUSH, "setLiveConfig() 01  Platform=" + actionStepBean.getPlatform());
                        showLiveEndWindow(actionStepBean.getPlatform(), CameraStatusManager.obtain().getLivePushBean().getDuration() * 1000L);
                    }

                    if (actionStepBean.isKeepRecordLive() && CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                        mRecordViewHelper.startOrStopRecord();
                    }

                    if (actionStepBean.getRtmpBtnIcon() > 0) {
                        activityCameraMainBinding.rtmpRecordIv.setImageResource(actionStepBean.getRtmpBtnIcon());
                    }
                    activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
                }
                LiveApiManager.INSTANCE.endMultiLive();
                getMvpPresenter().stopKwaiLive();
                getMvpPresenter().stopFacebookLive();
                getMvpPresenter().delYoutubeLive(this);
            } else {
                ToastUtils.show(R.string.setting_failed);
            }
        });
    }

    /**
     * Always cancels the status poll. Platform shutdown, push stop and the end window (unless
     * isRecord) apply only while the phone push is active. The keep-record stop and the icon
     * restore below run in either case.
     */
    private void realStopLivePush(boolean isRecord) {
        hideLoading();
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
        if (LivePushStatusManager.obtain().isApPushing()) {
            LiveApiManager.INSTANCE.endMultiLive();
            getMvpPresenter().stopKwaiLive();
            getMvpPresenter().stopFacebookLive();
            getMvpPresenter().delYoutubeLive(this);
            livePushControl.stopPush();
            liveCodeTip.setConnectSuccess(false);
            AppLog.INSTANCE.logD(CameraActivity.class, "GROUP_APP", "realStopLivePush()  live推流状态  AP推流停止   state = false ");
            LivePushStatusManager.obtain().setApPushing(false);
            LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
            mRecordViewHelper.stopCalculatePushTime();

            if (!isRecord) {
                ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                if (actionStepBean != null) {
                    UnitTest.logTemp(UnitTest.LIVE_PUSH, "setLiveConfig() 02  Platform=" + actionStepBean.getPlatform());
                    showLiveEndWindow(actionStepBean.getPlatform(), mRecordViewHelper.getStartLiveTime());
                }
            }
        }

        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean != null) {
            if (actionStepBean.isKeepRecordLive() && CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                mRecordViewHelper.startOrStopRecord();
            }

            if (actionStepBean.getRtmpBtnIcon() > 0) {
                activityCameraMainBinding.rtmpRecordIv.setImageResource(actionStepBean.getRtmpBtnIcon());
            }
            activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses one window, updating the platform and time on later calls.
     */
    public void showLiveEndWindow(String platform, long time) {
        if (liveEndPowWindow == null) {
            liveEndPowWindow = new LiveEndPowWindow(this, platform, time);
        } else {
            liveEndPowWindow.updateNewLiveParams(platform, time);
        }
        liveEndPowWindow.showPopupWindow(activityCameraMainBinding.getRoot());
    }


    @Override
    public void notifyLiving() {
        hideLoading();
    }

    /**
     * Does nothing once the activity is finishing or destroyed. The listener is set again on each
     * call; a cancel id of 0 leaves only a confirm button, which closes the screen.
     */
    private void showGoConnectPage() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (quitPage == null) {
            quitPage = new DefaultPopWindow(this);
        }
        quitPage.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
        quitPage.showWithButtons(0, R.string.activity_upload_network, R.string.common_confirm, 0, null);
    }

    /**
     * Confirm asks the camera to switch its USB work mode to 4; only a failure is reported.
     */
    private void showUvcTip() {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                SendCommandManager.obtain().getCameraSender().setUsbWorkMode(4, isSuccess -> {
                    if (!isSuccess) {
                        ToastUtils.show(R.string.setting_failed);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        defaultPopWindow.showWithButtons(0, R.string.action_check_uvc_hint, R.string.common_confirm, R.string.action_cancel, null);

    }

    /**
     * Always dismisses and drops the loading window first. When onCreateNew is false, it also
     * removes the four LiveEventBus observers, releases the connection and the presenter
     * observers, stops a phone push in AP mode without the end window, resets the STA flag to true
     * and clears push state. super.onDestroy() runs last.
     */
    @Override
    public void onDestroy() {
        getCameraWindowManager().dismissLoadingWindow();
        cameraWindowManager = null;
        StatusCameraManager.INSTANCE.setNeedShowRatotionChangeWindow(false);
        if (!onCreateNew) {
            CameraManager.INSTANCE.restoreOldDataDestory();
            UnitTest.logTest(UnitTest.VERTICAL_TAG, "dismissLoadingWindow()");
            //此处清空多平台数据
            LiveDataManager.INSTANCE.clearList();
            LiveCameraManager.INSTANCE.restore();
            LiveApiManager.INSTANCE.stopQueryStatus();
            LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).removeObserver(observer);
            LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).removeObserver(liveBeanobserver);
            LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).removeObserver(stateObserver);
            LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Integer.class).removeObserver(kcpStateobserver);
            if (mEventTipHelper != null) {
                mEventTipHelper.stopQueryJob();
            }

            hideLoading();
            StatusCameraManager.INSTANCE.setUdpConnected(false);
            releaseConnect();
            getMvpPresenter().removeKcpObserver();
            getLifecycle().removeObserver(getMvpPresenter());

            if (!AppConfig2.isStaMode) {
                realStopLivePush(true);
            }

            if (mCameraGuidePresenter != null) {
                getLifecycle().removeObserver(mCameraGuidePresenter);
            }

            if (mCutViewHelper != null) {
                mCutViewHelper.stopSyncSmallPreview();
                mCutViewHelper.releaseSmallPreview();
            }
            if (mRecordViewHelper != null) {
                mRecordViewHelper.onDestroy();
            }

            if (mCameraNetworkPresenter != null) {
                getLifecycle().removeObserver(mCameraNetworkPresenter);
            }
            if (mDeviceLivePresenter != null) {
                getLifecycle().removeObserver(mDeviceLivePresenter);
            }

            if (mNdiActivePresenter != null) {
                getLifecycle().removeObserver(mNdiActivePresenter);
            }

            if (mNormalSettingPopWindow != null) {
                mNormalSettingPopWindow.onDismiss();
            }

            if (blueSleepPresenter != null) {
                blueSleepPresenter.closeSleepTipWindow();
            }
            AppConfig2.isStaMode = true;

            CameraStatusManager.obtain().getSystemPushStatus().setDeviceSn(null);
            ScanBluetoothBean modifyConnectShowBean = DeviceStateManager.obtain().getModifyConnectShowBean();
            if (modifyConnectShowBean != null) {
                modifyConnectShowBean.setAppConnectState(false, System.currentTimeMillis());
            }
            LivePushStatusManager.obtain().restorePushingStatus();
            //推流可用标识置为false
            LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
            CameraStatusManager.obtain().getLivePushBean().clearState();
        }
        super.onDestroy();
    }

    /**
     * Dispatches on the event key, compared case-insensitively; null beans are ignored and unknown
     * keys do nothing.
     */
    private final Observer<LiveStringBean> liveBeanobserver = bean -> {
        if (bean == null) {
            return;
        }
        // msg and msg1 go to showDoubleUrlDialog as the platform name and the id.
        if ("PLATFORM_LIVE_URL_DOUBLE_KEY".equalsIgnoreCase(bean.getEventKey())) {
            showDoubleUrlDialog(bean.getMsg(), bean.getMsg1());
        } else if ("SCREEN_SET_RESULT_LIVE_EVENT".equalsIgnoreCase(bean.getEventKey())) {
            //修改横竖屏结果回调
            boolean isVertical = bean.getValue();
            VerticalManager.INSTANCE.changeAppScreen(this, isVertical, false);
        } else if ("SCREEN_QUERY_RESULT_LIVE_EVENT".equalsIgnoreCase(bean.getEventKey())) {
            //查询直播横竖屏方向

        } else if ("PLATFORM_LIVE_RESUCCESS".equalsIgnoreCase(bean.getEventKey())) {
            //app端直播重连成功
            if (LivePushStatusManager.obtain().isExistPushing()) {
                // The reconnect and failure notices appear only while some push exists, and they
                // use the manager field directly.
                String url = bean.getMsg();
                String msg = String.format(Locale.getDefault(), getString(R.string.live_push_reSuccess), url);
                cameraWindowManager.showContentWindow(msg, this, null);
            }

        } else if ("PLATFORM_LIVE_FAIL".equalsIgnoreCase(bean.getEventKey())) {
            if (LivePushStatusManager.obtain().isExistPushing()) {
                String error = bean.getMsg();
                String msg = String.format(Locale.getDefault(), getString(R.string.live_push_fail), error);
                UnitTest.logTemp(UnitTest.LOG_COMMON_SRT_DATA_SYNC, "推流失败01 =" + error);
                cameraWindowManager.showContentWindow(msg, this, null);
            }
        } else if ("SRT_REQUEST_NET_SUCCESS".equalsIgnoreCase(bean.getEventKey())) {
            //app端象征再网络请求成功，执行srt同步更新
            if (AccountManager.obtain().getUserLoginTokenBean() != null) {
                // SRT success and failure both resync SRT data, but only when a user is logged in.
                SRTDataSyncManager.INSTANCE.syncSRTDataFromNet(false, getScope());
            }
        } else if ("PRESET_REQUEST_NET_SUCCESS".equalsIgnoreCase(bean.getEventKey()) || "PRESET_REQUEST_NET_FAIL".equalsIgnoreCase(bean.getEventKey())) {
            //预置点数据从网络同步
            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
            if (userLoginTokenBean != null) {
                // Preset success and failure both resync preset data for the logged-in user's id.
                PresetDataSyncManager.INSTANCE.syncPresetDataFromNet(userLoginTokenBean.getUser_id(), getScope());
            }
        } else if ("SRT_REQUEST_NET_FAIL".equalsIgnoreCase(bean.getEventKey())) {
            //app端象征再网络请求失败，执行srt同步更新
            if (AccountManager.obtain().getUserLoginTokenBean() != null) {
                SRTDataSyncManager.INSTANCE.syncSRTDataFromNet(false, getScope());
            }
        } else if ("SRT_DOWNLOAD_FROM_CAMERA_SUCCESS".equalsIgnoreCase(bean.getEventKey())) {
            //相机端同步SRT数据下来,通知服务器同步数据
            SRTDataSyncManager.INSTANCE.syncSRTDataFromCamera(getScope());
        } else if ("PRESET_DOWNLOAD_FROM_CAMERA_SUCCESS".equalsIgnoreCase(bean.getEventKey())) {
            //相机端同步预置点数据下来，通知服务器同步数据
            PresetDataSyncManager.INSTANCE.syncPresetDataFromCamera(getScope());
        } else if ("DEVICE_ROTATION_HAVE_CHANGE".equalsIgnoreCase(bean.getEventKey())) {
            boolean isVertical = bean.getValue();
            UnitTest.logTemp(UnitTest.VERTICAL_TAG, "DEVICE_ROTATION_HAVE_CHANGE 接收到消息   isVertical=  " + isVertical);
            // Applies a device rotation only when it differs from the stored direction.
            if (isVertical != VerticalManager.INSTANCE.deviceDirection()) {
                VerticalManager.INSTANCE.setCurrentDirection(isVertical);
                VerticalManager.INSTANCE.changeAppScreen(this, isVertical, false);
            }

        } else if ("REMO_CAMERA_COMMON_EVENT_MEDIA_MODE_SWITCH".equalsIgnoreCase(bean.getEventKey())) {
            // Shows one of two fixed toasts, depending on the boolean value.
            boolean isVideo60fps = bean.getValue();
            if (isVideo60fps) {

                ToastUtils.show(R.string.vertical_60fps_func_not_open);
            } else {

                ToastUtils.show(R.string.vertical_5998fps_func_not_open);
            }

        }
    };
    /**
     * Dispatches string events case-insensitively; unknown strings do nothing.
     */
    private final Observer<String> observer = s -> {
        if ("PLATFORM_LIVE_START".equalsIgnoreCase(s)) {
            // Device push availability is reset first; startLiveLiving sets it again once a URL
            // exists. An empty RTMP URL stops here with a toast.
            LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
            String url = LiveDataManager.INSTANCE.getRtmpUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(R.string.live_start_push_end);
            } else {
                if (mCreateNewRtmpPresenter != null) {
                    // Starts from the saved LAST_LIVE_CONFIG step and replaces only its URL; this
                    // path also requires mCreateNewRtmpPresenter to exist.
                    ActionStepBean actionStepBean = PreferenceStore.getInstance().getObject("LAST_LIVE_CONFIG", ActionStepBean.class);
                    actionStepBean.setLiveUrl(url);
                    startLiveLiving(actionStepBean);
                }
            }
        } else if ("PLATFORM_LIVE_FAIL".equalsIgnoreCase(s)) {
            String error = LiveNetDataManager.INSTANCE.getPushFailContent(this);

            UnitTest.logTemp(UnitTest.LOG_COMMON_SRT_DATA_SYNC, "推流失败02 =" + error);
            String msg = String.format(Locale.getDefault(), getString(R.string.live_push_fail), error);
            cameraWindowManager.showContentWindow(msg, this, null);
        } else if ("PLATFORM_SAVE_DEVICE_INSTANTS_SHOOT".equalsIgnoreCase(s)) {
            //保存设备端的开机即拍配置信息
            LiveBootupManager.INSTANCE.saveDeviceInstantShooting();
        } else if ("PRESET_QUERY_SUCCESS".equalsIgnoreCase(s) || "PRESET_SYNC_SUCCESS".equalsIgnoreCase(s)) {
            PresetModeManager.INSTANCE.getValidList();
            // Recomputes the valid preset list before redrawing the bottom preset view.
            handleBottomPresenter.upDatePresetView();
        } else if ("SRT_OPEN_STATE_CHANGE".equalsIgnoreCase(s)) {
            //处理srt开启的状态时候  相册图标灰显的状态
            boolean ndiOpen = CameraStatusManager.obtain().getNdiBean().isEnable();
            boolean ndiSRTOpen = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
            boolean isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_storing();
            boolean livePushing = LivePushStatusManager.obtain().isExistPushing();
            boolean openUvc = CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc();
            boolean srtOpen = CameraSettingConfig.INSTANCE.isSRTOpen();
            if (ndiOpen || ndiSRTOpen || isRecording || livePushing || openUvc || srtOpen) {
                activityCameraMainBinding.albumIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.nav_btn_album_disable);
            } else {
                activityCameraMainBinding.albumIv.setImageResource(com.pelbero.obsbot.start2.R.drawable.album_handle);
            }
        } else if ("LIVE_PUSH_USER_ID_DIFFERENT".equalsIgnoreCase(s)) {
            showUserIdDifferentTip(false);
        } else if ("SRT_PUSH_USER_ID_DIFFERENT".equalsIgnoreCase(s)) {
            showUserIdDifferentTip(true);
        } else if ("NET_POE_HAD_INSERT".equalsIgnoreCase(s)) {
            // A PoE insert shows a warning only while a push or storage recording is running.
            boolean isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_storing();
            if (LivePushStatusManager.obtain().isExistPushing() || isRecording) {
                cameraWindowManager.showNoticeWindow(R.string.poe_in_device_need_restart, this, null);

            }
        } else if ("LIVE_PUSH_ALL_FAIL".equalsIgnoreCase(s)) {
            // On confirm, stops the camera push in STA mode or the phone push otherwise, showing
            // the end window.
            cameraWindowManager.showNoticeWindow(R.string.all_push_fail, this, () -> {
                if (AppConfig2.isStaMode) {
                    stopDeviceLive(false);
                } else {
                    realStopLivePush(false);
                }
            });
        } else if ("LIVE_PUSH_TIME_REMAIN".equalsIgnoreCase(s)) {
            cameraWindowManager.showNoticeWindow(R.string.live_push_surplus_time_remain, this, null);
        } else if ("LIVE_PUSH_TRAFFIC_DEFICIENCY".equalsIgnoreCase(s)) {
            // The traffic window shows only while LiveApiManager is querying live status. Its
            // action opens the web guide with the user token and the screen size.
            if (LiveApiManager.INSTANCE.getStartQueryStatusLiving()) {
                cameraWindowManager.showTrafficDeficiencyWindow(R.string.live_push_traffic_deficiency, R.string.go_to_h5_web, this, () -> {
                    String userToken = AccountManager.obtain().getUserLoginTokenBean().getToken();
                    String url = WebUrlHelper.buildUrl(getApplicationContext(), 10, userToken);
                    int screenHeight = DeviceInfo.getScreenHeight(this);
                    int screenWidth = DeviceInfo.getScreenWidth(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("Open_url", url);
                    bundle.putInt("View_High", screenHeight);
                    bundle.putInt("View_Width", screenWidth);
                    jumpActivity(GuideWebActivity.class, bundle);
                });
            }

        } else if ("CHANNEL_SELECTION_OVER_LIMIT".equalsIgnoreCase(s)) {
            ToastUtils.show(R.string.channel_selection_over_limit);
        } else if ("STREAM_NUM_OVER_LIMIT".equalsIgnoreCase(s)) {
            ToastUtils.show(R.string.stream_num_over_limit);
        } else if ("LIVE_PUSH_TRAFFIC_NO_LEAVE".equalsIgnoreCase(s)) {
            // With no traffic left, the live is stopped without the end window unless the user
            // differs, and the window is shown either way.
            if (LiveApiManager.INSTANCE.getStartQueryStatusLiving()) {
                if (!LiveCameraManager.INSTANCE.isUserDiffer()) {
                    if (AppConfig2.isStaMode) {
                        stopDeviceLive(true);
                    } else {
                        realStopLivePush(true);
                    }
                }

                cameraWindowManager.showTrafficDeficiencyWindow(R.string.live_push_traffic_no_leave, R.string.go_to_h5_web, this, () -> {
                    String userToken = AccountManager.obtain().getUserLoginTokenBean().getToken();
                    String url = WebUrlHelper.buildUrl(getApplicationContext(), 10, userToken);
                    int screenHeight = DeviceInfo.getScreenHeight(this);
                    int screenWidth = DeviceInfo.getScreenWidth(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("Open_url", url);
                    bundle.putInt("View_High", screenHeight);
                    bundle.putInt("View_Width", screenWidth);
                    jumpActivity(GuideWebActivity.class, bundle);
                });
            }
        } else if ("LIVE_PUSH_ROLE_NOTIFY".equalsIgnoreCase(s)) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "APP 设置Role权限");
            // Applies the watermark setting again.
            CameraManager.INSTANCE.waterMarkSetting();
        } else if ("LIVE_PUSH_ICON_NOTIFY".equalsIgnoreCase(s)) {
            if (mRecordViewHelper != null) {
                mRecordViewHelper.setRtmpIcon(LivePushStatusManager.obtain().getActionStepBean());
            }
        }
    };

    /**
     * Ignores an empty platform name. The window is created and shown once; after that it is
     * updated, and shown again only if it was hidden.
     */
    private void showDoubleUrlDialog(String platformName, String rtmpId) {
        //地址为空，不处理该事件
        if (TextUtils.isEmpty(platformName)) {
            return;
        }
        if (window == null) {
            window = new LiveUrlSameWindow(this, platformName, rtmpId, false);
            window.showPopupWindow(activityCameraMainBinding.getRoot());
        } else if (window.isShown()) {
            window.updateContext(platformName, rtmpId);
        } else {
            window.updateContext(platformName, rtmpId);
            window.showPopupWindow(activityCameraMainBinding.getRoot());
        }
    }


    public void hideNormalSetting() {
        if (mNormalSettingPopWindow != null && mNormalSettingPopWindow.isShown()) {
            mNormalSettingPopWindow.onDismiss();
        }
    }

    /**
     * Built once and reused. For SRT, confirm sets the user id and turns SRT off; on success it
     * marks SRT closed and pushes SRT data to the camera. For live, confirm stops the push with
     * the end window. Cancel closes the screen.
     */
    public void showUserIdDifferentTip(boolean isSRTPush) {
        if (userIdDifferentWindow == null) {
            userIdDifferentWindow = new DefaultPopWindow(this);
            userIdDifferentWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    if (isSRTPush) {
                        LiveCameraManager.INSTANCE.setUserId();
                        SRTManager.INSTANCE.sendOpenSwitch(false);
                        //关闭srt功能
                        SRTManager.INSTANCE.sendSRTSwitch(false, isSuccess -> {
                            if (isSuccess) {
                                CameraSettingConfig.INSTANCE.setSRTOpen(false);
                                SRTManager.INSTANCE.syncData2Camera(CameraSRTDataSyncManager.INSTANCE.getSrtResponse());
                            } else {
                                ToastUtils.show(R.string.setting_failed);
                            }
                        });
                    } else {
                        if (AppConfig2.isStaMode) {
                            stopDeviceLive(false);
                        } else {
                            realStopLivePush(false);
                        }
                    }
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        // The title, confirm and cancel-and-logout labels are fixed; only the message depends on
        // isSRTPush.
        int id = isSRTPush ? R.string.srt_interrupt_tip : R.string.living_interrupt_tip;
        userIdDifferentWindow.showWithButtons(R.string.title_tip, id, R.string.common_confirm, R.string.action_cancel_and_logout, activityCameraMainBinding.getRoot());
    }

    /**
     * Built once. Confirm stops the camera push or the phone push with the end window suppressed;
     * cancel only closes the popup.
     */
    public void showPushErrorTip(boolean isDevicePush) {
        if (pushErrorWindow == null) {
            pushErrorWindow = new DefaultPopWindow(this);
            pushErrorWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    if (isDevicePush) {
                        stopDeviceLive(true);
                    } else {
                        realStopLivePush(true);
                    }

                }

                @Override
                public void cancel() {

                }
            });
        }
        pushErrorWindow.showWithButtons(R.string.connect_failed, R.string.live_push_error_content, R.string.common_confirm, 0, activityCameraMainBinding.getRoot());

    }

    /**
     * Passes the current device direction to the live setup page.
     */
    private void openLiveActivity() {
        // 跳转到多平台直播页面
        Bundle bundle = new Bundle();
        bundle.putBoolean("DEVICE_SCREEN_DIRECTION", VerticalManager.INSTANCE.deviceDirection());
        jumpActivity(LiveControlActivity.class, bundle);
    }

    private final Observer<Integer> kcpStateobserver = state -> {
        dealKcpState(state);
    };

    /**
     * Only state 210005 changes the UI, by closing the loading window, and 919006 shows a toast.
     * The other listed states are only logged, and unknown states are ignored.
     */
    private void dealKcpState(int state) {
        switch (state) {
            // ERROR_KCP_STATE_GETSPS_PPS_OUTTIMES_60
            case 310191:
                Logger.error("网络监测  ERROR_KCP_STATE_GETSPS_PPS_OUTTIMES_60  netConnect ");
                break;
            // MESSAGE_KCP_STATE_VIDEO_RUNNING
            case 4:
                Logger.verbose("999999999  生命周期监听 MESSAGE_KCP_STATE_VIDEO_RUNNING   " + "eventId =" + state);
                break;
            // MESSAGE_MEDIA_CODEC_STATE_PREPARED
            case 210005:
                Logger.debug("MESSAGE_MEDIA_CODEC_STATE_PREPARED");
                // 解码器准备完成
                getCameraWindowManager().dismissLoadingWindow();

                break;
            // 下载任务添加成功
            case 919006:
                ToastUtils.show(R.string.add_down_task_success);
                break;

            default:
                break;
        }
    }
}
