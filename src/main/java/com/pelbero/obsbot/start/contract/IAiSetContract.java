/*
 * Declares an AI settings screen whose presenter handles a chosen AiCategoryModel focus and touch
 * events together with a RectF. The view adds nothing beyond LoadingView.
 */
package com.pelbero.obsbot.start.contract;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.AiCategoryModel;

public interface IAiSetContract {

    interface View extends LoadingView {
    }

    interface Presenter {

        void handleSelectAiFocus(AiCategoryModel model);

        void handleTouchEvent(MotionEvent event, RectF rateRectF);
    }
}
