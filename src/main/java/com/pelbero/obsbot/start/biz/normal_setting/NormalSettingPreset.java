/*
 * Handles taps in the camera's general-settings list by routing each row on its numeric category
 * type to a sub-window, a confirmation dialog or a camera command. itemClick opens detail windows,
 * and each back listener reopens the settings window at the tapped view. switchClick sends plain
 * toggles directly. For the UVC, NDI, RTSP and SRT streaming modes it turns the others off first,
 * updates the shared NdiBean flags locally and redraws the affected rows by id. handleAction
 * covers button-style rows. Around each mode change the settings window's update mode is stopped,
 * then restarted after a delay once the camera replies or the user cancels.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.contract.MediaSetConstants;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SystemPushStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.datasync.CameraSRTDataSyncManager;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.entity.NormalSettingBuilder;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.TestActivity;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumManager;
import com.pelbero.obsbot.start.ui.album.adapter.AutoUploadCallback;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_e;
import com.pelbero.obsbot.start.ui.ndi.NdiFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeManager;
import com.pelbero.obsbot.start.viewMode.CameraModelViewMode;
import com.pelbero.obsbot.start.viewMode.ResetFactoryViewModel;
import com.pelbero.obsbot.start.widget.AboutDevicePowWindow;
import com.pelbero.obsbot.start.widget.ClickCallBack;
import com.pelbero.obsbot.start.widget.CustomFeedBackPowWindow;
import com.pelbero.obsbot.start.widget.CustomKeyFuncPowWindow;
import com.pelbero.obsbot.start.widget.GestureSetPowWindow;
import com.pelbero.obsbot.start.widget.HdmiSettingPowWindow;
import com.pelbero.obsbot.start.widget.IsoLimitFragment;
import com.pelbero.obsbot.start.widget.ItemSelectPow;
import com.pelbero.obsbot.start.widget.LiveSettingPowWindow;
import com.pelbero.obsbot.start.widget.MediaSetPowWindow;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start.widget.NormalSettingPopWindow;
import com.pelbero.obsbot.start.widget.PresetModeListWindow;
import com.pelbero.obsbot.start.widget.SRTListWindow;
import com.pelbero.obsbot.start.widget.SRTManager;
import com.pelbero.obsbot.start.widget.SdManagerPowWindow;
import com.pelbero.obsbot.start.widget.TailAirSettingPowWindow;
import com.pelbero.obsbot.start.widget.VoiceSettingPowWindow;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

import app.util2.AppConfig2;
import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.NetworkUtils;
import app.util2.ScreenAdapter;

/**
 * Listener for the settings list adapter. Device state is read from the CameraStatusManager
 * singleton and commands go through SendCommandManager, whose callbacks run the follow-up steps
 * below.
 */
public class NormalSettingPreset implements NormalSettingAdapter.ClickListener {
    /**
     * Must be a CameraActivity: the constructor and several handlers cast it, so any other Context
     * throws ClassCastException.
     */
    private final Context context;
    private ModifyDeviceModePopupWindow modifyUvcLoading;
    /**
     * The settings list window. Rows are redrawn through notifyItemChange by adapter position, or
     * through notifyDirectId with ids that match the category types used in switchClick (11, 13,
     * 25). Its update mode is paused and resumed from here.
     */
    private final NormalSettingPopWindow normalSettingPopWindow;
    /**
     * Split-size selector built by handleSetVideoSpace; it is kept so that a second tap while it
     * is showing dismisses it instead of stacking another.
     */
    private ItemSelectPow itemSelectPow;
    /**
     * Activity-scoped, so it is the same instance any other ViewModelProvider lookup of
     * CameraModelViewMode on this activity returns; modifyCameraMode calls here change that shared
     * model.
     */
    private CameraModelViewMode mCameraModelViewMode;
    /**
     * Created lazily and shared by the reset-connections row (19) and the factory-reset row (20).
     * Each tap replaces its listener and text, so it always acts for whichever of the two rows was
     * tapped last.
     */
    private DefaultPopWindow defaultPopWindow;

    public NormalSettingPreset(NormalSettingPopWindow normalSettingPopWindow, Context context) {
        this.normalSettingPopWindow = normalSettingPopWindow;
        this.context = context;
        CameraActivity cameraActivity = (CameraActivity) context;
        // ViewModelProvider keyed on the activity hands back the existing instance while the
        // activity lives, so this does not reset the model's state.
        mCameraModelViewMode = new ViewModelProvider(cameraActivity).get(CameraModelViewMode.class);

    }

    /**
     * Dispatches a row tap by category type; types not listed do nothing. Most branches open a
     * window over the camera preview, offset by the settings window's x offset. Rows 14, 18, 19
     * and 20 refuse to act while the camera reports recording and show a toast instead.
     */
    @Override
    public void itemClick(NormalSettingBuilder model, int absPos, View view) {
        CameraActivity cameraActivity = (CameraActivity) context;
        if (model.getCategoryType() == 3) {
            // The gesture window gets no back listener, unlike the other sub-windows opened here.
            GestureSetPowWindow gestureSetPowWindow = new GestureSetPowWindow(view.getContext());
            gestureSetPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 9) {
            // The fragment is committed through the activity's fragment manager, which cannot be
            // done on a finishing or destroyed activity, so the tap is dropped then.
            if (cameraActivity.isFinishing() || cameraActivity.isDestroyed()) {
                return;
            }
            IsoLimitFragment isoLimitFragment = new IsoLimitFragment();

            // The preview's on-screen rectangle becomes the fragment's border: left and top come
            // from getLocationOnScreen, right and bottom add the width and height. For example, a
            // preview at (120, 0) sized 1600 by 900 gives (120, 0, 1720, 900).
            int[] location = new int[2];
            cameraActivity.getPreview().getLocationOnScreen(location);
            RectF rectF = new RectF();
            rectF.set(location[0], location[1], location[0] + cameraActivity.getPreview().getWidth(), location[1] + cameraActivity.getPreview().getHeight());

            isoLimitFragment.setBorderRectF(rectF);
            isoLimitFragment.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            isoLimitFragment.show(cameraActivity.getSupportFragmentManager(), "isoLimitFragment");
            // Unlike the other sub-window branches, this one closes the settings window; the back
            // listener reopens it when the fragment goes back.
            normalSettingPopWindow.onDismiss();
        } else if (model.getCategoryType() == 28) {
            SRTListWindow srtListWindow = new SRTListWindow(view.getContext());
            srtListWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            srtListWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());

        } else if (model.getCategoryType() == 12) {
            MediaSetPowWindow mediaSetPowWindow = new MediaSetPowWindow(view.getContext());
            mediaSetPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            mediaSetPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());

        } else if (model.getCategoryType() == 16) {
            TailAirSettingPowWindow tailAirSettingPowWindow = new TailAirSettingPowWindow(context);
            tailAirSettingPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            tailAirSettingPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 14) {
            // Recording state is read fresh on each tap because it can change while the list is
            // open; returning here leaves the settings window untouched.
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                ToastUtils.showToast(R.string.ignore_execute_by_recording);
                return;
            }
            HdmiSettingPowWindow hdmiSettingPowWindow = new HdmiSettingPowWindow(view.getContext());
            hdmiSettingPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            hdmiSettingPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 18) {
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                ToastUtils.showToast(R.string.ignore_execute_by_recording);
                return;
            }
            SdManagerPowWindow sdManagerPowWindow = new SdManagerPowWindow(view.getContext());
            sdManagerPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            sdManagerPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 31) {
            LiveSettingPowWindow liveSettingPowWindow = new LiveSettingPowWindow(view.getContext());
            liveSettingPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            liveSettingPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 22) {
            AboutDevicePowWindow aboutDevicePowWindow = new AboutDevicePowWindow(view.getContext());
            aboutDevicePowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            aboutDevicePowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 6) {
            VoiceSettingPowWindow voiceSettingPowWindow = new VoiceSettingPowWindow(view.getContext());
            voiceSettingPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            voiceSettingPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 19) {
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                ToastUtils.showToast(R.string.ignore_execute_by_recording);
                return;
            }
            // The listener is set again below on every tap, so confirm always runs this row's
            // reset rather than the factory reset wired by row 20.
            if (defaultPopWindow == null) {
                defaultPopWindow = new DefaultPopWindow(view.getContext());
            }
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    defaultPopWindow.dismiss();
                }

                @Override
                public void confirm() {
                    // The reset request passes no callback, so the reset flag is raised after a
                    // fixed 500 ms whatever the camera's outcome.
                    SendCommandManager.obtain().getCameraSender().resetAllConnect(null);
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Context context = view.getContext();
                            // The flag is raised only when the view's context is a CameraActivity;
                            // otherwise the delayed task does nothing.
                            if (context instanceof CameraActivity) {
                                CameraActivity cameraActivity = (CameraActivity) context;
                                ResetFactoryViewModel resetFactoryViewModel = new ViewModelProvider(cameraActivity).get(ResetFactoryViewModel.class);
                                resetFactoryViewModel.modifyNewState(true);
                            }
                        }
                    }, 500L);
                }
            });
            defaultPopWindow.setContentResources(0, R.string.manage_reset_connect_tip, R.string.common_confirm, R.string.common_cancel);
            defaultPopWindow.showCentered(cameraActivity.getPreview());
        } else if (model.getCategoryType() == 20) {
            if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
                ToastUtils.showToast(R.string.ignore_execute_by_recording);
                return;
            }
            if (defaultPopWindow == null) {
                defaultPopWindow = new DefaultPopWindow(view.getContext());
            }
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    defaultPopWindow.dismiss();
                }

                @Override
                public void confirm() {
                    // Here the flag is raised and the dialog dismissed only when the camera
                    // confirms. On failure the dialog stays open with a toast, so the user can
                    // confirm again or cancel.
                    SendCommandManager.obtain().getCameraSender().setResetFactory(status -> {
                        if (status) {
                            Context context = view.getContext();
                            if (context instanceof CameraActivity) {
                                CameraActivity cameraActivity = (CameraActivity) context;
                                ResetFactoryViewModel resetFactoryViewModel = new ViewModelProvider(cameraActivity).get(ResetFactoryViewModel.class);
                                resetFactoryViewModel.modifyNewState(true);
                            }
                            defaultPopWindow.dismiss();
                        } else {
                            ToastUtils.showToast(R.string.setting_failed);
                        }
                    });

                }
            });
            defaultPopWindow.setContentResources(0, R.string.manage_restore_factory_tip, R.string.common_confirm, R.string.common_cancel);
            defaultPopWindow.showCentered(cameraActivity.getPreview());
        } else if (model.getCategoryType() == 21) {
            CustomFeedBackPowWindow customFeedBackPowWindow = new CustomFeedBackPowWindow(view.getContext());
            customFeedBackPowWindow.setBackListener(() -> {
                normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset());
            });
            customFeedBackPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
        } else if (model.getCategoryType() == 1) {
            PresetModeListWindow presetModeListWindow = new PresetModeListWindow(context);
            presetModeListWindow.setBackListener(() -> normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset()));
            presetModeListWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());
            // The preset modes are requested only after the list window is already on screen.
            PresetModeManager.INSTANCE.queryPresetMode();
        } else if (model.getCategoryType() == 17) {
            CustomKeyFuncPowWindow customKeyFuncPowWindow = new CustomKeyFuncPowWindow(view.getContext());
            customKeyFuncPowWindow.setBackListener(() -> normalSettingPopWindow.showPopupWindow(view, normalSettingPopWindow.getXOffset()));
            customKeyFuncPowWindow.showPopupWindow(cameraActivity.getPreview(), normalSettingPopWindow.getXOffset());

        } else if (model.getCategoryType() == 42) {
            // Category 42 starts TestActivity from the activity context, with no back path to the
            // settings window.
            Intent intent = new Intent(context, TestActivity.class);
            context.startActivity(intent);
        }

    }


    /**
     * isChecked is the state the user just chose. Plain settings send the command at once, and on
     * failure the row is redrawn from stored status so the switch falls back. Streaming modes
     * first read the device's current state, so a toggle that already matches it sends nothing.
     */
    @Override
    public void switchClick(NormalSettingBuilder model, int absPos, boolean isChecked, View view) {
        if (model.getCategoryType() == 8) {
            // Checked maps to 1 and unchecked to 0; only a failed reply touches the UI, through a
            // toast and a redraw of this row.
            SendCommandManager.obtain().getCameraSender().setFaceAeEnable(isChecked ? 1 : 0, status -> {
                if (!status) {
                    ToastUtils.showToast(R.string.setting_failed);
                    normalSettingPopWindow.notifyItemChange(absPos);
                }
            });

        } else if (model.getCategoryType() == 26) {
            SendCommandManager.obtain().getCameraSender().setFaceFocusEnable(isChecked ? 1 : 0, status -> {
                if (!status) {
                    ToastUtils.showToast(R.string.setting_failed);
                    normalSettingPopWindow.notifyItemChange(absPos);
                }
            });

        } else if (model.getCategoryType() == 13) {
            // When opening, nothing is sent if the camera already reports UVC open. With SRT off,
            // a confirmation dialog decides. With SRT on, the SRT-off tip's confirm goes straight
            // to openUvcTipSwitch without a second dialog. Either way the update mode is stopped
            // before the change starts.
            SystemPushStatus systemPushStatus = CameraStatusManager.obtain().getSystemPushStatus();
            if (isChecked) {
                if (!systemPushStatus.isOpenUvc()) {
                    if (!CameraSettingConfig.INSTANCE.isSRTOpen()) {   //线上关
                        stopUpdateMode();
                        openUvcTip(view, absPos);
                    } else { //线上开
                        String message = context.getString(R.string.mode_open_uvc_hint);
                        LiveCameraManager.INSTANCE.showSRTOffTipDialog(view.getContext(), message, () -> {
                            stopUpdateMode();
                            openUvcTipSwitch(view, absPos);
                        });
                    }
                }
            } else {
                if (systemPushStatus.isOpenUvc()) {
                    stopUpdateMode();
                    // Turning UVC off sends work type 4 through modifyUvcMode, which resumes the
                    // update mode 3 seconds after the reply.
                    modifyUvcMode(4, view, absPos);
                }
            }
        } else if (model.getCategoryType() == 11) {
            // NDI follows the same flow as UVC, with its own hint text and its own switch method.
            NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
            if (isChecked) {
                if (!ndiBean.isEnable()) {
                    if (!CameraSettingConfig.INSTANCE.isSRTOpen()) { //线上关
                        stopUpdateMode();
                        openNdi(view, absPos);
                    } else {  //线上开
                        String message = context.getString(R.string.mode_open_ndi_hint);
                        LiveCameraManager.INSTANCE.showSRTOffTipDialog(view.getContext(), message, () -> {
                            stopUpdateMode();
                            openNdiSwitch(view, absPos);
                        });
                    }
                }
            } else {
                if (ndiBean.isEnable()) {
                    // The value sent depends on RTSP: 2 when RTSP is enabled, otherwise 0. With
                    // NDI and RTSP both on, switching NDI off sends 2, the same value
                    // openRtspSwitch sends when enabling RTSP.
                    int value = 0;
                    if (ndiBean.isRtspEnable()) {
                        value = 2;
                    }
                    stopUpdateMode();
                    modifyNdiMode(value, view, absPos);
                }
            }
        } else if (model.getCategoryType() == 25) {
            NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
            if (isChecked) {
                if (!ndiBean.isRtspEnable()) {
                    if (!CameraSettingConfig.INSTANCE.isSRTOpen()) {
                        stopUpdateMode();
                        openRtsp(view, absPos);
                    } else {
                        String message = context.getString(R.string.mode_open_rtsp_hint);
                        LiveCameraManager.INSTANCE.showSRTOffTipDialog(view.getContext(), message, () -> {
                            stopUpdateMode();
                            openRtspSwitch(view, absPos);
                        });
                    }
                }
            } else {
                if (ndiBean.isRtspEnable()) {
                    // Mirror of the NDI case: 1 when NDI is still enabled, otherwise 0. With NDI
                    // off and RTSP on, switching RTSP off sends 0.
                    int value = 0;
                    if (ndiBean.isEnable()) {
                        value = 1;
                    }
                    stopUpdateMode();
                    modifyRtspMode(value, view, absPos);
                }
            }
        } else if (model.getCategoryType() == 5) {
            // The mapping is inverted here: checked sends byte 0 and unchecked sends 1.
            SendCommandManager.obtain().getCameraSender().setDefaultVoiceSource((byte) (isChecked ? 0 : 1), status -> {
                if (!status) {
                    ToastUtils.showToast(R.string.setting_failed);
                    normalSettingPopWindow.notifyItemChange(absPos);
                }
            });
        } else if (model.getCategoryType() == 24) {
            // Switching segmentation off asks for confirmation first. Switching it on sends split
            // value 4 at once, the same value as the selector's third entry, and redraws the row
            // on any reply.
            if (!isChecked) {
                showCloseVideoFragmentation(view, absPos);
            } else {
                SendCommandManager.obtain().getCameraSender().setVideoSplitSpace(4,
                        status -> normalSettingPopWindow.notifyItemChange(absPos));
            }
        } else if (model.getCategoryType() == 27) {
            // Outside station mode the toggle is ignored, with no command and no redraw.
            if (!SRTManager.INSTANCE.isStationMode()) {
                return;
            }
            // isShow stays true unless a conflicting mode is on. In that case only the close-mode
            // tip is shown, and the SRT request is skipped for this tap.
            boolean isShow = true;
            if (isChecked) {
                // SRT cannot be opened while UVC, NDI or RTSP is on
                SystemPushStatus systemPushStatus = CameraStatusManager.obtain().getSystemPushStatus();
                boolean uvc = systemPushStatus.isOpenUvc();
                boolean ndi = CameraStatusManager.obtain().getNdiBean().isEnable();
                boolean rtmp = CameraStatusManager.obtain().getNdiBean().isRtspEnable();
                // Checked in the order UVC, NDI, then RTSP, so only the first mode found on gets a
                // tip; its confirm runs the matching close helper.
                if (uvc) {
                    LiveCameraManager.INSTANCE.showOffOtherModeTip(context, com.pelbero.obsbot.start2.R.string.srt_mode_uvc, () -> {
                        closeUVC(absPos, view);
                    });
                    isShow = false;
                } else if (ndi) {
                    LiveCameraManager.INSTANCE.showOffOtherModeTip(context, com.pelbero.obsbot.start2.R.string.srt_mode_ndi, () -> {
                        closeNDI(model, absPos, isChecked, view);
                    });
                    isShow = false;
                } else if (rtmp) {
                    LiveCameraManager.INSTANCE.showOffOtherModeTip(context, com.pelbero.obsbot.start2.R.string.srt_mode_rtmp, () -> {
                        closeRTSP(model, absPos, isChecked, view);
                    });
                    isShow = false;
                }
            }
            if (isShow) {
                // With no cached SRT response, nothing happens. Switching on needs
                // isOpenPremission to return non-null, otherwise a toast is shown, and the confirm
                // tip appears only if SRT is not already open. Switching off updates the local
                // flag first, then redraws the row and tells the camera.
                if (CameraSRTDataSyncManager.INSTANCE.getSrtResponse() != null) {
                    if (isChecked) {
                        if (SRTManager.INSTANCE.isOpenPremission() != null) {
                            if (!CameraSettingConfig.INSTANCE.isSRTOpen()) {
                                showOpenSRTswitchTip(context, absPos);
                            }
                        } else {
                            ToastUtils.showToast(context.getText(R.string.srt_stream_create));
                        }
                    } else {
                        CameraSettingConfig.INSTANCE.setSRTOpen(false);
                        normalSettingPopWindow.notifyItemChange(absPos);
                        SRTManager.INSTANCE.openCameraSRT(false);
                    }
                }
            }
        } else if (model.getCategoryType() == 29) {
            // The switch is put back to its old state before the request. Only a success code sets
            // it to the new state and records it through setStatus, so a failure leaves the switch
            // correct without a redraw.
            Switch aSwitch = (Switch) view;
            aSwitch.setChecked(!isChecked);
            AutoUploadCallback listener = errorCode -> {
                UnitTest.logTemp(UnitTest.MULTI_TAG, " upload SET_AUTO_UPLOAD 自动上传按钮 state=" + errorCode);
                if (errorCode == REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_e.REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_SUCCESS.getValue()) {
                    ToastUtils.showToast(R.string.device_name_modify_success);
                    CameraStatusManager.obtain().setStatus(isChecked ? 1 : 0);
                    aSwitch.setChecked(isChecked);
                } else if (errorCode == REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_e.REMO_CAMERA_CU_AUTO_UPLOAD_STATUS_NOT_ENOUGH_SPACE.getValue()) {
                    // The not-enough-space toast joins two strings: the space message, a comma,
                    // then the generic failure text.
                    String uploadFailureTips = context.getString(R.string.activity_album_upload_not_space_text2)
                            + "," + context.getString(R.string.setting_failed);
                    ToastUtils.showToast(uploadFailureTips);
                } else {
                    ToastUtils.showToast(R.string.setting_failed);
                }
            };
            AlbumManager.Companion.setAutoUpload(isChecked, listener);
        }
    }

    /**
     * 开启SRT时，需要关闭其它连线模式
     */
    private void closeRTSP(NormalSettingBuilder model, int absPos, boolean isChecked, View view) {
        // Same off logic as the RTSP switch: it sends 1 if NDI is enabled, otherwise 0, and does
        // nothing if RTSP is already off. This path only closes RTSP and does not switch SRT on.
        NdiBean bean = CameraStatusManager.obtain().getNdiBean();
        if (bean.isRtspEnable()) {
            int value = 0;
            if (bean.isEnable()) {
                value = 1;
            }
            stopUpdateMode();
            modifyRtspMode(value, view, absPos);
        }
    }

    private void closeNDI(NormalSettingBuilder model, int absPos, boolean isChecked, View view) {
        // Same off logic as the NDI switch: it sends 2 if RTSP is enabled, otherwise 0, and does
        // nothing if NDI is already off; SRT is not switched on here.
        NdiBean bean = CameraStatusManager.obtain().getNdiBean();
        if (bean.isEnable()) {
            int value = 0;
            if (bean.isRtspEnable()) {
                value = 2;
            }
            stopUpdateMode();
            modifyNdiMode(value, view, absPos);
        }
    }

    private void closeUVC(int absPos, View view) {
        // Same as the UVC switch turning off: work type 4 is sent only if UVC is currently open,
        // and the update mode resumes 3 seconds after the reply.
        SystemPushStatus systemPushStatus = CameraStatusManager.obtain().getSystemPushStatus();
        if (systemPushStatus.isOpenUvc()) {
            stopUpdateMode();
            modifyUvcMode(4, view, absPos);
        }
    }

    private void showCloseVideoFragmentation(View view, int absPos) {
        // A new dialog is built on each call. Cancel redraws the row so the switch, already shown
        // as off, returns to the stored state. Confirm sends split value 0 and redraws on any
        // reply, success or not.
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(view.getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
                normalSettingPopWindow.notifyItemChange(absPos);
            }

            @Override
            public void confirm() {
                SendCommandManager.obtain().getCameraSender().setVideoSplitSpace(0,
                        status -> normalSettingPopWindow.notifyItemChange(absPos));
            }
        });
        defaultPopWindow.showWithButtons(0,
                R.string.record_video_fragmentation_close_hint,
                R.string.common_confirm,
                R.string.common_cancel, view);
    }

    /**
     * Handles a row's action button rather than its switch; category types not listed do nothing.
     */
    @Override
    public void handleAction(NormalSettingBuilder model, int absPos, View view) {
        if (model.getCategoryType() == 30) {
            // A notice with only a confirm label, since the cancel resource is 0; both listener
            // methods just dismiss it.
            DefaultPopWindow defaultPopWindow = getDefaultPopWindow(view);
            defaultPopWindow.showCentered(view);
        } else if (model.getCategoryType() == 23) {
            // Activation runs only when NDI is not yet active and a network is available. When
            // AppConfig2.isStaMode is false, mobile data must be connected; when it is true, any
            // connection will do.
            NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
            if (ndiBean.isNdiActive()) {
                return;
            }

            if (!AppConfig2.isStaMode && !NetworkUtils.isMobileDataConnected(context)) {
                ToastUtils.showToast(R.string.empty_network_hint);
                return;
            }

            if (AppConfig2.isStaMode && !NetworkUtils.hasNetworkConnection(context)) {
                ToastUtils.showToast(R.string.empty_network_hint);
                return;
            }

            // Activation needs the device serial from the latest system push; a null or empty
            // serial stops with a toast before any fragment is created.
            SystemPushStatus pushStatus = CameraStatusManager.obtain().getSystemPushStatus();
            String tempdeviceSn = pushStatus.getTempdeviceSn();
            if (TextUtils.isEmpty(tempdeviceSn)) {
                ToastUtils.showToast(R.string.ndi_activate_device_empty_sn);
                return;
            }
            CameraActivity cameraActivity = (CameraActivity) context;
            if (cameraActivity.isFinishing() || cameraActivity.isDestroyed()) {
                return;
            }
            NdiFragment ndiFragment = new NdiFragment();
            // After activation, the NDI/RTSP resolution and encode type are re-queried without
            // callbacks. At 1 s the row is redrawn and the recording parameters are pushed to NDI,
            // and at 3 s the row is redrawn once more.
            ndiFragment.setActiveStateListener(() -> {
                SendCommandManager.obtain().getCameraSender().queryNdiRtspLiveRes(null);
                SendCommandManager.obtain().getCameraSender().queryNdiRtspEncodeType(null);
                MainThreadHandler.getInstance().postDelayed(() -> {
                    normalSettingPopWindow.notifyItemChange(absPos);
                    syncRecordParams2Ndi();
                }, 1000L);
                MainThreadHandler.getInstance().postDelayed(() -> {
                    normalSettingPopWindow.notifyItemChange(absPos);
                }, 3000L);
            });
            // showNow commits synchronously, so the finishing or destroyed check above runs first.
            ndiFragment.showNow(cameraActivity.getSupportFragmentManager(), "ndiActive");

        } else if (model.getCategoryType() == 24) {
            // On FAT32 storage the split size cannot be chosen; only a toast is shown and the
            // selector is not opened.
            if (CameraStatusManager.obtain().getStorageStatus().isFat32()) {
                ToastUtils.showToast(view.getContext().getString(R.string.video_segmentation_fat32_hint));
                return;
            }
            handleSetVideoSpace(model, absPos, view);
        }
    }

    /**
     * Builds the category-30 notice. Static because it needs only the view's context; the caller
     * decides where to centre it.
     */
    @NonNull
    private static DefaultPopWindow getDefaultPopWindow(View view) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(view.getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
            }

            @Override
            public void confirm() {
                defaultPopWindow.dismiss();
            }
        });
        defaultPopWindow.setContentResources(0, R.string.preset_speed_switching_window_notice, R.string.common_confirm, 0);

        return defaultPopWindow;
    }

    /**
     * Confirmation before enabling NDI while SRT is off. Confirm goes to openNdiSwitch. Cancel
     * redraws the row back to off and resumes the update mode after 1 s, since switchClick stopped
     * it before calling here.
     */
    private void openNdi(View view, int absPos) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(view.getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                openNdiSwitch(view, absPos);
            }

            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
                normalSettingPopWindow.notifyItemChange(absPos);
                startUpdateMode(1 * 1000);
            }
        });
        defaultPopWindow.setContentResources(0, R.string.mode_open_ndi_hint, R.string.common_confirm, R.string.common_cancel);
        defaultPopWindow.showCentered(view);
    }

    /**
     * When UVC is open, NDI is marked enabled locally, row 11 is redrawn and USB work mode 0 is
     * sent first. On success row 13 is redrawn and NDI is enabled with value 1. On failure the
     * local flag is reverted and the update mode resumes after 3 s. When UVC is closed, RTSP is
     * cleared locally and NDI is enabled directly.
     */
    private void openNdiSwitch(View view, int absPos) {
        SystemPushStatus systemPushStatus = CameraStatusManager.obtain().getSystemPushStatus();
        if (systemPushStatus.isOpenUvc()) {
            CameraStatusManager.obtain().getNdiBean().setEnable(true);
            normalSettingPopWindow.notifyDirectId(11);
            SendCommandManager.obtain().getCameraSender().setUsbWorkMode(0, status -> {
                if (status) {
                    normalSettingPopWindow.notifyDirectId(13);
                    modifyNdiMode(1, view, absPos);
                } else {
                    CameraStatusManager.obtain().getNdiBean().setEnable(false);
                    normalSettingPopWindow.notifyDirectId(11);
                    startUpdateMode(3 * 1000);
                }
            });
        } else {
            CameraStatusManager.obtain().getNdiBean().setRtspEnable(false);
            normalSettingPopWindow.notifyDirectId(25);
            modifyNdiMode(1, view, absPos);
        }
    }

    /**
     * Same dialog as openNdi but with the RTSP hint; confirm goes to openRtspSwitch, and cancel
     * restores the row and resumes updates after 1 s.
     */
    private void openRtsp(View view, int absPos) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(view.getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                openRtspSwitch(view, absPos);
            }

            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
                normalSettingPopWindow.notifyItemChange(absPos);
                startUpdateMode(1 * 1000);
            }
        });
        defaultPopWindow.setContentResources(0, R.string.mode_open_rtsp_hint, R.string.common_confirm, R.string.common_cancel);
        defaultPopWindow.showCentered(view);
    }

    /**
     * Same as openNdiSwitch with the roles swapped. RTSP is marked locally and enabled with value
     * 2. When UVC is closed, it is NDI that is cleared locally and row 11 that is redrawn.
     */
    private void openRtspSwitch(View view, int absPos) {
        SystemPushStatus systemPushStatus = CameraStatusManager.obtain().getSystemPushStatus();
        if (systemPushStatus.isOpenUvc()) {
            CameraStatusManager.obtain().getNdiBean().setRtspEnable(true);
            normalSettingPopWindow.notifyDirectId(25);
            SendCommandManager.obtain().getCameraSender().setUsbWorkMode(0, status -> {
                if (status) {
                    normalSettingPopWindow.notifyDirectId(13);
                    modifyRtspMode(2, view, absPos);
                } else {
                    CameraStatusManager.obtain().getNdiBean().setRtspEnable(false);
                    normalSettingPopWindow.notifyDirectId(25);
                    startUpdateMode(3 * 1000);
                }
            });
        } else {
            CameraStatusManager.obtain().getNdiBean().setEnable(false);
            normalSettingPopWindow.notifyDirectId(11);
            modifyRtspMode(2, view, absPos);
        }
    }

    /**
     * Same dialog pattern as openNdi for UVC. Confirm goes to openUvcTipSwitch, and cancel redraws
     * the row and resumes updates after 1 s.
     */
    private void openUvcTip(View view, int absPos) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(view.getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                openUvcTipSwitch(view, absPos);
            }

            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
                normalSettingPopWindow.notifyItemChange(absPos);
                startUpdateMode(1 * 1000);
            }
        });
        defaultPopWindow.setContentResources(0, R.string.mode_open_uvc_hint, R.string.common_confirm, R.string.common_cancel);
        defaultPopWindow.showCentered(view);
    }

    /**
     * Clears NDI and RTSP in the shared NdiBean and redraws rows 11 and 25 before any reply. It
     * then sends setNdiEnable(0) without waiting for a result, and asks for UVC work type 1.
     */
    private void openUvcTipSwitch(View view, int absPos) {
        CameraStatusManager.obtain().getNdiBean().setEnable(false);
        CameraStatusManager.obtain().getNdiBean().setRtspEnable(false);
        normalSettingPopWindow.notifyDirectId(11);
        normalSettingPopWindow.notifyDirectId(25);
        SendCommandManager.obtain().getCameraSender().setNdiEnable(0, null);
        modifyUvcMode(1, view, absPos);
    }

    /**
     * On failure, shows a toast and redraws the tapped row from status. On either outcome, redraws
     * row 12 and resumes the update mode after 3 s, longer than the 1 s that NDI and RTSP use.
     */
    private void modifyUvcMode(int workType, View view, int absPos) {
        SendCommandManager.obtain().getCameraSender().setUsbWorkMode(workType, status -> {
            if (!status) {
                ToastUtils.showToast(R.string.setting_failed);
                normalSettingPopWindow.notifyItemChange(absPos);
            }
            normalSettingPopWindow.notifyDirectId(12);
            int modeTime = 3 * 1000;
            startUpdateMode(modeTime);
        });
    }

    /**
     * Whatever the reply, redraws the RTSP row, sets camera mode 1 on the shared view model and
     * resumes the update mode after 1 s; a failure adds a toast and a redraw of the tapped row.
     */
    private void modifyNdiMode(int value, View view, int absPos) {
        SendCommandManager.obtain().getCameraSender().setNdiEnable(value, status -> {
            if (!status) {
                ToastUtils.showToast(R.string.setting_failed);
                normalSettingPopWindow.notifyItemChange(absPos);
            }
            normalSettingPopWindow.notifyDirectId(25);
            int workType = 1;
            mCameraModelViewMode.modifyCameraMode(workType);

            int modeTime = 1 * 1000;
            startUpdateMode(modeTime);
        });
    }

    /**
     * Whatever the reply, redraws the NDI row, sets camera mode 2 on the shared view model and
     * resumes the update mode after 1 s; a failure adds a toast and a redraw of the tapped row.
     */
    private void modifyRtspMode(int value, View view, int absPos) {
        SendCommandManager.obtain().getCameraSender().setRtspEnable(value, status -> {
            if (!status) {
                ToastUtils.showToast(R.string.setting_failed);
                normalSettingPopWindow.notifyItemChange(absPos);
            }
            normalSettingPopWindow.notifyDirectId(11);
            int workType = 2;
            mCameraModelViewMode.modifyCameraMode(workType);

            int modeTime = 1 * 1000;
            startUpdateMode(modeTime);
        });
    }

    /**
     * Delegates to the settings window. Each stopUpdateMode call in this class is followed by a
     * startUpdateMode in the command reply or in the dialog's cancel.
     */
    public void startUpdateMode(int clock) {
        normalSettingPopWindow.startUpdateMode(clock);
    }

    public void stopUpdateMode() {
        normalSettingPopWindow.stopUpdateMode();
    }

    private void showModifyUvcLoading() {
        CameraActivity cameraActivity = (CameraActivity) context;
        if (modifyUvcLoading == null) {
            modifyUvcLoading = new ModifyDeviceModePopupWindow(cameraActivity);
            modifyUvcLoading.changeShowStepContent(null);
        }
        modifyUvcLoading.showAsDropDown(cameraActivity.getPreview(), 17, 0, DensityUtils.dpToPx(context, 30.0F));
    }

    private void hideModifyUvcLoading() {
        if (modifyUvcLoading != null) {
            modifyUvcLoading.onDismiss();
        }
    }

    /**
     * Toggles a drop-down of split sizes anchored on the tapped button; a second tap while it is
     * shown only dismisses it and returns.
     */
    private void handleSetVideoSpace(NormalSettingBuilder model, int absPos, View view) {
        if (itemSelectPow != null && itemSelectPow.isShown()) {
            itemSelectPow.onDismiss();
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF anchorRect = new RectF(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        itemSelectPow = new ItemSelectPow(anchorRect);
        CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
        // Entries carry values 2 to 6, and the stored value picks the selected one. Any stored
        // value at or below 2 marks the first entry, so a stored 0 shows the first size selected.
        int videoSplitSpace = cameraStatusManager.getMainVideoSplitSpace();
        List<CategorySubModel> subModels = new ArrayList<>();
        subModels.add(CategorySubModel.create(com.pelbero.obsbot.start2.R.string.video_split_space_4, 2,
                videoSplitSpace <= 2,
                R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        subModels.add(CategorySubModel.create(com.pelbero.obsbot.start2.R.string.video_split_space_8, 3,
                videoSplitSpace == 3,
                R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        subModels.add(CategorySubModel.create(com.pelbero.obsbot.start2.R.string.video_split_space_16, 4,
                videoSplitSpace == 4,
                R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        subModels.add(CategorySubModel.create(com.pelbero.obsbot.start2.R.string.video_split_space_32, 5,
                videoSplitSpace == 5,
                R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        subModels.add(CategorySubModel.create(com.pelbero.obsbot.start2.R.string.video_split_space_64, 6,
                videoSplitSpace == 6,
                R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white));
        // 90 dp is converted to pixels for the window width, and the height wraps the five
        // entries.
        int widthPixels = 90;
        int powWidth = ScreenAdapter.dpToPx(widthPixels, context);

        itemSelectPow.initPow(com.pelbero.obsbot.start2.R.drawable.pow_category_ndi_resolution_bg, view.getContext(),
                powWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
                subModels, absPos, 1, (subModel, parentPos, childPos) -> {
                    int value = subModel.getValue();
                    SendCommandManager.obtain().getCameraSender().setVideoSplitSpace(value, status -> {
                        if (!status) {
                            String hint = view.getContext().getString(R.string.setting_failed);
                            ToastUtils.showToast(hint);
                        }
                        normalSettingPopWindow.notifyItemChange(parentPos);
                    });
                    itemSelectPow.onDismiss();
                });
        // Not enough room below the anchor: show the list above it
        float everyHeight = anchorRect.bottom;
        // Default placement is an x offset of minus 2.5 dp and a y offset of 5 dp relative to the
        // anchor view.
        int paddingWidth = -ScreenAdapter.dpToPx(2.5F, view.getContext());
        int paddingBottomHeight = ScreenAdapter.dpToPx(5, view.getContext());
        int sHeight = DeviceInfo.getScreenHeight(context);
        // For example: the screen is 1080 px, the anchor bottom is at 950 px, 180 dp converts to
        // 360 px and the anchor is 80 px tall. Then 1080 - 950 = 130, which is under 360, so the y
        // offset becomes -(360 + 40) = -400.
        if (sHeight - everyHeight < ScreenAdapter.dpToPx(180F, context)) {
            paddingBottomHeight = (int) -(ScreenAdapter.dpToPx(180F, context) + anchorRect.height() / 2);
        }
        itemSelectPow.showPopupWindowAsDropDown(view, paddingWidth, paddingBottomHeight, Gravity.CENTER);
    }

    /**
     * A null context shows nothing. Cancel only redraws the row, which returns the switch to the
     * stored SRT state.
     */
    private void showOpenSRTswitchTip(Context context, int absPos) {
        if (context == null) {
            return;
        }
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(context);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
                normalSettingPopWindow.notifyItemChange(absPos);
            }

            @Override
            public void confirm() {
                // Applied locally before the row is redrawn, as turning SRT off is: the camera's
                // status push that sets it comes later and redraws nothing, so the switch showed off.
                CameraSettingConfig.INSTANCE.setSRTOpen(true);
                normalSettingPopWindow.notifyItemChange(absPos);
                SRTManager.INSTANCE.openCameraSRT(true);
            }

        });
        defaultPopWindow.showWithButtons(0, R.string.srt_mode_open_tip, R.string.common_confirm, R.string.common_cancel, null);
    }

    private void showOffOtherModeTip(Context context, int type, ClickCallBack listener) {
        if (context == null) {
            return;
        }
        String tips = String.format(Locale.getDefault(), context.getString(R.string.srt_off_other_mode_tip), context.getString(type));
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(context);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                listener.confirm();
            }

        });
        defaultPopWindow.showWithMessage(0, tips, R.string.common_confirm, R.string.common_cancel, null);
    }

    private void showAutoUploadFail(View view, int res) {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(view.getContext());
        if (res == 0) {
            String uploadFailureTips = context.getString(R.string.activity_album_upload_not_space_text2)
                    + "," + context.getString(R.string.setting_failed);
            defaultPopWindow.setContentTexts(null, uploadFailureTips, context.getString(R.string.common_confirm), null);
        } else {
            defaultPopWindow.setContentResources(0, res, R.string.common_confirm, 0);
        }
        defaultPopWindow.showCentered(view);
    }


    /*同步录像参数去到ndi,条件分辨上果片率一致*/
    private void syncRecordParams2Ndi() {
        //视频帧
        CameraStatusManager statusManager = CameraStatusManager.obtain();
        // Aligns NDI output with recording. If the NDI encode format differs from the main one,
        // the main format is sent. If the frame rate derived from the NDI resolution value differs
        // from the recording's, the NDI resolution of the same resolution type at the recording's
        // rate is looked up and sent. Both sends pass no callback.
        int mainVideoRes = statusManager.getMainVideoRes();
        int findFpsValue = MediaSetConstants.findFpsValue(mainVideoRes);
        //视频编码方式
        int mainVideoEncoderFormat = statusManager.getMainVideoEncoderFormat();

        NdiBean ndiBean = statusManager.getNdiBean();
        int videoEncodeCode = ndiBean.getEncodeFormat();

        if (videoEncodeCode != mainVideoEncoderFormat) {
            SendCommandManager.obtain().getCameraSender().setNdiRtspEncodeType(mainVideoEncoderFormat, null);
        }

        int ndiResolutionValue = ndiBean.getNdiResolutionValue();

        // The int frame rate is widened to float for the comparison below, so equal rates send
        // nothing.
        float findFpsValueNdi = MediaSetConstants.findFpsValue(ndiResolutionValue);

        if (findFpsValue != findFpsValueNdi) {
            int resType = MediaSetConstants.isResType(ndiResolutionValue);
            int resValueByFps = MediaSetConstants.findResValueByFps(findFpsValue, resType);
            SendCommandManager.obtain().getCameraSender().setNdiRtspLiveRes(resValueByFps, null);
        }

    }


}
