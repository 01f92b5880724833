/*
 * Keeps camera focus hit-test state and the current focus value. A view stores two rectangles
 * through the update methods and asks whether a touch point falls inside them. It also records
 * whether a slide is under way. Focus beans are published to observers, and the last one can be
 * read back.
 */
package com.pelbero.obsbot.start.viewMode;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.CameraFocusBean;

public class CameraFocusViewModel extends ViewModel {

    private final SimplePeekLiveData<CameraFocusBean> focusLiveData = new SimplePeekLiveData<>();
    /**
     * Both RectF objects are reused and changed in place, so callers must not keep them. Until
     * first updated they are empty, and RectF.contains returns false for an empty rect.
     */
    private final RectF iqFocusRectF = new RectF();

    private final RectF focusRectBar2 = new RectF();


    /**
     * Plain flag with no notification, so readers must poll isSliding.
     */
    private boolean isSliding = false;

    public boolean isSliding() {
        return isSliding;
    }

    public void setSliding(boolean sliding) {
        isSliding = sliding;
    }

    /**
     * RectF.contains is half-open. For example, a rect (0,0,10,10) contains (0,0) but not (10,5).
     */
    public boolean isContainsBar2(float pointX, float pointY) {
        return focusRectBar2.contains(pointX, pointY);
    }

    public boolean isContainsPoint(float pointX, float pointY) {
        return iqFocusRectF.contains(pointX, pointY);
    }

    public void updateFocusRectFBar2(float left, float top, float right, float bottom) {
        focusRectBar2.set(left, top, right, bottom);
    }

    public void updateIqFocusRectF(float left, float top, float right, float bottom) {
        iqFocusRectF.set(left, top, right, bottom);
    }


    public void addNotifyCameraFocusObservable(LifecycleOwner lifecycle, @NonNull Observer<CameraFocusBean> notify) {
        if (lifecycle != null) {
            focusLiveData.observe(lifecycle, notify);
        } else {
            focusLiveData.observeForever(notify);
        }
    }


    public void modifyCameraFocus(CameraFocusBean cameraFocusBean) {
        focusLiveData.setValue(cameraFocusBean);
    }

    /**
     * Returns the last bean set, or null before the first modifyCameraFocus.
     */
    public CameraFocusBean queryCurrentFocus() {
        return focusLiveData.getValue();
    }


}
