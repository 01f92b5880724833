/*
 * Wraps a native media player library for live view and recorded playback, pairing each native
 * control call with Java-side audio and keep-screen-on handling. The static block loads the
 * library and runs one-time native init, and the constructor registers this instance with the
 * native side. Lifecycle methods (setDataSource, prepare, start, pause, stop, reset, release) call
 * into native code and adjust the shared mAudioTrack. Native code reports events through
 * native_nofityEvent, which routes selected codes to the PlayerCallback listener and to
 * LiveEventBus. PCM writes, host checks, network binding, AI targets and zoom boxes are forwarded
 * to abstract deal* methods that subclasses implement.
 */
package com.pelbero.media.remomediaplayer;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import eventbus.LiveEventBus;
import logging.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 录像回放控制
 * 直播控制
 */
public abstract class RemoMediaPlayer extends BaseRemoMediaPlayer implements RemoMediaConstans {
    /**
     * Tag passed as the first argument of every Logger.error call in this class.
     */
    String LogTAG = "视频操作日志 ";
    private final static String TAG = "RemoMediaPlayer";
    private long mNativeContext = 0;
    private long mNativeField = 0;
    private int mNativeSurface = 0;
    private Surface mSurface = null;
    private SurfaceHolder mSurfaceHolder;
    protected AudioTrack mAudioTrack = null;

    private PowerManager.WakeLock mWakeLock = null;
    private PlayerCallback mCamPlayerListener = null;
    protected AudioDataListener iDeviceAudioNotify;
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    /**
     * Filled only by configATrack when audioMode is 1; in that mode no AudioTrack is built and the
     * channel count is fixed at 2.
     */
    protected int liveAudioSampleRate;
    protected int liveAudioChannel;

    /**
     * Masking with 0xff leaves these bytes at 1 and 0; they are protected for subclass use.
     */
    protected byte targetValidNumber = (byte) (1 & 0xff);
    protected byte targetNumberNone =  (byte) (0 & 0xff);
    /**
     * A direct buffer of 192000 bytes, allocated outside the Java heap once per player instance.
     */
    protected ByteBuffer audioBuffer = ByteBuffer.allocateDirect(192000);


    /**
     * Runs once, from the static block, after the library is loaded.
     */
    private static native void nativeInit() throws RuntimeException;

    private native void nativeSetup(Object mediaplayer_this) throws IllegalStateException;

    private native void nativeStart();

    private native void nativeSetDataSource(String path) throws IOException,
            IllegalArgumentException, IllegalStateException;

    private native void nativeSetVideoSurface(Surface surface, int version)
            throws IllegalStateException;

    private native void nativeStop();

    private native int nativePause();

    private native void nativeReset();

    private native void nativeRelease();


    static {
        Logger.info("native load lib remomediaplayer");
        // The library must be loaded before nativeInit, because native methods only resolve once
        // it is in memory; a missing library throws UnsatisfiedLinkError during class
        // initialisation.
        System.loadLibrary("remomediaplayer");
        nativeInit();

    }

    /**
     * 回调，native 调用
     */
    public void native_nofityEvent(int group, int event, int ext1, int ext2) {
        // Events of zero or below are dropped before any routing, logging or bus posting.
        if (event <=0 ){
            return;
        }
        // Only group 3101 reaches the listener branches; each branch null-checks the listener
        // because release() sets it to null.
        if (group == 3101) {

            if (event == 310193) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.onError(this, "RemoMediaPlayer Error~", 0);
                    Logger.warn("   ERROR_KCP_STATE_CREATE_SOCKET eventId=" + event + " ,  ext1 =" + ext1 + "   ,  ext2 =" + ext2);
                }
            } else if (event == 310194) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.onKcpError(this, "kcp read data error", 0);
                    Logger.warn("   ERROR_KCP_STATE_CREATE_READ eventId=" + event + " ,  ext1 =" + ext1 + "   ,  ext2 =" + ext2);
                }
            } else if (event == 310195) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.onError(this, "ERROR_KCP_STATE_BIND_SOCKET", 0);
                    Logger.warn("   ERROR_KCP_STATE_BIND_SOCKET eventId=" + event + "  ,  ext1 =" + ext1 + "   ,  ext2 =" + ext2);
                }
            } else if (event == 310101) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.onKcpRunning(this, "kcp runnable", 0);
                    Logger.warn("   MESSAGE_KCP_STATE_RUNNING eventId=" + event + "  ,  ext1 =" + ext1 + "   ,  ext2 =" + ext2);
                }
            }else  if (event == 310102) {

            }
            else if (event == 310105){
                if (mCamPlayerListener != null) {
                    // ext1 and ext2 are passed straight through to onFrameASChange, then
                    // onASRChange is called with this player.
                    mCamPlayerListener.onFrameASChange(ext1,ext2);
                    mCamPlayerListener.onASRChange(this);
                    Logger.warn("   onFrameASChange eventId=" + event + "   ,  ext1 =" + ext1 + "   ,  ext2 =" + ext2);
                }
            }  else if (event ==  210091) {
                // This code and the three that follow all end in the same errorPlay() call.
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.errorPlay();
                }
            } else if (event ==  210193) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.errorPlay();
                }
            }else if (event ==  310191) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.errorPlay();
                }
            } else if (event ==  210191) {
                if (mCamPlayerListener != null) {
                    mCamPlayerListener.errorPlay();
                }
            }
        }
        // In playback mode every event, including group 3101 events already routed above, goes to
        // printEventCallBack. Otherwise only event 210005 is posted to the
        // "LIVE_BUS_EVENT_KCP_EVENT" channel, whatever its group.
        if (isVideoBackPlay){
            printEventCallBack(group, event, ext1, ext2);
        }else {
            Logger.verbose("发送LiveData事件  groupId=" + group+ "   eventId=" + event);
            if (event == 210005){
                LiveEventBus.get().with("LIVE_BUS_EVENT_KCP_EVENT",Integer.class).post(event);
            }
        }
    }

    /**
     * Returns the estimated track latency in milliseconds, or 0 when audioMode is 1, when the
     * minimum buffer size is an error, or when the track cannot be built. The channel mask is
     * always stereo, and numBytes is passed where AudioTrack expects the audio format.
     */
    private int configATrack(int audioType, int samplerate, int chanConfig, int numBytes, int trackMode, int audioMode) {
        if (audioMode == 1) {
            liveAudioSampleRate = samplerate;
            liveAudioChannel = 2;
            return 0;
        } else {
            // getMinBufferSize returns -1 (ERROR) or -2 (ERROR_BAD_VALUE) for unsupported
            // parameters; in either case no track is built and the method returns 0.
            int iMinBufSize = AudioTrack.getMinBufferSize(samplerate, AudioFormat.CHANNEL_IN_STEREO, numBytes);
            int iDelayms = 0;
            Logger.debug("RemoMediaPlayer iMinBufSize"+iMinBufSize);
            if (iMinBufSize != -2 && iMinBufSize != -1) {
                try {
                    // The track buffer is four times the minimum size. If the constructor throws
                    // IllegalArgumentException, mAudioTrack keeps its previous value and the delay
                    // stays 0.
                    mAudioTrack = new AudioTrack(audioType, samplerate, AudioFormat.CHANNEL_IN_STEREO, numBytes, iMinBufSize * 4, trackMode);
                    Logger.debug("RemoMediaPlayer mAudioTrack OK streamType:" + audioType + " sampleRate:" + samplerate + " chanConfig:" + AudioFormat.CHANNEL_IN_STEREO + " bytesPerSample:" + numBytes + " trackMode:" + trackMode);
                    mAudioTrack.play();
                    // Example: iMinBufSize 3840, numBytes 2, samplerate 48000, chanConfig 2 gives
                    // 3840*4*1000/2/48000/2 = 80 ms.
                    iDelayms = (int) ((iMinBufSize * 4.0 * 1000.0) / numBytes / samplerate / chanConfig);
                    Logger.debug("RemoMediaPlayer mAudioTrack play OK");
                } catch (IllegalArgumentException e) {
                    Logger.error(LogTAG,"PlayerError configATrack");
                    Logger.debug("RemoMediaPlayer new AudioTrack Exceeption:" + e.toString());
                }
            }
            return iDelayms;
        }
    }

    /**
     * 音频重置
     */
    private void native_audioFlush() {
        Log.d(TAG,"audioFlush");
        if (mAudioTrack != null) {
            // Flush only while playing. The track is paused for the flush and then resumed.
            if (mAudioTrack.PLAYSTATE_PLAYING == mAudioTrack.getPlayState()) {
                // AudioTrack.flush() only discards queued data while the track is paused or
                // stopped, so the track is paused first and resumed after the flush.
                mAudioTrack.pause();
                mAudioTrack.flush();
                mAudioTrack.play();
            }
        }
    }

    //写入PCM数据
    public abstract void dealWritePCM(int offset,int count);

    //soc是否在线
    public abstract  int dealCheckDeviceHost();

    public abstract  int dealBoundNetwork(int netId);

    public abstract void dealnotifyZoomBox(byte[] objectListByteArray, int regionNum);

    //AI数据
    public abstract void dealNotifyAiTarget(int errorCode, int handleId, int region_id, int x, int y, float score, float width, float height, float value, float timestamp, int targetNumber);


    public native void setZoomBox(int zoomBoxSize, int zoomWidth, float zoomBoxX, float zoomBoxY, float zoomBoxWH, float zoomBoxWY);

    /**
     * 设置是否保持屏幕常亮
     */
    @SuppressLint("WakelockTimeout")
    private void stayAwake(boolean awake) {
        // Acquire and release run only when the held state differs, so the lock is never acquired
        // twice or released while not held, which would throw. The lock has no timeout, so it
        // stays held until stayAwake(false).
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            // The screen is kept on only while both flags are true: start() sets mStayAwake, and
            // setDisplay or setDisplayOpGL sets mScreenOnWhilePlaying.
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }


    /*提供给java 调用*/
    // 检查设备host
    public int checkDeviceHost() {
        // Returns whatever the subclass's dealCheckDeviceHost returns.
        return dealCheckDeviceHost();
    }

    @SuppressLint("MissingPermission")
    public int boundNetwork(int netId){
        // Returns the subclass's result for the given network id unchanged.
        return  dealBoundNetwork(netId);
    }


    /*************************************************************** 直播 ***************************************************************/

    public RemoMediaPlayer() throws IllegalStateException {
        // Passes this instance to native code before any other native call, so native code can
        // later call back methods such as native_nofityEvent.
        nativeSetup(this);
    }

    /**
     * 设置播放源
     */
    public void setDataSource(String path) throws IllegalArgumentException,
            IllegalStateException {
        // Every exception from the native call is caught and only logged, so callers never see the
        // declared exceptions and get no signal that the source was rejected.
        try {
            nativeSetDataSource(path);
        } catch (Exception e) {
            Logger.error(LogTAG,"PlayerError setDataSource");
            Log.e("good", e.toString());
        }
    }

    /**
     * 准备播放
     */
    public native void prepare(int QuarityID) throws IOException, IllegalStateException;

    /**
     * 开始播放
     */
    public void start() throws IllegalStateException {
        // Order: screen-on flag first, then resume the audio track if one exists, then start
        // native playback.
        stayAwake(true);
        if (mAudioTrack != null) {
            Logger.trace("音频测试  mAudioTrack.play()  ="+ mAudioTrack.getPlayState()+
                    " , state ="+mAudioTrack.getState());
            mAudioTrack.play();
        }
        nativeStart();
    }

    /**
     * 停止播放，就像视频播放完毕一样。
     */
    public void stop() throws IllegalStateException {
        // The track is flushed after stop() so that buffered audio does not play on the next
        // start.
        stayAwake(false);
        if (null != mAudioTrack) {
            Logger.trace("音频测试  mAudioTrack.stop()  ");
            mAudioTrack.stop();
            mAudioTrack.flush(); // 清除缓存数据
        }
        nativeStop();
    }

    /**
     * 获取当前内核状态
     */
    public native int queryCurrentCameraState();

    /**
     * 暂停播放
     */
    public int pause() throws IllegalStateException {
        if (mAudioTrack != null) {
            int mode = mAudioTrack.getPlayState();
            int state = mAudioTrack.getState();
            // 0 is AudioTrack.STATE_UNINITIALIZED; calling pause() on an uninitialised track would
            // throw IllegalStateException.
            if (state != 0) {
                Logger.trace("音频测试  mAudioTrack.pause()  ="+ mode+ " , state ="+state);
                mAudioTrack.pause();
            }

        }
        // Returns the native pause result as is; the audio track is paused whatever that result
        // is.
        return nativePause();
    }

    /**
     * 释放低端资源。使用后要调用本函数。
     */
    public void release() {
        stayAwake(false);
        // The listener is cleared before native release, so events that arrive later skip the
        // listener branches but can still be logged or posted to the bus.
        mCamPlayerListener = null;
        try {
            nativeRelease();
        }catch (Exception e){
            Logger.error(LogTAG,"PlayerError release");
        }

        // 释放AudioTrack资源
        if (mAudioTrack != null) {
            // The track is released after native teardown and set to null, so later start, stop,
            // pause and reset calls skip the audio steps.
            mAudioTrack.release();
            mAudioTrack = null;
        }

    }

    /**
     * 重置播放器
     */
    public void reset() {
        stayAwake(false);
        // Unlike release(), reset keeps the AudioTrack and only drops its queued data.
        nativeReset();
        if (null != mAudioTrack) {
            mAudioTrack.flush(); // 清除缓存数据
        }
    }

    /**
     * 设置渲染View
     */
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException {
        // The holder is kept so that updateSurfaceScreenOn can toggle keep-screen-on; a null
        // holder passes a null surface to native code.
        mSurfaceHolder = sh;
        if (sh != null) {
            mSurface = sh.getSurface();
        } else {
            mSurface = null;
        }
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Log.e(TAG, "android sdk version: " + sdkVersion);

        // The SDK level is passed along with the surface.
        nativeSetVideoSurface(mSurface, sdkVersion);
        setScreenOnWhilePlaying(true);
    }

    /**
     * Takes a Surface directly and leaves mSurfaceHolder unchanged, so keep-screen-on still
     * applies only to the holder last given to setDisplay.
     */
    public void setDisplayOpGL(Surface surface) throws IllegalStateException {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Log.e(TAG, "android sdk version: " + sdkVersion);
        nativeSetVideoSurface(surface, sdkVersion);

        setScreenOnWhilePlaying(true);
    }

    public native int seekTo(int id);

    public void setDeviceAudioNotify(AudioDataListener audioNotify) {
        this.iDeviceAudioNotify = audioNotify;
    }


    /**
     * 设置播放过程中屏幕常亮
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Acts only when the value changes, so repeated calls from setDisplay do not touch the
        // holder again.
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * 获取文件类型属性值
     */
    public native int getMediaPlayerAttrVal(int eType, Integer magic);

    /**
     * 设置文件类型属性值
     */
    public native int setMediaPlayerAttrVal(int eType, int magic);


    /**
     * 设置翻转
     */
    public native int setRotation (boolean rotate);


    /**
     * 设置文件类型属性布尔
     */
    public native int setMediaPlayerAttrEnable(int attrType, boolean attrEnable);

    /**
     * 获取文件类型属性布尔
     */
    public native int getMediaPlayerAttrEnable(int attrType, Boolean enable);

    /**
     * 设置字符串
     */
    public native int setMediaPlayerAttrString(int attrType, String attrValue);

    /**
     * 设置字节
     */
    public native int setMediaPlayerAttrByte(int attrType, byte[] attrValue);

    /**
     * 获取字符串
     */
    public native String getMediaPlayerAttrString(int attrType);

    /**
     * byte[] 二进制
     */
    public native byte[] getMediaPlayerAttrByte(int attrType);


    /**
     * 设置监听器
     */
    public void setHiCamPlayerListener(PlayerCallback listener) {
        mCamPlayerListener = listener;
    }

    //数据写入
    public void writePCM(int offset, int count) {
        dealWritePCM(offset,count);
    }

    public void notifyAiTarget(int errorCode,int handleId,int region_id,int x,int y,float score,float width,float height, float value, float timestamp, int targetNumber)
    {
        // A targetNumber of exactly 1 is dropped; any other value, including 0, is forwarded to
        // the subclass.
        if(targetNumber == 1){
            return;
        }
        dealNotifyAiTarget(errorCode,handleId,region_id,x,y,score,width,height,value,timestamp,targetNumber);
    }

    public  void  notifyZoomBox(byte[] objectListByteArray, int regionNum)
    {
        // A regionNum of exactly 1 is dropped; all other counts, with the byte array, go to
        // dealnotifyZoomBox.
        if(regionNum == 1){
            return;
        }
        dealnotifyZoomBox(objectListByteArray,regionNum);
    }

    public AudioDataListener getDeviceAudioNotify(){
        return  iDeviceAudioNotify;
    }

}
