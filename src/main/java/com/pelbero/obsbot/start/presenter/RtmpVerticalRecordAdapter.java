/*
 * Binds each LivePushBean to a vertical row showing the platform icon and background, a live
 * marker and a selected state. Both the marker and the selection compare against the inherited
 * platIndex. Each row's click reports the bean and position that the holder held at click time to
 * the inherited item listener.
 */
package com.pelbero.obsbot.start.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.entity.LivePushBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start2.databinding.FragmentRtmpRecordVerticalItemBinding;

import java.util.List;

public class RtmpVerticalRecordAdapter extends BaseRtmpAdapter<FragmentRtmpRecordVerticalItemBinding> {

    public RtmpVerticalRecordAdapter(List<LivePushBean> data, @LayoutRes int layoutResId) {
        super(data, layoutResId);
    }

    @Override
    public void convert(@NonNull GenericBaseHolder<LivePushBean, FragmentRtmpRecordVerticalItemBinding> holder, LivePushBean bean, int position) {

        holder.setBean(bean);
        holder.setCurrentPosition(position);
        holder.getViewBinding().pushIv.setImageResource(bean.getIconRes());
        // The live marker shows only when platIndex is in LiveDataManager's live platform list and
        // this bean has a selected channel; every other case hides it but keeps its space.
        if (!LiveDataManager.INSTANCE.getLivePlatformList().contains(platIndex)){
            holder.getViewBinding().ivLive.setVisibility(View.INVISIBLE);
        }else if (bean.isHasSelectedChannel()) {
            holder.getViewBinding().ivLive.setVisibility(View.VISIBLE);
        } else {
            holder.getViewBinding().ivLive.setVisibility(View.INVISIBLE);
        }
        // The icon is selected when this row's platform name matches platIndex, ignoring case.
        holder.getViewBinding().pushIv.setSelected(bean.getPlatformName().equalsIgnoreCase(platIndex));
        holder.getViewBinding().pushIv.setBackgroundResource(bean.getBgRes());

    }

    @NonNull
    @Override
    public GenericBaseHolder<LivePushBean, FragmentRtmpRecordVerticalItemBinding> createViewHolder(@NonNull ViewGroup parent, int viewType, @LayoutRes int layoutResId) {
        // The row is inflated without attaching it to the parent, because the RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        GenericBaseHolder<LivePushBean, FragmentRtmpRecordVerticalItemBinding> baseViewHolder = new GenericBaseHolder<>(view);
        baseViewHolder.setViewBinding(FragmentRtmpRecordVerticalItemBinding.bind(view));
        // The listener reads bean and position from the holder when clicked, so a recycled holder
        // reports the values from its latest convert call.
        baseViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.handleItemClick(baseViewHolder.getBean(), baseViewHolder.getCurrentPosition());
            }
        });

        return baseViewHolder;
    }
}
