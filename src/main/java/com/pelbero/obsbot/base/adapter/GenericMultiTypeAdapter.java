/*
 * Multi-type version of GenericBaseAdapter. MultiType gives each item a view type from its
 * position and value, then maps that type to the layout passed to createViewHolder.
 */
package com.pelbero.obsbot.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 泛型多类型的adapter
 **/
public abstract class GenericMultiTypeAdapter<T, BHD extends BaseHolder<T>> extends GenericBaseAdapter<T, BHD> {

    protected MultiType<T> multiType;

    public GenericMultiTypeAdapter(List<T> dataList, int layoutId, MultiType<T> multiType) {
        // The layoutId argument is not used; -1 goes to the parent instead.
        super(dataList, -1);
        this.multiType = multiType;
    }


    @Override
    public int getItemViewType(int position) {
        return multiType.getItemType(position, mDataList.get(position));
    }

    @NonNull
    @Override
    public BHD onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createViewHolder(parent, viewType, multiType.getTypeLayoutId(viewType));
    }
}
