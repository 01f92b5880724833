/*
 * Builds and maintains a three-column grid of preset tiles for the camera screen, each tile drawn
 * live through its GLESTextureView and PresetControlRender or shown as a still image.
 * showPresetControlFragment fills the shared view model with nine beans: three stored presets, a
 * position-4 composition from the human box, a position-5 full-frame area and four empty slots.
 * Later calls change bean fields from the presenter's list and then repaint only the tiles the
 * layout manager currently holds views for. handleAiPushView rewrites the tiles from index 5
 * onward with views pushed by the AI; handleActivePosition and updateAdapter keep the first three
 * tiles in step with the device; selectPresetViewBean handles taps. onFragmentPaused stops
 * rendering on every attached tile, and onFragmentResume creates the adapter once and afterwards
 * repaints through syncSelectView.
 */
package com.pelbero.obsbot.start.ui.presetcontrol;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiPushViewInfo;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.render.PresetControlRender;
import com.pelbero.obsbot.start.contract.IPresetPositionContract;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.presenter.PresetControlPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.cutview.CutArea;
import com.pelbero.obsbot.start.ui.cutview.CutStateEnum;
import com.pelbero.obsbot.start.viewMode.PresetControlViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentPresetPositionControlBinding;

import annotation.BindPresenter;

import app.image.ImageLoader;

import logging.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

//标题：预置位界面fragment
@BindPresenter(PresetControlPresenter.class)
public class PresetPositionControlFragment extends
        BaseAppXFragment<IPresetPositionContract.View, PresetControlPresenter> implements
        IPresetPositionContract.View {

    private static final String TAG = "PresetPositionControlFr";

    /**
     * Assigned in initView; every method that touches views assumes initView has already run.
     */
    private FragmentPresetPositionControlBinding fragmentPresetPositionControlBinding;

    /**
     * Filled by getPresetControlViewModel and showPresetControlFragment. updateTargetView and
     * handleAiPushView read this field directly, so one of those two must have run before them.
     */
    private volatile PresetControlViewModel presetControlViewModel;

    /**
     * Toggled by the header buttons in eventListener. The face and hand flags are read only in
     * handleAiPushView's no-target branch, where they drop pushed views of type 8 and type 10.
     */
    private final AtomicBoolean faceFilter = new AtomicBoolean();
    private final AtomicBoolean handFilter = new AtomicBoolean();
    /**
     * When set, handleAiPushView leaves type-4 views out of the list it builds for a people
     * target.
     */
    private final AtomicBoolean peopleHandFilter = new AtomicBoolean();

    /**
     * Scratch buckets reused by every handleAiPushView call. Each one is cleared in the branch
     * that fills it, so its contents mean something only during that call.
     */
    private final List<AiPushViewInfo.ViewInfo> targetLargeScaleLists = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> targetMediumScaleLists = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> targetShortView = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> targetAutoView = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> targetHand = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> faceList = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> handList = new ArrayList<>();
    private final List<AiPushViewInfo.ViewInfo> groupList = new ArrayList<>();
    /**
     * Holds the pushed views that the face or hand filter drops. It is cleared at the start of
     * each non-empty push.
     */
    private final List<AiPushViewInfo.ViewInfo> removeList = new ArrayList<>();

    /**
     * Created lazily with the activity as owner, so this fragment shares one
     * PresetControlViewModel with anything else that asks the same activity. requireActivity
     * throws if the fragment is not attached.
     */
    private PresetControlViewModel getPresetControlViewModel() {
        if (presetControlViewModel == null) {
            presetControlViewModel = new ViewModelProvider(requireActivity()).get(PresetControlViewModel.class);
        }
        return presetControlViewModel;
    }

    /**
     * Refreshes the selection and render state of the item at the given position.
     */
    private void updateTargetView(GridLayoutManager layoutManager, int index
            , PresetViewBean presetViewBean, boolean isUser) {
        // findViewByPosition returns null for an item that has no laid-out view. In that case the
        // whole method does nothing, including the view-model notification at the end.
        View target = layoutManager.findViewByPosition(index);
        if (target != null) {
            GLESTextureView targetGlEsTextureView = target.findViewById(R.id.preset_gtv);
            View viewSelected = target.findViewById(R.id.select_view);

            ImageView ivOutPresetTarget = target.findViewById(R.id.out_preset_iv);
            if (targetGlEsTextureView != null) {
                ((PresetControlRender) targetGlEsTextureView.getRenderer()).setPresetViewBean(presetViewBean);
                if (presetViewBean.isSelect()) {
                    viewSelected.setVisibility(View.VISIBLE);
                    // A selected bean records its viewVid as selectVid. handleAiPushView compares
                    // selectVid with pushed vids to tell whether the selected view is still being
                    // offered.
                    presetViewBean.setSelectVid(presetViewBean.getViewVid());
                } else {
                    viewSelected.setVisibility(View.GONE);
                }
                // Type 3 renders live only while its cut area exists and is drawable. Otherwise
                // rendering stops and the plain placeholder colour shows instead.
                if (presetViewBean.getViewType() == 3) {
                    if (presetViewBean.getCutArea() != null) {
                        if (presetViewBean.getCutArea().isCanDraw()) {
                            targetGlEsTextureView.setVisibility(View.VISIBLE);
                            ivOutPresetTarget.setVisibility(View.GONE);
                            // startRender is called only from the stopped state, so repeated
                            // repaints never start a tile twice.
                            if (targetGlEsTextureView.isStopRender()) {
                                targetGlEsTextureView.startRender();
                            }
                        } else {
                            if (!targetGlEsTextureView.isStopRender()) {
                                targetGlEsTextureView.stopRender();
                            }
                            targetGlEsTextureView.setVisibility(View.GONE);
                            ivOutPresetTarget.setVisibility(View.VISIBLE);
                            ivOutPresetTarget.setImageResource(com.pelbero.obsbot.res.R.color.preset_view_default);
                        }
                    } else {
                        if (!targetGlEsTextureView.isStopRender()) {
                            targetGlEsTextureView.stopRender();
                        }
                        targetGlEsTextureView.setVisibility(View.GONE);
                        ivOutPresetTarget.setVisibility(View.VISIBLE);
                        ivOutPresetTarget.setImageResource(com.pelbero.obsbot.res.R.color.preset_view_default);
                    }
                } else {
                    // Type 4 marks an empty slot and always shows the placeholder. Every other
                    // type falls through to live rendering.
                    if (presetViewBean.getViewType() == 4) {
                        if (!targetGlEsTextureView.isStopRender()) {
                            targetGlEsTextureView.stopRender();
                        }
                        targetGlEsTextureView.setVisibility(View.GONE);
                        ivOutPresetTarget.setVisibility(View.VISIBLE);
                        ivOutPresetTarget.setImageResource(com.pelbero.obsbot.res.R.color.preset_view_default);
                    } else {
                        targetGlEsTextureView.setVisibility(View.VISIBLE);
                        ivOutPresetTarget.setVisibility(View.GONE);
                        if (targetGlEsTextureView.isStopRender()) {
                            targetGlEsTextureView.startRender();
                        }
                    }
                }
            }
            // Only a user tap reports the selection to the view model. handleActivePosition,
            // handleAiPushView and syncSelectView pass false, so their repaints never send a
            // selection back.
            if (presetViewBean.isSelect() && isUser) {
                presetViewBean.setClickUser(isUser);
                presetControlViewModel.changeSelectPresetPosition(presetViewBean);
            }
        }
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_preset_position_control;
    }

    @Override
    public void eventListener() {
        //人脸过滤
        fragmentPresetPositionControlBinding.faceIv.setOnClickListener(v -> {
            // The icon is chosen from the value before the flip: turning the filter on shows the
            // face_off image, and turning it off shows face_on.
            if (faceFilter.get()) {
                fragmentPresetPositionControlBinding.faceIv.setImageResource(R.drawable.view_btn_face_on_n);
            } else {
                fragmentPresetPositionControlBinding.faceIv.setImageResource(R.drawable.view_btn_face_off_n);
            }
            // The flip takes effect on the next handleAiPushView call, which is when the push list
            // is filtered again.
            faceFilter.getAndSet(!faceFilter.get());
        });

        fragmentPresetPositionControlBinding.handIv.setOnClickListener(v -> {
            // handFilter
            if (handFilter.get()) {
                // Same before-the-flip pattern as the face button; handFilter drops type-10 views
                // when there is no target.
                fragmentPresetPositionControlBinding.handIv.setImageResource(R.mipmap.btn_hand_on_n);
            } else {
                fragmentPresetPositionControlBinding.handIv.setImageResource(R.mipmap.btn_hand_off_n);
            }
            handFilter.getAndSet(!handFilter.get());
        });

        fragmentPresetPositionControlBinding.autoFocusIv.setOnClickListener(v -> {
            // peopleHandFilter
            if (peopleHandFilter.get()) {
                // The people-hand toggle reuses the hand images with the same before-the-flip
                // choice of icon.
                fragmentPresetPositionControlBinding.autoFocusIv.setImageResource(R.mipmap.btn_hand_on_n);
            } else {
                fragmentPresetPositionControlBinding.autoFocusIv.setImageResource(R.mipmap.btn_hand_off_n);
            }
            peopleHandFilter.getAndSet(!peopleHandFilter.get());
        });

        fragmentPresetPositionControlBinding.closeIv.setOnClickListener(v -> {
            // hide with commitNow applies at once and keeps the fragment added, so its beans,
            // filters and adapter survive until it is shown again.
            requireActivity().getSupportFragmentManager().beginTransaction().hide(this).commitNow();
        });
    }


    /*
      selects the preset item whose position matches the active position and deselects the previous one
     */
    public void handleActivePosition(int activePosition) {
        // A null list means the presenter has no preset data yet, so there is nothing to sync.
        List<PresetViewBean> presetViewBeans = getMvpPresenter().queryPresetData();
        if (presetViewBeans == null) {
            return;
        }
        int selectIndex = -1;
        int pushSelectIndex = -1;
        int size = presetViewBeans.size();
        // Records the last bean currently selected and the type-1 (stored preset) bean whose
        // position equals activePosition.
        for (int index = 0; index < size; index++) {
            PresetViewBean item = presetViewBeans.get(index);
            if (item.isSelect()) {
                selectIndex = index;
            }
            if (item.getViewType() == 1) {
                if (activePosition == item.getPosition()) {
                    pushSelectIndex = index;
                }
            }
        }
        GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Example: activePosition 2 matches index 1, so that tile is selected and repainted
        // without notifying the view model.
        if (pushSelectIndex != -1) {
            PresetViewBean presetViewBean = presetViewBeans.get(pushSelectIndex);
            presetViewBean.setSelect(true);
            updateTargetView(layoutManager, pushSelectIndex, presetViewBean, false);
        }
        // The old selection is cleared whenever it differs from the match. This includes the case
        // where nothing matched (-1): the previous tile is deselected and no tile stays selected.
        if (selectIndex != -1 && selectIndex != pushSelectIndex) {
            PresetViewBean presetViewBean = presetViewBeans.get(selectIndex);
            presetViewBean.setSelect(false);
            updateTargetView(layoutManager, selectIndex, presetViewBean, false);
        }
        Logger.d("change sync posiiton = activePosition" + activePosition);
    }

    @SuppressLint("SetTextI18n")
    public void handleAiPushView(RectF borderRectF) {
        AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().isAutoZoomEnable();
        AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
        AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();
        // hasTarget decides both which controls show and whether the push list comes from
        // getAiPushViewInfo or getNoneTargetViewInfo.
        boolean hasTarget = aiTrackTargetInfo.getNumber() > 0;
        boolean isPeople = aiTrackTargetInfo.getTargetInfo().isSelectPeople();
        boolean isSelectSubstance = aiTrackTargetInfo.getTargetInfo().isSelectSubstance();
        // In main mode 2, both the face/hand filter row and the auto-focus button are hidden.
        if (aiStatus.getMainMode() == 2) {
            if (fragmentPresetPositionControlBinding.faceHandCtl.getVisibility() != View.GONE) {
                fragmentPresetPositionControlBinding.faceHandCtl.setVisibility(View.GONE);
            }
            if (fragmentPresetPositionControlBinding.autoFocusIv.getVisibility() != View.GONE) {
                fragmentPresetPositionControlBinding.autoFocusIv.setVisibility(View.GONE);
            }
        } else {
            // With a target, the filter row is hidden. The auto-focus button is hidden here only
            // for non-people targets; this method never shows it.
            if (hasTarget) {
                if (fragmentPresetPositionControlBinding.faceHandCtl.getVisibility() != View.GONE) {
                    fragmentPresetPositionControlBinding.faceHandCtl.setVisibility(View.GONE);
                }
                if (!isPeople && fragmentPresetPositionControlBinding.autoFocusIv.getVisibility() != View.GONE) {
                    fragmentPresetPositionControlBinding.autoFocusIv.setVisibility(View.GONE);
                }
            } else {
                // With no target, the filter row is visible because its flags apply only to the
                // no-target list.
                if (fragmentPresetPositionControlBinding.faceHandCtl.getVisibility() != View.VISIBLE) {
                    fragmentPresetPositionControlBinding.faceHandCtl.setVisibility(View.VISIBLE);
                }

                if (fragmentPresetPositionControlBinding.autoFocusIv.getVisibility() != View.GONE) {
                    fragmentPresetPositionControlBinding.autoFocusIv.setVisibility(View.GONE);
                }
            }
        }
        AiPushViewInfo aiPushViewInfo = (hasTarget) ? AiStatusManager.obtain().getAiPushViewInfo() : AiStatusManager.obtain().getNoneTargetViewInfo();
        // An empty push leaves every tile as it is.
        if (aiPushViewInfo.getNumber() > 0) {
            GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            List<PresetViewBean> presetViewBeans = getMvpPresenter().queryPresetData();
            List<AiPushViewInfo.ViewInfo> viewList = aiPushViewInfo.getViewList();
            removeList.clear();
            // The selection currently published by the view model; it may be null, and each use
            // below checks for that.
            PresetViewBean currentSelect = presetControlViewModel.getSelectPresetLiveData().getValue();
            if (!hasTarget) {
                // Dropped items are removed from the list returned by getViewList, and the rest of
                // the method keeps reordering that same list.
                if (faceFilter.get() || handFilter.get()) {
                    for (AiPushViewInfo.ViewInfo item : viewList) {
                        if (item.getType() == 8) {
                            if (faceFilter.get()) {
                                removeList.add(item);
                            }
                        } else if (item.getType() == 10) {
                            if (handFilter.get()) {
                                removeList.add(item);
                            }
                        }
                    }
                    viewList.removeAll(removeList);
                }
                faceList.clear();
                handList.clear();
                groupList.clear();
                boolean findSelect = false;
                AiPushViewInfo.ViewInfo findSelectObj = null;
                // Splits the views into faces (8), hands (10) and everything else. It also notes
                // whether the selected bean's selectVid is still among the pushed vids.
                for (AiPushViewInfo.ViewInfo item : viewList) {
                    if (item.getType() == 8) {
                        faceList.add(item);
                    } else if (item.getType() == 10) {
                        handList.add(item);
                    } else {
                        groupList.add(item);
                    }
                    if (currentSelect != null && currentSelect.getSelectVid() == item.getVid()) {
                        findSelect = true;
                        findSelectObj = item;
                    }
                }
                // Sorts by bounding-box area, smallest first, so the caps below keep the smallest
                // faces and hands.
                faceList.sort((o1, o2) -> {
                    return Double.compare(o1.getbBoxArea(), o2.getbBoxArea());
                });
                handList.sort((o1, o2) -> {
                    return Double.compare(o1.getbBoxArea(), o2.getbBoxArea());
                });
                // The selected face (12) or hand (14) tile is no longer pushed. It is deselected,
                // and selection moves to index 4, the full-frame bean when the list was built by
                // showPresetControlFragment.
                if (!findSelect && currentSelect != null && (currentSelect.getViewType() == 12 || currentSelect.getViewType() == 14)) {
                    currentSelect.setSelect(false);
                    //设置全局推荐构图被选中
                    updateTargetView(layoutManager, currentSelect.getPosition() - 1, currentSelect, false);
                    if (!presetViewBeans.get(4).isSelect()) {
                        presetViewBeans.get(4).setSelect(true);
                        updateTargetView(layoutManager, 4, presetViewBeans.get(4), false);
                    }
                }
                // The list is rebuilt in this order: other views, then at most three faces, then
                // at most six hands.
                viewList.clear();
                viewList.addAll(groupList);
                int faceSize = 0;
                if (faceList.size() > 3) {
                    // The selected face is kept ahead of the cap. Example: five faces with the
                    // selected one fourth-smallest gives [selected, smallest, second-smallest],
                    // and faceSize is 3.
                    if (findSelectObj != null && findSelectObj.getType() == 8) {
                        List<AiPushViewInfo.ViewInfo> temp = new ArrayList<>(3);
                        temp.add(findSelectObj);
                        for (AiPushViewInfo.ViewInfo item : faceList) {
                            if (temp.size() == 3) {
                                break;
                            }
                            // The contains check stops the selected face from being added a second
                            // time when it is also among the smallest.
                            if (!temp.contains(item)) {
                                temp.add(item);
                            }
                        }
                        faceSize = temp.size();
                        viewList.addAll(temp);
                    } else {
                        // With no selected face, the three smallest faces are kept.
                        viewList.addAll(faceList.subList(0, 3));
                        faceSize = 3;
                    }
                } else {
                    viewList.addAll(faceList);
                    faceSize = faceList.size();
                }
                // Hands follow the same rule as faces with a cap of six. The selected hand is kept
                // first when it would otherwise be cut.
                if (handList.size() > 6) {
                    if (findSelectObj != null && findSelectObj.getType() == 10) {
                        List<AiPushViewInfo.ViewInfo> temp = new ArrayList<>(6);
                        temp.add(findSelectObj);
                        for (AiPushViewInfo.ViewInfo item : handList) {
                            if (temp.size() == 6) {
                                break;
                            }
                            if (!temp.contains(item)) {
                                temp.add(item);
                            }
                        }
                        viewList.addAll(temp);
                    } else {
                        viewList.addAll(handList.subList(0, 6));
                    }
                } else {
                    viewList.addAll(handList);
                }
                // Moves the selected view so that it lands on the tile the user already has
                // selected, instead of jumping to wherever the sort placed it.
                if (findSelect) {
                    int insertIndex = currentSelect.getPosition();
                    boolean currentIsHand = currentSelect.getViewType() == 14;
                    viewList.remove(findSelectObj);
                    // Tile index = 5 + list index, so position p maps to list index p - 6.
                    // Example: selected at position 9 gives list index 3.
                    int insertViewIndex = insertIndex - 6;//pushed views start at preset position 6
                    // If the list is shorter than the target index, type -1 placeholders fill the
                    // gap. They later become empty (type 4) tiles.
                    int offset = insertViewIndex - viewList.size();
                    if (offset > 0) {
                        for (int i = 0; i < offset; i++) {
                            AiPushViewInfo.ViewInfo temp = new AiPushViewInfo.ViewInfo();
                            temp.setType(-1);
                            // Placeholders go after the first group view, or after the faces when
                            // the selection is a hand. Example: [group] with a face at index 3
                            // becomes [group, -1, -1], then [group, -1, -1, face].
                            viewList.add(currentIsHand ? (faceSize + 1 + i) : (1 + i), temp);
                        }
                    }
                    viewList.add(insertViewIndex, findSelectObj);
                }
            } else {
                boolean findSelect;
                // A people target orders views by type: 1, 2, 3, 5 and then 4. Any other type is
                // dropped.
                if (isPeople) {
                    targetLargeScaleLists.clear();
                    targetMediumScaleLists.clear();
                    targetShortView.clear();
                    targetAutoView.clear();
                    targetHand.clear();
                    findSelect = false;
                    for (AiPushViewInfo.ViewInfo item : viewList) {
                        if (item.getType() == 1) {
                            targetLargeScaleLists.add(item);
                        } else if (item.getType() == 2) {
                            targetMediumScaleLists.add(item);
                        } else if (item.getType() == 3) {
                            targetShortView.add(item);
                        } else if (item.getType() == 5) {
                            targetAutoView.add(item);
                        } else if (item.getType() == 4) {
                            targetHand.add(item);
                        }
                        // findSelect is set before any hand filtering, so a selected type-4 view
                        // still counts as found even when peopleHandFilter drops it below.
                        if (currentSelect != null && currentSelect.getSelectVid() == item.getVid()) {
                            findSelect = true;
                        }
                    }
                    viewList.clear();
                    viewList.addAll(targetLargeScaleLists);
                    viewList.addAll(targetMediumScaleLists);
                    viewList.addAll(targetShortView);
                    viewList.addAll(targetAutoView);
                    // peopleHandFilter leaves out only the type-4 views.
                    if (!peopleHandFilter.get()) {
                        viewList.addAll(targetHand);
                    }
                } else {
                    // A non-people target keeps only types 1 and 5, in that order.
                    targetLargeScaleLists.clear();
                    targetAutoView.clear();
                    findSelect = false;
                    for (AiPushViewInfo.ViewInfo item : viewList) {
                        if (item.getType() == 1) {
                            targetLargeScaleLists.add(item);
                        } else if (item.getType() == 5) {
                            targetAutoView.add(item);
                        }
                        if (currentSelect != null && currentSelect.getSelectVid() == item.getVid()) {
                            findSelect = true;
                        }
                    }
                    viewList.clear();
                    viewList.addAll(targetLargeScaleLists);
                    viewList.addAll(targetAutoView);
                }

                // Tile types 8 and 9 are what pushed types 4 and 5 become below. If such a
                // selected view is gone, selection falls back to index 4 as in the no-target
                // branch.
                if (!findSelect && currentSelect != null && (currentSelect.getViewType() == 9 || currentSelect.getViewType() == 8)) {
                    currentSelect.setSelect(false);
                    //设置全局推荐构图被选中
                    updateTargetView(layoutManager, currentSelect.getPosition() - 1, currentSelect, false);
                    if (!presetViewBeans.get(4).isSelect()) {
                        presetViewBeans.get(4).setSelect(true);
                        updateTargetView(layoutManager, 4, presetViewBeans.get(4), false);
                    }
                }
            }

            // Tiles from index 5 onward hold the list. offset is the number of tiles missing and
            // changeModeOffset is the number left over; each is the other negated, so at most one
            // of them is positive.
            int newViewSize = viewList.size();
            int oldPresetSize = presetViewBeans.size();
            int changeModeOffset = (oldPresetSize - newViewSize) - 5;
            int offset = (newViewSize + 5) - oldPresetSize;
            if (offset > 0) {
                for (int i = 0; i < offset; i++) {
                    // Example: 9 tiles and 6 views give offset 2, which adds type-4 beans at
                    // positions 10 and 11. The binding loop below stops at the old size, so these
                    // new tiles are not repainted in this call.
                    PresetViewBean temp = PresetViewBean.createPresetViewBean(null, oldPresetSize + (i + 1), 4, false);
                    presetControlViewModel.addPresetView(temp);
                }
            }
            PresetViewBean presetViewBeanSim = presetViewBeans.get(3);
            // Index 5 is position 6, the first tile that takes pushed views.
            int index = 5;
            int faceIndex = 0;
            int handIndex = 0;
            for (AiPushViewInfo.ViewInfo item : viewList) {
                // Views beyond the current list size are skipped, so an enlarged list only takes
                // effect if the presenter's list grew.
                if (index < presetViewBeans.size()) {
                    PresetViewBean presetViewBean = presetViewBeans.get(index);
                    //此处为vid
                    presetViewBean.setViewVid(item.getVid());
                    CutArea cutArea = presetViewBean.getCutArea();
                    if (cutArea == null) {
                        cutArea = new CutArea();
                        presetViewBean.setCutArea(cutArea);
                    }
                    // A null border ends the whole method here, after the first tile's vid is
                    // written. The surplus reset and the render binding below then do not run.
                    if (borderRectF == null) {
                        return;
                    }
                    // Box values are scaled by the border size and taken from its origin. Example:
                    // xmin 0.25 and xmax 0.75 on a 1920 width give 480 and 1440, so centre 960 and
                    // half-width 480.
                    float xLeft = item.getXmin() * borderRectF.width();
                    float yLeft = item.getYmin() * borderRectF.height();
                    float xRight = item.getXmax() * borderRectF.width();
                    float yRight = item.getYmax() * borderRectF.height();
                    cutArea.setBorderRectF(borderRectF);
                    cutArea.setCenterX((xLeft + xRight) / 2.0f);
                    cutArea.setCenterY((yLeft + yRight) / 2.0f);
                    cutArea.setHalfDistanceWidth((xRight - xLeft) / 2.0f);
                    cutArea.setHalfDistanceHigh((yRight - yLeft) / 2.0f);
                    cutArea.setCanDraw(true);
                    // Maps pushed types to tile types: 7→11, 8→12, 10→14, -1→4, 1→5, 2→6, 3→7,
                    // 4→8, 5→9. Any other type keeps the tile's previous type.
                    if (item.getType() == 7) {
                        presetViewBean.setViewType(11);
                    } else if (item.getType() == 8) {
                        presetViewBean.setViewType(12);
                        // faceIndex and handIndex number the faces and hands in list order from 0.
                        presetViewBean.setFacePosition(faceIndex);
                        faceIndex++;
                    } else if (item.getType() == 10) {
                        presetViewBean.setViewType(14);
                        presetViewBean.setHandPosition(handIndex);
                        handIndex++;
                    } else if (item.getType() == -1) {
                        presetViewBean.setViewType(4);
                    } else if (item.getType() == 1) {
                        presetViewBean.setViewType(5);
                    } else if (item.getType() == 2) {
                        presetViewBean.setViewType(6);
                    } else if (item.getType() == 3) {
                        presetViewBean.setViewType(7);
                    } else if (item.getType() == 4) {
                        presetViewBean.setViewType(8);
                    } else if (item.getType() == 5) {
                        presetViewBean.setViewType(9);
                    }
                }
                index++;
            }
            // Example: 9 tiles and 2 views give changeModeOffset 2. Tiles 7 and 8 become empty
            // type 4 and get a fresh start time, but only if they were not already empty.
            if (changeModeOffset > 0) {
                for (int i = (oldPresetSize - changeModeOffset); i < oldPresetSize; i++) {
                    PresetViewBean temp = presetViewBeans.get(i);
                    if (temp.getViewType() != 4) {
                        temp.setViewType(4);
                        temp.setStartTime(System.currentTimeMillis());
                    }
                }
            }
            //bind Render
            for (int i = 5; i < oldPresetSize; i++) {
                // Only tiles with a laid-out view are repainted; the others keep their previous
                // rendering.
                View target = layoutManager.findViewByPosition(i);
                if (target != null) {
                    GLESTextureView targetGlEsTextureView = target.findViewById(R.id.preset_gtv);
                    if (targetGlEsTextureView != null) {
                        ImageView ivOutPresetTarget = target.findViewById(R.id.out_preset_iv);
                        TextView tvPreset = target.findViewById(R.id.name_tv);
                        PresetControlRender tempRender = (PresetControlRender) targetGlEsTextureView.getRenderer();
                        PresetViewBean presetViewBean = presetViewBeans.get(i);
                        // Every type produced from a pushed view renders live. Type 4 (empty)
                        // falls to the placeholder branch.
                        if (presetViewBean.getViewType() == 11 || presetViewBean.getViewType() == 12
                                || presetViewBean.getViewType() == 14 || presetViewBean.getViewType() == 5
                                || presetViewBean.getViewType() == 6 || presetViewBean.getViewType() == 7
                                || presetViewBean.getViewType() == 8 || presetViewBean.getViewType() == 9) {
                            targetGlEsTextureView.setVisibility(View.VISIBLE);
                            ivOutPresetTarget.setVisibility(View.GONE);
                            if (targetGlEsTextureView.isStopRender()) {
                                // Rendering starts only while the fragment is visible, so a hidden
                                // fragment does not restart its tiles.
                                if (isVisible()) {
                                    targetGlEsTextureView.startRender();
                                }
                            }
                            tempRender.setPresetViewBean(presetViewBean);
                            if (presetViewBean.getViewType() == 11) {
                                tvPreset.setText(com.pelbero.obsbot.res.R.string.preset_position_group_view);
                            } else if (presetViewBean.getViewType() == 12) {
                                tvPreset.setText(getString(com.pelbero.obsbot.res.R.string.preset_position_face_view));
                            } else if (presetViewBean.getViewType() == 14) {
                                tvPreset.setText(getString(com.pelbero.obsbot.res.R.string.preset_position_hand_view));
                            } else if (presetViewBean.getViewType() == 5) {
                                // Type 5 is labelled as a shot view for a substance target and as
                                // a large-scale view for a person.
                                if (isSelectSubstance) {
                                    tvPreset.setText(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view);
                                } else {
                                    tvPreset.setText(com.pelbero.obsbot.res.R.string.preset_position_target_large_scale_view);
                                }
                            } else if (presetViewBean.getViewType() == 6) {
                                tvPreset.setText(com.pelbero.obsbot.res.R.string.preset_position_target_ms_scale_view);
                            } else if (presetViewBean.getViewType() == 7) {
                                tvPreset.setText(com.pelbero.obsbot.res.R.string.preset_position_target_shot_view);
                            } else if (presetViewBean.getViewType() == 8) {
                                tvPreset.setText(com.pelbero.obsbot.res.R.string.preset_position_hand_view);
                            } else if (presetViewBean.getViewType() == 9) {
                                tvPreset.setText(com.pelbero.obsbot.res.R.string.auto);
                            }
                        } else {
                            if (!targetGlEsTextureView.isStopRender()) {
                                targetGlEsTextureView.stopRender();
                            }
                            targetGlEsTextureView.setVisibility(View.GONE);
                            // The placeholder image is set only when the image view was not
                            // already showing, so repeated pushes don't reset it.
                            if (ivOutPresetTarget.getVisibility() != View.VISIBLE) {
                                ivOutPresetTarget.setVisibility(View.VISIBLE);
                                ivOutPresetTarget.setImageResource(com.pelbero.obsbot.res.R.color.preset_view_default);
                            }
                            tvPreset.setText(null);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // Resolves the view model early so that later calls reading the field directly find it
        // set.
        getPresetControlViewModel();
    }

    @Override
    public void initView(View view) {
        fragmentPresetPositionControlBinding = FragmentPresetPositionControlBinding.bind(view);
        // Three columns: the first row holds stored presets 1 to 3, and the tiles after it follow
        // in position order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        fragmentPresetPositionControlBinding.viewControlRcy.setLayoutManager(gridLayoutManager);
        fragmentPresetPositionControlBinding.viewControlRcy.addItemDecoration(new CbItemDecoration());
        fragmentPresetPositionControlBinding.viewControlRcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps up to ten detached tiles of view type 0 for reuse.
        fragmentPresetPositionControlBinding.viewControlRcy.getRecycledViewPool().setMaxRecycledViews(0, 10);
        fragmentPresetPositionControlBinding.viewControlRcy.setHasFixedSize(true);
    }

    @Override
    public void onFragmentFirstVisible() {
    }

    @Override
    public void onFragmentPaused() {
        // getChildCount covers only attached tiles. The layout manager is cast without a null
        // check, so initView must have set it.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        int count = gridLayoutManager.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = gridLayoutManager.getChildAt(i);
            if (view != null) {
                GLESTextureView targetGlEsTextureView = view.findViewById(R.id.preset_gtv);
                if (targetGlEsTextureView != null) {
                    targetGlEsTextureView.stopRender();
                }
            }
        }
    }

    @Override
    public void onFragmentResume() {
        // The adapter is created on the first resume that has data. Later resumes only repaint,
        // which restarts rendering on drawable tiles.
        List<PresetViewBean> data = getMvpPresenter().queryPresetData();
        if (data != null) {
            if (fragmentPresetPositionControlBinding.viewControlRcy.getAdapter() == null) {
                // The cast requires the host to be CameraActivity, which supplies the shared EGL
                // context the tiles render with.
                CameraActivity activity = (CameraActivity) requireActivity();
                fragmentPresetPositionControlBinding.viewControlRcy.setAdapter(getMvpPresenter().createAdapter(data, activity.getShareEglContext()));
            } else {
                syncSelectView();
            }
        }
    }


    /**
     * 刷新界面的人机交互
     *
     * @param currentBean
     * @param position
     */
    @Override
    public void selectPresetViewBean(PresetViewBean currentBean, int position) {
        // Taps on empty (type 4) tiles, on stored presets with no cut area, and on type 3 tiles
        // are ignored.
        PresetViewBean actualBean = getMvpPresenter().queryPresetData().get(position);
        if (actualBean.getViewType() == 4) {
            Logger.d("selectPresetViewBean RESERVE");
            return;
        } else if (actualBean.getCutArea() == null && actualBean.getViewType() == 1) {
            Logger.d("selectPresetViewBean preset null cutarea");
            return;
        } else if (actualBean.getViewType() == 3) {
            return;
        }
        int selectIndex = -1;
        boolean isMainSelect = false;
        List<PresetViewBean> presetViewBeans = getMvpPresenter().queryPresetData();
        int size = presetViewBeans.size();
        // Marks only the tapped bean as selected and clears all others, remembering the index of
        // the last bean that was selected before.
        for (int index = 0; index < size; index++) {
            PresetViewBean item = presetViewBeans.get(index);
            Logger.d("selectPresetViewBean item =" + item.isSelect() + "--index =" + item.getPosition());
            if (item.isSelect()) {
                selectIndex = index;
            }
            if (item.equals(actualBean)) {
                item.setSelect(true);
                isMainSelect = true;
            } else {
                item.setSelect(false);
            }
        }
        if (isMainSelect && actualBean.getViewType() != 3) {
            for (int index = 0; index < size; index++) {
                PresetViewBean item = presetViewBeans.get(index);
                if (item.getViewType() == 3) {
                    break;
                }
            }
        }
        GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The tapped tile is repainted with isUser true, so updateTargetView reports it to the
        // view model. The previous tile is repainted without reporting.
        updateTargetView(layoutManager, position, presetViewBeans.get(position), true);
        if (selectIndex != -1) {
            updateTargetView(layoutManager, selectIndex, presetViewBeans.get(selectIndex), false);
        }
    }

    public void showPresetControlFragment(List<CutArea> cutAreas, RectF realTarget, RectF humanRectF) {
        this.presetControlViewModel = getPresetControlViewModel();
        // A target exists when the pushed box has a non-negative vid. With a target, no tile is
        // preselected.
        boolean hasTarget = AiStatusManager.obtain().getAiBoxPush().getVid() >= 0;
        // Widths and heights within 10 count as the same area. Example: 1920x1080 against
        // 1912x1075 matches, so the full-frame tile may be preselected.
        boolean isSameArea = Math.abs(realTarget.width() - humanRectF.width()) <= 10.0f
                && Math.abs(realTarget.height() - humanRectF.height()) <= 10.0f;
        // Starts from an empty list so that repeated calls rebuild all nine beans.
        this.presetControlViewModel.clearAll();
        int size = cutAreas.size();
        boolean isSelect = false;
        {
            //按位置排序
            if (size > 1) {
                // Sorts the caller's list in place.
                cutAreas.sort(Comparator.comparingInt(CutArea::getPosition));
            }
            //最多只显示3个
            if (size > 3) {
                size = 3;
            }
            //先填充3个空的预置位
            for (int index = 0; index < 3; index++) {
                // Positions 1 to 3 first get empty type-1 beans with vid -1 so that each stored
                // preset can replace its own slot.
                CutArea pos = new CutArea();
                pos.setPosition(index + 1);
                PresetViewBean temp = PresetViewBean.createPresetViewBean(null, index + 1, 1, false);
                temp.setViewVid(-1);
                presetControlViewModel.addPresetView(temp);
            }
            //如果由预置位信息，还是要显示对应的信息；如果有目标，不能有选中。
            for (int index = 0; index < size; index++) {
                // Each preset replaces index position - 1, so stored positions must lie between 1
                // and 3.
                CutArea cutArea = cutAreas.get(index);
                int position = cutArea.getPosition();
                PresetViewBean temp = PresetViewBean.createPresetViewBean(cutArea, position, 1, false);
                temp.setViewVid(-1);
                // A preset that the device reports as selected is preselected only when there is
                // no target.
                if (cutArea.getCurrentState() == CutStateEnum.SELECT && !hasTarget) {
                    temp.setSelect(true);
                    isSelect = true;
                }
                presetControlViewModel.replacePresetView(temp, position - 1);
            }
        }
        // Position 4 is a type-3 bean built from the human box, with the real frame as its border.
        CutArea cutArea = new CutArea();
        cutArea.setCenterX((humanRectF.left + humanRectF.right) / 2);
        cutArea.setCenterY((humanRectF.top + humanRectF.bottom) / 2);
        cutArea.setHalfDistanceWidth(humanRectF.width() / 2);
        cutArea.setHalfDistanceHigh(humanRectF.height() / 2);
        cutArea.setBorderRectF(realTarget);
        cutArea.setPosition(4);
        cutArea.setCanDraw(true);
        PresetViewBean temp = PresetViewBean.createPresetViewBean(cutArea, cutArea.getPosition(), 3, false);
        //有目标时不选中推荐构图
        if (!hasTarget) {
            temp.setSelect(true);
        }
        temp.setViewVid(-1);
        presetControlViewModel.addPresetView(temp);

        // Position 5 covers the whole frame, centred at half its width and height from the border
        // origin.
        CutArea panoramicArea = new CutArea();
        panoramicArea.setCenterX(realTarget.width() / 2);
        panoramicArea.setCenterY(realTarget.height() / 2);
        panoramicArea.setHalfDistanceWidth(realTarget.width() / 2);
        panoramicArea.setHalfDistanceHigh(realTarget.height() / 2);
        panoramicArea.setPosition(5);
        panoramicArea.setBorderRectF(realTarget);
        panoramicArea.setCanDraw(true);
        PresetViewBean panoramicBean = PresetViewBean.createPresetViewBean(panoramicArea, panoramicArea.getPosition(), 2, false);
        panoramicBean.setViewVid(-1);
        // The full-frame tile is preselected only when no stored preset was selected, the two
        // boxes match and there is no target.
        if (isSelect || !isSameArea) {
            panoramicBean.setSelect(false);

        } else {
            if (!hasTarget) {
                panoramicBean.setSelect(true);
            }
        }
        presetControlViewModel.addPresetView(panoramicBean);

        // Positions 6 to 9 are empty type-4 tiles. Together with the five above, the list has nine
        // beans, and handleAiPushView writes from index 5.
        for (int index = 6; index < 10; index++) {
            PresetViewBean tempReform = PresetViewBean.createPresetViewBean(null, index, 4, false);
            presetControlViewModel.addPresetView(tempReform);
        }
    }

    public void syncSelectView() {
        // Repaints every bean without reporting to the view model. Only attached tiles change.
        List<PresetViewBean> presetViewBeans = getMvpPresenter().queryPresetData();
        GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int size = presetViewBeans.size();
        for (int index = 0; index < size; index++) {
            PresetViewBean item = presetViewBeans.get(index);
            updateTargetView(layoutManager, index, item, false);
        }
    }

    /**
     * synchronized so that concurrent calls don't interleave their updates to the preset beans.
     */
    public synchronized void updateAdapter(List<CutArea> cutAreas, RectF realTarget, RectF humanRectF) {
        List<PresetViewBean> presetViewBeans = getMvpPresenter().queryPresetData();
        if (presetViewBeans == null || cutAreas == null) {
            return;
        }

        // Only stored-preset (type 1) beans take new cut areas.
        for (PresetViewBean bean : presetViewBeans) {
            if (bean.getViewType() != 1) {
                continue;
            }
            for (CutArea newCutArea : cutAreas) {
                // A bean without a cut area is just deselected and never receives an area here.
                // Beans with no matching position keep their old area and selection.
                if (bean.getCutArea() == null) {
                    bean.setSelect(false);
                } else if (bean.getCutArea().getPosition() == newCutArea.getPosition()) {
                    bean.setCutArea(newCutArea);
                    if (newCutArea.getCurrentState() == CutStateEnum.SELECT) {
                        bean.setSelect(true);
                        break;
                    } else {
                        bean.setSelect(false);
                        break;
                    }
                }

            }
        }
        GridLayoutManager layoutManager = (GridLayoutManager) fragmentPresetPositionControlBinding.viewControlRcy.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only the first three tiles, the stored presets, are repainted here.
        for (int index = 0; index < 3; index++) {
            View target = layoutManager.findViewByPosition(index);
            if (target != null) {
                GLESTextureView targetGlEsTextureView = target.findViewById(R.id.preset_gtv);
                ImageView ivOutPresetTarget = target.findViewById(R.id.out_preset_iv);
                ImageView ivTip = target.findViewById(R.id.tip_iv);
                TextView tvTip = target.findViewById(R.id.tip_tv);
                ImageView ivDefaultIcon = target.findViewById(R.id.preset_default_icon_iv);
                if (targetGlEsTextureView != null) {
                    PresetViewBean presetViewBean = presetViewBeans.get(index);
                    ((PresetControlRender) targetGlEsTextureView.getRenderer()).setPresetViewBean(presetViewBean);
                    // With no cut area, the tile shows the numbered icon for positions 1 and 2;
                    // any other position shows the third icon.
                    if (presetViewBean.getCutArea() == null) {
                        if (presetViewBean.getPosition() == 1) {
                            ivDefaultIcon.setImageResource(R.drawable.preset_position_1);
                        } else if (presetViewBean.getPosition() == 2) {
                            ivDefaultIcon.setImageResource(R.drawable.preset_position_2);
                        } else {
                            ivDefaultIcon.setImageResource(R.drawable.preset_position_3);
                        }
                        ivDefaultIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivDefaultIcon.setVisibility(View.GONE);
                        // A drawable area renders live and hides the tip views.
                        if (presetViewBean.getCutArea().isCanDraw()) {
                            targetGlEsTextureView.setVisibility(View.VISIBLE);
                            if (targetGlEsTextureView.isStopRender()) {
                                targetGlEsTextureView.startRender();
                            }
                            ivOutPresetTarget.setVisibility(View.GONE);
                            if (ivTip != null) {
                                ivTip.setVisibility(View.GONE);
                            }
                            if (tvTip != null) {
                                tvTip.setVisibility(View.GONE);
                            }
                        } else {
                            // A preset that cannot be drawn uses a stored thumbnail, looked up by
                            // the cut area's position.
                            String thumbPath = CutOutBufferManager.obtain().queryData(presetViewBean.getCutArea().getPosition());
                            if (thumbPath != null) {
                                if (!targetGlEsTextureView.isStopRender()) {
                                    targetGlEsTextureView.stopRender();
                                }
                                targetGlEsTextureView.setVisibility(View.GONE);
                                ivOutPresetTarget.setVisibility(View.VISIBLE);
                                int width = ivOutPresetTarget.getWidth();
                                int height = ivOutPresetTarget.getHeight();
                                // The image loads only after the view has a size. Until then, the
                                // tile stays visible with its old content.
                                if (width > 0 && height > 0) {
                                    // The tag holds the last loaded path, so the same thumbnail
                                    // isn't reloaded on each update.
                                    if (ivOutPresetTarget.getTag() == null) {
                                        ImageLoader.loadInto(ivOutPresetTarget.getContext(), thumbPath, ivOutPresetTarget);
                                        ivOutPresetTarget.setTag(thumbPath);
                                    } else if (!thumbPath.equals(ivOutPresetTarget.getTag())) {
                                        ImageLoader.loadInto(ivOutPresetTarget.getContext(), thumbPath, ivOutPresetTarget);
                                        Logger.d("thumbPath =" + thumbPath);
                                        ivOutPresetTarget.setTag(thumbPath);
                                    }
                                }
                                if (ivTip != null) {
                                    ivTip.setVisibility(View.GONE);
                                }
                            } else {
                                // With no thumbnail, the tile shows the placeholder colour and the
                                // tip icon. The tag is cleared so that a later path loads again.
                                ivOutPresetTarget.setVisibility(View.VISIBLE);
                                ivOutPresetTarget.setImageResource(com.pelbero.obsbot.res.R.color.preset_view_default);
                                ivOutPresetTarget.setTag(null);
                                if (ivTip != null) {
                                    ivTip.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
