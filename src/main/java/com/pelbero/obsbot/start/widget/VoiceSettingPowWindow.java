/*
 * Runs a side popup panel for camera audio settings: source label, aux input type, camera mute,
 * phone mute, gain switch, a noise-reduction level bar and a live level meter. Showing the panel
 * calls syncVideoInfo, which starts a repeating task and registers for PcmVoiceLevel events; the
 * dismiss listener stops the task and unregisters again. Each tick posts to the main thread, sends
 * status queries to the camera and redraws every control from the VoiceSourceBean cached in
 * CameraStatusManager. User actions send set commands through SendCommandManager, and the affected
 * control is redrawn from that same cached state.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceAgcAttrBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceNsAttrBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceSourceBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand.ICameraSendCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.PcmVoiceLevel;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowVoiceSetPageBinding;

import toast.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppConfig2;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import bus.EventBusHelper;

import subscribe.EventSubscribe;

public class VoiceSettingPowWindow {
    private PopupWindow popupWindow;
    private static final String TAG = "VoiceSettingPowWindow";

    private PowVoiceSetPageBinding powVoiceSetPageBinding;

    /**
     * Holds the repeating poll task. It is non-null only between startMicJob and stopMicJob, and
     * startMicJob checks it so a second task is never scheduled.
     */
    CycleTask checkMicJob;

    private BackListener backListener;


    /**
     * Does nothing if the popup was not built. Otherwise it starts polling and syncs the controls
     * first, then shows the panel at the parent's start edge.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    public void showPopupWindow(View parent, int offsetX) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(parent, Gravity.START, offsetX, 0);
        }
    }

    public VoiceSettingPowWindow(Context context) {
        createPopWindow(context);
    }


    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_voice_set_page, null, false);
            powVoiceSetPageBinding = PowVoiceSetPageBinding.bind(view);
            // The panel width comes from a dimension resource, and its height fills the parent.
            int with = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(view, with, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The back listener is notified before the panel is dismissed.
            powVoiceSetPageBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
            // Every way the popup closes ends here, so this undoes the polling and event
            // registration that syncVideoInfo sets up. Without it, the task and the PCM
            // subscription would keep running after the panel closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    stopMicJob();
                    EventBusHelper.unregister(VoiceSettingPowWindow.this);
                }
            });

            TypefaceUtils.applyMediumFont(context, powVoiceSetPageBinding.titleTv);

            TypefaceUtils.applyRegularFont(context, powVoiceSetPageBinding.audioSourceTv,
                    powVoiceSetPageBinding.voiceInputTv,
                    powVoiceSetPageBinding.voiceInputSelectTv,
                    powVoiceSetPageBinding.autoGainTv,
                    powVoiceSetPageBinding.deNoiseStateTv,
                    powVoiceSetPageBinding.deNoiseTv);

            // The range 0 to 3 matches the clamp in syncDeNoise. A level of 0 means noise
            // reduction is off.
            powVoiceSetPageBinding.agcSeekbar.setMax(3);

            eventListener();
        }
    }

    private void eventListener() {
        powVoiceSetPageBinding.voiceInputSelectTv.setOnClickListener(v -> {
            // Flips between aux types 0 and 1: a current 0 sends 1, and any other value sends 0.
            // The label is refreshed once the camera responds.
            byte currentAuxType = CameraStatusManager.obtain().getVoiceSourceBean().getAuxInputType();
            ICameraSendCommandContract sendCommandManager = SendCommandManager.obtain().getCameraSender();
            byte modifyType = 0;
            if (currentAuxType == 0) {
                modifyType = 1;
            }
            sendCommandManager.setAuxInputType(modifyType, obsBotResponse -> {
                syncAuxType();
            });
        });

        powVoiceSetPageBinding.switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out the setChecked calls that syncAgc makes on every poll, so
            // redrawing from camera state never sends a command back.
            if (!buttonView.isPressed()) {
                return;
            }
            // Checked sends 1 and unchecked sends 0, with no callback. The next poll redraws the
            // switch from cached state.
            byte sendState = 0;
            if (isChecked) {
                sendState = 1;
            } else {
                sendState = 0;
            }
            SendCommandManager.obtain().getCameraSender().setAgcBaseOpenState(sendState, null);
        });

        powVoiceSetPageBinding.agcSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for setProgress from syncDeNoise. Only changes made by the user
                // are sent, and the level comparison below skips a send when the bar already
                // matches the camera.
                if (progress != 0) {
                    powVoiceSetPageBinding.deNoiseStateTv.setText(progress + "");
                } else {
                    powVoiceSetPageBinding.deNoiseStateTv.setText(com.pelbero.obsbot.res.R.string.common_close);
                }
                VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
                VoiceNsAttrBean voiceNsAttrBean = voiceSourceBean.getVoiceNsAttrBean();
                // If no noise attributes are cached, nothing is sent while dragging, though
                // onStopTrackingTouch still sends on release. Example: dragging from 2 to 3 sends
                // enable 1 with level 3, and dragging to 0 sends enable 0 with level 0.
                if (fromUser && voiceNsAttrBean != null) {
                    if (voiceNsAttrBean.getLevel() != progress) {
                        SendCommandManager.obtain().getCameraSender().setAudioNsAtt((byte) (progress == 0 ? 0 : 1), progress, null);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // On release the final level is sent without comparing it to the cached level,
                // even when the cached noise attributes are null.
                SendCommandManager.obtain().getCameraSender().setAudioNsAtt((byte) (progress == 0 ? 0 : 1), progress, null);
            }
        });

        powVoiceSetPageBinding.volumeIv.setOnClickListener(v -> handleDeviceVolume());
        powVoiceSetPageBinding.phoneVolumeIv.setOnClickListener(v -> {
            // Flips the app-wide phone mute flag in AppConfig2 and redraws only this panel's icon.
            // No camera command is sent.
            if (AppConfig2.phoneMute) {
                AppConfig2.phoneMute = false;
            } else {
                AppConfig2.phoneMute = true;
            }
            syncPhoneMuteState();
        });
    }

    private void handleDeviceVolume() {
        // Requests the opposite of the cached mute state: a cached 1 sends 0, and any other value
        // sends 1.
        final byte modifyState = CameraStatusManager.obtain().getVoiceSourceBean().getMuteState() == 1 ? (byte) 0 : (byte) 1;
        SendCommandManager.obtain().getCameraSender().setVoiceMuteState(modifyState, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                // The mute toast appears only after a successful mute. The icon is redrawn whether
                // the command succeeded or failed.
                if (isSuccess) {
                    if (modifyState == 1) {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.audio_setting_mute);
                    }
                }
                syncDeviceVolumeState();
            }
        });
    }

    /**
     * Sets the visibility of the aux input row, then picks the source label. Type 0 gives the
     * source label; any other type gives the aux label only when isIs35mmAudioAttached is true,
     * and the source label otherwise.
     */
    private void hideOrShowModifyMicInput(int visible) {
        powVoiceSetPageBinding.voiceLine.setVisibility(visible);
        powVoiceSetPageBinding.voiceInputTv.setVisibility(visible);
        powVoiceSetPageBinding.voiceInputSelectTv.setVisibility(visible);
        if (CameraStatusManager.obtain().getVoiceSourceBean().getType() == 0) {
            powVoiceSetPageBinding.audioSourceTv.setText(R.string.audio_setting_input_audio_source);
        } else {
            if (CameraStatusManager.obtain().getDeviceConnectStatus().isIs35mmAudioAttached()) {
                powVoiceSetPageBinding.audioSourceTv.setText(R.string.audio_setting_input_audio_aux);
            } else {
                powVoiceSetPageBinding.audioSourceTv.setText(R.string.audio_setting_input_audio_source);
            }
        }

    }

    /**
     * The icon is redrawn only on success, so after a failure it keeps its previous state.
     */
    private void modifyDeviceVolume(int volume) {
        SendCommandManager.obtain().getCameraSender().modifyVolume((short) volume, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (isSuccess) {
                    syncDeviceVolumeState();
                }
            }
        });
    }

    private void startMicJob() {
        if (checkMicJob == null) {
            checkMicJob = new CycleTask() {
                @Override
                public void run() {
                    // The tick body is posted to the main handler because it updates views.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // These queries pass no callback. The redraws below read the cached
                            // bean as it stands when they run, which may not yet reflect replies
                            // to these queries.
                            SendCommandManager.obtain().getCameraSender().queryCurrentAudioInputSource(null);
                            SendCommandManager.obtain().getCameraSender().queryAuxInputType(null);
                            SendCommandManager.obtain().getCameraSender().queryVoiceMuteState(null);

                            VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
                            if (CameraStatusManager.obtain().getDeviceConnectStatus().isIs35mmAudioAttached() &&
                                    voiceSourceBean.getType() == 1) {
                                // The aux input row shows only when isIs35mmAudioAttached is true
                                // and the source type is 1.
                                hideOrShowModifyMicInput(View.VISIBLE);
                            } else {
                                hideOrShowModifyMicInput(View.GONE);
                            }
                            syncVoiceProgress();
                            syncAuxType();
                            syncDeviceVolumeState();
                            syncDeNoise();
                            syncAgc();
                        }
                    });
                }
            };
            // The task keeps repeating with a delay of 500 until stopMicJob turns cycling off.
            checkMicJob.setCycle(true);
            checkMicJob.setDelayTime(500);
            CycleWorker.getInstance().sendTask(checkMicJob);
        }
    }

    private void stopMicJob() {
        if (checkMicJob != null) {
            // Cycling is switched off before the task is removed. The field is then cleared so the
            // next syncVideoInfo builds a fresh task.
            checkMicJob.setCycle(false);
            CycleWorker.getInstance().removeTask(checkMicJob);
            checkMicJob = null;
        }
    }


    private void syncAgc() {
        VoiceAgcAttrBean voiceAgcAttrBean = CameraStatusManager.obtain().getVoiceSourceBean().getVoiceAgcAttrBean();
        if (voiceAgcAttrBean != null) {
            // Enable 1 checks the switch. The switch listener ignores this change because the
            // button is not pressed.
            powVoiceSetPageBinding.switchBtn.setChecked(voiceAgcAttrBean.getEnable() == 1);
        }
    }

    private void syncAuxType() {
        // Aux type 0 shows the line label; any other value shows the mic label.
        if (CameraStatusManager.obtain().getVoiceSourceBean().getAuxInputType() == 0) {
            powVoiceSetPageBinding.voiceInputSelectTv.setText(com.pelbero.obsbot.res.R.string.audio_setting_audio_input_line);
        } else {
            powVoiceSetPageBinding.voiceInputSelectTv.setText(com.pelbero.obsbot.res.R.string.audio_setting_audio_input_mic);
        }
    }

    private void syncDeNoise() {
        VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
        VoiceNsAttrBean voiceNsAttrBean = voiceSourceBean.getVoiceNsAttrBean();
        if (voiceNsAttrBean != null) {
            int progress = voiceNsAttrBean.getLevel();
            // Levels above 3 are clamped to the bar maximum, so a cached level 5 with enable 1
            // shows 3. If the feature is disabled or the level is 0, the close label is shown and
            // the bar goes to 0.
            if (progress > 3) {
                progress = 3;
            }
            if (voiceNsAttrBean.getEnable() == 1 && progress > 0) {
                powVoiceSetPageBinding.deNoiseStateTv.setText(progress + "");
                // setProgress triggers onProgressChanged with fromUser false, so it updates the
                // label but sends no command.
                powVoiceSetPageBinding.agcSeekbar.setProgress(progress);
            } else {
                powVoiceSetPageBinding.deNoiseStateTv.setText(com.pelbero.obsbot.res.R.string.common_close);
                powVoiceSetPageBinding.agcSeekbar.setProgress(0);
            }
        }
    }

    private void syncDeviceVolumeState() {
        VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
        if (voiceSourceBean.getMuteState() == 1) {
            powVoiceSetPageBinding.volumeIv.setImageResource(R.mipmap.btn_volume_off_n);
            powVoiceSetPageBinding.volumeIv.setSelected(true);
        } else {
            powVoiceSetPageBinding.volumeIv.setImageResource(R.mipmap.btn_volume_on_n);
            powVoiceSetPageBinding.volumeIv.setSelected(false);
        }
    }

    private void syncPhoneMuteState() {
        if (AppConfig2.phoneMute) {
            powVoiceSetPageBinding.phoneVolumeIv.setImageResource(R.mipmap.audio_voice_disable);
            powVoiceSetPageBinding.phoneVolumeIv.setSelected(true);
        } else {
            powVoiceSetPageBinding.phoneVolumeIv.setImageResource(R.mipmap.audio_voice_enable);
            powVoiceSetPageBinding.phoneVolumeIv.setSelected(false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void syncVideoInfo() {
        startMicJob();
        // The guard stops repeated shows from registering this object twice.
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this);
        }
        VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
        if (CameraStatusManager.obtain().getDeviceConnectStatus().isIs35mmAudioAttached() &&
                voiceSourceBean.getType() == 1) {
            hideOrShowModifyMicInput(View.VISIBLE);
        } else {
            hideOrShowModifyMicInput(View.GONE);
        }

        // The phone mute icon is drawn only here and on its own click. The poll task never redraws
        // it.
        syncVoiceProgress();
        syncPhoneMuteState();
        syncDeviceVolumeState();


        if (voiceSourceBean.getType() == 0) {
            powVoiceSetPageBinding.audioSourceTv.setText(R.string.audio_setting_input_audio_source);
        } else {
            if (CameraStatusManager.obtain().getDeviceConnectStatus().isIs35mmAudioAttached()) {
                powVoiceSetPageBinding.audioSourceTv.setText(R.string.audio_setting_input_audio_aux);
            } else {
                powVoiceSetPageBinding.audioSourceTv.setText(R.string.audio_setting_input_audio_source);
            }
        }

        syncAgc();

        syncDeNoise();

        syncAuxType();


    }

    private void syncVoiceProgress() {
        VoiceSourceBean voiceSourceBean = CameraStatusManager.obtain().getVoiceSourceBean();
        // The bean reference is taken now, but its volume is read when the delayed post runs, 200
        // ms later on the main thread.
        MainThreadHandler.getInstance().postDelayed(() -> {
            powVoiceSetPageBinding.volumeView.setCurrentVolume(voiceSourceBean.getVolume());
        }, 200);
    }


    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * On the main thread the popup closes at once. From any other thread the dismiss is posted
     * there, and the dismiss listener then stops polling.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }


    /**
     * Delivered on the main thread, and only while this object is registered, which is from show
     * until dismiss.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receivePcmData(PcmVoiceLevel pcmVoiceLevel) {
        if (powVoiceSetPageBinding != null) {
            byte currentVolume = CameraStatusManager.obtain().getVoiceSourceBean().getVolume();
            float currentRate = 1.0f;
            // Scales the first PCM level by camera volume divided by 96. For example, volume 48
            // gives a rate of 0.5, so a level of 80 is drawn as 40. A volume of 0 or a negative
            // byte keeps the rate at 1.0, leaving the level unscaled.
            if (currentVolume > 0) {
                currentRate = currentVolume / 96.0f;
            }
            // Only element 0 of the PCM level array is used, and the scaled value is truncated to
            // an int.
            powVoiceSetPageBinding.volumeView.setCurrentVoice((int) (pcmVoiceLevel.getPcmLevel()[0] * currentRate));
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
