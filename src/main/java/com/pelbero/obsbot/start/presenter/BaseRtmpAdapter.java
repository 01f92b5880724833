/*
 * Base list adapter for LivePushBean rows whose subclasses bind items through their own
 * ViewBinding type. It holds the selected platform key, "sdCard" by default, and an item click
 * listener for subclasses to use.
 */
package com.pelbero.obsbot.start.presenter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.entity.LivePushBean;

import java.util.List;

public abstract class BaseRtmpAdapter<T extends ViewBinding> extends GenericBaseAdapter<LivePushBean, GenericBaseHolder<LivePushBean, T>> {
    protected String platIndex = "sdCard";

    protected ItemClickListener<LivePushBean> itemClickListener;

    public BaseRtmpAdapter(List<LivePushBean> data, int id) {
        super(data, id);
    }


    public void setItemClickListener(ItemClickListener<LivePushBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Changing the platform key rebinds every row, since subclasses read platIndex while binding.
     */
    public void setPlatIndex(String platIndex) {
        this.platIndex = platIndex;
        notifyDataSetChanged();
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<LivePushBean> oldDataList, List<LivePushBean> newDataList) {
        return null;
    }

}
