/*
 * Shows preset camera views as a three-column grid. Each cell either renders live through a
 * GLESTextureView or shows a snapshot image whose path is cached in CutOutBufferManager. syncData
 * receives each new PresetViewBean list: the first call builds the adapter, and later calls
 * rewrite the shared currentViewBeans list in place with MyUnaryOperator, send insert or removal
 * notices, and call manualSyncViewStatus to redraw the visible cells. Taps reach
 * selectPresetViewBean, which sends the chosen bean to the activity-scoped view model and pauses
 * refreshes for 120 ms so the manual pick shows. Renderers are stopped on pause and released on
 * destroy.
 */
package com.pelbero.obsbot.start.ui.presetcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.render.PresetControlRender;
import com.pelbero.obsbot.start.contract.IPresetPositionContract;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.presenter.PresetControlPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.PresetPositionViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentPresetPositionControlBinding;

import annotation.BindPresenter;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.UnaryOperator;

import handler.MainThreadHandler;

import app.image.ImageLoader;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;

import logging.Logger;

/**
 * Acts as the presenter contract's view. The presenter builds the grid adapter, and
 * selectPresetViewBean is the contract callback for taps on a cell.
 */
@BindPresenter(PresetControlPresenter.class)
public class NinePageFragment extends BaseAppXFragment<IPresetPositionContract.View, PresetControlPresenter> implements IPresetPositionContract.View {

    /**
     * Created lazily by syncData. Null means the list has not yet been attached to the
     * RecyclerView.
     */
    private GenericBaseAdapter<PresetViewBean, GenericBaseHolder<PresetViewBean, ? extends ViewBinding>> ninePageAdapter;
    private PresetPositionViewModel presetPositionViewModel;
    private FragmentPresetPositionControlBinding fragmentPresetPositionControlBinding;
    //当前数据
    private CopyOnWriteArrayList<PresetViewBean> currentViewBeans;

    /**
     * Created on the first syncData call after the adapter exists, then reused. setDataList resets
     * its index before each replaceAll.
     */
    private MyUnaryOperator mMyUnaryOperator;


    @Override
    public void onFragmentFirstVisible() {

    }

    /**
     * Only stops cells currently attached to the layout manager. A stopped renderer is restarted
     * by manualSyncViewStatus when its cell should draw live again.
     */
    @Override
    public void onFragmentPaused() {
        // Unlike onDestroy, there is no null check here, so this relies on initView having set the
        // GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = layoutManager.getChildAt(i);
            if (childView != null) {
                GLESTextureView renderView = childView.findViewById(R.id.preset_gtv);
                if (renderView != null) {

                    renderView.stopRender();
                }
            }
        }
    }

    @Override
    public void onFragmentResume() {

    }

    /**
     * Releases, rather than just stops, each attached cell's renderer once super.onDestroy has
     * run. The binding from initView is still read here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        if (layoutManager != null) {
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = layoutManager.getChildAt(i);
                if (childView != null) {
                    GLESTextureView renderView = childView.findViewById(R.id.preset_gtv);
                    if (renderView != null) {

                        renderView.stopAndRelease();
                    }
                }
            }
        }
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_preset_position_control;
    }

    @Override
    public void eventListener() {
        // The drawable is picked from the filter state read before the toggle, and the view model
        // then receives the inverse of that same state.
        fragmentPresetPositionControlBinding.faceIv.setOnClickListener(v -> {
            if (presetPositionViewModel.isFaceFilterOpen()) {
                fragmentPresetPositionControlBinding.faceIv.setImageResource(R.drawable.view_btn_face_on_n);
            } else {
                fragmentPresetPositionControlBinding.faceIv.setImageResource(R.drawable.view_btn_face_off_n);
            }
            presetPositionViewModel.modifyFaceFilter(!presetPositionViewModel.isFaceFilterOpen());
        });
        // Follows the same pattern as the face toggle: the icon comes from the old state, then the
        // state is flipped.
        fragmentPresetPositionControlBinding.handIv.setOnClickListener(v -> {
            if (presetPositionViewModel.isHandFilterOpen()) {
                fragmentPresetPositionControlBinding.handIv.setImageResource(R.mipmap.btn_hand_on_n);
            } else {
                fragmentPresetPositionControlBinding.handIv.setImageResource(R.mipmap.btn_hand_off_n);
            }
            presetPositionViewModel.modifyHandFilter(!presetPositionViewModel.isHandFilterOpen());
        });
        fragmentPresetPositionControlBinding.closeIv.setOnClickListener(v -> {
            // Hides the fragment instead of removing it and commits synchronously, so its view,
            // adapter and list survive until it is shown again.
            requireActivity().getSupportFragmentManager().beginTransaction().hide(this).commitNow();
        });
    }

    @Override
    public void initData() {
        // Scoped to the activity, so this fragment shares one PresetPositionViewModel instance
        // with anything else in the activity that requests it.
        presetPositionViewModel = new ViewModelProvider(requireActivity()).get(PresetPositionViewModel.class);

    }

    @Override
    public void initView(View rootView) {

        UnitTest.logTemp(UnitTest.VERTICAL_TAG, "NinePageFragment initView    Vertical =  " + VerticalManager.INSTANCE.deviceDirection());

        // Every other method reads this binding, so it must exist before syncData, the listeners
        // or the lifecycle callbacks touch the grid.
        fragmentPresetPositionControlBinding = FragmentPresetPositionControlBinding.bind(rootView);
        // Three columns, matching the column indexes that CbItemDecoration spaces.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        fragmentPresetPositionControlBinding.viewControlRcy.setLayoutManager(gridLayoutManager);
        fragmentPresetPositionControlBinding.viewControlRcy.addItemDecoration(new CbItemDecoration());
        fragmentPresetPositionControlBinding.viewControlRcy.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        fragmentPresetPositionControlBinding.viewControlRcy.getRecycledViewPool().setMaxRecycledViews(0, 10);
        fragmentPresetPositionControlBinding.viewControlRcy.setHasFixedSize(true);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutParams();
        // When deviceDirection() is true, the width is pinned to the screen width and the height
        // is derived; otherwise the height is pinned and the width is derived.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            layoutParams.width = DeviceInfo.getMetricsWidth(requireContext());
        }else {
            layoutParams.height = DeviceInfo.getMetricsHeight(requireContext());
        }

        if(VerticalManager.INSTANCE.deviceDirection()){
            // Height is (screen width − 35 dp) × 16/9. For example, on a 1080 px wide screen at
            // density 3, 35 dp is 105 px, so the height is 975 × 16/9 = 1733 px.
            layoutParams.height = (int) ((DeviceInfo.getMetricsWidth(requireContext()) - ScreenAdapter.dpToPx(35,requireContext())) * (16 / 9F));
        }else{
            // Mirror case: width is (screen height − 35 dp) × 16/9.
            layoutParams.width = (int) ((DeviceInfo.getMetricsHeight(requireContext()) - ScreenAdapter.dpToPx(35,requireContext())) * (16 / 9F));
        }
        fragmentPresetPositionControlBinding.viewControlRcy.setLayoutParams(layoutParams);
        fragmentPresetPositionControlBinding.viewControlRcy.addRecyclerListener(holder -> Logger.d("recycleaaaa =" + holder.getOldPosition()));
        // A second pass may override the size set above. In landscape it applies when height × 16
        // > width × 9, meaning the screen is squarer than 16:9. On a 2048 × 1536 screen (24576 >
        // 18432) at density 2, the height becomes 2048 × 0.5625 − 60 = 1092 and the width becomes
        // 1092 × 16/9 = 1941.
        if (DeviceInfo.isLandscape(requireActivity())) {
            int heightPixels = DeviceInfo.getMetricsHeight(rootView.getContext());
            int widthPixels = DeviceInfo.getMetricsWidth(rootView.getContext());
            if (heightPixels * 16 > widthPixels * 9) {
                ViewGroup.LayoutParams gridParams = fragmentPresetPositionControlBinding.viewControlRcy.getLayoutParams();
                // 0.5625 is 9/16, so this is the height of a 16:9 frame spanning the full screen
                // width, less 30 dp. The next line restores the 16:9 ratio for the width.
                gridParams.height = (int) (widthPixels * 0.5625f - ScreenAdapter.dpToPx(30, rootView.getContext()));
                gridParams.width = (int) (gridParams.height * (16 / 9F));
                fragmentPresetPositionControlBinding.viewControlRcy.setLayoutParams(gridParams);
            }
        } else {
            int heightPixels = DeviceInfo.getMetricsHeight(rootView.getContext());
            int widthPixels = DeviceInfo.getMetricsWidth(rootView.getContext());
            // Portrait mirror: this applies when width × 16 > height × 9. The width becomes height
            // × 9/16 − 30 dp, and the height becomes width × 16/9.
            if (widthPixels * 16 > heightPixels * 9) {
                ViewGroup.LayoutParams gridParams = fragmentPresetPositionControlBinding.viewControlRcy.getLayoutParams();
                gridParams.width = (int) (heightPixels * 0.5625f - ScreenAdapter.dpToPx(30, rootView.getContext()));

                gridParams.height = (int) (gridParams.width * (16 / 9F));
                fragmentPresetPositionControlBinding.viewControlRcy.setLayoutParams(gridParams);
            }
        }
    }

    //增加延时更新机制 ，手动选择时，在一定时间内，不进行界面更新
    private final AtomicBoolean delayUpdateTag = new AtomicBoolean();
    /**
     * Time of the last tap that selectPresetViewBean accepted; any tap within 50 ms of it is
     * dropped.
     */
    private long lastHandleTime = 0;

    /**
     * Raises the suppression flag and schedules its reset for 120 ms later. Removing the pending
     * reset first means each tap restarts the window: taps at 0 and 100 ms keep refreshes blocked
     * until 220 ms.
     */
    private void sendIgnoreUpdate() {
        delayUpdateTag.getAndSet(true);
        MainThreadHandler.getInstance().removeCallbacks(ignoreUpdateRun);
        MainThreadHandler.getInstance().postDelayed(ignoreUpdateRun, 120);
    }

    /**
     * Posted to the main thread handler. Clearing the flag lets manualSyncViewStatus run again,
     * but skipped refreshes are not replayed.
     */
    private final Runnable ignoreUpdateRun = () -> delayUpdateTag.getAndSet(false);

    // 按当前数据刷新可见条目的显示状态
    public void manualSyncViewStatus() {
        // While a manual pick is pending the whole refresh is skipped, including the filter
        // buttons.
        if (delayUpdateTag.get()) return;

        AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();
        // The face and hand filter buttons are hidden when the tracker reports at least one target
        // and shown otherwise. Visibility is only set when it actually changes.
        if (aiTrackTargetInfo.getNumber() > 0) {
            if (fragmentPresetPositionControlBinding.faceHandCtl.getVisibility() != View.GONE) {

                fragmentPresetPositionControlBinding.faceHandCtl.setVisibility(View.GONE);
            }
        } else {
            if (fragmentPresetPositionControlBinding.faceHandCtl.getVisibility() != View.VISIBLE)
                fragmentPresetPositionControlBinding.faceHandCtl.setVisibility(View.VISIBLE);
        }

        final GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        if (layoutManager == null) return;
        // Loops over data positions, not attached children. Positions with no laid-out view return
        // null from findViewByPosition and are skipped on this pass.
        final int size = currentViewBeans.size();
        final boolean shotTargetByTouch = aiTrackTargetInfo.getTargetInfo().isSelectSubstance();
        final boolean isAnimalTrack = aiTrackTargetInfo.getTargetInfo().isAnimal();
        for (int i = 0; i < size; i++) {
            View childView = layoutManager.findViewByPosition(i);
            if (childView != null) {
                final GLESTextureView renderView = childView.findViewById(R.id.preset_gtv);
                if (renderView != null) {
                    final ImageView presetIv = childView.findViewById(R.id.out_preset_iv);
                    final TextView nameTv = childView.findViewById(R.id.name_tv);
                    View selectPresetView = childView.findViewById(R.id.select_view);
                    ImageView tipIv = childView.findViewById(R.id.tip_iv);
                    TextView tipTv = childView.findViewById(R.id.tip_tv);
                    // The cast assumes every cell's renderer is a PresetControlRender.
                    PresetControlRender presetControlRender = (PresetControlRender) renderView.getRenderer();
                    PresetViewBean presetViewBean = currentViewBeans.get(i);
                    // A selected cell shows an outline, using one background for viewType 3 and
                    // another for all other types. The bean's selectVid is also copied from its
                    // current viewVid.
                    if (presetViewBean.isSelect()) {
                        selectPresetView.setVisibility(View.VISIBLE);
                        if (presetViewBean.getViewType() == 3) {
                            selectPresetView.setBackgroundResource(R.drawable.recycle_preset_position_select);
                        } else {
                            selectPresetView.setBackgroundResource(R.drawable.nine_page_out_air_select);
                        }
                        presetViewBean.setSelectVid(presetViewBean.getViewVid());
                    } else {
                        selectPresetView.setVisibility(View.GONE);
                    }
                    //1.处理渲染相关
                    //手动操作完成后，展示轮询保存图片，否则展示预设位 Item
                    if (presetViewBean.getViewType() == 11 || presetViewBean.getViewType() == 12 || presetViewBean.getViewType() == 14
                            || presetViewBean.getViewType() == 5 || presetViewBean.getViewType() == 6 || presetViewBean.getViewType() == 7
                            || presetViewBean.getViewType() == 8
                            || presetViewBean.getViewType() == 9 || presetViewBean.getViewType() == 3 || (presetViewBean.getViewType() == 1 && presetViewBean.getCutArea() != null)
                            || presetViewBean.getViewType() == 2) {
                        //具体展示哪个界面，还是按照数据去，数据是PresetViewBean,不用进行额外的对应
                        if (presetViewBean.getViewType() == 1) {
                            // A type 1 preset renders live only while its cut area can draw.
                            // Otherwise it falls back to the snapshot path cached under the cut
                            // area's position.
                            if (presetViewBean.getCutArea().isCanDraw()) {
                                renderView.setVisibility(View.VISIBLE);
                                presetIv.setVisibility(View.GONE);


                                if (renderView.isStopRender()) {
                                    renderView.startRender();
                                }
                                if (tipIv != null) {
                                    tipIv.setVisibility(View.GONE);
                                }
                                if (tipTv != null) {
                                    tipTv.setVisibility(View.GONE);
                                }
                            } else {
                                // Null means no snapshot path has been stored for this position.
                                final String path = CutOutBufferManager.obtain().queryData(presetViewBean.getCutArea().getPosition());
                                if (path != null) {
                                    File file = new File(path);
                                    if (!file.exists()) {
                                        // When the file is gone, the stale entry is dropped and
                                        // the whole method returns, so cells after this position
                                        // are not updated on this pass.
                                        CutOutBufferManager.obtain().removeCutData(presetViewBean.getCutArea().getPosition());
                                        return;
                                    }

                                    // Live rendering stops before the texture view is hidden in
                                    // favour of the static image.
                                    if (!renderView.isStopRender()) {
                                        renderView.stopRender();
                                    }
                                    if (tipIv != null) {
                                        tipIv.setVisibility(View.GONE);
                                    }
                                    if (tipTv != null) {
                                        tipTv.setVisibility(View.GONE);
                                    }
                                    renderView.setVisibility(View.GONE);
                                    presetIv.setVisibility(View.VISIBLE);
                                    // Loading waits until the image view has been measured. A zero
                                    // width or height skips the load, and the next refresh tries
                                    // again.
                                    final int width = presetIv.getWidth();
                                    final int height = presetIv.getHeight();

                                    if (width > 0 && height > 0) {
                                        // The tag records the loaded path, so refreshes reload
                                        // only when the tag is null or holds a different path.
                                        if (presetIv.getTag() == null) {
                                            ImageLoader.loadInto(presetIv.getContext(), path, presetIv);
                                            presetIv.setTag(path);
                                        } else {
                                            if (!path.equals(presetIv.getTag())) {
                                                ImageLoader.loadInto(presetIv.getContext(), path, presetIv);
                                                presetIv.setTag(path);
                                            }
                                        }
                                    }
                                } else {
                                    // With no snapshot yet, the cell shows the default colour plus
                                    // the hint views. The tag is cleared so that a later path
                                    // always loads.
                                    presetIv.setVisibility(View.VISIBLE);

                                    presetIv.setImageResource(com.pelbero.obsbot.res.R.color.preset_view_default);
                                    presetIv.setTag(null);

                                    if (tipIv != null) {
                                        tipIv.setVisibility(View.VISIBLE);
                                    }
                                    if (tipTv != null) {
                                        tipTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // Every other listed type always renders live, restarting the renderer
                            // if it was stopped.
                            renderView.setVisibility(View.VISIBLE);
                            presetIv.setVisibility(View.GONE);


                            if (renderView.isStopRender()) {
                                renderView.startRender();
                            }
                            if (tipIv != null) {
                                tipIv.setVisibility(View.GONE);
                            }
                            if (tipTv != null) {
                                tipTv.setVisibility(View.GONE);
                            }
                        }
                        // The renderer gets the current bean on every pass, whether it is drawing
                        // live or stopped.
                        presetControlRender.setPresetViewBean(presetViewBean);

                        //2.处理名称相关
                        if (presetViewBean.getViewType() == 11) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.preset_position_group_view);
                        } else if (presetViewBean.getViewType() == 12) {
                            int count = presetViewBean.getFacePosition();
                            nameTv.setText(String.format(Locale.getDefault(), "%s%d", getString(com.pelbero.obsbot.res.R.string.preset_position_face_view), count));
                        } else if (presetViewBean.getViewType() == 14) {
                            nameTv.setText(getString(com.pelbero.obsbot.res.R.string.preset_position_hand_view));
                        } else if (presetViewBean.getViewType() == 5) {
                            if (shotTargetByTouch || isAnimalTrack) {
                                nameTv.setText(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view);
                            } else {
                                nameTv.setText(com.pelbero.obsbot.res.R.string.preset_position_target_large_scale_view);
                            }

                        } else if (presetViewBean.getViewType() == 6) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.preset_position_target_ms_scale_view);
                        } else if (presetViewBean.getViewType() == 7) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view);
                        } else if (presetViewBean.getViewType() == 8) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.preset_position_hand_view);
                        } else if (presetViewBean.getViewType() == 9) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.auto);
                        } else if (presetViewBean.getViewType() == 3) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.preset_on_air);
                        } else if (presetViewBean.getViewType() == 2) {
                            nameTv.setText(com.pelbero.obsbot.res.R.string.preset_control_panoramic);
                        } else if (presetViewBean.getViewType() == 1) {
                            // The preset label is a format string, filled with the cut area's
                            // position.
                            nameTv.setText(String.format(Locale.getDefault(), nameTv.getContext().getString(com.pelbero.obsbot.res.R.string.preset_control_position), presetViewBean.getCutArea().getPosition()));
                        }

                    } else {
                        // Types outside the list, and type 1 without a cut area, show a cell with
                        // no live view, no label and no hints. The image is reset to black only if
                        // it was hidden, so a cell whose image was already visible keeps its
                        // current picture.
                        if (!renderView.isStopRender()) {
                            renderView.stopRender();
                        }
                        renderView.setVisibility(View.GONE);
                        if (presetIv.getVisibility() != View.VISIBLE) {
                            presetIv.setVisibility(View.VISIBLE);
                            //改成黑色，这样预设位为空的时候，就展示黑色Color
                            presetIv.setImageResource(com.pelbero.obsbot.start.R.color.black);
                            presetIv.setTag(null);

                        }
                        nameTv.setText(null);

                        if (tipIv != null) {
                            tipIv.setVisibility(View.GONE);
                        }
                        if (tipTv != null) {
                            tipTv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * A tap is accepted only if 50 ms have passed since the last accepted one, and the timestamp
     * is updated before the bounds and type checks. Taps on types 4 and 3, and on type 1 without a
     * cut area, are ignored. Otherwise the bean is flagged as user-chosen, sent to the view model,
     * and refreshes are paused.
     */
    @Override
    public void selectPresetViewBean(PresetViewBean presetViewBean, int position) {

        long now = System.currentTimeMillis();
        if (now - lastHandleTime < 50) return;

        lastHandleTime = now;

        // Positions at or past the end of the current list are ignored.
        if (position >= currentViewBeans.size()) {
            Logger.d("selectPresetViewBean RESERVE OutOfBounds");
            return;
        }
        PresetViewBean selectViewBean = currentViewBeans.get(position);
        if (selectViewBean.getViewType() == 4) {
            Logger.d("selectPresetViewBean RESERVE");
            return;
        }
        if (selectViewBean.getCutArea() == null && selectViewBean.getViewType() == 1) {
            Logger.d("selectPresetViewBean preset null cutarea");
            return;
        }
        if (selectViewBean.getViewType() == 3) {
            return;
        }
        selectViewBean.setClickUser(true);
        presetPositionViewModel.changeSelectPresetPosition(selectViewBean);

        sendIgnoreUpdate();
    }

    /**
     * The first call copies the incoming list, then hands that same list object to the presenter's
     * adapter along with the activity's shared EGL context. Later calls change that list in place
     * instead of replacing it. Only later calls end with manualSyncViewStatus.
     */
    public void syncData(CopyOnWriteArrayList<PresetViewBean> presetViewBeans) {
        if (currentViewBeans == null) {
            currentViewBeans = new CopyOnWriteArrayList<>();
            currentViewBeans.addAll(presetViewBeans);
        }
        if (ninePageAdapter == null) {
            // The cast assumes the host activity is CameraActivity.
            CameraActivity cameraActivity = (CameraActivity) requireActivity();
            ninePageAdapter = getMvpPresenter().createAdapter(currentViewBeans, cameraActivity.getShareEglContext());
            fragmentPresetPositionControlBinding.viewControlRcy.setAdapter(ninePageAdapter);

        } else {
            if (mMyUnaryOperator == null) {
                mMyUnaryOperator = new MyUnaryOperator();
            }
            int oldLen = currentViewBeans.size();
            int newLen = presetViewBeans.size();
            // Shrinking, for example from 9 to 6: replaceAll overwrites the first 6 entries with
            // the new beans, then the last 3 are removed from the end (indexes 8, 7, 6), with a
            // removal notice for each.
            if (oldLen > newLen) {
                //修改list，然后修改数量
                mMyUnaryOperator.setDataList(currentViewBeans, presetViewBeans, true);
                currentViewBeans.replaceAll(mMyUnaryOperator);

                int changeLen = oldLen - newLen;
                for (int i = 0; i < changeLen; i++) {
                    currentViewBeans.remove(oldLen - i - 1);
                    ninePageAdapter.notifyItemRemoved(oldLen - i - 1);
                }
                ninePageAdapter.notifyItemRangeChanged(newLen, changeLen);
            } else {
                // Growing, for example from 6 to 9: the first 6 entries are replaced in place,
                // then new beans 6, 7 and 8 are appended, each with an insert notice.
                int changeLen = newLen - oldLen;
                if (changeLen > 0) {
                    mMyUnaryOperator.setDataList(currentViewBeans, presetViewBeans, false);
                    currentViewBeans.replaceAll(mMyUnaryOperator);


                    for (int i = 0; i < changeLen; i++) {
                        PresetViewBean presetViewBean = presetViewBeans.get(newLen - changeLen + i);
                        currentViewBeans.add(presetViewBean);
                        ninePageAdapter.notifyItemInserted(oldLen + i);
                    }
                    ninePageAdapter.notifyItemRangeChanged(oldLen, changeLen);
                } else {
                    // Same length: every entry is replaced in place and no adapter notice is sent.
                    // The visible cells are redrawn by the manualSyncViewStatus call that follows.
                    mMyUnaryOperator.setDataList(currentViewBeans, presetViewBeans, false);
                    currentViewBeans.replaceAll(mMyUnaryOperator);
                }
            }
            manualSyncViewStatus();
        }
    }

    /**
     * A stateful replacer for List.replaceAll: each apply returns the next bean from newLists
     * using a running index. This turns the list into a position-by-position copy of newLists, up
     * to the bound. setDataList must be called before each replaceAll to reset the index.
     */
    public static class MyUnaryOperator implements UnaryOperator<PresetViewBean> {
        private CopyOnWriteArrayList<PresetViewBean> oldLists;
        private CopyOnWriteArrayList<PresetViewBean> newLists;
        private int replaceIndex;
        private boolean isReduce;

        private MyUnaryOperator() {
        }

        @Override
        public PresetViewBean apply(PresetViewBean presetViewBean) {
            PresetViewBean resultData = presetViewBean;
            if (isReduce) {
                // When shrinking, the bound is the new length, so extra old entries come back
                // unchanged and syncData then removes them.
                if (replaceIndex < newLists.size()) {
                    resultData = newLists.get(replaceIndex++);
                }
            } else {
                // When not shrinking, the bound is the old length, because newLists holds at least
                // that many entries. syncData appends any extra new beans.
                if (replaceIndex < oldLists.size()) {
                    resultData = newLists.get(replaceIndex++);
                }
            }

            return resultData;
        }

        public void setDataList(CopyOnWriteArrayList<PresetViewBean> oldLists, CopyOnWriteArrayList<PresetViewBean> newLists, boolean isReduce) {
            this.oldLists = oldLists;
            this.newLists = newLists;
            replaceIndex = 0;
            this.isReduce = isReduce;
        }
    }
}
