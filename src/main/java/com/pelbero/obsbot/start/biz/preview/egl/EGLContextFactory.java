/*
 * Contract for creating an EGL context from a chosen config and destroying it on the same display.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public interface EGLContextFactory {
    EGLContext createContext(EGLDisplay display, EGLConfig config);
    void destroyContext(EGLDisplay display, EGLContext context);
}
