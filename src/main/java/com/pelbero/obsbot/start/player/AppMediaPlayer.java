/*
 * Extends the base remote media player so that native playback callbacks are handled on Android.
 * It binds a native socket to the Wi-Fi network that reaches the configured device host, and
 * writes decoded PCM from the shared audio buffer into the inherited AudioTrack. The zoom-box and
 * AI-target notifications are accepted and ignored. The device-host check always reports success.
 * The constructor turns on the inherited flag that allows video to play in the background.
 */
package com.pelbero.obsbot.start.player;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Network;
import android.net.wifi.WifiManager;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.NetworkUtils2;

import logging.Logger;

import com.pelbero.media.remomediaplayer.RemoMediaPlayer;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AppMediaPlayer extends RemoMediaPlayer {

    /**
     * Looked up lazily on the first dealBoundNetwork call and reused after that.
     */
    private WifiManager wifiManager;
    long netHandle = -1;


    public AppMediaPlayer() throws IllegalStateException {
        super();
        isVideoBackPlay = true;
    }

    /**
     * flush() drops audio that was queued but not yet played, so that stale sound is not heard
     * after a seek or a stop. It does nothing when no track exists.
     */
    public void clearAudioData() {
        if (mAudioTrack != null) {
            mAudioTrack.flush();
        }
    }




    @Override
    public void completVideo() {
        super.completVideo();
    }

    @Override
    public int dealBoundNetwork(int socketFd) {
        Logger.d("Tail2MediaPlayer   dealBoundNetwork   = " );

        if (wifiManager == null) {
            wifiManager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager.isWifiEnabled()) {
            Logger.d("boundNetwork start ================");
            Network network = NetworkUtils2.pingDeviceNetwork(AppConfig2.host, AppContext.getContext(), 500);
            if (network != null) {
                try {
                    // Network.bindSocket accepts only a FileDescriptor and not a raw int. The int
                    // is therefore written into the private "descriptor" field of a new
                    // FileDescriptor through reflection.
                    FileDescriptor fileDescriptor = new FileDescriptor();
                    //获取socket fd
                    Field descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
                    descriptorField.setAccessible(true);
                    descriptorField.set(fileDescriptor, socketFd);
                    //将socket绑定到该网络
                    network.bindSocket(fileDescriptor);

                    return 1;
                } catch (Exception e) {
                    Logger.d("bind socket error = " + e);
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
        // Reached only after the catch block logs a failed bind.
        return 0;
    }

    @Override
    public void dealWritePCM(int audioDataLen, int pts) {
        if (audioBuffer == null) {
            Logger.d("dealWritePCM null audioBuffer audioDataLen=" + audioDataLen);
            return;
        }
        // The limit is set before the position so that the position is never beyond the limit. For
        // example, with a length of 4096 the write covers bytes 0 to 4095.
        audioBuffer.limit(audioDataLen);
        audioBuffer.position(0);
        // Audio is written only when pts equals 2 and the track is currently playing. Any other
        // value drops the chunk.
        if (pts == 2) {
            if (null != mAudioTrack && AudioTrack.PLAYSTATE_PLAYING == mAudioTrack.getPlayState()) {
                // A non-blocking write can accept fewer bytes than were offered. The rest of that
                // chunk is then lost rather than stalling the native thread.
                mAudioTrack.write(audioBuffer, audioDataLen, AudioTrack.WRITE_NON_BLOCKING);
            }
        }
    }

    @Override
    public void dealnotifyZoomBox(final byte[] bytes, int len) {
    }

    @Override
    public void dealNotifyAiTarget(
            int getCount, int id, int objType, int confidence,
            int ageSex, float centerX, float centerY,
            float width, float height, float yaw, int lockStatus) {
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int dealCheckDeviceHost() {
        return 1;
    }

}
