/*
 * Builds and controls a popup holding a vertical list of AI category choices, each row showing a
 * name, an optional icon and a check mark for the selected item. The caller first calls initPow to
 * inflate the layout and wire the RecyclerView adapter, then shows it with one of the show
 * methods; before initPow has run, they do nothing. Row taps go through ItemViewHolder to the
 * ItemClickSelect callback. Each tap carries the tapped model plus the position and handle type
 * fixed when initPow ran. updateList swaps the list contents, and onDismiss closes the window from
 * any thread.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.pelbero.obsbot.start.entity.AiCategoryModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowAiAfDefaultSelectCategoryBinding;

import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

/**
 * The popup, its view binding and its adapter are created together in initPow and then kept for
 * the life of this object.
 */
public class AiFocusSelectPow {
    private PopupWindow popupWindow;
    private PowAiAfDefaultSelectCategoryBinding powAiAfDefaultSelectCategoryBinding;
    private BaseAdapter<AiCategoryModel> adapter;

    /**
     * Centers the popup over the parent's window; before initPow the call is ignored.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Same as above, with the caller choosing the gravity and the x and y offsets.
     */
    public void showPopupWindow(View parent, int gravity, int x, int y) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }


    /**
     * Only the first call builds anything. Once the popup exists, a later call returns at once, so
     * any new list, size, background or callback passed then is ignored and items must change
     * through updateList. resId sets the list background, while width and height size the popup
     * itself.
     */
    public void initPow(@DrawableRes int resId, Context context, int width, int height, List<AiCategoryModel> list, int viewHolderPosition, int handleType, ItemClickSelect itemClickSelect) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pow_ai_af_default_select_category, null, false);
            powAiAfDefaultSelectCategoryBinding = PowAiAfDefaultSelectCategoryBinding.bind(popView);
            popupWindow = new PopupWindow(popView, width, height);
            // Touches outside the popup close it; an empty ColorDrawable background is set
            // alongside, which PopupWindow uses when handling outside touches.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            powAiAfDefaultSelectCategoryBinding.recycleView.setLayoutManager(linearLayoutManager);
            powAiAfDefaultSelectCategoryBinding.recycleView.setBackgroundResource(resId);
            if (adapter == null) {
                adapter = new BaseAdapter<AiCategoryModel>(list, R.layout.pow_ai_af_default_select_category_rcy_item) {

                    @Override
                    public void convert(BaseHolder<AiCategoryModel> holder, AiCategoryModel value, int currentPosition) {
                        ItemViewHolder<AiCategoryModel> itemViewHolder = (ItemViewHolder<AiCategoryModel>) holder;
                        holder.setBean(value);
                        holder.setCurrentPosition(currentPosition);
                        itemViewHolder.itemNameTv.setText(value.getItemNameRes());
                        // A selected row shows the check and the model's highlight background. An
                        // unselected row hides the check with INVISIBLE, which keeps its space so
                        // the text doesn't shift, and clears the background so a recycled row
                        // drops an old highlight.
                        if (value.isSelect()) {
                            itemViewHolder.selectIv.setVisibility(View.VISIBLE);
                            holder.itemView.setBackgroundResource(value.getSelectRes());
                        } else {
                            itemViewHolder.selectIv.setVisibility(View.INVISIBLE);
                            holder.itemView.setBackground(null);
                        }
                        // An icon id of 0 means no icon, and the image view is cleared.
                        if (value.getIconRes() != 0) {
                            itemViewHolder.iconIv.setImageResource(value.getIconRes());
                        } else {
                            itemViewHolder.iconIv.setImageDrawable(null);
                        }
                    }

                    @Override
                    public BaseHolder<AiCategoryModel> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
                        itemViewHolder.setViewHolderPosition(viewHolderPosition);
                        itemViewHolder.setHandleType(handleType);
                        itemViewHolder.setItemClickSelect(itemClickSelect);
                        return itemViewHolder;
                    }

                    @Override
                    public DiffUtil.Callback createDiffCallBack(List<AiCategoryModel> oldList, List<AiCategoryModel> newList) {
                        return null;
                    }
                };
                powAiAfDefaultSelectCategoryBinding.recycleView.setAdapter(adapter);
                powAiAfDefaultSelectCategoryBinding.recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

        }
    }


    /**
     * Row holder that looks up the name, check and icon views once and forwards taps together with
     * the bound model.
     */
    public static class ItemViewHolder<T extends AiCategoryModel> extends BaseHolder<T> {
        private TextView itemNameTv;
        private ImageView selectIv;
        private ImageView iconIv;
        private int viewHolderPosition;
        private ItemClickSelect itemClickSelect;
        /**
         * handleType and viewHolderPosition are handed back unchanged with each click.
         */
        private int handleType;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        public ItemViewHolder(@NonNull View view, int currentPosition) {
            super(view, currentPosition);
            init(view);
        }

        private void init(@NonNull View itemView) {
            itemNameTv = itemView.findViewById(R.id.content_tv);
            selectIv = itemView.findViewById(R.id.select_iv);
            iconIv = itemView.findViewById(R.id.icon_iv);
            // Applies the medium typeface to the name text.
            TypefaceUtils.applyMediumFont(itemView.getContext(), itemNameTv);
            // The listener reads bean at tap time, so it reports whichever model convert last
            // bound; if no callback has been set, the tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickSelect != null) {
                        itemClickSelect.itemClick((T) bean, viewHolderPosition, handleType);
                    }
                }
            });
        }

        public void setViewHolderPosition(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }

        public void setItemClickSelect(ItemClickSelect itemClickSelect) {
            this.itemClickSelect = itemClickSelect;
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }
    }

    /**
     * Returns false both before initPow and while the popup is hidden.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissal runs on the main thread. A call from another thread posts it there, and the null
     * check runs again inside the posted task.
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
     * Has no effect if called before initPow, because the popup doesn't exist yet.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * Shows the popup below the anchor, moved by the offsets, with gravity setting its alignment
     * to the anchor.
     */
    public void showPopupWindowAsDropDown(View anchor, int xOff, int yoff, int gravity) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAsDropDown(anchor, xOff, yoff, gravity);
        }
    }


    /**
     * Reads the adapter back from the RecyclerView and passes it the new models; initPow must have
     * run first, since this uses the binding.
     */
    public void updateList(List<AiCategoryModel> models) {
        BaseAdapter adapter = (BaseAdapter) powAiAfDefaultSelectCategoryBinding.recycleView.getAdapter();
        if (adapter != null) {
            adapter.updateDate(models);
        }
    }

    /**
     * Receives the tapped model, then the viewHolderPosition and handleType that were passed to
     * initPow.
     */
    public interface ItemClickSelect {
        void itemClick(AiCategoryModel model, int position, int type);
    }


}
