/*
 * Contract for picking one EGL config for an initialized display.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public interface EGLConfigChooser {
    EGLConfig  chooseConfig(EGLDisplay egl);
}
