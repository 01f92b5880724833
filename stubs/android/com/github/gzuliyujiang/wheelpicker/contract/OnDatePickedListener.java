package com.github.gzuliyujiang.wheelpicker.contract;

/** Part of the AndroidPicker stand-in (not served): the date confirmed with ok. */
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
