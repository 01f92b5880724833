package com.pelbero.obsbot.start.biz.preview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline over the whole view, for clipping a preview's corners.
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public TextureVideoViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
