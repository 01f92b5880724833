/*
 * Callbacks for touch gestures: a raw touch with its handled flag, a press, and fling and scroll
 * steps.
 */
package app.refresh;

import android.view.MotionEvent;

public interface GestureCallback {

    void onTouch(MotionEvent e, boolean handled);

    void onDown(MotionEvent e);

    void onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY);

    void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY);

}
