package com.pelbero.obsbot.start.ui.rtmprecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.events.CameraBigPushEvent;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.entity.LivePushBean;
import com.pelbero.obsbot.start.manager.SDManager;
import com.pelbero.obsbot.start.presenter.BaseRtmpAdapter;
import com.pelbero.obsbot.start.presenter.RtmpRecordAdapter;
import com.pelbero.obsbot.start.presenter.RtmpRecordPresenter;
import com.pelbero.obsbot.start.presenter.RtmpVerticalRecordAdapter;
import com.pelbero.obsbot.start.ui.CameraWindowManager;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KwaiFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiPlatformViewModel;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiTools;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpLiveFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeFragment;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.RtmpPushLiveMode;
import com.pelbero.obsbot.start.widget.LiveUrlSameWindow;
import com.pelbero.obsbot.start.widget.MediaSetPowWindow;
import com.pelbero.obsbot.start.widget.SRTManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityLiveMainBinding;
import com.solvevio.core.content.LiveStringBean;

import eventbus.LiveEventBus;

import subscribe.EventSubscribe;

import logging.Logger;

import bus.EventBusHelper;

import annotation.BindPresenter;

import app.config.PreferenceStore;

import handler.MainThreadHandler;

import toast.ToastUtils;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound presenter is installed as the list's item click listener in initData and is also asked
 * to set up the adapter through createAdapter on the same RecyclerView.
 */
@BindPresenter(RtmpRecordPresenter.class)
public class LiveControlActivity extends BaseLiveControlActivity {
    private static final String TAG = "RtmpRecordConfigFragment";
    /**
     * Values stored under the Live_Resolution preference and kept in currentResolution; 0 gives
     * 1920x1080 output in configBitrate, and any other value falls back to 1280x720.
     */
    public final static int VIDEO_RES1080 = 0;
    public final static int VIDEO_RES720 = 1;

    /**
     * Single duplicate-URL popup, created on first use by showDoubleUrlDialog and reused
     * afterwards.
     */
    private LiveUrlSameWindow window;
    /**
     * Selected destination as a LiveConfig.PlatformType value; -1 means nothing chosen yet, and
     * checkAndSaveNewSelect does nothing while it stays negative. Written by handleCategory and
     * otherModeOpenHandle, and saved in onStop.
     */
    private volatile int currentCategory = -1;
    /**
     * Resolution choice, 0 for 1080p; loaded from preferences in initData and updated by the
     * resolution dialog.
     */
    private int currentResolution;
    /**
     * Bitrate shown on rtmpBitrateTv and copied into the step bean; set to 3500 when the stored
     * value is 0.
     */
    private int currentVideoBitRate;
    /**
     * Keep-recording switch state; only real presses change it, so programmatic setChecked calls
     * leave both it and its preference alone.
     */
    private boolean isKeepRecordLive;
    /**
     * Either the vertical grid adapter or the horizontal list adapter, depending on
     * VerticalManager.deviceDirection(); created once in initData.
     */
    private BaseRtmpAdapter<? extends ViewBinding> adapter;
    /**
     * Drives the full-screen loading overlay; it exists only after initData, so showLoading and
     * hideLoading must not run before that.
     */
    private CameraWindowManager cameraWindowManager;
    /**
     * Holds the start-button enabled state observed in eventListener; SD card events change it
     * through modifyStartActionState.
     */
    private RtmpPushLiveMode pushLiveMode;
    /**
     * List from LiveDataManager that backs the adapter; the event observers push a freshly fetched
     * list into the adapter through updateDate.
     */
    private final List<LivePushBean> livePushBeanList = LiveDataManager.INSTANCE.getlivePushBeanAdapterList();

    private ActivityLiveMainBinding activityLiveMainBinding;

    /**
     * Fragments are cached per destination so showSelectLivePlatform reuses an instance on each
     * switch; a fragment already sitting in content_page is adopted into its field.
     */
    private SdCategoryFragment sdCategoryFragment;
    private RtmpLiveFragment rtmpLiveFragment;
    private YoutubeFragment youtubeFragment;
    private FaceBookFragment faceBookFragment;
    private TwitchFragment twitchFragment;
    private KwaiFragment kwaiFragment;
    /**
     * Made in initView; restores and saves the name of the last selected platform.
     */
    private LiveMultiPlatformViewModel liveMultiPlatformViewModel;

    @Override
    public void hideLoading() {
        cameraWindowManager.dismissFullWindow();
    }

    @Override
    public View contentView() {
        // Every other method reaches views through this binding, so it has to be inflated before
        // any of them run.
        activityLiveMainBinding = ActivityLiveMainBinding.inflate(getLayoutInflater());
        return activityLiveMainBinding.getRoot();
    }

    /**
     * Set from channel-change events tagged facebook. While true, the bean observer keeps the
     * start button disabled, and a start request toward a platform first asks for confirmation in
     * facebookNotitleWindow.
     */
    private boolean facebookNotitle = false;

    /**
     * Handles structured events from PLATFORM_LIVE_EVENT_BEAN_KEY: a duplicate-URL event opens or
     * refreshes the duplicate-URL popup with msg and msg1, and a channel-change event refreshes
     * the list and recomputes the start button.
     */
    private final Observer<LiveStringBean> liveBeanobserver = bean -> {
        if ("PLATFORM_LIVE_URL_DOUBLE_LIVE_KEY".equalsIgnoreCase(bean.getEventKey())) { // 推流地址一样
            showDoubleUrlDialog(bean.getMsg(), bean.getMsg1());
        } else if ("PLATFORM_CHANNEL_CHANGE_NOTIFY_KEY".equalsIgnoreCase(bean.getEventKey())) {
            if (adapter != null) {
                adapter.updateDate(LiveDataManager.INSTANCE.getlivePushBeanAdapterList());
            }
            if (FACEBOOK.equalsIgnoreCase(bean.getMsg())) {
                facebookNotitle = bean.getValue();
            }
            // Start is enabled only with at least one counted channel and no pending Facebook
            // title warning; for example, one channel with facebookNotitle true still leaves the
            // button disabled and dimmed to white60.
            boolean isEnable = LiveDataManager.INSTANCE.checkChannelCount() > 0;
            if (isEnable && !facebookNotitle) {
                activityLiveMainBinding.startLiveTv.setEnabled(true);
                activityLiveMainBinding.startLiveTv.setTextColor(ContextCompat.getColor(this, com.pelbero.obsbot.start.R.color.white));
            } else {
                activityLiveMainBinding.startLiveTv.setEnabled(false);
                activityLiveMainBinding.startLiveTv.setTextColor(ContextCompat.getColor(this, com.pelbero.obsbot.res.R.color.white60));
            }
        }
    };

    /**
     * Handles plain string signals from PLATFORM_LIVE_KEY; null values, unknown values and the
     * DOING and DONE signals do nothing.
     */
    private final Observer<String> observer = s -> {
        if (s == null) return;
        if ("PLATFORM_LIVE_ICON_CHANGE_VALUE".equalsIgnoreCase(s)) {
            if (adapter != null) {
                adapter.updateDate(LiveDataManager.INSTANCE.getlivePushBeanAdapterList());
            }
        } else if ("PLATFORM_LIVE_OPERATE_DOING".equalsIgnoreCase(s)) {

        } else if ("PLATFORM_LIVE_OPERATE_DONE".equalsIgnoreCase(s)) {

        } else if ("RTMP_SELECTION_OVER_LIMIT".equalsIgnoreCase(s)) {
            ToastUtils.show(R.string.selection_over_limit);
        } else if ("CHANNEL_SELECTION_OVER_LIMIT".equalsIgnoreCase(s)) {
            ToastUtils.show(R.string.channel_selection_over_limit);
        } else if ("STREAM_NUM_OVER_LIMIT".equalsIgnoreCase(s)) {
            ToastUtils.show(com.pelbero.obsbot.res.R.string.stream_num_over_limit);
        } else if ("PLATFORM_LIVE_OPERATE_LOADING".equalsIgnoreCase(s)) {
            // LOADING and LOADONE toggle the full-screen overlay through showLoading and
            // hideLoading.
            showLoading();
        } else if ("PLATFORM_LIVE_OPERATE_LOADONE".equalsIgnoreCase(s)) {
            hideLoading();
        } else if ("PLATFORM_CHANNEL_CHANGE_VALUE".equalsIgnoreCase(s)) {
            // Unlike the bean observer, this check ignores facebookNotitle and enables start
            // whenever at least one channel is counted.
            boolean isEnable = LiveDataManager.INSTANCE.checkChannelCount() > 0;
            if (isEnable) {
                activityLiveMainBinding.startLiveTv.setEnabled(true);
                activityLiveMainBinding.startLiveTv.setTextColor(ContextCompat.getColor(this, com.pelbero.obsbot.start.R.color.white));
            } else {
                activityLiveMainBinding.startLiveTv.setEnabled(false);
                activityLiveMainBinding.startLiveTv.setTextColor(ContextCompat.getColor(this, com.pelbero.obsbot.res.R.color.white60));
            }
        } else if ("PLATFORM_HAD_LOGOUT".equalsIgnoreCase(s)) {
            // After a logout, the platform configuration is queried again with the same arguments
            // used at start-up.
            LiveApiManager.INSTANCE.queryPlatformConfig(false, null);
        }
    };

    @Override
    public void initData() {
        // Created here because eventListener observes its start action state.
        pushLiveMode = new ViewModelProvider(this).get(RtmpPushLiveMode.class);
        // The adapter is built only once; later calls only repeat the presenter's createAdapter
        // step on the same RecyclerView.
        if (adapter == null) {
            if (VerticalManager.INSTANCE.deviceDirection()) {
                adapter = new RtmpVerticalRecordAdapter(livePushBeanList, R.layout.fragment_rtmp_record_vertical_item);
            } else {
                adapter = new RtmpRecordAdapter(livePushBeanList, R.layout.fragment_rtmp_record_rcy_item);
            }
            adapter.setItemClickListener(getMvpPresenter());
            activityLiveMainBinding.platformRcy.setAdapter(adapter);
        }
        getMvpPresenter().createAdapter(activityLiveMainBinding.platformRcy);

        // Any stored value other than 0 is labelled 720p here.
        currentResolution = PreferenceStore.getInstance().getInt("Live_Resolution");
        if (currentResolution == VIDEO_RES1080) {
            activityLiveMainBinding.rtmpResolutionTv.setText(R.string.rtmp_resolution_1080p);
        } else {
            activityLiveMainBinding.rtmpResolutionTv.setText(R.string.rtmp_resolution_720p);
        }

        // A stored 0 counts as unset and becomes 3500, so a missing preference shows and sends
        // 3500.
        currentVideoBitRate = PreferenceStore.getInstance().getInt("Live_Video_BitRate");
        if (currentVideoBitRate == 0) {
            currentVideoBitRate = 3500;
        }

        updateVideoBitrate(currentVideoBitRate);

        isKeepRecordLive = PreferenceStore.getInstance().getBoolean("Live_Keep_Record");
        // setChecked here is not a press, so the change listener ignores it and the preference is
        // not rewritten.
        activityLiveMainBinding.keepRecordSth.setChecked(isKeepRecordLive);

        cameraWindowManager = new CameraWindowManager();

        // Both observers are registered without a lifecycle owner and stay attached until
        // onDestroy removes them.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).observeForever(observer);
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).observeForever(liveBeanobserver);

        // Restores the last chosen platform, whose answer comes back through handleCacheState;
        // this needs the view model created in initView.
        liveMultiPlatformViewModel.queryLastSelectPlatform();

        LiveApiManager.INSTANCE.queryPlatformConfig(false, null);
    }

    @Override
    public void initView() {
        TypefaceUtils.applyMediumFont(this, activityLiveMainBinding.startLiveTv);
        TypefaceUtils.applyRegularFont(this, activityLiveMainBinding.selectTv, activityLiveMainBinding.multiPlatformTv, activityLiveMainBinding.openMediaSetTv);
        // Vertical devices show platforms in a four-column grid; otherwise the platforms sit in
        // one horizontal scrolling row with RtmpRecordDecoration added.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            activityLiveMainBinding.platformRcy.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            activityLiveMainBinding.platformRcy.setLayoutManager(layoutManager);
            RtmpRecordDecoration decoration = new RtmpRecordDecoration(this);
            activityLiveMainBinding.platformRcy.addItemDecoration(decoration);
        }
        // Starts with the streaming settings hidden and mediaCtrl shown, the same layout as the SD
        // destination.
        showOrHideRtmpConfig(View.INVISIBLE);

        liveMultiPlatformViewModel = new ViewModelProvider(this).get(LiveMultiPlatformViewModel.class);
        // Each platform name emitted by the view model is applied through handleCacheState while
        // this activity's lifecycle allows it.
        liveMultiPlatformViewModel.addActionStepObservable(this, this::handleCacheState);
    }

    /**
     * Converts a platform name to a category and selects it. The list highlight index is set even
     * when the name maps to a negative category, but handleCategory runs only for values 0 or
     * above.
     */
    private void handleCacheState(String name) {
        int category = LiveDataManager.INSTANCE.platNameConvert(name);
        if (adapter != null) {
            adapter.setPlatIndex(name);
        }
        if (category >= 0) {
            handleCategory(category);
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the current selection without starting anything before leaving.
        checkAndSaveNewSelect(false);
        super.onBackPressed();
    }

    private void controlRecordSwitch(boolean needCheck) {
        final float alpha = activityLiveMainBinding.multiPlatformTv.getAlpha();
        // With needCheck false the switch is always disabled. With needCheck true it is enabled
        // only when checkIsNeedFormatSd() returns -1. The alpha is compared first to skip needless
        // redraws.
        if (!needCheck || SDManager.INSTANCE.checkIsNeedFormatSd() != -1) {
            if (alpha != 0.4f) {
                activityLiveMainBinding.multiPlatformTv.setAlpha(0.4f);
            }

            activityLiveMainBinding.keepRecordSth.setEnabled(false);
        } else {
            activityLiveMainBinding.keepRecordSth.setEnabled(true);
            if (alpha != 1f) {
                activityLiveMainBinding.multiPlatformTv.setAlpha(1f);
            }
        }
    }

    @Override
    public void eventListener() {

        // mediaCtrl is visible only while the streaming controls are hidden, and opens the media
        // settings popup.
        activityLiveMainBinding.mediaCtrl.setOnClickListener(v -> {
            MediaSetPowWindow powWindow = new MediaSetPowWindow(LiveControlActivity.this);
            powWindow.showPopupWindow(activityLiveMainBinding.getRoot(), Gravity.NO_GRAVITY);
        });

        activityLiveMainBinding.keepRecordSth.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            // Ignores changes from the setChecked calls in initData and receiveCameraBigPushEvent;
            // only a real press updates the flag and the preference.
            if (!compoundButton.isPressed()) return;
            isKeepRecordLive = isCheck;
            PreferenceStore.getInstance().putBoolean("Live_Keep_Record", isKeepRecordLive);
        });

        activityLiveMainBinding.rtmpBitrateTv.setOnClickListener(v -> {
            int[] outLocation = new int[2];
            activityLiveMainBinding.rtmpBitrateTv.getLocationOnScreen(outLocation);
            // The dialog is anchored at the label's screen x and at its bottom edge within its
            // parent plus 22 dp; the arrow turns 180 degrees while the dialog is open and back to
            // 0 when a bitrate is chosen.
            LiveVideoBitrateSelectDialog liveVideoBitrateSelectDialog = getLiveVideoBitrateSelectDialog(outLocation[0], activityLiveMainBinding.rtmpBitrateTv.getBottom() + DensityUtils.dpToPx(this, 22));
            liveVideoBitrateSelectDialog.show(getSupportFragmentManager(), "video_bitrate");
            activityLiveMainBinding.rtmpBitrateIv.setRotation(180);
        });

        activityLiveMainBinding.rtmpResolutionTv.setOnClickListener(v -> {
            int[] outLocation = new int[2];
            activityLiveMainBinding.rtmpResolutionTv.getLocationOnScreen(outLocation);
            LiveResolutionSelectDialog liveResolutionSelectDialog = new LiveResolutionSelectDialog(currentResolution, outLocation[0], activityLiveMainBinding.rtmpResolutionTv.getBottom() + DensityUtils.dpToPx(this, 22));
            // Runs once per dialog, because it clears itself after storing the choice. Only 0 and
            // 1 change the label, but any returned value is saved and later turned into width and
            // height by configBitrate.
            liveResolutionSelectDialog.setDismissListener(resolutionType -> {
                this.currentResolution = resolutionType;
                if (resolutionType == VIDEO_RES1080) {
                    activityLiveMainBinding.rtmpResolutionTv.setText(R.string.rtmp_resolution_1080p);
                } else if (resolutionType == VIDEO_RES720) {
                    activityLiveMainBinding.rtmpResolutionTv.setText(R.string.rtmp_resolution_720p);
                }
                liveResolutionSelectDialog.setDismissListener(null);
                activityLiveMainBinding.rtmpResolutionIv.setRotation(0);
                PreferenceStore.getInstance().putIntAndCommit("Live_Resolution", this.currentResolution);
            });
            liveResolutionSelectDialog.show(getSupportFragmentManager(), "live_resolution");
            activityLiveMainBinding.rtmpResolutionIv.setRotation(180);
        });

        // Enables or dims the start button whenever the push mode's start state changes, for
        // example when receiveCameraBigPushEvent reports the SD card inserted or removed while SD
        // is selected.
        pushLiveMode.addStartActionState(this, aBoolean -> {
            if (aBoolean == null) return;
            if (aBoolean) {
                activityLiveMainBinding.startLiveTv.setEnabled(true);
                activityLiveMainBinding.startLiveTv.setTextColor(ContextCompat.getColor(this, com.pelbero.obsbot.start.R.color.white));
            } else {
                activityLiveMainBinding.startLiveTv.setEnabled(false);
                activityLiveMainBinding.startLiveTv.setTextColor(ContextCompat.getColor(this, com.pelbero.obsbot.res.R.color.white60));
            }
        });

        // Choosing SD marks it in the adapter, applies category SD and remembers sdCard as the
        // last platform.
        activityLiveMainBinding.sdIv.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.setPlatIndex("sdCard");
            }
            handleCategory(LiveConfig.PlatformType.SD);
            if (liveMultiPlatformViewModel != null) {
                liveMultiPlatformViewModel.saveLastSelectPlatform("sdCard");
            }
        });

        activityLiveMainBinding.quickIv.setOnClickListener(v -> {
            // The quit button saves the current choice like the back key, but never starts a
            // session.
            checkAndSaveNewSelect(false);
            quitPage();
        });

        activityLiveMainBinding.startLiveTv.setOnClickListener(v -> {
            // Start runs the save with isStartAction true through the main thread handler; for SD
            // this posts the recording step, and for a platform it leads to the confirm dialog.
            MainThreadHandler.getInstance().execute(() -> checkAndSaveNewSelect(true));
        });

        otherModeOpenHandle();
    }

    /**
     * When SRT, RTSP or NDI is on, the page opens on the sd category. currentCategory is set before
     * performClick, and the click then runs the sdIv listener, which applies category 0 and saves
     * "sdCard" as the last platform.
     */
    private void otherModeOpenHandle() {
        boolean isSrt = CameraSettingConfig.INSTANCE.isSRTOpen();
        boolean isRtsp = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
        boolean isNdi = CameraStatusManager.obtain().getNdiBean().isEnable();
        // SRT is read from local config, while RTSP and NDI come from the camera status NdiBean;
        // any one of them sends the page to SD.
        boolean sdCard = isSrt || isRtsp || isNdi;
        if (sdCard) {
            if (adapter != null) {
                adapter.setPlatIndex("sdCard");
            }
            currentCategory = LiveConfig.PlatformType.SD;
            LiveApiManager.INSTANCE.notifyPlatformIcon("sdCard", this);
            UnitTest.logTemp(UnitTest.TEMP_TEST, "平台跳转测试  autoChangeSD");
            activityLiveMainBinding.sdIv.performClick();
        }
    }

    /**
     * Builds the bitrate dialog at the given screen position, preselected with
     * currentVideoBitRate. Its one-shot dismiss listener updates the label, resets the arrow and
     * commits the new bitrate to Live_Video_BitRate.
     */
    @NonNull
    private LiveVideoBitrateSelectDialog getLiveVideoBitrateSelectDialog(int x, int y) {
        LiveVideoBitrateSelectDialog liveVideoBitrateSelectDialog = new LiveVideoBitrateSelectDialog(currentVideoBitRate, x, y);
        liveVideoBitrateSelectDialog.setDismissListener(bitrate -> {
            this.currentVideoBitRate = bitrate;
            updateVideoBitrate(this.currentVideoBitRate);
            liveVideoBitrateSelectDialog.setDismissListener(null);
            activityLiveMainBinding.rtmpBitrateIv.setRotation(0);
            PreferenceStore.getInstance().putIntAndCommit("Live_Video_BitRate", currentVideoBitRate);
        });
        return liveVideoBitrateSelectDialog;
    }

    /**
     * Turns currentCategory into an ActionStepBean that is stored in LivePushStatusManager. With
     * isStartAction false, as from back and quit, it only saves. For SD with a start action, the
     * card check runs in a posted task: with no card a toast appears and the page stays open;
     * otherwise the page finishes, sdCard becomes the current plat and the bean is posted.
     */
    private void checkAndSaveNewSelect(boolean isStartAction) {
        if (currentCategory < 0) {//currentCategory 为空，则表示状态未改变 不需要走后续设置
            return;
        }
        ActionStepBean actionStepBean = new ActionStepBean();
        if (currentCategory == LiveConfig.PlatformType.SD) {//sd
            saveLiveConfig(actionStepBean);
            if (isStartAction) {
                MainThreadHandler.getInstance().post(() -> {
                    // This check reads the device connect status, not the storage status that the
                    // SD icon logic uses.
                    if (!CameraStatusManager.obtain().getDeviceConnectStatus().isSdInsert()) {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.record_start_failed_no_sd);
                    } else {
                        quitPage();
                        LiveDataManager.INSTANCE.setCurrentPlat("sdCard");
                        EventBusHelper.post(actionStepBean);
                    }
                });
            }
        } else { // rmpt平台
            saveLiveConfig(actionStepBean);
            // A start toward a platform with the Facebook title warning set waits for the user to
            // confirm; cancelling leaves the page open and starts nothing.
            if (facebookNotitle && isStartAction) {
                facebookNotitleWindow(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void confirm() {
                        startLive(isStartAction, actionStepBean);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                startLive(isStartAction, actionStepBean);
            }
        }
        // The dialogs and the posted SD check may still be pending when this logs.
        Logger.d(TAG + "--" + actionStepBean);
    }

    private void startLive(boolean isStartAction, ActionStepBean actionStepBean) {
        startMultiLive(isStartAction, actionStepBean);
    }

    private void quitPage() {
        finish();
    }

    /**
     * Fills the bean for currentCategory through LiveMultiTools and stores it as the status
     * manager's current step; it is called again after later changes so the stored step carries
     * the latest fields.
     */
    private void saveLiveConfig(ActionStepBean actionStepBean) {
        LiveMultiTools.setActionStepConfig(actionStepBean, currentCategory, this);
        LivePushStatusManager.obtain().setActionStepBean(actionStepBean);
    }

    /**
     * Adds the video settings to the bean: 1920x1080 when currentResolution is 0 and 1280x720 for
     * any other value, the chosen bitrate, a minimum bitrate of 500, 24 fps, encoder mirroring on
     * and the keep-recording flag. For example, resolution 1 with bitrate 3500 gives 1280x720 at
     * 3500. A null bean is ignored.
     */
    private void configBitrate(ActionStepBean actionStepBean) {
        if (actionStepBean == null) {
            return;
        }
        if (currentResolution == VIDEO_RES1080) {
            actionStepBean.setWidth(1920);
            actionStepBean.setHeight(1080);
        } else {
            actionStepBean.setWidth(1280);
            actionStepBean.setHeight(720);
        }
        actionStepBean.setVideoBitrate(currentVideoBitRate);
        actionStepBean.setMinVideoBitrate(500);
        actionStepBean.setEncoderMirror(true);
        actionStepBean.setKeepRecordLive(isKeepRecordLive);
        actionStepBean.setVideoFps(24);
    }

    /**
     * The video settings are applied before saving, so the stored bean holds them; the confirm
     * window is posted only for a start action.
     */
    private void startMultiLive(boolean isStartAction, ActionStepBean actionStepBean) {
        configBitrate(actionStepBean);
        saveLiveConfig(actionStepBean);
        if (isStartAction) {
            MainThreadHandler.getInstance().post(() -> showMutiLiveWindow(actionStepBean));
        }
    }

    /**
     * Platform name compared case-insensitively with the msg of channel-change events.
     */
    private final static String FACEBOOK = "facebook";

    /**
     * Entry point both for list clicks and for replays after SRT or NDI is switched off; null
     * items are ignored.
     */
    @Override
    public void handleItemClick(LivePushBean itemData, int position) {
        if (itemData == null) {
            return;
        }
        clickPlatformItem(itemData, position);
    }

    /**
     * Types above SD up to MULTI are streaming destinations. For these, an enabled NDI or RTSP
     * mode shows the hint dialog and an open SRT shows the SRT dialog, and the click stops there
     * until the dialog replays it. Other clicks clear the SD button, remember the platform name,
     * highlight it, apply its category and query the platform configuration again.
     */
    private void clickPlatformItem(LivePushBean itemData, int position) {
        int platFormType = itemData.getLiveType();
        if (platFormType > LiveConfig.PlatformType.SD && platFormType <= LiveConfig.PlatformType.MULTI) {
            NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
            if (ndiBean.isEnable() || ndiBean.isRtspEnable()) {
                showRtspOrNdiHint(itemData, position);
                return;
            } else if (CameraSettingConfig.INSTANCE.isSRTOpen()) {
                showSRTDialog(itemData, position);
                return;
            }
        }
        activityLiveMainBinding.sdIv.setSelected(false);
        if (liveMultiPlatformViewModel != null) {
            liveMultiPlatformViewModel.saveLastSelectPlatform(itemData.getPlatformName());
        }
        if (adapter != null) {
            adapter.setPlatIndex(itemData.getPlatformName());
            UnitTest.logTemp(UnitTest.PRESET_TAG, "平台切换  clickPlatformItem");
            handleCategory(itemData.getLiveType());
        }
        LiveApiManager.INSTANCE.queryPlatformConfig(false, null);
    }

    /**
     * Asks the user to turn SRT off before streaming to the clicked platform.
     */
    private void showSRTDialog(LivePushBean livePushBean, int position) {
        DefaultPopWindow pop = new DefaultPopWindow(this);
        pop.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                // On failure only a toast is shown. On success the local SRT flag is cleared, so
                // the replayed click gets past the SRT check. handleItemClick repeats the NDI and
                // RTSP checks.
                SRTManager.INSTANCE.openCameraSRT(false, aBoolean -> {
                    if (!Boolean.TRUE.equals(aBoolean)) {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                        return;
                    }
                    CameraSettingConfig.INSTANCE.setSRTOpen(false);
                    LiveControlActivity.this.handleItemClick(livePushBean, position);
                });
            }

            @Override
            public void cancel() {
            }
        });
        pop.showWithButtons(0, com.pelbero.obsbot.res.R.string.srt_mode_live_tip, com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.cancel, null);
    }

    //判断是否需要显示当前选中设备的参数
    private void handleCategory(int category) {
        // SRT, RTSP or NDI forces the SD category whatever was requested; for example, a YouTube
        // click while NDI is on still ends with currentCategory set to SD.
        boolean isRtsp = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
        boolean isNdi = CameraStatusManager.obtain().getNdiBean().isEnable();
        boolean sdCard = isRtsp || isNdi;

        UnitTest.logTemp(UnitTest.TEMP_TEST, "切换平台  category=" + category);

        if (CameraSettingConfig.INSTANCE.isSRTOpen() || sdCard) {
            if (adapter != null) {
                adapter.setPlatIndex("sdCard");
            }
            category = LiveConfig.PlatformType.SD;
        }

        // Stored before any UI work, so checkAndSaveNewSelect and onStop see the final choice.
        currentCategory = category;

        if (currentCategory == LiveConfig.PlatformType.SD) {
            showOrHideRtmpConfig(View.INVISIBLE);
            // With no card, the SD button shows the no-card icon and stays unselected even though
            // SD remains the category.
            if (!CameraStatusManager.obtain().getStorageStatus().isSdInter()) {
                activityLiveMainBinding.sdIv.setImageResource(R.mipmap.icon_no_sd_n);
                activityLiveMainBinding.sdIv.setSelected(false);
            } else {
                activityLiveMainBinding.sdIv.setSelected(true);
            }
        } else if (currentCategory == LiveConfig.PlatformType.RTMP) {
            // Each streaming branch unselects SD, shows the resolution, bitrate and keep-record
            // controls, and highlights the list item of that type.
            activityLiveMainBinding.sdIv.setSelected(false);
            showOrHideRtmpConfig(View.VISIBLE);
            rcySelect(LiveConfig.PlatformType.RTMP);
        } else if (currentCategory == LiveConfig.PlatformType.KWAI) {
            activityLiveMainBinding.sdIv.setSelected(false);
            showOrHideRtmpConfig(View.VISIBLE);
            rcySelect(LiveConfig.PlatformType.KWAI);
        } else if (currentCategory == LiveConfig.PlatformType.TWITCH) {
            activityLiveMainBinding.sdIv.setSelected(false);
            showOrHideRtmpConfig(View.VISIBLE);
            rcySelect(LiveConfig.PlatformType.TWITCH);
        } else if (currentCategory == LiveConfig.PlatformType.FACEBOOK) {
            activityLiveMainBinding.sdIv.setSelected(false);
            showOrHideRtmpConfig(View.VISIBLE);
            rcySelect(LiveConfig.PlatformType.FACEBOOK);
        } else if (currentCategory == LiveConfig.PlatformType.YOUTUBE) {
            activityLiveMainBinding.sdIv.setSelected(false);
            showOrHideRtmpConfig(View.VISIBLE);
            rcySelect(LiveConfig.PlatformType.YOUTUBE);
        }

        // The fragment switch and a final highlight run for every category; for SD the highlight
        // clears every list item whose type is not SD. A category that matches none of the
        // branches above, such as MULTI or -1, only updates currentCategory and the highlight.
        showSelectLivePlatform(currentCategory);
        rcySelect(currentCategory);
    }

    /**
     * Marks every item whose type equals category as selected and clears the rest, then redraws
     * only the last previously selected row and the last matching row. Example: with three rows,
     * row 0 selected and only row 2 of the requested type, row 2 becomes selected and rows 0 and 2
     * are notified; a category with no row clears all rows and notifies only row 0. A null list is
     * skipped.
     */
    private void rcySelect(int category) {
        if (adapter != null) {
            List<LivePushBean> mDataList = adapter.mDataList;
            if (mDataList == null) return;
            int previousPosition = -1;
            int newPosition = -1;
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                LivePushBean livePushBean = mDataList.get(i);
                if (livePushBean.isSelect()) {
                    previousPosition = i;
                }
                if (livePushBean.getLiveType() == category) {
                    livePushBean.setSelect(true);
                    newPosition = i;
                } else {
                    livePushBean.setSelect(false);
                }
            }

            if (previousPosition != -1) {
                adapter.notifyItemChanged(previousPosition);
            }
            if (newPosition != -1) {
                adapter.notifyItemChanged(newPosition);
            }
        }
    }


    /**
     * Called on the main thread for camera status pushes while registered between onStart and
     * onStop, and ignored before the binding exists. It refreshes the SD icon, the keep-record
     * switch for streaming categories and the SD fragment, plus the start button state when SD is
     * selected.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveCameraBigPushEvent(CameraBigPushEvent event) {
        if (activityLiveMainBinding == null) {
            return;
        }
        boolean isSdInserted = CameraStatusManager.obtain().getStorageStatus().isSdInter();
        // For streaming categories the switch shows unchecked with no card and the saved choice
        // with a card; neither call reaches the preference, because setChecked is not a press.
        if (currentCategory > LiveConfig.PlatformType.SD && currentCategory <= LiveConfig.PlatformType.MULTI) {
            if (!isSdInserted) {
                activityLiveMainBinding.keepRecordSth.setChecked(false);
            } else {
                activityLiveMainBinding.keepRecordSth.setChecked(isKeepRecordLive);
            }
            // With no SD card, controlRecordSwitch(false) disables the switch and dims
            // multiPlatformTv to 0.4. With a card, the switch stays enabled only when
            // checkIsNeedFormatSd() returns -1.
            controlRecordSwitch(CameraStatusManager.obtain().getStorageStatus().isSdInter());
        }
        if (isSdInserted) {
            activityLiveMainBinding.sdIv.setImageResource(R.mipmap.icon_sd_n);
            // A card being present restores full opacity on multiPlatformTv even if
            // controlRecordSwitch above dimmed it.
            activityLiveMainBinding.multiPlatformTv.setAlpha(1f);
            if (currentCategory == LiveConfig.PlatformType.SD) {
                UnitTest.logTest(UnitTest.VERTICAL_TAG, "平台跳转测试 receiveCameraBigPushEvent currentCategory=LiveConfig.PlatformType.SD");
                if (!activityLiveMainBinding.sdIv.isSelected()) {
                    activityLiveMainBinding.sdIv.setSelected(true);
                }
                if (sdCategoryFragment != null) {
                    if (!sdCategoryFragment.isVisible()) {
                        getSupportFragmentManager().beginTransaction().show(sdCategoryFragment).commitAllowingStateLoss();
                        UnitTest.logTest(UnitTest.VERTICAL_TAG, "平台跳转测试 receiveCameraBigPushEvent beginTransaction");
                    } else {
                        sdCategoryFragment.refreshToken();
                        UnitTest.logTest(UnitTest.VERTICAL_TAG, "平台跳转测试 receiveCameraBigPushEvent refreshToken");
                    }
                }
                // Re-enables start through pushLiveMode, whose observer in eventListener updates
                // the button.
                pushLiveMode.modifyStartActionState(true);
            }
        } else {
            activityLiveMainBinding.sdIv.setImageResource(R.mipmap.icon_no_sd_n);
            activityLiveMainBinding.sdIv.setSelected(false);
            if (sdCategoryFragment != null && sdCategoryFragment.isVisible()) {
                sdCategoryFragment.refreshToken();
            }
            if (currentCategory == LiveConfig.PlatformType.SD) {
                pushLiveMode.modifyStartActionState(false);
            }
        }
        // The SD button accepts clicks only while a card is present.
        activityLiveMainBinding.sdIv.setEnabled(isSdInserted);
    }


    /**
     * Shows or hides the streaming-only controls together, and mediaCtrl takes the opposite state;
     * INVISIBLE keeps their layout space, while GONE on mediaCtrl does not.
     */
    private void showOrHideRtmpConfig(int visible) {
        activityLiveMainBinding.rtmpResolutionTv.setVisibility(visible);
        activityLiveMainBinding.rtmpResolutionIv.setVisibility(visible);
        activityLiveMainBinding.rtmpBitrateTv.setVisibility(visible);
        activityLiveMainBinding.rtmpBitrateIv.setVisibility(visible);
        activityLiveMainBinding.multiPlatformTv.setVisibility(visible);
        activityLiveMainBinding.keepRecordSth.setVisibility(visible);
        if (visible == View.VISIBLE) {
            activityLiveMainBinding.mediaCtrl.setVisibility(View.GONE);
        } else {
            activityLiveMainBinding.mediaCtrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the bitrate into the live_video_bitrate string using the default locale.
     */
    private void updateVideoBitrate(int videoBitRate) {
        activityLiveMainBinding.rtmpBitrateTv.setText(String.format(Locale.getDefault(), getString(R.string.live_video_bitrate), videoBitRate));
    }

    /**
     * Confirm dialog for a streaming start, with its message from LiveMultiTools.getSDTimeDialog.
     * Confirming saves the bean again, posts it on the event bus and finishes the page; cancel
     * leaves everything unchanged.
     */
    private void showMutiLiveWindow(ActionStepBean actionStepBean) {
        final String message = LiveMultiTools.getSDTimeDialog(actionStepBean, this);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "直播内容 =" + message);
        DefaultPopWindow pop = new DefaultPopWindow(this);
        pop.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                saveLiveConfig(actionStepBean);
                EventBusHelper.post(actionStepBean);
                quitPage();
            }

            @Override
            public void cancel() {

            }
        });
        pop.setContentTexts(null, message, getString(com.pelbero.obsbot.res.R.string.common_confirm), getString(com.pelbero.obsbot.res.R.string.cancel));
        pop.showCentered(activityLiveMainBinding.getRoot());
    }

    /**
     * Builds the dialog behind showRtspOrNdiHint. Confirm sends setNdiEnable(0) to the camera for
     * both the RTSP and the NDI hint. On success the original click is replayed through
     * handleItemClick, which shows a hint again if NDI or RTSP is still reported on; on failure
     * only a toast appears.
     */
    @NonNull
    private DefaultPopWindow getDefaultPopWindow(LivePushBean livePushBean, int position) {
        DefaultPopWindow pop = new DefaultPopWindow(this);
        pop.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                SendCommandManager.obtain().getCameraSender().setNdiEnable(0, isSuccess -> {
                    if (!isSuccess) {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    } else {//关闭ndi 成功后，继续执行选中的直播方式
                        handleItemClick(livePushBean, position);
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        return pop;
    }

    /**
     * The RTSP message is used whenever RTSP is on, even if NDI is on too. Any exception while
     * building or showing the dialog is logged and swallowed, so the click then has no effect.
     */
    public void showRtspOrNdiHint(LivePushBean livePushBean, int position) {
        try {
            int msgRes = CameraStatusManager.obtain().getNdiBean().isRtspEnable() ? com.pelbero.obsbot.res.R.string.action_check_rtsp_hint : com.pelbero.obsbot.res.R.string.action_check_ndi_hint;
            getDefaultPopWindow(livePushBean, position).showWithButtons(0, msgRes, com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.cancel, null);
        } catch (Exception e) {
            Logger.d(TAG + " showCloseNdiHint e=" + e);
        }
    }

    /**
     * Warns that the Facebook stream has no title; confirm closes the popup before calling the
     * caller's confirm, and cancel does nothing.
     */
    private void facebookNotitleWindow(DefaultPopWindow.ActionListener listener) {
        String message = getString(com.pelbero.obsbot.res.R.string.config_facebook_no_title);
        DefaultPopWindow instance = new DefaultPopWindow(LiveControlActivity.this);
        instance.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                instance.dismiss();
                listener.confirm();
            }

            @Override
            public void cancel() {
            }

        });
        instance.setContentTexts(null, message, getString(com.pelbero.obsbot.res.R.string.common_confirm), getString(com.pelbero.obsbot.res.R.string.cancel));
        instance.showCentered(activityLiveMainBinding.getRoot());
    }

    /**
     * Keeps one popup for duplicate push addresses. An empty msg is ignored, the first call
     * creates and shows the popup, and later calls update its text and show it again only if it is
     * not already on screen.
     */
    private void showDoubleUrlDialog(String msg, String platName) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (window == null) {
            window = new LiveUrlSameWindow(LiveControlActivity.this, msg, platName, true);
            window.showPopupWindow(activityLiveMainBinding.getRoot());
        } else {
            if (window.isShown()) {
                window.updateContext(msg, platName);
            } else {
                window.updateContext(msg, platName);
                window.showPopupWindow(activityLiveMainBinding.getRoot());
            }

        }
    }

    /**
     * Shows the fragment for category in content_page. For each type, an empty container gets the
     * fragment added only if none was created yet; a container already holding that type adopts it
     * into the field and either refreshes it when visible or shows it; a container holding another
     * type is replaced.
     */
    private void showSelectLivePlatform(int category) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment contentFragment = supportFragmentManager.findFragmentById(R.id.content_page);

        if (category == LiveConfig.PlatformType.SD) {//sd

            if (contentFragment == null) {
                // If the container is empty but the field already holds an instance, nothing is
                // added.
                if (sdCategoryFragment == null) {
                    sdCategoryFragment = new SdCategoryFragment();
                    // SD uses commitAllowingStateLoss, so the switch also goes through after the
                    // activity state has been saved, for example when a camera event arrives.
                    supportFragmentManager.beginTransaction().add(R.id.content_page, sdCategoryFragment).commitAllowingStateLoss();
                }
            } else if (contentFragment instanceof SdCategoryFragment) {
                if (sdCategoryFragment == null) {
                    sdCategoryFragment = (SdCategoryFragment) contentFragment;
                }
                if (contentFragment.isVisible()) {
                    ((SdCategoryFragment) contentFragment).refreshToken();
                } else {
                    supportFragmentManager.beginTransaction().show(sdCategoryFragment).commitAllowingStateLoss();
                }
            } else {
                if (sdCategoryFragment == null) {
                    sdCategoryFragment = new SdCategoryFragment();
                }
                supportFragmentManager.beginTransaction().replace(R.id.content_page, sdCategoryFragment).show(sdCategoryFragment).commitAllowingStateLoss();
            }
        } else if (category == LiveConfig.PlatformType.RTMP) {//rtmp

            if (contentFragment == null) {
                if (rtmpLiveFragment == null) {
                    rtmpLiveFragment = new RtmpLiveFragment();
                    // Streaming branches use commit(), which throws IllegalStateException if it
                    // runs after the activity has saved its state.
                    supportFragmentManager.beginTransaction().add(R.id.content_page, rtmpLiveFragment).commit();
                }
            } else if (contentFragment instanceof RtmpLiveFragment) {
                if (rtmpLiveFragment == null) {
                    rtmpLiveFragment = (RtmpLiveFragment) contentFragment;
                }
                if (contentFragment.isVisible()) {
                    ((RtmpLiveFragment) contentFragment).refreshToken();
                } else {
                    supportFragmentManager.beginTransaction().show(rtmpLiveFragment).commit();
                }
            } else {
                if (rtmpLiveFragment == null) {
                    rtmpLiveFragment = new RtmpLiveFragment();
                }
                supportFragmentManager.beginTransaction().replace(R.id.content_page, rtmpLiveFragment).show(rtmpLiveFragment).commit();
            }

        } else if (category == LiveConfig.PlatformType.YOUTUBE) {//ytb

            if (contentFragment == null) {
                if (youtubeFragment == null) {
                    youtubeFragment = new YoutubeFragment();
                    supportFragmentManager.beginTransaction().add(R.id.content_page, youtubeFragment).commit();
                }
            } else if (contentFragment instanceof YoutubeFragment) {
                if (youtubeFragment == null) {
                    youtubeFragment = (YoutubeFragment) contentFragment;
                }
                if (contentFragment.isVisible()) {
                    ((YoutubeFragment) contentFragment).refreshToken();
                } else {
                    supportFragmentManager.beginTransaction().show(youtubeFragment).commit();
                }
            } else {
                if (youtubeFragment == null) {
                    youtubeFragment = new YoutubeFragment();
                }
                supportFragmentManager.beginTransaction().replace(R.id.content_page, youtubeFragment).show(youtubeFragment).commit();
            }
        } else if (category == LiveConfig.PlatformType.FACEBOOK) {//face

            if (contentFragment == null) {
                if (faceBookFragment == null) {
                    faceBookFragment = new FaceBookFragment();
                    supportFragmentManager.beginTransaction().add(R.id.content_page, faceBookFragment).commit();
                }
            } else if (contentFragment instanceof FaceBookFragment) {
                if (faceBookFragment == null) {
                    faceBookFragment = (FaceBookFragment) contentFragment;
                }
                if (contentFragment.isVisible()) {
                    ((FaceBookFragment) contentFragment).refreshToken();
                } else {
                    supportFragmentManager.beginTransaction().show(faceBookFragment).commit();
                }
            } else {
                if (faceBookFragment == null) {
                    faceBookFragment = new FaceBookFragment();
                }
                supportFragmentManager.beginTransaction().replace(R.id.content_page, faceBookFragment).show(faceBookFragment).commit();
            }
        } else if (category == LiveConfig.PlatformType.TWITCH) {//twitch

            if (contentFragment == null) {
                if (twitchFragment == null) {
                    twitchFragment = new TwitchFragment();
                    supportFragmentManager.beginTransaction().add(R.id.content_page, twitchFragment).commit();
                }
            } else if (contentFragment instanceof TwitchFragment) {
                if (twitchFragment == null) {
                    twitchFragment = (TwitchFragment) contentFragment;
                }
                if (contentFragment.isVisible()) {
                    ((TwitchFragment) contentFragment).refreshToken();
                } else {
                    supportFragmentManager.beginTransaction().show(twitchFragment).commit();
                }
            } else {
                if (twitchFragment == null) {
                    twitchFragment = new TwitchFragment();
                }
                supportFragmentManager.beginTransaction().replace(R.id.content_page, twitchFragment).show(twitchFragment).commit();
            }
        } else if (category == LiveConfig.PlatformType.KWAI) {//KWAI

            if (contentFragment == null) {
                if (kwaiFragment == null) {
                    kwaiFragment = new KwaiFragment();
                    supportFragmentManager.beginTransaction().add(R.id.content_page, kwaiFragment).commit();
                }
            } else if (contentFragment instanceof KwaiFragment) {
                if (kwaiFragment == null) {
                    kwaiFragment = (KwaiFragment) contentFragment;
                }
                if (contentFragment.isVisible()) {
                    ((KwaiFragment) contentFragment).refreshToken();
                } else {
                    supportFragmentManager.beginTransaction().show(kwaiFragment).commit();
                }
            } else {
                if (kwaiFragment == null) {
                    kwaiFragment = new KwaiFragment();
                }
                supportFragmentManager.beginTransaction().replace(R.id.content_page, kwaiFragment).show(kwaiFragment).commit();
            }
        }
    }

    @Override
    public void showLoading() {
        // Relies on cameraWindowManager, which initData creates.
        cameraWindowManager.showFullWindow(this);
    }


    private static final String SAVE_SCREEN_ROTATION_VERTICAL = "SAVE_SCREEN_ROTATION_VERTICAL";

    /**
     * On a first launch on a vertical device, sets onCreateNew and hands the activity to
     * VerticalManager.changeAppScreen; while onCreateNew is true, the lifecycle methods below skip
     * their work.
     */
    @Override
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        if (savedInstanceState == null) {
            if (VerticalManager.INSTANCE.deviceDirection()) {
                onCreateNew = true;
                VerticalManager.INSTANCE.changeAppScreen(this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_SCREEN_ROTATION_VERTICAL, VerticalManager.INSTANCE.deviceDirection());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onCreateNew) {
            return;
        }
        // Removes the observers that initData registered with observeForever.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).removeObserver(observer);
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).removeObserver(liveBeanobserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (onCreateNew) {
            return;
        }
        // Subscribes receiveCameraBigPushEvent; onStop unsubscribes it, so camera pushes are
        // handled only while the activity is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (onCreateNew) {
            return;
        }
        EventBusHelper.unregister(this);
        // Saves the category so onAttachedToWindow can restore it; -1 is saved when nothing was
        // chosen.
        PreferenceStore.getInstance().putIntAndCommit("saveLastCategory", currentCategory);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onCreateNew) {
            return;
        }
        Logger.d(TAG + " onAttachedToWindow =");
        // Applies the saved category when it differs from the current one. A saved -1 resets
        // currentCategory to -1 and clears the list highlight, unless SRT, RTSP or NDI forces SD.
        int saveLast = PreferenceStore.getInstance().getInt("saveLastCategory");
        if (saveLast != currentCategory) {
            UnitTest.logTemp(UnitTest.PRESET_TAG, "平台切换  sdIv.onAttachedToWindow");
            handleCategory(saveLast);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onCreateNew) {
            return;
        }
        Logger.d(TAG + " onResume =");
    }

}
