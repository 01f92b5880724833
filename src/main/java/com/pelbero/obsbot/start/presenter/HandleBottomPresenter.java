/*
 * Connects the bottom control buttons of the camera screen to their sliding sub panels, dialogs
 * and device commands. The constructor registers this one object as the click listener. onClick
 * then dispatches by comparing the tapped view with the binding fields. The AI, cut-area, gimbal
 * and preset-mode panels are inflated from ViewStubs the first time they are used and reused after
 * that. Shared state lives in the activity-scoped OperateViewModel: the current operate type (0, 1
 * or 2) and the gimbal-shown flag. The presetPositionCtl view is moved between handleAreaCtl and
 * the cut panel as those panels slide in. Device commands go through SendCommandManager, and most
 * of them report a boolean result that decides between a failure toast and a UI update.
 */
package com.pelbero.obsbot.start.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

import app.config.PreferenceStore;
import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiQuickStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.GimbalStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.biz.gimbal.GimbalControlHandle;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.ai.InitPresetFragment;
import com.pelbero.obsbot.start.ui.ai.ModifyPresetPositionFragment;
import com.pelbero.obsbot.start.ui.cutview.CutAreaFragment;
import com.pelbero.obsbot.start.ui.cutview.VibratorUtils;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeManager;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;
import com.pelbero.obsbot.start.viewMode.PresetPositionViewModel;
import com.pelbero.obsbot.start.widget.DefaultSelectDialogFragment;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start.widget.NineViewControlDialogFragment;
import com.pelbero.obsbot.start.widget.RockerView;
import com.pelbero.obsbot.start.widget.SRTFunc;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;
import com.pelbero.obsbot.start2.databinding.AiOperateViewBinding;
import com.pelbero.obsbot.start2.databinding.CutAreaOperateViewBinding;
import com.pelbero.obsbot.start2.databinding.GimbalControlPageBinding;
import com.pelbero.obsbot.start2.databinding.PresetModeViewBinding;

import eventbus.LiveEventBus;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance acts as both click and long-click listener for every button it wires up. Each
 * handler therefore has to identify the source view before acting.
 */
public class HandleBottomPresenter implements View.OnClickListener, View.OnLongClickListener {
    private final ActivityCameraMainBinding activityCameraMainBinding;
    /**
     * Null until the AI panel's ViewStub is inflated in showAiSubOperateView. Every use outside
     * that path either checks for null or runs only from a button inside the panel.
     */
    private AiOperateViewBinding aiOperateViewBinding;
    /**
     * Null until showCutViewSubOperateView inflates the cut-area ViewStub. The cut panel's buttons
     * only exist after that.
     */
    private CutAreaOperateViewBinding cutAreaOperateViewBinding;
    /**
     * Null until showPresetModeView inflates the preset-mode ViewStub.
     */
    private PresetModeViewBinding presetModeViewBinding;
    /**
     * Inflated once by showOperateTip and shared by the tracking tip and the gimbal tip. Whichever
     * mode showed it last owns its text and close action.
     */
    private ConstraintLayout operateTipCtl;
    private final CutViewHelper mCutViewHelper;
    private final CameraGuidePresenter mCameraGuidePresenter;
    private GimbalControlHandle gimbalControlHandle;
    private GimbalControlPageBinding gimbalControlPageBinding;
    /**
     * Gimbal motor angles snapshotted in openModifyInitPresetPage. They are sent back to the
     * device each time the Modify_Preset event fires.
     */
    private float gimbalRoll, gimbalPitch, gimbalPan;
    /**
     * Timestamp of the last accepted panorama-button tap. It drives the 350 ms debounce in
     * onClick.
     */
    private long lastClickTime = 0L;
    /**
     * Created on first use by showQueryPopWindow and kept, so repeated preset applications reuse
     * one popup.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    private final OperateViewModel operateViewModel;
    /**
     * Used only for its antiClickShake(200) gate in startConfig.
     */
    SRTFunc srtFunc = new SRTFunc();
    /**
     * Reusable snapshot of the cut view's rectangle. It is allocated once and overwritten with
     * set() on each modify-preset request.
     */
    private RectF currentOutPutRectF;
    /**
     * Guards against registering the Modify_Preset observer more than once on the same activity.
     */
    private boolean modifyPresetObserved;
    private final PresetPositionViewModel presetPositionViewModel;

    /**
     * The binding's root context must be the CameraActivity. It is cast here and in several
     * handlers, so any other context fails with a ClassCastException.
     */
    public HandleBottomPresenter(ActivityCameraMainBinding activityCameraMainBinding, CutViewHelper cutViewHelper, PresetPositionViewModel presetPositionViewModel, CameraGuidePresenter mCameraGuidePresenter) {
        this.presetPositionViewModel = presetPositionViewModel;
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.mCutViewHelper = cutViewHelper;
        this.mCameraGuidePresenter = mCameraGuidePresenter;
        initListener();
        CameraActivity cameraActivity = (CameraActivity) activityCameraMainBinding.getRoot().getContext();
        // ViewModelProvider keyed on the activity returns the same OperateViewModel to every
        // caller using this activity. That makes the operate type and gimbal flag visible outside
        // this class.
        operateViewModel = new ViewModelProvider(cameraActivity).get(OperateViewModel.class);
    }

    /**
     * Leaves object-tracking mode first, then asks the device to activate the initial gimbal
     * preset. The reply is false → a failure toast. The reply is true → any preset selection in
     * the cut view is cancelled.
     */
    private void activeInitPresetPosition() {
        switchCategoryTypeSync();
        SendCommandManager.obtain().getAiSender().activeGimbalInitPreset(aBoolean -> {
            if (!aBoolean) {
                ToastUtils.showToast(R.string.setting_failed);
            } else {
                if (mCutViewHelper != null) {
                    mCutViewHelper.cancelSelectPreset();
                }
            }
        });
    }

    /**
     * config is a slot number from 1 to 10. An empty slot, where getDataByIndex returns null, is
     * ignored.
     */
    private void applyPresetConfig(int config) {
        ConfigPresetBean tempData = PresetModeManager.INSTANCE.getDataByIndex(config);
        if (tempData != null) {
            startConfig(tempData);
        }
    }

    /**
     * Switches the screen direction only when no output is active. The checks run in order:
     * recording, live push, NDI, RTSP, SRT. The first active one produces its toast and stops the
     * switch.
     */
    private void clickChangeDirection() {
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            ToastUtils.showToast(R.string.stop_record_and_change_direction);
        } else if (LivePushStatusManager.obtain().isExistPushing()) {
            ToastUtils.showToast(R.string.stop_live_and_change_direction);
        } else {
            NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
            // When getNdiBean() returns null, the NDI, RTSP and SRT checks are all skipped and the
            // direction switch goes ahead.
            if (ndiBean != null) {
                if (ndiBean.isEnable()) {
                    ToastUtils.showToast(R.string.stop_ndi_and_change_direction);
                    return;
                } else if (ndiBean.isRtspEnable()) {
                    ToastUtils.showToast(R.string.stop_rtsp_and_change_direction);
                    return;
                } else {
                    if (CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        ToastUtils.showToast(R.string.stop_srt_and_change_direction);
                        return;
                    }
                }
            }
            VerticalManager.INSTANCE.setVerticalDirection();
        }
    }

    /**
     * Leaves tracking by simulating a tap on objectTrackBtn. That tap goes through onClick, which
     * hides the gimbal page, lets handleArticle move type 2 back to 0, and resyncs the cut handle
     * type.
     */
    private void closeTrackMode() {
        if (operateViewModel.getCurrentOperateType() == 2) {
            activityCameraMainBinding.objectTrackBtn.performClick();
        }
    }

    /**
     * Slide animation length in milliseconds: 230 when deviceDirection() is true, 150 otherwise.
     */
    private int getDuration() {
        return VerticalManager.INSTANCE.deviceDirection() ? 230 : 150;
    }

    /**
     * Maps slots 1 to 10 to their numbered icons. Any other value falls through to the add icon,
     * including the 0 that upDatePresetView passes when it finds no slot.
     */
    private int getPresetImage(int index) {
        switch (index) {
            case 1:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_1;
            case 2:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_2;
            case 3:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_3;
            case 4:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_4;
            case 5:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_5;
            case 6:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_6;
            case 7:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_7;
            case 8:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_8;
            case 9:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_9;
            case 10:
                return com.pelbero.obsbot.start2.R.drawable.preset_mode_config_10;
            default:
                return com.pelbero.obsbot.start2.R.drawable.preset_config_add;
        }
    }

    @NonNull
    private TranslateAnimation getTranslateAnimation(int width, int height) {
        // Moves from (-width, -height) to the resting position. Callers pass 0 for one of the two
        // sizes, so the panel slides along a single axis.
        TranslateAnimation translateAnimation = new TranslateAnimation(-width, 0.0f, -height, 0.0f);
        translateAnimation.setDuration(getDuration());
        translateAnimation.setStartOffset(50L);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // The AI panel becomes VISIBLE only here. Callers therefore leave it GONE before
            // starting this animation, as showAiSubOperateView does on re-show.
            public void onAnimationStart(Animation animation) {
                aiOperateViewBinding.aiOperate.setVisibility(View.VISIBLE);
            }
        });
        return translateAnimation;
    }

    /**
     * Toggles operate type 2. If another type is active, it switches to 2, marks the given button
     * as selected and shows the tracking tip anchored to it. If type 2 is already active, it
     * returns to 0, restores the normal background and hides the tip. The view can be
     * objectTrackBtn or either panel's articleBtn, so only that button's background changes.
     */
    private void handleArticle(View view, boolean isClick) {
        if (operateViewModel.getCurrentOperateType() != 2) {
            updateOperateType(2);
            view.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.object_track_select_handle);
            String tips = activityCameraMainBinding.getRoot().getContext().getResources().getString(R.string.operate_article_target_tip);
            showOperateTip(tips, view);

        } else {
            if (isClick && operateViewModel.getCurrentOperateType() == 2) {
                updateOperateType(0);
            } else {
                updateOperateType(0);
            }
            view.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.object_track_handle);
            hideOperateTip();
        }
    }

    /**
     * Runs when the shared tip's close button is pressed, with the view that last showed the tip.
     * Type 2 toggles tracking off through handleArticle. Type 0 closes the gimbal page. Type 1
     * does nothing.
     */
    private void handleOperateClose(View view) {
        if (operateViewModel.getCurrentOperateType() == 2) {
            handleArticle(view, true);
        } else if (operateViewModel.getCurrentOperateType() == 0) {
            hideGimbalControlView();
        }

    }

    /**
     * Does nothing until the gimbal page has been inflated once. Otherwise it clears the
     * gimbal-shown flag in the view model, hides the page, restores the button background, hides
     * the shared tip and tells the handle it is hidden.
     */
    private void hideGimbalControlView() {
        if (gimbalControlPageBinding != null) {
            operateViewModel.modifyGimbalShown(false);
            gimbalControlPageBinding.gimbalControlClt.setVisibility(View.GONE);
            activityCameraMainBinding.gimbalControlBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.gimbal_handle_normal);
            hideOperateTip();
            if (gimbalControlHandle != null) {
                gimbalControlHandle.showOrHide(false);
            }
        }

    }

    /**
     * The tip's visibility is mirrored into the view model so other code can read it without
     * touching the view.
     */
    private void hideOperateTip() {
        if (operateTipCtl != null) {
            operateTipCtl.setVisibility(View.GONE);
            if (operateViewModel != null) {
                operateViewModel.setOperateViewVisibility(false);
            }
        }
    }

    /**
     * Dismisses the preset-apply popup only if it exists and is currently shown. It is called from
     * the command callback in startConfig.
     */
    private void hideQueryPopWindow() {
        if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    /**
     * Slides the AI panel back toward its leading edge. When the slide ends, the panel is hidden
     * and handleAreaCtl slides back in with category 0. It runs only from the AI close button, so
     * aiOperateViewBinding is already bound.
     */
    private void hideShowAiSubView() {
        // measure(0, 0) passes UNSPECIFIED specs, which yields the panel's natural size even while
        // it is GONE. Only one of measuredWidth and measuredHeight is set, so the slide runs on one axis:
        // sideways when deviceDirection() is false, vertical when true.
        aiOperateViewBinding.aiOperate.measure(0, 0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            measuredWidth = aiOperateViewBinding.aiOperate.getMeasuredWidth();
        } else {
            measuredHeight = aiOperateViewBinding.aiOperate.getMeasuredHeight();
        }
        // Example: with deviceDirection() false and a measured width of 300, x runs from 0 to -300
        // and y stays 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -measuredWidth, 0.0f, -measuredHeight);
        translateAnimation.setDuration(getDuration());
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                aiOperateViewBinding.aiOperate.setVisibility(View.GONE);
                runBottomViewAnimation(0, true);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        aiOperateViewBinding.aiOperate.startAnimation(translateAnimation);
    }

    /**
     * Same slide-out as hideShowCutSubView's AI counterpart, but for the cut panel. Category 4 is
     * passed on the return so runBottomViewAnimation moves presetPositionCtl back into
     * handleAreaCtl when the slide-in starts.
     */
    private void hideShowCutSubView() {
        cutAreaOperateViewBinding.cutAreaOperate.measure(0, 0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            measuredWidth = cutAreaOperateViewBinding.cutAreaOperate.getMeasuredWidth();
        } else {
            measuredHeight = cutAreaOperateViewBinding.cutAreaOperate.getMeasuredHeight();
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -measuredWidth, 0.0f, -measuredHeight);
        translateAnimation.setDuration(getDuration());
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                cutAreaOperateViewBinding.cutAreaOperate.setVisibility(View.GONE);
                // Starting the handle-area slide-in only after the cut panel is GONE keeps the two
                // from animating at the same time.
                runBottomViewAnimation(4, true);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        cutAreaOperateViewBinding.cutAreaOperate.startAnimation(translateAnimation);
    }

    /**
     * Only the always-present main buttons are wired here. The sub-panel buttons get this listener
     * when their panels are inflated. initPresetBtn also gets the long-click listener.
     */
    private void initListener() {
        activityCameraMainBinding.aiSubControlBtn.setOnClickListener(this);
        activityCameraMainBinding.objectTrackBtn.setOnClickListener(this);
        activityCameraMainBinding.gimbalControlBtn.setOnClickListener(this);
        activityCameraMainBinding.cutViewHandleBtn.setOnClickListener(this);
        activityCameraMainBinding.initPresetBtn.setOnClickListener(this);
        activityCameraMainBinding.initPresetBtn.setOnLongClickListener(this);
        activityCameraMainBinding.presetConfigCtl.setOnClickListener(this);
        activityCameraMainBinding.ibChangeScreen.setOnClickListener(this);
    }

    /**
     * Slides handleAreaCtl along one axis. With slideIn true it slides in from one full size off the
     * leading edge. With slideIn false it slides out, then hides and opens the sub panel for
     * categoryType 0 (AI) or 4 (cut); any other category only hides it. Example: a width of 400
     * with slideIn false moves x from 0 to -400.
     */
    private void runBottomViewAnimation(final int categoryType, final boolean slideIn) {
        Animation translateAnimation;
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            measuredWidth = activityCameraMainBinding.handleAreaCtl.getWidth();
            // getWidth() is 0 before the first layout pass, for example while the view is GONE.
            // measure(0, 0) then supplies the natural width so the slide distance is not zero.
            if (measuredWidth == 0) {
                activityCameraMainBinding.handleAreaCtl.measure(0, 0);
                measuredWidth = activityCameraMainBinding.handleAreaCtl.getMeasuredWidth();
            }
            if (slideIn) {
                translateAnimation = new TranslateAnimation(-measuredWidth, 0.0f, 0.0f, 0.0f);
            } else {
                translateAnimation = new TranslateAnimation(0.0f, -measuredWidth, 0.0f, 0.0f);
            }
        } else {
            measuredHeight = activityCameraMainBinding.handleAreaCtl.getHeight();
            // Same fallback as the width branch, applied to height when deviceDirection() is true.
            if (measuredHeight == 0) {
                activityCameraMainBinding.handleAreaCtl.measure(0, 0);
                measuredHeight = activityCameraMainBinding.handleAreaCtl.getMeasuredHeight();
            }
            if (slideIn) {
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, -measuredHeight, 0.0f);
            } else {
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -measuredHeight);
            }
        }
        translateAnimation.setDuration(getDuration());
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Only the slide-out chains onward. Hiding handleAreaCtl and then starting the sub
                // panel's own slide-in makes the two panels hand over in sequence.
                if (!slideIn) {
                    activityCameraMainBinding.handleAreaCtl.setVisibility(View.GONE);
                    if (categoryType == 0) {
                        runShowAiSubView();
                    } else if (categoryType == 4) {
                        runShowCutSubView();
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                boolean isShow = true;
                if (slideIn) {
                    activityCameraMainBinding.handleAreaCtl.setVisibility(View.VISIBLE);
                    // Returning from the cut panel: presetPositionCtl is still a child of the cut
                    // panel. A view can have only one parent, and ViewGroup.addView throws if the
                    // child already has one, so it is removed first and then re-added to
                    // handleAreaCtl.
                    if (categoryType == 4) {
                        ConstraintLayout cs = (ConstraintLayout) activityCameraMainBinding.presetPositionCtl.getParent();
                        if (cs != null) {
                            cs.removeView(activityCameraMainBinding.presetPositionCtl);
                        }
                        if (activityCameraMainBinding.presetConfigCtl.getVisibility() == View.VISIBLE) {
                            isShow = true;
                        } else {
                            isShow = false;
                        }
                        // presetPositionCtl anchors to presetConfigCtl when that is visible, and
                        // to initPresetBtn otherwise, so it sits next to the last visible button.
                        int relationId = isShow ? com.pelbero.obsbot.start2.R.id.preset_config_ctl : com.pelbero.obsbot.start2.R.id.init_preset_btn;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.presetPositionCtl.getLayoutParams();
                        // With deviceDirection() false, it is placed after the anchor and
                        // vertically centred on it, with a leading margin. With deviceDirection()
                        // true, it is placed below the anchor and horizontally centred, with a top
                        // margin.
                        if (!VerticalManager.INSTANCE.deviceDirection()) {
                            layoutParams.bottomToBottom = relationId;
                            layoutParams.startToEnd = relationId;
                            layoutParams.topToTop = relationId;
                            layoutParams.leftMargin = ScreenAdapter.dpToPx(UIManager.INSTANCE.getPresetPositionSpace(), activityCameraMainBinding.getRoot().getContext());
                        } else {
                            layoutParams.topToBottom = relationId;
                            layoutParams.startToStart = relationId;
                            layoutParams.endToEnd = relationId;
                            layoutParams.topMargin = ScreenAdapter.dpToPx(UIManager.INSTANCE.getPresetPositionSpace(), activityCameraMainBinding.getRoot().getContext());

                        }
                        activityCameraMainBinding.handleAreaCtl.addView(activityCameraMainBinding.presetPositionCtl, layoutParams);
                    }
                }
            }
        });
        this.activityCameraMainBinding.handleAreaCtl.startAnimation(translateAnimation);
    }

    /**
     * Called when the handle-area slide-out ends for category 0. It measures the AI panel's
     * natural size and slides it in along the axis that matches the current direction.
     */
    private void runShowAiSubView() {
        aiOperateViewBinding.aiOperate.measure(0, 0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            measuredWidth = aiOperateViewBinding.aiOperate.getMeasuredWidth();
        } else {
            measuredHeight = aiOperateViewBinding.aiOperate.getMeasuredHeight();
        }
        aiOperateViewBinding.aiOperate.startAnimation(getTranslateAnimation(measuredWidth, measuredHeight));
    }

    /**
     * Called when the handle-area slide-out ends for category 4. The cut panel slides in after a
     * 50 ms offset, and the panel borrows presetPositionCtl while it is shown.
     */
    private void runShowCutSubView() {
        cutAreaOperateViewBinding.cutAreaOperate.measure(0, 0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            measuredWidth = cutAreaOperateViewBinding.cutAreaOperate.getMeasuredWidth();
        } else {
            measuredHeight = cutAreaOperateViewBinding.cutAreaOperate.getMeasuredHeight();
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(-measuredWidth, 0.0f, -measuredHeight, 0.0f);
        translateAnimation.setDuration(getDuration());
        translateAnimation.setStartOffset(50L);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            // Once the panel has arrived, the guide presenter may show its cut-area hint anchored
            // to defaultRatioBtn.
            public void onAnimationEnd(Animation animation) {
                Logger.d(" runShowCutSubView check show cut handle guide state");
                if (mCameraGuidePresenter != null) {
                    mCameraGuidePresenter.showCutAreaGuide(cutAreaOperateViewBinding.defaultRatioBtn);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                cutAreaOperateViewBinding.cutAreaOperate.setVisibility(View.VISIBLE);
                // Detaches presetPositionCtl from handleAreaCtl before adding it to the cut panel,
                // for the same single-parent rule as in runBottomViewAnimation.
                ConstraintLayout cs = (ConstraintLayout) activityCameraMainBinding.presetPositionCtl.getParent();
                if (cs != null) {
                    cs.removeView(activityCameraMainBinding.presetPositionCtl);
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.presetPositionCtl.getLayoutParams();
                // It is anchored to default_ratio_btn and composition_space inside the cut panel,
                // with a size_5 margin on the side that follows the current direction.
                if (!VerticalManager.INSTANCE.deviceDirection()) {
                    layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.default_ratio_btn;
                    layoutParams.startToEnd = com.pelbero.obsbot.start2.R.id.composition_space;
                    layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.default_ratio_btn;
                    layoutParams.leftMargin = DensityUtils.getDimenPx(activityCameraMainBinding.getRoot().getContext(), R.dimen.size_5);
                } else {
                    layoutParams.topToBottom = com.pelbero.obsbot.start2.R.id.composition_space;
                    layoutParams.startToStart = com.pelbero.obsbot.start2.R.id.default_ratio_btn;
                    layoutParams.endToEnd = com.pelbero.obsbot.start2.R.id.default_ratio_btn;
                    layoutParams.topMargin = DensityUtils.getDimenPx(activityCameraMainBinding.getRoot().getContext(), R.dimen.size_5);

                }
                cutAreaOperateViewBinding.cutAreaOperate.addView(activityCameraMainBinding.presetPositionCtl, layoutParams);
            }
        });
        cutAreaOperateViewBinding.cutAreaOperate.startAnimation(translateAnimation);
    }

    /**
     * Sets type 0. A ViewStub can be inflated only once, so the binding is kept after the first
     * call. Later calls hide the panel so the slide-in listener can make it visible again. The
     * handle area slides out first and opens the panel when that slide ends.
     */
    private void showAiSubOperateView() {
        updateOperateType(0);
        if (aiOperateViewBinding == null) {
            aiOperateViewBinding = AiOperateViewBinding.bind(activityCameraMainBinding.aiVsb.inflate());
            aiOperateViewBinding.closeAiBtn.setOnClickListener(this);
            aiOperateViewBinding.aiControlViewBtn.setOnClickListener(this);
            aiOperateViewBinding.trackSpeedBtn.setOnClickListener(this);
            aiOperateViewBinding.compositionLineBtn.setOnClickListener(this);
            aiOperateViewBinding.articleBtn.setOnClickListener(this);
        } else {
            aiOperateViewBinding.aiOperate.setVisibility(View.GONE);
        }
        runBottomViewAnimation(0, false);
    }

    /**
     * Returns from the AI panel to the bottom buttons through hideShowAiSubView's slide-out chain.
     */
    private void showBottomOperateView() {
        hideShowAiSubView();
    }

    /**
     * Shows a slot button only when that slot has a saved configuration. Empty slots are GONE, so
     * the panel lists only usable presets.
     */
    private void showBtnView(int index, ImageButton itemBtn) {
        ConfigPresetBean tempData = PresetModeManager.INSTANCE.getDataByIndex(index);
        if (tempData != null) {
            itemBtn.setVisibility(View.VISIBLE);
        } else {
            itemBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the AI composition settings only when at least one target is tracked and that target
     * is a person. No target and a non-person target each get their own toast. onClick sends
     * queryAiControlParams(null) just before this runs.
     */
    private void showCompositionLineView() {
        updateOperateType(0);
        AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();
        if (aiTrackTargetInfo.getNumber() > 0) {
            if (aiTrackTargetInfo.getTargetInfo().isSelectPeople()) {
                UIManager.INSTANCE.showCameraAiSetFragment((CameraActivity) activityCameraMainBinding.getRoot().getContext());
            } else {
                ToastUtils.showToast(R.string.modify_composition_select_other_tip);
            }
        } else {
            ToastUtils.showToast(R.string.modify_composition_not_select_human_tip);
        }
    }

    /**
     * Type 1 is set before the panel opens. The syncCutAreaHandleType call that follows in onClick
     * therefore passes false to the cut view. Inflation and re-show follow the same once-only
     * pattern as the AI panel, using category 4.
     */
    private void showCutViewSubOperateView() {
        updateOperateType(1);
        if (cutAreaOperateViewBinding == null) {
            cutAreaOperateViewBinding = CutAreaOperateViewBinding.bind(activityCameraMainBinding.cutAreaVsb.inflate());
            cutAreaOperateViewBinding.closeAiBtn.setOnClickListener(this);
            cutAreaOperateViewBinding.panoramaViewBtn.setOnClickListener(this);
            cutAreaOperateViewBinding.defaultRatioBtn.setOnClickListener(this);
        } else {
            cutAreaOperateViewBinding.cutAreaOperate.setVisibility(View.GONE);
        }
        runBottomViewAnimation(4, false);
    }

    /**
     * Acts as a toggle: if the page exists and is visible, the call hides it. Otherwise it shows
     * the page, shows the zoom tip, refreshes the focus text, and makes the cut view quit its own
     * gimbal control.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showGimbalControlView() {
        if (gimbalControlPageBinding == null || gimbalControlPageBinding.gimbalControlClt.getVisibility() != View.VISIBLE) {
            if (gimbalControlPageBinding == null) {
                gimbalControlPageBinding = GimbalControlPageBinding.bind(activityCameraMainBinding.gimbalVsb.inflate());
                // On first inflation, one GimbalControlHandle becomes the rocker's eight-direction
                // listener, the speed bar's change listener and the touch listener for both focus
                // buttons. All gimbal input therefore flows through that object.
                gimbalControlHandle = new GimbalControlHandle(mCutViewHelper);
                gimbalControlHandle.setFocusTv(gimbalControlPageBinding.focusTv);
                gimbalControlPageBinding.gimbalControlRkv.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, gimbalControlHandle);
                gimbalControlPageBinding.gimbalSpeedSeekbar.setSteps(10);
                gimbalControlPageBinding.gimbalSpeedSeekbar.setProgress(20.0f);
                gimbalControlPageBinding.gimbalSpeedSeekbar.setRange(5.0f, 35.0f, 3.0f);
                // A stored speed above 0 replaces the default progress of 20. Otherwise 20 stays,
                // and the handle's starting speed is read back from the left thumb.
                int moveSpeed = PreferenceStore.getInstance().getInt(GimbalControlHandle.MOVE_SPEED);
                if (moveSpeed > 0) {
                    gimbalControlPageBinding.gimbalSpeedSeekbar.setProgress(moveSpeed);
                }
                gimbalControlHandle.setDefaultMoveSpeed((int) gimbalControlPageBinding.gimbalSpeedSeekbar.getLeftSeekBar().getProgress());
                gimbalControlPageBinding.gimbalSpeedSeekbar.setOnRangeChangedListener(gimbalControlHandle);
                TypefaceUtils.applyRegularFont(gimbalControlPageBinding.gimbalSpeedSeekbar.getContext(), gimbalControlPageBinding.focusTv);
                gimbalControlPageBinding.focusIncreaseIv.setOnTouchListener(gimbalControlHandle);
                gimbalControlPageBinding.focusReduceIv.setOnTouchListener(gimbalControlHandle);
            } else {
                gimbalControlPageBinding.gimbalControlClt.setVisibility(View.VISIBLE);
            }
            activityCameraMainBinding.gimbalControlBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.gimbal_handle_select);
            String tips = activityCameraMainBinding.getRoot().getContext().getResources().getString(R.string.gimbal_zoom_modify);
            showOperateTip(tips, activityCameraMainBinding.gimbalControlBtn);
            if (gimbalControlHandle != null) {
                gimbalControlHandle.syncCurrentFocus(true);
            }
            if (mCutViewHelper != null) {
                //确保退出万向摇杆模式
                mCutViewHelper.quitGimbalControl();
            }
            operateViewModel.modifyGimbalShown(true);
            // gimbalControlHandle is non-null here because the first-inflation branch always
            // creates it together with the page binding.
            gimbalControlHandle.showOrHide(true);
        } else {
            hideGimbalControlView();
        }
    }


    /**
     * Shows a three-option dialog for track speed. Values 1, 2 and 3 are slow, standard and fast,
     * and a current mode of 5 also marks standard as selected. Picking an option sends it to the
     * device, and the dialog's selection moves only after the device confirms.
     */
    private void showModifyTrackSpeedView() {
        updateOperateType(0);
        AiQuickStatus aiQuickStatus = AiStatusManager.obtain().getAiQuickStatus();
        Context context = aiOperateViewBinding.trackSpeedBtn.getContext();
        byte speedMode = aiQuickStatus.getSpeedMode();
        DefaultSelectDialogFragment trackSpeedDfg = new DefaultSelectDialogFragment();
        List<CategorySubModel> list = new ArrayList<>();
        list.add(CategorySubModel.create(R.string.slow, 1, speedMode == 1, com.pelbero.obsbot.start2.R.drawable.pow_select_rcy_item_first));
        list.add(CategorySubModel.create(R.string.standard, 2, (speedMode == 2 || speedMode == 5), com.pelbero.obsbot.start2.R.drawable.pow_select_rcy_item_middle));
        list.add(CategorySubModel.create(R.string.fast, 3, speedMode == 3, com.pelbero.obsbot.start2.R.drawable.pow_select_rcy_item_end));
        int itemWidth = ScreenAdapter.dpToPx(134, context);
        if (VerticalManager.INSTANCE.deviceDirection()) {
            itemWidth = ScreenAdapter.dpToPx(148, context);
        }
        int[] location = new int[2];
        aiOperateViewBinding.trackSpeedBtn.getLocationInWindow(location);
        // Difference between the full screen height and the display-metrics height. It is added to
        // y so the offset is measured against the whole screen.
        int screenHeightDiff = DeviceInfo.getScreenHeight(context) - DeviceInfo.getMetricsHeight(context);
        int x, y;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            // With deviceDirection() false, the dialog is centred on the button horizontally, and
            // y is the distance from the bottom up to the button's top plus size_14_5. Example:
            // metrics height 1000, button top 900, size_14_5 of 29 px and a difference of 80 give
            // y + screenHeightDiff = 100 + 29 + 80 = 209.
            x = location[0] + aiOperateViewBinding.trackSpeedBtn.getWidth() / 2;
            y = DeviceInfo.getMetricsHeight(context) - location[1] + DensityUtils.getDimenPx(context, R.dimen.size_14_5);
        } else {
            trackSpeedDfg.setIgnoreTrans(true);
            // With deviceDirection() true, the dialog sits to the right of the button with a
            // size_10 gap.
            x = location[0] + aiOperateViewBinding.trackSpeedBtn.getWidth() + DensityUtils.getDimenPx(context, R.dimen.size_10);
            y = DeviceInfo.getMetricsHeight(context) - aiOperateViewBinding.trackSpeedBtn.getTop() - location[1];
        }
        trackSpeedDfg.setParams(itemWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT, x, y + screenHeightDiff, 0, new DefaultSelectDialogFragment.ItemClickSelect() {
            @Override
            public void itemClick(CategorySubModel categorySubModel, int position) {
                SendCommandManager.obtain().getAiSender().setTrackSpeed((byte) categorySubModel.getValue(), aBoolean -> {
                    if (!aBoolean) {
                        ToastUtils.showToast(R.string.setting_failed);
                    } else {
                        trackSpeedDfg.syncSelect(categorySubModel);
                    }
                });

            }

            @Override
            public void onDismiss() {
                aiOperateViewBinding.trackSpeedBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.track_speed_handle);
            }
        }, list);
        // The button shows its selected background while the dialog is open. onDismiss restores
        // the normal one.
        aiOperateViewBinding.trackSpeedBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.track_speed_select_handle);
        CameraActivity cameraActivity = (CameraActivity) context;
        // showNow on a finishing or destroyed activity would fail, so the dialog is skipped in
        // that state.
        if (!cameraActivity.isFinishing() && !cameraActivity.isDestroyed()) {
            trackSpeedDfg.showNow(cameraActivity.getSupportFragmentManager(), "track speed");
        }
    }

    //显示9宫格操作
    private void showNinePageControl() {
        // Shows the nine-cell picker next to aiControlViewBtn. An empty list is passed, so the
        // fragment supplies its own items. A tapped item's value is matched against each
        // PresetViewBean's viewType. The first match is flagged as a user click and selected
        // through the view model. The dialog closes after any tap, whether or not a match was
        // found.
        updateOperateType(0);
        NineViewControlDialogFragment ninePageDfg = new NineViewControlDialogFragment();
        Context context = aiOperateViewBinding.trackSpeedBtn.getContext();
        ArrayList<CategorySubModel> list = new ArrayList<>();
        int itemWidth = ScreenAdapter.dpToPx(134, aiOperateViewBinding.aiControlViewBtn.getContext());

        int[] location = new int[2];
        aiOperateViewBinding.aiControlViewBtn.getLocationInWindow(location);
        int screenHeightDiff = DeviceInfo.getScreenHeight(context) - DeviceInfo.getMetricsHeight(context);
        int x, y;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            x = location[0] + aiOperateViewBinding.aiControlViewBtn.getWidth() / 2;
            // With deviceDirection() false, the position is computed as in the track-speed dialog,
            // with the screen-height difference already added into y.
            y = DeviceInfo.getMetricsHeight(context) - location[1] + DensityUtils.getDimenPx(context, R.dimen.size_14_5) + screenHeightDiff;
        } else {
            x = location[0] + aiOperateViewBinding.aiControlViewBtn.getWidth() + DensityUtils.getDimenPx(context, R.dimen.size_10);
            // With deviceDirection() true, y is taken directly from the window top of closeSpace,
            // and the items widen to 148 dp.
            int[] closeLocation = new int[2];
            aiOperateViewBinding.closeSpace.getLocationInWindow(closeLocation);
            y = closeLocation[1];
            itemWidth = ScreenAdapter.dpToPx(148, context);
        }
        ninePageDfg.setVertical(VerticalManager.INSTANCE.deviceDirection());
        ninePageDfg.setParams(itemWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT, x, y, 0, new NineViewControlDialogFragment.ItemClickSelect() {
            @Override
            public void itemClick(CategorySubModel categorySubModel, int position) {
                CopyOnWriteArrayList<PresetViewBean> presetViewBeans = presetPositionViewModel.getPresetViewBeans();
                PresetViewBean selectBean = null;
                if (presetViewBeans != null) {
                    for (PresetViewBean bean : presetViewBeans) {
                        if (bean.getViewType() == categorySubModel.getValue()) {
                            selectBean = bean;
                            break;
                        }
                    }
                }
                if (selectBean != null) {
                    selectBean.setClickUser(true);
                    presetPositionViewModel.changeSelectPresetPosition(selectBean);
                }
                ninePageDfg.dismiss();
            }

            @Override
            public void onDismiss() {
                aiOperateViewBinding.aiControlViewBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.ai_control_view_normal);
            }
        }, list);
        aiOperateViewBinding.aiControlViewBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.ai_control_view_select);
        CameraActivity cameraActivity = (CameraActivity) aiOperateViewBinding.aiControlViewBtn.getContext();
        ninePageDfg.show(cameraActivity.getSupportFragmentManager(), "nine_page");
    }

    private void showOperateTip(String tips, View v) {
        // Inflated only once. Passing viewRoot as parent with attachToRoot false gives the tip
        // ConstraintLayout.LayoutParams, which the direction-specific constraints below rely on.
        if (operateTipCtl == null) {

            Context context = activityCameraMainBinding.getRoot().getContext();
            operateTipCtl = (ConstraintLayout) LayoutInflater.from(context).inflate(com.pelbero.obsbot.start2.R.layout.operate_action_tip, activityCameraMainBinding.viewRoot, false);
            int previewCtlIndex = activityCameraMainBinding.viewRoot.indexOfChild(activityCameraMainBinding.previewRtl);
            // The top-aligned placement is decided only at first inflation. A later direction
            // change does not update it.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) operateTipCtl.getLayoutParams();
                layoutParams.topToTop = com.pelbero.obsbot.start2.R.id.bottom_operate_ctl;
                layoutParams.topMargin = ScreenAdapter.dpToPx(5, context);
            }
            // Inserting at previewRtl's index puts the tip before previewRtl in child order, so
            // previewRtl and the views after it draw on top of it.
            activityCameraMainBinding.viewRoot.addView(operateTipCtl, previewCtlIndex);
            TextView textView = operateTipCtl.findViewById(com.pelbero.obsbot.start2.R.id.tip_tv);
            TypefaceUtils.applyRegularFont(operateTipCtl.getContext(), textView);
        }
        if (operateTipCtl.getVisibility() != View.VISIBLE) {
            operateTipCtl.setVisibility(View.VISIBLE);
        }
        // The close action is rebound on every call so that it acts on the latest anchor: the
        // tracking button or the gimbal button.
        operateTipCtl.findViewById(com.pelbero.obsbot.start2.R.id.close_btn).setOnClickListener(v1 -> handleOperateClose(v));
        TextView textView = operateTipCtl.findViewById(com.pelbero.obsbot.start2.R.id.tip_tv);
        textView.setText(tips);
        if (operateViewModel != null) {
            operateViewModel.setOperateViewVisibility(true);
        }

    }

    /**
     * Refreshes the visibility of all ten slot buttons from PresetModeManager each time the panel
     * opens, because slots may have changed since the last time.
     */
    private void showPresetExpandUI() {
        if (presetModeViewBinding != null) {
            showBtnView(1, presetModeViewBinding.btn1);
            showBtnView(2, presetModeViewBinding.btn2);
            showBtnView(3, presetModeViewBinding.btn3);
            showBtnView(4, presetModeViewBinding.btn4);
            showBtnView(5, presetModeViewBinding.btn5);
            showBtnView(6, presetModeViewBinding.btn6);
            showBtnView(7, presetModeViewBinding.btn7);
            showBtnView(8, presetModeViewBinding.btn8);
            showBtnView(9, presetModeViewBinding.btn9);
            showBtnView(10, presetModeViewBinding.btn10);
        }
    }

    /**
     * Sets type 0 and inflates the preset-mode panel once, wiring its close button, ten slot
     * buttons and track button. On later calls it hides the root so showViewWithAnimation can
     * bring it back in.
     */
    private void showPresetModeView() {
        updateOperateType(0);
        if (presetModeViewBinding == null) {
            presetModeViewBinding = PresetModeViewBinding.bind(activityCameraMainBinding.vsPresetMode.inflate());
            presetModeViewBinding.closeBtn.setOnClickListener(this);
            presetModeViewBinding.btn1.setOnClickListener(this);
            presetModeViewBinding.btn2.setOnClickListener(this);
            presetModeViewBinding.btn3.setOnClickListener(this);
            presetModeViewBinding.btn4.setOnClickListener(this);
            presetModeViewBinding.btn5.setOnClickListener(this);
            presetModeViewBinding.btn6.setOnClickListener(this);
            presetModeViewBinding.btn7.setOnClickListener(this);
            presetModeViewBinding.btn8.setOnClickListener(this);
            presetModeViewBinding.btn9.setOnClickListener(this);
            presetModeViewBinding.btn10.setOnClickListener(this);
            presetModeViewBinding.articleBtn.setOnClickListener(this);
        } else {
            presetModeViewBinding.root.setVisibility(View.GONE);
        }

    }


    /**
     * Returns at once on a null context. Otherwise it creates the popup once and shows it over the
     * root only when it is not already showing, so rapid calls never stack popups.
     */
    private void showQueryPopWindow(Context context) {
        if (context == null) return;
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(context);
        }
        if (!modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.showPopupWindow(activityCameraMainBinding.getRoot());
        }
    }

    /**
     * start true slides the panel in and hides handleAreaCtl when the animation starts. start
     * false slides it out and, when it ends, hides the panel and shows handleAreaCtl again. Both
     * directions use a 50 ms start offset.
     */
    private void showViewWithAnimation(LinearLayout linearLayout, boolean start) {
        linearLayout.measure(0, 0);
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            measuredWidth = linearLayout.getMeasuredWidth();
        } else {
            measuredHeight = linearLayout.getMeasuredHeight();
        }
        TranslateAnimation translateAnimation;
        if (start) {
            translateAnimation = new TranslateAnimation(-measuredWidth, 0.0f, -measuredHeight, 0.0f);
        } else {
            // 隐藏动画
            translateAnimation = new TranslateAnimation(0.0f, -measuredWidth, 0.0f, -measuredHeight);
        }
        translateAnimation.setDuration(getDuration());
        translateAnimation.setStartOffset(50L);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                if (!start) {
                    linearLayout.setVisibility(View.GONE);
                    activityCameraMainBinding.handleAreaCtl.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                if (start) {
                    linearLayout.setVisibility(View.VISIBLE);
                    activityCameraMainBinding.handleAreaCtl.setVisibility(View.GONE);
                }
            }
        });
        linearLayout.startAnimation(translateAnimation);
    }

    /**
     * When antiClickShake(200) returns false, the call is dropped. Otherwise the popup stays up
     * while the configuration is sent to the camera and is hidden in the callback whatever the
     * result, and the result is only logged.
     */
    private void startConfig(ConfigPresetBean tempData) {
        if (srtFunc.antiClickShake(200)) {
            showQueryPopWindow((CameraActivity) activityCameraMainBinding.getRoot().getContext());
            PresetModeCameraManager.INSTANCE.sendData2Camera(tempData, aBoolean -> {
                hideQueryPopWindow();
                if (aBoolean) {
                    UnitTest.logTemp(UnitTest.PRESET_TAG, "预设模式应用成功");
                } else {
                    UnitTest.logTemp(UnitTest.PRESET_TAG, "预设模式应用失败");
                }
            });
        }
    }

    /**
     * 同步处理4个按键之间的切换
     */
    private void switchCategoryTypeSync() {

        // Only type 2 needs undoing. It resets objectTrackBtn and the AI panel's track button,
        // hides the tip, and returns to type 0. Types 0 and 1 are left as they are.
        if (operateViewModel.getCurrentOperateType() == 2) {
            activityCameraMainBinding.objectTrackBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.object_track_handle);
            if (aiOperateViewBinding != null) {
                aiOperateViewBinding.articleBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.object_track_handle);
            }
            hideOperateTip();
            updateOperateType(0);
        }

    }

    /**
     * The cut view is told false only while type 1 is active, and true for types 0 and 2. onClick
     * calls this after each type change so the two stay in step.
     */
    private void syncCutAreaHandleType() {
        if (mCutViewHelper != null) {
            mCutViewHelper.setCurrentHandleType(operateViewModel.getCurrentOperateType() != 1);
        }
    }

    /**
     * Every type change in this class passes through here into the shared view model.
     */
    private void updateOperateType(int type) {
        operateViewModel.setCurrentOperateType(type);
    }

    //修改截取的画面比例
    private void modifyCutAreaRatio() {
        // Opens the ratio picker anchored at defaultRatioBtn and sets type 1. The anchor point is
        // passed to the fragment as centerX and centerY arguments.
        updateOperateType(1);
        CameraActivity cameraActivity = (CameraActivity) activityCameraMainBinding.getRoot().getContext();
        CutAreaFragment cutAreaFragment = new CutAreaFragment();
        Bundle bundle = new Bundle();
        float centerX = 0, centerY = 0;
        int[] location = new int[2];
        cutAreaOperateViewBinding.defaultRatioBtn.getLocationInWindow(location);
        Context context = cutAreaOperateViewBinding.defaultRatioBtn.getContext();

        if (!VerticalManager.INSTANCE.deviceDirection()) {
            // With deviceDirection() false, x is the button's horizontal centre and y is measured
            // up from the bottom of the full screen to the button plus size_14_5.
            centerX = location[0] + cutAreaOperateViewBinding.defaultRatioBtn.getWidth() / 2f;
            centerY = DeviceInfo.getScreenHeight(context) - location[1] + DensityUtils.getDimenPx(context, R.dimen.size_14_5);
        } else {
            // With deviceDirection() true, narrow screens place the point just below the button,
            // with a size_5 gap, measured from the bottom. Other screens use the button's top and
            // a size_20 gap.
            centerX = location[0] + cutAreaOperateViewBinding.defaultRatioBtn.getRight() + DensityUtils.getDimenPx(context, R.dimen.size_10);
            if (DeviceInfo.isNarrowAspect(context)) {
                centerY = DeviceInfo.getScreenHeight(context) - (location[1] + cutAreaOperateViewBinding.defaultRatioBtn.getHeight() + DensityUtils.getDimenPx(context, R.dimen.size_5));
            } else {
                centerY = DeviceInfo.getScreenHeight(context) - cutAreaOperateViewBinding.defaultRatioBtn.getTop() - location[1] + DensityUtils.getDimenPx(context, R.dimen.size_20);
            }
        }
        bundle.putFloat("centerX", centerX);
        bundle.putFloat("centerY", centerY);
        cutAreaFragment.setArguments(bundle);
        cutAreaFragment.setVisibleListener(new CutAreaFragment.VisibleListener() {
            @Override
            public void dismiss(int ratio) {
                cutAreaOperateViewBinding.defaultRatioBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.cutview_size_handle);
                if (mCutViewHelper != null) {
                    mCutViewHelper.syncChangeCutView(null);
                }
            }

            @Override
            public void notifyCurrentRatio(int ratio) {
                if (mCutViewHelper != null) {
                    mCutViewHelper.updateCutRatio(ratio, false);
                }
            }
        });
        cutAreaFragment.show(cameraActivity.getSupportFragmentManager(), "Cut_Ratio");
        cutAreaOperateViewBinding.defaultRatioBtn.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.cutview_size_select_handle);
    }


    /**
     * Called from outside. Once the gimbal handle exists, it refreshes the focus text and stops
     * the handle's focus-sync job.
     */
    public void notifyFocusText() {
        if (gimbalControlHandle != null) {
            gimbalControlHandle.syncCurrentFocus(false);
            gimbalControlHandle.stopSyncFocusJob();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(activityCameraMainBinding.aiSubControlBtn)) {
            //AI 子页面
            hideGimbalControlView();
            switchCategoryTypeSync();
            showAiSubOperateView();
            syncCutAreaHandleType();

        } else if (view.equals(activityCameraMainBinding.objectTrackBtn)) {
            //物体跟踪
            hideGimbalControlView();
            handleArticle(view, false);
            syncCutAreaHandleType();

        } else if (view.equals(activityCameraMainBinding.gimbalControlBtn)) {
            switchCategoryTypeSync();
            syncCutAreaHandleType();
            showGimbalControlView();

        } else if (view.equals(activityCameraMainBinding.cutViewHandleBtn)) {
            // The cut button is ignored while the view model reports gimbal control active.
            if (operateViewModel.isGimbalControl()) return;
            hideGimbalControlView();
            switchCategoryTypeSync();
            showCutViewSubOperateView();
            syncCutAreaHandleType();
        } else if (view.equals(activityCameraMainBinding.initPresetBtn)) {
            activeInitPresetPosition();
        } else if (view.equals(activityCameraMainBinding.ibChangeScreen)) {
            clickChangeDirection();
        } else if (view.equals(activityCameraMainBinding.presetConfigCtl)) {
            PresetModeManager preManager = PresetModeManager.INSTANCE;
            // No valid presets means nothing happens. Exactly one preset is applied directly
            // without opening the panel. Two or more open the slot panel, after tracking and the
            // gimbal page are closed.
            if (preManager.getPresetValidList().isEmpty()) return;
            if (preManager.getPresetValidList().size() == 1) {
                ConfigPresetBean tempData = preManager.getFirstData();
                if (tempData != null) {
                    startConfig(tempData);
                }
                return;
            }
            closeTrackMode();
            hideGimbalControlView();
            showPresetModeView();
            showPresetExpandUI();
            // presetModeViewBinding is non-null here because showPresetModeView has just inflated
            // it if needed.
            showViewWithAnimation(presetModeViewBinding.root, true);
        }

        if (aiOperateViewBinding != null) {
            if (view.equals(aiOperateViewBinding.closeAiBtn)) {
                switchCategoryTypeSync();
                showBottomOperateView();

            } else if (view.equals(aiOperateViewBinding.aiControlViewBtn)) {
                switchCategoryTypeSync();
                showNinePageControl();
            } else if (view.equals(aiOperateViewBinding.trackSpeedBtn)) {
                switchCategoryTypeSync();
                showModifyTrackSpeedView();

            } else if (view.equals(aiOperateViewBinding.compositionLineBtn)) {
                // The AI control parameters are requested before the composition check runs. No
                // callback is passed, so the check uses whatever status is already cached.
                SendCommandManager.obtain().getAiSender().queryAiControlParams(null);
                switchCategoryTypeSync();
                showCompositionLineView();

            } else if (view.equals(aiOperateViewBinding.articleBtn)) {
                handleArticle(view, false);

            }
        }
        if (presetModeViewBinding != null) {
            if (view.equals(presetModeViewBinding.closeBtn)) {
                showViewWithAnimation(presetModeViewBinding.root, false);
            } else if (view.equals(presetModeViewBinding.btn1)) {
                applyPresetConfig(1);
            } else if (view.equals(presetModeViewBinding.btn2)) {
                applyPresetConfig(2);
            } else if (view.equals(presetModeViewBinding.btn3)) {
                applyPresetConfig(3);
            } else if (view.equals(presetModeViewBinding.btn4)) {
                applyPresetConfig(4);
            } else if (view.equals(presetModeViewBinding.btn5)) {
                applyPresetConfig(5);
            } else if (view.equals(presetModeViewBinding.btn6)) {
                applyPresetConfig(6);
            } else if (view.equals(presetModeViewBinding.btn7)) {
                applyPresetConfig(7);
            } else if (view.equals(presetModeViewBinding.btn8)) {
                applyPresetConfig(8);
            } else if (view.equals(presetModeViewBinding.btn9)) {
                applyPresetConfig(9);
            } else if (view.equals(presetModeViewBinding.btn10)) {
                applyPresetConfig(10);
            } else if (view.equals(presetModeViewBinding.articleBtn)) {
                handleArticle(view, false);
            }
        }
        if (cutAreaOperateViewBinding != null) {
            if (view.equals(cutAreaOperateViewBinding.closeAiBtn)) {
                switchCategoryTypeSync();
                hideShowCutSubView();
                // After the slide-out starts, the type is forced to 0 and the cut view is told
                // true, so it leaves cut-handle mode.
                updateOperateType(0);
                syncCutAreaHandleType();
            } else if (view.equals(cutAreaOperateViewBinding.panoramaViewBtn)) {
                long currentTime = System.currentTimeMillis();
                // Taps closer than 350 ms apart are ignored. Example: taps at 1000, 1200 and 1400
                // ms — 1200 is dropped (200 ≤ 350) and 1400 is accepted (400 > 1000's 350 window).
                if (currentTime - lastClickTime > 350L) {
                    lastClickTime = currentTime;
                    // Toggles between full-screen cut and the default cut area, based on the cut
                    // view's current state.
                    if (mCutViewHelper.isCutViewFullScreen()) {
                        mCutViewHelper.resetDefaultCutArea();
                    } else {
                        mCutViewHelper.justFullScreen();
                    }
                }
            } else if (view.equals(cutAreaOperateViewBinding.defaultRatioBtn)) {
                modifyCutAreaRatio();
            }
        }

    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on initPresetBtn opens InitPresetFragment anchored near the button,
        // switches the button's background and gives a short vibration.
        if (view.equals(activityCameraMainBinding.initPresetBtn)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int locationX = location[0]; // 按钮在水平方向上的偏移量
            int height = DeviceInfo.getScreenHeight(view.getContext()) - DeviceInfo.getMetricsHeight(view.getContext());
            int locationY = DeviceInfo.getMetricsHeight(view.getContext()) - location[1] + DensityUtils.getDimenPx(view.getContext(), R.dimen.size_14_5) + height;
            InitPresetFragment initPresetFragment = new InitPresetFragment();
            Bundle bundle = new Bundle();
            // With deviceDirection() false, x is the button's left edge minus half its width minus
            // 3. Example: left 200, width 60 gives 200 - 30 - 3 = 167. y is measured up from the
            // bottom to the button top plus size_14_5 and the screen-height difference.
            float centerX = locationX - activityCameraMainBinding.initPresetBtn.getWidth() / 2f - 3;
            float centerY = locationY;
            if (VerticalManager.INSTANCE.deviceDirection()) {
                // With deviceDirection() true, the anchor sits right of the button with a size_10
                // gap, and y is measured from the bottom to the button's vertical centre plus
                // size_10.
                centerX = location[0] + activityCameraMainBinding.initPresetBtn.getWidth() + DensityUtils.getDimenPx(view.getContext(), R.dimen.size_10);
                centerY = DeviceInfo.getMetricsHeight(view.getContext()) - location[1] - view.getHeight() / 2f + DensityUtils.getDimenPx(view.getContext(), R.dimen.size_10);
            }
            bundle.putFloat(InitPresetFragment.CENTER_X, centerX);
            bundle.putFloat(InitPresetFragment.CENTER_Y, centerY);
            initPresetFragment.setArguments(bundle);
            initPresetFragment.setClickListener(new InitPresetFragment.ClickListener() {
                @Override
                public void dismiss() {
                    // On close, the button's selector is restored and tracking mode is exited if
                    // it is active.
                    view.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.init_preset_selector);
                    closeTrackMode();
                }

                @Override
                public void openModifyInitPresetPage() {
                    // The current motor angles and cut rectangle are snapshotted before the preset
                    // selection and gimbal control are cleared. The Modify_Preset observer can
                    // then restore both later.
                    GimbalStatus gimbalStatus = GimbalStatusManager.obtain().getGimbalStatus();
                    gimbalRoll = gimbalStatus.getRollMotorD();
                    gimbalPitch = gimbalStatus.getPitchMotorD();
                    gimbalPan = gimbalStatus.getPanMotorD();
                    if (mCutViewHelper != null) {
                        if (currentOutPutRectF == null) {
                            currentOutPutRectF = new RectF();
                        }
                        currentOutPutRectF.set(mCutViewHelper.getCurrentRectF());
                        mCutViewHelper.cancelSelectPreset();
                        mCutViewHelper.quitGimbalControl();
                    }
                    CameraActivity cameraActivity = (CameraActivity) view.getContext();
                    ModifyPresetPositionFragment.showCameraAiSetFragment(cameraActivity);
                    // The observer is registered once and bound to the activity's lifecycle. On
                    // each event the saved angles are sent back and the saved box is synced to the
                    // device.
                    if (!modifyPresetObserved) {
                    modifyPresetObserved = true;
                    LiveEventBus.getInstance().getChannel("Modify_Preset", Boolean.class).observe(cameraActivity, aBoolean -> {
                        SendCommandManager.obtain().getAiSender().setGimbalMotorAngles(gimbalRoll, gimbalPitch, gimbalPan, null);
                        if (currentOutPutRectF != null) {
                            if (mCutViewHelper != null) {
                                mCutViewHelper.modifyAnimationTag(true);
                                mCutViewHelper.syncBox2Device(currentOutPutRectF, true);
                            }

                        }
                    });
                    }
                    // The initial preset is activated after the edit page opens. No callback is
                    // passed, so failures are not reported here.
                    SendCommandManager.obtain().getAiSender().activeGimbalInitPreset(null);
                }
            });
            CameraActivity cameraActivity = (CameraActivity) view.getContext();
            initPresetFragment.show(cameraActivity.getSupportFragmentManager(), "init_preset");
            view.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.btn_reset_pre);
            new VibratorUtils().createOneShot(100L, 200, cameraActivity.getApplicationContext());

        }


        // Returning false leaves the long press unconsumed, so the framework still delivers the
        // click on release, and activeInitPresetPosition runs as well.
        return false;
    }

    /**
     * Hides the preset button when no presets are valid. With exactly one valid preset, it shows
     * that preset's numbered icon, found by scanning slots 1 to 10 and stopping at the first
     * non-empty one. With two or more, it shows the add icon.
     */
    public void upDatePresetView() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "预设配置数量 =" + PresetModeManager.INSTANCE.getPresetValidList().size());
        if (PresetModeManager.INSTANCE.getPresetValidList().isEmpty()) {
            activityCameraMainBinding.presetConfigCtl.setVisibility(View.GONE);
        } else {
            activityCameraMainBinding.presetConfigCtl.setVisibility(View.VISIBLE);
            if (PresetModeManager.INSTANCE.getPresetValidList().size() == 1) {
                // If the scan finds no non-empty slot, index stays 0 and getPresetImage falls back
                // to the add icon.
                int index = 0;
                for (int i = 1; i <= 10; i++) {
                    ConfigPresetBean tempData = PresetModeManager.INSTANCE.getDataByIndex(i);
                    if (tempData != null) {
                        index = i;
                        break;

                    }
                }
                activityCameraMainBinding.presetConfigCtl.setBackgroundResource(getPresetImage(index));

            } else {
                activityCameraMainBinding.presetConfigCtl.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.preset_config_add);
            }
        }
    }


}
