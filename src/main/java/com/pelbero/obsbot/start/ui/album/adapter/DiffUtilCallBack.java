package com.pelbero.obsbot.start.ui.album.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import java.util.List;

/**
 * Diff callback that compares MediaModel lists only by hashCode.
 */
public class DiffUtilCallBack extends DiffUtil.Callback {

    private List<MediaModel> mOldDatas, mNewDatas;

    public DiffUtilCallBack(List<MediaModel> oldDatas, List<MediaModel> newDatas) {
        this.mOldDatas = oldDatas;
        this.mNewDatas = newDatas;
    }


    //老数据集size
    @Override
    public int getOldListSize() {
        // A null list counts as empty. DiffUtil then never asks about its positions.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    //新数据集size
    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    /**
     * Called by the DiffUtil to decide whether two object represent the same Item.
     * For example, if your items have unique ids, this method should check their id equality.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if the two items represent the same object or false if they are different.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two models with equal hashCode are treated as the same item, even when they are
        // different objects.
        return mOldDatas.get(oldItemPosition).hashCode() == mNewDatas.get(newItemPosition).hashCode();
    }


    /**
     * Called by the DiffUtil when it wants to check whether two items have the same data.
     * DiffUtil uses this information to detect if the contents of an item has changed.
     * DiffUtil uses this method to check equality instead of {@link Object#equals(Object)}
     * so that you can change its behavior depending on your UI.
     * This method is called only if {@link #areItemsTheSame(int, int)} returns
     * {@code true} for these items.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list which replaces the
     *                        oldItem
     * @return True if the contents of the items are the same or false if they are different.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //如果areItemsTheSame返回true，该方法将被调用,这里来更新内容

        MediaModel oldItem = mOldDatas.get(oldItemPosition);

        MediaModel newItem = mNewDatas.get(newItemPosition);

        // This repeats the identity test, so matched pairs always compare equal and never produce
        // a change update. An edited item shows up only if its hashCode changes, and then as a
        // removal plus an insertion.
        return newItem.hashCode() == oldItem.hashCode();
    }
}
