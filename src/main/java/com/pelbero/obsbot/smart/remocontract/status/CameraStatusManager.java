/*
 * Keeps one process-wide, in-memory copy of the connected camera's state. Most reads and writes
 * pass straight through to a single CameraStatus object. A few values are held directly as fields
 * on this manager: the AP and STA notify beans, the Wi-Fi mode byte, the status code and the
 * WiFiConfig. The main work mode has its own update path. The two-argument setter writes the mode
 * and opens a 2-second window. During that window the one-argument setter ignores incoming modes.
 * Outside the window, the one-argument setter posts a change event first and then stores the mode.
 * Nothing here is locked except the lazy creation of WiFiConfig.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueStatusBean;
import com.pelbero.obsbot.smart.remocontract.entity.AllDeviceTipState;
import com.pelbero.obsbot.smart.remocontract.entity.ApConfigNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.BuryPointBean;
import com.pelbero.obsbot.smart.remocontract.entity.RemoteStatus;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.SwivelBaseInfo;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BatteryStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpRtmpParams;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BurstParamBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CameraLenPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CameraStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CameraZoomInfo;
import com.pelbero.obsbot.smart.remocontract.entity.camera.CaptureRuntimeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DevVersion;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DeviceConnectStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DeviceTime;
import com.pelbero.obsbot.smart.remocontract.entity.camera.HdmiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IspDebug;
import com.pelbero.obsbot.smart.remocontract.entity.camera.LivePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NdiBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.NewFilePushBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RecordRuntimeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SlowMotionBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StaNetworkConfig;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SystemPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.TopPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.VoiceSourceBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.WorkModeBean;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WiFiScanResult;
import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent;
import com.pelbero.obsbot.start.ui.album.entity.CloudUploadFilesBean;
import com.pelbero.obsbot.start.ui.album.entity.QueryUploadTasksListResponseBean;
import com.pelbero.obsbot.start.ui.album.entity.UploadPushBean;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import eventbus.LiveEventBus;

public class CameraStatusManager {

    /**
     * Backing store for every delegating getter and setter in this class. It is created once with
     * the manager and never replaced, so all callers read and write the same CameraStatus.
     */
    private final CameraStatus cameraStatus = new CameraStatus();

    /**
     * Volatile so that the double-checked creation in getWiFiConfig publishes a fully built object
     * to other threads. setWiFiConfig can replace it at any time.
     */
    private volatile WiFiConfig wiFiConfig;

    /**
     * Starts at -1 and stays there until setStatus is called. It is a plain field, kept apart from
     * cameraStatus.
     */
    private int status = -1;
    private ApConfigNotifyEventBean apConfigNotifyEventBean;
    private ApNotifyEventBean apNotifyEventBean;
    /**
     * Defaults to 0 until setDeviceWifiMode stores a value.
     */
    private byte deviceWifiMode;
    private StaNotifyEventBean staNotifyEventBean;

    /**
     * Millisecond timestamp that marks the start of the 2-second window in which the one-argument
     * setMainWorkMode ignores calls. It starts at 0, so the first such call is always far outside
     * the window and goes through.
     */
    private long ignoreUpdateMainMode;

    /**
     * Private so that the holder's INSTANCE is the only object, which lets obtain() and this be
     * used interchangeably.
     */
    private CameraStatusManager() {
    }

    /**
     * Stores the mode at once, with no window check and no change event. ignoreTime becomes the
     * window start, so one-argument calls are dropped until 2000 ms after it. For example, passing
     * the current time blocks pushes for the next 2 seconds, while passing 0 blocks nothing.
     */
    public void setMainWorkMode(int mainWorkMode, long ignoreTime) {
        this.ignoreUpdateMainMode = ignoreTime;
        cameraStatus.setMainWorkMode(mainWorkMode);
    }

    public void setMainWorkMode(int mainWorkMode) {
        long nowTime = System.currentTimeMillis();
        // Example: window start 10000 and now 11500 gives a difference of 1500, which is under
        // 2000, so the call returns without storing the mode or moving the window. At now 12000
        // the difference is exactly 2000, so the call goes ahead.
        if (nowTime - ignoreUpdateMainMode < 2 * 1000L) {
            return;
        }
        // Moving the window on every accepted call also throttles one-argument calls against each
        // other. Any call within 2 seconds of the last accepted one is dropped, even if it carries
        // a different mode.
        ignoreUpdateMainMode = nowTime;
        // The event check must run before the mode is stored, because it compares against
        // getMainWorkMode(). Once the new mode is stored, that comparison would always match and
        // no event would fire. obtain() returns this same instance.
        mainWorkModeChange(CameraStatusManager.obtain(), mainWorkMode);
        cameraStatus.setMainWorkMode(mainWorkMode);
    }

    // Announces a main work mode change, except when switching to mode 2
    private void mainWorkModeChange(CameraStatusManager cameraStatusManager, int dstMainWorkMode) {
        // Worked cases with a stored mode of 1: a new mode of 3 posts the event. A new mode of 1
        // (no change) or 2 posts nothing, but the caller still stores the mode afterwards.
        if (dstMainWorkMode != cameraStatusManager.getMainWorkMode() && dstMainWorkMode != 2) {
            // The payload is only the fixed Integer code 919004, not the new mode. Subscribers
            // must listen on this channel with the Integer type.
            LiveEventBus.getInstance().with("CAMERA_STATE_EVENT", Integer.class).post(919004);
        }
    }

    /**
     * Initialization-on-demand holder. JVM class initialization creates INSTANCE exactly once, on
     * the first call to obtain(), without explicit locking.
     */
    public static class SingletonHolder {
        private static final CameraStatusManager INSTANCE = new CameraStatusManager();

        private SingletonHolder() {
        }
    }

    /**
     * Every caller receives the same instance, so a write made anywhere is seen by all readers.
     */
    public static CameraStatusManager obtain() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Getters of this form return whatever cameraStatus holds. Only the getters for the AP and STA
     * notify beans, the Wi-Fi mode, the status and WiFiConfig read fields of this class.
     */
    public AllDeviceTipState getAllDeviceTipState() {
        return cameraStatus.getAllDeviceTipState();
    }

    public ApConfigNotifyEventBean getApConfigNotifyEventBean() {
        return apConfigNotifyEventBean;
    }

    public ApNotifyEventBean getApNotifyEventBean() {
        return apNotifyEventBean;
    }

    public BatteryStatus getBatteryStatus() {
        return cameraStatus.getBatteryStatus();
    }

    public BootUpRtmpParams getBootUpRtmpParams() {
        return cameraStatus.getBootUpRtmpParams();
    }

    public BootUpWorkMode getBootUpWorkMode() {
        return cameraStatus.getBootUpWorkMode();
    }

    public BurstParamBean getBurstParamBean() {
        return cameraStatus.getBurstParamBean();
    }

    public BuryPointBean getBuryPointBean() {
        return cameraStatus.getBuryPointBean();
    }

    public CameraLenPushStatus getCameraLenPushStatus() {
        return cameraStatus.getCameraLenPushStatus();
    }

    public CameraZoomInfo getCameraZoomInfo() {
        return cameraStatus.getCameraZoomInfo();
    }

    public int getCaptureRes() {
        return cameraStatus.getCaptureRes();
    }

    public List<Integer> getCaptureResList() {
        return cameraStatus.getCaptureResList();
    }

    public CaptureRuntimeStatus getCaptureRuntimeStatus() {
        return cameraStatus.getCaptureRuntimeStatus();
    }

    public int getCaptureStorageType() {
        return cameraStatus.getCaptureStorageType();
    }

    public CloudUploadFilesBean getCloudUploadFilesBean() {
        return cameraStatus.getCloudUploadFilesBean();
    }

    public int getCurrentDelayTime() {
        return cameraStatus.getCurrentDelayTime();
    }

    public int getCustomerKeyFunc() {
        return cameraStatus.getCustomerKeyFunc();
    }

    public int getDelayActionTime() {
        return cameraStatus.getDelayActionTime();
    }

    public DevVersion getDevVersion() {
        return cameraStatus.getDevVersion();
    }

    public DeviceConnectStatus getDeviceConnectStatus() {
        return cameraStatus.getDeviceConnectStatus();
    }

    public DeviceTime getDeviceTime() {
        return cameraStatus.getDeviceTime();
    }

    /**
     * The return type is a concurrent deque, so threads may add and poll tip events on it without
     * extra locking.
     */
    public ConcurrentLinkedDeque<DeviceTipEvent> getDeviceTipEvents() {
        return cameraStatus.getDeviceTipEvents();
    }

    public byte getDeviceWifiMode() {
        return deviceWifiMode;
    }

    public List<Integer> getEncodeSupportList() {
        return cameraStatus.getEncodeSupportList();
    }

    public HdmiStatus getHdmiStatus() {
        return cameraStatus.getHdmiStatus();
    }

    public int getImageQualityLevel() {
        return cameraStatus.getImageQualityLevel();
    }

    public IqStatus getIqStatus() {
        return cameraStatus.getIqStatus();
    }

    public IspDebug getIspDebug() {
        return cameraStatus.getIspDebug();
    }

    public int getKcpLiveViewRes() {
        return cameraStatus.getKcpLiveViewRes();
    }

    public List<Integer> getKcpLiveViewResList() {
        return cameraStatus.getKcpLiveViewResList();
    }

    public int getLiveEnable() {
        return cameraStatus.getLiveEnable();
    }

    public LivePushBean getLivePushBean() {
        return cameraStatus.getLivePushBean();
    }

    public int getMainVideoBitRateLevel() {
        return cameraStatus.getMainVideoBitRateLevel();
    }

    public int getMainVideoEncoderFormat() {
        return cameraStatus.getMainVideoEncoderFormat();
    }

    public int getMainVideoRes() {
        return cameraStatus.getMainVideoRes();
    }

    public List<Integer> getMainVideoResList() {
        return cameraStatus.getMainVideoResList();
    }

    public int getMainVideoSplitSpace() {
        return cameraStatus.getMainVideoSplitSpace();
    }

    public int getMainVideoSplitTime() {
        return cameraStatus.getMainVideoSplitTime();
    }

    /**
     * Returns the last mode stored by either setMainWorkMode overload. mainWorkModeChange relies
     * on it to get the previous mode.
     */
    public int getMainWorkMode() {
        return cameraStatus.getMainWorkMode();
    }

    public int getMediaStatus() {
        return cameraStatus.getMediaStatus();
    }

    public int getMirrorFlip() {
        return cameraStatus.getMirrorFlip();
    }

    public NdiBean getNdiBean() {
        return cameraStatus.getNdiBean();
    }

    public List<Integer> getNdiRtspEncoderFormatList() {
        return cameraStatus.getNdiRtspEncoderFormatList();
    }

    public List<Integer> getNdiRtspLiveViewResList() {
        return cameraStatus.getNdiRtspLiveViewResList();
    }

    public NewFilePushBean getNewFilePushBean() {
        return cameraStatus.getNewFilePushBean();
    }

    public int getPreRecordTime() {
        return cameraStatus.getPreRecordTime();
    }

    public QueryUploadTasksListResponseBean getQueryUploadTasksListResponseBean() {
        return cameraStatus.getQueryUploadTasksListResponseBean();
    }

    public RecordRuntimeStatus getRecordRuntimeStatus() {
        return cameraStatus.getRecordRuntimeStatus();
    }

    public RemoteStatus getRemoteStatus() {
        return cameraStatus.getRemoteStatus();
    }

    public int getRotation() {
        return cameraStatus.getRotation();
    }

    public SlowMotionBean getSlowMotionBean() {
        return cameraStatus.getSlowMotionBean();
    }

    /**
     * Read from cameraStatus, which is a separate source from the staNotifyEventBean field behind
     * getStaNotifyEventBean. setStaNotifyEventBean does not change what this method returns.
     */
    public StaNotifyEventBean getStaConfigBean() {
        return cameraStatus.getStaConfigBean();
    }

    public StaNetworkConfig getStaNetworkConfig() {
        return cameraStatus.getStaNetworkConfig();
    }

    public StaNotifyEventBean getStaNotifyEventBean() {
        return staNotifyEventBean;
    }

    /**
     * Returns -1 if setStatus has never been called.
     */
    public int getStatus() {
        return status;
    }

    public StorageStatus getStorageStatus() {
        return cameraStatus.getStorageStatus();
    }

    public List<Integer> getStorageTypeList() {
        return cameraStatus.getStorageTypeList();
    }

    public int getSubWorkMode() {
        return cameraStatus.getSubWorkMode();
    }

    public List<WorkModeBean> getSupportList() {
        return cameraStatus.getSupportList();
    }

    public SwivelBaseInfo getSwivelBaseInfo() {
        return cameraStatus.getSwivelBaseInfo();
    }

    public SystemPushStatus getSystemPushStatus() {
        return cameraStatus.getSystemPushStatus();
    }

    public TopPushStatus getTopPushStatus() {
        return cameraStatus.getTopPushStatus();
    }

    public int getUpgradeModule() {
        return cameraStatus.getUpgradeModule();
    }

    public UploadPushBean getUploadPushBean() {
        return cameraStatus.getUploadPushBean();
    }

    public UploadPushBean getUploadPushSuccessBean() {
        return cameraStatus.getUploadPushSuccessBean();
    }

    public UsbEthernetBean getUsbEthernetBean() {
        return cameraStatus.getUsbEthernetBean();
    }

    public UsbEthernetStatus getUsbEthernetStatus() {
        return cameraStatus.getUsbEthernetStatus();
    }

    public int getVideoMuxerType() {
        return cameraStatus.getVideoMuxerType();
    }

    public List<Integer> getVideoMuxerTypeList() {
        return cameraStatus.getVideoMuxerTypeList();
    }

    public VoiceSourceBean getVoiceSourceBean() {
        return cameraStatus.getVoiceSourceBean();
    }

    public List<Integer> getWdrSupportList() {
        return cameraStatus.getWdrSupportList();
    }

    /**
     * Lazily creates a default WiFiConfig on first use. The check is repeated inside the lock on
     * the class object so that two racing threads do not both create one. After
     * setWiFiConfig(null), the next call builds a fresh instance.
     */
    public WiFiConfig getWiFiConfig() {
        if (wiFiConfig == null) {
            synchronized (CameraStatusManager.class) {
                if (wiFiConfig == null) {
                    wiFiConfig = new WiFiConfig();
                }
            }
        }
        return wiFiConfig;
    }

    public WiFiScanResult getWiFiScanResult() {
        return cameraStatus.getWiFiScanResult();
    }

    public int getWrdMode() {
        return cameraStatus.getWrdMode();
    }

    public BlueStatusBean getmBlueStatusBean() {
        return cameraStatus.getmBlueStatusBean();
    }

    public boolean isSupportBroadCasting() {
        return cameraStatus.isSupportBroadCasting();
    }

    public boolean isUpgrade() {
        return cameraStatus.isUpgrade();
    }

    public boolean isWatermarkState() {
        return cameraStatus.isWatermarkState();
    }

    public void modifyDelayUpdateUpgradeTime() {
        cameraStatus.modifyDelayUpdateUpgradeTime();
    }

    public void modifyUpgradeTag(boolean state) {
        cameraStatus.modifyUpgradeTag(state);
    }

    /**
     * Kept on this manager rather than in cameraStatus, as a plain field with no locking.
     */
    public void setApConfigNotifyEventBean(ApConfigNotifyEventBean apConfigNotifyEventBean) {
        this.apConfigNotifyEventBean = apConfigNotifyEventBean;
    }

    public void setApNotifyEventBean(ApNotifyEventBean apNotifyEventBean) {
        this.apNotifyEventBean = apNotifyEventBean;
    }

    public void setCaptureRes(int captureRes) {
        cameraStatus.setCaptureRes(captureRes);
    }

    public void setCaptureResList(List<Integer> captureResList) {
        cameraStatus.setCaptureResList(captureResList);
    }

    public void setCaptureStorageType(int captureStorageType) {
        cameraStatus.setCaptureStorageType(captureStorageType);
    }

    public void setCurrentDelayTime(int currentDelayTime) {
        cameraStatus.setCurrentDelayTime(currentDelayTime);
    }

    public void setCustomerKeyFunc(int customerKeyFunc) {
        cameraStatus.setCustomerKeyFunc(customerKeyFunc);
    }

    public void setDelayActionTime(int delayActionTime) {
        cameraStatus.setDelayActionTime(delayActionTime);
    }

    /**
     * Stored only here; getDeviceWifiMode returns this same byte.
     */
    public void setDeviceWifiMode(byte deviceWifiMode) {
        this.deviceWifiMode = deviceWifiMode;
    }

    public void setEncodeSupportList(List<Integer> encodeSupportList) {
        cameraStatus.setEncodeSupportList(encodeSupportList);
    }

    public void setImageQualityLevel(int imageQualityLevel) {
        cameraStatus.setImageQualityLevel(imageQualityLevel);
    }

    public void setIqStatus(IqStatus iqStatus) {
        cameraStatus.setIqStatus(iqStatus);
    }

    public void setKcpLiveViewRes(int kcpLiveViewRes) {
        cameraStatus.setKcpLiveViewRes(kcpLiveViewRes);
    }

    public void setKcpLiveViewResList(List<Integer> kcpLiveViewResList) {
        cameraStatus.setKcpLiveViewResList(kcpLiveViewResList);
    }

    public void setLiveEnable(int liveEnable) {
        cameraStatus.setLiveEnable(liveEnable);
    }

    public void setMainVideoBitRateLevel(int mainVideoBitRateLevel) {
        cameraStatus.setMainVideoBitRateLevel(mainVideoBitRateLevel);
    }

    public void setMainVideoEncoderFormat(int mainVideoEncoderFormat) {
        cameraStatus.setMainVideoEncoderFormat(mainVideoEncoderFormat);
    }

    public void setMainVideoRes(int mainVideoRes) {
        cameraStatus.setMainVideoRes(mainVideoRes);
    }

    public void setMainVideoResList(List<Integer> mainVideoResList) {
        cameraStatus.setMainVideoResList(mainVideoResList);
    }

    public void setMainVideoSplitSpace(int mainVideoSplitSpace) {
        cameraStatus.setMainVideoSplitSpace(mainVideoSplitSpace);
    }

    public void setMainVideoSplitTime(int mainVideoSplitTime) {
        cameraStatus.setMainVideoSplitTime(mainVideoSplitTime);
    }

    public void setMediaStatus(int mediaStatus) {
        cameraStatus.setMediaStatus(mediaStatus);
    }

    public void setMirrorFlip(int mirrorFlip) {
        cameraStatus.setMirrorFlip(mirrorFlip);
    }

    public void setNdiRtspEncoderFormatList(List<Integer> ndiRtspEncoderFormatList) {
        cameraStatus.setNdiRtspEncoderFormatList(ndiRtspEncoderFormatList);
    }

    public void setNdiRtspLiveViewResList(List<Integer> ndiRtspLiveViewResList) {
        cameraStatus.setNdiRtspLiveViewResList(ndiRtspLiveViewResList);
    }

    public void setPreRecordTime(int preRecordTime) {
        cameraStatus.setPreRecordTime(preRecordTime);
    }

    public void setRotation(int rotation) {
        cameraStatus.setRotation(rotation);
    }

    /**
     * Updates only the field read by getStaNotifyEventBean, not the bean behind getStaConfigBean.
     */
    public void setStaNotifyEventBean(StaNotifyEventBean staNotifyEventBean) {
        this.staNotifyEventBean = staNotifyEventBean;
    }

    /**
     * Replaces the initial -1 returned by getStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageTypeList(List<Integer> storageTypeList) {
        cameraStatus.setStorageTypeList(storageTypeList);
    }

    public void setSubWorkMode(int subWorkMode) {
        cameraStatus.setSubWorkMode(subWorkMode);
    }

    public void setSupportBroadCasting(boolean supportBroadCasting) {
        cameraStatus.setSupportBroadCasting(supportBroadCasting);
    }

    public void setSupportList(List<WorkModeBean> supportList) {
        cameraStatus.setSupportList(supportList);
    }

    public void setUpgradeModule(int upgradeModule) {
        cameraStatus.setUpgradeModule(upgradeModule);
    }

    public void setUploadPushBean(UploadPushBean uploadPushBean) {
        cameraStatus.setUploadPushBean(uploadPushBean);
    }

    public void setUploadPushSuccessBean(UploadPushBean uploadPushSuccessBean) {
        cameraStatus.setUploadPushSuccessBean(uploadPushSuccessBean);
    }

    public void setVideoMuxerType(int videoMuxerType) {
        cameraStatus.setVideoMuxerType(videoMuxerType);
    }

    public void setVideoMuxerTypeList(List<Integer> videoMuxerTypeList) {
        cameraStatus.setVideoMuxerTypeList(videoMuxerTypeList);
    }

    public void setWatermarkState(boolean watermarkState) {
        cameraStatus.setWatermarkState(watermarkState);
    }

    public void setWdrSupportList(List<Integer> wdrSupportList) {
        cameraStatus.setWdrSupportList(wdrSupportList);
    }

    /**
     * Swaps out the lazily created instance. Passing null makes the next getWiFiConfig build a new
     * default one.
     */
    public void setWiFiConfig(WiFiConfig wiFiConfig) {
        this.wiFiConfig = wiFiConfig;
    }

    public void setWrdMode(int wrdMode) {
        cameraStatus.setWrdMode(wrdMode);
    }

}
