/*
 * Runs a first-use tutorial over the camera screen as a chain of overlay steps. Each step is
 * remembered by a boolean in PreferenceStore under one of the tag keys. On the first onResume,
 * after 500 ms, the chain goes gimbal → select target → output frame → init preset → preset
 * position → firmware check. A step whose flag is already true is skipped, and the next step is
 * called at once. A shown step sets guideState true; its dismiss handler sets it false, removes
 * its views and calls the next step. The cut-area step, followed by the zoom step, runs only when
 * showCutAreaGuide is called from outside.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.config.PreferenceStore;
import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.ShowPresetEvent;
import com.pelbero.obsbot.start.ui.guide.CoverGuideView;
import com.pelbero.obsbot.start.ui.guide.GimbalGuideView;
import com.pelbero.obsbot.start.ui.guide.OutPutGuideView;
import com.pelbero.obsbot.start.ui.guide.OutPutGuideView2;
import com.pelbero.obsbot.start.ui.guide.SelectTargetGuideView;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import bus.EventBusHelper;
import subscribe.EventSubscribe;

public class CameraGuidePresenter implements DefaultLifecycleObserver {
    private final ActivityCameraMainBinding activityCameraMainBinding;
    /**
     * True while a guide overlay is on screen; receiveShowPresetEvent reads it so that it does not
     * start the preset step while another step is showing.
     */
    private final AtomicBoolean guideState = new AtomicBoolean();
    /**
     * Claimed by the first startCheckFirmware call that has a presenter, so this instance starts
     * the firmware check at most once.
     */
    private final AtomicBoolean firmwareCheck = new AtomicBoolean();
    /**
     * Lets onResume start the chain only on the first resume of this instance.
     */
    private final AtomicBoolean isExecuteTag = new AtomicBoolean();
    /**
     * Set only when the delayed chain actually begins; until then receiveShowPresetEvent ignores
     * events.
     */
    private final AtomicBoolean realExecuteTag = new AtomicBoolean();
    /**
     * PreferenceStore keys; a true value means that step has been shown, and the chain skips it
     * from then on.
     */
    public static final String GIMBAL_TAG = "Gimbal_Tag";
    public static final String SELECT_TARGET_TAG = "Select_Target_Tag";
    public static final String OUT_PUT_FRAME_TAG = "Out_Put_Frame_Tag";
    public static final String INIT_PRESET_TAG = "Init_Preset_Tag";
    public static final String PRESET_POSITION_TAG = "Preset_Position_Tag";
    public static final String CUT_AREA_TAG = "Cut_Area_Tag";
    public static final String ZOOM_RATE_TAG = "Zoom_Rate_Tag";
    public static final String FACE_FRAMING_TAG = "face_framing_Tag";
    private static final String TAG = "CameraGuidePresenter";
    private final UpgradeFirmwarePresenter mUpgradeFirmwarePresenter;
    private final int marginBottom = 60;

    /**
     * The upgrade presenter may be null, in which case startCheckFirmware does nothing.
     */
    public CameraGuidePresenter(ActivityCameraMainBinding binding, UpgradeFirmwarePresenter presenter) {
        this.activityCameraMainBinding = binding;
        this.mUpgradeFirmwarePresenter = presenter;
    }

    /**
     * Removes every step flag so the whole tutorial shows again the next time a chain runs. The
     * in-memory flags of a live instance are left as they are, so an instance that has already
     * started its chain does not restart it.
     */
    public static void clearResetGuide() {
        PreferenceStore.getInstance().remove(GIMBAL_TAG);
        PreferenceStore.getInstance().remove(SELECT_TARGET_TAG);
        PreferenceStore.getInstance().remove(OUT_PUT_FRAME_TAG);
        PreferenceStore.getInstance().remove(INIT_PRESET_TAG);
        PreferenceStore.getInstance().remove(PRESET_POSITION_TAG);
        PreferenceStore.getInstance().remove(CUT_AREA_TAG);
        PreferenceStore.getInstance().remove(ZOOM_RATE_TAG);
        PreferenceStore.getInstance().remove(FACE_FRAMING_TAG);
    }


    /**
     * Builds the white hint text used by the gimbal step, and by select-target when
     * deviceDirection() is false. Start and end are tied to id 0, which is PARENT_ID, so the text
     * is centred horizontally.
     */
    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        TypefaceUtils.applyRegularFont(context, textView);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(DensityUtils.getSpDimension(context, R.dimen.sp_15));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        // With deviceDirection() false, the text sits size_60 above the bottom of preview_view.
        // Otherwise it is constrained to the parent's top and bottom, with a size_130 top margin
        // and size_40 side margins.
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            layoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.preview_view;
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.size_60);
        } else {
            layoutParams.topToTop = 0;
            layoutParams.leftMargin = DensityUtils.getDimenPx(context, R.dimen.size_40);
            layoutParams.rightMargin = DensityUtils.getDimenPx(context, R.dimen.size_40);
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = DensityUtils.getDimenPx(context, R.dimen.size_130);
        }
        textView.setLayoutParams(layoutParams);
        return textView;
    }




    /**
     * First step of the chain. The flag is written as soon as the overlay appears, so if the
     * screen goes away before the user finishes, this step is not shown again.
     */
    private void handleGimbalGuide() {
        if (!PreferenceStore.getInstance().getBoolean(GIMBAL_TAG)) {
            modifyGuideShowState(true);
            PreferenceStore.getInstance().putBoolean(GIMBAL_TAG, true);
            Context context = activityCameraMainBinding.getRoot().getContext();
            GimbalGuideView view = new GimbalGuideView(context);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            TextView textView = createTextView(context);
            textView.setText(R.string.gimbal_guide_hint);
            view.showGimbalGuide();
            activityCameraMainBinding.viewRoot.addView(view, layoutParams);
            activityCameraMainBinding.viewRoot.addView(textView);
            // Called when the gimbal overlay reports its step done. It clears guideState, removes
            // both added views and moves on to select-target.
            view.setIStepContract(() -> {
                modifyGuideShowState(false);
                PreferenceStore.getInstance().putBoolean(GIMBAL_TAG, true);
                activityCameraMainBinding.viewRoot.removeView(view);
                activityCameraMainBinding.viewRoot.removeView(textView);
                showSelectTarget();
            });
        } else {
            showSelectTarget();

        }
    }

    /**
     * Fourth step: highlights initPresetBtn with a cover overlay. A click on the cover dismisses
     * it and moves to the preset position step.
     */
    private void initPresetGuide(Context context) {
        if (!PreferenceStore.getInstance().getBoolean(INIT_PRESET_TAG)) {
            modifyGuideShowState(true);
            PreferenceStore.getInstance().putBoolean(INIT_PRESET_TAG, true);
            CoverGuideView initCoverGuide = new CoverGuideView(context);
            CoverGuideView.ContentWrapper contentWrapper = new CoverGuideView.ContentWrapper();
            String initPreset = context.getString(R.string.init_preset_guide_hint);
            // When deviceDirection() is true, the hint keeps its line breaks; otherwise all line
            // breaks are removed so the text runs on.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                contentWrapper.setContent(initPreset);
            } else {
                contentWrapper.setContent(initPreset.replace("\n", ""));
            }
            contentWrapper.setTextSize(DensityUtils.getDimension(context, R.dimen.sp_15));
            contentWrapper.setTextColor(Color.WHITE);
            initCoverGuide.setTargetView(activityCameraMainBinding.initPresetBtn, contentWrapper, com.pelbero.obsbot.start2.R.drawable.btn_reset_n);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            activityCameraMainBinding.viewRoot.addView(initCoverGuide, layoutParams);
            initCoverGuide.setOnClickListener(view -> {
                modifyGuideShowState(false);
                activityCameraMainBinding.viewRoot.removeView(initCoverGuide);
                presetPositionGuide(activityCameraMainBinding.viewRoot.getContext());
            });
        } else {
            presetPositionGuide(activityCameraMainBinding.viewRoot.getContext());
        }
    }

    /**
     * Fifth step, also reached from receiveShowPresetEvent. It highlights the first child of
     * presetPositionCtl. Whether the step is shown or skipped, it ends in startCheckFirmware.
     */
    private void presetPositionGuide(Context context) {
        if (!PreferenceStore.getInstance().getBoolean(PRESET_POSITION_TAG)) {
            // With one child or none, the step is skipped without setting its flag. A later
            // ShowPresetEvent can then still show it once more children exist.
            if (activityCameraMainBinding.presetPositionCtl.getChildCount() > 1) {
                modifyGuideShowState(true);
                PreferenceStore.getInstance().putBoolean(PRESET_POSITION_TAG, true);
                View presetView = activityCameraMainBinding.presetPositionCtl.getChildAt(0);
                Logger.debug(TAG + "presetView view tag =" + presetView.getTag());
                int imgId = com.pelbero.obsbot.start2.R.drawable.nav_btn_p1_n;
                // The icon follows the child's Integer tag: 2 selects nav_btn_p2_n and 3 selects
                // nav_btn_p3_n. Any other value, or a tag that is not an Integer, keeps
                // nav_btn_p1_n. For example, a tag of 3 passes nav_btn_p3_n to setTargetView.
                if (presetView.getTag() instanceof Integer) {
                    int tag = (int) presetView.getTag();
                    if (tag == 2) {
                        imgId = com.pelbero.obsbot.start2.R.drawable.nav_btn_p2_n;
                    } else if (tag == 3) {
                        imgId = com.pelbero.obsbot.start2.R.drawable.nav_btn_p3_n;
                    }
                }
                CoverGuideView presetCoverGuide = new CoverGuideView(context);
                CoverGuideView.ContentWrapper contentWrapper = new CoverGuideView.ContentWrapper();
                String presetHit = context.getString(R.string.preset_guide_hint);
                contentWrapper.setContent(presetHit);
                contentWrapper.setTextSize(DensityUtils.getDimension(context, R.dimen.sp_15));
                contentWrapper.setTextColor(Color.WHITE);
                presetCoverGuide.setTargetView(presetView, contentWrapper, imgId);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                activityCameraMainBinding.viewRoot.addView(presetCoverGuide, layoutParams);
                presetCoverGuide.setOnClickListener(view -> {
                    modifyGuideShowState(false);
                    activityCameraMainBinding.viewRoot.removeView(presetCoverGuide);
                    startCheckFirmware();
                });
            } else {
                startCheckFirmware();
            }
        } else {
            startCheckFirmware();
        }
    }

    /**
     * Same font, colour and size as createTextView but with no layout params; the caller must set
     * them.
     */
    private TextView createInitTextView(Context context) {
        TextView textView = new TextView(context);
        TypefaceUtils.applyRegularFont(context, textView);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(DensityUtils.getSpDimension(context, R.dimen.sp_15));
        return textView;
    }

    /**
     * Third step: highlights cutViewHandleBtn with a cover overlay, and a click on the cover
     * continues to initPresetGuide.
     */
    private void showOutPutFrame(Context context) {
        if (!PreferenceStore.getInstance().getBoolean(OUT_PUT_FRAME_TAG)) {
            modifyGuideShowState(true);
            PreferenceStore.getInstance().putBoolean(OUT_PUT_FRAME_TAG, true);
            CoverGuideView outPutFrameCoverGuide = new CoverGuideView(context);
            CoverGuideView.ContentWrapper contentWrapper = new CoverGuideView.ContentWrapper();
            String outPutGuide = context.getString(R.string.out_put_frame_guide_hint);
            if (VerticalManager.INSTANCE.deviceDirection()) {
                contentWrapper.setContent(outPutGuide);
            } else {
                contentWrapper.setContent(outPutGuide.replace("\n", ""));
            }
            contentWrapper.setTextSize(DensityUtils.getDimension(context, R.dimen.sp_15));
            contentWrapper.setTextColor(Color.WHITE);
            outPutFrameCoverGuide.setTargetView(activityCameraMainBinding.cutViewHandleBtn, contentWrapper, com.pelbero.obsbot.start2.R.drawable.nav_btn_cut_n);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            activityCameraMainBinding.viewRoot.addView(outPutFrameCoverGuide, layoutParams);
            outPutFrameCoverGuide.setOnClickListener(view -> {
                modifyGuideShowState(false);
                activityCameraMainBinding.viewRoot.removeView(outPutFrameCoverGuide);
                initPresetGuide(activityCameraMainBinding.getRoot().getContext());
            });
        } else {
            initPresetGuide(activityCameraMainBinding.getRoot().getContext());
        }
    }

    /**
     * Second step. Unlike the other steps, SELECT_TARGET_TAG is written only in the done handler,
     * so leaving the screen while this overlay is up shows it again on the next run.
     */
    private void showSelectTarget() {
        if (!PreferenceStore.getInstance().getBoolean(SELECT_TARGET_TAG)) {
            modifyGuideShowState(true);
            Context context = activityCameraMainBinding.getRoot().getContext();
            SelectTargetGuideView outPutGuide = new SelectTargetGuideView(context);
            outPutGuide.setId(com.pelbero.obsbot.start2.R.id.output_guide);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            outPutGuide.showGuide();
            // Insert below the last two children of the root
            activityCameraMainBinding.viewRoot.addView(outPutGuide, activityCameraMainBinding.viewRoot.getChildCount() - 2, layoutParams);

            TextView textView;
            // Read after the guide was inserted, so this index falls just after the guide and
            // before the root's last two original children. With 5 children beforehand, the guide
            // goes to index 3 and the count becomes 6. The text then goes to index 4, and the
            // original last two move to 5 and 6. Both inserts assume the root holds at least two
            // children.
            int index = activityCameraMainBinding.viewRoot.getChildCount() - 2;
            // When deviceDirection() is true, the text fills the width between size_40 margins. It
            // is centred and sits size_130 above the bottom of preview_view.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                textView = createInitTextView(context);
                ConstraintLayout.LayoutParams lt = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lt.startToStart = 0;
                lt.endToEnd = 0;
                lt.leftMargin = DensityUtils.getDimenPx(context, R.dimen.size_40);
                lt.rightMargin = DensityUtils.getDimenPx(context, R.dimen.size_40);
                lt.bottomToBottom = com.pelbero.obsbot.start2.R.id.preview_view;
                lt.bottomMargin = DensityUtils.getDimenPx(context, R.dimen.size_130);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(lt);
            } else {
                textView = createTextView(context);
            }

            textView.setText(R.string.ai_track_guide_hint);

            activityCameraMainBinding.viewRoot.addView(textView, index);
            outPutGuide.setIStepContract(() -> {
                PreferenceStore.getInstance().putBoolean(SELECT_TARGET_TAG, true);
                modifyGuideShowState(false);
                activityCameraMainBinding.viewRoot.removeView(outPutGuide);
                activityCameraMainBinding.viewRoot.removeView(textView);
                showOutPutFrame(activityCameraMainBinding.getRoot().getContext());
            });
        } else {
            showOutPutFrame(activityCameraMainBinding.getRoot().getContext());
        }
    }

    /**
     * Final step after the cut-area guide. It highlights the given view, and dismissing it only
     * removes the cover, with no further step.
     */
    private void showZoomGuide(View view) {
        if (!PreferenceStore.getInstance().getBoolean(ZOOM_RATE_TAG)) {
            modifyGuideShowState(true);
            PreferenceStore.getInstance().putBoolean(ZOOM_RATE_TAG, true);
            CoverGuideView outPutFrameCoverGuide = new CoverGuideView(view.getContext());
            CoverGuideView.ContentWrapper contentWrapper = new CoverGuideView.ContentWrapper();
            String zoomHint = view.getContext().getString(R.string.zoom_guide_hint);
            if (VerticalManager.INSTANCE.deviceDirection()) {
                contentWrapper.setContent(zoomHint);
            } else {
                contentWrapper.setContent(zoomHint.replace("\n", ""));
            }
            contentWrapper.setTextSize(DensityUtils.getDimension(view.getContext(), R.dimen.sp_15));
            contentWrapper.setTextColor(Color.WHITE);
            outPutFrameCoverGuide.setTargetView(view, contentWrapper, com.pelbero.obsbot.start2.R.drawable.nav_btn_zoom_ratio_n);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            activityCameraMainBinding.viewRoot.addView(outPutFrameCoverGuide, layoutParams);
            outPutFrameCoverGuide.setOnClickListener(view1 -> {
                modifyGuideShowState(false);
                activityCameraMainBinding.viewRoot.removeView(outPutFrameCoverGuide);
            });
        }
    }

    /**
     * End of the main chain. firmwareCheck is claimed before the upgrade test. If the camera is
     * upgrading at that moment, the check is skipped and this instance does not try it again.
     */
    private void startCheckFirmware() {
        if (mUpgradeFirmwarePresenter != null) {
            if (firmwareCheck.compareAndSet(false, true)) {
                if (CameraStatusManager.obtain().isUpgrade()) {
                    return;
                }
                mUpgradeFirmwarePresenter.handleStartCheckFirmware();
            }
        }
    }

    public boolean isExitShowGuide() {
        return guideState.get();
    }

    public void modifyGuideShowState(boolean state) {
        guideState.getAndSet(state);
    }

    /**
     * Starts the chain once, 500 ms after the first resume, on the main thread. realExecuteTag is
     * set inside the delayed task, so any ShowPresetEvent arriving during the delay is dropped.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (isExecuteTag.compareAndSet(false, true)) {
            MainThreadHandler.getInstance().postDelayed(() -> {
                realExecuteTag.getAndSet(true);
                handleGimbalGuide();
            }, 500);
        }
    }

    /**
     * The subscription exists only between onStart and onStop, so ShowPresetEvent is handled only
     * while the screen is started.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        EventBusHelper.register(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        EventBusHelper.unregister(this);
    }

    /**
     * Offers the preset position step again only when no overlay is up, the chain has begun, and
     * the first four flags are all true. presetPositionGuide shows the step only while its own
     * flag is unset. Otherwise it just calls startCheckFirmware, which does nothing after its
     * first claim.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveShowPresetEvent(ShowPresetEvent showPresetEvent) {
        if (!isExitShowGuide()) {
            if (realExecuteTag.get()) {
                boolean isGimbal = PreferenceStore.getInstance().getBoolean(GIMBAL_TAG);
                boolean isSelectTarget = PreferenceStore.getInstance().getBoolean(SELECT_TARGET_TAG);
                boolean isOutPutFrame = PreferenceStore.getInstance().getBoolean(OUT_PUT_FRAME_TAG);
                boolean isInitPreset = PreferenceStore.getInstance().getBoolean(INIT_PRESET_TAG);
                if (isGimbal && isSelectTarget && isOutPutFrame && isInitPreset) {
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presetPositionGuide(activityCameraMainBinding.getRoot().getContext());
                        }
                    }, 500);

                }
            }
        }
    }

    /**
     * Public entry for the cut-area step, which then leads to the zoom step on the given view. The
     * overlay receives preview_view's bounds in window coordinates. For example, a location of (0,
     * 120) with size 1080 × 608 gives Rect(0, 120, 1080, 728).
     */
    public void showCutAreaGuide(View view) {
        if (!PreferenceStore.getInstance().getBoolean(CUT_AREA_TAG)) {
            modifyGuideShowState(true);
            PreferenceStore.getInstance().putBoolean(CUT_AREA_TAG, true);
            Context context = activityCameraMainBinding.getRoot().getContext();
            int[] location = new int[2];
            activityCameraMainBinding.previewView.getLocationInWindow(location);
            // deviceDirection() chooses OutPutGuideView2 over OutPutGuideView. Both are inserted
            // below the root's last two children, and both continue to showZoomGuide when done.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                OutPutGuideView2 outPutGuide = new OutPutGuideView2(context, new Rect(location[0], location[1], location[0] + activityCameraMainBinding.previewView.getWidth(), location[1] + activityCameraMainBinding.previewView.getHeight()));
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                activityCameraMainBinding.viewRoot.addView(outPutGuide, activityCameraMainBinding.viewRoot.getChildCount() - 2, layoutParams);
                outPutGuide.setIStepContract(() -> {
                    modifyGuideShowState(false);
                    activityCameraMainBinding.viewRoot.removeView(outPutGuide);
                    showZoomGuide(view);
                });
            } else {
                OutPutGuideView outPutGuide = new OutPutGuideView(context, new Rect(location[0], location[1], location[0] + activityCameraMainBinding.previewView.getWidth(), location[1] + activityCameraMainBinding.previewView.getHeight()));
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                activityCameraMainBinding.viewRoot.addView(outPutGuide, activityCameraMainBinding.viewRoot.getChildCount() - 2, layoutParams);
                outPutGuide.setIStepContract(() -> {
                    modifyGuideShowState(false);
                    activityCameraMainBinding.viewRoot.removeView(outPutGuide);
                    showZoomGuide(view);
                });
            }
        } else {
            showZoomGuide(view);
        }
    }
}
