/*
 * Full-size overlay that hosts an IqGimbalControl, passes drawing and touch events to it, and
 * gives it the view's bounds after each layout. Touch input is ignored until the first layout. A
 * press shows the view and starts sending speeds; release hides it again.
 */
package com.pelbero.obsbot.start.ui.camera_iq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class IqGimbalView extends View {


    private RectF borderRectF;
    private IqGimbalControl iqGimbalControl;

    public IqGimbalView(Context context) {
        this(context, null);
    }

    public IqGimbalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IqGimbalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        iqGimbalControl = new IqGimbalControl(this, getContext());
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        iqGimbalControl.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (borderRectF == null) {
            // The same RectF is reused, so the control's reference stays current after later
            // layouts.
            borderRectF = new RectF(0, 0, right - left, bottom - top);
        } else {
            borderRectF.set(0, 0, right - left, bottom - top);
        }
        iqGimbalControl.setBorderRectF(borderRectF);
    }


    public void setTouchDown(int touchX, int touchY) {
        if (borderRectF == null) {
            return;
        }
        iqGimbalControl.setTouchDown(touchX, touchY);
        iqGimbalControl.startSendGimbalLoop();
        // Made visible only after the control has its touch point and the send loop has started.
        setVisibility(View.VISIBLE);
    }

    public void setTouchMove(int touchX, int touchY) {
        if (borderRectF == null) {
            return;
        }
        iqGimbalControl.setTouchMove(touchX, touchY);

    }

    /**
     * 处理TouchUp
     * 1.取消发送平台更新
     * 2.恢复ai状态
     */
    public void touchUpOrCancel() {
        if (borderRectF == null) {
            return;
        }
        iqGimbalControl.touchUpOrCancel();
        // INVISIBLE keeps the view's layout space, so the bounds stay the same for the next press.
        setVisibility(View.INVISIBLE);
    }

    public void updateView() {
        // Asks for a redraw, which reaches IqGimbalControl.onDraw through onDraw.
        invalidate();
    }
}
