/*
 * RecyclerView whose touch interception tolerates an IllegalArgumentException from the base class:
 * the exception is logged and the event is treated as not intercepted.
 */
package com.pelbero.obsbot.start.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public class AlbumRecycleView extends RecyclerView {
    public AlbumRecycleView(@NonNull Context context) {
        super(context);
    }

    public AlbumRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean onInterceptTouchEvent;
        try {
            onInterceptTouchEvent = super.onInterceptTouchEvent(e);
        } catch (IllegalArgumentException exception) {
            Logger.d("AlbumRecycleView=" + exception);
            // Returning false lets the event carry on to child views instead of the list taking
            // over the gesture. Any other exception type still propagates.
            onInterceptTouchEvent = false;
        }
        return onInterceptTouchEvent;
    }
}
