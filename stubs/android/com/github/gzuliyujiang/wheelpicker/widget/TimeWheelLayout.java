package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

/**
 * Part of the AndroidPicker stand-in (not served): hour, minute and (in the modes with seconds)
 * second wheels, 24-hour, kept inside the range.
 */
public class TimeWheelLayout extends BaseWheelLayout {
    private TimeEntity start = TimeEntity.target(0, 0, 0);
    private TimeEntity end = TimeEntity.target(23, 59, 59);
    private OnTimeSelectedListener listener;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(start, end);
        setTimeMode(0);
    }

    /** 0 and 2 without seconds, 1 and 3 with them. */
    public void setTimeMode(int mode) {
        // Modes 2 and 3 stay 24-hour here, without the library's 12-hour AM/PM wheel.
        int visibility = mode == 1 || mode == 3 ? View.VISIBLE : View.GONE;
        wheels[2].setVisibility(visibility);
        labels[2].setVisibility(visibility);
    }

    public void setTimeLabel(String hour, String minute, String second) {
        labels[0].setText(hour);
        labels[1].setText(minute);
        labels[2].setText(second);
    }

    public void setRange(TimeEntity start, TimeEntity end) {
        this.start = start;
        this.end = end;
        bounds(0, start.getHour(), Math.min(23, end.getHour()));
        // Minutes and seconds span 0 to 59 at every hour, while the library narrows them at the
        // start and end hours.
        bounds(1, 0, 59);
        bounds(2, 0, 59);
    }

    public void setDefaultValue(TimeEntity value) {
        wheels[0].setValue(value.getHour());
        wheels[1].setValue(value.getMinute());
        wheels[2].setValue(value.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedHour() {
        return wheels[0].getValue();
    }

    public int getSelectedMinute() {
        return wheels[1].getValue();
    }

    public int getSelectedSecond() {
        return wheels[2].getVisibility() == View.VISIBLE ? wheels[2].getValue() : 0;
    }

    @Override
    protected void onWheelChanged() {
        if (listener != null) {
            listener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond());
        }
    }
}
