/*
 * Decodes push packets from the camera link and folds their contents into shared status
 * singletons, mostly the one returned by CameraStatusManager.obtain(). handlePushPacket reads the
 * command id from the packet header and routes the packet to exactly one private parser. Most
 * parsers decode the content bytes as a protobuf message, copy its fields into holder objects, and
 * then post an event so listeners can re-read the new values. The event-push ids instead read raw
 * 32-bit integers from the link payload and append a DeviceTipEvent to the manager's tip list.
 * Parse failures are caught and logged inside each parser rather than passed to the caller.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.entity.AllDeviceTipState;
import com.pelbero.obsbot.smart.remocontract.entity.RemoteStatus;
import com.pelbero.obsbot.smart.remocontract.entity.RouterPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.SwivelBaseInfo;
import com.pelbero.obsbot.smart.remocontract.entity.camera.AfParam;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BatteryStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BtStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BurstParamBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CameraLenPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CameraZoomInfo;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CaptureRuntimeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DevVersion;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DeviceConnectStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.FanStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.HdmiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.LivePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiApStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiStaStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NewFilePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.PoeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.PrivateWifiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RecordRuntimeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RtcSetting;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SlowMotionBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SystemPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SystemTime;
import com.pelbero.obsbot.smart.remocontract.entity.camera.TopPushStatus;
import com.pelbero.obsbot.smart.remocontract.events.CameraBigPushEvent;
import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.CameraConfigParam;
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e;
import com.pelbero.obsbot.start.ui.album.entity.UploadPushBean;
import com.solvevio.core.content.LiveStringBean;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import eventbus.LiveEventBus;

import bus.EventBusHelper;

/**
 * Stateless apart from one reusable event object; every parser writes into singletons owned
 * elsewhere, and nothing here takes a lock around those writes, so the values a listener sees
 * depend on packets being handled one after another.
 */
public class CameraPushParserStatus {
    /**
     * Created on first use in handlePushPacket, and that same instance is posted after every big
     * status packet; nothing in this class sets data on it, so the new values a listener needs are
     * the ones just written into the status singletons.
     */
    private CameraBigPushEvent cameraBigPushEvent;

    /**
     * Applies one full camera sync status message. Each top-level section (image quality, media,
     * device, storage, capability, router) is applied only when its presence flag is set, so a
     * push carrying just one section leaves the other sections' stored values as they were. Inside
     * a present section most sub-messages are read without has-checks, and protobuf returns
     * default instances for absent ones, so a missing sub-message overwrites the stored values
     * with zero, false or empty strings.
     */
    private void parserCameraPushBigPacket(DefaultPacket defaultPacket) {
        try {
            // parseFrom runs before any write, so a corrupt payload is rejected with nothing
            // touched; the catch at the end of this method handles only this parse failure, and
            // any other runtime exception from a setter reaches the caller of handlePushPacket.
            final RemoProtocol.Remo_Camera_Sync_Status_t statusPro = RemoProtocol.Remo_Camera_Sync_Status_t.parseFrom(defaultPacket.getContentData());
            // Holder objects are fetched from this singleton and mutated in place through their
            // setters rather than replaced, so the objects already held by the manager carry the
            // new values once each section finishes.
            CameraStatusManager instance = CameraStatusManager.obtain();
            // Image-quality section: every value is read into a local first, then all are copied
            // into the stored IqStatus and its nested AfParam, and only after that is the object
            // handed to CameraConfigParam.
            if (statusPro.hasIqStatus()) {
                IqStatus iqStatus = instance.getIqStatus();
                RemoProtocol.Remo_Camera_IQ_PushStatus_t iqPushStatus = statusPro.getIqStatus();
                RemoProtocol.Remo_IQ_WhiteBalance_t whitebalance = iqPushStatus.getWhitebalance();
                // The getters ending in Value return the raw enum number as an int, so an enum
                // value the app's protobuf schema does not know still passes through as its number
                // instead of becoming an unrecognized constant.
                int lightModeValue = whitebalance.getLightmodeValue();
                int param = whitebalance.getParam();
                RemoProtocol.Remo_IQ_ExposureParam_t exposureParams = iqPushStatus.getExposureParams();
                int modeValue = exposureParams.getModeValue();
                int isoMinThrehold = exposureParams.getIsoMinThrehold();
                int isoMaxThrehold = exposureParams.getIsoMaxThrehold();
                int apertureMinThreholdValue = exposureParams.getApertureMinThreholdValue();
                int apertureMaxThreholdValue = exposureParams.getApertureMaxThreholdValue();
                int runtimeShutterValue = exposureParams.getRuntimeShutterValue();
                int runtimeApertureValue = exposureParams.getRuntimeApertureValue();
                int runtimeIso = exposureParams.getRuntimeIso();
                int runtimeEvValue = exposureParams.getRuntimeEvValue();
                int usersettingShutterValue = exposureParams.getUsersettingShutterValue();
                int usersettingApertureValue = exposureParams.getUsersettingApertureValue();
                int usersettingIso = exposureParams.getUsersettingIso();
                int usersettingEvValue = exposureParams.getUsersettingEvValue();
                boolean aeLock = iqPushStatus.getAeLock();//AE 是否锁定
                boolean faceAeEnable = iqPushStatus.getFaceAeEnable();
                int antiFlckingMode = iqPushStatus.getAntiflickModeValue();
                boolean autoUnderFramerate = iqPushStatus.getAutoUnderFramerate();
                // Autofocus parameters come from a nested message; they are written later into the
                // AfParam object owned by the stored IqStatus, not into a new object.
                RemoProtocol.Remo_IQ_AF_Param_t afParams = iqPushStatus.getAfParams();
                int afmodeValue = afParams.getAfmodeValue();
                int motorPos = afParams.getMotorPos();
                float centerX = afParams.getCenterX();
                float centerY = afParams.getCenterY();
                int actionValue = afParams.getActionValue();
                int bracketInf = afParams.getBracketInf();
                int bracketMacro = afParams.getBracketMacro();
                int statusValue = afParams.getStatusValue();
                int afcTrackModeValue = afParams.getAfcTrackModeValue();
                int brightness = iqPushStatus.getBrightness();
                int contrast = iqPushStatus.getContrast();
                int hue = iqPushStatus.getHue();
                int saturation = iqPushStatus.getSaturation();
                int sharpness = iqPushStatus.getSharpness();
                int styleValue = iqPushStatus.getStyleValue();
                int customBrightness = iqPushStatus.getCustomBrightness();
                int customContrast = iqPushStatus.getCustomContrast();
                int customHue = iqPushStatus.getCustomHue();
                int customSaturation = iqPushStatus.getCustomSaturation();
                int customSharpness = iqPushStatus.getCustomSharpness();
                int customWhitebalance = iqPushStatus.getCustomWhitebalance();
                // The custom look values are kept apart from the live brightness, contrast, hue,
                // saturation and sharpness, which are written further down from their own fields.
                iqStatus.setCustomBrightness(customBrightness);
                iqStatus.setCustomContrast(customContrast);
                iqStatus.setCustomHue(customHue);
                iqStatus.setCustomSaturation(customSaturation);
                iqStatus.setCustomSharpness(customSharpness);
                iqStatus.setCustomWhiteBalance(customWhitebalance);

                iqStatus.setStyleValue(styleValue);

                iqStatus.setLightModeValue(lightModeValue);
                iqStatus.setWhiteBalanceParam(param);

                iqStatus.setMode(modeValue);
                iqStatus.setIso_min_threhold(isoMinThrehold);
                iqStatus.setIso_max_threhold(isoMaxThrehold);
                iqStatus.setAperture_min_threhold(apertureMinThreholdValue);
                iqStatus.setAperture_max_threhold(apertureMaxThreholdValue);

                iqStatus.setRuntime_shutter(runtimeShutterValue);
                iqStatus.setRuntime_aperture(runtimeApertureValue);
                iqStatus.setRuntime_iso(runtimeIso);
                iqStatus.setRuntime_ev(runtimeEvValue);

                iqStatus.setUsersetting_shutter(usersettingShutterValue);
                iqStatus.setUsersetting_aperture(usersettingApertureValue);
                iqStatus.setUsersetting_iso(usersettingIso);
                iqStatus.setUsersetting_ev(usersettingEvValue);

                iqStatus.setAeLock(aeLock);
                iqStatus.setFaceAeEnable(faceAeEnable);
                iqStatus.setAntiflick_mode(antiFlckingMode);
                iqStatus.setAuto_under_framerate(autoUnderFramerate);

                // AfParam is taken from the stored IqStatus and filled in place; nothing here
                // creates one, so the IqStatus must already hold a non-null AfParam or the write
                // throws and escapes this method's parse-only catch.
                AfParam afParam = iqStatus.getAfParam();
                afParam.setAfMode(afmodeValue);
                afParam.setMotorPos(motorPos);
                afParam.setCenter_x(centerX);
                afParam.setCenter_y(centerY);
                afParam.setAction(actionValue);
                afParam.setBracket_inf(bracketInf);
                afParam.setBracket_macro(bracketMacro);
                afParam.setStatus(statusValue);
                afParam.setAfc_track_mode(afcTrackModeValue);

                iqStatus.setBrightness(brightness);
                iqStatus.setContrast(contrast);
                iqStatus.setHue(hue);
                iqStatus.setSaturation(saturation);
                iqStatus.setSharpness(sharpness);


                // Called only after every IqStatus field above is set, so whatever
                // CameraConfigParam reads from the object already reflects this whole packet
                // rather than a half-applied one.
                CameraConfigParam.INSTANCE.setParam(iqStatus);

            }
            // Media section: work mode, delays, image orientation, zoom, HDMI, capture and record
            // runtime, video encoding settings and NDI, written in that order.
            if (statusPro.hasMediaStatus()) {
                RemoProtocol.Remo_Camera_Media_PushStatus_t mediaStatus = statusPro.getMediaStatus();
                // Main and sub work mode are stored as plain ints straight from the message, with
                // no mapping to constants here.
                RemoProtocol.Remo_Camera_WorkMode_t workMode = mediaStatus.getWorkmode();
                int mainWorkmodeValue = workMode.getMainWorkmode();
                int subWorkmodeValue = workMode.getSubWorkmode();
                instance.setMainWorkMode(mainWorkmodeValue);
                instance.setSubWorkMode(subWorkmodeValue);

                // The configured delay and the delay currently running are separate fields: this
                // stores the setting, while setCurrentDelayTime below stores the runtime value
                // from a different sub-message.
                instance.setDelayActionTime(mediaStatus.getDelaySetting().getDelay());

                // SRT is the one media value guarded by a has-check, so when the sub-message is
                // absent the stored SRT flag keeps its previous value instead of being reset to
                // false.
                if (mediaStatus.hasSrt()) {
                    CameraSettingConfig.INSTANCE.setSRTOpen(mediaStatus.getSrt().getBEnable());
                }

                boolean isEnable = mediaStatus.getWatermark().getIsEnable();
                // Same singleton as instance; the watermark flag is read without a has-check, so
                // an absent watermark sub-message stores false.
                CameraStatusManager.obtain().setWatermarkState(isEnable);

                instance.setCurrentDelayTime(mediaStatus.getDelayRuntime().getDelay());
                int wdrMode = mediaStatus.getWdr().getWdrmodeValue();
                instance.setWrdMode(wdrMode);
                // The WDR mode goes to both the status manager and CameraConfigParam, so the two
                // keep the same value after every media push.
                CameraConfigParam.INSTANCE.setHRDMode(wdrMode);
                int mirrorOrFlip = mediaStatus.getMirrorFlip().getMirrorFlipValue();
                instance.setMirrorFlip(mirrorOrFlip);
                // The four detailed mirror and flip booleans are copied only when that sub-message
                // is present, but the validity flag on the next line is always written. That lets
                // CameraConfigParam readers tell whether the booleans came from this packet or
                // were left over from an earlier one.
                boolean hasMirrorFlipStatus = mediaStatus.hasMirrorFlipStatus();
                if (hasMirrorFlipStatus) {
                    CameraConfigParam.INSTANCE.setB_flip(mediaStatus.getMirrorFlipStatus().getBFlip());
                    CameraConfigParam.INSTANCE.setB_image_flip(mediaStatus.getMirrorFlipStatus().getBImageFlip());
                    CameraConfigParam.INSTANCE.setB_mirror(mediaStatus.getMirrorFlipStatus().getBMirror());
                    CameraConfigParam.INSTANCE.setB_image_mirror(mediaStatus.getMirrorFlipStatus().getBImageMirror());
                }
                CameraConfigParam.INSTANCE.setMirrorOrflipValidStatus(hasMirrorFlipStatus);
                // The combined mirror-or-flip value is written whether or not the detailed status
                // was present.
                CameraConfigParam.INSTANCE.setMirrorFlip(mirrorOrFlip);
                // Rotation is stored on the manager and then passed to
                // CameraConfigParam.notifyProtoRotation, which receives the same int.
                final int rotation = mediaStatus.getRotation().getRotationValue();
                instance.setRotation(rotation);
                CameraConfigParam.INSTANCE.notifyProtoRotation(rotation);

                // Boot-up work mode settings are copied into the stored BootUpWorkMode, including
                // its valid flag; the flag is stored as received, and nothing here checks it
                // before the other three fields are written.
                RemoProtocol.Remo_Camera_Bootup_WorkMode_Action_t bootupWorkmodeAction = mediaStatus.getBootupWorkmodeAction();
                boolean bValid = bootupWorkmodeAction.getBValid();
                int bootupMainWorkmode = bootupWorkmodeAction.getMainWorkmode();
                int bootupSubWorkmode = bootupWorkmodeAction.getSubWorkmode();
                int action = bootupWorkmodeAction.getAction();
                BootUpWorkMode bootUpWorkMode = instance.getBootUpWorkMode();
                bootUpWorkMode.setAction(action);
                bootUpWorkMode.setMainWorkMode(bootupMainWorkmode);
                bootUpWorkMode.setSubWorkMode(bootupSubWorkmode);
                bootUpWorkMode.setValid(bValid);

                instance.setMediaStatus(mediaStatus.getMediaStatus().getNumber());
                // Zoom limits and the current zoom state are copied field for field into the
                // stored CameraZoomInfo, with no range checks between min, max, step and current.
                RemoProtocol.Remo_Camera_Zoom_Info_t zoomInfos = mediaStatus.getZoomInfos();

                int focallenMin = zoomInfos.getFocallenMin();
                int focallen35MmMin = zoomInfos.getFocallen35MmMin();
                int focallenMax = zoomInfos.getFocallenMax();
                int focallen35MmMax = zoomInfos.getFocallen35MmMax();
                int digitalZoomMax = zoomInfos.getDigitalZoomMax();
                int zoomSettingMin = zoomInfos.getZoomSettingMin();
                int zoomSettingMax = zoomInfos.getZoomSettingMax();
                int zoomSettingStep = zoomInfos.getZoomSettingStep();
                int zoomSpeed = zoomInfos.getZoomSpeed();
                int zoomSettingCurrent = zoomInfos.getZoomSettingCurrent();
                boolean zooming = zoomInfos.getZooming();
                boolean zoomToTele = zoomInfos.getZoomToTele();
                int zoomOnepressStep = zoomInfos.getZoomOnepressStep();
                CameraZoomInfo cameraZoomInfo = instance.getCameraZoomInfo();
                cameraZoomInfo.setFocallen_min(focallenMin);
                cameraZoomInfo.setFocallen35mm_min(focallen35MmMin);
                cameraZoomInfo.setFocallen_max(focallenMax);
                cameraZoomInfo.setFocallen35mm_max(focallen35MmMax);
                cameraZoomInfo.setDigital_zoom_max(digitalZoomMax);
                cameraZoomInfo.setZoom_setting_min(zoomSettingMin);
                cameraZoomInfo.setZoom_setting_max(zoomSettingMax);
                cameraZoomInfo.setZoom_setting_step(zoomSettingStep);
                cameraZoomInfo.setZoom_speed(zoomSpeed);
                cameraZoomInfo.setZoom_setting_current(zoomSettingCurrent);
                cameraZoomInfo.setZooming(zooming);
                cameraZoomInfo.setZoom_to_tele(zoomToTele);
                cameraZoomInfo.setZoom_onepress_step(zoomOnepressStep);

                // HDMI plug state, OSD state, output content, resolution, OSD language and volume
                // go into the stored HdmiStatus; the enum-backed ones are kept as raw numbers.
                RemoProtocol.Remo_Camera_Hdmi_Info_t hdmi = mediaStatus.getHdmi();
                boolean plugIn = hdmi.getPlugIn();
                boolean stateOsdOn = hdmi.getStateOsdOn();
                int contentValue = hdmi.getContentValue();
                int resolutionValue = hdmi.getResolutionValue();
                int languageValue = hdmi.getLanguageValue();
                int volume = hdmi.getVolume();
                HdmiStatus hdmiStatus = instance.getHdmiStatus();
                hdmiStatus.setPluginState(plugIn);
                hdmiStatus.setStateOsdOnState(stateOsdOn);
                hdmiStatus.setResolution(resolutionValue);
                hdmiStatus.setVolume(volume);
                hdmiStatus.setOsdLanguage(languageValue);
                hdmiStatus.setOutputContent(contentValue);

                // Photo capture runtime state: capturing and storing flags and the finished-snap
                // count, copied into the stored CaptureRuntimeStatus.
                RemoProtocol.Remo_Camera_Capture_Runtime_Status_t captureRuntimeStatus = mediaStatus.getCapture();

                boolean isCapturing = captureRuntimeStatus.getBCapturing();
                boolean isStoring = captureRuntimeStatus.getBStoring();
                int snapFinishedCnt = captureRuntimeStatus.getSnapFinishedCnt();
                CaptureRuntimeStatus captureRuntime = instance.getCaptureRuntimeStatus();
                captureRuntime.setB_capturing(isCapturing);
                captureRuntime.setB_storing(isStoring);
                captureRuntime.setSnap_finished_cnt(snapFinishedCnt);

                int captureRes = mediaStatus.getCapRes().getCaptureResValue();
                instance.setCaptureRes(captureRes);
                // Burst settings are stored as three independent ints; nothing here relates
                // countInPeriod or period to totalCount.
                RemoProtocol.Remo_Camera_BurstCapCfg_t burst = mediaStatus.getBurstcapCfg();
                int period = burst.getPeriod();
                int countInPeriod = burst.getCountInPeriod();
                int totalCount = burst.getTotalCount();
                BurstParamBean burstParamBean = instance.getBurstParamBean();
                burstParamBean.setPeriod(period);
                burstParamBean.setCountInPeriod(countInPeriod);
                burstParamBean.setTotalCount(totalCount);

                // Image quality level and capture storage type are stored as raw enum numbers.
                int imageQualityLevelValue = mediaStatus.getImageQuality().getImageQualityLevelValue();
                instance.setImageQualityLevel(imageQualityLevelValue);

                instance.setCaptureStorageType(mediaStatus.getCapStorageType().getCaptureStorageTypeValue());

                // Record runtime state. The record flag is stored through setB_capturing on
                // RecordRuntimeStatus, the name used for that holder's recording flag.
                RemoProtocol.Remo_Camera_Record_Runtime_PushStatus_t record = mediaStatus.getRecord();
                boolean bRecording = record.getBRecording();
                boolean bStoring = record.getBStoring();
                boolean bDeleting = record.getBDeleting();
                int duration = record.getDuration();
                RecordRuntimeStatus recordRuntimeStatus = instance.getRecordRuntimeStatus();
                recordRuntimeStatus.setB_capturing(bRecording);
                recordRuntimeStatus.setB_storing(bStoring);
                // The old deleting flag is compared with the new one before setDeleting overwrites
                // it, so the album channel fires only on a change. Example: stored false, packet
                // true, so "true" is posted under key ALBUM_FILE_DELETE_CHANGE on the
                // ALBUM_STATE_EVENT channel; an identical next packet posts nothing. Moving
                // setDeleting above this check would make both sides equal and the event would
                // never fire.
                if (recordRuntimeStatus.isDeleting() != bDeleting) {
                    UnitTest.logTest("删除状态更新   old =" + recordRuntimeStatus.isDeleting() + " isDeleting =" + bDeleting);
                    // The new state travels as the string form of the boolean in the message
                    // field, so listeners compare against "true" or "false".
                    LiveStringBean liveStringBean = new LiveStringBean();
                    liveStringBean.setEventKey("ALBUM_FILE_DELETE_CHANGE");
                    liveStringBean.setMsg(String.valueOf(bDeleting));
                    LiveEventBus.getInstance().getChannel("ALBUM_STATE_EVENT", LiveStringBean.class).post(liveStringBean);
                }
                recordRuntimeStatus.setDeleting(bDeleting);
                recordRuntimeStatus.setDuration(duration);
                // When not recording the duration is forced to zero, so a count left over from the
                // last recording is never shown; the value written just above survives only while
                // recording is on.
                if (!bRecording) {
                    recordRuntimeStatus.setDuration(0);
                }
                // The stored RecordRuntimeStatus is posted on every media push, changed or not, so
                // its subscribers run once per big packet that carries a media section.
                EventBusHelper.post(recordRuntimeStatus);

                int mainVideoResValue = mediaStatus.getMainVideoRes().getMainVideoResValue();
                instance.setMainVideoRes(mainVideoResValue);

                // Slow-motion mode and parameter are kept as plain ints in the stored
                // SlowMotionBean.
                RemoProtocol.Remo_Camera_SlowMotion_t slowmotion = mediaStatus.getSlowmotion();
                int slowMotionMode = slowmotion.getMode();
                int param = slowmotion.getParam();
                SlowMotionBean slowMotionBean = instance.getSlowMotionBean();
                slowMotionBean.setMode(slowMotionMode);
                slowMotionBean.setParam(param);

                // Pre-record length, split size and time, encoder format, bitrate level, muxer
                // type and KCP live-view resolution are stored as received, the enum-backed ones
                // as raw numbers.
                instance.setPreRecordTime(mediaStatus.getPrerecord().getPrerecordTimelen());
                instance.setMainVideoSplitSpace(mediaStatus.getMainVideoSplitSpace().getMainVideoSplitSpaceValue());
                instance.setMainVideoSplitTime(mediaStatus.getMainVideoSplitTime().getMainVideoSplitTime());
                instance.setMainVideoEncoderFormat(mediaStatus.getMainVideoEncoderFormat().getMainVideoEncoderFormatValue());
                instance.setMainVideoBitRateLevel(mediaStatus.getMainVideoBitrateLevel().getMainVideoBitrateLevelValue());
                instance.setVideoMuxerType(mediaStatus.getVideoMuxerType().getVideoMuxerTypeValue());
                instance.setKcpLiveViewRes(mediaStatus.getKcpLiveview().getKcpLiveviewResValue());

                // NDI values are always read from the message, but they are only applied through
                // the ignore check below.
                RemoProtocol.Remo_Camera_NdiStatus_t ndi = mediaStatus.getNdi();
                boolean activated = ndi.getIsActivated();
                boolean ndiIsEnable = ndi.getIsEnable();
                boolean bootUp = ndi.getIsBootup();
                int ndiResolutionValue = ndi.getResolutionValue();
                int bitrateLevelValue = ndi.getBitrateLevelValue();
                int encodeFormatValue = ndi.getEncodeFormatValue();
                boolean isRtspEnable = ndi.getIsRtspEnable();
                // NDI values are written only when the stored system push status is not marked
                // ignore; nothing in this method sets that flag, so it comes from elsewhere, and
                // while it is set the NDI values read above are dropped for this packet.
                if (!CameraStatusManager.obtain().getSystemPushStatus().isIgnore()) {
                    NdiBean ndiBean = CameraStatusManager.obtain().getNdiBean();
                    ndiBean.setNdiActive(activated);
                    ndiBean.setEnable(ndiIsEnable);
                    ndiBean.setBootUp(bootUp);
                    ndiBean.setNdiResolutionValue(ndiResolutionValue);
                    ndiBean.setBitrateLevel(bitrateLevelValue);
                    ndiBean.setEncodeFormat(encodeFormatValue);
                    ndiBean.setRtspEnable(isRtspEnable);
                }


            }
            // Device section: base-pan batteries, remote control, connection flags, firmware
            // versions, system settings and networking, lens, battery and TOF readings.
            if (statusPro.hasDevStatus()) {
                RemoProtocol.Remo_Camera_DevMng_PushStatus_t devStatus = statusPro.getDevStatus();
                SystemPushStatus systemPushStatus = instance.getSystemPushStatus();
                // This stores the CPU temperature state number from the monitor status; the raw
                // CPU temperature from the system sub-message is stored separately further down.
                int cpuTempStateNumber = devStatus.getMonitorStatus().getCpuTemperture().getNumber();
                systemPushStatus.setTemperatureState(cpuTempStateNumber);
                // Base-pan status carries two battery slots plus joint angle, velocity and error
                // codes; all go into the stored SwivelBaseInfo as raw ints.
                RemoProtocol.Remo_Basepan_PushStatus_t basepanStatus = devStatus.getBasepanStatus();
                int bat1Capacity = basepanStatus.getBat1Capacity();
                int bat2Capacity = basepanStatus.getBat2Capacity();
                int bat1Voltage = basepanStatus.getBat1Voltage();
                int bat2Voltage = basepanStatus.getBat2Voltage();
                int bat1Temp = basepanStatus.getBat1Temp();
                int bat2Temp = basepanStatus.getBat2Temp();
                int batDectectedState = basepanStatus.getBatDectectedState();
                int batActivityIndex = basepanStatus.getBatActivityIndex();
                int bat1Err = basepanStatus.getBat1Err();
                int bat2Err = basepanStatus.getBat2Err();
                int basepanState = basepanStatus.getBasepanState();
                int basepanJointAngle = basepanStatus.getBasepanJointAngle();
                int basepanJointVelo = basepanStatus.getBasepanJointVelo();
                int basepanErr = basepanStatus.getBasepanErr();
                SwivelBaseInfo swivelBaseInfo = CameraStatusManager.obtain().getSwivelBaseInfo();
                swivelBaseInfo.setBatteryCapacity1(bat1Capacity);
                swivelBaseInfo.setBatteryCapacity2(bat2Capacity);
                swivelBaseInfo.setBatteryVoltage1(bat1Voltage);
                swivelBaseInfo.setBatteryVoltage2(bat2Voltage);
                swivelBaseInfo.setBatteryTemp1(bat1Temp);
                swivelBaseInfo.setBatteryTemp2(bat2Temp);
                swivelBaseInfo.setBatteryDectectedState(batDectectedState);
                swivelBaseInfo.setBatteryActivityIndex(batActivityIndex);
                swivelBaseInfo.setBatteryError1(bat1Err);
                swivelBaseInfo.setBatteryError2(bat2Err);
                swivelBaseInfo.setBasePanState(basepanState);
                swivelBaseInfo.setBasePanJointAngle(basepanJointAngle);
                swivelBaseInfo.setBasePanJointVel(basepanJointVelo);
                swivelBaseInfo.setBasePanError(basepanErr);

                // Remote-control battery and upgrade flags go into the manager's RemoteStatus.
                RemoProtocol.Remo_Remote_PushStatus_t remoteStatus = devStatus.getRemoteStatus();
                boolean charging = remoteStatus.getCharging();
                int capacity = remoteStatus.getCapacity();
                int temperature = remoteStatus.getTemperature();
                boolean lowPower = remoteStatus.getLowPower();
                boolean upgrading = remoteStatus.getUpgrading();
                RemoteStatus remoteStatus1 = CameraStatusManager.obtain().getRemoteStatus();
                remoteStatus1.setCharging(charging);
                remoteStatus1.setCapacity(capacity);
                remoteStatus1.setTemperature(temperature);
                remoteStatus1.setLowPower(lowPower);
                remoteStatus1.setUpgrading(upgrading);

                // Connection flags are written into two holders, DeviceConnectStatus and
                // AllDeviceTipState, from the same locals.
                RemoProtocol.Remo_Camera_DevConnection_Status_t connections = devStatus.getConnections();

                boolean isAiOnline = connections.getIsAiOnline();
                boolean isGimbalOnline = connections.getIsGimbalOnline();
                boolean isBatteryOnline = connections.getIsBatteryOnline();
                boolean isLensOnline = connections.getIsLensOnline();
                boolean isTofOnline = connections.getIsTofOnline();
                boolean isBlueToothOnline = connections.getIsBlueToothOnline();
                boolean isUsbWifiAttached = connections.getIsUsbWifiAttached();
                boolean isPOEAttached = connections.getIsPOEAttached();
                boolean isSwivelBaseAttached = connections.getIsSwivelBaseAttached();
                boolean isUWBAttached = connections.getIsUWBAttached();
                boolean is35MmAudioAttached = connections.getIs35MmAudioAttached();
                boolean isHdmiAttached = connections.getIsHdmiAttached();
                boolean isPX30Attached = connections.getIsPX30Attached();
                boolean isSdInsert = connections.getIsSdInsert();
                // SD insertion is also written into the storage status here, so storage readers
                // get it from device pushes even when no storage section arrives.
                CameraStatusManager.obtain().getStorageStatus().setSdInter(isSdInsert);
                boolean isSensorError = connections.getIsSensorError();
                boolean isRemoteAttached = connections.getIsRemoteAttached();
                // The connection setters write into the stored object, so the PoE check below
                // still reads the previous packet's flag until setPOEAttached runs.
                DeviceConnectStatus deviceConnectStatus = instance.getDeviceConnectStatus();

                deviceConnectStatus.setAiOnline(isAiOnline);
                deviceConnectStatus.setGimbalOnline(isGimbalOnline);
                deviceConnectStatus.setBatteryOnline(isBatteryOnline);
                deviceConnectStatus.setLensOnline(isLensOnline);
                deviceConnectStatus.setTofOnline(isTofOnline);
                deviceConnectStatus.setBlueToothOnline(isBlueToothOnline);
                deviceConnectStatus.setUsbWifiAttached(isUsbWifiAttached);
                // Notify when PoE has just been attached
                if (!deviceConnectStatus.isPOEAttached() && isPOEAttached) {
                    // Fires only on a false-to-true edge because the old flag is read before
                    // setPOEAttached. Example: stored false, packet true posts NET_POE_HAD_INSERT
                    // once; further true packets post nothing; a false packet followed by true
                    // posts again.
                    LiveEventBus.getInstance()
                            .getChannel("PLATFORM_LIVE_KEY", String.class)
                            .post("NET_POE_HAD_INSERT");
                }
                deviceConnectStatus.setPOEAttached(isPOEAttached);
                deviceConnectStatus.setSwivelBaseAttached(isSwivelBaseAttached);
                deviceConnectStatus.setUWBAttached(isUWBAttached);
                deviceConnectStatus.setIs35mmAudioAttached(is35MmAudioAttached);
                deviceConnectStatus.setHdmiAttached(isHdmiAttached);
                deviceConnectStatus.setPX30Attached(isPX30Attached);
                deviceConnectStatus.setSdInsert(isSdInsert);
                deviceConnectStatus.setSensorError(isSensorError);
                deviceConnectStatus.setSensorError(isSensorError);
                deviceConnectStatus.setRemoteAttached(isRemoteAttached);

                // AllDeviceTipState receives the same connection flags as DeviceConnectStatus;
                // adding a connection flag means adding a setter call in both blocks to keep them
                // in step.
                AllDeviceTipState allDeviceTipState = instance.getAllDeviceTipState();
                allDeviceTipState.setAiOnline(isAiOnline);
                allDeviceTipState.setGimbalOnline(isGimbalOnline);
                allDeviceTipState.setBatteryOnline(isBatteryOnline);
                allDeviceTipState.setLensOnline(isLensOnline);
                allDeviceTipState.setTofOnline(isTofOnline);
                allDeviceTipState.setBlueToothOnline(isBlueToothOnline);
                allDeviceTipState.setUsbWifiAttached(isUsbWifiAttached);
                allDeviceTipState.setPOEAttached(isPOEAttached);
                allDeviceTipState.setSwivelBaseAttached(isSwivelBaseAttached);
                allDeviceTipState.setUWBAttached(isUWBAttached);
                allDeviceTipState.setIs35mmAudioAttached(is35MmAudioAttached);
                allDeviceTipState.setHdmiAttached(isHdmiAttached);
                allDeviceTipState.setPX30Attached(isPX30Attached);
                allDeviceTipState.setSdInsert(isSdInsert);
                allDeviceTipState.setSensorError(isSensorError);
                allDeviceTipState.setRemoteAttached(isRemoteAttached);

                // Firmware versions: the upgrade package version and type strings, then hardware
                // and software versions for each module, all copied into the stored DevVersion.
                RemoProtocol.Remo_DevVersion_Status_t versions = devStatus.getVersions();
                RemoProtocol.Remo_Upgrade_Pkt_Version_t pktVer = versions.getPktVer();
                int pktVersion = pktVer.getPktVersion();
                int fallbackVersion = pktVer.getFallbackVersion();
                String productType = pktVer.getProductType();
                String firmwareType = pktVer.getFirmwareType();
                String platformType = pktVer.getPlatformType();
                String deviceType = pktVer.getDeviceType();
                RemoProtocol.Remo_Camera_Version_t cameraVer = versions.getCameraVer();
                int cameraHardwareVersion = cameraVer.getHardwareVersion();
                int cameraSoftwareVersion = cameraVer.getSoftwareVersion();
                RemoProtocol.Remo_Lens_Version_t lensVersion = versions.getLensVer();
                int lensHardwareVersion = lensVersion.getHardwareVersion();
                int lensSoftwareVersion = lensVersion.getSoftwareVersion();
                int tofSoftwareVersion = versions.getTofVer().getSoftwareVersion();
                RemoProtocol.Remo_Battery_Version_t batteryVersion = versions.getBatteryVer();
                int batteryHardwareVersion = batteryVersion.getHardwareVersion();
                int batterySoftwareVersion = batteryVersion.getSoftwareVersion();
                int aiSoftwareVersion = versions.getAiVer().getSoftwareVersion();
                RemoProtocol.Remo_Gimbal_Version_t gimbalVersion = versions.getGimbalVer();
                int gimbalHardwareVersion = gimbalVersion.getHardwareVersion();
                int gimbalSoftwareVersion = gimbalVersion.getSoftwareVersion();
                int bluetoothSoftwareVersion = versions.getBluetoothVer().getSoftwareVersion();
                int sysmngSoftwareVersion = versions.getSysmngVer().getSoftwareVersion();
                RemoProtocol.Remo_Remote_Version_t remoteVersion = versions.getRemoteVer();
                int remoteHardwareVersion = remoteVersion.getHardwareVersion();
                int remoteSoftwareVersion = remoteVersion.getSoftwareVersion();
                int remoteSubMcuVersion = remoteVersion.getSubMcuVersion();
                int swivelSoftwareVersion = remoteVersion.getSoftwareVersion();
                int swivelHardwareVersion = remoteVersion.getHardwareVersion();

                // Each module's version is stored through its own setter; some setter names differ
                // from the field read (TOF goes to setTopSoftVersion, platform type to
                // setPlatFromType), so follow the setter names when reading DevVersion.
                DevVersion devVersion = instance.getDevVersion();
                devVersion.setPktVersion(pktVersion);
                devVersion.setFallBackVersion(fallbackVersion);
                devVersion.setProductType(productType);
                devVersion.setFirmwareType(firmwareType);
                devVersion.setPlatFromType(platformType);
                devVersion.setDeviceType(deviceType);
                devVersion.setCameraHardVersion(cameraHardwareVersion);
                devVersion.setCameraSoftVersion(cameraSoftwareVersion);
                devVersion.setLenHardVersion(lensHardwareVersion);
                devVersion.setLenSoftVersion(lensSoftwareVersion);
                devVersion.setTopSoftVersion(tofSoftwareVersion);
                devVersion.setBatteryHardVersion(batteryHardwareVersion);
                devVersion.setBatteryVersion(batterySoftwareVersion);
                devVersion.setAiSoftVersion(aiSoftwareVersion);
                devVersion.setGimbalHardVersion(gimbalHardwareVersion);
                devVersion.setGimbalVersion(gimbalSoftwareVersion);
                devVersion.setBluetoothSoftVersion(bluetoothSoftwareVersion);
                devVersion.setSysMngSoftVersion(sysmngSoftwareVersion);
                devVersion.setRemoteHardVersion(remoteHardwareVersion);
                devVersion.setRemoteSoftVersion(remoteSoftwareVersion);
                devVersion.setRemoteSubMcuVersion(remoteSubMcuVersion);
                devVersion.setSwivelSoftVersion(swivelSoftwareVersion);
                devVersion.setSwivelHardVersion(swivelHardwareVersion);

                // System sub-message: clock, power, networking, peripherals, suspend and resume
                // timers, board checks, identity and upgrade state, all written into the stored
                // SystemPushStatus and its nested holders.
                RemoProtocol.Remo_Camera_System_PushStatus_t system = devStatus.getSystem();
                final RemoProtocol.Remo_Camera_SysTime_t time = system.getTime();
                // The device clock is stored as timezone, seconds and microseconds exactly as
                // received; no conversion to a local time happens here.
                SystemTime systemTime = systemPushStatus.getSystemTime();
                int timezone = time.getTimezone();
                int usecond = time.getUsecond();
                int second = time.getSecond();
                systemTime.setTimeZone(timezone);
                systemTime.setUsecond(usecond);
                systemTime.setSecond(second);
                int powerValue = system.getPowerStatusValue();
                int cpuTemperature = system.getCpuTemperture();
                systemPushStatus.setPowerValue(powerValue);
                systemPushStatus.setCpuTemperature(cpuTemperature);
                // Private Wi-Fi station state: IPv4 and MAC arrive as protobuf byte strings and
                // are stored as raw byte arrays, not formatted text.
                RemoProtocol.Remo_System_Wifi_Station_Status_t stationStatus = system.getPrivateWifi().getStationStatus();
                int wifiStationState = stationStatus.getStateValue();
                // ByteString.toByteArray returns a new array on each call, so the holders never
                // share a buffer with the parsed message.
                byte[] wifiStationIpv4 = stationStatus.getIpv4Address().getIpv4().toByteArray();
                byte[] wifiStationMac = stationStatus.getMacAddress().getMac().toByteArray();
                String connSsid = stationStatus.getConnSsid();
                int connSignal = stationStatus.getConnSignal();
                PrivateWifiStatus privateWifiStatus = systemPushStatus.getPrivateWifiStatus();
                privateWifiStatus.setWifiStationState(wifiStationState);
                privateWifiStatus.setWifiStationIpv4(wifiStationIpv4);
                privateWifiStatus.setWifiStationMac(wifiStationMac);
                privateWifiStatus.setConnSsid(connSsid);
                privateWifiStatus.setCoonSignal(connSignal);

                // Main Wi-Fi has a work mode plus separate station and access-point sub-statuses,
                // each stored in its own nested holder of MainWifiStatus.
                MainWifiStatus mainWifiStatus = systemPushStatus.getMainWifiStatus();
                RemoProtocol.Remo_System_Main_Wifi_Status_t systemMainWifi = system.getMainWifi();
                int systemWifiWorkMode = systemMainWifi.getWorkmodeValue();
                mainWifiStatus.setSystemWifiWorkMode(systemWifiWorkMode);
                RemoProtocol.Remo_System_Wifi_Station_Status_t mainStationStatus = systemMainWifi.getStationStatus();
                int systemWifiStationState = mainStationStatus.getStateValue();
                byte[] ipv4 = mainStationStatus.getIpv4Address().getIpv4().toByteArray();
                byte[] macAddressBytes = mainStationStatus.getMacAddress().getMac().toByteArray();
                String mainConnSsid = mainStationStatus.getConnSsid();
                int mainConnSignal = mainStationStatus.getConnSignal();
                MainWifiStaStatus wifiStaStatus = mainWifiStatus.getMainWifiStaStatus();
                wifiStaStatus.setSystemWifiStationState(systemWifiStationState);
                wifiStaStatus.setSystemWifiStationIp4(ipv4);
                wifiStaStatus.setSystemWifiStationMac(macAddressBytes);
                wifiStaStatus.setSystemWifiStationConnSsid(mainConnSsid);
                wifiStaStatus.setSystemWifiStationConnSignal(mainConnSignal);

                // Access-point state, address, band, bandwidth and channel; the bandwidth value
                // goes through setApBindWidthValue.
                RemoProtocol.Remo_System_Wifi_Ap_Status_t apStatus = systemMainWifi.getApStatus();
                int apState = apStatus.getStateValue();
                byte[] apIpBytes = apStatus.getIpv4Address().getIpv4().toByteArray();
                byte[] apMac = apStatus.getMacAddress().getMac().toByteArray();
                int apBandValue = apStatus.getBandValue();
                int apBandWidthValue = apStatus.getBandWidthValue();
                int apChannel = apStatus.getChannel();
                MainWifiApStatus mainWifiApStatus = mainWifiStatus.getMainWifiApStatus();
                mainWifiApStatus.setApState(apState);
                mainWifiApStatus.setApIp4(apIpBytes);
                mainWifiApStatus.setApMac(apMac);
                mainWifiApStatus.setBandValue(apBandValue);
                mainWifiApStatus.setApBindWidthValue(apBandWidthValue);
                mainWifiApStatus.setApChannel(apChannel);

                // Ethernet state for PoE is read from the system sub-message, separate from the
                // PoE attach flag in the connection flags above.
                RemoProtocol.Remo_System_Ethernet_Status_t ethernetStatus = system.getPoe().getEthernetStatus();
                int ethernetState = ethernetStatus.getStateValue();

                byte[] ethernetIpBytes = ethernetStatus.getIpv4Address().getIpv4().toByteArray();
                byte[] ethernetMacBytes = ethernetStatus.getMacAddress().getMac().toByteArray();
                PoeStatus poeStatus = systemPushStatus.getPoeStatus();
                poeStatus.setEthernetState(ethernetState);
                poeStatus.setEthernetIp4(ethernetIpBytes);
                poeStatus.setEthernetMac(ethernetMacBytes);

                // The Bluetooth MAC is nested one level deeper, a MAC message inside the Bluetooth
                // status, and is also stored as raw bytes.
                RemoProtocol.Remo_System_BT_Status_t bluetooth = system.getBluetooth();
                int btState = bluetooth.getState();
                byte[] btMac = bluetooth.getMac().getMac().toByteArray();
                BtStatus btStatus = systemPushStatus.getBtStatus();
                btStatus.setBtState(btState);
                btStatus.setBtMac(btMac);
                // Fan on/off, speed and voltage go into the stored FanStatus.
                RemoProtocol.Remo_System_Fan_Status_t fan = system.getFan();
                boolean onOff = fan.getOnOff();
                int speed = fan.getSpeed();
                int voltage = fan.getVoltage();
                FanStatus fanStatus = systemPushStatus.getFanStatus();
                fanStatus.setFanOnOffState(onOff);
                fanStatus.setFanSpeed(speed);
                fanStatus.setFanVoltage(voltage);

                // USB mode, buzzer, LED brightness, LED on/off and auto-suspend time are plain
                // settings copied one to one.
                int usbModeValue = system.getUsb().getUsbModeValue();
                systemPushStatus.setUsbSettingMode(usbModeValue);
                systemPushStatus.setBuzzerOnOff(system.getBuzzerOnOff());
                systemPushStatus.setLedBrightNessValue(system.getLedBrightnessValue());
                systemPushStatus.setLedState(system.getLedOnOff());
                systemPushStatus.setAutoSuspendTime(system.getAutoSuspendSetting().getAutoSuspendTime());
                // Suspend timer: enable, one-shot flag, hour, minute, second and a per-weekday
                // repeat list, copied into the suspend RtcSetting.
                RemoProtocol.Remo_Camera_RTC_Suspend_Setting_t rtcSuspendSetting = system.getRtcSuspendSetting();
                boolean enableSuspend = rtcSuspendSetting.getEnable();
                boolean onlyOnceSuspend = rtcSuspendSetting.getOnlyOnce();
                int secondSuspend = rtcSuspendSetting.getSecond();
                int minuteSuspend = rtcSuspendSetting.getMinute();
                int hourSuspend = rtcSuspendSetting.getHour();
                // The list handed to setRepeatList is the parsed message's own list, which
                // protobuf makes immutable.
                List<Boolean> weekRepeatListSuspend = rtcSuspendSetting.getWeekRepeatList();
                RtcSetting suspendRtcSetting = systemPushStatus.getSuspendRtcSetting();
                suspendRtcSetting.setRtcEnable(enableSuspend);
                suspendRtcSetting.setOnlyOnce(onlyOnceSuspend);
                suspendRtcSetting.setSecond(secondSuspend);
                suspendRtcSetting.setMinute(minuteSuspend);
                suspendRtcSetting.setHour(hourSuspend);
                suspendRtcSetting.setRepeatList(weekRepeatListSuspend);

                // The resume timer has the same shape as the suspend timer and goes into its own
                // RtcSetting, so the two schedules never overwrite each other.
                RemoProtocol.Remo_Camera_RTC_Resume_Setting_t rtcResumeSetting = system.getRtcResumeSetting();
                boolean enableResume = rtcResumeSetting.getEnable();
                boolean onlyOnceResume = rtcResumeSetting.getOnlyOnce();
                int secondResume = rtcResumeSetting.getSecond();
                int minuteResume = rtcResumeSetting.getMinute();
                int hourResume = rtcResumeSetting.getHour();
                List<Boolean> weekRepeatListResume = rtcResumeSetting.getWeekRepeatList();
                RtcSetting resumeRtcSetting = systemPushStatus.getResumeRtcSetting();
                resumeRtcSetting.setRtcEnable(enableResume);
                resumeRtcSetting.setOnlyOnce(onlyOnceResume);
                resumeRtcSetting.setSecond(secondResume);
                resumeRtcSetting.setMinute(minuteResume);
                resumeRtcSetting.setHour(hourResume);
                resumeRtcSetting.setRepeatList(weekRepeatListResume);

                systemPushStatus.setaBoardPcbCheckFlag(system.getABoardPcbCheckFlag());
                systemPushStatus.setSensorPcbCheckFlag(system.getSensorPcbCheckFlag());
                String deviceModel = system.getDeviceModel();
                systemPushStatus.setDeviceModel(deviceModel);
                // The same serial number is written both as the device SN and as the temp device
                // SN.
                String deviceSn = system.getDeviceSn();
                systemPushStatus.setDeviceSn(deviceSn);
                systemPushStatus.setTempdeviceSn(deviceSn);
                final boolean systemUpgrading = system.getUpgrading();
                // The upgrade flag goes through modifyUpgradeTag rather than a plain setter, and
                // the upgrade module number is stored right after it.
                CameraStatusManager.obtain().modifyUpgradeTag(systemUpgrading);

                final int upgradeModule = system.getUpgradeModule();
                CameraStatusManager.obtain().setUpgradeModule(upgradeModule);

                // Lens focus and zoom state, temperature and calibration go into the stored
                // CameraLenPushStatus; the focus type is taken as the enum's number.
                RemoProtocol.Remo_Lens_PushStatus_t lensStatus = devStatus.getLensStatus();
                int lensStatusNumber = lensStatus.getFocusType().getNumber();
                int focusPos = lensStatus.getFocusPos();
                boolean focusRunning = lensStatus.getFocusRunning();
                int zoomTypeValue = lensStatus.getZoomTypeValue();
                int zoomPos = lensStatus.getZoomPos();
                boolean zoomRunning = lensStatus.getZoomRunning();
                int lensTemperature = lensStatus.getTemperature();
                boolean calibrated = lensStatus.getCalibrated();
                CameraLenPushStatus cameraLenPushStatus = instance.getCameraLenPushStatus();
                cameraLenPushStatus.setFocusType(lensStatusNumber);
                cameraLenPushStatus.setLenFocusPos(focusPos);
                cameraLenPushStatus.setFocusRunning(focusRunning);
                cameraLenPushStatus.setZoomType(zoomTypeValue);
                cameraLenPushStatus.setZoomPos(zoomPos);
                cameraLenPushStatus.setZoomRunning(zoomRunning);
                cameraLenPushStatus.setTemperature(lensTemperature);
                cameraLenPushStatus.setCalibrated(calibrated);

                devStatus.getGimbalStatus();
                // Main battery readings, including adapter and power-action values, go into the
                // stored BatteryStatus as received.
                RemoProtocol.Remo_Battery_PushStatus_t battery = devStatus.getBatteryStatus();
                int batteryStatusValue = battery.getStatus();
                int batteryCapacity = battery.getCapacity();
                boolean batteryCharging = battery.getCharging();
                int diffVoltage = battery.getDiffVoltage();
                boolean pcbCheckFlag = battery.getPcbCheckFlag();
                int batteryVoltage = battery.getVoltage();
                int batteryTemperature = battery.getTemperature();
                int powerAction = battery.getPowerAction();
                boolean adapterPlugged = battery.getAdapterPlugged();
                BatteryStatus batteryStatus = instance.getBatteryStatus();
                batteryStatus.setBatteryStatus(batteryStatusValue);
                batteryStatus.setBatteryCapacity(batteryCapacity);
                batteryStatus.setBatteryCharging(batteryCharging);
                batteryStatus.setBatteryDiffVoltage(diffVoltage);
                batteryStatus.setPcbCheckFlag(pcbCheckFlag);
                batteryStatus.setBatteryVoltage(batteryVoltage);
                batteryStatus.setBatteryTemperature(batteryTemperature);
                batteryStatus.setPowerAction(powerAction);
                batteryStatus.setAdapterPlugged(adapterPlugged);

                // TOF distance, confidence and calibration are stored in the manager's
                // TopPushStatus.
                RemoProtocol.Remo_Tof_PushStatus_t tofStatus = devStatus.getTofStatus();
                int topDistance = tofStatus.getDistance();
                int confidence = tofStatus.getConfidence();
                boolean tofCalibrated = tofStatus.getCalibrated();
                TopPushStatus topPushStatus = instance.getTopPushStatus();
                topPushStatus.setDistance(topDistance);
                topPushStatus.setConfidence(confidence);
                topPushStatus.setCalibrated(tofCalibrated);
            }
            // Storage section: the card list is rebuilt from scratch on every push, so cards
            // missing from this packet drop out and the stored count always matches the list size.
            if (statusPro.hasStorageStatus()) {
                RemoProtocol.Remo_Camera_Storage_PushStatus_t storagePushStatus = statusPro.getStorageStatus();
                StorageStatus storageStatus = instance.getStorageStatus();
                int sdcardStatusCount = storagePushStatus.getSdcardStatusCount();
                storageStatus.setCount(sdcardStatusCount);
                // Sized to the card count; a push with zero cards stores count 0 and an empty
                // list, not null.
                List<StorageStatus.SdCardStatus> sdCardStatuses = new ArrayList<>(sdcardStatusCount);
                for (int i = 0; i < sdcardStatusCount; i++) {
                    // Each card's values are copied into a new SdCardStatus, so no stored card
                    // object is reused between packets.
                    RemoProtocol.Remo_Camera_Storage_SDCard_Status_t sdcard_status = storagePushStatus.getSdcardStatus(i);
                    int statusCard = sdcard_status.getStatusValue();
                    int fsType = sdcard_status.getFsTypeValue();
                    int speed = sdcard_status.getSpeedValue();
                    long totalSize = sdcard_status.getTotalSize();
                    long usedSize = sdcard_status.getUsedSize();
                    long available = sdcard_status.getAvailableSize();
                    long clusterSize = sdcard_status.getClusterSize();
                    String sd_info_cid = sdcard_status.getSdInfoCid();
                    String sd_info_sn = sdcard_status.getSdInfoSn();
                    int available_record_time = sdcard_status.getAvailableRecordTime();
                    int available_photo_count = sdcard_status.getAvailablePhotoCount();
                    StorageStatus.SdCardStatus sdCard = new StorageStatus.SdCardStatus();
                    sdCard.setStatus(statusCard);
                    sdCard.setFsType(fsType);
                    sdCard.setSpeed(speed);
                    sdCard.setTotalSize(totalSize);
                    sdCard.setUsedSize(usedSize);
                    sdCard.setAvailable(available);
                    sdCard.setClusterSize(clusterSize);
                    sdCard.setSd_info_cid(sd_info_cid);
                    sdCard.setSd_info_sn(sd_info_sn);
                    sdCard.setAvailable_record_time(available_record_time);
                    sdCard.setAvailable_photo_count(available_photo_count);
                    sdCardStatuses.add(sdCard);
                }
                // The new list replaces the old one in a single call after the loop, so readers
                // never see a partly built list through this setter.
                storageStatus.setSdCardStatuses(sdCardStatuses);
            }

            // Only the broadcasting-support flag is taken from the capability section.
            if (statusPro.hasCapability()) {
                CameraStatusManager.obtain().setSupportBroadCasting(statusPro.getCapability().getIsSupportBroadcasting());
            }
            // Router client counts go to AiStatusManager, not CameraStatusManager, so readers of
            // router state must look there.
            if (statusPro.hasRouterStatus()) {
                RemoProtocol.Remo_Camera_Router_PushStatus_t routerStatus = statusPro.getRouterStatus();
                int totalCount = routerStatus.getTotalCount();
                int appCount = routerStatus.getAppCount();
                int monitorCount = routerStatus.getMonitorCount();
                int pcCount = routerStatus.getPcCount();

                RouterPushStatus pushStatus = AiStatusManager.obtain().getRouterPushStatus();
                pushStatus.setTotalCount(totalCount);
                pushStatus.setAppCount(appCount);
                pushStatus.setMonitorCount(monitorCount);
                pushStatus.setPcCount(pcCount);

            }

        } catch (InvalidProtocolBufferException e) {
            // Reached only for a protobuf parse failure, before any field was written; the caller
            // still goes on to post the big-push event.
            e.printStackTrace();
            Logger.d("parse 112 error" + e);

        }

    }


    /**
     * Handles the event-push ids without protobuf: the content is a 4-byte event id followed by
     * zero or more 4-byte integer parameters. The key is the command id that delivered it, kept on
     * the DeviceTipEvent so consumers can tell the three event channels apart. Any failure is
     * logged and the event is not added to the list.
     */
    private void parserEvent(DefaultPacket packet, int key) {
        try {
            final LinkPayload payload = packet.getLinkPayload();
            // The payload cursor is moved to the start of the content before reading, so getInt
            // returns the event id and not header bytes.
            payload.setIndex(packet.getPayloadContentIndex());
            int eventId = payload.getInt();
            // Bytes left after the id. Integer division below drops any remainder; for example 10
            // content bytes gives size 6, which yields one parameter, and the last 2 bytes are
            // never read.
            int size = packet.getContentData().length - 4;
            DeviceTipEvent deviceTip = new DeviceTipEvent(eventId, key);
            if (size > 0) {
                int dataCount = size / 4;
                // One parameter goes into setData and two or more into setArrayListData, so a
                // consumer has to check both. Example: 12 content bytes give size 8, two ints,
                // stored as a list; 8 bytes give one int via setData; 4 bytes give the id alone
                // with no data.
                if (dataCount == 1) {
                    deviceTip.setData(payload.getInt());
                } else {
                    ArrayList<Integer> params = new ArrayList<>();
                    for (int i = 0; i < dataCount; i++) {
                        params.add(payload.getInt());

                    }
                    deviceTip.setArrayListData(params);
                }
            }
            // For event id 2 the whole content array is also passed to
            // DefaultPacketManager.getFileName, and the result is kept only when it is non-empty.
            if (deviceTip.getEventId() == 2) {
                byte[] contentData = packet.getContentData();
                String fileName = DefaultPacketManager.INSTANCE.getFileName(contentData);
                if (!TextUtils.isEmpty(fileName)) {
                    deviceTip.setContent(fileName);
                    UnitTest.logTemp("警告事件  需要修复的文件名=" + fileName + "   getEventId() =" + deviceTip.getEventId());
                }
            }
            // Event 0x17 is passed to DeviceEventManager before being queued, so that handler runs
            // first and the event is still added to the list afterwards.
            if (eventId == 0x17) {
                DeviceEventManager.INSTANCE.dealChangeDirection(deviceTip);
            }
            // Every event that parses is appended, including repeats of the same id; nothing in
            // this class removes entries.
            CameraStatusManager.obtain().getDeviceTipEvents().add(deviceTip);
        } catch (Exception exception) {
            // Catches everything, including reading past the payload end, so a short or malformed
            // event is logged and never queued.
            Logger.d("pushevent error=" + exception);
        }
    }

    //直播状态处理下
    private void parserLivePushStatus(DefaultPacket packet) {
        try {
            // Decodes the live-stream push info message and copies runtime status, duration, URL,
            // token, video and audio settings, title and platform into a LivePushBean, then posts
            // it. Status and platform are stored as enum numbers.
            RemoProtocol.Remo_Camera_LiveStream_PushInfo_t pushInfo = RemoProtocol.Remo_Camera_LiveStream_PushInfo_t.parseFrom(packet.getContentData());
            RemoProtocol.Remo_Camera_LiveStream_RuntimeAttr_t runtimeStatus = pushInfo.getRuntimeStatus();
            int statueValue = runtimeStatus.getStatus().getNumber();
            int durationSeconds = runtimeStatus.getDuration();
            RemoProtocol.Remo_Camera_LiveStream_URL_t url = pushInfo.getUrl();
            String liveUrl = url.getUrl();
            String token = url.getToken();
            RemoProtocol.Remo_Camera_LiveStream_VideoSetting_t videoSettings = pushInfo.getVideoSettings();
            int bitrate = videoSettings.getBitrate();
            int resValue = videoSettings.getResValue();
            int audioSource = pushInfo.getAudioSettings().getAudioSourceValue();
            String title = pushInfo.getTitle();
            int platform = pushInfo.getPlatform().getNumber();
            LivePushBean livePushBean = CameraStatusManager.obtain().getLivePushBean();
            // When the manager holds no bean, a fresh one is filled instead; it is not stored back
            // into the manager, so it reaches listeners only through the post below.
            if (livePushBean == null) {
                livePushBean = new LivePushBean();
            }
            livePushBean.setStatue(statueValue);
            livePushBean.setDuration(durationSeconds);
            livePushBean.setUrl(liveUrl);
            livePushBean.setToken(token);
            livePushBean.setBitrate(bitrate);
            livePushBean.setResValue(resValue);
            livePushBean.setAudioSourceValue(audioSource);
            livePushBean.setPlatform(platform);
            livePushBean.setTitle(title);
            // The bean is posted on every live push, even when no value changed.
            EventBusHelper.post(livePushBean);

        } catch (Exception exception) {
            Logger.d("parserLivePushStatus error" + exception);
        }

    }

    private void parserRecordOrCaptureFile(DefaultPacket packet) {
        try {
            // Packets not marked successful are skipped before parsing, so nothing is stored or
            // posted for them.
            if (packet.isSuccess()) {
                // New-file push: path, file type, lite-file flag, photo flag, storage type and
                // storage index are copied into a NewFilePushBean.
                RemoProtocol.Remo_Camera_NewFileCreate_PushInfo_t pushInfo = RemoProtocol.Remo_Camera_NewFileCreate_PushInfo_t.parseFrom(packet.getContentData());
                String filePath = pushInfo.getFilePath();
                boolean bLiteFile = pushInfo.getBDcfLiteFile();
                int fileTypeNumber = pushInfo.getFileType().getNumber();
                boolean videoOrPhoto = pushInfo.getBPhoto();
                pushInfo.getFilePathBytes();
                pushInfo.getFileTypeValue();
                int storageTypeValue = pushInfo.getStorageTypeValue();
                int storageIdx = pushInfo.getStorageIdx();


                NewFilePushBean filePushBean = CameraStatusManager.obtain().getNewFilePushBean();
                // Same fallback as the live-stream bean: a new bean is filled when the manager
                // holds none, and it is only posted, not stored back.
                if (filePushBean == null) {
                    filePushBean = new NewFilePushBean();
                }

                filePushBean.setFilePath(filePath);
                filePushBean.setFileType(fileTypeNumber);

                filePushBean.setStateLiteFile(bLiteFile);
                filePushBean.setStorageIdx(storageIdx);
                filePushBean.setStorageType(storageTypeValue);
                filePushBean.setVideoOrPhoto(videoOrPhoto);

                // Posted once per new-file push; listeners receive the file path and type on the
                // bean itself.
                EventBusHelper.post(filePushBean);


            }


        } catch (Exception exception) {
            Logger.d("parserRecordOrCaptureFile error" + exception);
        }


    }

    private void parserUploadPush(DefaultPacket packet) {
        try {
            // Decodes an upload progress event: task identity (user id and file name), event
            // number, progress for the current file and for all files, and per-state file counts.
            RemoProtocol.Remo_Camera_CU_Event_t cuEvent = RemoProtocol.Remo_Camera_CU_Event_t.parseFrom(packet.getContentData());

            //上传任务标识
            RemoProtocol.Remo_Camera_CU_TaskID_t taskId = cuEvent.getTaskId();
            // The task is identified by user id plus file name; both are stored on the bean
            // unchanged.
            String userId = taskId.getUserId();
            String fileName = taskId.getFileName();
            // event
            int event = cuEvent.getEvent().getNumber();
            //当前工作文件上传进度
            long singleFinishedSize = cuEvent.getSingleFinishedSize();
            // Single-file and total sizes are longs, so totals past 2 GiB do not overflow.
            long singleFileSize = cuEvent.getSingleFileSize();
            //所有文件上传进度
            long totalFinishedSize = cuEvent.getTotalFinishedSize();
            long totalFilesSize = cuEvent.getTotalFilesSize();
            // Completed, uploading, ready, paused and the three failure counts are stored as
            // received; nothing here checks that they add up to a total.
            int completedCount = cuEvent.getCompletedCount();
            int uploadingCount = cuEvent.getUploadingCount();
            int readyCount = cuEvent.getReadyCount();
            int pausedCount = cuEvent.getPausedCount();
            int fileFailedCount = cuEvent.getFileFailedCount();
            int netFailedCount = cuEvent.getNetFailedCount();
            int spaceFailedCount = cuEvent.getSpaceFailedCount();

            //None
            if (event == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NONE.getValue()) {

                // A none event stops here, so nothing is logged, stored or posted and the
                // previously stored upload beans stay as they were.
                return;
            }
            // Sizes are logged in whole MiB by two integer divisions; for example 5,500,000 bytes
            // becomes 5371 after the first divide and 5 after the second.
            Logger.d(event + "  upload parserUploadPush state  " +
                    ",totalFilesSize=" + (totalFilesSize / 1024 / 1024) + "  " +
                    ",totalFinishedSize= " + (totalFinishedSize / 1024 / 1024) + "  " +
                    ",fileName=" + fileName);
            // A new bean is built for every non-none upload event, unlike the live and new-file
            // parsers, which reuse the stored bean.
            UploadPushBean uploadPushBean = new UploadPushBean(event, userId, fileName,
                    singleFinishedSize, singleFileSize,
                    totalFinishedSize, totalFilesSize,
                    completedCount,
                    uploadingCount, readyCount, pausedCount, fileFailedCount, netFailedCount, spaceFailedCount);
            // The latest bean is stored before the channel post below, so listeners that read the
            // manager on receiving the event see this packet's values.
            CameraStatusManager.obtain().setUploadPushBean(uploadPushBean);
            // Event value 1 is also kept as the success bean; other events leave that stored bean
            // unchanged.
            if (event == 1) {
                CameraStatusManager.obtain().setUploadPushSuccessBean(uploadPushBean);
            }
            // Only the event number travels on this channel, so listeners needing sizes or counts
            // must fetch the bean from CameraStatusManager.
            LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class).post(event);

        } catch (Exception exception) {
            // Any failure, parse or otherwise, is logged, and no bean is stored or posted for this
            // packet.
            Logger.d("upload parserUploadPush error " + exception);
        }

    }


    /**
     * Entry point for pushed packets: the header command id selects one parser, and ids not listed
     * here are ignored without logging.
     */
    public void handlePushPacket(DefaultPacket packet) {
        // The command id is a short; every case value here fits in that range.
        final short cmdId = packet.getHeadPacket().getCmdId();
        switch (cmdId) {
            // Upload progress events.
            case 772: {
                parserUploadPush(packet);
            }
            break;
            case 6: {
                //录像和拍照包
                parserRecordOrCaptureFile(packet);
            }
            break;
            case 80: {
                //直播状态
                parserLivePushStatus(packet);
            }
            break;
            // The parser runs before the post, so listeners see the updated singletons. A parse
            // failure is caught inside the parser, so the event is still posted and listeners then
            // re-read unchanged values.
            case 112: {
                parserCameraPushBigPacket(packet);
                // Created lazily once and reused for every later big packet.
                if (cameraBigPushEvent == null) {
                    cameraBigPushEvent = new CameraBigPushEvent();
                }
                EventBusHelper.post(cameraBigPushEvent);

            }
            break;
            // The three event-push ids share one parser; each passes its own id as the key, so
            // consumers can tell which channel raised the event.
            case 113:
                parserEvent(packet, 113);
                break;
            case 114:
                parserEvent(packet, 114);
                break;
            case 115:
                parserEvent(packet, 115);
                break;
            default:
                break;

        }

    }
}
