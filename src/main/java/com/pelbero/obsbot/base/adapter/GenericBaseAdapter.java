/*
 * Adapter like BaseAdapter but typed on its holder class. Updates swap the list reference instead
 * of copying into a list the adapter owns.
 */
package com.pelbero.obsbot.base.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class GenericBaseAdapter<T, BHD extends BaseHolder<T>> extends RecyclerView.Adapter<BHD> {


    /**
     * Public and shared with callers: the adapter holds their list, not a copy.
     */
    public List<T> mDataList;
    private final int layoutId;

    public GenericBaseAdapter(List<T> dataList, int layoutId) {
        mDataList = dataList;
        this.layoutId = layoutId;
    }


    @Override
    public void onBindViewHolder(@NonNull BHD holder, int position) {
        //添加额外的信息

        holder.setBean(mDataList.get(position));
        holder.setCurrentPosition(position);
        convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @NonNull
    @Override
    public BHD onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType, layoutId);
    }

    public abstract void convert(BHD holder, T bean, int position);

    public abstract BHD createViewHolder(ViewGroup parent, int viewType, int layout);


    public abstract DiffUtil.Callback createDiffCallBack(List<T> newList, List<T> oldList);

    @SuppressLint("NotifyDataSetChanged")
    public void updateDate(List<T> list) {
        DiffUtil.Callback callback = createDiffCallBack(list, this.mDataList);
        if (callback == null) {
            this.mDataList = list;
            notifyDataSetChanged();
        } else {
            // The diff is computed against the old list first. The reference is then swapped
            // before dispatch, so the adapter reports the new size while RecyclerView applies the
            // changes. Moves are detected.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
            this.mDataList = list;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * Swaps in the whole list but tells RecyclerView that only this position changed. It therefore
     * suits a list that differs from the old one only at that position and keeps the same size.
     */
    public void updateDataAndNotifyPosition(List<T> list, int position) {
        this.mDataList = list;
        notifyItemChanged(position);
    }
}
