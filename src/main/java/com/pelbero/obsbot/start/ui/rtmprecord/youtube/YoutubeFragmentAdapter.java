/*
 * Binds RtmpItemConfigBean entries to YouTube channel rows in a RecyclerView and sends row taps,
 * delete taps and modify taps to one RtmpAdapterListener. createViewHolder inflates each row once
 * and attaches click handlers that read the holder's bean and position only when tapped. convert
 * then fills the row and stores that bean and position on the holder. The account name and avatar
 * Uri are adapter-wide state, set through setAccountName and setHeadUri and applied to every row
 * on each bind.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpAdapterListener;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.YoutubeRcyListItemPageBinding;
import com.pelbero.obsbot.utlis.DateTime;

import java.util.List;

import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import app.image.ImageLoader;

public class YoutubeFragmentAdapter extends BaseRtmpFragmentAdapter<YoutubeRcyListItemPageBinding> {
    /**
     * Shown on every row. While it is null, convert leaves userNameTv untouched, so a recycled row
     * keeps the name from its earlier bind.
     */
    private String accountName;
    private Uri headUri;
    /**
     * The field is read at bind and click time rather than captured, so a listener set after
     * holders exist still receives events.
     */
    RtmpAdapterListener listener;

    public YoutubeFragmentAdapter(List<RtmpItemConfigBean> data, int number) {
        super(data, number);
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<RtmpItemConfigBean> oldList, List<RtmpItemConfigBean> newList) {
        return null;
    }

    @Override
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setHeadUri(Uri headUri) {
        this.headUri = headUri;
    }

    @Override
    public void convert(GenericBaseHolder<RtmpItemConfigBean, YoutubeRcyListItemPageBinding> holder, RtmpItemConfigBean bean, int position) {
        // Bean and position are stored first because the click handlers attached in
        // createViewHolder read them from the holder when a tap arrives.
        holder.setBean(bean);
        holder.setCurrentPosition(position);
        YoutubeRcyListItemPageBinding binding = holder.getViewBinding();
        binding.rtmpTitleTv.setText(bean.getName());
        // A checked row gets the selected background and delete icon and reports itself to the
        // listener with false. A real tap in createViewHolder passes true. This call fires again
        // each time the row is rebound.
        if (bean.isChecked()) {
            binding.clContent.setBackgroundResource(R.drawable.rtmp_item_select);
            binding.ivDelete.setVisibility(View.VISIBLE);
            if (listener != null)
                listener.handleItemClick(bean, position, false);
        } else {
            // INVISIBLE rather than GONE keeps the delete icon's space, so the row layout does not
            // shift between checked and unchecked.
            binding.clContent.setBackgroundResource(R.drawable.rtmp_rcy_item_bg);
            binding.ivDelete.setVisibility(View.INVISIBLE);
        }
        if (accountName != null) {
            binding.userNameTv.setText(accountName);
        }

        String timeString;
        // start_time is a millisecond count held as a string. If it is null or not a number, the
        // exception is swallowed and timeTv is cleared. Chinese and Japanese devices
        // get a separate pattern.
        try {
            new DateTime(Long.parseLong(bean.getStart_time()));
            if (DeviceInfo.isChineseOrJapanese(binding.userNameTv.getContext())) {
                timeString = DateUtils2.formatMillisLocal(Long.parseLong(bean.getStart_time()), AppConfig2.YOUTUBE_RCY_ITEM);
            } else {
                timeString = DateUtils2.formatMillisLocal(Long.parseLong(bean.getStart_time()), AppConfig2.YOUTUBE_RCY_ITEM_EN);
            }
            binding.timeTv.setText(timeString);
        } catch (Exception e) {
            binding.timeTv.setText("");
        }

        if (headUri != null) {
            // Before layout the view reports width 0, so 23dp converted to pixels is passed. Once
            // the view is measured, half its width is passed instead. For example, 96px wide gives
            // 96 >> 1 = 48.
            if (binding.iconIv.getWidth() == 0) {
                int defaultSize = ScreenAdapter.dpToPx(23.0F, binding.getRoot().getContext());
                ImageLoader.loadRoundedCorners(binding.getRoot().getContext(), headUri.toString(), binding.iconIv, defaultSize);

            } else {
                ImageLoader.loadRoundedCorners(binding.getRoot().getContext(), headUri.toString(), binding.iconIv, binding.iconIv.getWidth() >> 1);
            }
        }

    }

    @Override
    public void setListener(RtmpAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public RtmpAdapterListener getListener() {
        return listener;
    }

    @Override
    public GenericBaseHolder<RtmpItemConfigBean, YoutubeRcyListItemPageBinding> createViewHolder(ViewGroup parent, int i, int resId) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        GenericBaseHolder<RtmpItemConfigBean, YoutubeRcyListItemPageBinding> genericBaseHolder = new GenericBaseHolder<>(v);
        YoutubeRcyListItemPageBinding viewBinding = YoutubeRcyListItemPageBinding.bind(v);
        genericBaseHolder.setViewBinding(viewBinding);
        TypefaceUtils.applyRegularFont(parent.getContext(), viewBinding.rtmpTitleTv, viewBinding.userNameTv, viewBinding.timeTv, viewBinding.modifyTv);

        genericBaseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tap path passes true, which lets the listener tell it apart from the
                    // automatic call that convert makes for checked rows.
                    listener.handleItemClick(genericBaseHolder.getBean(), genericBaseHolder.getCurrentPosition(), true);
                }
            }
        });
        // Delete and modify taps follow the same pattern: they do nothing while no listener is
        // set, and they use the bean and position from the last bind.
        genericBaseHolder.getViewBinding().ivDelete.setOnClickListener(view -> {
            if (listener != null) {
                listener.deleteChannel(genericBaseHolder.getBean(), genericBaseHolder.getCurrentPosition());
            }
        });
        genericBaseHolder.getViewBinding().modifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.handleModifyItemClick(genericBaseHolder.getBean(), genericBaseHolder.getCurrentPosition());
                }
            }
        });
        return genericBaseHolder;
    }
}
