/*
 * Shared base for RecyclerView adapters that show RtmpItemConfigBean rows through a
 * subclass-chosen ViewBinding type T. It stores the account name and an RtmpAdapterListener for
 * subclasses to use, and redeclares binding each row, diffing lists and creating holders as
 * abstract so every subclass must supply them.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.rtmp;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;

import java.util.List;

public abstract class BaseRtmpFragmentAdapter<T extends ViewBinding> extends GenericBaseAdapter<RtmpItemConfigBean, GenericBaseHolder<RtmpItemConfigBean, T>> {

    /**
     * Protected so subclasses can read it while binding rows; null until setAccountName is called.
     */
    protected String accountName;
    /**
     * Package-private and null until setListener is called, so subclasses must null-check before
     * forwarding row clicks.
     */
    RtmpAdapterListener listener;

    public BaseRtmpFragmentAdapter(List<RtmpItemConfigBean> data, int layoutResId) {
        super(data, layoutResId);
    }

    public RtmpAdapterListener getListener() {
        return listener;
    }

    public void setListener(RtmpAdapterListener listener) {
        this.listener = listener;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public abstract void convert(GenericBaseHolder<RtmpItemConfigBean, T> holder, RtmpItemConfigBean itemBean, int position);

    @Override
    public abstract DiffUtil.Callback createDiffCallBack(List<RtmpItemConfigBean> oldData, List<RtmpItemConfigBean> newData);

    @Override
    public abstract GenericBaseHolder<RtmpItemConfigBean, T> createViewHolder(ViewGroup parent, int viewType, int layoutResId);
}
