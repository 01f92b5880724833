/*
 * Builds and shows a PopupWindow whose vertical RecyclerView lists CategorySubModel entries,
 * coloring each one by its selected state. initPow builds the window, the adapter and the touch
 * handling on its first call only; the show, drop-down and setDismissListener methods do nothing
 * until it has run. Row taps reach clickListener with the item and its position, while
 * ItemViewHolder carries a fixed position and handle type for ItemClickSelect. An optional screen
 * rectangle passed to the constructor marks an area whose touches the popup consumes. onDismiss
 * closes the window from any thread by moving the call onto the main thread.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.presenter.ItemClickListener;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowCatogoryMainBinding;

import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class SRTSelectPow {

    private PopupWindow         popupWindow;
    private PowCatogoryMainBinding      powCatogoryMainBinding;
    private BaseAdapter<CategorySubModel> adapter;
    /**
     * Public and read at tap time, so it can be set before or after initPow.
     */
    public  ItemClickListener<CategorySubModel> clickListener;
    /**
     * Compared against raw touch coordinates, so it is in screen pixels; null turns the check off.
     */
    private RectF ignoreRectF;


    public SRTSelectPow() {
    }

    public SRTSelectPow(RectF ignoreRectF) {
        this.ignoreRectF = ignoreRectF;
    }

    /**
     * Holds a row's views plus the caller's position and handle type, which are the same for every
     * row of one popup rather than being the row index.
     */
    public static class ItemViewHolder<T extends CategorySubModel> extends BaseHolder<T> {
        private TextView itemNameTv;
        private View     spaceView;
        private int            viewHolderPosition;
        private int            handleType;
        private ItemClickSelect itemClickSelect;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        public ItemViewHolder(@NonNull View itemView, int repeatTime) {
            super(itemView, repeatTime);
            init(itemView);
        }

        /**
         * Views are looked up by id and the medium font is applied once per holder, not on each
         * bind.
         */
        private void init(@NonNull View itemView) {
            itemNameTv = itemView.findViewById(R.id.item_name_tv);
            spaceView = itemView.findViewById(R.id.space_view);
            TypefaceUtils.applyMediumFont(itemView.getContext(), itemNameTv);

            // Reports the bound bean with the fixed position and handle type; the tap is ignored
            // while no ItemClickSelect is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickSelect != null) {
                        itemClickSelect.itemClick(bean, viewHolderPosition, handleType);
                    }
                }
            });
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }

        public void setItemClickSelect(ItemClickSelect itemClickSelect) {
            this.itemClickSelect = itemClickSelect;
        }

        public void setViewHolderPosition(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }
    }


    /**
     * Centers the popup in parentView's window and does nothing before initPow.
     */
    public void showPopupWindow(View parentView) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }
    public void showPopupWindow(View parentView,int gravity,int x,int y) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parentView, gravity, x, y);
        }
    }

    /**
     * Only the first call builds anything; later calls keep the first size, background, data list,
     * position, handle type and ItemClickSelect, since all of them are captured here.
     */
    public void initPow(@DrawableRes int drawable, Context mContext, int width, int height, List<CategorySubModel> dataList, int viewHolderPosition, int handleType, ItemClickSelect itemClickSelect) {
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layoutView = inflater.inflate(R.layout.pow_catogory_main, null, false);
            powCatogoryMainBinding = PowCatogoryMainBinding.bind(layoutView);
            popupWindow = new PopupWindow(layoutView, width, height);
            popupWindow.setOutsideTouchable(true);
            // Together with setOutsideTouchable, an empty ColorDrawable background lets taps
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Swallow touches inside the ignored area
                    if (ignoreRectF != null) {
                        // Returning true consumes the event before the popup handles it, so a
                        // touch inside the rectangle neither dismisses the popup nor reaches it;
                        // other touches proceed normally.
                        return ignoreRectF.contains(event.getRawX(), event.getRawY());
                    }
                    return false;
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            powCatogoryMainBinding.recycleView.setLayoutManager(manager);
            powCatogoryMainBinding.recycleView.setBackgroundResource(drawable);
            if (adapter == null) {
                adapter = new BaseAdapter<CategorySubModel>(dataList, R.layout.pow_category_rcy_item) {
                    @Override
                    public DiffUtil.Callback createDiffCallBack(List<CategorySubModel> oldData, List<CategorySubModel> newData) {
                        return null;
                    }

                    @Override
                    public BaseHolder<CategorySubModel> createViewHolder(ViewGroup parent, int viewType, int viewId) {
                        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
                        // Each holder receives the values captured by this initPow call rather
                        // than its adapter position.
                        ItemViewHolder holder = new ItemViewHolder(inflate);
                        holder.setViewHolderPosition(viewHolderPosition);
                        holder.setHandleType(handleType);
                        holder.setItemClickSelect(itemClickSelect);
                        return holder;
                    }

                    @Override
                    public void convert(BaseHolder<CategorySubModel> holder, CategorySubModel item, int position) {
                        ItemViewHolder viewHolder = (ItemViewHolder) holder;
                        holder.setBean(item);
                        holder.setCurrentPosition(position);
                        // Every row but the last shows the spacer: with three items, rows 0 and 1
                        // show it and row 2 hides it.
                        if (position != getItemCount() - 1) {
                            viewHolder.spaceView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.spaceView.setVisibility(View.GONE);
                        }
                        viewHolder.itemNameTv.setText(item.getItemNameRes());
                        // The color resources come from the item itself and are picked by its
                        // selected flag.
                        if (item.isSelect()) {
                            viewHolder.itemNameTv.setTextColor(ContextCompat.getColor(viewHolder.itemNameTv.getContext(), item.getSelectColorRes()));
                        } else {

                            viewHolder.itemNameTv.setTextColor(ContextCompat.getColor(viewHolder.itemNameTv.getContext(), item.getNormalColorRes()));

                        }
                        // This replaces the click listener set in ItemViewHolder.init, so once
                        // bound, a row reports to clickListener with the item and its list
                        // position; nothing happens while clickListener is null.
                        viewHolder.itemView.setOnClickListener(v -> {
                            if (clickListener != null) {
                                clickListener.handleItemClick(item, position);
                            }
                        });
                    }
                };
                powCatogoryMainBinding.recycleView.setAdapter(adapter);

            }
        }


    }

    /**
     * Returns false until initPow has run.
     */
    public boolean isShown() {
        if (popupWindow != null) {
           return popupWindow.isShowing();
        }
        return false;
    }

    public interface ItemClickSelect {
        void itemClick(CategorySubModel item, int viewHolderposition, int handleType);
    }

    /**
     * Window calls belong on the main thread, so a call from another thread is posted there, and
     * popupWindow is checked again when the posted call runs.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }


    public void setClickListener(ItemClickListener<CategorySubModel> itemClickListener) {
        this.clickListener = itemClickListener;

    }

    /**
     * Has no effect before initPow, and the listener is not kept for a later build.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);

        }
    }


    /**
     * Anchors the popup below view, shifted by x and y and aligned by gravity; nothing happens
     * before initPow.
     */
    public void showPopupWindowAsDropDown(View view, int x, int y, int gravity) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAsDropDown(view, x, y, gravity);
        }

    }
}
