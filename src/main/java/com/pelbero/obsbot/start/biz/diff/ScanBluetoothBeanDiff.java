/*
 * A DiffUtil callback that compares an old and a new list of ScanBluetoothBean so that a
 * RecyclerView can be updated with minimal changes. Items match only when they are the same
 * object, and matched items are then compared with equals. The constructor and updateData take the
 * new list first and the old list second. updateData swaps both lists in place, so one instance
 * can be reused for the next diff.
 */
package com.pelbero.obsbot.start.biz.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import java.util.List;

public class ScanBluetoothBeanDiff extends DiffUtil.Callback {
    List<ScanBluetoothBean> newDataList;
    List<ScanBluetoothBean> mDataList;

    public ScanBluetoothBeanDiff(List<ScanBluetoothBean> newDataList, List<ScanBluetoothBean> mDataList) {
        this.newDataList = newDataList;
        this.mDataList = mDataList;
    }

    /**
     * 判断两个对象是否是相同的Item
     * 两个Item是否一致可以决定这个Item是新增的还是删除的(或移动的)，便于确定如何改变现有列表里的Item
     * 本例按对象引用比较
     *
     * @param oldItemPosition 旧数据集中的下标
     * @param newItemPosition 新数据集中的下标
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Reference comparison: a bean rebuilt with identical data counts as a removal plus an
        // insertion, not as a change.
        return mDataList.get(oldItemPosition) == (newDataList.get(newItemPosition));
    }

    /**
     * 检测某一项旧数据是否等于新数据，这个方法仅在areItemsTheSame()返回true时才被调用
     * 如果一个项item有变化,这个方法会返回false，然后再使用动画更新。
     * 使用equals方法对两个对象进行比较，如果返回true，则表示相同。
     *
     * @param oldItemPosition 旧数据集中的下标
     * @param newItemPosition 新数据集中的下标
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // A null old item here throws NullPointerException.
        return mDataList.get(oldItemPosition).equals(newDataList.get(newItemPosition));
    }

    /**
     * 获取新数据集大小
     */

    @Override
    public int getNewListSize() {
        return newDataList.size();
    }

    /**
     * 获取旧数据集大小
     */

    @Override
    public int getOldListSize() {
        return mDataList.size();
    }

    /**
     * 更新数据集
     *
     * @param newDataList 新数据集
     * @param mDataList   旧数据集
     */
    public void updateData(List<ScanBluetoothBean> newDataList, List<ScanBluetoothBean> mDataList) {
        // The lists are stored by reference, so changing them while a diff is being calculated
        // changes its result.
        this.newDataList = newDataList;
        this.mDataList = mDataList;
    }
}
