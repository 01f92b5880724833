/*
 * Fills portrait-layout YouTube channel rows from RtmpItemConfigBean entries and routes row,
 * delete and modify taps to a single RtmpAdapterListener. Each row is inflated once in
 * createViewHolder, where its click handlers are attached. convert later rebinds the row and
 * records the current bean and position on the holder, and those handlers read them when tapped.
 * The avatar Uri set through setHeadUri and the accountName value are applied to every row on each
 * bind.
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
import com.pelbero.obsbot.start2.databinding.YoutubeRcyListItemPagePortBinding;
import com.pelbero.obsbot.utlis.DateTime;

import java.util.List;

import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import app.image.ImageLoader;

public class YoutubeFragmentPortAdapter extends BaseRtmpFragmentAdapter<YoutubeRcyListItemPagePortBinding> {
    /**
     * One avatar serves all rows. While it is null, convert skips the image load and the view
     * keeps whatever it last showed.
     */
    private Uri headUri;
    /**
     * It is consulted at every bind and tap rather than captured, so a listener set later still
     * gets events.
     */
    RtmpAdapterListener listener;

    public YoutubeFragmentPortAdapter(List<RtmpItemConfigBean> data, int number) {
        super(data, number);
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<RtmpItemConfigBean> oldList, List<RtmpItemConfigBean> newList) {
        return null;
    }

    public void setHeadUri(Uri headUri) {
        this.headUri = headUri;
    }

    @Override
    public void convert(GenericBaseHolder<RtmpItemConfigBean, YoutubeRcyListItemPagePortBinding> holder, RtmpItemConfigBean bean, int position) {
        // These are stored before the views are filled because the click handlers created in
        // createViewHolder look them up on the holder at tap time.
        holder.setBean(bean);
        holder.setCurrentPosition(position);
        YoutubeRcyListItemPagePortBinding binding = holder.getViewBinding();
        binding.rtmpTitleTv.setText(bean.getName());
        // A checked row shows the selected background and delete icon and notifies the listener
        // with false, separate from a user tap. The notice repeats whenever the row is bound
        // again.
        if (bean.isChecked()) {
            binding.clContent.setBackgroundResource(R.drawable.rtmp_item_select);
            binding.ivDelete.setVisibility(View.VISIBLE);
            if (listener != null)
                listener.handleItemClick(bean, position, false);
        } else {
            binding.clContent.setBackgroundResource(R.drawable.rtmp_rcy_item_bg);
            binding.ivDelete.setVisibility(View.INVISIBLE);
        }
        // This step is skipped while accountName is null, so a recycled row can keep the name from
        // an earlier bind.
        if (accountName != null) {
            binding.userNameTv.setText(accountName);
        }

        String timeString;
        // start_time must parse as a millisecond count. A null or non-numeric value is swallowed
        // and timeTv is cleared. Chinese and Japanese devices use their own pattern.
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
            // An unmeasured view has width 0, so 23dp in pixels is used. After layout, half the
            // width is used, e.g. a 70px icon gives 70 >> 1 = 35.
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
    public GenericBaseHolder<RtmpItemConfigBean, YoutubeRcyListItemPagePortBinding> createViewHolder(ViewGroup parent, int i, int resId) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        GenericBaseHolder<RtmpItemConfigBean, YoutubeRcyListItemPagePortBinding> genericBaseHolder = new GenericBaseHolder<>(v);
        YoutubeRcyListItemPagePortBinding viewBinding = YoutubeRcyListItemPagePortBinding.bind(v);
        genericBaseHolder.setViewBinding(viewBinding);
        TypefaceUtils.applyRegularFont(parent.getContext(), viewBinding.rtmpTitleTv, viewBinding.userNameTv, viewBinding.timeTv, viewBinding.modifyTv);

        genericBaseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passing true marks a real user tap, unlike the false sent from convert for
                    // checked rows.
                    listener.handleItemClick(genericBaseHolder.getBean(), genericBaseHolder.getCurrentPosition(), true);
                }
            }
        });
        // Delete and modify are ignored while no listener is set. Each sends the bean and position
        // stored by the last convert.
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
