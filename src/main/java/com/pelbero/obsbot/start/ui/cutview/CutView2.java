/*
 * Draws and handles touch for an overlay of cut areas by passing nearly every call on to a
 * CutViewControl created in init, which asks for redraws through updateDraw. Layout hands the view
 * bounds and screen offsets to the control, and onTouchEvent drops presses on camera focus
 * elements before delegating. While the view is attached to a window it is registered on the event
 * bus, and each gimbal status event is passed to the control on the main thread. The control
 * receives the shared OperateViewModel and CameraFocusViewModel only when the context is an
 * AppCompatActivity.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.events.GimbalStatusEvent;
import com.pelbero.obsbot.start.entity.PresetHandleBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.CameraFocusViewModel;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

import handler.MainThreadHandler;

import app.util2.DeviceInfo;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

public class CutView2 extends View implements CutViewControl.UpdateDrawListener {
    private static final String TAG = "CutView2";
    private CutViewControl mCutViewControl;
    /**
     * Created on the first layout and updated in place afterwards. The same instance is handed to
     * the control, so getBorderRectF returns null until the view has been laid out.
     */
    private RectF borderRectF;
    /**
     * Extra pixel offset that onLayout adds to one axis. It defaults to 0 and takes effect only on
     * the next layout pass.
     */
    private int topNotchLength;
    /**
     * Stays null when the context is not an AppCompatActivity, and then onTouchEvent skips the
     * focus checks.
     */
    private CameraFocusViewModel cameraFocusViewModel;

    public CutView2(Context context) {
        this(context, null);
    }

    public CutView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);

    }

    public CutView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

        // The control keeps this view as its UpdateDrawListener, so its redraw requests come back
        // through updateDraw.
        mCutViewControl = new CutViewControl(getContext(), this);

        mCutViewControl.setRectStrokeWidth(4);

        if (getContext() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getContext();
            // Providers built on the activity return activity-scoped instances, so these view
            // models are shared with other components of the same activity.
            OperateViewModel operateViewModel = new ViewModelProvider(appCompatActivity).get(OperateViewModel.class);
            mCutViewControl.setOperateViewModel(operateViewModel);

            cameraFocusViewModel = new ViewModelProvider(appCompatActivity).get(CameraFocusViewModel.class);
            mCutViewControl.setCameraFocusViewModel(cameraFocusViewModel);

        }

    }


    public void cancelSelectPreset() {
        mCutViewControl.cancelSelectPreset();
    }

    public void changeSelectCutView(CutArea selectCutArea, boolean modifyMap, boolean showToast, boolean editMode, boolean singleSelect) {
        mCutViewControl.changeSelectCutView(selectCutArea, modifyMap, showToast, editMode, singleSelect);
    }

    public RectF getBorderRectF() {
        return borderRectF;
    }

    public RectF getOutPutRectF() {
        return mCutViewControl.getOutPutRectF();
    }

    public void handlePresetHandleBean(PresetHandleBean presetHandleBean, boolean modifyMode) {
        mCutViewControl.handlePresetHandleBean(presetHandleBean, modifyMode);
    }

    public boolean isCutViewFullScreen() {
        return mCutViewControl.isCutViewFullScreen();
    }

    public CutArea isSelectPresetPosition() {
        return mCutViewControl.isSelectPresetPosition();
    }

    public void modifyHandleType(boolean isFollowTag) {
        mCutViewControl.modifyHandleType(isFollowTag);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister on detach, so gimbal events stop reaching a view that has left
        // the window.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCutViewControl.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (borderRectF == null) {
            borderRectF = new RectF();
        }
        // Left and top are relative to the parent, so this rectangle is in the parent's
        // coordinates, not the view's own.
        borderRectF.set(left, top, right, bottom);
        mCutViewControl.setBorderRectF(borderRectF);

        Logger.d("CutView2----------" + borderRectF + "--" + DeviceInfo.getMetricsWidth(getContext())
                + "--" + DeviceInfo.getScreenWidth(getContext()) + "--" + DeviceInfo.getNavigationBarHeight(getContext()));
        int reduceWidth;
        int reduceHigh;

        // Each offset is half the gap between the display metrics size and the view size,
        // truncated to an int. topNotchLength is added to the horizontal offset in this branch and
        // to the vertical one in the other. For example, a 2400-wide display, a 2000-wide view and
        // a notch of 80 give reduceWidth = 400 / 2 + 80 = 280.
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            //横屏
            reduceWidth = (int) (((DeviceInfo.getMetricsWidth(getContext()) - getWidth()) / 2f) + topNotchLength);
            reduceHigh = (int) ((DeviceInfo.getMetricsHeight(getContext()) - getHeight()) / 2f);
        } else {
            //竖屏
            reduceWidth = (int) ((DeviceInfo.getMetricsWidth(getContext()) - getWidth()) / 2f);
            reduceHigh = (int) (((DeviceInfo.getMetricsHeight(getContext()) - getHeight()) / 2f) + topNotchLength);
        }
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "CutView2 onLayout()  reduceWidth= " + reduceWidth + "    reduceHigh= " + reduceHigh);
        mCutViewControl.setTopNotchLength((int) reduceWidth, (int) reduceHigh);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "reduceWidth=" + reduceWidth + " ,reduceHigh=" + reduceHigh);


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout there is no border, so the touch is not consumed.
        if (borderRectF == null) {
            return false;
        }

        if (cameraFocusViewModel != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw coordinates are screen-based. Returning false on ACTION_DOWN means this view
                // gets no further events of that gesture, which leaves it to the views underneath.
                if (cameraFocusViewModel.isContainsPoint(event.getRawX(), event.getRawY())) {
                    return false;
                }

                if (cameraFocusViewModel.isContainsBar2(event.getRawX(), event.getRawY())) {
                    return false;
                }
                cameraFocusViewModel.isContainsBar2(event.getX(), event.getY());
            }
        }

        // Every other touch, including all actions other than ACTION_DOWN, is decided by the
        // control.
        return mCutViewControl.onTouchEvent(event);

    }


    public RectF queryAddOrDelHandleArea() {
        return mCutViewControl.queryAddOrDelHandleArea();
    }


    public List<CutArea> queryCurrentPresetList() {
        return mCutViewControl.queryCurrentPresetList();
    }




    public void quitGimbalControl(){
        mCutViewControl.quitGimbalControl();
    }

    /**
     * Delivered on the main thread, so the control can change view state directly.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveGimbalStatus(GimbalStatusEvent event) {
        mCutViewControl.handleGimbalEvent();
    }

    public void removeLongGimbal() {
        mCutViewControl.removeLongGimbal();
    }

    public RectF resetDefaultCutArea() {
        return mCutViewControl.resetDefaultCutArea();
    }

    public void setCutViewRectListener(CutViewRectListener cutViewRectListener) {
        mCutViewControl.setCutViewRectListener(cutViewRectListener);
    }

    public void setNormalMode() {
        if (mCutViewControl != null) {
            mCutViewControl.setNormalMode();
        }
    }

    /**
     * The value is only stored. Set it before layout, or request a new layout, for the offset to
     * be applied.
     */
    public void setTopNotchLength(int topNotchLength) {
        this.topNotchLength = topNotchLength;
    }

    public void updateCutRatio(int screenRatio, boolean fullScreen) {
        mCutViewControl.updateCutRatio(screenRatio, fullScreen);
    }

    @Override
    public void updateDraw() {
        // invalidate must run on the UI thread, while postInvalidate schedules the redraw there
        // from any other thread.
        if (MainThreadHandler.getInstance().isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }


}
