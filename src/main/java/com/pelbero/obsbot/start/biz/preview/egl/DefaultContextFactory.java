/*
 * Creates and destroys EGL contexts for a fixed client version, optionally sharing objects with a
 * given context.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.util.Log;

public class DefaultContextFactory implements EGLContextFactory{

    private final int eglContextClientVersion;
    private final EGLContext attachContext;

    /**
     * A null attachContext means the new context shares with nothing.
     */
    public DefaultContextFactory(int eglContextClientVersion, EGLContext attachContext) {
        this.eglContextClientVersion = eglContextClientVersion;
        this.attachContext = attachContext;
    }

    @Override
    public EGLContext createContext(EGLDisplay display, EGLConfig eglConfig) {
        // A client version of 0 sends no attribute list, leaving the version to EGL's default; any
        // other value is requested explicitly.
        int[] attribList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion,
                EGL14.EGL_NONE
        };
        //如果想要二者分享同一个数据,此处则决定了二者是否独立
        return EGL14.eglCreateContext(
                display, eglConfig,
                attachContext == null ?  EGL14.EGL_NO_CONTEXT : attachContext,
                eglContextClientVersion != 0 ? attribList : null,
                0);
    }

    @Override
    public void destroyContext(EGLDisplay display, EGLContext context) {
        // On failure it logs both handles and throws with the numeric EGL error, so a context that
        // could not be destroyed never goes unnoticed.
        if (!EGL14.eglDestroyContext(display, context)) {
            Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
            throw new RuntimeException("eglDestroyContex" + EGL14.eglGetError());

        }
    }
}
