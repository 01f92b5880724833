/*
 * Drives a Tencent V2TXLivePusher in RTMP mode that is fed by custom capture rather than the
 * camera and microphone. requestAuthorized must come first, since it sets the licence and creates
 * the pusher, and every other call that runs checkInit throws until then.
 * setLivePushVideoEncodeParams chooses a 1080p or 720p encoder resolution and the GL view size.
 * startPush then starts the pusher and creates a LivePushDataControl, which feeds frames back
 * through updateFrame and notifyAudioData. As the pusher's observer, this class turns status and
 * statistics callbacks into numeric live codes that LiveCodeTip reads through the view model, and
 * it stops and releases the pusher when its lifecycle owner is destroyed.
 */
package com.pelbero.obsbot.start.biz.mlvb;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.viewMode.LivePushViewModel;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.rtmp.TXLiveBase;

public class LivePushControl extends V2TXLivePusherObserver implements ILiteAvPushContract, DefaultLifecycleObserver, ILivePushDataNotify {
    private static final String TAG = "LivePushControl";
    /**
     * Default GL view size until setLivePushVideoEncodeParams replaces it; startPush passes these
     * values to createGlTextureView.
     */
    private int pushWidth = 1920;
    private int pushHeight = 1080;
    /**
     * True between a successful startPush and stopPush, and it gates the forwarding of statistics.
     */
    private boolean isTopPush;
    private final LivePushViewModel livePushViewModel;
    private V2TXLivePusherImpl livePusher;
    /**
     * Created on the first successful start and reused for later starts; stopPush only releases
     * its resources.
     */
    private LivePushDataControl mLivePushDataControl;

    public LivePushControl(LivePushViewModel livePushViewModel) {
        this.livePushViewModel = livePushViewModel;
    }

    /**
     * Precondition for the SDK calls: the pusher exists only after requestAuthorized.
     */
    private void checkInit() {
        if (livePusher == null) {
            throw new IllegalStateException("please requestAuthorized first ");
        }
    }

    @Override
    public int isPushing() {
        UnitTest.logTemp(TAG,"方法调用  isPushing() ");
        checkInit();
        return livePusher.isPushing();
    }

    @Override
    public void notifyAudioData(byte[] pcm, int sampleRate, int channels) {
        V2TXLiveDef.V2TXLiveAudioFrame liveAudioFrame = new V2TXLiveDef.V2TXLiveAudioFrame();
        liveAudioFrame.data = pcm;
        liveAudioFrame.channel = channels;
        liveAudioFrame.sampleRate = sampleRate;
        int code = livePusher.sendCustomAudioFrame(liveAudioFrame);
        if (code != 0) {
            livePushViewModel.dispatchLiveCode(code);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        UnitTest.logTemp(TAG,"方法调用  onDestroy() ");
        LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
        if (this.livePusher != null) {
            stopPush();
            this.livePusher.release();
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onError(int code, String msg, Bundle extraInfo) {
        LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
        UnitTest.logTemp(TAG,"方法调用  onError() ");
        super.onError(code, msg, extraInfo);
        livePushViewModel.dispatchLiveCode(code);
        Logger.debug(TAG + "--onError code=" + code + "--msg=" + msg);
    }

    // Push states are forwarded as codes that LiveCodeTip interprets
    @Override
    public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
        super.onPushStatusUpdate(status, msg, extraInfo);
        // Disconnected maps to 4096, connecting to 1024 (ignored by LiveCodeTip), connect success
        // to 2048 and reconnecting to 8192; any other status is not forwarded.
        if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected) {
            livePushViewModel.dispatchLiveCode(4096);
        } else if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting) {
            livePushViewModel.dispatchLiveCode(1024);
        } else if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess) {
            livePushViewModel.dispatchLiveCode(2048);
        } else if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting) {
            livePushViewModel.dispatchLiveCode(8192);
        }
    }

    @Override
    public void onStatisticsUpdate(V2TXLiveDef.V2TXLivePusherStatistics statistics) {
        UnitTest.logTemp(TAG,"方法调用  onStatisticsUpdate() ");
        super.onStatisticsUpdate(statistics);
        Logger.debug(TAG + "--onStatisticsUpdate status=" + statistics.videoBitrate);
        // Statistics are forwarded only while pushing; each 16384 advances LiveCodeTip's counter
        // toward the status 1 report.
        if (isTopPush) {
            livePushViewModel.setStatistics(statistics);
            LivePushStatusManager.obtain().setVideoRate(statistics.videoBitrate);
            livePushViewModel.dispatchLiveCode(16384);
        }


    }

    @Override
    public void requestAuthorized(Context context, String url, String key) {
        UnitTest.logTemp(TAG,"方法调用  requestAuthorized()  url=" + url);
        // The licence is set on every call, but the pusher is created only once, so later calls do
        // not replace an existing pusher.
        TXLiveBase.getInstance().setLicence(context, url, key);
        Logger.debug(TAG + "sdkVersionStr =" + TXLiveBase.getSDKVersionStr());
        if (null == livePusher) {
            livePusher = new V2TXLivePusherImpl(context, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
        }
    }

    @Override
    public void setLivePushVideoEncodeParams(Context context, ActionStepBean actionStepBean) {
        UnitTest.logTemp(TAG,"方法调用  setLivePushVideoEncodeParams() ");
        checkInit();
        // Resolution starts at 1920x1080 and drops to 1280x720 only when the longer side lies in
        // 720 up to 1919. For example, 1280x720 gives 720p, while 1920x1080, 640x360 or a zero
        // dimension keep 1080p.
        V2TXLiveDef.V2TXLiveVideoResolution liveVideoResolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1920x1080;

        int videoWidth = actionStepBean.getWidth();
        int videoHeight = actionStepBean.getHeight();
        V2TXLiveDef.V2TXLiveVideoResolutionMode liveVideoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModeLandscape;
        if (actionStepBean.isVertical()) {
            liveVideoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
        }
        if (videoWidth != 0 && videoHeight != 0) {
            if (videoWidth > videoHeight) {
                if (videoWidth >= 720 && videoWidth < 1920) {
                    liveVideoResolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720;
                }
            } else {
                if (videoHeight >= 720 && videoHeight < 1920) {
                    liveVideoResolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720;
                }
            }
        }


        V2TXLiveDef.V2TXLiveVideoEncoderParam encoderParam = new V2TXLiveDef.V2TXLiveVideoEncoderParam(liveVideoResolution);
        encoderParam.videoFps = actionStepBean.getVideoFps();
        encoderParam.videoBitrate = actionStepBean.getVideoBitrate();
        encoderParam.minVideoBitrate = actionStepBean.getMinVideoBitrate();
        encoderParam.videoResolutionMode = liveVideoResolutionMode;
        UnitTest.logTemp(TAG,"推流方向 参数 =" + encoderParam + "\n" +
                "  liveVideoResolution =" + liveVideoResolution);
        this.livePusher.setVideoQuality(encoderParam);
        this.livePusher.setEncoderMirror(actionStepBean.isEncoderMirror());
        // With custom capture enabled, frames come only from updateFrame and notifyAudioData.
        this.livePusher.enableCustomVideoCapture(true);
        this.livePusher.enableCustomAudioCapture(true);

        // Example: in vertical mode a landscape 1920x1080 becomes a 1080x1920 view, while
        // non-vertical or already portrait sizes are kept as given.
        pushWidth = videoWidth;
        pushHeight = videoHeight;

        boolean landscape = videoWidth > videoHeight;
        boolean vertical = actionStepBean.isVertical();
        if (vertical) {
            if (landscape) {
                pushWidth = videoHeight;
                pushHeight = videoWidth;
            }
        } else {
            if (landscape) {
                pushWidth = videoWidth;
                pushHeight = videoHeight;
            }
        }
        UnitTest.logTemp(TAG,"推流方向 参数 pushWidth=" + pushWidth + "  pushHeight =" + pushHeight);
    }

    @Override
    public void startPush(String url, ViewGroup viewGroup) {
        UnitTest.logTemp(TAG,"方法调用  startPush() ");
        // The device is marked available before checkInit runs, and onError, stopPush and
        // onDestroy mark it unavailable again.
        LiveCameraManager.INSTANCE.setDevicePushAvailable(true);
        checkInit();
        int startPushResult = livePusher.startPush(url);
        // The observer is attached only after a successful start; a nonzero start result goes to
        // the view model as a live code instead.
        if (startPushResult == 0) {
            livePusher.setObserver(this);
            if (null == mLivePushDataControl) {
                mLivePushDataControl = new LivePushDataControl(this);
            }
            UnitTest.logTemp(TAG,"开始推流  pushWidth=" + pushWidth + "  pushHeight=" + pushHeight);
            // The view uses the sizes from setLivePushVideoEncodeParams, or 1920x1080 if that was
            // never called.
            mLivePushDataControl.createGlTextureView(viewGroup, pushWidth, pushHeight);
            isTopPush = true;
        } else {
            livePushViewModel.dispatchLiveCode(startPushResult);
        }
        Logger.debug(TAG + "--startPushResult =" + startPushResult);
    }

    @Override
    public int stopPush() {
        UnitTest.logTemp(TAG,"方法调用  stopPush() ");
        checkInit();
        LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
        int stopResult = livePusher.stopPush();
        Logger.debug("live stop state =" + stopResult);
        if (null != mLivePushDataControl) {
            mLivePushDataControl.releaseAll();
        }
        isTopPush = false;
        return stopResult;
    }

    @Override
    public void updateFrame(int textureId, int width, int height) {
        V2TXLiveDef.V2TXLiveTexture liveTexture = new V2TXLiveDef.V2TXLiveTexture();
        liveTexture.textureId = textureId;
        V2TXLiveDef.V2TXLiveVideoFrame videoFrame = new V2TXLiveDef.V2TXLiveVideoFrame();
        videoFrame.texture = liveTexture;
        videoFrame.width = width;
        videoFrame.height = height;
        videoFrame.pixelFormat = V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D;
        videoFrame.bufferType = V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture;

        int code = livePusher.sendCustomVideoFrame(videoFrame);
        if (code != 0) {
            livePushViewModel.dispatchLiveCode(code);
        }

    }
}
