/*
 * Binds each live-push platform entry to an icon tile: the icon and background come from the bean.
 * The icon is marked selected when the bean's platform name matches platIndex, ignoring case. The
 * live badge shows only when platIndex is in LiveDataManager's platform list and the bean has a
 * selected channel. Clicks report the holder's stored bean and position to itemClickListener.
 */
package com.pelbero.obsbot.start.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.entity.LivePushBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start2.databinding.FragmentRtmpRecordRcyItemBinding;

import java.util.List;

public class RtmpRecordAdapter extends BaseRtmpAdapter<FragmentRtmpRecordRcyItemBinding> {
    @Override
    public void convert(GenericBaseHolder<LivePushBean, FragmentRtmpRecordRcyItemBinding> holder, LivePushBean bean, int position) {
        // Storing bean and position on the holder lets the click listener created once in
        // createViewHolder read the current values.
        holder.setBean(bean);
        holder.setCurrentPosition(position);
        holder.getViewBinding().pushIv.setImageResource(bean.getIconRes());
        /*是否设置了多平台直播*/
        if (!LiveDataManager.INSTANCE.getLivePlatformList().contains(platIndex)) {
            holder.getViewBinding().ivLive.setVisibility(View.INVISIBLE);
        } else {
            if (bean.isHasSelectedChannel()) { //有频道被选中 则显示
                holder.getViewBinding().ivLive.setVisibility(View.VISIBLE);
            } else {
                holder.getViewBinding().ivLive.setVisibility(View.INVISIBLE);
            }
        }
        holder.getViewBinding().pushIv.setSelected(bean.getPlatformName().equalsIgnoreCase(platIndex));
        holder.getViewBinding().pushIv.setBackgroundResource(bean.getBgRes());
    }

    @Override
    public GenericBaseHolder<LivePushBean, FragmentRtmpRecordRcyItemBinding> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        GenericBaseHolder<LivePushBean, FragmentRtmpRecordRcyItemBinding> holder = new GenericBaseHolder<>(itemView);
        // The binding is attached once here and reused by every later convert on this holder.
        holder.setViewBinding(FragmentRtmpRecordRcyItemBinding.bind(itemView));
        // The listener reads bean and position from the holder at click time, so it stays correct
        // after a recycled holder is rebound.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.handleItemClick(holder.getBean(), holder.getCurrentPosition());
            }
        });
        return holder;
    }

    public RtmpRecordAdapter(List<LivePushBean> data, int layoutId) {
        super(data, layoutId);
    }
}
