/*
 * Preset that asks for 8 bits per RGBA channel, passing depth 16 or 0 and no stencil.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

public class SimpleEGLConfigChooser extends ComponentSizeChooser {
    public SimpleEGLConfigChooser(boolean withDepthBuffer,int eglContextClientVersion,int recordFlag) {
        super(32,8, 8, 8, 8, withDepthBuffer ? 16 : 0, 0,eglContextClientVersion,recordFlag);
    }
}
