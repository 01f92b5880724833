/*
 * Selects, from the candidates the base class gathers, the first config whose red, green, blue and
 * alpha sizes exactly equal the requested ones. Each attribute is read through one reused
 * single-slot buffer. Returning null makes the base class throw.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public class ComponentSizeChooser extends BaseConfigChooser{

    protected int mRedSize;
    protected int mGreenSize;
    protected int mBlueSize;
    protected int mAlphaSize;
    protected int mDepthSize;
    protected int mStencilSize;
    /**
     * Scratch output for eglGetConfigAttrib, reused on every attribute read rather than allocated
     * per call.
     */
    private int[] mValue;

    public ComponentSizeChooser(int elementSize,int redSize, int greenSize, int blueSize,
                                int alphaSize, int depthSize, int stencilSize,int eglContextClientVersion,int recordFlag) {
        // Passes four color-size pairs ending in EGL_NONE, which is the shape the base filters
        // expect when they replace the terminator.
        super(new int[]{
                        EGL14.EGL_RED_SIZE, redSize,
                        EGL14.EGL_GREEN_SIZE, greenSize,
                        EGL14.EGL_BLUE_SIZE, blueSize,
                        EGL14.EGL_ALPHA_SIZE, alphaSize,
                        EGL14.EGL_NONE},eglContextClientVersion,recordFlag);
        mValue = new int[1];
        mRedSize = redSize;
        mGreenSize = greenSize;
        mBlueSize = blueSize;
        mAlphaSize = alphaSize;
        mDepthSize = depthSize;
        mStencilSize = stencilSize;
    }

    // The last argument is the offset into mValue; the result is read regardless of success
    private int findConfigAttrib(EGLDisplay display,
                                 EGLConfig config, int attribute, int offset) {

        EGL14.eglGetConfigAttrib(display, config, attribute, mValue, offset);
        return mValue[0];
    }
    @Override
    public EGLConfig chooseConfig(EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int r = findConfigAttrib(display, config,
                    EGL14.EGL_RED_SIZE, 0);
            int g = findConfigAttrib(display, config,
                    EGL14.EGL_GREEN_SIZE, 0);
            int b = findConfigAttrib(display, config,
                    EGL14.EGL_BLUE_SIZE, 0);
            int a = findConfigAttrib(display, config,
                    EGL14.EGL_ALPHA_SIZE, 0);
            if ((r == mRedSize) && (g == mGreenSize) &&
                    (b == mBlueSize) && (a == mAlphaSize)) {
                return config;
            }
        }
        return null;
    }
}
