/*
 * RecyclerView adapter over a list of T that uses one layout. Subclasses build holders and bind
 * items in convert, and they may supply a DiffUtil callback for updates. Each bind stores the item
 * and its position on the holder before convert runs.
 */
package com.pelbero.obsbot.base.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {


    private final int layoutId;
    protected List<T> mDataList;

    /**
     * Keeps the caller's list itself rather than a copy, so outside changes to it appear after a
     * notify.
     */
    public BaseAdapter(List<T> dataList, int layoutId) {
        mDataList = dataList;
        this.layoutId = layoutId;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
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
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createViewHolder(parent, viewType, layoutId);
    }

    public abstract void convert(BaseHolder<T> holder, T bean, int position);

    public abstract BaseHolder<T> createViewHolder(ViewGroup parent, int viewType, int layout);

    public List<T> getmDataList() {
        return mDataList;
    }

    public T getItemBean(int position) {
        return mDataList.get(position);
    }

    public abstract DiffUtil.Callback createDiffCallBack(List<T> newList, List<T> oldList);

    @SuppressLint("NotifyDataSetChanged")
    public void updateDate(List<T> list) {
        // With a null callback the reference is replaced and every row redraws. From then on the
        // adapter shares the caller's list, so a later diff update clears and refills that same
        // list. The diff path needs mDataList to be mutable.
        DiffUtil.Callback callback = createDiffCallBack(list, this.mDataList);
        if (callback == null) {
            this.mDataList = list;
            notifyDataSetChanged();
        } else {
            // The diff must run before clear(), because the callback was given mDataList itself as
            // the old list. The new contents are copied first, since list may be mDataList itself.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
            List<T> newData = new ArrayList<>(list);
            this.mDataList.clear();
            this.mDataList.addAll(newData);
            diffResult.dispatchUpdatesTo(this);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateDate2(List<T> list) {
        // Replaces the reference without a diff and redraws every row. Later diff updates will
        // then change this list in place.
        this.mDataList = list;
        this.notifyDataSetChanged();
    }


}
