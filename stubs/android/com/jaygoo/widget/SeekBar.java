package com.jaygoo.widget;

/** Part of the RangeSeekBar stand-in (not served): one thumb, its value and its picture. */
public class SeekBar {
    float progress;
    int thumbDrawableId;

    public float getProgress() {
        return progress;
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
    }
}
