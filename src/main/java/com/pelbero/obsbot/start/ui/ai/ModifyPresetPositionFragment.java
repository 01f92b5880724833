/*
 * A page for setting the gimbal's initial preset. It shows a second live preview rendered from the
 * activity's shared EGL context, an overlay matching the activity's cut rectangle, and a joystick,
 * speed bar and focus buttons that all report to one GimbalControlHandle. Save sends -1000 for
 * yaw, roll and pitch, plus the cut rectangle's normalized centre and width; on success the page
 * hides itself and posts true on MODIFY_PRESET. Reset sends zeros and, once that succeeds, asks
 * the device to activate the init preset. initData and eventListener read the binding that
 * initView assigns, so initView must run first. Each resume resyncs the overlay and, 300 ms later,
 * syncs focus once and stops the periodic focus job.
 */
package com.pelbero.obsbot.start.ui.ai;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.util.Base64;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.start.biz.gimbal.GimbalControlHandle;
import com.pelbero.obsbot.start.biz.render.SubPreviewRender;
import com.pelbero.obsbot.start.contract.IAiSetContract;
import com.pelbero.obsbot.start.presenter.AiSetPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.RockerView;
import com.pelbero.obsbot.start2.databinding.FragmentModifyInitPresetPageBinding;

import annotation.BindPresenter;

import toast.ToastUtils;

import java.nio.charset.StandardCharsets;

import handler.MainThreadHandler;

import eventbus.LiveEventBus;

import app.util2.AppContext;

import app.config.PreferenceStore;

import logging.Logger;

@BindPresenter(AiSetPresenter.class)
public class ModifyPresetPositionFragment extends BaseAppXFragment<IAiSetContract.View, AiSetPresenter> implements IAiSetContract.View {
    private static final String TAG = "ModifyPresetPositionFra";
    private FragmentModifyInitPresetPageBinding fragmentModifyInitPresetPageBinding;
    /**
     * Created in initData and nulled in onDestroy. Every later use checks for null, so a late
     * runnable or click after destroy does nothing.
     */
    private GimbalControlHandle gimbalControlHandle;
    /**
     * Posted by queryFocus after a 300 ms delay; it does one focus sync and then stops the
     * periodic focus job.
     */
    private final Runnable KeepTouchRunnable = () -> {
        startTimerSendFocus();
    };

    public ModifyPresetPositionFragment() {
    }


    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start2.R.layout.fragment_modify_init_preset_page;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // The focus text, joystick, speed bar and focus buttons all report to this single handle,
        // which keeps the page's control state.
        gimbalControlHandle = new GimbalControlHandle(null);
        gimbalControlHandle.setFocusTv(fragmentModifyInitPresetPageBinding.focusTv);
        fragmentModifyInitPresetPageBinding.gimbalControlRkv.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, gimbalControlHandle);
        fragmentModifyInitPresetPageBinding.gimbalSpeedSeekbar.setSteps(10);
        // Progress 20 is the default. A stored MOVE_SPEED above 0 replaces it, while 0 or less
        // keeps 20.
        fragmentModifyInitPresetPageBinding.gimbalSpeedSeekbar.setProgress(20);
        fragmentModifyInitPresetPageBinding.gimbalSpeedSeekbar.setRange(5, 35, 3);
        int progress = PreferenceStore.getInstance().getInt(GimbalControlHandle.MOVE_SPEED);
        if (progress > 0) {
            fragmentModifyInitPresetPageBinding.gimbalSpeedSeekbar.setProgress(progress);
        }
        // Read back after both settings, so the handle starts with the speed the bar shows. The
        // cast truncates any fraction.
        gimbalControlHandle.setDefaultMoveSpeed((int) fragmentModifyInitPresetPageBinding.gimbalSpeedSeekbar.getLeftSeekBar().getProgress());
        fragmentModifyInitPresetPageBinding.gimbalSpeedSeekbar.setOnRangeChangedListener(gimbalControlHandle);
        fragmentModifyInitPresetPageBinding.focusIncreaseIv.setOnTouchListener(gimbalControlHandle);
        fragmentModifyInitPresetPageBinding.focusReduceIv.setOnTouchListener(gimbalControlHandle);
        gimbalControlHandle.showOrHide(true);
        // This periodic focus sync is stopped by startTimerSendFocus, 300 ms after the first
        // resume.
        gimbalControlHandle.startSyncFocusJob();
    }


    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void initView(View fragmentView) {
        fragmentModifyInitPresetPageBinding = FragmentModifyInitPresetPageBinding.bind(fragmentView);
        // The cast makes this page work only inside CameraActivity; any other host throws
        // ClassCastException.
        EGLContext shareEglContext = ((CameraActivity) requireActivity()).getShareEglContext();
        SubPreviewRender subPreviewRender = new SubPreviewRender(AppContext.getContext(), null);

        fragmentModifyInitPresetPageBinding.cameraGtv.setAttachEglContext(shareEglContext);
        // Continuous rendering is started and stopped in onFragmentResume and onFragmentPaused, so
        // frames are drawn only while the page is active.
        fragmentModifyInitPresetPageBinding.cameraGtv.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        fragmentModifyInitPresetPageBinding.cameraGtv.setRenderer(subPreviewRender);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragmentModifyInitPresetPageBinding.cameraGtv.getLayoutParams();
        UIManager.INSTANCE.transformLayoutParmas(layoutParams, context, VerticalManager.INSTANCE.deviceDirection());
        fragmentModifyInitPresetPageBinding.cameraGtv.setLayoutParams(layoutParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void eventListener() {
        fragmentModifyInitPresetPageBinding.saveBtn.setOnClickListener(v -> {
            // No dispatcher means success hides the page and posts MODIFY_PRESET. The gimbal
            // controls are hidden at once, before the reply and whatever its result.
            setInitPresetPosition(-1000, -1000, -1000, null);
            if (gimbalControlHandle != null) {
                gimbalControlHandle.showOrHide(false);
            }
        });
        fragmentModifyInitPresetPageBinding.resetBtn.setOnClickListener(v -> {
            // A two-step reset: activation is requested only after the zero position is accepted,
            // and either failure shows the same toast. On success the page stays visible.
            setInitPresetPosition(0f, 0f, 0f, new Dispatcher() {
                @Override
                public void handleNextAction(boolean isSuccess) {
                    if (!isSuccess) {
                        ToastUtils.showToast(R.string.setting_failed);
                        return;
                    }
                    SendCommandManager.obtain().getAiSender().activeGimbalInitPreset(activeInitPreset -> {
                        if (!activeInitPreset) {
                            ToastUtils.showToast(R.string.setting_failed);
                        }
                    });
                }
            });
        });
    }


    private void setInitPresetPosition(float yaw, float roll, float pitch, Dispatcher dispatcher) {
        CameraActivity cameraActivity = (CameraActivity) getActivity();
        if (cameraActivity == null) {
            ToastUtils.showToast(R.string.setting_failed);
            Logger.d(TAG + "save init preset error by null cameraActivity");
            return;
        }
        // At most the first 4 bytes of the encoded text are copied into buffers, so its fifth byte
        // stays 0.
        String base64Str = Base64.encodeToString(new byte[]{0}, Base64.DEFAULT);
        byte[] payloadType = base64Str.getBytes(StandardCharsets.UTF_8);
        byte[] buffers = new byte[5];
        RectF currentCutRectF = cameraActivity.getCutViewRect();
        RectF previewRectF = cameraActivity.queryCutViewBorder();
        // Centre and width are normalized to the preview border. Example: cut rect 100..300 by
        // 50..250 in a 400x400 border gives centerX = 200/400 = 0.5, centerY = 150/400 = 0.375 and
        // width = 200/400 = 0.5. A zero-size border gives Infinity or NaN, which is sent
        // unchanged.
        float centerX = (currentCutRectF.left + currentCutRectF.right) / 2f / previewRectF.width();
        float centerY = (currentCutRectF.top + currentCutRectF.bottom) / 2f / previewRectF.height();
        float width = currentCutRectF.width() / previewRectF.width();
        Logger.d(TAG + "--cx=" + centerX);
        Logger.d(TAG + "--cy=" + centerY);
        Logger.d(TAG + "--alpha=" + width);
        System.arraycopy(payloadType, 0, buffers, 0, Math.min(payloadType.length, 4));
        SendCommandManager.obtain().getAiSender().setGimbalInitPresetPosition(0, ((byte) 0), yaw, roll, pitch, -1000f,
                centerX, centerY, width, -1000, buffers, isSuccess -> {
                    if (isSuccess) {
                        // A null dispatcher (Save) closes the page on success. A dispatcher
                        // (Reset) decides the next step and is only ever handed true from here.
                        if (dispatcher == null) {
                            // getActivity returns null if the fragment has detached before the
                            // reply arrives.
                            CameraActivity activity = (CameraActivity) getActivity();
                            if (activity != null) {
                                hideCameraInitPresetFragment(activity);
                            }
                        } else {
                            dispatcher.handleNextAction(isSuccess);
                        }
                    } else {
                        // The failure path shows a toast and logs whether or not a dispatcher was
                        // given; the dispatcher is not called.
                        ToastUtils.showToast(R.string.setting_failed);
                        Logger.d(TAG + "--" + AppContext.getContext().getString(R.string.setting_failed));
                    }
                });
    }

    public void hideCameraInitPresetFragment(CameraActivity cameraActivity) {
        FragmentManager supportFragmentManager = cameraActivity.getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.init_preset);
        // Only this fragment type is hidden, yet true is posted on MODIFY_PRESET in every case, so
        // listeners always learn the edit ended. commitNow hides it synchronously before the post.
        if (fragment instanceof ModifyPresetPositionFragment){
            supportFragmentManager.beginTransaction().hide(fragment).commitNow();
        }
        LiveEventBus.getInstance().getChannel(MODIFY_PRESET, Boolean.class).post(true);
    }

    /**
     * Adds a new fragment, reattaches a detached one, or shows a hidden one in R.id.init_preset.
     * commitNow puts it in place before the hint toast, which appears on every call.
     */
    public static void showCameraAiSetFragment(CameraActivity cameraActivity) {
        FragmentManager supportFragmentManager = cameraActivity.getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentById(com.pelbero.obsbot.start2.R.id.init_preset);
        if (fragment == null) {
            fragment = new ModifyPresetPositionFragment();
            supportFragmentManager.beginTransaction().add(com.pelbero.obsbot.start2.R.id.init_preset, fragment).commitNow();
        } else {
            // A fragment that is found but is neither detached nor added, or is added and visible,
            // is left as it is.
            if (fragment.isDetached()) {
                supportFragmentManager.beginTransaction().attach(fragment).commitNow();
            } else if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    supportFragmentManager.beginTransaction().show(fragment).commitNow();
                }
            }
        }
        ToastUtils.show(cameraActivity.getString(R.string.modify_init_preset_position_hint));
    }

    @Override
    public void onFragmentResume() {
        fragmentModifyInitPresetPageBinding.cameraGtv.startRender();
        // Resyncs the overlay on every resume, because the activity's cut rectangle may have
        // changed while paused.
        syncCutView();
    }

    @Override
    public void onFragmentPaused() {
        fragmentModifyInitPresetPageBinding.cameraGtv.stopRender();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // KeepTouchRunnable is not removed here. Nulling the handle is what makes a late run of it
        // do nothing.
        if (gimbalControlHandle != null) {
            gimbalControlHandle.showOrHide(false);
            gimbalControlHandle = null;
        }
    }

    @SuppressLint("AutoDispose")
    public void syncCutView() {
        RectF rectF = ((CameraActivity) requireActivity()).getCutViewRect();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fragmentModifyInitPresetPageBinding.cutView.getLayoutParams();
        params.width = (int) rectF.width();
        params.height = (int) rectF.height();
        params.leftMargin = (int) rectF.left;
        params.topMargin = (int) rectF.top;
        fragmentModifyInitPresetPageBinding.cutView.setLayoutParams(params);
        queryFocus();
    }

    private void queryFocus() {
        // Remove-then-post debounces the sync: several calls within 300 ms lead to one run, 300 ms
        // after the last call.
        MainThreadHandler.getInstance().removeCallbacks(KeepTouchRunnable);
        MainThreadHandler.getInstance().postDelayed(KeepTouchRunnable, 300);
    }

    private void startTimerSendFocus() {
        if (gimbalControlHandle != null) {
            // Syncs focus once, then ends the periodic job started in initData.
            gimbalControlHandle.syncCurrentFocus(false);
            gimbalControlHandle.stopSyncFocusJob();
        }
    }

    /**
     * Lets setInitPresetPosition hand the successful reply to the next step instead of closing the
     * page.
     */
    public interface Dispatcher {
        void handleNextAction(boolean isSuccess);
    }

    /**
     * Channel name; hideCameraInitPresetFragment posts true on it each time it is called.
     */
    public static final String MODIFY_PRESET = "Modify_Preset";
}
