package com.pelbero.obsbot.start.biz.preview.egl;

/**
 *
 * description 此接口的实现者肯定是对 opengl es 进行操作的
 */
public interface IRender{

    /**
     * Each callback runs on the render thread with that thread's lock held.
     */
    void onSurfaceCreated();
    void onSurfaceChanged(int width, int height);
    void onDrawFrame();


}
