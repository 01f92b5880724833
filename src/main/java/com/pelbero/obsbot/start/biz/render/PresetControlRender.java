/*
 * Draws a preset's cut-out region through a SubPreviewModel on a GL surface. setPresetViewBean
 * stores the bean and pushes its cut area's border and crop rectangles into the model. The render
 * callbacks set up the model when the surface is created and resize the viewport on change. On
 * each frame they clear to the configured color, and draw only while a bean with a drawable cut
 * area is set.
 */
package com.pelbero.obsbot.start.biz.render;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.pelbero.obsbot.start.biz.preview.egl.IRender;
import com.pelbero.obsbot.start.entity.PresetViewBean;

/**
 * 预设位置控制渲染
 */
public class PresetControlRender implements IRender {
    private final SubPreviewModel mSubPreviewModel;
    /**
     * RGBA clear color used by onDrawFrame and onSurfaceCreated, read at indices 0 to 3.
     */
    private final float[] defaultClearColor;
    private PresetViewBean presetViewBean;

    /**
     * A null color falls back to transparent black {0,0,0,0}; a non-null array is kept as passed,
     * so it needs at least four entries.
     */
    public PresetControlRender(Context context, float[] defaultClearColor) {
        mSubPreviewModel = new SubPreviewModel(context);
        if (defaultClearColor == null) {
            this.defaultClearColor = new float[]{0, 0, 0, 0};
        } else {
            this.defaultClearColor = defaultClearColor;
        }
    }

    /**
     * Picks the texture size by layout: viewType 1 (blNeedTop true) gives height 1500 and width
     * 500, any other type gives 100 and 300. Both rectangles and the size then go to the model.
     */
    private void updateDataRectF(RectF borderRectF, RectF rectF, boolean isLog, boolean blNeedTop) {
        int textureHeight = blNeedTop ? 1500 : 100;
        int textureWidth = blNeedTop ? 500 : 300;
        mSubPreviewModel.setLog(isLog);
        mSubPreviewModel.updateDataRectF(borderRectF, rectF, isLog, textureHeight, textureWidth);
    }

    @Override
    public void onDrawFrame() {
        // Until a bean is set, the frame is neither cleared nor drawn.
        if (presetViewBean == null)
            return;
        //渲染到屏幕上面
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        //设置清屏全部颜色
        GLES20.glClearColor(defaultClearColor[0],
                defaultClearColor[1],
                defaultClearColor[2],
                defaultClearColor[3]);
        // With no cut area, or one whose isCanDraw is false, the frame is left cleared.
        if (presetViewBean.getCutArea() != null && presetViewBean.getCutArea().isCanDraw()) {
            mSubPreviewModel.draw();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated() {
        mSubPreviewModel.initEgl();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(defaultClearColor[0],
                defaultClearColor[1],
                defaultClearColor[2],
                defaultClearColor[3]);
    }

    /**
     * The bean must be non-null. A bean without a cut area is stored but leaves the model's
     * rectangles as they were, and log mode is always off from here.
     */
    public void setPresetViewBean(PresetViewBean presetViewBean) {
        this.presetViewBean = presetViewBean;
        if (presetViewBean.getCutArea() != null)
            updateDataRectF(presetViewBean.getCutArea().getBorderRectF(), presetViewBean.getCutArea().getDrawCutRectF(), false, presetViewBean.getViewType() == 1);
    }
}
