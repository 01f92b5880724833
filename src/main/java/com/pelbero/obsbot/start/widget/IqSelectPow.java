/*
 * Builds and shows a popup with a vertical list of IqCategoryModel items and forwards item taps to
 * an ItemClickSelect. initPow creates the popup, its RecyclerView and its adapter on its first
 * call only; later calls change nothing, so the list, layout values and callback from that first
 * call stay in use. Every show, listener and dismiss call does nothing until initPow has run.
 * Touches outside the popup that fall inside ignoreRectF are consumed so they don't dismiss it,
 * and onDismiss posts the dismiss to the main thread when called from another thread.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.start.entity.IqCategoryModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowIqDefaultSelectCategoryBinding;

import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class IqSelectPow {
    private PopupWindow popupWindow;
    private PowIqDefaultSelectCategoryBinding powIqDefaultSelectCategoryBinding;
    private BaseAdapter<IqCategoryModel> adapter;
    /**
     * Screen area, in raw coordinates, whose outside touches must not close the popup.
     */
    private RectF ignoreRectF;

    /**
     * width and height size the popup; viewHolderPosition and handleType are passed back unchanged
     * with each item tap.
     */
    public void initPow(
            @DrawableRes int recycleBackgroundRes,
            Context context, int width, int height, List<IqCategoryModel> list,
            int viewHolderPosition, int handleType, ItemClickSelect itemClickSelect) {
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.pow_iq_default_select_category, null, false);
            powIqDefaultSelectCategoryBinding = PowIqDefaultSelectCategoryBinding.bind(inflate);
            popupWindow = new PopupWindow(inflate, width, height);
            popupWindow.setOutsideTouchable(true);
            // A transparent ColorDrawable gives the popup a background alongside
            // setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes an outside touch inside ignoreRectF, so the popup
                    // doesn't close; any other touch goes to the popup's own handling.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                            && null != ignoreRectF
                            && ignoreRectF.contains(event.getRawX(), event.getRawY())) {
                        return true;
                    }
                    return false;
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            powIqDefaultSelectCategoryBinding.recycleView.setLayoutManager(linearLayoutManager);
            powIqDefaultSelectCategoryBinding.recycleView.setBackgroundResource(recycleBackgroundRes);
            if (null == adapter) {
                adapter = new BaseAdapter<IqCategoryModel>(list, R.layout.pow_iq_default_select_category_rcy_item) {
                    @Override
                    public void convert(BaseHolder<IqCategoryModel> holder, IqCategoryModel item, int position) {
                        // The cast holds because createViewHolder below builds only ItemViewHolder
                        // instances.
                        ItemViewHolder<IqCategoryModel> iqCategoryModelItemViewHolder = (ItemViewHolder<IqCategoryModel>) holder;
                        // The bound item is kept on the holder so its click listener can pass it
                        // on.
                        holder.setBean(item);
                        holder.setCurrentPosition(position);
                        iqCategoryModelItemViewHolder.itemNameTv.setText(item.getItemNameRes());
                        // A selected row shows the check icon and the item's select background;
                        // otherwise both are cleared, since recycled rows keep what an earlier
                        // item set.
                        if (item.isSelect()) {
                            iqCategoryModelItemViewHolder.selectIv.setVisibility(View.VISIBLE);
                            holder.itemView.setBackgroundResource(item.getSelectRes());
                        } else {
                            iqCategoryModelItemViewHolder.selectIv.setVisibility(View.GONE);
                            holder.itemView.setBackground(null);
                        }
                    }

                    @Override
                    public DiffUtil.Callback createDiffCallBack(List<IqCategoryModel> oldDatas, List<IqCategoryModel> newDatas) {
                        return null;
                    }

                    @Override
                    public BaseHolder<IqCategoryModel> createViewHolder(ViewGroup parent, int position, int layoutId) {
                        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                        ItemViewHolder<IqCategoryModel> iqCategoryItemViewHolder = new ItemViewHolder<IqCategoryModel>(convertView);
                        iqCategoryItemViewHolder.setViewHolderPosition(viewHolderPosition);
                        iqCategoryItemViewHolder.setHandleType(handleType);
                        iqCategoryItemViewHolder.setItemClickSelect(itemClickSelect);
                        return iqCategoryItemViewHolder;
                    }
                };
                powIqDefaultSelectCategoryBinding.recycleView.setAdapter(adapter);
            }
        }
    }

    /**
     * Row holder that reports taps with the caller's position and handle type instead of the row
     * index.
     */
    public static class ItemViewHolder<T extends IqCategoryModel> extends BaseHolder<T> {

        private int viewHolderPosition;
        private int handleType;
        private TextView itemNameTv;
        private ImageView selectIv;

        public ItemViewHolder(@NonNull View itemView, int viewType) {
            super(itemView, viewType);
            init(itemView);
        }

        private ItemClickSelect itemClickSelect;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Both constructors run this, so each holder finds its views and sets its click listener
         * once.
         */
        private void init(@NonNull View itemView) {
            itemNameTv = (TextView) itemView.findViewById(R.id.content_tv);
            selectIv = itemView.findViewById(R.id.select_iv);
            TypefaceUtils.applyMediumFont(itemView.getContext(), itemNameTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickSelect) {
                        // bean is the item set in convert, so a tap reports the model currently
                        // bound to that row.
                        itemClickSelect.itemClick((T) bean, viewHolderPosition, handleType);
                    }
                }
            });
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }

        public void setViewHolderPosition(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }

        public void setItemClickSelect(ItemClickSelect itemClickSelect) {
            this.itemClickSelect = itemClickSelect;
        }
    }

    public void showPopupWindow(final View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void showPopupWindow(final View parent, int gravity, int x, int y) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Dismiss is run on the main thread directly or posted there, so this can be called from any
     * thread.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Has no effect if called before initPow, because the popup doesn't exist yet.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    public void setIgnoreRectF(RectF ignoreRectF) {
        this.ignoreRectF = ignoreRectF;
    }

    /**
     * False before initPow as well as when the popup is closed.
     */
    public boolean isShown() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void showPopupWindowAsDropDown(final View parent, int xoff, int yoff, int gravity) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAsDropDown(parent, xoff, yoff, gravity);
        }
    }

    /**
     * Receives the tapped item with the values given to initPow.
     */
    public interface ItemClickSelect {
        void itemClick(IqCategoryModel iqCategoryModel, int viewHolderPosition, int handleType);
    }
}
