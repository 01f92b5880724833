package com.pelbero.obsbot.start.biz.render;

/**
 * The main preview's FBO texture, shared with the small preview renderers through a shared EGL
 * context. Readers and the writer hold LOCK_OBJECT while they use the texture.
 */
public class ShareTexture {

    public static final Object LOCK_OBJECT = new Object();

    /**
     * Texture name of the camera frame copy; 0 while no FBO exists.
     */
    public static volatile int cameraTexture = 0;

    private ShareTexture() {
    }
}
