/*
 * Builds, on first use, a popup listing CategorySubModel items in a vertical RecyclerView. A
 * tapped item is reported to an ItemClickSelect callback together with the viewHolderPosition and
 * handleType given to initPow. initPow must run before the show and setDismissListener methods,
 * which do nothing while the popup is null. Touches inside ignoreRectF are consumed by the touch
 * interceptor unless ignoreInterceptor is set. onDismiss closes the popup on the main thread from
 * any thread.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowCatogoryMainBinding;

import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class ItemSelectPow {
    private PopupWindow popupWindow;
    private BaseAdapter<CategorySubModel> adapter;
    /**
     * Area in raw screen coordinates whose touches the interceptor swallows; when null, the check
     * is skipped.
     */
    private final RectF ignoreRectF;
    /**
     * When true, touches inside ignoreRectF go through the popup's normal handling.
     */
    private boolean ignoreInterceptor = false;

    public ItemSelectPow(RectF ignoreRectF) {
        this.ignoreRectF = ignoreRectF;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initPow(@DrawableRes int resId,
                        Context context,
                        int width,
                        int height,
                        List<CategorySubModel> dataList,
                        int viewHolderPosition,
                        int handleType,
                        ItemClickSelect itemClickSelect) {
        // Only the first call builds anything. Later calls keep the first call's view, size, list,
        // background and callback, and ignore their own arguments.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_catogory_main, null, false);
            PowCatogoryMainBinding powCategoryMainBinding = PowCatogoryMainBinding.bind(view);
            popupWindow = new PopupWindow(view, width, height);
            popupWindow.setOutsideTouchable(true);
            // A background together with setOutsideTouchable(true) lets a touch outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Returning true consumes the event before the popup's own handling, so a touch inside
            // ignoreRectF neither reaches the list nor dismisses the popup.
            popupWindow.setTouchInterceptor((v, event) -> {
                if (this.ignoreRectF != null) {
                    boolean isInner = this.ignoreRectF.contains(event.getRawX(), event.getRawY());
                    return isInner && !ignoreInterceptor;
                }
                return false;
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            powCategoryMainBinding.recycleView.setLayoutManager(linearLayoutManager);
            powCategoryMainBinding.recycleView.setBackgroundResource(resId);
            // The adapter keeps the dataList passed on this first call.
            if (adapter == null) {
                adapter = new BaseAdapter<CategorySubModel>(dataList, R.layout.pow_category_rcy_item) {
                    @Override
                    public DiffUtil.Callback createDiffCallBack(List<CategorySubModel> oldData, List<CategorySubModel> newData) {
                        return null;
                    }

                    @Override
                    public BaseHolder<CategorySubModel> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                        // Every holder gets the same viewHolderPosition, handleType and callback,
                        // so clicks differ only in the item they report.
                        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                        ItemViewHolder itemViewHolder = new ItemViewHolder<CategorySubModel>(view);
                        itemViewHolder.setViewHolderPosition(viewHolderPosition);
                        itemViewHolder.setHandleType(handleType);
                        itemViewHolder.setItemClickSelect(itemClickSelect);
                        return itemViewHolder;
                    }

                    @Override
                    public void convert(BaseHolder<CategorySubModel> holder, CategorySubModel item, int position) {
                        ItemViewHolder<CategorySubModel> viewHolder = (ItemViewHolder<CategorySubModel>) holder;
                        viewHolder.setBean(item);
                        viewHolder.setCurrentPosition(position);
                        // The divider shows under every row except the last; with a single item,
                        // none is shown.
                        if (position != (getItemCount() - 1)) {
                            viewHolder.spaceView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.spaceView.setVisibility(View.GONE);
                        }
                        viewHolder.itemNameTv.setText(item.getItemNameRes());
                        // The text color resource is chosen by isSelect, taking the item's select
                        // color or its normal color.
                        if (item.isSelect()) {
                            viewHolder.itemNameTv.setTextColor(ContextCompat.getColor(viewHolder.itemNameTv.getContext(), item.getSelectColorRes()));
                        } else {
                            viewHolder.itemNameTv.setTextColor(ContextCompat.getColor(viewHolder.itemNameTv.getContext(), item.getNormalColorRes()));
                        }

                    }
                };
                powCategoryMainBinding.recycleView.setAdapter(adapter);
            }
        }
    }

    public boolean isIgnoreInterceptor() {
        return ignoreInterceptor;
    }

    public void setIgnoreInterceptor(boolean ignoreInterceptor) {
        this.ignoreInterceptor = ignoreInterceptor;
    }

    /**
     * Returns false until initPow has created the popup.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

    /**
     * The popup is dismissed on the main thread, so calls from other threads are posted there, and
     * the null check is repeated inside the posted task.
     */
    public void onDismiss() {
        MainThreadHandler handler = MainThreadHandler.getInstance();
        if (handler.isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            handler.post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }

    }

    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            // Centers the popup in the window that holds the given view.
            popupWindow.showAtLocation(view, android.view.Gravity.CENTER, 0, 0);
        }
    }

    public void showPopupWindow(View view, int gravity, int x, int y) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(view, gravity, x, y);
        }
    }

    /**
     * Anchors the popup below the view, shifted by x and y and aligned by gravity.
     */
    public void showPopupWindowAsDropDown(View view, int x, int y, int gravity) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAsDropDown(view, x, y, gravity);
        }
    }


    public interface ItemClickSelect {
        void itemClick(CategorySubModel item, int viewHolderPosition, int handleType);
    }

    /**
     * Holds one row's views. Its click listener reads the fields at click time, so it reports the
     * bean most recently bound in convert and picks up values from setters called after
     * construction.
     */
    public static class ItemViewHolder<T extends CategorySubModel> extends BaseHolder<T> {
        private TextView itemNameTv;
        private View spaceView;
        private int viewHolderPosition;
        private int handleType;
        private ItemClickSelect itemClickSelect;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        public ItemViewHolder(@NonNull View itemView, int type) {
            super(itemView, type);
            init(itemView);
        }

        private void init(@NonNull View itemView) {
            itemNameTv = itemView.findViewById(R.id.item_name_tv);
            spaceView = itemView.findViewById(R.id.space_view);
            TypefaceUtils.applyMediumFont(itemView.getContext(), itemNameTv);
            itemView.setOnClickListener(v -> {
                if (itemClickSelect != null) {
                    itemClickSelect.itemClick(bean, viewHolderPosition, handleType);
                }
            });
        }


        public void setItemClickSelect(ItemClickSelect itemClickSelect) {
            this.itemClickSelect = itemClickSelect;
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }

        public void setViewHolderPosition(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }
    }
}
