package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for RangeSeekBar (not served): a bar with one thumb, or two once both ends are set
 * with setProgress(left, right). It draws the track, the progress and the thumbs, moves the
 * nearer thumb on a drag (snapped to the steps, if set) and reports to its listener.
 */
public class RangeSeekBar extends View {
    boolean vertical;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar left = new SeekBar();
    private final SeekBar right = new SeekBar();
    private float min = 0f;
    private float max = 100f;
    private float minInterval = 0f;
    private int steps = 0;
    private boolean range;
    private int progressColor = 0xFF4BD962;
    private int progressDefaultColor = 0xFFD7D7D7;
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes of the bar (mode, range, colors, thumbs) are read in this stub, unlike
     * RangeSeekBar, which takes its rsb_ attributes from the layout.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        right.progress = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        left.progress = clamp(left.progress);
        right.progress = range ? clamp(right.progress) : max;
        invalidate();
    }

    public void setProgress(float value) {
        range = false;
        left.progress = clamp(value);
        changed(false);
    }

    public void setProgress(float leftValue, float rightValue) {
        range = true;
        left.progress = clamp(Math.min(leftValue, rightValue));
        right.progress = clamp(Math.max(leftValue, rightValue));
        changed(false);
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }

    public float getMaxProgress() {
        return max;
    }

    public float getMinInterval() {
        return minInterval;
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public SeekBar getRightSeekBar() {
        return right;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressDefaultColor(int color) {
        progressDefaultColor = color;
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left.progress, right.progress, fromUser);
        }
    }

    private float length() {
        return (vertical ? getHeight() : getWidth()) - 2f * radius();
    }

    private float radius() {
        return (vertical ? getWidth() : getHeight()) / 4f;
    }

    /** Distance of a value from the start of the track (left, or bottom when vertical). */
    private float position(float value) {
        return radius() + (max > min ? (value - min) / (max - min) * length() : 0f);
    }

    private float valueAt(MotionEvent e) {
        float along = vertical ? getHeight() - e.getY() : e.getX();
        float v = clamp(min + (along - radius()) / Math.max(1f, length()) * (max - min));
        // This stub snaps to the steps whenever steps are set, while RangeSeekBar snaps only when
        // step auto-bonding is turned on and otherwise only draws the step marks.
        if (steps > 0) {
            float step = (max - min) / steps;
            v = min + Math.round((v - min) / step) * step;
        }
        return v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cross = (vertical ? getWidth() : getHeight()) / 2f;
        paint.setStrokeWidth(Math.max(2f, radius() / 3f));
        paint.setColor(progressDefaultColor);
        line(canvas, position(min), position(max), cross);
        paint.setColor(progressColor);
        line(canvas, position(range ? left.progress : min), position(range ? right.progress : left.progress), cross);
        thumb(canvas, left, cross);
        if (range) {
            thumb(canvas, right, cross);
        }
    }

    private void line(Canvas canvas, float from, float to, float cross) {
        if (vertical) {
            canvas.drawLine(cross, getHeight() - from, cross, getHeight() - to, paint);
        } else {
            canvas.drawLine(from, cross, to, cross, paint);
        }
    }

    private void thumb(Canvas canvas, SeekBar bar, float cross) {
        float at = position(bar.progress);
        float x = vertical ? cross : at;
        float y = vertical ? getHeight() - at : cross;
        float r = radius();
        Drawable d = bar.thumbDrawableId != 0 ? ContextCompat.getDrawable(getContext(), bar.thumbDrawableId) : null;
        if (d != null) {
            d.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            d.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float v = valueAt(event);
                dragging = range && Math.abs(v - right.progress) < Math.abs(v - left.progress) ? right : left;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == left);
                }
                move(v);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    move(valueAt(event));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null && listener != null) {
                    listener.onStopTrackingTouch(this, dragging == left);
                }
                dragging = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float v) {
        if (dragging == left) {
            left.progress = range ? Math.min(v, right.progress - minInterval) : v;
        } else {
            right.progress = Math.max(v, left.progress + minInterval);
        }
        left.progress = clamp(left.progress);
        right.progress = clamp(right.progress);
        changed(true);
    }
}
