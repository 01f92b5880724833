/*
 * Thin EGL14 wrapper for creating, binding, swapping and destroying surfaces. The create methods
 * log a caught exception and return null instead of rethrowing, and swapBuffers tolerates a
 * missing surface.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

public class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory{
    private static final String TAG = "SurfaceFactory";

    @Override
    public EGLSurface createOffScreenSurface(EGLDisplay display, EGLConfig eglConfig, int width, int height) {
        // Catches any Exception, so a throwing pbuffer call yields null. Width and height are
        // passed as EGL_WIDTH and EGL_HEIGHT.
        EGLSurface result = null;
        try {

            result = EGL14.eglCreatePbufferSurface(display, eglConfig, new int[]{
                    EGL14.EGL_WIDTH, width,
                    EGL14.EGL_HEIGHT, height,
                    EGL14.EGL_NONE}, 0);
        } catch (Exception e) {
            Log.e(TAG, "createOffScreenSurface", e);
        }
        return result;
    }

    @Override
    public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config,
                                          Object surface) {

        // Only IllegalArgumentException is caught and turned into null; any other exception the
        // binding throws reaches the caller.
        EGLSurface result = null;
        try {
            result = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "eglCreateWindowSurface", e);
        }

        return result;
    }

    @Override
    public void destroySurface(EGLDisplay display,EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    @Override
    public void makeCurrent(EGLDisplay display,EGLSurface draw, EGLSurface read, EGLContext context) {
        // The boolean result is dropped; callers check EGL errors themselves, as EGLThread does
        // after makeCurrent.
        EGL14.eglMakeCurrent(display, draw, read, context);
    }

    @Override
    public boolean swapBuffers(EGLDisplay display,EGLSurface surface) {
        // A null surface, for example when no window object was available, returns false without
        // calling EGL.
        if (surface==null){
            return false;
        }
        else{
            return EGL14.eglSwapBuffers(display, surface);
        }
    }
}
