/*
 * Builds the grid adapter for preset positions and reads its data from the activity-scoped
 * PresetControlViewModel. Each item view is sized from the screen's short and long sides. Each
 * also gets its own PresetControlRender and a texture view attached to the caller's EGL context.
 * On bind, the item takes a PresetViewBean: its view type picks the label, its select flag shows
 * the highlight, and clicks go to the view's selectPresetViewBean. PresetDiff compares an old and
 * a new list for DiffUtil, and updateData swaps the lists it compares.
 */
package com.pelbero.obsbot.start.presenter;

import android.opengl.EGLContext;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.base.adapter.GenericMultiTypeAdapter;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.render.PresetControlRender;
import com.pelbero.obsbot.start.contract.IPresetPositionContract;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.ui.presetcontrol.PresetPositionControlFragment;
import com.pelbero.obsbot.start.ui.presetcontrol.PresetPositionMultiType;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.PresetControlViewModel;
import com.pelbero.obsbot.start2.databinding.RecyclePresetViewItemBinding;

import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import logging.Logger;

import presenter.BasePresenter;

import java.util.List;
import java.util.Locale;

public class PresetControlPresenter extends BasePresenter<IPresetPositionContract.View> implements IPresetPositionContract.Presenter {

    private PresetDiff mPresetDiff;


    public PresetControlPresenter() {

    }

    /**
     * Every item's texture view is attached to the one EGL context passed in here, so all previews
     * are set up against that context.
     */
    @Override
    public GenericBaseAdapter<PresetViewBean, GenericBaseHolder<PresetViewBean, ? extends ViewBinding>> createAdapter(List<PresetViewBean> currentPageList, EGLContext context) {
        return new GenericMultiTypeAdapter<PresetViewBean, GenericBaseHolder<PresetViewBean, ? extends ViewBinding>>(currentPageList, -1, new PresetPositionMultiType()) {
            @Override
            public DiffUtil.Callback createDiffCallBack(List<PresetViewBean> newList, List<PresetViewBean> dataLostList) {
                return mPresetDiff;
            }

            @Override
            public GenericBaseHolder<PresetViewBean, ? extends ViewBinding> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                int width = DeviceInfo.getScreenWidth(parent.getContext());
                int height = DeviceInfo.getScreenHeight(parent.getContext());
                int mWidth;
                int mHeight;
                // Normalises to portrait terms: mWidth is always the shorter screen side and
                // mHeight the longer, whatever the current orientation.
                if (width < height) {
                    mWidth = width;
                    mHeight = height;
                } else {
                    mWidth = height;
                    mHeight = width;
                }
                TextView nameTv = itemView.findViewById(com.pelbero.obsbot.start2.R.id.name_tv);
                TextView tipTv = itemView.findViewById(com.pelbero.obsbot.start2.R.id.tip_tv);

                TypefaceUtils.applyRegularFont(parent.getContext(), nameTv, tipTv);
                int itemW;
                int itemH;
                // Both branches use the same parentHeight but swap which item side is derived
                // first. With the direction flag set, the width is a third of the space and the
                // height follows at 16:9. Otherwise, the height is a third and the width follows
                // at 16:9.
                if(VerticalManager.INSTANCE.deviceDirection()){
                    // The short side, capped at the height of a 16:9 box spanning the long side.
                    // For 1080x1800, 1080*16=17280 exceeds 1800*9=16200, so the value becomes
                    // (int)(1800*0.5625)=1012. For 1080x2400 the test fails and 1080 is kept.
                    int parentHeight=(mWidth*16>mHeight*9?(int)(mHeight*0.5625F):mWidth);
                    // Example: parentHeight 1080, at a density where 30dp is 90px and 5dp is 15px,
                    // gives itemW=(1080-90)/3=330 and itemH=(int)((330-15)*16/9)=560.
                    itemW = (parentHeight - ScreenAdapter.dpToPx(30.0F, parent.getContext())) / 3;
                    itemH =(int)((itemW-ScreenAdapter.dpToPx(5.0F, parent.getContext()))*(16f/9f));
                }else{
                    int parentHeight=(mWidth*16>mHeight*9?(int)(mHeight*0.5625F):mWidth);
                    itemH = (parentHeight - ScreenAdapter.dpToPx(30.0F, parent.getContext())) / 3;
                    itemW =(int)((itemH-ScreenAdapter.dpToPx(5.0F, parent.getContext()))*(16f/9f));
                }

                // Inflating against the parent takes layout params from the RecyclerView's layout
                // manager, so this cast holds only when that manager is a GridLayoutManager.
                ViewGroup.MarginLayoutParams itemLayoutParam = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
                itemLayoutParam.width = itemW;
                itemLayoutParam.height = itemH;


                itemView.setLayoutParams(itemLayoutParam);

                GLESTextureView presetGtv = itemView.findViewById(com.pelbero.obsbot.start2.R.id.preset_gtv);
                // Each holder gets its own renderer; convert later retrieves it through
                // getRenderer instead of keeping a reference in the holder.
                PresetControlRender presetControlRender = new PresetControlRender(parent.getContext().getApplicationContext(), new float[]{
                        0.109f, 0.109f, 0.109f, 1f
                });
                presetGtv.setRenderer(presetControlRender);
                presetGtv.setAttachEglContext(context);
                // continuous rendering
                presetGtv.setRenderMode(1);
                return new GenericBaseHolder<>(itemView);
            }

            @Override
            public void convert(GenericBaseHolder<PresetViewBean, ? extends ViewBinding> holder, PresetViewBean bean, int position) {
                Logger.d("NinePageFragment position =" + position);
                // The binding is recreated from itemView on every bind rather than taken from the
                // holder.
                RecyclePresetViewItemBinding viewBinding = RecyclePresetViewItemBinding.bind(holder.itemView);
                PresetControlRender presetControlRender = (PresetControlRender) viewBinding.presetGtv.getRenderer();
                // Pointing the existing renderer at the new bean lets a recycled item preview
                // another preset without building a new renderer.
                presetControlRender.setPresetViewBean(bean);

                viewBinding.nameTv.setVisibility(View.VISIBLE);
                // Each viewType code selects a fixed label. Type 1 also formats the bean's
                // position into its string, and any code not listed clears the text.
                if (bean.getViewType() == 3) {
                    viewBinding.nameTv.setText(R.string.preset_on_air);
                } else if (bean.getViewType() == 1) {
                    viewBinding.nameTv.setText(String.format(Locale.getDefault(), viewBinding.nameTv.getContext().getString(R.string.preset_control_position), bean.getPosition()));
                } else if (bean.getViewType() == 2) {
                    viewBinding.nameTv.setText(R.string.preset_control_panoramic);
                } else if (bean.getViewType() == 11) {
                    viewBinding.nameTv.setText(R.string.preset_position_group_view);
                } else if (bean.getViewType() == 12) {
                    viewBinding.nameTv.setText(R.string.preset_position_face_view);
                } else if (bean.getViewType() == 14) {
                    viewBinding.nameTv.setText(R.string.preset_position_hand_view);
                } else if (bean.getViewType() == 7) {
                    viewBinding.nameTv.setText(R.string.preset_position_target_shot_view);
                } else if (bean.getViewType() == 6) {
                    viewBinding.nameTv.setText(R.string.preset_position_target_ms_scale_view);
                } else if (bean.getViewType() == 9) {
                    viewBinding.nameTv.setText(R.string.auto);
                } else if (bean.getViewType() == 5) {
                    viewBinding.nameTv.setText(R.string.preset_position_target_large_scale_view);
                } else {
                    viewBinding.nameTv.setText(null);
                }

                if (bean.isSelect()) {
                    viewBinding.selectView.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.selectView.setVisibility(View.GONE);
                }

                viewBinding.tipIv.setVisibility(View.GONE);
                viewBinding.tipTv.setVisibility(View.GONE);
                // The lambda captures this bind's bean and position and is replaced on every
                // rebind, so a click reports the values last bound to this view.
                holder.itemView.setOnClickListener(v -> {
                    if (getMvpView() != null) {
                        getMvpView().selectPresetViewBean(bean, position);
                    }
                });
            }
        };
    }

    @Override
    public List<PresetViewBean> queryPresetData() {
        // Returns the LiveData's current value, which may be null if nothing was posted yet, and
        // also returns null with no attached view. The cast requires the view to be a
        // PresetPositionControlFragment.
        PresetPositionControlFragment mvpView = (PresetPositionControlFragment) getMvpView();
        if (mvpView != null) {
            PresetControlViewModel viewModel = new ViewModelProvider(mvpView.requireActivity()).get(PresetControlViewModel.class);
            return viewModel.getPresetViewLiveData().getValue();
        }
        return null;
    }


    public static class PresetDiff extends DiffUtil.Callback {
        List<PresetViewBean> mDataList, newDataList;

        public PresetDiff(List<PresetViewBean> currentPageList, List<PresetViewBean> dataList) {
            // The first constructor argument becomes the new list and the second the old list.
            this.newDataList = currentPageList;
            this.mDataList = dataList;
        }

        @Override
        public int getOldListSize() {
            return mDataList.size();
        }

        @Override
        public int getNewListSize() {
            return newDataList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items match only when both positions hold the very same object, so an equal but
            // re-created bean counts as one removal plus one insertion.
            return mDataList.get(oldItemPosition) == newDataList.get(newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Content comparison relies on PresetViewBean.equals.
            return mDataList.get(oldItemPosition).equals(newDataList.get(newItemPosition));
        }

        /**
         * Same argument order as the constructor: new list first, old list second.
         */
        public void updateData(List<PresetViewBean> newList, List<PresetViewBean> dataLostList) {
            this.newDataList = newList;
            this.mDataList = dataLostList;

        }
    }


}
