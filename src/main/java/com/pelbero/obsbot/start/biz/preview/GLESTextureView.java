/*
 * A TextureView that renders through an EGLThread, created the first time its SurfaceTexture
 * becomes available. The setter values are read only at that moment, so they must be set before
 * the surface appears, and any later surface is handed to the same thread. Window attach and
 * detach resume and pause rendering, and detach also releases the thread when the host activity is
 * finishing or destroyed. Calls that forward to the thread do nothing until the thread exists.
 */
package com.pelbero.obsbot.start.biz.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;

import com.pelbero.obsbot.start.biz.preview.egl.EGLThread;
import com.pelbero.obsbot.start.biz.preview.egl.IRender;

import java.lang.ref.WeakReference;

import app.util2.NullUtils;

public class GLESTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public static final int RENDERMODE_WHEN_DIRTY = 0;      // 手动模式

    public static final int RENDERMODE_CONTINUOUSLY = 1;     // 自动模式

    /**
     * The thread is given this weak reference rather than the view itself.
     */
    private final WeakReference<Object> mThisWeakRef = new WeakReference<Object>(this);

    private EGLThread mGLThread;

    protected IRender mRenderer;

    private EGLContext attachEglContext = null;

    /**
     * The GLES version requested for a new thread defaults to 3 here.
     */
    private int eglContextVersion = 3;

    private int recordFlag = 0;

    private int renderMode = RENDERMODE_WHEN_DIRTY;

    public GLESTextureView(Context context) {
        this(context, null);
    }

    public GLESTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLESTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GLESTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Dropped silently if no thread exists yet, for example before the first surface is available.
     */
    public void addPendingWork(Runnable runnable) {
        if (mGLThread != null) {
            mGLThread.addPendingWork(runnable);
        }
    }

    public EGLContext getEglContext() {
        if (null != mGLThread) {
            return mGLThread.getEglContext();
        }
        return null;
    }

    public IRender getRenderer() {
        return mRenderer;
    }

    public void init() {
        setSurfaceTextureListener(this);
    }

    /**
     * Reports false before the thread exists, even though nothing is rendering then.
     */
    public boolean isStopRender() {
        if (mGLThread != null) {
            return mGLThread.isStopRender();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a thread paused by an earlier detach. On the first attach there is normally no
        // thread yet, so nothing happens.
        if (mGLThread != null) {
            mGLThread.startRender();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGLThread != null) {
            mGLThread.stopRender();

            Context context = getContext();
            // Only an AppCompatActivity host is checked. With any other context, detach just
            // pauses, and the thread is released only through stopAndRelease.
            if (context instanceof AppCompatActivity) {
                Activity activity = (AppCompatActivity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {

                    mGLThread.stopAndRelease();

                    Logger.d("onDetachedFromWindow  stopAndRelease=" + this.toString());

                }
            }


        }
    }

    public void onSurfaceChange(int width, int height) {
        if (null != mGLThread) {
            mGLThread.onSurfaceChange(width, height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mGLThread == null) {
            // Renderer, version, record flag, shared context and mode are captured here, so later
            // setter calls do not reach this thread.
            mGLThread = new EGLThread(mThisWeakRef, mRenderer, surface, eglContextVersion, recordFlag, attachEglContext);
            // Size and mode are given before start(), so they are in place before the thread
            // begins running.
            mGLThread.onSurfaceChange(width, height);
            mGLThread.setRenderMode(renderMode);
            mGLThread.start();
        } else {
            // A later SurfaceTexture, for example after the view is re-attached, is swapped into
            // the existing thread instead of building a new one.
            mGLThread.changeRenderTexture(surface);
            Logger.d("onSurfaceTextureAvailable=" + surface.toString());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the thread is
        // neither paused nor released here.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mGLThread != null) {
            mGLThread.onSurfaceChange(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    //手动模式下，调用这个方法去渲染
    public void requestRender() {
        // setRenderMode only changes this field, so this gate follows the latest value while the
        // thread keeps the mode it was started with.
        if (renderMode != RENDERMODE_WHEN_DIRTY) {
            return;
        }

        if (NullUtils.isNull(mGLThread)) {

            return;
        }
        mGLThread.requestRender();
    }

    public void setAttachEglContext(EGLContext eglContext) {
        this.attachEglContext = eglContext;
    }

    public void setEglContextVersion(int version) {
        this.eglContextVersion = version;
    }

    public void setRecordFlag(int flag) {
        this.recordFlag = flag;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setRenderer(IRender renderer) {
        this.mRenderer = renderer;
    }

    public void startRender() {
        if (null != mGLThread) {
            mGLThread.startRender();
        }
    }

    public void stopAndRelease() {
        if (null != mGLThread) {
            mGLThread.stopAndRelease();
        }
    }

    public void stopRender() {
        if (null != mGLThread) {
            mGLThread.stopRender();
        }
    }

}
