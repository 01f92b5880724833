package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for LiteAV's RTMP pusher (not served, native): a plain one that sends nothing. It
 * keeps its settings, reports connecting and connected after startPush and disconnected after
 * stopPush, takes custom frames while custom capture is on (0 = ok, as the SDK's codes) and, while
 * pushing, reports each second's statistics (the frames taken, and the set bitrate if any came).
 * It prints the address it is to push to ("[phone] live push URL").
 */
public class V2TXLivePusherImpl {
    private static final int OK = 0;
    private static final int ERROR_INVALID_PARAMETER = -2;
    private static final int ERROR_REFUSED = -3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private V2TXLivePusherObserver observer;
    private V2TXLiveDef.V2TXLiveVideoEncoderParam videoQuality;
    private boolean encoderMirror;
    private boolean customVideo;
    private boolean customAudio;
    private boolean pushing;
    private String url;
    private final AtomicInteger frames = new AtomicInteger();
    private final Runnable tick = this::statistics;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
        videoQuality = param;
        return OK;
    }

    public int setEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
        return OK;
    }

    public int enableCustomVideoCapture(boolean enable) {
        customVideo = enable;
        return OK;
    }

    public int enableCustomAudioCapture(boolean enable) {
        customAudio = enable;
        return OK;
    }

    public int startPush(String url) {
        if (url == null || !url.startsWith("rtmp")) {
            return ERROR_INVALID_PARAMETER;
        }
        this.url = url;
        pushing = true;
        System.out.println("[phone] live push " + url);
        frames.set(0);
        status(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting);
        status(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess);
        main.removeCallbacks(tick);
        main.postDelayed(tick, 1000);
        return OK;
    }

    public int stopPush() {
        if (pushing) {
            pushing = false;
            status(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected);
        }
        return OK;
    }

    /** 1 while pushing, else 0. */
    public int isPushing() {
        return pushing ? 1 : 0;
    }

    public int sendCustomVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame frame) {
        if (customVideo && pushing) {
            frames.incrementAndGet();
        }
        return customVideo ? OK : ERROR_REFUSED;
    }

    public int sendCustomAudioFrame(V2TXLiveDef.V2TXLiveAudioFrame frame) {
        return customAudio ? OK : ERROR_REFUSED;
    }

    public void release() {
        pushing = false;
        observer = null;
    }

    private void statistics() {
        if (!pushing || observer == null) {
            return;
        }
        V2TXLiveDef.V2TXLivePusherStatistics statistics = new V2TXLiveDef.V2TXLivePusherStatistics();
        statistics.fps = frames.getAndSet(0);
        statistics.videoBitrate = statistics.fps > 0 && videoQuality != null ? videoQuality.videoBitrate : 0;
        observer.onStatisticsUpdate(statistics);
        main.postDelayed(tick, 1000);
    }

    private void status(V2TXLiveDef.V2TXLivePushStatus status) {
        main.post(() -> {
            if (observer != null) {
                observer.onPushStatusUpdate(status, status.name(), new Bundle());
            }
        });
    }
}
