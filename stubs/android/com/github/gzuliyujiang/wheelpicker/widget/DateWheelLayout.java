package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Part of the AndroidPicker stand-in (not served): year, month and day wheels kept inside the
 * range; months and days follow the year and month turned to.
 */
public class DateWheelLayout extends BaseWheelLayout {
    private DateEntity start = DateEntity.target(1970, 1, 1);
    private DateEntity end = DateEntity.target(2100, 12, 31);
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultValue(DateEntity.today());
    }

    /** 0 year-month-day, 1 year-month, 2 month-day. */
    public void setDateMode(int mode) {
        wheels[0].setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setRange(DateEntity start, DateEntity end) {
        setRange(start, end, null);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        this.start = start;
        this.end = end;
        setDefaultValue(defaultValue != null ? defaultValue : start);
    }

    public void setDefaultValue(DateEntity value) {
        bounds(0, start.getYear(), end.getYear());
        wheels[0].setValue(value.getYear());
        linkage();
        wheels[1].setValue(value.getMonth());
        linkage();
        wheels[2].setValue(value.getDay());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedYear() {
        return wheels[0].getValue();
    }

    public int getSelectedMonth() {
        return wheels[1].getValue();
    }

    public int getSelectedDay() {
        return wheels[2].getValue();
    }

    private void linkage() {
        int year = getSelectedYear();
        bounds(1, year == start.getYear() ? start.getMonth() : 1, year == end.getYear() ? end.getMonth() : 12);
        int month = getSelectedMonth();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean first = year == start.getYear() && month == start.getMonth();
        boolean last = year == end.getYear() && month == end.getMonth();
        bounds(2, first ? start.getDay() : 1, last ? Math.min(days, end.getDay()) : days);
    }

    @Override
    protected void onWheelChanged() {
        linkage();
        if (listener != null) {
            listener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
