/*
 * Adds a fixed 6dp gap below every item in a RecyclerView laid out by a vertical
 * LinearLayoutManager. Horizontal or other layout managers keep only the offsets set by the base
 * class.
 */
package com.pelbero.obsbot.start.ui.event_tip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScreenAdapter;

public class EventTipRcyDecoration  extends RecyclerView.ItemDecoration {
   /**
    * Converted from dp to pixels once, with the context passed to the constructor.
    */
   private int bottomSpace ;
    public EventTipRcyDecoration(Context context){
          bottomSpace = ScreenAdapter.dpToPx(6f,context);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager != null && layoutManager instanceof LinearLayoutManager){
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if(linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL){
                linearLayoutManager.getPosition(view) ;
                 outRect.bottom = bottomSpace ;
            }
        }
    }
}
