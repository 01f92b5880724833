/*
 * Runs a dedicated render loop that owns an EGL display, context and window surface, and drives an
 * IRender through its created, changed and draw callbacks. run initializes EGL first. Each
 * iteration then holds reentrantLock, parks if rendering is stopped, drains queued Runnables,
 * draws, swaps and waits on a condition; waiting releases the lock so other threads can call in.
 * Other threads affect the loop only by queueing work and signalling the two conditions. The loop
 * ends on interrupt, on any exception, or when the weakly held owner is collected, and then tears
 * EGL down.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import logging.Logger;

import com.pelbero.obsbot.start.biz.render.ShaderUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class EGLThread extends Thread {
    private EGLContext eglContext;
    /**
     * Null when no window object was available or the old surface was destroyed; swapBuffers then
     * skips the swap.
     */
    private volatile EGLSurface eglSurface;

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * Defaults to 0, RENDERMODE_WHEN_DIRTY, and is written and read only under reentrantLock.
     */
    private int mRenderMode;


    private EGLDisplay mEglDisplay;
    private EGLConfig eglConfig;

    private EGLContextFactory mEGLContextFactory;
    private EGLWindowSurfaceFactory mEGLWindowSurfaceFactory;
    private EGLConfigChooser mEGLConfigChooser;
    /**
     * If this reference is non-null and its referent has been collected, the loop exits after the
     * current frame; a null reference disables the check.
     */
    private final WeakReference<Object> mThisWeakRef;
    private final ReentrantLock reentrantLock;
    /**
     * condition wakes the loop from its between-frame wait, and stopCondition releases it from the
     * stopped state. Both belong to reentrantLock, so await must run with that lock held.
     */
    private final Condition condition;
    private final Condition stopCondition;
    /**
     * Work posted from any thread and run on this thread before the next draw, while the context
     * is current.
     */
    private final ConcurrentLinkedQueue<Runnable> runnableConcurrentLinkedQueue;
    private final IRender iRender;
    private Thread currentThread;
    /**
     * Held weakly so this thread does not keep the window object alive; changeRenderTexture
     * replaces it.
     */
    private WeakReference<Object> surfaceTextureWrf;
    private final int eglContextClientVersion;
    private final int recordFlag;
    private final EGLContext attachEglContext;
    /**
     * True while rendering is paused. It is flipped with compareAndSet so each transition signals
     * only once.
     */
    private final AtomicBoolean isStopRender = new AtomicBoolean();

    /**
     * Convenience form with no share context.
     */
    public EGLThread(WeakReference<Object> textureViewTextureView, IRender render,
                     SurfaceTexture surfaceTexture,int eglContextClientVersion,int recordFlag) {
        this(textureViewTextureView, render, surfaceTexture, eglContextClientVersion, recordFlag,null);
    }

    public EGLThread(WeakReference<Object> textureViewTextureView, IRender render,
                     Object surfaceTexture,int eglContextClientVersion,int recordFlag,EGLContext attachEglContext) {
        reentrantLock = new ReentrantLock();
        mThisWeakRef = textureViewTextureView;
        condition = reentrantLock.newCondition();
        stopCondition = reentrantLock.newCondition();
        runnableConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        iRender = render;
        surfaceTextureWrf = new WeakReference<>(surfaceTexture);
        this.eglContextClientVersion=eglContextClientVersion;
        this.recordFlag=recordFlag;
        this.attachEglContext=attachEglContext;
    }


    /**
     * Fills in a default chooser and default factories only where none is set, then initializes
     * the display, picks a config and creates the context. If the window object is gone, it
     * returns with the context created but not made current, leaving eglSurface null.
     */
    private void initOpenGL() {
        if (mEGLConfigChooser == null) {
            mEGLConfigChooser = new SimpleEGLConfigChooser(true,eglContextClientVersion,recordFlag);
        }
        if (mEGLContextFactory == null) {
            mEGLContextFactory = new DefaultContextFactory(eglContextClientVersion,attachEglContext);
        }
        if (mEGLWindowSurfaceFactory == null) {
            mEGLWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
        }
        //获取原始显示
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        int[] version=new int[2];
        if (!EGL14.eglInitialize(mEglDisplay, version,0, version,1)) {
            throw new RuntimeException("eglInitialize failed");
        }
        //选择配置 获取配置
        eglConfig = mEGLConfigChooser.chooseConfig(mEglDisplay);

        //创建EGLContext 上下文
        eglContext = mEGLContextFactory.createContext(mEglDisplay, eglConfig);
        ShaderUtils.checkError(" eglThread createContext");

        if (surfaceTextureWrf.get() == null) {
            Logger.d("initOpenGL null surfaceTextureWrf");
            return;
        }
        // This second get supplies the value actually used, since the referent may be collected
        // after the first check.
        Object surfaceTexture = surfaceTextureWrf.get();
        if (surfaceTexture == null) {
            Logger.d("eglThread changeRenderTexture null surfaceTexture");
            return;
        }
        eglSurface = mEGLWindowSurfaceFactory.createWindowSurface(mEglDisplay,
                eglConfig, surfaceTexture);
        //设置为当前线程 将上下文进行连接
        mEGLWindowSurfaceFactory.makeCurrent(mEglDisplay, eglSurface, eglSurface, eglContext);
        ShaderUtils.checkError(" eglThread makeCurrent");
    }

    @Override
    public void run() {
        // Thread.run only calls a Runnable target, and these constructors pass none, so this call
        // does nothing.
        super.run();

        currentThread = Thread.currentThread();
        Logger.d("EGLThread create =" + currentThread.getName());
        initOpenGL();
        // Called once, after EGL is set up and before the loop starts.
        iRender.onSurfaceCreated();
        while (!currentThread.isInterrupted()) {
            try {
                // The lock is held through the whole frame and released only while the loop waits,
                // so calls such as changeRenderTexture block until the loop is parked.
                reentrantLock.lock();
                if (isStopRender.get()) {
                    // Parks here, before pending work and drawing, until startRender or
                    // stopAndRelease signals stopCondition.
                    stopRenderWait();
                }
                // Queued work runs before onDrawFrame, so size changes and surface swaps apply to
                // this frame.
                runPendingWork();

                //回调出去由外部层进行处理
                iRender.onDrawFrame();

                //要想会画面，必须把opengl 的堆栈数据，进行交换
                mEGLWindowSurfaceFactory.swapBuffers(mEglDisplay, eglSurface);
                if (mThisWeakRef != null && mThisWeakRef.get() == null) {
                    Logger.d("null GLESTextureView release EGL");
                    break;
                }
                // WHEN_DIRTY waits for a signal on condition. CONTINUOUSLY waits at most 1000 / 30
                // = 33 ms in integer math, so frames are spaced by draw time plus up to 33 ms.
                if (mRenderMode == RENDERMODE_WHEN_DIRTY) {
                    waitRender(0);
                } else {//CONTINUOUSLY
                    waitRender(1000 / 30);
                }
            } catch (Exception e) {
                // An interrupt during await arrives here as InterruptedException, as does any
                // callback failure; either one ends the loop.
                Logger.d(" EGLThread run cycle error e=" + e);
                break;
            } finally {
                reentrantLock.unlock();
            }

        }
        // Reached on every loop exit, but not if initOpenGL or onSurfaceCreated threw, since those
        // run outside the try.
        releaseEgl();
        Logger.d("EGLThread real release =" + currentThread.getName());
    }

    /**
     * Unbinds first because EGL defers destroying a surface or context that is still current.
     * destroyContext throws on failure, which skips terminate and the field resets that follow it.
     */
    private void releaseEgl() {
        if (mEglDisplay != null) {
            // 解绑上下文
            mEGLWindowSurfaceFactory.makeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            //撕掉画布
            if (eglSurface != null) {
                EGL14.eglDestroySurface(mEglDisplay, eglSurface);
            }

            //撕掉上下文
            mEGLContextFactory.destroyContext(mEglDisplay, eglContext);
            //断开连接
            EGL14.eglTerminate(mEglDisplay);
            EGL14.eglReleaseThread();
        }

        // Resets the handles to the EGL_NO_ constants, not to null.
        mEglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglConfig = null;
        Logger.d("eglLog releaseEgl =" + EGL14.eglGetError());
    }

    private void runPendingWork() {
        // Drains until the queue is empty, so work added during draining also runs before this
        // frame.
        while (!runnableConcurrentLinkedQueue.isEmpty()) {
            Runnable poll = runnableConcurrentLinkedQueue.poll();
            if (poll != null) {
                poll.run();
            }
        }
    }

    /**
     * Callable from any thread. Holding the lock across stop, queue and start means the loop never
     * sees the stopped state in between. It simply wakes and runs the queued swap on its next
     * iteration.
     */
    public void changeRenderTexture(Object surfaceTexture) {
        try {
            reentrantLock.lock();
            //先暂停绘制
            stopRender();
            surfaceTextureWrf = new WeakReference<>(surfaceTexture);
            addPendingWork(() -> {
                // Runs on the render thread. It destroys the old surface, then builds a new one
                // from the newly stored window object and makes it current; if the window object
                // was collected, eglSurface stays null.
                if (eglSurface != null) {
                    //先destroy 老的 surface
                    mEGLWindowSurfaceFactory.destroySurface(mEglDisplay, eglSurface);
                    eglSurface = null;
                }
                if (surfaceTextureWrf.get() == null) {
                    Logger.d("changeRenderTexture null surfaceTextureWrf");
                    return;
                }
                Object surfaceTex = surfaceTextureWrf.get();
                if (surfaceTex == null) {
                    Logger.d("eglThread changeRenderTexture null surfaceTexture");
                    return;
                }
                //在创建新的
                eglSurface = mEGLWindowSurfaceFactory.createWindowSurface(mEglDisplay,
                        eglConfig, surfaceTex);
                //设置为当前线程
                mEGLWindowSurfaceFactory.makeCurrent(mEglDisplay, eglSurface, eglSurface, eglContext);
                ShaderUtils.checkError(" eglThread makeCurrent");
            });
            //重启绘制
            startRender();
        } finally {
            reentrantLock.unlock();
        }
    }


    /**
     * Queues the callback without signalling, so in WHEN_DIRTY mode it runs only at the next
     * wakeup.
     */
    public void onSurfaceChange(int width, int height) {
        addPendingWork(new Runnable() {
            @Override
            public void run() {
                if (iRender != null) {
                    iRender.onSurfaceChanged(width, height);
                }
            }
        });
    }

    public void addPendingWork(Runnable runnable) {
        runnableConcurrentLinkedQueue.add(runnable);
    }

    /**
     * Must be called with reentrantLock held; a value of 0 or less waits with no timeout.
     */
    public void waitRender(int cutTime) throws InterruptedException {
        if (cutTime > 0) {
            condition.await(cutTime, TimeUnit.MILLISECONDS);
        } else {
            condition.await();
        }
    }

    public void stopRenderWait() throws InterruptedException {
        stopCondition.await();
    }

    public void cancelStopRenderWait() {

        try {
            reentrantLock.lock();
            stopCondition.signalAll();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Wakes the loop's between-frame wait; in WHEN_DIRTY mode this is what triggers the next
     * frame.
     */
    public void requestRender() {
        try {
            reentrantLock.lock();
            condition.signalAll();
        } finally {
            reentrantLock.unlock();
        }

    }

    /**
     * Signals so that a wait started under the old mode ends and the next wait uses the new
     * timing.
     */
    public void setRenderMode(int renderMode) {
        try {
            reentrantLock.lock();
            mRenderMode = renderMode;
            //需要从新 校准时间了
            condition.signalAll();
        } finally {
            reentrantLock.unlock();
        }
    }

    public boolean isStopRender() {
        return isStopRender.get();
    }

    public void startRender() {
        if (isStopRender.compareAndSet(true, false)) {
            cancelStopRenderWait();
        }
    }

    /**
     * Signals condition so a waiting loop runs once more and reaches the stop check.
     */
    public void stopRender() {
        if (isStopRender.compareAndSet(false, true)) {
            requestRender();
        }
    }

    /**
     * Does nothing before run has started. It clears a stop first so a parked loop can wake, then
     * interrupts the thread, and requestRender covers a loop waiting between frames. A call made
     * while the interrupt flag is still set is ignored.
     */
    public void stopAndRelease() {
        if (currentThread == null) {
            return;
        }

        if (!currentThread.isInterrupted()) {
            if (isStopRender()) {
                isStopRender.compareAndSet(true, false);
                cancelStopRenderWait();
            }
            currentThread.interrupt();
            requestRender();
        }
    }

    /**
     * Null until initOpenGL creates it, and EGL_NO_CONTEXT after releaseEgl. DefaultContextFactory
     * accepts such a context as attachContext to share objects.
     */
    public EGLContext getEglContext() {
        return eglContext;
    }
}
