package com.pelbero.obsbot.base.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own ArrayList. The constructor and updateDate copy contents instead of holding the
 * caller's list.
 */
public abstract class GenericBaseAdapter2<T, BHD extends BaseHolder<T>> extends RecyclerView.Adapter<BHD> {


    public List<T> mDataList = new ArrayList<>();
    private final int layoutId;

    public GenericBaseAdapter2(List<T> dataList, int layoutId) {
        // A null list leaves the adapter empty.
        if (null != dataList) {
            mDataList.addAll(dataList);
        }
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
            // A null list clears the adapter. The new contents are copied first, as below.
            if (null != list) {
                List<T> newData = new ArrayList<>(list);
                this.mDataList.clear();
                this.mDataList.addAll(newData);
            } else {
                this.mDataList.clear();
            }
            notifyDataSetChanged();
        } else {
            // The diff must run before clear(), because the callback was given mDataList as the
            // old list. The new contents are copied first, since list may be mDataList itself.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
            if (null != list) {
                List<T> newData = new ArrayList<>(list);
                this.mDataList.clear();
                this.mDataList.addAll(newData);
            } else {
                this.mDataList.clear();
            }
            diffResult.dispatchUpdatesTo(this);
        }
    }

    public void updateDataAndNotifyPosition(List<T> list, int position) {
        // Like updateDate, this copies the caller's list. A null list gives a count of 0.
        this.mDataList = null == list ? new ArrayList<>() : new ArrayList<>(list);
        notifyItemChanged(position);
    }
}
