/*
 * Shows a dialog with a vertical list of view-angle choices whose entries depend on the current AI
 * tracking target. While the dialog is started, a 200 ms repeating task posts syncCurrentViewState
 * to the main thread; it picks one of three prebuilt lists, marks the entry matching the selected
 * preset's view type and pushes the list to the adapter. The caller must call setParams, and
 * optionally setVertical, before the dialog starts: onStart uses the stored size and centre to
 * place the window, and each row click is forwarded to the ItemClickSelect together with the
 * stored viewHolderPosition. The DiffUtil callback matches rows by their value field, so that
 * unchanged rows are not rebound on each refresh.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.PresetPositionViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowCatogoryMainBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import app.util2.TypefaceUtils;

public class NineViewControlDialogFragment extends DialogFragment {
    private static final String TAG = "DefaultSelectDialogFrag";
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    /**
     * Chooses whether onStart anchors the window to the top or the bottom edge.
     */
    boolean mIsVertical = false;

    /**
     * Handed to every row holder and returned unchanged in each itemClick callback, so the caller
     * knows which of its own items opened this dialog.
     */
    private int viewHolderPosition;
    private ItemClickSelect itemClickSelect;
    private MyDiffOperate mMyDiffOperate;
    private BaseAdapter<CategorySubModel> adapter;
    /**
     * Only the first list given to the adapter; the first syncCurrentViewState replaces it with
     * currentViewData.
     */
    private List<CategorySubModel> categorySubModelList;
    /**
     * Reused on every sync. It is cleared and refilled with the same CategorySubModel objects held
     * in the three prebuilt lists, so select flags set here also change those lists.
     */
    private List<CategorySubModel> currentViewData;
    private PowCatogoryMainBinding powCatogoryMainBinding;
    /**
     * Handle of the repeating sync task; null means none is running.
     */
    private ScheduledFuture<?> nineViewTargetState;

    private PresetPositionViewModel mPresetPositionViewModel;
    private List<CategorySubModel> animalViewData;// 动物，网状视角
    private List<CategorySubModel> aiViewData; //人，全景中景大中ms
    private List<CategorySubModel> groupViewData; //无target状态


    /**
     * Builds the adapter only once per fragment instance, so a recreated view gets the existing
     * adapter instead of a new one.
     */
    private void initView() {
        if (adapter == null) {
            adapter = new BaseAdapter<CategorySubModel>(categorySubModelList, R.layout.pow_select_recy_item) {


                @Override
                public void convert(BaseHolder<CategorySubModel> holder, CategorySubModel categorySubModel,
                                    int currentPosition) {
                    // Safe because createViewHolder below makes only ItemViewHolder instances.
                    final ItemViewHolder<CategorySubModel> itemHolder = (ItemViewHolder<CategorySubModel>) holder;
                    holder.setBean(categorySubModel);
                    holder.setCurrentPosition(currentPosition);
                    // The spacer under each row is hidden on the last row only; with 3 rows, rows
                    // 0 and 1 show it and row 2 does not.
                    if (currentPosition != getItemCount() - 1) {
                        itemHolder.spaceView.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.spaceView.setVisibility(View.GONE);
                    }
                    itemHolder.itemNameTv.setText(categorySubModel.getItemNameRes());
                    // Each entry has its own background drawable (first, middle or end) so the
                    // rounded ends of the list match its position.
                    holder.itemView.setBackgroundResource(categorySubModel.getNormalColorRes());
                    if (categorySubModel.isSelect()){
                        itemHolder.selectIv.setVisibility(View.VISIBLE);
                    }else {
                        itemHolder.selectIv.setVisibility(View.GONE);
                    }
                }


                @Override
                public DiffUtil.Callback createDiffCallBack(List<CategorySubModel> oldDateList,
                                                            List<CategorySubModel> newDateList) {
                    // One callback object is reused and only gets new list references on later
                    // diffs.
                    if (mMyDiffOperate == null){
                        mMyDiffOperate = new MyDiffOperate(oldDateList, newDateList);
                    }else {
                        mMyDiffOperate.updateData(oldDateList, newDateList);
                    }
                    return mMyDiffOperate;
                }

                @Override
                public BaseHolder<CategorySubModel> createViewHolder(ViewGroup viewGroup, int viewType
                        , int layoutResId) {
                    final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup,
                            false);
                    final ItemViewHolder<CategorySubModel> holder = new ItemViewHolder<>(inflate);
                    // Every holder gets the same position and listener, taken from setParams, so
                    // setParams must run before the adapter creates rows.
                    holder.setViewHolderPosition(viewHolderPosition);
                    holder.setItemClickSelect(itemClickSelect);
                    return holder;
                }

            };
            powCatogoryMainBinding.recycleView.setAdapter(adapter);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int style = R.style.default_dialog_fragment;
        setStyle(DialogFragment.STYLE_NO_TITLE, style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            // The window type is set before the view is built; getWindow is not null-checked here.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        powCatogoryMainBinding = PowCatogoryMainBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.pow_catogory_main,
                container, false));
        setCancelable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        powCatogoryMainBinding.recycleView.setLayoutManager(layoutManager);
        // Change and remove animations are set to zero so that the 200 ms refreshes do not make
        // rows flicker.
        RecyclerView.ItemAnimator itemAnimator = powCatogoryMainBinding.recycleView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
            itemAnimator.setRemoveDuration(0);
        }


        // Order matters. syncCurrentViewState reads the lists built by initData, calls the adapter
        // created by initView, and refills currentViewData, so all three must exist first.
        initData();
        initView();
        currentViewData = new ArrayList<>();

        // 同步当前状态
        syncCurrentViewState();
        return powCatogoryMainBinding.getRoot();
    }

    private void initData() {
        // Scoped to the Activity, so the preset selection is shared with other screens of the same
        // Activity.
        mPresetPositionViewModel = new ViewModelProvider(requireActivity()).get(PresetPositionViewModel.class);

        if (groupViewData == null) {
            groupViewData = new ArrayList<>();
            // The second argument is the value compared with the preset's view type; for example,
            // panoramic uses 2 in all three lists.
            groupViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_control_panoramic,
                    2, false, R.drawable.pow_select_rcy_item_first));
            groupViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_position_group_view,
                    11, false, R.drawable.pow_select_rcy_item_end));
        }

        if (animalViewData == null) {
            animalViewData = new ArrayList<>();
            animalViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_control_panoramic,
                    2, false, R.drawable.pow_select_rcy_item_first));
            animalViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view,
                    5, false, R.drawable.pow_select_rcy_item_middle));
            animalViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.auto, 9,
                    false, R.drawable.pow_select_rcy_item_end));
        }
        if (aiViewData == null) {
            aiViewData = new ArrayList<>();
            aiViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_control_panoramic,
                    2, false, R.drawable.pow_select_rcy_item_first));
            aiViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.auto, 9,
                    false, R.drawable.pow_select_rcy_item_middle));
            aiViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view,
                    7, false, R.drawable.pow_select_rcy_item_middle));
            aiViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_position_target_ms_scale_view
                    , 6, false, R.drawable.pow_select_rcy_item_middle));
            aiViewData.add(CategorySubModel.create(com.pelbero.obsbot.res.R.string.preset_position_target_large_scale_view
                    , 5, false, R.drawable.pow_select_rcy_item_end));
        }
    }

    /**
     * Starts immediately and repeats every 200 ms. The null check prevents a second task when
     * onStart runs again before onStop.
     */
    private void startCycleSyncTask() {
        if (nineViewTargetState == null) {
            // The scheduled body only posts syncCurrentViewState, so the list and adapter are
            // changed on the main thread.
            nineViewTargetState = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                MainThreadHandler.getInstance().post(this::syncCurrentViewState);
            }, 0, 200, TimeUnit.MILLISECONDS);
        }
    }

    private void stopCycleSyncTask() {
        if (nineViewTargetState != null) {
            // Cancelled in onStop and reset to null so the next onStart can schedule it again.
            nineViewTargetState.cancel(true);
            nineViewTargetState = null;
        }
    }

    //根据当前目标状态刷新视角列表
    private void syncCurrentViewState() {
        AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();
        // A target count of one or more selects a person or animal list, and zero selects the
        // panoramic or group list.
        boolean hasTarget = aiTrackTargetInfo.getNumber() > 0;
        boolean isSelectPeople = aiTrackTargetInfo.getTargetInfo().isSelectPeople();
        aiTrackTargetInfo.getTargetInfo().isAnimal();
        // Cleared first so that entries from the previous mode do not stay when the mode changes.
        currentViewData.clear();
        if (hasTarget) {//ai 模式
            if (isSelectPeople) {//人
                currentViewData.addAll(aiViewData);
            } else {//动物
                // The name of the animal list's second entry is set again on each sync before the
                // list is shown.
                animalViewData.get(1).setItemNameRes(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view);
                currentViewData.addAll(animalViewData);
            }
        } else {//全景 模式  /网状
            currentViewData.addAll(groupViewData);
        }

        // When no preset is selected, the select flags from the last sync stay as they were,
        // because the entries are the same shared objects.
        if (mPresetPositionViewModel != null) {
            PresetViewBean presetViewBean = mPresetPositionViewModel.getCurrentSelectPresetViewBean();
            if (presetViewBean != null) {
                for (CategorySubModel categorySubModel : currentViewData) {
                    // Exactly the entries whose value equals the preset's view type are selected.
                    // With view type 9 in people mode, only the "auto" row gets the check mark.
                    if (presetViewBean.getViewType() == categorySubModel.getValue()) {
                        categorySubModel.setSelect(true);
                    } else {
                        categorySubModel.setSelect(false);
                    }
                }
            }
        }
        // Hands the reused list to the adapter, which compares rows through the DiffUtil callback
        // above.
        adapter.updateDate(currentViewData);

    }

    /**
     * The ItemClickSelect is told about the dismissal only when the fragment is destroyed, not
     * when it is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.itemClickSelect != null) {
            this.itemClickSelect.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here rather than earlier, since the dialog window exists
        // by now.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = height;
            // The vertical variant counts y from the top edge, and the other counts it from the
            // bottom edge.
            if (mIsVertical) {
                lp.gravity = Gravity.START | Gravity.TOP;

            } else {
                lp.gravity = Gravity.START | Gravity.BOTTOM;
            }
            // Centres the window horizontally on centerX; with width 300 and centerX 500, x
            // becomes 350.
            lp.x = centerX - width / 2;
            // When VerticalManager reports true, the left edge is placed at centerX itself instead
            // of half a width to its left.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                lp.x = centerX;
            }
            lp.y = centerY;
            dialogWindow.setAttributes(lp);
        }
        // Polling runs only between onStart and onStop, so a hidden dialog does no sync work.
        startCycleSyncTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCycleSyncTask();
    }

    /**
     * Must be called before the dialog is shown, since onStart and createViewHolder read these
     * values.
     */
    public void setParams(int width, int height, int centerX, int centerY, int viewHolderPosition,
                          ItemClickSelect itemClickSelect, List<CategorySubModel> categorySubModelList) {
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
        this.viewHolderPosition = viewHolderPosition;
        this.itemClickSelect = itemClickSelect;
        this.categorySubModelList = categorySubModelList;
    }

    public void setVertical(boolean verticalBottom) {
        mIsVertical = verticalBottom;
    }

    /**
     * The holder keeps its own copy of the listener and the position, so it needs no reference
     * back to the fragment.
     */
    public static class ItemViewHolder<T extends CategorySubModel> extends BaseHolder<T> {
        private TextView itemNameTv;
        private View spaceView;
        private ImageView selectIv;

        private ItemClickSelect itemClickSelect;
        private int viewHolderPosition;

        public void setItemClickSelect(ItemClickSelect itemClickSelect) {
            this.itemClickSelect = itemClickSelect;
        }

        public void setViewHolderPosition(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(@NonNull View itemView) {
            itemNameTv = itemView.findViewById(R.id.item_name_tv);
            spaceView = itemView.findViewById(R.id.space_view);
            selectIv = itemView.findViewById(R.id.select_iv);
            TypefaceUtils.applyMediumFont(itemView.getContext(), itemNameTv);
            // Reads the bean that the adapter's convert set most recently, so a reused holder
            // reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickSelect != null) {
                        itemClickSelect.itemClick((CategorySubModel) bean, viewHolderPosition);
                    }
                }
            });

        }
    }

    /**
     * Rows count as the same, and as unchanged, when their value fields are equal. Name and
     * select-flag changes on an entry with the same value are therefore not reported as content
     * changes.
     */
    public static class MyDiffOperate extends DiffUtil.Callback {
        private List<CategorySubModel> mDataList;
        private List<CategorySubModel> newDataList;


        public MyDiffOperate(List<CategorySubModel> newDataList, List<CategorySubModel> mDataList) {
            this.newDataList = newDataList;
            this.mDataList = mDataList;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mDataList.get(oldItemPosition).getValue() == newDataList.get(newItemPosition).getValue();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mDataList.get(oldItemPosition).getValue() == newDataList.get(newItemPosition).getValue();
        }

        @Override
        public int getNewListSize() {
            return newDataList.size();
        }

        @Override
        public int getOldListSize() {
            return mDataList.size();
        }


        /**
         * Replaces both list references so that the single callback instance can serve the next
         * diff.
         */
        public void updateData(List<CategorySubModel> newDataList, List<CategorySubModel> mDataList) {
            this.newDataList = newDataList;
            this.mDataList = mDataList;

        }
    }


    /**
     * itemClick delivers the tapped entry together with the position given in setParams, and
     * onDismiss is called from onDestroy.
     */
    public interface ItemClickSelect {
        void itemClick(CategorySubModel bean, int viewHolderPosition);

        void onDismiss();
    }


}
