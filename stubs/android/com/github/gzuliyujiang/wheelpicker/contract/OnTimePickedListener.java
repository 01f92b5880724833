package com.github.gzuliyujiang.wheelpicker.contract;

/** Part of the AndroidPicker stand-in (not served): the time confirmed with ok. */
public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
