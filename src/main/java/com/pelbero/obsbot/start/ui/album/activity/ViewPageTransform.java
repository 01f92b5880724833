package com.pelbero.obsbot.start.ui.album.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transition of the album detail pager: the pages beside the current one fade out as they
 * leave the centre.
 */
public class ViewPageTransform implements ViewPager2.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;
    private final ViewPager2 viewPager2;

    public ViewPageTransform(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(MIN_ALPHA);
        } else {
            page.setAlpha(1 - (1 - MIN_ALPHA) * Math.abs(position));
        }
    }
}
