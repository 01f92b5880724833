/*
 * Surface operations the render thread delegates: creating window or offscreen surfaces, binding
 * them with a context, swapping and destroying. DefaultWindowSurfaceFactory returns null from its
 * create methods on a caught exception.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public interface EGLWindowSurfaceFactory {

    EGLSurface  createOffScreenSurface(EGLDisplay display, EGLConfig eglConfig, int width, int height);
    EGLSurface createWindowSurface(EGLDisplay display, EGLConfig eglConfig,
                                   Object nativeWindow);
    void destroySurface(EGLDisplay display,EGLSurface surface);
    void makeCurrent(EGLDisplay display,EGLSurface draw,EGLSurface read,EGLContext eglContext);
    boolean swapBuffers(EGLDisplay display,EGLSurface surface);
}
