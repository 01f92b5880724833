/*
 * Drives the recording and live-push status widgets layered over the camera preview in the
 * activity's root ConstraintLayout. Bus events for record status and new files, plus calls from
 * the activity, arrive here. It then adds, repositions or removes inflated views: a status bar
 * with live and record timers, a collapsible handle, a thumbnail card and a flash overlay. It also
 * toggles the spinners and icons around the record button. Two timers feed the status bar: a
 * scheduled task for record time and a CountDownTimer for push time. Pending start/stop requests
 * are marked by an Integer tag on recordUnderlayIv, and status updates clear the spinner only once
 * they match that tag.
 */
package com.pelbero.obsbot.start.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NewFilePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RecordRuntimeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.CameraModelViewMode;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;
import com.pelbero.obsbot.start.viewMode.ShowAllEventTipViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import app.util2.ScreenAdapter;
import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;

import subscribe.EventSubscribe;

import app.image.ImageLoader;

import bus.EventBusHelper;

public class RecordViewHelper {
    /**
     * Handle of the repeating record-time task; non-null exactly while syncRecordTime's task is
     * scheduled, and cleared by stopSyncRecordTime so the next syncRecordTime schedules a fresh
     * one.
     */
    private ScheduledFuture<?> recordTimeScheduledFuture;
    /**
     * Used both as the task period and as the milliseconds added to currentRecordTime per tick, so
     * the displayed clock advances one second per second.
     */
    private final int periodRecordTime = 1000;
    /**
     * Record time in milliseconds shown in the status bar; seeded from the device-reported
     * duration, then advanced locally.
     */
    private int currentRecordTime;
    /**
     * Becomes true once currentRecordTime has been seeded from a positive device duration; until
     * then ticks change nothing.
     */
    private final AtomicBoolean isValidRecordTag = new AtomicBoolean();
    private final ActivityCameraMainBinding activityCameraMainBinding;
    private final CameraModelViewMode cameraModelViewMode;
    /**
     * While true, syncLivePushIcon leaves the platform icon alone so the expanded "end live" icon
     * is not overwritten; set when the live section expands and cleared on collapse, timeout or
     * stop.
     */
    private final AtomicBoolean isIgnoreUpdatePlatformIcon = new AtomicBoolean();
    /**
     * Fallback that runs 5 s after showRecordLoading. Clearing the tag first makes
     * hideShowRecordLoading take its tag-less branch, which hides the spinner whatever the current
     * capture state is.
     */
    private final Runnable outTimeDismissLoading = new Runnable() {
        @Override

        public void run() {
            activityCameraMainBinding.recordUnderlayIv.setTag(null);
            hideShowRecordLoading(CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing());
        }
    };
    /**
     * Removes the thumbnail card if it is still attached; posted 3 s after each new video file and
     * re-posted on every new file.
     */
    private final Runnable dismissThumb = new Runnable() {
        @Override
        public void run() {
            if (thumbCtl != null && thumbCtl.getParent() != null) {
                activityCameraMainBinding.viewRoot.removeView(thumbCtl);
            }
        }
    };

    /**
     * Activity-scoped model shared with other screens; holds operate-panel visibility and the
     * capture visibility code this class writes.
     */
    private final OperateViewModel operateViewModel;
    /**
     * Index that presetControlFrl had in viewRoot at construction. New views are inserted at this
     * index, and the status bar at one below it, to fix their stacking order relative to that
     * frame.
     */
    private final int position;
    /**
     * Status bar with live and record sections; inflated once in drawView and then removed and
     * re-added as state changes, so its listeners and layout params persist.
     */
    private ConstraintLayout statusCtl;
    private ConstraintLayout thumbCtl;
    /**
     * Non-null only between startCalculatePushTime and stopCalculatePushTime.
     */
    private CountDownTimer livePushTimer;

    /**
     * Elapsed push time in milliseconds, counted by livePushTimer ticks.
     */
    private int startLiveTime = 0;
    private StopLiveListener mStopLiveListener;
    /**
     * Collapse/expand handle for the tip list, created lazily by showHindButton.
     */
    private View hindView;

    /**
     * Callback fired when the user taps the expanded platform icon to end a live push.
     */
    public interface StopLiveListener {
        void stopPushLive();
    }

    public RecordViewHelper(ActivityCameraMainBinding activityCameraMainBinding, CameraModelViewMode cameraModelViewMode, CameraActivity cameraActivity) {
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.cameraModelViewMode = cameraModelViewMode;
        // Provider keyed on the activity, so this is the same OperateViewModel instance the
        // activity's other views see.
        operateViewModel = new ViewModelProvider(cameraActivity).get(OperateViewModel.class);
        position = activityCameraMainBinding.viewRoot.indexOfChild(activityCameraMainBinding.presetControlFrl);
        // Portrait-type layouts only: re-layout the status bar and handle whenever the operate
        // panel shows or hides.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            ShowAllEventTipViewModel viewModel = new ViewModelProvider(cameraActivity).get(ShowAllEventTipViewModel.class);
            operateViewModel.getOperateViewVisibility().observe(cameraActivity, show -> {
                // drawView reads getOperateViewVisibilityValue when choosing the status bar's top
                // margin (58 dp when visible, 6 dp otherwise), so the bar is rebuilt from scratch
                // to pick up the new value.
                if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                    removeRecordTimeView();
                    drawView();
                }
                int visibility = operateViewModel.getCaptureVisibilityValue();
                visibility = visibility % 10;
                boolean isCapturingOrPushing = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing() ||
                        LivePushStatusManager.obtain().isExistPushing();
                // Keeps the shared capture-visibility code in step with the real state: recording
                // or any push counts as started.
                operateViewModel.setCaptureVisibility(isCapturingOrPushing ? OperateViewModel.OPERATE_CAMERA_RECORD_START : OperateViewModel.OPERATE_CAMERA_RECORD_STOP);
                // With nothing recording or pushing and no tips (getSize() <= 0), the handle is
                // hidden. Otherwise it follows the panel's visibility.
                if (!isCapturingOrPushing && viewModel.getSize() <= 0) {
                    showHindButton(false);
                } else {
                    showHindButton(show);
                }
            });
        }
        activityCameraMainBinding.picInCaptureIv.setOnClickListener((v) -> {
            // Sends the capture command with arguments 1, 0 and no result callback, so a failed
            // capture gives no feedback here.
            SendCommandManager.obtain().getCameraSender().startOrStopCapture(1, 0, null);
        });
    }

    /**
     * Flashes a full-screen black view as shutter feedback for a non-video file; synchronized so
     * overlapping calls add and schedule their views one at a time.
     */
    private synchronized void addRecordSnapShotView() {
        View view = new View(activityCameraMainBinding.viewRoot.getContext());
        view.setBackgroundColor(ContextCompat.getColor(activityCameraMainBinding.viewRoot.getContext(), com.pelbero.obsbot.start.R.color.black));
        ConstraintLayout.LayoutParams wholeLp =
                new ConstraintLayout.LayoutParams(-1, -1);
        activityCameraMainBinding.viewRoot.addView(view, wholeLp);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(25);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the removal until the animation callback has returned instead of
                // removing the animating view from inside its own listener.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        activityCameraMainBinding.viewRoot.removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * Attaches the status bar. The first call builds its constraints, margins and click handlers.
     * Later calls re-add the saved view, whose params are reused, after removeRecordTimeView
     * detached it. Section visibility is not set here; showLiveOrRecordTimeView sets it on a later
     * call.
     */
    private void drawView() {
        View recordTimeView = LayoutInflater.from(activityCameraMainBinding.viewRoot.getContext())
                .inflate(R.layout.record_time_view, activityCameraMainBinding.viewRoot,
                        false);
        if (statusCtl == null) {
            statusCtl = recordTimeView.findViewById(R.id.status_ctl);
            recordTimeView.setId(R.id.tip_record);
            Context context = recordTimeView.getContext();
            int[] location1 = new int[2];
            activityCameraMainBinding.quickCameraPageIv.getLocationOnScreen(location1);
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) statusCtl.getLayoutParams();
            lp.topToTop = R.id.preview_view;
            // Anchoring: portrait-type layouts sit beside the bottom operate panel, ending at
            // preview_rtl. Narrow screens sit after the quick camera button, and others align with
            // the preview's start edge.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                lp.topToTop = R.id.bottom_operate_ctl;
                lp.endToEnd = R.id.preview_rtl;
                lp.startToEnd = R.id.bottom_operate_ctl;
                lp.setMarginEnd(ScreenAdapter.dpToPx(6, context));
            } else if (DeviceInfo.isNarrowAspect(activityCameraMainBinding.quickCameraPageIv.getContext())) {
                lp.startToEnd = R.id.quick_camera_page_iv;
            } else {
                lp.startToStart = R.id.preview_view;
            }

            int[] location = new int[2];
            activityCameraMainBinding.previewView.getLocationOnScreen(location);
            int marginStart = ScreenAdapter.dpToPx(15, context);
            int marginTop = 16;
            if (VerticalManager.INSTANCE.deviceDirection()) {
                marginStart = 0;
                // Example: with the operate panel visible the top margin is dpToPx(58), otherwise
                // dpToPx(6); non-portrait layouts use 16 dp with a 15 dp start margin.
                marginTop = operateViewModel.getOperateViewVisibilityValue() ? 58 : 6;
            }
            lp.setMargins(marginStart, ScreenAdapter.dpToPx(marginTop, context), 0, 0);
            // At index position - 1 the bar is stacked just below presetControlFrl. If position is
            // 0 the index is -1, which ViewGroup.addView treats as "append at the end".
            activityCameraMainBinding.viewRoot.addView(statusCtl, position - 1, lp);
            ConstraintLayout liveCtl = statusCtl.findViewById(R.id.live_time_ctl);
            ImageView platformIcon = statusCtl.findViewById(R.id.platform_iv);
            // Tapping the live section expands it: bitrate text, the end-live icon and the
            // per-platform icons appear. It collapses by itself after 5 s, and
            // isIgnoreUpdatePlatformIcon stops syncLivePushIcon from replacing the end-live icon
            // meanwhile. A second tap collapses at once and restores the push icon.
            liveCtl.setOnClickListener(v -> {
                TextView videoBitrateView = statusCtl.findViewById(R.id.live_video_rate_tv);
                if (videoBitrateView.getVisibility() != View.VISIBLE) {
                    videoBitrateView.setVisibility(View.VISIBLE);
                    platformIcon.setImageResource(R.mipmap.btn_end_max_n);
                    showMultiIcon(true);
                    // Tagging with the end-live drawable id makes syncLivePushIcon see a mismatch
                    // on collapse and swap the real push icon back in.
                    platformIcon.setTag(R.mipmap.btn_end_max_n);
                    MainThreadHandler.getInstance().removeCallbacks(hideStopLiveRunnable);
                    MainThreadHandler.getInstance().postDelayed(hideStopLiveRunnable, 5000);
                    isIgnoreUpdatePlatformIcon.getAndSet(true);
                } else {
                    MainThreadHandler.getInstance().removeCallbacks(hideStopLiveRunnable);
                    isIgnoreUpdatePlatformIcon.getAndSet(false);
                    videoBitrateView.setVisibility(View.GONE);
                    syncLivePushIcon();
                }
            });
            // Ending a push takes two taps: expand the live section first, then tap this icon
            // while the bitrate text is visible. A tap while collapsed only clears the flag and
            // cancels the auto-collapse.
            platformIcon.setOnClickListener(v -> {
                isIgnoreUpdatePlatformIcon.getAndSet(false);
                MainThreadHandler.getInstance().removeCallbacks(hideStopLiveRunnable);
                TextView videoBitrateView = statusCtl.findViewById(R.id.live_video_rate_tv);
                if (videoBitrateView.getVisibility() == View.VISIBLE) {
                    if (null != mStopLiveListener) {
                        mStopLiveListener.stopPushLive();
                    }
                    videoBitrateView.setVisibility(View.GONE);
                    syncLivePushIcon();
                }
            });
        } else {
            // Re-attach path: the stored layout params from the first build are reused, so only
            // the top margin is recomputed (58 dp with the operate panel visible, 5 dp otherwise)
            // in portrait-type layouts.
            activityCameraMainBinding.viewRoot.addView(statusCtl, position - 1);
            if (VerticalManager.INSTANCE.deviceDirection()) {
                int marginTop = ScreenAdapter.dpToPx(5, recordTimeView.getContext());
                marginTop = operateViewModel.getOperateViewVisibilityValue() ? ScreenAdapter.dpToPx(58, recordTimeView.getContext()) : marginTop;
                ConstraintLayout.LayoutParams lp =
                        (ConstraintLayout.LayoutParams) statusCtl.getLayoutParams();
                lp.topMargin = marginTop;
                recordTimeView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Auto-collapse for the expanded live section, posted for 5 s after expansion; cancelled by a
     * second tap, by the end-live tap and by stopCalculatePushTime.
     */
    private final Runnable hideStopLiveRunnable = new Runnable() {
        @Override
        public void run() {
            isIgnoreUpdatePlatformIcon.getAndSet(false);
            if (statusCtl != null) {
                TextView videoBitrateView = statusCtl.findViewById(R.id.live_video_rate_tv);
                videoBitrateView.setVisibility(View.GONE);
                syncLivePushIcon();
            }
        }
    };


    /**
     * Hides the record spinner once the reported state matches the pending request. Nothing
     * changes while a push with keep-record-live is active, or while the spinner is already
     * hidden.
     */
    private void hideShowRecordLoading(final boolean startRecord) {
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (LivePushStatusManager.obtain().isExistPushing() && actionStepBean != null && actionStepBean.isKeepRecordLive()) {
            return;
        }
        if (activityCameraMainBinding.recordLoadingIv.getVisibility() == View.VISIBLE) {
            Object tag = activityCameraMainBinding.recordUnderlayIv.getTag();
            if (tag != null) {
                // Tag 1 is set after a successful start request and tag 2 after a successful stop.
                // Example: tag 1 with startRecord false (an old "not capturing" report) keeps
                // spinning; tag 1 with startRecord true hides it. A null tag, as left by the 5 s
                // timeout, hides it unconditionally.
                int stateTag = ((int) tag);
                /**
                 *  {@link R.mipmap#record_stop_underlay}
                 *  {@link R.mipmap#record_start_underlay}
                 *  处于正在录制的状态
                 *  处于正在停止录制的状态
                 */
                if (startRecord && stateTag == 1) {
                    activityCameraMainBinding.recordLoadingIv.setVisibility(View.GONE);
                    activityCameraMainBinding.recordUnderlayIv.setVisibility(View.GONE);
                    // The record button comes back only if the live spinner is not occupying its
                    // place.
                    if (activityCameraMainBinding.liveLoadingIv.getVisibility() != View.VISIBLE) {
                        activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
                    }
                    Animation animation = activityCameraMainBinding.recordLoadingIv.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                } else if (!startRecord && stateTag == 2) {
                    activityCameraMainBinding.recordLoadingIv.setVisibility(View.GONE);
                    activityCameraMainBinding.recordUnderlayIv.setVisibility(View.GONE);
                    if (activityCameraMainBinding.liveLoadingIv.getVisibility() != View.VISIBLE) {
                        activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
                    }
                    Animation animation = activityCameraMainBinding.recordLoadingIv.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                }
            } else {
                activityCameraMainBinding.recordLoadingIv.setVisibility(View.GONE);
                activityCameraMainBinding.recordUnderlayIv.setVisibility(View.GONE);
                if (activityCameraMainBinding.liveLoadingIv.getVisibility() != View.VISIBLE) {
                    activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
                }
                Animation animation = activityCameraMainBinding.recordLoadingIv.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
            }
        }
    }

    /**
     * Shows, hides or lazily builds the handle that collapses the tip list and record bar. Hiding
     * an existing handle also clicks its show icon, so the list and record bar are restored before
     * it disappears; a fresh handle is built only when show is true.
     */
    private void showHindButton(boolean show) {
        if (show && hindView != null) {
            hindView.setVisibility(View.VISIBLE);
            return;
        }
        if (!show && hindView != null) {
            hindView.setVisibility(View.GONE);
            hindView.findViewById(R.id.show_iv).performClick();
            return;
        }
        if (show) {
            hindView = LayoutInflater.from(activityCameraMainBinding.viewRoot.getContext())
                    .inflate(R.layout.event_rcy_item_hind, activityCameraMainBinding.viewRoot,
                            false);
            hindView.setId(R.id.tip_list_rcy_hide);
            ConstraintLayout layout = (ConstraintLayout) hindView.getRootView();

            Context context = hindView.getContext();
            int[] location1 = new int[2];
            activityCameraMainBinding.quickCameraPageIv.getLocationOnScreen(location1);
            // These params are captured by both click handlers below and mutated in place, so each
            // toggle changes the same object the view was added with.
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) layout.getLayoutParams();
            lp.topToTop = R.id.bottom_operate_ctl;
            lp.endToEnd = R.id.preview_rtl;

            lp.topMargin = ScreenAdapter.dpToPx(6, context);
            lp.setMarginEnd(ScreenAdapter.dpToPx(6, context));
            ImageView showIv = hindView.findViewById(R.id.show_iv);

            ImageView hideIv = hindView.findViewById(R.id.hide_iv);
            showIv.setOnClickListener(vi -> {
                hideIv.setVisibility(View.VISIBLE);
                showIv.setVisibility(View.GONE);
                lp.endToEnd = R.id.preview_rtl;
                lp.setMarginEnd(ScreenAdapter.dpToPx(6, context));
                View viewById = activityCameraMainBinding.viewRoot.findViewById(R.id.tip_list_rcy);
                View recordCtl = activityCameraMainBinding.viewRoot.findViewById(R.id.tip_record);

                if (viewById != null) {
                    viewById.setVisibility(View.VISIBLE);
                }
                if (recordCtl != null) {
                    recordCtl.setVisibility(View.VISIBLE);
                }
                hindView.setLayoutParams(lp);
            });
            // Collapsing docks the handle at the end of quick_camera_page_iv with a -12 dp end
            // margin and hides both tip_list_rcy and the status bar (tip_record).
            hideIv.setOnClickListener(v -> {
                hideIv.setVisibility(View.GONE);
                showIv.setVisibility(View.VISIBLE);
                lp.endToEnd = R.id.quick_camera_page_iv;
                lp.setMarginEnd(ScreenAdapter.dpToPx(-12, context));
                View viewById = activityCameraMainBinding.viewRoot.findViewById(R.id.tip_list_rcy);
                View recordCtl = activityCameraMainBinding.viewRoot.findViewById(R.id.tip_record);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }

                if (recordCtl != null) {
                    recordCtl.setVisibility(View.GONE);
                }
                hindView.setLayoutParams(lp);
            });
            // Inserted at position, directly below presetControlFrl's original slot in stacking
            // order.
            activityCameraMainBinding.viewRoot.addView(layout, position, lp);
        }
    }

    /**
     * Shows one icon per entry of LiveApiManager.getResIds, up to five; any later entries are
     * ignored. The request is overridden to "hide" whenever the bitrate text is not visible, so
     * icons appear only in the expanded live section.
     */
    private void showMultiIcon(boolean show) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "更新推流图标的显示");
        if (statusCtl == null) {
            return;
        }
        ImageView icon1 = statusCtl.findViewById(R.id.platform_iv1);
        ImageView icon2 = statusCtl.findViewById(R.id.platform_iv2);
        ImageView icon3 = statusCtl.findViewById(R.id.platform_iv3);
        ImageView icon4 = statusCtl.findViewById(R.id.platform_iv4);
        ImageView icon5 = statusCtl.findViewById(R.id.platform_iv5);
        TextView videoBitrateView = statusCtl.findViewById(R.id.live_video_rate_tv);
        if (videoBitrateView != null && videoBitrateView.getVisibility() != View.VISIBLE) {
            show = false;
        }
        if (icon5 != null) {
            if (icon4 != null) {
                if (icon3 != null) {
                    if (icon2 != null) {
                        if (icon1 != null) {
                            if (!show) {
                                icon1.setVisibility(View.GONE);
                                icon2.setVisibility(View.GONE);
                                icon3.setVisibility(View.GONE);
                                icon4.setVisibility(View.GONE);
                                icon5.setVisibility(View.GONE);
                            } else {
                                // All five are hidden first, then the first n shown; e.g. three
                                // resource ids make icons 1 to 3 visible with 4 and 5 gone.
                                ArrayList<Integer> resIds = LiveApiManager.INSTANCE.getResIds();
                                icon1.setVisibility(View.GONE);
                                icon2.setVisibility(View.GONE);
                                icon3.setVisibility(View.GONE);
                                icon4.setVisibility(View.GONE);
                                icon5.setVisibility(View.GONE);
                                if (!resIds.isEmpty()) {
                                    icon1.setVisibility(View.VISIBLE);
                                    icon1.setImageResource(resIds.get(0));
                                }
                                if (resIds.size() > 1) {
                                    icon2.setVisibility(View.VISIBLE);
                                    icon2.setImageResource(resIds.get(1));
                                }
                                if (resIds.size() > 2) {
                                    icon3.setVisibility(View.VISIBLE);
                                    icon3.setImageResource(resIds.get(2));
                                }
                                if (resIds.size() > 3) {
                                    icon4.setVisibility(View.VISIBLE);
                                    icon4.setImageResource(resIds.get(3));
                                }
                                if (resIds.size() > 4) {
                                    icon5.setVisibility(View.VISIBLE);
                                    icon5.setImageResource(resIds.get(4));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, also disables the button so a hidden
     * button cannot be clicked.
     */
    private void showOrHidePitCapture(int visibility) {
        boolean enable = visibility == View.VISIBLE ? true : false;
        activityCameraMainBinding.picInCaptureIv.setEnabled(enable);
        activityCameraMainBinding.picInCaptureIv.setVisibility(visibility);
    }

    /**
     * Starts the record spinner in place of the record and picture buttons, and arms the 5 s
     * timeout that hides it if no matching status arrives. Skipped while a push with
     * keep-record-live is active.
     */
    private void showRecordLoading() {
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (LivePushStatusManager.obtain().isExistPushing() && actionStepBean != null && actionStepBean.isKeepRecordLive()) {
            return;
        }
        activityCameraMainBinding.recordLoadingIv.setVisibility(View.VISIBLE);
        activityCameraMainBinding.recordUnderlayIv.setVisibility(View.VISIBLE);
        activityCameraMainBinding.rtmpRecordIv.setVisibility(View.INVISIBLE);
        activityCameraMainBinding.picInCaptureIv.setVisibility(View.INVISIBLE);
        Animation animation = activityCameraMainBinding.recordLoadingIv.getAnimation();
        if (animation == null) {
            // Spins around its centre once per second and repeats; the animation is created once
            // and reused on later calls.
            animation = new RotateAnimation(0, 360,
                    Animation.RESTART, 0.5f,
                    Animation.RESTART, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Integer.MAX_VALUE);
            activityCameraMainBinding.recordLoadingIv.setAnimation(animation);
        }
        animation.start();
        // Removing before posting keeps a single pending timeout, measured from the latest
        // request.
        MainThreadHandler.getInstance().removeCallbacks(outTimeDismissLoading);
        MainThreadHandler.getInstance().postDelayed(outTimeDismissLoading, 5 * 1000);
    }

    /**
     * Cancels the record-time task, interrupting it if it is running, and resets the seed flag so
     * the next syncRecordTime re-reads the device duration.
     */
    private void stopSyncRecordTime() {
        if (recordTimeScheduledFuture != null) {
            recordTimeScheduledFuture.cancel(true);
            recordTimeScheduledFuture = null;
        }
        isValidRecordTag.set(false);
    }

    /**
     * Shows the current push platform icon from the ActionStepBean unless the live section is
     * expanded. It dereferences statusCtl, and all of its callers run only with the bar built.
     */
    private void syncLivePushIcon() {
        if (isIgnoreUpdatePlatformIcon.get()) {
            return;
        }
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean != null) {
            ImageView platformIcon = statusCtl.findViewById(R.id.platform_iv);
            // The tag caches the drawable id shown, so the icon is only reset when it changes. A
            // null tag (first display) asks for the multi icons. A changed tag, e.g. after
            // collapsing from the end-live icon, hides them.
            if (actionStepBean.getLivePushIcon() > 0) {
                Object tag = platformIcon.getTag();
                if (tag == null) {
                    platformIcon.setImageResource(actionStepBean.getLivePushIcon());
                    platformIcon.setTag(actionStepBean.getLivePushIcon());

                    showMultiIcon(true);
                } else if ((int) tag != actionStepBean.getLivePushIcon()) {
                    platformIcon.setImageResource(actionStepBean.getLivePushIcon());
                    platformIcon.setTag(actionStepBean.getLivePushIcon());
                    showMultiIcon(false);
                }
            }
        }
    }


    /**
     * Starts a 1 s fixed-rate task, if none is running, that advances the record clock. Time stays
     * where it is until the camera reports a positive duration, which seeds it once. After that it
     * is counted locally and not re-read.
     */
    private void syncRecordTime() {
        if (recordTimeScheduledFuture == null) {
            isValidRecordTag.set(false);
            // A stale time from the last recording is zeroed and shown immediately rather than
            // waiting for the first valid tick.
            if (currentRecordTime != 0) {
                currentRecordTime = 0;
                updateRecordTime(currentRecordTime);
            }
            recordTimeScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
                try {
                    int duration = CameraStatusManager.obtain().getRecordRuntimeStatus().getDuration();
                    // Example: a reported duration of 5000 ms seeds currentRecordTime to 5000; the
                    // same tick adds 1000, so "00:00:06" is shown, then 7000 on the next tick.
                    if (duration > 0 && !isValidRecordTag.get()) {
                        currentRecordTime = duration;
                        isValidRecordTag.set(true);
                    }
                    if (isValidRecordTag.get()) {
                        currentRecordTime += periodRecordTime;
                        // The text view is updated through MainThreadHandler.post, not directly
                        // from the scheduled task.
                        MainThreadHandler.getInstance().post(() -> updateRecordTime(currentRecordTime));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 0, periodRecordTime, TimeUnit.MILLISECONDS);
        }
    }

    public void updateRecordTime() {

    }

    /**
     * Detaches the status bar but keeps the instance, so drawView can re-add it with its listeners
     * intact.
     */
    private void removeRecordTimeView() {
        if (statusCtl != null && statusCtl.getParent() != null) {
            activityCameraMainBinding.viewRoot.removeView(statusCtl);
        }
    }

    /**
     * Milliseconds counted by the push timer since startCalculatePushTime last created it.
     */
    public int getStartLiveTime() {
        return startLiveTime;
    }

    /**
     * Replaces the live spinner with the record button when it is visible. The button shows the
     * pause drawable and the picture button appears if a recording is running; otherwise the
     * push-record drawable is used and the picture button is hidden.
     */
    public void hideLiveLoading() {
        if (activityCameraMainBinding.liveLoadingIv.getVisibility() == View.VISIBLE) {
            activityCameraMainBinding.liveLoadingIv.setVisibility(View.GONE);
            activityCameraMainBinding.liveUnderlayIv.setVisibility(View.GONE);
            LivePushStatusManager.obtain().getActionStepBean();
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                activityCameraMainBinding.picInCaptureIv.setVisibility(View.VISIBLE);
                activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.record_pause);

            } else {
                activityCameraMainBinding.picInCaptureIv.setVisibility(View.GONE);
                activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.live_push_recod);
            }
            activityCameraMainBinding.rtmpRecordIv.setVisibility(View.VISIBLE);
            Animation animation = activityCameraMainBinding.liveLoadingIv.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void modifyLiveTime(int liveTime, int videoBitrate) {
        if (statusCtl == null) {
            return;
        }
        int hour = liveTime / 3600000;
        String minSecond = DateUtils2.formatMillisGmt(liveTime, "mm:ss");
        TextView liveTimeTv = statusCtl.findViewById(R.id.live_time_tv);
        if (hour > 0) {
            liveTimeTv.setText(hour + ":" + minSecond);
        } else {
            liveTimeTv.setText("00:" + minSecond);
        }
        //更新码率
        TextView videoBitrateTv = statusCtl.findViewById(R.id.live_video_rate_tv);
        videoBitrateTv.setText(String.format(Locale.getDefault(), statusCtl.getContext().getString(R.string.live_video_bitrate), videoBitrate));
    }

    /**
     * Renders milliseconds with the "HH:mm:ss" pattern in GMT, so 3,725,000 ms shows "01:02:05".
     * Nothing is shown before the status bar exists.
     */
    public void updateRecordTime(int currentRecordTime) {
        if (statusCtl != null) {
            TextView recordTv = statusCtl.findViewById(R.id.record_tv);
            recordTv.setText(DateUtils2.formatMillisGmt(currentRecordTime, "HH:mm:ss"));
        }
    }

    /**
     * Cancels the record-time task and the spinner timeout.
     */
    public void onDestroy() {
        stopSyncRecordTime();
        MainThreadHandler.getInstance().removeCallbacks(outTimeDismissLoading);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewFilePushBean(NewFilePushBean filePushBean) {
        Logger.debug("receiveNewFilePushBean =" + filePushBean);
        // Every "/DCIM/" occurrence is removed, so "/DCIM/100/a.mp4" becomes "100/a.mp4", the path
        // sent to the thumbnail endpoint.
        String albumPath = filePushBean.getFilePath().replace("/DCIM/", "");
        if (SuffixUtils.obtain().isVideo(albumPath)) {
            // The card is inflated once; later files re-add the detached instance with the layout
            // params it was first added with.
            if (thumbCtl == null || thumbCtl.getParent() == null) {
                if (thumbCtl == null) {
                    thumbCtl = LayoutInflater.from(activityCameraMainBinding.viewRoot.getContext())
                            .inflate(R.layout.file_compete_thum, activityCameraMainBinding.viewRoot,
                                    false).findViewById(R.id.thumb_ctl);
                    int marginStart = ScreenAdapter.dpToPx(15, thumbCtl.getContext());
                    ConstraintLayout.LayoutParams lp =
                            (ConstraintLayout.LayoutParams) thumbCtl.getLayoutParams();
                    // Landscape-type layouts pin the card to the bottom beside the preview;
                    // portrait-type ones pin it to the end of the root beside the operate panel.
                    if (!VerticalManager.INSTANCE.deviceDirection()) {
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        lp.startToStart = R.id.preview_view;
                        lp.bottomMargin = ScreenAdapter.dpToPx(26.5f, thumbCtl.getContext());
                    } else {
                        lp.topToTop = R.id.bottom_operate_ctl;
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                        lp.topMargin = ScreenAdapter.dpToPx(2f, thumbCtl.getContext());
                        lp.setMarginEnd(ScreenAdapter.dpToPx(15, thumbCtl.getContext()));
                    }

                    lp.setMarginStart(marginStart);
                    activityCameraMainBinding.viewRoot.addView(thumbCtl, position, lp);
                } else {
                    activityCameraMainBinding.viewRoot.addView(thumbCtl, position);
                }
            }
            ImageView thumbIv = thumbCtl.findViewById(R.id.thumb_iv);
            String urlPath = AppConfig2.BASE_HTTP + "/camera/album/thumbnail?path=" + albumPath;
            Logger.info(" 缩略图地址   录制回放   url =  " + urlPath);
            // The thumbnail is fetched from the camera's HTTP base with the stripped path as the
            // query parameter.
            ImageLoader.loadNoAnimation(thumbCtl.getContext(), AppConfig2.BASE_HTTP + "/camera/album/thumbnail?path=" + albumPath,
                    thumbIv);
            MainThreadHandler.getInstance().removeCallbacks(dismissThumb);
            MainThreadHandler.getInstance().postDelayed(dismissThumb, 3 * 1000);
        } else {
            addRecordSnapShotView();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveRecordRuntimeStatus(RecordRuntimeStatus status) {
        cameraModelViewMode.modifyCameraMode(3);
        if (status.isB_capturing()) {
            syncRecordTime();
        } else {
            stopSyncRecordTime();
        }
        hideShowRecordLoading(status.isB_capturing());
        if (!status.isB_capturing()) {
            stopSyncRecordTime();
        }
        showLiveOrRecordTimeView();
        // With UVC open the UVC drawable wins over every record or push state.
        if (CameraStatusManager.obtain().getSystemPushStatus().isOpenUvc()) {
            activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.uvc_selector);
        } else {
            if (status.isB_capturing()) {
                // The picture button only appears if the record button is visible, i.e. not
                // replaced by a spinner.
                if (activityCameraMainBinding.rtmpRecordIv.getVisibility() == View.VISIBLE) {
                    showOrHidePitCapture(View.VISIBLE);
                }
                activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.record_pause);
            } else {
                showOrHidePitCapture(View.GONE);
                ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                // Not recording: an active push shows the push-record drawable, action type 0
                // shows long_record, any other action uses its own RTMP icon, and no action shows
                // default_record.
                if (LivePushStatusManager.obtain().isExistPushing()) {
                    activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.live_push_recod);
                } else if (actionStepBean != null && actionStepBean.getActionType() == 0) {
                    activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.long_record);
                } else if (actionStepBean != null) {
                    setRtmpIcon(actionStepBean);
                } else {
                    activityCameraMainBinding.rtmpRecordIv.setImageResource(R.drawable.default_record);
                    syncRtmpIcon(actionStepBean);
                }
            }
        }
    }

    /**
     * Hands this instance to EventBusHelper; pair with unRegisterRecordEvent.
     */
    public void registerRecordEvent() {
        EventBusHelper.register(this);
    }

    /**
     * Only positive resource ids are applied; zero or negative leave the current drawable.
     */
    public void setRtmpIcon(ActionStepBean actionStepBean) {
        if (actionStepBean != null && actionStepBean.getRtmpBtnIcon() > 0) {
            activityCameraMainBinding.rtmpRecordIv.setImageResource(actionStepBean.getRtmpBtnIcon());
        }
    }

    /**
     * Replaces any previous listener; null disables the end-live tap.
     */
    public void setStopLiveListener(StopLiveListener mStopLiveListener) {
        this.mStopLiveListener = mStopLiveListener;
    }

    /**
     * Puts the live spinner in place of the record and picture buttons. The spinner animation is
     * built once, and restarted only when it has not started or has ended, so repeat calls do not
     * reset a running spin.
     */
    public void showLiveLoading() {
        activityCameraMainBinding.liveLoadingIv.setVisibility(View.VISIBLE);
        activityCameraMainBinding.liveUnderlayIv.setVisibility(View.VISIBLE);
        activityCameraMainBinding.rtmpRecordIv.setVisibility(View.GONE);
        activityCameraMainBinding.picInCaptureIv.setVisibility(View.GONE);
        Animation animation = activityCameraMainBinding.liveLoadingIv.getAnimation();
        if (animation == null) {
            animation = new RotateAnimation(0, 360,
                    Animation.RESTART, 0.5f,
                    Animation.RESTART, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Integer.MAX_VALUE);
            activityCameraMainBinding.liveLoadingIv.setAnimation(animation);
        }
        if (!animation.hasStarted() || animation.hasEnded()) {
            animation.start();
        }
    }

    /**
     * Keeps the status bar in line with push and record state: it is removed when neither is
     * active, built if absent, and its live and record sections toggled if attached. A freshly
     * built bar gets its section visibility on the next call.
     */
    public void showLiveOrRecordTimeView() {
        RecordRuntimeStatus recordRuntimeStatus = CameraStatusManager.obtain().getRecordRuntimeStatus();
        boolean pushLive = LivePushStatusManager.obtain().isExistPushing();
        if (!pushLive && !recordRuntimeStatus.isB_capturing()) {
            removeRecordTimeView();
        } else {
            if (statusCtl != null && statusCtl.getParent() != null) {
                ConstraintLayout liveCtl = statusCtl.findViewById(R.id.live_time_ctl);
                if (pushLive) {
                    if (liveCtl.getVisibility() != View.VISIBLE) {
                        liveCtl.setVisibility(View.VISIBLE);
                    }
                    syncLivePushIcon();
                } else {
                    liveCtl.setVisibility(View.GONE);
                }
                ConstraintLayout recordCtl = statusCtl.findViewById(R.id.record_ctl);
                if (recordRuntimeStatus.isB_capturing()) {
                    if (recordCtl.getVisibility() != View.VISIBLE) {
                        recordCtl.setVisibility(View.VISIBLE);
                        // The record section's start margin is chosen only when it turns visible:
                        // 5 dp when it sits beside an active push, 0 when alone.
                        if (LivePushStatusManager.obtain().isExistPushing()) {
                            ViewGroup.MarginLayoutParams lp =
                                    (ConstraintLayout.LayoutParams) recordCtl.getLayoutParams();
                            lp.setMarginStart(ScreenAdapter.dpToPx(5, recordCtl.getContext()));
                            recordCtl.setLayoutParams(lp);
                        } else {
                            ViewGroup.MarginLayoutParams lp =
                                    (ConstraintLayout.LayoutParams) recordCtl.getLayoutParams();
                            lp.setMarginStart(0);
                            recordCtl.setLayoutParams(lp);
                        }
                    }
                } else {
                    recordCtl.setVisibility(View.GONE);
                }
                if (!pushLive && !recordRuntimeStatus.isB_capturing()) {
                    removeRecordTimeView();
                }
            } else {
                drawView();
            }
        }
    }

    /**
     * Counts push time once a second from zero. The timer runs for Integer.MAX_VALUE ms, so it
     * does not finish in practice, and calls while one exists are ignored. Ticks count only while
     * the status bar exists, and each tick also refreshes the status bar layout.
     */
    public void startCalculatePushTime() {
        if (livePushTimer == null) {
            startLiveTime = 0;
            livePushTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (null != statusCtl) {
                        startLiveTime += 1000;
                        modifyLiveTime(startLiveTime, LivePushStatusManager.obtain().getVideoRate());
                        showLiveOrRecordTimeView();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            livePushTimer.start();
        }
    }

    /**
     * Toggles recording on the camera. Stopping disables the picture button until the command
     * reports. Starting first requires a present, non-full storage card, otherwise a toast
     * explains and nothing is sent.
     */
    public void startOrStopRecord() {
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            activityCameraMainBinding.picInCaptureIv.setEnabled(false);
            SendCommandManager.obtain().getCameraSender().startOrStopRecordVideo(0, 0, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSuccess) {
                    if (isSuccess) {
                        operateViewModel.setCaptureVisibility(OperateViewModel.OPERATE_CAMERA_RECORD_STOP);
                        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                        // Clearing keep-record-live before showRecordLoading matters: with it
                        // still set during a push, showRecordLoading would return without showing
                        // the spinner.
                        if (actionStepBean != null && actionStepBean.isKeepRecordLive()) {
                            actionStepBean.setKeepRecordLive(false);
                            LivePushStatusManager.obtain().setActionStepBean(actionStepBean);
                        }

                        activityCameraMainBinding.recordUnderlayIv.setImageResource(R.mipmap.record_stop_underlay);
                        showRecordLoading();
                        // Tag 2 marks a pending stop, matched by hideShowRecordLoading; set after
                        // showRecordLoading, whose timeout runnable only clears it 5 s later.
                        activityCameraMainBinding.recordUnderlayIv.setTag(Integer.valueOf(2));
                        stopSyncRecordTime();
                    } else {
                        activityCameraMainBinding.picInCaptureIv.setEnabled(true);
                    }
                }
            });
        } else {

            if (!CameraStatusManager.obtain().getStorageStatus().isSdInter()) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.record_start_failed_no_sd);
                return;
            }
            if (CameraStatusManager.obtain().getStorageStatus().isFullTFCard()) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.record_start_failed_full_sd);
                return;
            }
            SendCommandManager.obtain().getCameraSender().startOrStopRecordVideo(1, 0, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSuccess) {
                    if (isSuccess) {
                        operateViewModel.setCaptureVisibility(OperateViewModel.OPERATE_CAMERA_RECORD_START);
                        activityCameraMainBinding.recordUnderlayIv.setImageResource(R.mipmap.record_start_underlay);
                        showRecordLoading();
                        // Tag 1 marks a pending start; the record clock itself starts only when a
                        // capturing status arrives.
                        activityCameraMainBinding.recordUnderlayIv.setTag(Integer.valueOf(1));
                    } else {
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.record_start_failed);
                    }
                }
            });
        }
    }

    /**
     * Stops and drops the push timer so the next start counts from zero, hides the live section,
     * and undoes any expanded end-live state and its pending auto-collapse.
     */
    public void stopCalculatePushTime() {
        if (livePushTimer != null) {
            livePushTimer.cancel();
            livePushTimer = null;
        }
        if (statusCtl != null) {
            ConstraintLayout liveCtl = statusCtl.findViewById(R.id.live_time_ctl);
            liveCtl.setVisibility(View.GONE);
        }
        isIgnoreUpdatePlatformIcon.getAndSet(false);
        MainThreadHandler.getInstance().removeCallbacks(hideStopLiveRunnable);
    }

    /**
     * For action types 2 to 5 the RTMP icon is applied only if the matching account token or bean
     * is present; any other type skips the check. The icon is then set only for a positive
     * resource id.
     */
    public void syncRtmpIcon(ActionStepBean actionStepBean) {
        if (actionStepBean != null) {
            switch (actionStepBean.getActionType()) {
                case 2:
                    if (AccountManager.obtain().getYoutubeToken() == null) {
                        return;
                    }
                    break;
                case 3:
                    if (AccountManager.obtain().getFaceBookToken() == null) {
                        return;
                    }
                    break;
                case 4:
                    if (AccountManager.obtain().getTwitchToken() == null) {
                        return;
                    }
                    break;
                case 5:
                    if (AccountManager.obtain().getKwaiBean() == null) {
                        return;
                    }
                    break;
            }
            if (actionStepBean.getRtmpBtnIcon() > 0) {
                activityCameraMainBinding.rtmpRecordIv.setImageResource(actionStepBean.getRtmpBtnIcon());
            }
        }
    }

    /**
     * Counterpart of registerRecordEvent, passing this instance to EventBusHelper.unregister.
     */
    public void unRegisterRecordEvent() {
        EventBusHelper.unregister(this);
    }
}
