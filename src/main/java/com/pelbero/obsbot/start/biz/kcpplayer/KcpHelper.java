/*
 * Runs a KCP video preview on a GL texture view by tying the player to the view's render callbacks
 * and to the owner's lifecycle. Once the GL surface exists, the shader parameters are set up and
 * startCapturePreview configures and starts the player with the device host and the phone's Wi-Fi
 * address. onDrawFrame then draws through the shader parameters for as long as a player exists.
 * Player callbacks show or hide the disconnect notice and set the watchdog's ignore flag, and
 * errorPlay schedules a debounced reset. The watchdog timers start in onResume and stop in onStop
 * and onDestroy, and releaseResource tears down the player, view and shader state on the main
 * thread.
 */
package com.pelbero.obsbot.start.biz.kcpplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.NullUtils;

import logging.Logger;

import com.pelbero.media.remomediaplayer.RemoMediaConstans;
import com.pelbero.media.remomediaplayer.RemoMediaPlayer;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.PresetCutEvent;
import com.pelbero.obsbot.start.Tail2MediaPlayer;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.preview.egl.IRender;
import com.pelbero.obsbot.start.biz.render.ShaderParams;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.cutview.CutArea;
import com.pelbero.obsbot.start.vertical.VerticalManager;

import java.util.List;

import handler.MainThreadHandler;

public class KcpHelper implements DefaultLifecycleObserver, IRender, RemoMediaConstans.PlayerCallback {

    /**
     * Built with this helper so its polling can read the player and call reloadPlayer.
     */
    private final UdpWatchDog udpWatchDog;
    /**
     * Volatile because it is read from watchdog ticks and posted tasks as well as from the render
     * and player callbacks. It is null until startCapturePreview creates it and null again after
     * releaseResource.
     */
    private volatile RemoMediaPlayer mHiCamPlayer;
    private final ShaderParams mShaderParams;
    private final IKcpPlayerContract iKcpPlayerContract;
    private static final String TAG = "KcpHelper";
    /**
     * Set to null after stopAndRelease so the view is released only once.
     */
    private GLESTextureView cameraSfView;

    public KcpHelper(GLESTextureView cameraSfView, IKcpPlayerContract iKcpPlayerContract) {
        mShaderParams = new ShaderParams();
        this.cameraSfView = cameraSfView;
        this.iKcpPlayerContract = iKcpPlayerContract;
        udpWatchDog = new UdpWatchDog(this);
    }

    /**
     * Synchronized so onSurfaceCreated and reloadPlayer cannot configure the same player at the
     * same time. It returns early when there is no preview texture, and it creates a player only
     * when none exists, reusing the current one otherwise. Any exception is logged and leaves the
     * player as it was.
     */
    private synchronized void startCapturePreview() {
        try {

            Logger.d("KcpHelper null startCapturePreview startCapturePreview start====");

            if (mShaderParams.getmCameraPreviewTexture() == null) {
                Logger.d("KcpHelper null PreviewTexture=");
                return;
            }

            Logger.d("KcpHelperstartCapturePreview=" + (mHiCamPlayer == null));

            if (NullUtils.isNull(mHiCamPlayer)) {
                mHiCamPlayer = new Tail2MediaPlayer();
            }

            // If the cached device name is empty or does not start with "Tail", the name, host and
            // network mode are first restored from saved preferences.
            if (TextUtils.isEmpty(AppConfig2.originDeviceName) || !AppConfig2.originDeviceName.startsWith("Tail")) {
                AppConfig2.originDeviceName = PreferenceStore.getInstance().getString("Save_Origin_Device_name");
                AppConfig2.host = PreferenceStore.getInstance().getString("currentUseIp");
                AppConfig2.updateHost(AppConfig2.host);
                ScanBluetoothBean showBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                // When DeviceStateManager has no bean, the saved one is loaded and cached there,
                // so later calls find it directly.
                if (showBean == null) {
                    showBean = PreferenceStore.getInstance().getObject("SaveHandleScanBean", ScanBluetoothBean.class);
                    DeviceStateManager.obtain().setModifyConnectShowBean(showBean);
                }
                if (showBean != null) {
                    // A PoE connection is treated the same as STA mode.
                    AppConfig2.isStaMode = showBean.isStaMode() || showBean.isPoeConnect();
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "网络模式02 isStaMode =" + showBean.isStaMode() + "  isPoeConnect =" + showBean.isPoeConnect());
                }
            }
            String kcpIp = AppConfig2.host;
            Logger.d("KcpHelperkcp_ip=" + kcpIp);

            // All attributes are set before prepare and start, because the player uses them when
            // it connects.
            mHiCamPlayer.setDataSource("kcp");
            mHiCamPlayer.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_SERVER_IP, kcpIp);
            mHiCamPlayer.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_VIDEO_TYPE, 0);
            mHiCamPlayer.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_AUDIO_TYPE, 0);
            mHiCamPlayer.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_HOST_NAME, "");
            mHiCamPlayer.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_WATCHDOG, 500);

            String phoneIp = DeviceInfo.getWifiIpString(AppContext.getContext());
            Logger.d("KcpHelperphoneIp=" + phoneIp);

            if (!"0.0.0.0".equals(phoneIp)) {
                mHiCamPlayer.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_CLIENT_IP, phoneIp);
            }
            mHiCamPlayer.setDisplayOpGL(mShaderParams.getmCameraPreviewTexture());
            mHiCamPlayer.setHiCamPlayerListener(this);
            mHiCamPlayer.prepare(0);
            mHiCamPlayer.start();
            // Rotation is applied after start, using the current device direction.
            mHiCamPlayer.setRotation(VerticalManager.INSTANCE.deviceDirection());
        } catch (Exception e) {
            Logger.d("KcpHelper null startCapturePreview error=" + e);
        }
    }

    @Override
    public void errorPlay() {
        RemoMediaConstans.PlayerCallback.super.errorPlay();
        // Does not reset at once; resetPlayer delays and coalesces repeated errors.
        resetPlayer();
    }

    public RemoMediaPlayer getHiCamPlayer() {
        return mHiCamPlayer;
    }

    /**
     * Appends every cut area from the event to the shader parameters. A null list is ignored.
     */
    public void handleCutEvent(PresetCutEvent event) {
        List<CutArea> cutAreaList = event.getCutAreaList();
        if (cutAreaList != null) {
            for (CutArea cutArea : cutAreaList) {
                mShaderParams.addCutArea(cutArea);
            }
        }
    }

    @Override
    public void onASRChange(RemoMediaPlayer player) {

    }

    public void onBufferingUpdate(RemoMediaPlayer player, int percent) {

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Both polls are cancelled before release, so no watchdog tick reaches a player that is
        // being torn down.
        udpWatchDog.stopCheckKcpPlayState();
        udpWatchDog.stopCheckKcp();
        releaseResource();
    }

    @Override
    public void onDrawFrame() {
        // Draws only while a player exists, which skips frames before startCapturePreview and
        // after releaseResource.
        if (!NullUtils.isNull(mHiCamPlayer)) {
            mShaderParams.drawFrame();
        }
    }

    @Override
    public void onError(RemoMediaPlayer player, String errorMsg, int errorCode) {

    }

    public void onFinish(RemoMediaPlayer player) {

    }

    @Override
    public void onFrameASChange(int width, int height) {

        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL, " onFrameASChange width =" + width + "  height =" + height);
        if (iKcpPlayerContract != null) {
            // Passes the stream's frame size to the view so it can resize the preview.
            iKcpPlayerContract.changePreviewParams(width, height);
        }
    }

    @Override
    public void onKcpError(RemoMediaPlayer player, String msg, int code) {
        if (this.iKcpPlayerContract != null) {
            iKcpPlayerContract.showPlayDisConnect();
        }
        if (udpWatchDog != null) {
            // onKcpError sets this flag and onKcpRunning clears it, so it follows the latest KCP
            // state.
            udpWatchDog.setIgnoreConnect(true);
        }
    }

    @Override
    public void onKcpRunning(RemoMediaPlayer player, String msg, int code) {
        if (this.iKcpPlayerContract != null) {
            iKcpPlayerContract.hidePlayDisConnect();
        }
        if (udpWatchDog != null) {
            udpWatchDog.setIgnoreConnect(false);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        // Each start does nothing if its timer already exists, so repeated resumes do not stack
        // timers.
        udpWatchDog.startCheckUdpState();
        udpWatchDog.startCheckKcp();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    public void onStateChange(RemoMediaPlayer player, RemoMediaConstans.RemoPlayerState newState) {
        if (newState == RemoMediaConstans.RemoPlayerState.REMO_PLAYER_STATE_PLAY) {
            if (iKcpPlayerContract != null) {
                iKcpPlayerContract.hidePlayDisConnect();
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        // Only the reload poll stops here; the UDP reconnect poll keeps running until onDestroy.
        udpWatchDog.stopCheckKcp();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL, " onSurfaceChanged width =" + width + "  height =" + height);
        mShaderParams.setLayoutParams(width, height);
    }

    @Override
    public void onSurfaceCreated() {
        // The order matters: set the view, then initialise GL, then start the preview, because
        // startCapturePreview needs the preview texture.
        mShaderParams.setGlsurfaceView(cameraSfView);
        mShaderParams.initOpenGlParams();
        startCapturePreview();
    }

    /**
     * Does nothing if no player was ever created. Otherwise it posts the teardown to the main
     * thread and checks again there, since another task may already have released the player. Stop
     * and release are tried separately so a failed stop still lets release run, and then the view
     * and shader state are released.
     */
    public void releaseResource() {
        if (mHiCamPlayer != null) {
            MainThreadHandler.getInstance().post(() -> {
                Logger.d("KcpHelper onDestroy release = mHiCamPlayer------------releaseResource---------------" + (mHiCamPlayer == null));
                if (mHiCamPlayer != null) {
                    try {
                        Logger.d("KcpHelper resetPlayer stop resetPlayer");
                        mHiCamPlayer.stop();
                    } catch (Exception e) {
                        Logger.d("KcpHelper resetPlayer stop error =" + e);
                    }
                    try {
                        Logger.d("KcpHelper resetPlayer release  resetPlayer");
                        mHiCamPlayer.release();

                    } catch (Exception e) {
                        Logger.d("KcpHelper resetPlayer release error =" + e);
                    }
                    mHiCamPlayer = null;
                    if (cameraSfView != null) {
                        cameraSfView.stopAndRelease();
                        cameraSfView = null;
                    }
                    mShaderParams.release();
                    Logger.d("onDestroy release = mHiCamPlayer------------releaseResource-------cameraSfView--------");
                }
            });
        }
    }

    /**
     * Posts to the main thread and restarts the preview only when the player reports state 0x01;
     * the watchdog calls this every 6 s.
     */
    public void reloadPlayer() {
        Logger.d("KcpHelper reloadPlayer reloadPlayer");
        MainThreadHandler.getInstance().post(() -> {
            if (mHiCamPlayer != null) {
                int connectState = mHiCamPlayer.queryCurrentCameraState();
                if (connectState == 0x01) {
                    startCapturePreview();
                }
            }
        });
    }

    /**
     * Checks the state when it fires and again inside the posted task, because it can change in
     * between. stop and reset are tried separately so one failure does not skip the other. The
     * player object is kept rather than released, so a later reloadPlayer can start it again.
     */
    private final Runnable resetPlayer = () -> {
        if (mHiCamPlayer != null) {
            int connectState = mHiCamPlayer.queryCurrentCameraState();
            if (connectState != 0x01) {
                MainThreadHandler.getInstance().post(() -> {
                    if (mHiCamPlayer != null && mHiCamPlayer.queryCurrentCameraState() != 0x01) {
                        try {
                            Logger.d("KcpHelper resetPlayer stop resetPlayer");
                            mHiCamPlayer.stop();
                        } catch (Exception e) {
                            Logger.d("KcpHelper resetPlayer stop error =" + e);
                        }
                        try {
                            Logger.d("KcpHelper resetPlayer release  resetPlayer");
                            mHiCamPlayer.reset();
                        } catch (Exception e) {
                            Logger.d("KcpHelper resetPlayer release error =" + e);
                        }
                    }
                });
            }
        }
    };

    public void resetPlayer() {
        // Removing the pending run first debounces it: several errors within 1000 ms lead to one
        // reset, 1000 ms after the last call.
        MainThreadHandler.getInstance().removeCallbacks(resetPlayer);
        MainThreadHandler.getInstance().postDelayed(resetPlayer, 1000L);
    }

    /**
     * Ignored when there is no player.
     */
    public void setZoomBox(int x, int y, float left, float top, float right, float bottom) {
        if (mHiCamPlayer != null) {
            UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, " x=" + left + " yMin=" + top + "  xMax=" + right + "  yMax=" + bottom);
            mHiCamPlayer.setZoomBox(x, y, left, top, right, bottom);
        }
    }

}
