/*
 * ViewHolder that forwards taps on album grid items to an IRecycleItemClickListener. The
 * constructor adds a select-all handler when the layout has select_all_tv, and a whole-item
 * handler that fires only for non-category beans. Both handlers read the bean, position and select
 * mode that the adapter sets on each bind. The listener should be set before the first tap.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.listener.IRecycleItemClickListener;
import com.pelbero.obsbot.start2.R;

public class AlbumBaseHolder<T extends MediaModel,B extends ViewBinding> extends GenericBaseHolder<T,B> {
    private IRecycleItemClickListener iRecycleItemClickListener;

    public void setiRecycleItemClickListener(IRecycleItemClickListener iRecycleItemClickListener) {
        this.iRecycleItemClickListener = iRecycleItemClickListener;
    }

    /**
     * Copied from the adapter on each bind and forwarded with every click.
     */
    private boolean isInSelectMode;

    public void setInSelectMode(boolean selectMode) {
        isInSelectMode = selectMode;
    }

    public AlbumBaseHolder(@NonNull View itemView) {
        // Uses -1 as the view type when none is given.
        this(itemView, -1);
    }

    public AlbumBaseHolder(@NonNull View itemView, int viewType) {
        super(itemView, viewType);
        final TextView selectAll = itemView.findViewById(R.id.select_all_tv);
        // Only layouts that contain select_all_tv get this handler.
        if (selectAll != null) {
            selectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the visible label with the select-all string. If it matches, the
                    // tap asks to select all (true); otherwise it asks to cancel (false). The
                    // listener is not null-checked here.
                    if (itemView.getContext().getString(com.pelbero.obsbot.res.R.string.activity_album_select_all).contentEquals(selectAll.getText().toString())) {
                        iRecycleItemClickListener.onItemHeadClick(bean, getCurrentPosition(), true, isInSelectMode);
                    } else {
                        iRecycleItemClickListener.onItemHeadClick(bean, getCurrentPosition(), false, isInSelectMode);
                    }
                }
            });
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores category beans, and taps made before any bean is bound.
                if (iRecycleItemClickListener != null && bean != null&&!bean.isCategory()) {
                    iRecycleItemClickListener.onItemClick(bean, getCurrentPosition(), isInSelectMode);
                }
            }
        });
    }
}
