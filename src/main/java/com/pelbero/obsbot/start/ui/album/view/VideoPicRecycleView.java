/*
 * Plain RecyclerView subclass that adds no behavior. Its three constructors forward to the
 * matching RecyclerView constructors, and layout inflation uses the attribute-set ones when the
 * class is named in XML.
 */
package com.pelbero.obsbot.start.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class VideoPicRecycleView extends RecyclerView {
    public VideoPicRecycleView(@NonNull Context context) {
        super(context);
    }

    public VideoPicRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPicRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
