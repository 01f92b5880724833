/*
 * Binds a list of streaming channels, showing each channel's name, a check arrow for chosen
 * entries and a separator between rows. Each row click goes through handleItemClick, which may
 * first clear all chosen flags depending on the platform name, and then reports the bean and its
 * position to the ItemClickListener. The adapter does not set the chosen flag on the clicked item
 * itself; the listener has to do that and refresh the list.
 */
package com.pelbero.obsbot.start.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PlatformsBean;
import com.pelbero.obsbot.start2.databinding.BootUpLiveRoomRcyItemBinding;

import java.util.List;

public class RoomSelectAdapter extends GenericBaseAdapter<PlatformsBean, GenericBaseHolder<PlatformsBean,
        BootUpLiveRoomRcyItemBinding>> {
    private ItemClickListener<PlatformsBean> clickListener;
    /**
     * Defaults to "rtmp", the one platform for which clicks leave the other rows' chosen flags
     * unchanged.
     */
    private String platformName = "rtmp";
    public RoomSelectAdapter( List<PlatformsBean> dataList, int layoutId) {
        super( dataList, layoutId);
    }
    @Override
    public void convert(GenericBaseHolder<PlatformsBean, BootUpLiveRoomRcyItemBinding> holder,
                        PlatformsBean bean, int position) {
        holder.setBean(bean);
        holder.setCurrentPosition(position);
        final BootUpLiveRoomRcyItemBinding viewBinding = holder.getViewBinding();
        viewBinding.roomNameTv.setText(bean.getChannel_name());
        // INVISIBLE rather than GONE keeps the arrow's space, so channel names stay aligned
        // whether or not a row is chosen.
        if (bean.isChosen_flag()){
            viewBinding.narrowIv.setVisibility(View.VISIBLE);
        }else {
            viewBinding.narrowIv.setVisibility(View.INVISIBLE);
        }

        // Hides the separator on the last row only; with 3 items, position 2 is the one without a
        // line.
        if (getItemCount()==position+1){
            viewBinding.spaceLine.setVisibility(View.GONE);
        }else {
            viewBinding.spaceLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<PlatformsBean> oldDateList, List<PlatformsBean> newDateList) {
        return null;
    }

    @Override
    public GenericBaseHolder<PlatformsBean, BootUpLiveRoomRcyItemBinding> createViewHolder(ViewGroup viewGroup,
                                                                                           int viewType, int layoutResId) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup,
                false);
        GenericBaseHolder<PlatformsBean,BootUpLiveRoomRcyItemBinding> holder  = new GenericBaseHolder<>(inflate);
        holder.setViewBinding(BootUpLiveRoomRcyItemBinding.bind(inflate));
        // The bean and position are read from the holder at click time, so they match the row that
        // convert bound most recently.
        holder.itemView.setOnClickListener((v)-> {
            handleItemClick(holder.getBean(), holder.getCurrentPosition(), true);
        });
        return holder;
    }

    private void handleItemClick(PlatformsBean bean, int position, boolean click){
        // Nothing happens without a listener, including no change to any flags.
        if (clickListener != null&&bean!=null) {
            final boolean chosen_flag=bean.isChosen_flag();
            // When the platform is not rtmp (ignoring case) and the clicked row was not chosen,
            // every row is unchosen first, so the listener can then mark a single choice. A click
            // on a row that is already chosen leaves all flags unchanged.
            if (!"rtmp".equalsIgnoreCase(platformName)&&!chosen_flag){
                for (PlatformsBean dat : mDataList) {
                    dat.setChosen_flag(false);
                }
            }
            clickListener.itemClick(bean, position);
        }
    }
    public void setClickListener(ItemClickListener<PlatformsBean> clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener<T> {
        void itemClick(T data, int position);
    }
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
