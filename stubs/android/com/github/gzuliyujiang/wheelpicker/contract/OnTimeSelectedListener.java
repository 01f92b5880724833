package com.github.gzuliyujiang.wheelpicker.contract;

/** Part of the AndroidPicker stand-in (not served): the time under the wheels after a turn. */
public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
