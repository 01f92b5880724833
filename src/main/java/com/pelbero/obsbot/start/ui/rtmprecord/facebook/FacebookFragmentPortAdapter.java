/*
 * Binds Facebook streaming destination rows, each an RtmpItemConfigBean, into
 * FbRcyListItemPagePortBinding views under BaseRtmpFragmentAdapter. Each holder is built once in
 * createViewHolder, which inflates the layout, sets the regular font and hooks the row and modify
 * clicks. convert runs on every bind: it saves the bean and position on the holder, then sets the
 * title, account name, type label, selection background and icon. Clicks look up the holder's
 * saved bean and position when they happen, so a recycled holder reports its current item. Every
 * event goes through the nullable RtmpAdapterListener field.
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
import com.pelbero.obsbot.start2.databinding.FbRcyListItemPagePortBinding;

import java.util.List;

import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import app.image.ImageLoader;

public class FacebookFragmentPortAdapter extends BaseRtmpFragmentAdapter<FbRcyListItemPagePortBinding> {
    /**
     * Null until setListener is called; each caller checks it, so no events are sent before then.
     */
    RtmpAdapterListener listener;

    @Override
    public void convert(GenericBaseHolder<RtmpItemConfigBean, FbRcyListItemPagePortBinding> helper, RtmpItemConfigBean item, int position) {
        // The click handlers attached in createViewHolder read these back, so they must be
        // refreshed on every bind of a reused holder.
        helper.setBean(item);
        helper.setCurrentPosition(position);
        FbRcyListItemPagePortBinding viewBinding = helper.getViewBinding();
        // Falls back to the generic Facebook title when the name is null or empty.
        if (TextUtils.isEmpty(item.getName()))
            viewBinding.rtmpTitleTv.setText(helper.itemView.getContext().getString(R.string.config_facebook_title));
        else
            viewBinding.rtmpTitleTv.setText(item.getName());

        if (item.isChecked()) {
            helper.itemView.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.rtmp_item_select);
            // Each bind of a checked row tells the listener about it with false as the last
            // argument, separate from a real tap, which passes true.
            if (listener != null) {
                listener.handleItemClick(item, position, false);
            }
        } else {
            helper.itemView.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.rtmp_rcy_item_bg);
        }
        viewBinding.userNameTv.setText(item.getFacebook_name());
        // Anything other than "user" or "public_page", including a null type, is labelled as a
        // group page.
        if ("user".equals(item.getType())) {
            viewBinding.typeTv.setText(R.string.live_face_book_type_time_line);
        } else if ("public_page".equals(item.getType())) {
            viewBinding.typeTv.setText(R.string.live_face_book_type_public_page);
        } else {
            viewBinding.typeTv.setText(R.string.live_face_book_type_group_page);
        }

        // Once laid out, the radius is the icon width shifted right by one, e.g. 80 px wide gives
        // 40, turning the image into a circle.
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
            // Without this reset a reused holder would still show the picture of the row it held
            // before.
            viewBinding.iconIv.setImageDrawable(null);
        }
    }

    public FacebookFragmentPortAdapter(List<RtmpItemConfigBean> rtmpBeanList, int type) {
        super(rtmpBeanList, type);
    }

    @Override
    public GenericBaseHolder<RtmpItemConfigBean, FbRcyListItemPagePortBinding> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
        // The parent supplies layout params only; attachToRoot is false because the RecyclerView
        // attaches the row.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        GenericBaseHolder<RtmpItemConfigBean, FbRcyListItemPagePortBinding> itemViewHolder = new GenericBaseHolder<>(inflate);
        FbRcyListItemPagePortBinding bind = FbRcyListItemPagePortBinding.bind(inflate);
        itemViewHolder.setViewBinding(bind);
        TypefaceUtils.applyRegularFont(parent.getContext(),
                bind.rtmpTitleTv,
                bind.userNameTv,
                bind.typeTv, bind.modifyTv);
        // Created once per holder; true as the last argument marks this as a user tap rather than
        // a bind.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.handleItemClick(itemViewHolder.getBean(), itemViewHolder.getCurrentPosition(), true);
                }
            }
        });

        // Reports the holder's current bean and position for editing; it does not change the
        // checked state here.
        itemViewHolder.getViewBinding().modifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.handleModifyItemClick(itemViewHolder.getBean(), itemViewHolder.getCurrentPosition());
                }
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
