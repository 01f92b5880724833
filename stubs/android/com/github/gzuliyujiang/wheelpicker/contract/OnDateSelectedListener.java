package com.github.gzuliyujiang.wheelpicker.contract;

/** Part of the AndroidPicker stand-in (not served): the date under the wheels after a turn. */
public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
