/*
 * Builds a PopupWindow once, holding a vertical list of CategorySubModel rows, and forwards row
 * taps to ItemClickSelect with a caller-supplied position. initPow must be called before the show,
 * dismiss-listener and drop-down methods, which do nothing while the popup is null. When the
 * context is an AppCompatActivity, this object observes its lifecycle, so the popup is dismissed
 * and the observer removed when the activity is destroyed. A touch interceptor turns one kind of
 * outside touch into a touchOutDismiss callback.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import logging.Logger;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowCatogoryMainBinding;

import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class DefaultSelectPow implements DefaultLifecycleObserver {

    private static final String TAG = "DefaultSelectPow";

    private PopupWindow popupWindow;


    /**
     * Centres the popup in the window that holds view, with no offset.
     */
    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void showPopupWindow(View view, int gravity, int x, int y) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(view, gravity, x, y);
        }
    }

    private BaseAdapter<CategorySubModel> adapter;

    /**
     * Only the first call builds the popup. Later calls with other sizes or lists change nothing
     * except registering the lifecycle observer again.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initPow(int resId, Context context, int width, int height, List<CategorySubModel> subModels, int viewHolderPosition, ItemClickSelect itemClickSelect) {
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
        View powView;
        if (popupWindow == null) {
            powView = LayoutInflater.from(context).inflate(R.layout.pow_catogory_main, null, false);
            PowCatogoryMainBinding binding = PowCatogoryMainBinding.bind(powView);
            popupWindow = new PopupWindow(powView, width, height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setTouchInterceptor((v, event) -> {
                Logger.d(TAG + "--" + event.getRawX());
                // Only outside touches on a non-focusable popup are considered. One whose raw X is
                // exactly 0 is reported through touchOutDismiss and consumed. Any other outside
                // touch returns false and is left to the popup's own outside-touch handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable() && itemClickSelect != null) {
                    if (event.getRawX() == 0) {
                        itemClickSelect.touchOutDismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recycleView.setLayoutManager(linearLayoutManager);
            // A resId of 0 or less keeps the layout's own background for the list.
            if (resId > 0) {
                binding.recycleView.setBackgroundResource(resId);
            }
            if (adapter == null) {
                adapter = new BaseAdapter<CategorySubModel>(subModels, R.layout.pow_select_recy_item) {
                    @Override
                    public BaseHolder<CategorySubModel> createViewHolder(@NonNull ViewGroup parent, int viewType, int resId) {
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
                        ItemViewHolder holder = new ItemViewHolder(itemView);
                        // Every holder gets the same caller-supplied position, not its own row
                        // index.
                        holder.setViewHolderPosition(viewHolderPosition);
                        holder.setItemClickSelect(itemClickSelect);
                        return holder;
                    }

                    @Override
                    public DiffUtil.Callback createDiffCallBack(List<CategorySubModel> oldData, List<CategorySubModel> newData) {
                        return null;
                    }

                    @Override
                    public void convert(BaseHolder<CategorySubModel> holder, CategorySubModel bean, int position) {
                        ItemViewHolder<CategorySubModel> baseHolder = (ItemViewHolder<CategorySubModel>) holder;
                        holder.setBean(bean);
                        holder.setCurrentPosition(position);
                        int itemCount = getItemCount();
                        // The spacer shows under all rows but the last. Unlike the dialog version,
                        // no check mark is drawn.
                        if (position != itemCount - 1) {
                            baseHolder.spaceView.setVisibility(View.VISIBLE);
                        } else {
                            baseHolder.spaceView.setVisibility(View.GONE);
                        }
                        baseHolder.itemNameTv.setText(bean.getItemNameRes());
                        holder.itemView.setBackgroundResource(bean.getNormalColorRes());
                    }
                };
                binding.recycleView.setAdapter(adapter);
            }
        }
    }


    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Dismissing here keeps the popup from outliving the activity's window. The observer then
        // unregisters itself so the lifecycle no longer holds this object.
        if (isShown()) {
            onDismiss();
        }
        owner.getLifecycle().removeObserver(this);
        DefaultLifecycleObserver.super.onDestroy(owner);
    }


    /**
     * PopupWindow must be dismissed on the UI thread, so a call from any other thread is posted to
     * the main handler.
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


    /**
     * Must follow initPow; a listener passed before the popup exists is dropped.
     */
    public void setDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Anchors the popup to targetViewId, shifted by the offsets, with gravity choosing which edge
     * of the anchor to align to.
     */
    public void showPopupWindowAsDropDown(View targetViewId, int xoff, int yoff, int gravity) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAsDropDown(targetViewId, xoff, yoff, gravity);
        }
    }


    public interface ItemClickSelect {
        void itemClick(CategorySubModel baseData, int position);
        void touchOutDismiss();
    }

    /**
     * Holds one row's views. The click listener reads bean, which convert sets through setBean
     * before the row can be tapped.
     */
    public static class ItemViewHolder<T extends CategorySubModel> extends BaseHolder<T> {
        private TextView itemNameTv;
        private ItemClickSelect itemClickSelect;
        private View spaceView;
        private int viewHolderPosition;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(@NonNull View itemView) {
            itemNameTv = itemView.findViewById(R.id.item_name_tv);
            spaceView = itemView.findViewById(R.id.space_view);
            TypefaceUtils.applyMediumFont(itemView.getContext(), itemNameTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickSelect != null) {
                        itemClickSelect.itemClick(bean, viewHolderPosition);
                    }
                }
            });
        }

        public void setItemClickSelect(ItemClickSelect itemClickSelect) {
            this.itemClickSelect = itemClickSelect;
        }

        public void setViewHolderPosition(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }
    }
}
