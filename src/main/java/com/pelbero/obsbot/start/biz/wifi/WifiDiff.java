/*
 * Compares an old and a new list of WifiBean entries for RecyclerView's DiffUtil. DiffUtil first
 * asks for both list sizes and then calls the two comparison methods with positions inside those
 * sizes.
 */
package com.pelbero.obsbot.start.biz.wifi;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;

import java.util.List;

public class WifiDiff extends DiffUtil.Callback {

    private List<WifiBean> newWifiList;
    private List<WifiBean> oldWifiList;

    public WifiDiff(List<WifiBean> oldWifiList, List<WifiBean> newWifiList) {
        this.newWifiList = newWifiList;
        this.oldWifiList = oldWifiList;
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // Content equality delegates to WifiBean.equals on the pair at the given positions.
        return oldWifiList.get(oldItemPosition).equals(newWifiList.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is a reference check, so a bean rebuilt with equal fields still counts as a
        // different item.
        return oldWifiList.get(oldItemPosition) == newWifiList.get(newItemPosition);
    }


    @Override
    public int getNewListSize() {
        // A null list reports size 0, so DiffUtil never asks for positions in it.
        return newWifiList != null ? newWifiList.size() : 0;
    }

    @Override
    public int getOldListSize() {

        return oldWifiList != null ? oldWifiList.size() : 0;
    }


}
