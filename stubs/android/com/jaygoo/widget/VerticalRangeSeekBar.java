package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Part of the RangeSeekBar stand-in (not served): the same bar laid bottom (min) to top (max). */
public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        vertical = true;
    }
}
