/*
 * Binds Facebook streaming destination rows, each an RtmpItemConfigBean, into
 * FbRcyListItemPageBinding views for a list run by BaseRtmpFragmentAdapter. createViewHolder
 * inflates a row, applies fonts and attaches the row and modify click handlers once. convert then
 * stores the bean and position on the holder and fills the title, account name, type label,
 * background and icon. The click handlers read the bean and position back from the holder at click
 * time, so they follow whatever convert last bound. All events go to the one RtmpAdapterListener
 * field.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpAdapterListener;
import com.pelbero.obsbot.start2.databinding.FbRcyListItemPageBinding;

import java.util.List;

import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import app.image.ImageLoader;

public class FacebookFragmentAdapter extends BaseRtmpFragmentAdapter<FbRcyListItemPageBinding> {

    /**
     * Set through setListener and checked for null at every use, so leaving it unset just drops
     * row and modify clicks.
     */
    RtmpAdapterListener listener;

    @Override
    public void convert(GenericBaseHolder<RtmpItemConfigBean, FbRcyListItemPageBinding> helper, RtmpItemConfigBean item, int position) {
        // Kept on the recycled holder so the handlers made in createViewHolder report this item
        // and position, not the ones the holder was first built for.
        helper.setBean(item);
        helper.setCurrentPosition(position);
        FbRcyListItemPageBinding viewBinding = helper.getViewBinding();
        if (TextUtils.isEmpty(item.getName()))
            viewBinding.rtmpTitleTv.setText(helper.itemView.getContext().getString(R.string.config_facebook_title));
        else
            viewBinding.rtmpTitleTv.setText(item.getName());

        // Binding a checked row also calls the listener, with false as the third argument where a
        // tap passes true, and this repeats each time the row is rebound.
        if (item.isChecked()) {
            helper.itemView.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.rtmp_item_select);
            if (listener != null) {
                listener.handleItemClick(item, position, false);
            }
        } else {
            helper.itemView.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.rtmp_rcy_item_bg);
        }
        viewBinding.userNameTv.setText(item.getFacebook_name());
        // Only "user" and "public_page" get their own labels; any other type, null included, shows
        // the group page label.
        if ("user".equals(item.getType())) {
            viewBinding.typeTv.setText(R.string.live_face_book_type_time_line);
        } else if ("public_page".equals(item.getType())) {
            viewBinding.typeTv.setText(R.string.live_face_book_type_public_page);
        } else {
            viewBinding.typeTv.setText(R.string.live_face_book_type_group_page);
        }

        // With a laid-out icon the corner radius is half its width, which makes it round, e.g. a
        // 92 px icon gets a radius of 46.
        if (!TextUtils.isEmpty(item.getFacebook_picture())) {
            // The icon may not be laid out yet, so fall back to a fixed corner radius
            if (viewBinding.iconIv.getWidth() == 0) {
                int width = ScreenAdapter.dpToPx(23f, viewBinding.getRoot().getContext());
                ImageLoader.loadRoundedCorners(
                        viewBinding.getRoot().getContext(),
                        item.getFacebook_picture(),
                        viewBinding.iconIv,
                        width);
            } else
                ImageLoader.loadRoundedCorners(
                        viewBinding.getRoot().getContext(),
                        item.getFacebook_picture(),
                        viewBinding.iconIv,
                        viewBinding.iconIv.getWidth() >> 1);
        } else {
            // Clearing the drawable stops a recycled holder from keeping the previous row's
            // picture.
            viewBinding.iconIv.setImageDrawable(null);
        }
    }

    public FacebookFragmentAdapter(List<RtmpItemConfigBean> rtmpBeanList, int type) {
        super(rtmpBeanList, type);
    }

    @Override
    public GenericBaseHolder<RtmpItemConfigBean, FbRcyListItemPageBinding> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        GenericBaseHolder<RtmpItemConfigBean, FbRcyListItemPageBinding> itemViewHolder = new GenericBaseHolder<>(inflate);
        FbRcyListItemPageBinding bind = FbRcyListItemPageBinding.bind(inflate);
        itemViewHolder.setViewBinding(bind);
        TypefaceUtils.applyRegularFont(parent.getContext(),
                bind.rtmpTitleTv,
                bind.userNameTv,
                bind.typeTv, bind.modifyTv);
        // Registered once per holder; the third argument true marks a user tap.
        itemViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.handleItemClick(itemViewHolder.getBean(), itemViewHolder.getCurrentPosition(), true);
            }
        });

        itemViewHolder.getViewBinding().modifyTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.handleModifyItemClick(itemViewHolder.getBean(), itemViewHolder.getCurrentPosition());
            }
        });
        return itemViewHolder;
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<RtmpItemConfigBean> oldData, List<RtmpItemConfigBean> newData) {
        return null;
    }

    @Override
    public RtmpAdapterListener getListener() {
        return listener;
    }

    @Override
    public void setListener(RtmpAdapterListener listener) {
        this.listener = listener;
    }
}
