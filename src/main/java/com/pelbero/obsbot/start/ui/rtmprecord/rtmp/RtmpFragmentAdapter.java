/*
 * Adapts a list of RtmpItemConfigBean items to rows bound through RtmpRcyListItemnPageBinding.
 * createViewHolder inflates each row once, applies the regular font and wires the row, delete-icon
 * and modify-text clicks to the listener. convert runs on every bind: it stores the bean and
 * position on the holder and styles the row from the bean's checked flag. The click lambdas read
 * the bean and position from the holder when tapped, so they act on whatever convert last bound
 * there.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.rtmp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.RtmpRcyListItemnPageBinding;

import java.util.List;

import app.util2.TypefaceUtils;

public class RtmpFragmentAdapter extends BaseRtmpFragmentAdapter<RtmpRcyListItemnPageBinding> {

    /**
     * Set through setListener; until then it is null and every click handler below does nothing.
     */
    RtmpAdapterListener listener;

    @Override
    public GenericBaseHolder<RtmpItemConfigBean, RtmpRcyListItemnPageBinding> createViewHolder(ViewGroup viewGroup, int i, int layoutResId) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        final GenericBaseHolder<RtmpItemConfigBean, RtmpRcyListItemnPageBinding> holder = new GenericBaseHolder(view);
        holder.setViewBinding(RtmpRcyListItemnPageBinding.bind(view));
        // Fonts are applied once, when the holder is created, rather than on each bind, because
        // the same views are reused for different beans.
        TypefaceUtils.applyRegularFont(holder.itemView.getContext(), holder.itemView.findViewById(R.id.modify_tv));
        TypefaceUtils.applyRegularFont(holder.itemView.getContext(), holder.itemView.findViewById(R.id.rtmp_title_tv));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The bean and position are read from the holder at click time, as filled in by
                // convert, and a row tap always passes true as the third argument.
                listener.handleItemClick(holder.getBean(), holder.getCurrentPosition(), true);
            }
        });
        holder.getViewBinding().ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.deleteChannel(holder.getBean(), 0);
            }
        });
        holder.getViewBinding().modifyTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.handleModifyItemClick(holder.getBean(), holder.getCurrentPosition());
            }
        });
        return holder;
    }

    @Override
    public void convert(GenericBaseHolder<RtmpItemConfigBean, RtmpRcyListItemnPageBinding> holder, RtmpItemConfigBean bean, int position) {
        holder.setBean(bean);
        holder.setCurrentPosition(position);
        RtmpRcyListItemnPageBinding binding = holder.getViewBinding();
        binding.rtmpTitleTv.setText(bean.getName());

        if (bean.isChecked()) {
            // A checked row gets the selected background and an active delete icon. An unchecked
            // row hides the icon with INVISIBLE, which keeps its layout space so the row does not
            // change size, and also disables it.
            binding.clContent.setBackgroundResource(R.drawable.rtmp_item_select);
            binding.ivDelete.setVisibility(View.VISIBLE);
            binding.ivDelete.setEnabled(true);
        } else {
            binding.clContent.setBackgroundResource(R.drawable.rtmp_rcy_item_bg);
            binding.ivDelete.setVisibility(View.INVISIBLE);
            binding.ivDelete.setEnabled(false);
        }
    }

    public RtmpFragmentAdapter(List<RtmpItemConfigBean> dataList, int layoutResId) {
        super(dataList, layoutResId);
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<RtmpItemConfigBean> oldList, List<RtmpItemConfigBean> newList) {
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
