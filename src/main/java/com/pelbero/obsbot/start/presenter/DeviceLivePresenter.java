/*
 * Turns live-push status events from the camera into app state and UI updates, and packs and sends
 * multi-platform live parameters to the camera. Once added as a lifecycle observer, it receives
 * event-bus events only between onStart and onStop. Each incoming LivePushBean updates the shared
 * LivePushStatusManager and LiveCameraManager flags, the activity's LivePushViewModel and the
 * record view. sendMultiLiveParam builds a fixed-layout LinkPayload and sends it through the
 * camera sender. The two paths share pushErrorFilter, which limits the push-error tip to once per
 * sent parameter set.
 */
package com.pelbero.obsbot.start.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.LivePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceSourceBean;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.RecordViewHelper;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiTools;
import com.pelbero.obsbot.start.viewMode.LivePushViewModel;

import toast.ToastUtils;

import logging.Logger;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.AppConfig2;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

public class DeviceLivePresenter implements DefaultLifecycleObserver {

    private static final String TAG = "DeviceLivePresenter";

    private CameraActivity cameraActivity;
    /**
     * May be null; receiveLivePushBean skips the live-time update when it is.
     */
    private RecordViewHelper recordViewHelper;

    /**
     * Obtained from the activity's ViewModelProvider in the constructor, so it is the instance
     * scoped to that activity.
     */
    private final LivePushViewModel livePushViewModel;

    /**
     * Set true once a failure status (3) has shown the error tip, and reset to false by
     * sendMultiLiveParam, so repeated failure events show the tip once per attempt.
     */
    private final AtomicBoolean pushErrorFilter = new AtomicBoolean();

    public DeviceLivePresenter(CameraActivity cameraActivity, RecordViewHelper recordViewHelper) {
        this.cameraActivity = cameraActivity;
        this.recordViewHelper = recordViewHelper;
        livePushViewModel = new ViewModelProvider(cameraActivity).get(LivePushViewModel.class);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Because of this register and the unregister in onStop, status events posted while the
        // owner is stopped do not reach this presenter.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, so the activity, view model and record view calls below run
     * there.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveLivePushBean(LivePushBean livePushBean) {
        // In STA mode, for any status other than not-started (0) or failed (3), the shared
        // ActionStepBean is created if absent, takes the pushed title and is configured for the
        // reported platform.
        if (AppConfig2.isStaMode) {
            if (livePushBean.getStatue() != 0 && livePushBean.getStatue() != 3) {

                ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                if (actionStepBean == null) {
                    actionStepBean = new ActionStepBean();
                    LivePushStatusManager.obtain().setActionStepBean(actionStepBean);
                }
                UnitTest.logTemp(UnitTest.LIVE_PUSH, "receiveLivePushBean()   title= " + livePushBean.getTitle());
                actionStepBean.setTitle(livePushBean.getTitle());
                // Platforms 1 to 6 are passed through with the activity; any other value, e.g. 0
                // or 7, is passed as -1 with a null activity.
                switch (livePushBean.getPlatform()) {
                    case 1:
                        LiveMultiTools.setLiveConfig(actionStepBean, 1, cameraActivity);
                        break;
                    case 2:
                        LiveMultiTools.setLiveConfig(actionStepBean, 2, cameraActivity);
                        break;
                    case 3:
                        LiveMultiTools.setLiveConfig(actionStepBean, 3, cameraActivity);

                        break;
                    case 4:
                        LiveMultiTools.setLiveConfig(actionStepBean, 4, cameraActivity);
                        break;
                    case 5:
                        LiveMultiTools.setLiveConfig(actionStepBean, 5, cameraActivity);
                        break;
                    case 6:
                        LiveMultiTools.setLiveConfig(actionStepBean, 6, cameraActivity);
                        break;
                    default:
                        LiveMultiTools.setLiveConfig(actionStepBean, -1, null);
                }
            }
        }

        // Per the log text, 0 is not started, 1 pushing, 2 preparing, 3 failed and 4 reconnecting;
        // 2 and 4 only log, unknown values do nothing here, and every status then reaches the
        // notify at the end.
        switch (livePushBean.getStatue()) {
            case 0:
                AppLog.INSTANCE.logLooper(DeviceLivePresenter.class, "GROUP_APP", TAG + "receiveLivePushBean() live推流状态  live推流未开始  state =false");
                LivePushStatusManager.obtain().setDevicePushing(false);

                break;
            case 1:

                // Only on the change from not pushing to pushing is the view model told here, in
                // addition to the notification after the switch.
                if (!LivePushStatusManager.obtain().isDevicePushing()) {
                    livePushViewModel.notifyNewDeviceLiveState(livePushBean.getStatue());
                }
                AppLog.INSTANCE.logLooper(DeviceLivePresenter.class, "GROUP_APP", TAG + "receiveLivePushBean() live推流状态  推流中  state =true");
                LivePushStatusManager.obtain().setDevicePushing(true);
                LiveCameraManager.INSTANCE.setDevicePushAvailable(true);
                // Platform 6 also starts the LiveApiManager status query.
                if (livePushBean.getPlatform() == 6) {
                    LiveApiManager.INSTANCE.startQueryStatus();
                }
                LiveCameraManager.INSTANCE.judgeUserId();

                if (recordViewHelper != null) {
                    int bitrate = livePushBean.getBitrate();
                    // Integer math: duration is multiplied by 1000 and bitrate by 8/1000, so
                    // duration 12 with bitrate 250000 gives 12000 and 2000.
                    recordViewHelper.modifyLiveTime(livePushBean.getDuration() * 1000, bitrate * 8 / 1000);
                }
                break;

            case 2:
                Logger.info(TAG + "live 推流准备中");
                break;
            case 3:
                AppLog.INSTANCE.logE(DeviceLivePresenter.class, "GROUP_APP", TAG + "receiveLivePushBean() live推流状态 推流失败  state =true");
                LivePushStatusManager.obtain().setDevicePushing(false);
                LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
                // The tip shows once until sendMultiLiveParam clears the flag; later failure
                // events still update the flags and the view model.
                if (!pushErrorFilter.get()) {
                    cameraActivity.showPushErrorTip(true);
                    pushErrorFilter.getAndSet(true);
                }
                break;
            case 4:
                Logger.info(TAG + "live 推流重连中");

                break;
            default:
        }
        // Every status, including unknown ones, is forwarded to the view model.
        livePushViewModel.notifyNewDeviceLiveState(livePushBean.getStatue());
    }

    /**
     * 多平台推流信息发送
     */
    public void sendMultiLiveParam(ActionStepBean actionStepBean, boolean startLive) {
        // The payload is built in a fixed order: 512-byte URL block, 256-byte params block,
        // end-point tag, bitrate, audio type, 128-byte title block, start flag, platform; byte
        // blocks stay zero wherever nothing is copied into them.
        UnitTest.logTemp(UnitTest.PRESET_TAG, "多平台222 action url =" + actionStepBean.getLiveUrl());
        byte[] livePath = new byte[512];
        byte[] liveParams = new byte[256];
        byte[] title = new byte[128];
        int endPointTag = 0X31;
        // 宽度 1280 时为 0x31，其余为 0x21
        if (actionStepBean.getWidth() == 1280) {
            endPointTag = 0x31;
        } else {
            endPointTag = 0X21;
        }
        // Video bitrate is scaled by 1000, e.g. 4000 becomes 4000000.
        int bitRate = actionStepBean.getVideoBitrate() * 1000;
        int audioType = 0;
        VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
        // Audio type is 1 only when 3.5 mm audio is attached and the voice source type is 1;
        // otherwise it is 0.
        if (CameraStatusManager.obtain().getDeviceConnectStatus().isIs35mmAudioAttached() && voiceSourceBean.getType() == 1) {
            audioType = 1;
        } else {
            audioType = 0;
        }
        String liveUrl = actionStepBean.getLiveUrl();
        // An empty or null URL leaves the path block all zeros; a URL longer than 512 UTF-8 bytes
        // is cut at 512.
        if (!TextUtils.isEmpty(liveUrl)) {
            int liveLength = liveUrl.length();
            byte[] bytes = liveUrl.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, livePath, 0, Math.min(bytes.length, 512));
        }
        // 平台超出 1~6 时按 6 处理
        int platform = actionStepBean.getActionType();
        if (platform < 1 || platform > 6) {
            platform = 6;
        }
        String liveTitle = actionStepBean.getTitle();
        // A null title leaves the block all zeros; longer titles are cut at 128 UTF-8 bytes.
        if (liveTitle != null) {
            byte[] bytes = liveTitle.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, title, 0, Math.min(bytes.length, 128));
        }

        // The put calls below fix the byte layout sent to the camera, so reordering them or
        // changing a block size moves every later field.
        LinkPayload livePayload = new LinkPayload(1400);
        livePayload.putBytes(livePath);
        livePayload.putBytes(liveParams);
        livePayload.putLowInt(endPointTag);
        livePayload.putLowInt(bitRate);
        livePayload.putLowInt(audioType);

        livePayload.putBytes(title);
        livePayload.putLowInt(startLive ? 1 : 0);
        livePayload.putLowInt(platform);
        Logger.info(TAG + "--sendLiveParam-- send   ");
        UnitTest.logTemp(UnitTest.LIVE_PUSH, TAG + "--sendLiveParam-- send  platform = " + platform + "  title=" + liveTitle);

        Logger.info(TAG + "--sendLiveParam-- live path =  " + actionStepBean.getLiveUrl());
        // The stored push duration is zeroed and the error-tip filter is reset before sending, so
        // a failure after this send shows the tip again.
        CameraStatusManager.obtain().getLivePushBean().setDuration(0);
        pushErrorFilter.getAndSet(false);
        SendCommandManager.obtain().getCameraSender()
                .setLiveParams(livePayload.getPayloadData(), new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (status) {
                            cameraActivity.hideLoading();
                        } else {
                            ToastUtils.showToast(R.string.live_stream_push_error);
                        }
                        Logger.info(TAG + "--sendLiveParam--" + status);
                    }
                });
    }
}
