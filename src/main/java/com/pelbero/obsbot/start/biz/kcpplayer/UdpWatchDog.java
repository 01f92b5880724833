/*
 * Runs two repeating tasks through MainThreadHandler that watch the preview link for KcpHelper.
 * The reload poll runs every 6000 ms after a 5000 ms delay and asks the helper to reload when the
 * player reports state 0x01. The reconnect poll runs every 500 ms after a 3000 ms delay. When
 * ConnectManager has no connection or no channel set up, it pings the host and, if the ping
 * returns true, calls initConnectThread with 9999 and the host. Each task is kept in its own
 * future, so a second start does nothing and a stop cancels it and clears the future so it can
 * start again.
 */
package com.pelbero.obsbot.start.biz.kcpplayer;

import app.util2.AppConfig2;
import app.util2.NullUtils;

import logging.Logger;

import com.pelbero.media.remomediaplayer.RemoMediaPlayer;
import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.customer.PingIpTask;

import handler.MainThreadHandler;

public class UdpWatchDog {
    private static final String TAG = "KcpPlayerWatchDog";
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Volatile because KcpHelper's player callbacks set it while the polls are running.
     */
    private volatile boolean isIgnoreConnect = false;
    private ScheduledFuture<?> kcpCheck;
    private final KcpHelper kcpHelper;


    public UdpWatchDog(KcpHelper kcpHelper) {
        this.kcpHelper = kcpHelper;
    }

    public void setIgnoreConnect(boolean ignoreConnect) {
        isIgnoreConnect = ignoreConnect;
    }

    /**
     * Schedules only when no reload poll exists, so calling it twice keeps a single timer.
     */
    public void startCheckKcp() {
        if (kcpCheck == null) {
            kcpCheck = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                RemoMediaPlayer mPlayer = kcpHelper.getHiCamPlayer();
                if (mPlayer != null) {
                    int connectState = mPlayer.queryCurrentCameraState();
                    if (connectState == 0x01) {
                        kcpHelper.reloadPlayer();
                    }
                }
            }, 5000L, 6000L, TimeUnit.MILLISECONDS);
        }
    }

    public void startCheckUdpState() {
        if (null == mScheduledFuture) {
            AppLog.INSTANCE.w(UdpWatchDog.class, "GROUP_UDP", "startCheckUdpState()--START");
            mScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                try {
                    // A reconnect is tried only while there is no connection or no channel set up;
                    // once both are true, each tick does nothing.
                    if (!ConnectManager.obtain().isHadConnect() || !ConnectManager.obtain().isChannelSetUpState()) {

                        AppLog.INSTANCE.w(UdpWatchDog.class, "GROUP_UD", "GROUP_UD queryDeviceRobStatus()");
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        // The ping runs inside the tick, so that tick lasts as long as the ping
                        // does.
                        boolean pingResult = new PingIpTask().pingHostState(AppConfig2.host, 1500);
                        if (pingResult) {
                            ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
                        }

                    }
                } catch (Exception e) {
                    // Exceptions are caught and logged inside the task, so a failed tick is not
                    // thrown out of the scheduled task.
                    Logger.d(TAG + "startCheckKcpPlayState" + e);
                }
            }, 3000L, 500L, TimeUnit.MILLISECONDS);
        } else {
            AppLog.INSTANCE.w(UdpWatchDog.class, "GROUP_UDP", "startCheckUdpState()--null != mScheduledFuture  ");
        }
    }

    public void stopCheckKcp() {
        if (kcpCheck != null) {
            // cancel(true) may interrupt a tick that is running, and setting the field to null
            // lets startCheckKcp schedule again.
            kcpCheck.cancel(true);
            kcpCheck = null;
        }
    }

    /**
     * Cancels the reconnect poll started by startCheckUdpState and clears its future so a later
     * resume can restart it.
     */
    public void stopCheckKcpPlayState() {
        AppLog.INSTANCE.logD(UdpWatchDog.class, "GROUP_CONNECT_LISTENER", "stopCheckKcpPlayState()  停止查询设备信息轮询 ");
        if (!NullUtils.isNull(mScheduledFuture)) {
            AppLog.INSTANCE.w(UdpWatchDog.class, "GROUP_UDP", "stopCheckKcpPlayState()--");
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

}
