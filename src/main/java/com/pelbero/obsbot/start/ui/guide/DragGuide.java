/*
 * Opens the guide screen through mainActivity.showGuideFragment when a touch ends after an upward
 * drag that is mostly vertical and at least showDistance long. ACTION_DOWN stores the raw start
 * point and ACTION_UP compares against it. Other actions are ignored.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pelbero.obsbot.start.ui.MainActivity;

public class DragGuide implements View.OnTouchListener {

    private float touchDownX, touchDownY;
    private float showDistance = 0;
    private final MainActivity mainActivity;

    public DragGuide(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // Twenty times the touch slop: a 24 px slop needs an upward drag of 480 px.
        showDistance = ViewConfiguration.get(mainActivity.getApplicationContext()).getScaledTouchSlop()*20;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                // Equal horizontal and vertical travel counts as horizontal, so no guide opens.
                boolean isScrollVertical = Math.abs(upY - touchDownY) > Math.abs(upX - touchDownX);
                if (isScrollVertical) { // 垂直
                    // Upward means raw y decreased.
                    if(upY < touchDownY && touchDownY - upY >= showDistance) {
                        mainActivity.showGuideFragment();
                        flag = true;
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            default:
                break;
        }
        // Only an ACTION_UP that opened the guide returns true; on any false return, the view's
        // own onTouchEvent still gets the event.
        return flag;
    }
}
