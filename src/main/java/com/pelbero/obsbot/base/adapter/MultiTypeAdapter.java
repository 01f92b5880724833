/*
 * Multi-type version of BaseAdapter. Each item's view type comes from MultiType, which also picks
 * the layout handed to createViewHolder.
 */
package com.pelbero.obsbot.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends BaseAdapter<T> {

    protected MultiType<T> multiType;

    public MultiTypeAdapter(List<T> dataList, int layoutId, MultiType<T> multiType) {
        // The layoutId argument is ignored. The parent gets -1, and since onCreateViewHolder is
        // overridden, that value is never read.
        super(dataList, -1);
        this.multiType = multiType;
    }


    @Override
    public int getItemViewType(int position) {
        return multiType.getItemType(position, mDataList.get(position));
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createViewHolder(parent, viewType, multiType.getTypeLayoutId(viewType));
    }
}
