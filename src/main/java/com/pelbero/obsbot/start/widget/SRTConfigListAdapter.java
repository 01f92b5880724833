/*
 * Feeds a RecyclerView with saved SRT configurations plus one trailing footer row holding a submit
 * button, so the row count is the list size plus one. Bean rows and the footer use separate
 * layouts picked by getItemViewType. createViewHolder wires clicks from both kinds of row to
 * handleItemClick, which forwards them to the listener given to setClickListener.
 * notifySelectedIndex flips the chosen flag on the matching bean, clears the rest and rebinds
 * every row, and convert shows that flag as an arrow. refresh restyles the footer depending on
 * whether any beans exist.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import logging.Logger;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ItemSrtListBinding;

import java.util.List;

import app.util2.TypefaceUtils;

import app.util2.DensityUtils;

public class SRTConfigListAdapter extends GenericBaseAdapter<ConfigSRTBean, GenericBaseHolder<ConfigSRTBean, ItemSrtListBinding>> {
    private static final int VIEW_TYPE_NORMAL = 0x00;
    private static final int VIEW_TYPE_LAST   = 0x01;
    /**
     * Receives every row, config and submit tap; it must be set before the first tap, since
     * handleItemClick calls it directly.
     */
    private              ItemClickListener<ConfigSRTBean> clickListener;

    public SRTConfigListAdapter(List<ConfigSRTBean> mDataList) {
        super(mDataList, R.layout.item_srt_list);
    }

    /**
     * Returning null makes updateDate replace the list and call notifyDataSetChanged instead of
     * computing a diff.
     */
    @Override
    public DiffUtil.Callback createDiffCallBack(List<ConfigSRTBean> oldData, List<ConfigSRTBean> newData) {
        return null;
    }

    // One extra row at the end holds the submit button
    @Override
    public int getItemCount() {
        // A null list still yields the footer row on its own.
        if (mDataList == null) {
            return 1;
        }
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList == null) {
            return VIEW_TYPE_LAST;
        }
        // Example: with three beans, positions 0 to 2 are bean rows and position 3, equal to the
        // size, is the footer.
        if (position < mDataList.size()) {
            return VIEW_TYPE_NORMAL;
        }
        return VIEW_TYPE_LAST;
    }

    @Override
    public void convert(GenericBaseHolder<ConfigSRTBean, ItemSrtListBinding> holder, ConfigSRTBean bean, int position) {
        holder.setBean(bean);
        holder.setCurrentPosition(position);
        ItemSrtListBinding viewBinding = holder.getViewBinding();
        viewBinding.tvName.setText(bean.getStream_name());
        // Only the first row gets the first-row background; other positions clear it because a
        // recycled holder may still carry it from an earlier bind at position 0.
        if (position == 0) {
            viewBinding.getRoot().setBackgroundResource(R.drawable.normal_setting_first);
        } else {
            viewBinding.getRoot().setBackground(null);
        }
        // INVISIBLE rather than GONE keeps the arrow's space in the layout whether or not the row
        // is chosen.
        viewBinding.narrowIv.setVisibility(bean.getCaller_chosen_flag() ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public GenericBaseHolder<ConfigSRTBean, ItemSrtListBinding> createViewHolder(ViewGroup parent, int viewType, int viewId) {
        if (viewType == VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
            GenericBaseHolder<ConfigSRTBean, ItemSrtListBinding> holder = new GenericBaseHolder<>(view);
            holder.setViewBinding(ItemSrtListBinding.bind(view));

            // Both listeners read the bean and position from the holder at tap time, so a recycled
            // holder reports whatever it was last bound to; a tap on the whole row passes true,
            // and one on tvConfig passes false.
            holder.itemView.setOnClickListener(v -> {
                handleItemClick(holder.getBean(), holder.getCurrentPosition(), true);
            });

            holder.getViewBinding().tvConfig.setOnClickListener(v -> {
                handleItemClick(holder.getBean(), holder.getCurrentPosition(), false);
            });
            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvConfig = view.findViewById(R.id.tvConfig);
            TypefaceUtils.applyRegularFont(parent.getContext(), tvName, tvConfig);
            return holder;
        } else {

            // The footer ignores viewId and gets no view binding; its submit tap passes a null
            // bean and the total row count as the position, e.g. 4 for three beans.
            View inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_srt_list_button, parent, false);
            TextView tvSubmit = inflateView.findViewById(R.id.tvSubmit);

            tvSubmit.setOnClickListener(v -> {
                handleItemClick(null, getItemCount(), false);
            });
            TypefaceUtils.applyRegularFont(parent.getContext(), tvSubmit);
            // Styled once at creation and again on each bind, so the footer follows a change
            // between an empty and a non-empty list.
            refresh(inflateView);

            return new GenericBaseHolder<>(inflateView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GenericBaseHolder<ConfigSRTBean,ItemSrtListBinding> holder, int position) {
        Logger.log( "Tag", "SRTConfigListAdapter position:" + position + "  get:" + holder);
        // With no list even the footer is left unbound and keeps whatever styling it already has.
        if (mDataList == null) {
            return;
        }
        if (position < mDataList.size()) {
            holder.setBean(mDataList.get(position));
            holder.setCurrentPosition(position);
            convert(holder, mDataList.get(position), position);
        } else {
            refresh(holder.itemView);
        }
    }

    private void handleItemClick(ConfigSRTBean configSRTBean, int adapterPosition, boolean isItemType) {
        Logger.log( "Tag", "SRTConfigListAdapter setClickListener " + clickListener);
        clickListener.itemClick(configSRTBean, adapterPosition, isItemType);
    }

    public void notifySelectedIndex(ConfigSRTBean configSRTBean, int adapterPosition) {

        // A null bean, or a position at or beyond the row count, leaves every flag and the view
        // untouched.
        if (configSRTBean == null) {
            return;
        }
        if (adapterPosition >= getItemCount()) {
            return;
        }
        if (mDataList != null && mDataList.size() > 0) {
            for (ConfigSRTBean srtBean : mDataList) {

                // Beans whose entity id is 0 are matched by id, the others by entity id. The
                // matching bean has its flag toggled, so choosing an already chosen config
                // unchooses it, and every other bean is cleared.
                if (configSRTBean.getEntityId() == 0) {
                    if (configSRTBean.getId() == srtBean.getId()) {
                        srtBean.setCaller_chosen_flag(!srtBean.getCaller_chosen_flag());
                    } else {
                        srtBean.setCaller_chosen_flag(false);
                    }
                } else {
                    if (configSRTBean.getEntityId() == srtBean.getEntityId()) {
                        srtBean.setCaller_chosen_flag(!srtBean.getCaller_chosen_flag());
                    } else {
                        srtBean.setCaller_chosen_flag(false);
                    }
                }
            }

            // Every row is rebound, since any number of arrows may have changed.
            notifyDataSetChanged();
        }
    }

    public void refresh(View inflateView) {
        if (mDataList == null) {
            return;
        }

        // An empty list gets 7dp vertical padding, the completion background and a bare submit
        // text; a non-empty one gets 13dp, the end background and the check-off button background.
        if (mDataList.size() == 0) {
            inflateView.getRootView().setPadding(0, DensityUtils.dpToPx(inflateView.getContext(), 7.0F), 0, DensityUtils.dpToPx(inflateView.getContext(), 7.0F));
            inflateView.getRootView().setBackgroundResource(R.drawable.normal_setting_complete);
            inflateView.findViewById(R.id.tvSubmit).setBackground(null);

        } else {
            inflateView.getRootView().setPadding(0, DensityUtils.dpToPx(inflateView.getContext(), 13.0F), 0, DensityUtils.dpToPx(inflateView.getContext(), 13.0F));
            inflateView.getRootView().setBackgroundResource(R.drawable.normal_setting_end);
            inflateView.findViewById(R.id.tvSubmit).setBackgroundResource(R.drawable.src_setting_mode_check_off);
        }
    }

    public void setClickListener(ItemClickListener<ConfigSRTBean> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateDate(List<ConfigSRTBean> list) {
        // createDiffCallBack returns null in this class, so the first branch replaces the list and
        // redraws every row; the diff branch runs only when a callback is supplied.
        DiffUtil.Callback callback = createDiffCallBack(list, this.mDataList);
        if (callback == null) {
            this.mDataList = list;
            notifyDataSetChanged();
        } else {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
            this.mDataList = list;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * isItemC is true for a tap on the row itself and false for a tap on the tvConfig or submit
     * view.
     */
    public interface ItemClickListener<T> {
        void itemClick(T model, int adapterPosition, boolean isItemC);
    }
}
