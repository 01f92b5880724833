package com.pelbero.obsbot.start.biz.render;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.pelbero.obsbot.start.biz.preview.egl.IRender;

/**
 * Renderer of the small crop previews: draws the part of the shared camera texture that the
 * cut view selects, on every frame.
 */
public class SubPreviewRender implements IRender {

    private final SubPreviewModel mSubPreviewModel;
    private final float[] defaultClearColor;

    /**
     * A null clear colour means transparent black.
     */
    public SubPreviewRender(Context context, float[] defaultClearColor) {
        mSubPreviewModel = new SubPreviewModel(context);
        this.defaultClearColor = defaultClearColor == null ? new float[]{0, 0, 0, 0} : defaultClearColor;
    }

    /**
     * rectF is the crop inside borderRectF (the whole preview), both in view coordinates.
     */
    public void updateDataRectF(RectF borderRectF, RectF rectF) {
        mSubPreviewModel.updateDataRectF(borderRectF, rectF, false, 100, 300);
    }

    @Override
    public void onSurfaceCreated() {
        mSubPreviewModel.initEgl();
        GLES20.glClearColor(defaultClearColor[0], defaultClearColor[1], defaultClearColor[2], defaultClearColor[3]);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame() {
        GLES20.glClearColor(defaultClearColor[0], defaultClearColor[1], defaultClearColor[2], defaultClearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        mSubPreviewModel.draw();
    }
}
