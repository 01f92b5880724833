/*
 * Shows a list of CategorySubModel choices in a dialog whose size and bottom-start position come
 * from the caller. setParams must run before the dialog is shown: onCreateView builds the adapter
 * from the stored list, and onStart sizes and places the window from the stored numbers. A tap on
 * any row reports that row's model, together with the caller-supplied viewHolderPosition, to
 * ItemClickSelect. syncSelect then marks the chosen value and redraws the list. When the fragment
 * is destroyed, ItemClickSelect.onDismiss is called.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowCatogoryMainBinding;

import java.util.List;

import app.util2.TypefaceUtils;

public class DefaultSelectDialogFragment extends DialogFragment {

    private static final String TAG = "DefaultSelectDialogFrag";

    private PowCatogoryMainBinding powCatogoryMainBinding;

    private BaseAdapter<CategorySubModel> adapter;

    private int width, height;
    private int centerX;
    private int centerY;
    private int viewHolderPosition;
    private ItemClickSelect itemClickSelect;
    private boolean ignoreTrans = false;

    public boolean isIgnoreTrans() {
        return ignoreTrans;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.default_dialog_fragment);
    }

    private List<CategorySubModel> categorySubModelList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs during view creation, before the dialog window is shown, so the panel
            // window type is in place when the window is added.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pow_catogory_main, container, false);
        powCatogoryMainBinding = PowCatogoryMainBinding.bind(rootView);
        setCancelable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        powCatogoryMainBinding.recycleView.setLayoutManager(linearLayoutManager);
        // initView needs powCatogoryMainBinding to be set first, because it attaches the adapter
        // to that binding's recycler view.
        initView();
        return powCatogoryMainBinding.getRoot();
    }

    private void initView() {
        // The adapter is built only when absent. onDestroyView clears it, so a recreated view gets
        // a fresh adapter bound to its new recycler view.
        if (adapter == null) {
            adapter = new BaseAdapter<CategorySubModel>(categorySubModelList, R.layout.pow_select_recy_item) {
                @Override
                public BaseHolder<CategorySubModel> createViewHolder(@NonNull ViewGroup parent, int viewType, int resId) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
                    ItemViewHolder holder = new ItemViewHolder(itemView);
                    // Every holder gets the same viewHolderPosition from setParams, so a click
                    // reports which outer item opened this dialog, not the index of the tapped
                    // row.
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
                    // The spacer shows under every row but the last. With three items, positions 0
                    // and 1 show it and position 2 hides it.
                    if (position != itemCount - 1) {
                        baseHolder.spaceView.setVisibility(View.VISIBLE);
                    } else {
                        baseHolder.spaceView.setVisibility(View.GONE);
                    }
                    baseHolder.itemNameTv.setText(bean.getItemNameRes());
                    holder.itemView.setBackgroundResource(bean.getNormalColorRes());
                    // The check mark follows the model's select flag, which syncSelect updates.
                    if (bean.isSelect()) {
                        baseHolder.selectIv.setVisibility(View.VISIBLE);
                    } else {
                        baseHolder.selectIv.setVisibility(View.GONE);
                    }
                }
            };
            powCatogoryMainBinding.recycleView.setAdapter(adapter);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes initView build a new one for the next view; until then
        // syncSelect does nothing.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is called whenever the fragment is destroyed, which includes after a dismiss or a
        // cancel, since the dialog is cancelable.
        if (itemClickSelect != null) {
            itemClickSelect.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height;
            // With BOTTOM|START gravity, x counts from the left edge and y is the gap above the
            // bottom edge.
            attributes.gravity = Gravity.BOTTOM | Gravity.START;
            if (ignoreTrans) {
                attributes.x = centerX;
            } else {
                // By default the dialog is centred on centerX: a width of 200 and a centerX of 500
                // give x = 400. With ignoreTrans set, centerX is used directly as the left edge.
                attributes.x = centerX - attributes.width / 2;
            }
            attributes.y = centerY;
            window.setAttributes(attributes);
        }
    }

    /**
     * Must be called before the dialog is shown. The list given here is the one the adapter
     * displays and the one syncSelect edits.
     */
    public void setParams(int width, int height, int centerX, int centerY, int viewHolderPosition, ItemClickSelect itemClickSelect, List<CategorySubModel> categorySubModelList) {
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
        this.viewHolderPosition = viewHolderPosition;
        this.itemClickSelect = itemClickSelect;
        this.categorySubModelList = categorySubModelList;
    }

    public interface ItemClickSelect {
        void itemClick(CategorySubModel baseData, int position);
        void onDismiss();
    }

    public void setIgnoreTrans(boolean ignoreTrans) {
        this.ignoreTrans = ignoreTrans;
    }


    /**
     * Every model whose getValue equals the given model's is selected and all others are cleared.
     * Nothing happens before the view exists or after it is destroyed. selectedSubMode must be
     * non-null whenever the list has items.
     */
    public void syncSelect(CategorySubModel selectedSubMode) {
        if (adapter != null && categorySubModelList != null) {
            for (CategorySubModel subModel : categorySubModelList) {
                if (subModel.getValue() == selectedSubMode.getValue()) {
                    subModel.setSelect(true);
                } else {
                    subModel.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Holds one row's views. The click listener reads bean, which convert sets through setBean
     * before the row can be tapped.
     */
    public static class ItemViewHolder<T extends CategorySubModel> extends BaseHolder<T> {
        private TextView itemNameTv;
        private ItemClickSelect itemClickSelect;
        private View spaceView;
        private ImageView selectIv;
        private int viewHolderPosition;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(@NonNull View itemView) {
            itemNameTv = itemView.findViewById(R.id.item_name_tv);
            spaceView = itemView.findViewById(R.id.space_view);
            selectIv = itemView.findViewById(R.id.select_iv);
            TypefaceUtils.applyRegularFont(itemView.getContext(), itemNameTv);
            itemView.setOnClickListener(v -> {
                if (itemClickSelect != null) {
                    itemClickSelect.itemClick(bean, viewHolderPosition);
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
