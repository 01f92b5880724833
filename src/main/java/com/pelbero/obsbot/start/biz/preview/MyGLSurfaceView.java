/*
 * A SurfaceView that renders through an EGLThread bound to its SurfaceHolder. surfaceCreated
 * builds the thread from the current setter values, or hands the new surface to the existing
 * thread, and resumes it if paused; surfaceDestroyed pauses it. Detaching from the window releases
 * and drops the thread, so each reattach gets a fresh thread built with the settings current at
 * that time. Calls forwarded to the thread do nothing while no thread exists.
 */
package com.pelbero.obsbot.start.biz.preview;

import android.app.Activity;
import android.content.Context;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;

import com.pelbero.obsbot.start.biz.preview.egl.EGLThread;
import com.pelbero.obsbot.start.biz.preview.egl.IRender;

import java.lang.ref.WeakReference;

import app.util2.NullUtils;

public class MyGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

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
     * The GLES version requested for a new thread defaults to 2 here, against 3 in
     * GLESTextureView.
     */
    private int eglContextVersion = 2;

    private int recordFlag = 0;

    private int renderMode = RENDERMODE_WHEN_DIRTY;

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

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
        getHolder().addCallback(this);
    }

    public boolean isStopRender() {
        if (mGLThread != null) {
            return mGLThread.isStopRender();
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detach does not pause rendering here, because surfaceDestroyed does that. The thread is
        // released on every detach and recreated by the next surfaceCreated. The holder's Surface
        // is released only when the host AppCompatActivity is finishing or destroyed.
        if (mGLThread != null) {
            mGLThread.stopAndRelease();
            // With the field cleared, forwarding methods are no-ops until the next surfaceCreated,
            // and setter changes made while detached take effect in the new thread.
            mGLThread = null;
            Context context = getContext();
            if (context instanceof AppCompatActivity) {
                Activity activity = (AppCompatActivity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    getHolder().getSurface().release();
                }
            }
        }
    }

    //手动模式下，调用这个方法去渲染
    public void requestRender() {
        // setRenderMode only changes this field, so this gate follows the latest value while the
        // thread keeps the mode it was built with.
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

    public void stopRender() {
        if (null != mGLThread) {
            mGLThread.stopRender();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        if (mGLThread != null) {
            mGLThread.onSurfaceChange(width, height);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (mGLThread == null) {
            // The setter values are captured here, and later changes reach only a thread built
            // after the next detach.
            mGLThread = new EGLThread(mThisWeakRef, mRenderer, getHolder(), eglContextVersion, recordFlag, attachEglContext);
            // The view's size is only a starting size. SurfaceHolder calls surfaceChanged after
            // creation, and that supplies the surface's real dimensions.
            mGLThread.onSurfaceChange(getWidth(), getHeight());
            mGLThread.setRenderMode(renderMode);
            mGLThread.start();
            Logger.d("surfaceCreated=" + this.toString() + "--" + getWidth() + "--" + getHeight());
        } else {
            // Reached when the surface is recreated while the thread survives, since
            // surfaceDestroyed only pauses it.
            mGLThread.changeRenderTexture(this);
        }

        // Runs for both branches, restarting a thread that surfaceDestroyed had paused.
        if (mGLThread.isStopRender()) {
            mGLThread.startRender();
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (null != mGLThread) {
            // Pauses only, keeping the thread so a later surfaceCreated can reuse it.
            mGLThread.stopRender();
        }
    }

}
