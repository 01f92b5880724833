/*
 * Plays the camera's live stream into an off-screen GL view and forwards each rendered frame and
 * each audio buffer to the pusher. createGlTextureView tears down any earlier set-up, then builds
 * ShaderParams and the view and starts the watchdog. When the view's surface exists,
 * onSurfaceCreated initialises GL and calls startStream, which points the player at the preview
 * texture. Each onDrawFrame draws into the FBO and passes ShareTexture.cameraTexture, at the push
 * size, to updateFrame. releaseAll undoes all of this in the reverse order.
 */
package com.pelbero.obsbot.start.biz.mlvb;

import android.view.ViewGroup;

import com.pelbero.media.remomediaplayer.RemoMediaConstans;
import com.pelbero.media.remomediaplayer.RemoMediaPlayer;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.Tail2MediaPlayer;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.preview.egl.IRender;
import com.pelbero.obsbot.start.biz.render.ShaderParams;
import com.pelbero.obsbot.start.biz.render.ShareTexture;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import logging.Logger;
import handler.MainThreadHandler;

/**
 * Feeds the phone-side push: plays the camera's KCP stream into a GL view of the push size (the
 * same player set-up as KcpHelper), renders each frame into ShaderParams' FBO and hands that
 * texture, and the stream's PCM audio, to the pusher. LivePlayerWatchDog reloads a dropped
 * stream.
 */
public class LivePushDataControl implements IRender, RemoMediaConstans.PlayerCallback, RemoMediaConstans.AudioDataListener {
    private static final String TAG = "LivePushDataControl";
    /**
     * Receives frames and audio; this is the LivePushControl passed to the constructor.
     */
    private final ILivePushDataNotify livePushDataNotify;
    private final LivePlayerWatchDog livePlayerWatchDog;
    private ShaderParams mShaderParams;
    private GLESTextureView glTextureView;
    /**
     * Volatile because it is checked in onDrawFrame and replaced by releaseAll and startStream,
     * which need not run on the same thread.
     */
    private volatile RemoMediaPlayer mHiCamPlayer;
    /**
     * Push size: used for the view's layout, for ShaderParams' layout and for every updateFrame
     * call.
     */
    private int pushWidth;
    private int pushHeight;

    public LivePushDataControl(LivePushControl livePushControl) {
        this.livePushDataNotify = livePushControl;
        this.livePlayerWatchDog = new LivePlayerWatchDog(this);
    }

    /**
     * Adds a GL view of width x height to viewGroup, beneath its other views (it renders for the
     * pusher, not for the user); the stream starts once its surface exists.
     */
    public void createGlTextureView(ViewGroup viewGroup, int width, int height) {
        // Releasing first means a repeated call replaces the old view and player instead of adding
        // a second set.
        releaseAll();
        pushWidth = width;
        pushHeight = height;
        mShaderParams = new ShaderParams();
        glTextureView = new GLESTextureView(viewGroup.getContext());
        glTextureView.setRenderer(this);
        glTextureView.init();
        // Index 0 puts the view behind the group's existing children.
        viewGroup.addView(glTextureView, 0, new ViewGroup.LayoutParams(width, height));
        // The watchdog runs only between this call and releaseAll.
        livePlayerWatchDog.startCheckKcpPlayState();
    }

    public RemoMediaPlayer getHiCamPlayer() {
        return mHiCamPlayer;
    }

    /**
     * Restarts the stream on the existing surface.
     */
    public void reloadStream() {
        // The reload runs later on the main thread, so the null check happens at that point. A
        // releaseAll in between turns the reload into a no-op.
        MainThreadHandler.getInstance().post(() -> {
            if (mHiCamPlayer == null) return;
            try {
                mHiCamPlayer.stop();
                // Stop or reset errors are only logged; startStream still runs and reuses this
                // same player instance.
                mHiCamPlayer.reset();
            } catch (Exception e) {
                Logger.d(TAG + " reloadStream error=" + e);
            }
            startStream();
        });
    }

    /**
     * Stops the stream and removes the GL view; createGlTextureView starts over.
     */
    public void releaseAll() {
        // The watchdog stops first so it cannot request a reload while the player is being torn
        // down.
        livePlayerWatchDog.stopCheckKcpPlayState();
        if (mHiCamPlayer != null) {
            try {
                mHiCamPlayer.stop();
            } catch (Exception e) {
                Logger.d(TAG + " stop error=" + e);
            }
            try {
                mHiCamPlayer.release();
            } catch (Exception e) {
                Logger.d(TAG + " release error=" + e);
            }
            mHiCamPlayer = null;
        }
        if (glTextureView != null) {
            // The view is stopped before it is detached from its parent.
            glTextureView.stopAndRelease();
            if (glTextureView.getParent() instanceof ViewGroup) {
                ((ViewGroup) glTextureView.getParent()).removeView(glTextureView);
            }
            glTextureView = null;
        }
        if (mShaderParams != null) {
            mShaderParams.release();
            mShaderParams = null;
        }
    }

    private synchronized void startStream() {
        ShaderParams shaderParams = mShaderParams;
        // Nothing starts until onSurfaceCreated has given ShaderParams its preview texture, or
        // after releaseAll has cleared ShaderParams.
        if (shaderParams == null || shaderParams.getmCameraPreviewTexture() == null) {
            return;
        }
        try {
            if (mHiCamPlayer == null) {
                // The player is created once and then reused across reloads; only releaseAll
                // discards it.
                mHiCamPlayer = new Tail2MediaPlayer();
            }
            mHiCamPlayer.setDataSource("kcp");
            mHiCamPlayer.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_SERVER_IP, AppConfig2.host);
            mHiCamPlayer.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_VIDEO_TYPE, 0);
            mHiCamPlayer.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_AUDIO_TYPE, 0);
            mHiCamPlayer.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_HOST_NAME, "");
            mHiCamPlayer.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_WATCHDOG, 500);
            String phoneIp = DeviceInfo.getWifiIpString(AppContext.getContext());
            // The client IP is set only when the phone reports an address other than 0.0.0.0.
            if (!"0.0.0.0".equals(phoneIp)) {
                mHiCamPlayer.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_CLIENT_IP, phoneIp);
            }
            // Decoded video goes to the preview texture that drawFrame later renders into the FBO.
            mHiCamPlayer.setDisplayOpGL(shaderParams.getmCameraPreviewTexture());
            mHiCamPlayer.setHiCamPlayerListener(this);
            mHiCamPlayer.setDeviceAudioNotify(this);
            mHiCamPlayer.prepare(0);
            mHiCamPlayer.start();
        } catch (Exception e) {
            // A failure part-way through leaves the player half configured; it is only logged
            // here.
            Logger.d(TAG + " startStream error=" + e);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // A surface that arrives after releaseAll finds no ShaderParams and is ignored.
        if (mShaderParams == null) return;
        mShaderParams.setGlsurfaceView(glTextureView);
        mShaderParams.initOpenGlParams();
        // the FBO stays on, so every drawn frame lands in ShareTexture.cameraTexture
        mShaderParams.saveScreenShot(true);
        startStream();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (mShaderParams != null) {
            // The surface's own width and height are ignored; the layout always uses the push
            // size.
            mShaderParams.setLayoutParams(pushWidth, pushHeight);
        }
    }

    @Override
    public void onDrawFrame() {
        if (mHiCamPlayer == null || mShaderParams == null) return;
        mShaderParams.drawFrame();
        // Frames are forwarded only once the FBO texture exists, and always at the push size.
        if (ShareTexture.cameraTexture != 0) {
            livePushDataNotify.updateFrame(ShareTexture.cameraTexture, pushWidth, pushHeight);
        }
    }

    @Override
    public void notifyAudioData(byte[] data, int sampleRate, int channels) {
        // Audio is forwarded as received, on whichever thread the player delivers it.
        livePushDataNotify.notifyAudioData(data, sampleRate, channels);
    }

    @Override
    public void onError(RemoMediaPlayer mp, String eventId, int extras) {
        // Player errors are only logged here; no reload is triggered from this callback.
        UnitTest.logTemp(TAG, "onError " + eventId + " " + extras);
    }

    @Override
    public void onKcpRunning(RemoMediaPlayer mp, String eventId, int extras) {
    }

    @Override
    public void onKcpError(RemoMediaPlayer mp, String eventId, int extras) {
        UnitTest.logTemp(TAG, "onKcpError " + eventId + " " + extras);
    }

    @Override
    public void onFrameASChange(int width, int height) {
    }

    @Override
    public void onASRChange(RemoMediaPlayer mp) {
    }
}
