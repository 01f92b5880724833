/*
 * Polls the camera player every 6000 ms on the MainThreadHandler scheduler and asks
 * LivePushDataControl to reload the stream whenever queryCurrentCameraState returns 1. Starting is
 * a no-op while a schedule exists, and stopping cancels it and clears the future so a later start
 * schedules again.
 */
package com.pelbero.obsbot.start.biz.mlvb;

import com.pelbero.media.remomediaplayer.RemoMediaPlayer;
import com.pelbero.obsbot.log.UnitTest;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import app.util2.NullUtils;

public class LivePlayerWatchDog {
    private static final String TAG = "LivePlayerWatchDog";
    private ScheduledFuture<?> mScheduledFuture;
    private final LivePushDataControl livePushDataControl;

    public LivePlayerWatchDog(LivePushDataControl livePushDataControl) {
        this.livePushDataControl = livePushDataControl;
    }

    public void startCheckKcpPlayState() {
        UnitTest.logTemp(UnitTest.LIVE_PUSH,"方法调用  startCheckKcpPlayState() ");
        if (null == mScheduledFuture) {
            mScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                RemoMediaPlayer remoMediaPlayer = livePushDataControl.getHiCamPlayer();
                // With no player yet, this tick does nothing and the check repeats on the next
                // one.
                if (null == remoMediaPlayer) return;
                int state = remoMediaPlayer.queryCurrentCameraState();
                if (state == 1) {
                    livePushDataControl.reloadStream();
                }
            }, 6000, 6000, TimeUnit.MILLISECONDS);
        }
    }

    public void stopCheckKcpPlayState() {
        UnitTest.logTemp(UnitTest.LIVE_PUSH,"方法调用  stopCheckKcpPlayState() ");
        if (!NullUtils.isNull(mScheduledFuture)) {
            // cancel(true) may interrupt a check in progress; nulling the future lets
            // startCheckKcpPlayState schedule again.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }
}
