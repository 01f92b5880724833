package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Part of the AndroidPicker stand-in (not served): a row of wheels (NumberPickers), each followed
 * by its label, with the look settings the app applies.
 */
public abstract class BaseWheelLayout extends LinearLayout {
    protected final NumberPicker[] wheels = new NumberPicker[3];
    protected final TextView[] labels = new TextView[3];
    protected boolean resetWhenLinkage = true;
    private boolean cyclic;

    public BaseWheelLayout(Context context) {
        this(context, null);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            labels[i] = new TextView(context);
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(labels[i]);
        }
    }

    /** Sets the bounds of wheel i and keeps its value inside them. */
    protected void bounds(int i, int min, int max) {
        NumberPicker w = wheels[i];
        int value = w.getValue();
        w.setMinValue(min);
        w.setMaxValue(Math.max(min, max));
        w.setValue(Math.max(min, Math.min(max, value)));
        w.setWrapSelectorWheel(cyclic);
    }

    protected abstract void onWheelChanged();

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setCyclicEnabled(boolean enabled) {
        cyclic = enabled;
        for (NumberPicker w : wheels) {
            w.setWrapSelectorWheel(enabled);
        }
    }

    public void setTextColor(int color) {
        // NumberPicker.setTextColor exists only from API 29 (Android 10), so below that only the
        // labels take the color, unlike the library's wheels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker w : wheels) {
                w.setTextColor(color);
            }
        }
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    /**
     * This and the other look setters below do nothing in this stub, because NumberPicker has no
     * such options; the library's wheels apply them.
     */
    public void setSelectedTextColor(int color) {
    }

    public void setVisibleItemCount(int count) {
    }

    public void setAtmosphericEnabled(boolean enabled) {
    }

    public void setIndicatorEnabled(boolean enabled) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setIndicatorSize(int size) {
    }

    public void setCurtainEnabled(boolean enabled) {
    }

    public void setCurvedEnabled(boolean enabled) {
    }
}
