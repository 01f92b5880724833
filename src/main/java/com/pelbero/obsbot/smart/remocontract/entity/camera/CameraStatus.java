/*
 * Keeps the app-side copy of a camera's settings and reported state in one mutable object. Scalar
 * settings and their supported-value lists are plain fields, written by setters and read by
 * getters. Each nested status object is created on its first access by a double-checked getter and
 * then handed out by reference, so callers update it in place and every reader sees that same
 * instance. An upgrade flag, gated by a five-second window opened by modifyDelayUpdateUpgradeTime,
 * posts a CheckUpdateResult on the event bus when it falls from true to false. A thread-safe deque
 * of DeviceTipEvent is shared with callers for queuing tips.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueStatusBean;
import com.pelbero.obsbot.smart.remocontract.entity.AllDeviceTipState;
import com.pelbero.obsbot.smart.remocontract.entity.BuryPointBean;
import com.pelbero.obsbot.smart.remocontract.entity.RemoteStatus;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.SwivelBaseInfo;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WiFiScanResult;
import com.pelbero.obsbot.smart.remocontract.events.CheckUpdateResult;
import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent;
import com.pelbero.obsbot.start.ui.album.entity.CloudUploadFilesBean;
import com.pelbero.obsbot.start.ui.album.entity.QueryUploadTasksListResponseBean;
import com.pelbero.obsbot.start.ui.album.entity.UploadPushBean;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import bus.EventBusHelper;

/**
 * No constructor logic runs, so every holder field starts null and every int starts at 0 until a
 * setter or lazy getter fills it. Most lazy getters lock on the CameraStatus class object rather
 * than on the instance, so creation in any two instances is serialized on that same monitor.
 */
public class CameraStatus {


    /**
     * Stays null until setSupportList is called; the getter returns the very list reference that
     * was stored, so changes made through it are seen by every reader.
     */
    private List<WorkModeBean> supportList;

    /**
     * Stored as given by setMainWorkMode; nothing in this class checks the value against
     * supportList or against subWorkMode.
     */
    private int mainWorkMode;

    private int subWorkMode;

    /**
     * delayActionTime and currentDelayTime are stored independently; no method here derives one
     * from the other or counts either down.
     */
    private int delayActionTime;

    private int currentDelayTime;

    /**
     * setWrdMode stores any int; nothing here checks it against wdrSupportList.
     */
    private int wrdMode;

    private List<Integer> wdrSupportList;

    /**
     * Fields marked volatile are filled by double-checked getters. Volatile makes the reference
     * written inside the lock visible, with construction complete, to threads that later read it
     * without taking the lock.
     */
    private volatile NewFilePushBean newFilePushBean;

    private volatile BootUpWorkMode bootUpWorkMode;

    private int captureRes;

    private List<Integer> captureResList;

    private volatile BurstParamBean burstParamBean;

    private int imageQualityLevel;

    private int captureStorageType;

    /**
     * Each int setting paired with a List<Integer> follows one shape: the list holds the allowed
     * values as last stored and the int holds the current one, and the setters store both without
     * cross-checking.
     */
    private List<Integer> storageTypeList;

    private int mainVideoRes;
    private List<Integer> mainVideoResList;

    private volatile SlowMotionBean slowMotionBean;

    private int preRecordTime;

    /**
     * Split space and split time are separate ints; neither setter reads or adjusts the other.
     */
    private int mainVideoSplitSpace;
    private int mainVideoSplitTime;

    private int mainVideoEncoderFormat;
    private List<Integer> encodeSupportList;
    private int mainVideoBitRateLevel;

    private int videoMuxerType;
    private List<Integer> videoMuxerTypeList;

    private int kcpLiveViewRes;
    private List<Integer> kcpLiveViewResList;

    private List<Integer> ndiRtspLiveViewResList;
    private List<Integer> ndiRtspEncoderFormatList;

    private volatile LivePushBean livePushBean;

    private int liveEnable;

    private int mirrorFlip;
    private int rotation;

    private volatile IqStatus iqStatus;

    private volatile CaptureRuntimeStatus captureRuntimeStatus;

    private volatile RecordRuntimeStatus recordRuntimeStatus;

    private volatile CameraLenPushStatus cameraLenPushStatus;

    private volatile DevVersion devVersion;

    private volatile BatteryStatus batteryStatus;

    private volatile TopPushStatus topPushStatus;

    private volatile StorageStatus storageStatus;

    private volatile SystemPushStatus systemPushStatus;

    private volatile IspDebug ispDebug;

    private volatile CameraZoomInfo cameraZoomInfo;


    private volatile NdiBean ndiBean;

    /**
     * Plain int read and written only through its accessors; it is independent of upgradeTag and
     * of the upgrade methods.
     */
    private int upgradeModule;

    private boolean watermarkState;


    private volatile DeviceTime deviceTime;


    private volatile HdmiStatus hdmiStatus;

    /**
     * Stored as given and returned unchanged; no range is enforced here.
     */
    private int customerKeyFunc;


    private volatile BootUpRtmpParams bootUpRtmpParams;


    private volatile StaNetworkConfig mStaNetworkConfig;

    /**
     * The first null check skips locking once the bean exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating a bean. Since this getter is the
     * only writer of buryPointBean, one instance is stored and returned from then on.
     */
    public BuryPointBean getBuryPointBean() {
        if (buryPointBean == null) {
            synchronized (CameraStatus.class) {
                if (buryPointBean == null) {
                    buryPointBean = new BuryPointBean();
                }
            }
        }

        return buryPointBean;
    }

    /**
     * Declared after its getter; field order does not matter for instance access, and the field
     * stays null until the first getBuryPointBean call.
     */
    private volatile BuryPointBean buryPointBean;

    /**
     * Same double-checked creation as getBuryPointBean. There is no setter, so once made, the
     * StaNetworkConfig is never replaced and callers edit it in place.
     */
    public StaNetworkConfig getStaNetworkConfig() {
        if (mStaNetworkConfig == null) {
            synchronized (CameraStatus.class) {
                if (mStaNetworkConfig == null) {
                    mStaNetworkConfig = new StaNetworkConfig();
                }
            }
        }
        return mStaNetworkConfig;
    }

    private volatile WiFiScanResult wiFiScanResult;

    /**
     * The scan result is created empty on first call; any filling of it happens through the
     * returned reference.
     */
    public WiFiScanResult getWiFiScanResult() {
        if (wiFiScanResult == null) {
            synchronized (CameraStatus.class) {
                if (wiFiScanResult == null) {
                    wiFiScanResult = new WiFiScanResult();
                }
            }
        }
        return wiFiScanResult;
    }

    public UsbEthernetStatus getUsbEthernetStatus() {
        if (mUsbEthernetStatus == null) {
            synchronized (CameraStatus.class) {
                if (mUsbEthernetStatus == null) {
                    mUsbEthernetStatus = new UsbEthernetStatus();
                }
            }
        }
        return mUsbEthernetStatus;
    }

    public UsbEthernetBean getUsbEthernetBean() {
        if (mUsbEthernetBean == null) {
            synchronized (CameraStatus.class) {
                if (mUsbEthernetBean == null) {
                    mUsbEthernetBean = new UsbEthernetBean();
                }
            }
        }
        return mUsbEthernetBean;
    }


    /**
     * These two USB Ethernet holders are assigned only by the getters above, which read the fields
     * declared here.
     */
    private volatile UsbEthernetStatus mUsbEthernetStatus;

    private volatile UsbEthernetBean mUsbEthernetBean;


    /**
     * Returns the StaNotifyEventBean kept in staConfigBean, creating it on first call under the
     * class lock.
     */
    public StaNotifyEventBean getStaConfigBean() {
        if (staConfigBean == null) {
            synchronized (CameraStatus.class) {
                if (staConfigBean == null) {
                    staConfigBean = new StaNotifyEventBean();
                }
            }
        }
        return staConfigBean;
    }

    private volatile StaNotifyEventBean staConfigBean;

    private boolean isSupportBroadCasting;


    /**
     * Null until getDeviceConnectStatus first runs; there is no setter, so the created instance is
     * kept.
     */
    private volatile DeviceConnectStatus deviceConnectStatus;

    /**
     * 用于做升级的时候的一个标志
     */
    private final AtomicBoolean upgradeTag = new AtomicBoolean();

    /**
     * Wall-clock millis of the last modifyDelayUpdateUpgradeTime call. It starts at 0, so before
     * that call the elapsed time in modifyUpgradeTag is the full epoch value and the five-second
     * gate never blocks.
     */
    private volatile long delayUpdateUpgradeTime;


    /**
     * Final and built with the object, so unlike the lazy holders it is never null.
     */
    private final ConcurrentLinkedDeque<DeviceTipEvent> deviceTipEvents = new ConcurrentLinkedDeque<>();

    private volatile AllDeviceTipState allDeviceTipState;


    private volatile SwivelBaseInfo swivelBaseInfo;

    private volatile RemoteStatus remoteStatus;

    private volatile BlueStatusBean mBlueStatusBean;

    /**
     * Named getmBlueStatusBean as it stands; it uses the same double-checked creation and returns
     * the BlueStatusBean that callers mutate in place.
     */
    public BlueStatusBean getmBlueStatusBean() {
        if (mBlueStatusBean == null) {
            synchronized (CameraStatus.class) {
                if (mBlueStatusBean == null) {
                    mBlueStatusBean = new BlueStatusBean();
                }
            }
        }
        return mBlueStatusBean;
    }


    public SwivelBaseInfo getSwivelBaseInfo() {
        if (swivelBaseInfo == null) {
            synchronized (CameraStatus.class) {
                if (swivelBaseInfo == null) {
                    swivelBaseInfo = new SwivelBaseInfo();
                }
            }
        }
        return swivelBaseInfo;
    }


    public RemoteStatus getRemoteStatus() {
        if (remoteStatus == null) {
            synchronized (CameraStatus.class) {
                if (remoteStatus == null) {
                    remoteStatus = new RemoteStatus();
                }
            }
        }
        return remoteStatus;
    }


    public AllDeviceTipState getAllDeviceTipState() {
        if (allDeviceTipState == null) {
            synchronized (CameraStatus.class) {
                if (allDeviceTipState == null) {
                    allDeviceTipState = new AllDeviceTipState();
                }
            }
        }
        return allDeviceTipState;
    }

    public DevVersion getDevVersion() {
        if (devVersion == null) {
            synchronized (CameraStatus.class) {
                if (devVersion == null) {
                    devVersion = new DevVersion();
                }
            }
        }
        return devVersion;
    }

    /**
     * Returns the live deque itself, not a copy. Callers add and poll on it directly, and
     * ConcurrentLinkedDeque lets several threads do so without extra locking.
     */
    public ConcurrentLinkedDeque<DeviceTipEvent> getDeviceTipEvents() {
        return deviceTipEvents;
    }

    public DeviceTime getDeviceTime() {
        if (deviceTime == null) {
            synchronized (CameraStatus.class) {
                if (deviceTime == null) {
                    deviceTime = new DeviceTime();
                }
            }
        }
        return deviceTime;
    }

    public DeviceConnectStatus getDeviceConnectStatus() {
        if (deviceConnectStatus == null) {
            synchronized (CameraStatus.class) {
                if (deviceConnectStatus == null) {
                    deviceConnectStatus = new DeviceConnectStatus();
                }
            }
        }
        return deviceConnectStatus;
    }

    public HdmiStatus getHdmiStatus() {
        if (hdmiStatus == null) {
            synchronized (CameraStatus.class) {
                if (hdmiStatus == null) {
                    hdmiStatus = new HdmiStatus();
                }
            }
        }
        return hdmiStatus;
    }


    public BatteryStatus getBatteryStatus() {
        if (batteryStatus == null) {
            synchronized (CameraStatus.class) {
                if (batteryStatus == null) {
                    batteryStatus = new BatteryStatus();
                }
            }
        }
        return batteryStatus;
    }


    public StorageStatus getStorageStatus() {
        if (storageStatus == null) {
            synchronized (CameraStatus.class) {
                if (storageStatus == null) {
                    storageStatus = new StorageStatus();
                }
            }
        }
        return storageStatus;
    }

    /**
     * Plain field that stays false until setSupportBroadCasting(true) is called.
     */
    public boolean isSupportBroadCasting() {
        return isSupportBroadCasting;
    }


    public SystemPushStatus getSystemPushStatus() {
        if (systemPushStatus == null) {
            synchronized (CameraStatus.class) {
                if (systemPushStatus == null) {
                    systemPushStatus = new SystemPushStatus();
                }
            }
        }
        return systemPushStatus;
    }

    public void setSupportBroadCasting(boolean supportBroadCasting) {
        isSupportBroadCasting = supportBroadCasting;
    }

    public TopPushStatus getTopPushStatus() {
        if (topPushStatus == null) {
            synchronized (CameraStatus.class) {
                if (topPushStatus == null) {
                    topPushStatus = new TopPushStatus();
                }
            }
        }
        return topPushStatus;
    }

    public IspDebug getIspDebug() {
        if (ispDebug == null) {
            synchronized (CameraStatus.class) {
                if (ispDebug == null) {
                    ispDebug = new IspDebug();
                }
            }
        }
        return ispDebug;
    }

    /**
     * Reads the AtomicBoolean, so it reflects the latest value written by
     * modifyDelayUpdateUpgradeTime or by modifyUpgradeTag from any thread.
     */
    public boolean isUpgrade() {
        return upgradeTag.get();
    }

    /**
     * 记录当前时间，并将升级标志置为true
     */
    public void modifyDelayUpdateUpgradeTime() {
        // Opens the five-second window during which modifyUpgradeTag calls are dropped, so a
        // modifyUpgradeTag(false) arriving right after this call cannot clear the flag raised on
        // the next line.
        delayUpdateUpgradeTime = System.currentTimeMillis();
        // The old value returned by getAndSet is discarded, so this acts as a plain set.
        upgradeTag.getAndSet(true);
    }

    /**
     * 距上次modifyDelayUpdateUpgradeTime不足5秒时忽略；
     * 升级标志由true变为false时发送CheckUpdateResult
     */
    public void modifyUpgradeTag(boolean isUpgrade) {
        // Elapsed millis since the window opened. For example, if the window opened at 10,000, a
        // call at 13,000 gives 3,000 and returns without touching the flag, while a call at 16,000
        // gives 6,000 and goes on.
        long delayTime = System.currentTimeMillis() - delayUpdateUpgradeTime;
        if (delayTime < 5 * 1000L) {
            return;
        }
        // Only the true-to-false change posts an event; false-to-false, false-to-true and
        // true-to-true post nothing. Continuing the example, a stored flag of true with isUpgrade
        // false at 16,000 posts one CheckUpdateResult, and a repeat false call afterwards posts
        // nothing because the flag is already false.
        if (upgradeTag.get() && !isUpgrade) {
            CheckUpdateResult checkUpdateResult = new CheckUpdateResult();
            EventBusHelper.post(checkUpdateResult);
        }
        // Stores the new value on every call that gets past the window, including calls that
        // repeat the current value.
        upgradeTag.getAndSet(isUpgrade);
    }

    public CameraZoomInfo getCameraZoomInfo() {
        if (cameraZoomInfo == null) {
            synchronized (CameraStatus.class) {
                if (cameraZoomInfo == null) {
                    cameraZoomInfo = new CameraZoomInfo();
                }
            }
        }
        return cameraZoomInfo;
    }

    public void setCustomerKeyFunc(int customerKeyFunc) {
        this.customerKeyFunc = customerKeyFunc;
    }

    public int getCustomerKeyFunc() {
        return customerKeyFunc;
    }


    /**
     * Returns the stored int as last set; no method here decrements it.
     */
    public int getCurrentDelayTime() {
        return currentDelayTime;
    }

    public void setCurrentDelayTime(int currentDelayTime) {
        this.currentDelayTime = currentDelayTime;
    }

    public BootUpRtmpParams getBootUpRtmpParams() {
        if (bootUpRtmpParams == null) {
            synchronized (CameraStatus.class) {
                if (bootUpRtmpParams == null) {
                    bootUpRtmpParams = new BootUpRtmpParams();
                }
            }
        }
        return bootUpRtmpParams;
    }

    /**
     * Unlike the other lazy getters, this one locks on NdiBean.class, so it does not contend with
     * them. The double check still leaves one NdiBean per CameraStatus, because this getter is its
     * only writer.
     */
    public NdiBean getNdiBean() {
        if (ndiBean == null) {
            synchronized (NdiBean.class) {
                if (ndiBean == null) {
                    ndiBean = new NdiBean();
                }
            }
        }

        return ndiBean;
    }

    public CameraLenPushStatus getCameraLenPushStatus() {
        if (cameraLenPushStatus == null) {
            synchronized (CameraStatus.class) {
                if (cameraLenPushStatus == null) {
                    cameraLenPushStatus = new CameraLenPushStatus();
                }
            }
        }
        return cameraLenPushStatus;
    }

    public IqStatus getIqStatus() {
        if (iqStatus == null) {
            synchronized (CameraStatus.class) {
                if (iqStatus == null) {
                    iqStatus = new IqStatus();
                }
            }
        }

        return iqStatus;
    }

    /**
     * Replaces the holder outright. After a set to null, the next getIqStatus call builds a fresh
     * IqStatus instead of returning null.
     */
    public void setIqStatus(IqStatus iqStatus) {
        this.iqStatus = iqStatus;
    }

    /**
     * These list getters return the stored reference, or null if the list was never set; no
     * empty-list default is supplied.
     */
    public List<Integer> getKcpLiveViewResList() {
        return kcpLiveViewResList;
    }

    public List<Integer> getNdiRtspLiveViewResList() {
        return ndiRtspLiveViewResList;
    }

    public void setNdiRtspLiveViewResList(List<Integer> ndiRtspLiveViewResList) {
        this.ndiRtspLiveViewResList = ndiRtspLiveViewResList;
    }

    public List<Integer> getNdiRtspEncoderFormatList() {
        return ndiRtspEncoderFormatList;
    }

    public void setNdiRtspEncoderFormatList(List<Integer> ndiRtspEncoderFormatList) {
        this.ndiRtspEncoderFormatList = ndiRtspEncoderFormatList;
    }

    public void setKcpLiveViewResList(List<Integer> kcpLiveViewResList) {
        this.kcpLiveViewResList = kcpLiveViewResList;
    }


    public List<Integer> getVideoMuxerTypeList() {
        return videoMuxerTypeList;
    }

    public void setVideoMuxerTypeList(List<Integer> videoMuxerTypeList) {
        this.videoMuxerTypeList = videoMuxerTypeList;
    }

    public int getVideoMuxerType() {
        return videoMuxerType;
    }

    public void setVideoMuxerType(int videoMuxerType) {
        this.videoMuxerType = videoMuxerType;
    }


    public int getMainVideoBitRateLevel() {
        return mainVideoBitRateLevel;
    }

    public void setMainVideoBitRateLevel(int mainVideoBitRateLevel) {
        this.mainVideoBitRateLevel = mainVideoBitRateLevel;
    }


    public List<Integer> getEncodeSupportList() {
        return encodeSupportList;
    }

    public void setEncodeSupportList(List<Integer> encodeSupportList) {
        this.encodeSupportList = encodeSupportList;
    }

    public int getMainVideoEncoderFormat() {
        return mainVideoEncoderFormat;
    }

    public void setMainVideoEncoderFormat(int mainVideoEncoderFormat) {
        this.mainVideoEncoderFormat = mainVideoEncoderFormat;
    }

    public int getMainVideoSplitTime() {
        return mainVideoSplitTime;
    }

    public void setMainVideoSplitTime(int mainVideoSplitTime) {
        this.mainVideoSplitTime = mainVideoSplitTime;
    }

    public int getMainVideoSplitSpace() {
        return mainVideoSplitSpace;
    }

    public void setMainVideoSplitSpace(int mainVideoSplitSpace) {
        this.mainVideoSplitSpace = mainVideoSplitSpace;
    }

    /**
     * LivePushBean has no setter, so callers share the one lazily made instance and change its
     * contents.
     */
    public LivePushBean getLivePushBean() {
        if (livePushBean == null) {
            synchronized (CameraStatus.class) {
                if (livePushBean == null) {
                    livePushBean = new LivePushBean();
                }
            }
        }

        return livePushBean;
    }

    public List<Integer> getMainVideoResList() {
        return mainVideoResList;
    }

    public void setMainVideoResList(List<Integer> mainVideoResList) {
        this.mainVideoResList = mainVideoResList;
    }

    public int getKcpLiveViewRes() {
        return kcpLiveViewRes;
    }

    public void setKcpLiveViewRes(int kcpLiveViewRes) {
        this.kcpLiveViewRes = kcpLiveViewRes;
    }

    public int getSubWorkMode() {
        return subWorkMode;
    }

    public void setSubWorkMode(int subWorkMode) {
        this.subWorkMode = subWorkMode;
    }

    public List<WorkModeBean> getSupportList() {
        return supportList;
    }

    public void setSupportList(List<WorkModeBean> supportList) {
        this.supportList = supportList;
    }

    public int getPreRecordTime() {
        return preRecordTime;
    }

    /**
     * Created on first call; callers read and write slow-motion settings through the returned
     * instance.
     */
    public SlowMotionBean getSlowMotionBean() {
        if (slowMotionBean == null) {
            synchronized (CameraStatus.class) {
                if (slowMotionBean == null) {
                    slowMotionBean = new SlowMotionBean();
                }
            }
        }
        return slowMotionBean;
    }

    public void setPreRecordTime(int preRecordTime) {
        this.preRecordTime = preRecordTime;
    }


    /**
     * Backed by mediaStatus, which is declared near the end of the class; it starts at 0 and is
     * not part of toString.
     */
    public int getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }


    public int getMainVideoRes() {
        return mainVideoRes;
    }

    public void setMainVideoRes(int mainVideoRes) {
        this.mainVideoRes = mainVideoRes;
    }

    public List<Integer> getStorageTypeList() {
        return storageTypeList;
    }

    public void setStorageTypeList(List<Integer> storageTypeList) {
        this.storageTypeList = storageTypeList;
    }

    public int getCaptureStorageType() {
        return captureStorageType;
    }

    public void setCaptureStorageType(int captureStorageType) {
        this.captureStorageType = captureStorageType;
    }

    public int getImageQualityLevel() {
        return imageQualityLevel;
    }

    public void setImageQualityLevel(int imageQualityLevel) {
        this.imageQualityLevel = imageQualityLevel;
    }

    /**
     * Burst parameters live in one shared BurstParamBean, created on first call and never swapped,
     * since there is no setter.
     */
    public BurstParamBean getBurstParamBean() {
        if (burstParamBean == null) {
            synchronized (CameraStatus.class) {
                if (burstParamBean == null) {
                    burstParamBean = new BurstParamBean();
                }
            }
        }
        return burstParamBean;
    }

    public List<Integer> getCaptureResList() {
        return captureResList;
    }

    public void setCaptureResList(List<Integer> captureResList) {
        this.captureResList = captureResList;
    }

    public int getCaptureRes() {
        return captureRes;
    }

    public void setCaptureRes(int captureRes) {
        this.captureRes = captureRes;
    }

    /**
     * Returns the single BootUpWorkMode for this object, built the first time it is asked for.
     */
    public BootUpWorkMode getBootUpWorkMode() {
        if (bootUpWorkMode == null) {
            synchronized (CameraStatus.class) {
                if (bootUpWorkMode == null) {
                    bootUpWorkMode = new BootUpWorkMode();
                }
            }
        }
        return bootUpWorkMode;
    }

    /**
     * The new-file push bean is created empty on demand; its contents are set through the returned
     * reference.
     */
    public NewFilePushBean getNewFilePushBean() {
        if (newFilePushBean == null) {
            synchronized (CameraStatus.class) {
                if (newFilePushBean == null) {
                    newFilePushBean = new NewFilePushBean();
                }
            }
        }

        return newFilePushBean;
    }


    public List<Integer> getWdrSupportList() {
        return wdrSupportList;
    }

    public void setWdrSupportList(List<Integer> wdrSupportList) {
        this.wdrSupportList = wdrSupportList;
    }

    public int getWrdMode() {
        return wrdMode;
    }

    public void setWrdMode(int wrdMode) {
        this.wrdMode = wrdMode;
    }


    public int getDelayActionTime() {
        return delayActionTime;
    }

    public void setDelayActionTime(int delayActionTime) {
        this.delayActionTime = delayActionTime;
    }



    public int getMainWorkMode() {
        return mainWorkMode;
    }

    public void setMainWorkMode(int mainWorkMode) {
        this.mainWorkMode = mainWorkMode;
    }


    public int getUpgradeModule() {
        return upgradeModule;
    }

    public void setUpgradeModule(int upgradeModule) {
        this.upgradeModule = upgradeModule;
    }

    public boolean isWatermarkState() {
        return watermarkState;
    }

    public void setWatermarkState(boolean watermarkState) {
        this.watermarkState = watermarkState;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getMirrorFlip() {
        return mirrorFlip;
    }

    public void setMirrorFlip(int mirrorFlip) {
        this.mirrorFlip = mirrorFlip;
    }

    /**
     * Record and capture runtime holders below follow the same lazy, never-replaced pattern.
     */
    public RecordRuntimeStatus getRecordRuntimeStatus() {
        if (recordRuntimeStatus == null) {
            synchronized (CameraStatus.class) {
                if (recordRuntimeStatus == null) {
                    recordRuntimeStatus = new RecordRuntimeStatus();
                }
            }
        }

        return recordRuntimeStatus;
    }

    public CaptureRuntimeStatus getCaptureRuntimeStatus() {
        if (captureRuntimeStatus == null) {
            synchronized (CameraStatus.class) {
                if (captureRuntimeStatus == null) {
                    captureRuntimeStatus = new CaptureRuntimeStatus();
                }
            }
        }
        return captureRuntimeStatus;
    }



    public int getLiveEnable() {
        return liveEnable;
    }

    public void setLiveEnable(int liveEnable) {
        this.liveEnable = liveEnable;
    }


    @Override
    public String toString() {
        // Reads the holder fields directly instead of through their getters, so printing never
        // creates a holder; holders not yet created print as null. It stops at
        // isSupportBroadCasting, leaving out fields such as ispDebug, cameraZoomInfo, ndiBean,
        // hdmiStatus, the upgrade flag, the tip deque and the upload beans.
        return "CameraStatus{" +
                "mainWorkMode=" + mainWorkMode +
                ", subWorkMode=" + subWorkMode +
                ", supportList=" + supportList +
                ", delayActionTime=" + delayActionTime +
                ", currentDelayTime=" + currentDelayTime +
                ", wrdMode=" + wrdMode +
                ", wdrSupportList=" + wdrSupportList +
                ", newFilePushBean=" + newFilePushBean +
                ", bootUpWorkMode=" + bootUpWorkMode +
                ", captureRes=" + captureRes +
                ", captureResList=" + captureResList +
                ", burstParamBean=" + burstParamBean +
                ", imageQualityLevel=" + imageQualityLevel +
                ", captureStorageType=" + captureStorageType +
                ", storageTypeList=" + storageTypeList +
                ", mainVideoRes=" + mainVideoRes +
                ", mainVideoResList=" + mainVideoResList +
                ", slowMotionBean=" + slowMotionBean +
                ", preRecordTime=" + preRecordTime +
                ", mainVideoSplitSpace=" + mainVideoSplitSpace +
                ", mainVideoSplitTime=" + mainVideoSplitTime +
                ", mainVideoEncoderFormat=" + mainVideoEncoderFormat +
                ", encodeSupportList=" + encodeSupportList +
                ", mainVideoBitRateLevel=" + mainVideoBitRateLevel +
                ", videoMuxerType=" + videoMuxerType +
                ", videoMuxerTypeList=" + videoMuxerTypeList +
                ", kcpLiveViewRes=" + kcpLiveViewRes +
                ", kcpLiveViewResList=" + kcpLiveViewResList +
                ", ndiRtspLiveViewResList=" + ndiRtspLiveViewResList +
                ", ndiRtspEncoderFormatList=" + ndiRtspEncoderFormatList +
                ", livePushBean=" + livePushBean +
                ", liveEnable=" + liveEnable +
                ", mirrorFlip=" + mirrorFlip +
                ", rotation=" + rotation +
                ", iqStatus=" + iqStatus +
                ", captureRuntimeStatus=" + captureRuntimeStatus +
                ", recordRuntimeStatus=" + recordRuntimeStatus +
                ", cameraLenPushStatus=" + cameraLenPushStatus +
                ", devVersion=" + devVersion +
                ", batteryStatus=" + batteryStatus +
                ", topPushStatus=" + topPushStatus +
                ", storageStatus=" + storageStatus +
                ", isSupportBroadCasting=" + isSupportBroadCasting +
                '}';
    }

    /**
     * Like the other ints, it is zero until setMediaStatus is called.
     */
    private int mediaStatus;

    /**
     * mUploadPushBean and mUploadPushSuccessBean have no lazy creation and stay null until set, so
     * callers of their getters must handle null, unlike the two upload beans below that are built
     * on demand.
     */
    private volatile UploadPushBean mUploadPushBean;

    private volatile QueryUploadTasksListResponseBean mQueryUploadTasksListResponseBean;

    private volatile CloudUploadFilesBean mCloudUploadFilesBean;

    private volatile UploadPushBean mUploadPushSuccessBean;

    /**
     * Returns null before the first setUploadPushBean call.
     */
    public UploadPushBean getUploadPushBean() {
        return mUploadPushBean;
    }

    public void setUploadPushBean(UploadPushBean mUploadPushBean) {
        this.mUploadPushBean = mUploadPushBean;
    }

    public UploadPushBean getUploadPushSuccessBean() {
        return mUploadPushSuccessBean;
    }

    /**
     * The success bean is a separate field of the same UploadPushBean type, so setting one never
     * changes the other.
     */
    public void setUploadPushSuccessBean(UploadPushBean mUploadPushSuccessBean) {
        this.mUploadPushSuccessBean = mUploadPushSuccessBean;
    }

    /**
     * Built on first call under the class lock; there is no setter, so the instance returned here
     * is the only one this object holds.
     */
    public QueryUploadTasksListResponseBean getQueryUploadTasksListResponseBean() {
        if (mQueryUploadTasksListResponseBean == null) {
            synchronized (CameraStatus.class) {
                if (mQueryUploadTasksListResponseBean == null) {
                    mQueryUploadTasksListResponseBean = new QueryUploadTasksListResponseBean();
                }
            }
        }
        return mQueryUploadTasksListResponseBean;
    }

    /**
     * Same on-demand creation as the query bean above, so this getter does not return null the way
     * getUploadPushBean can.
     */
    public CloudUploadFilesBean getCloudUploadFilesBean() {
        if (mCloudUploadFilesBean == null) {
            synchronized (CameraStatus.class) {
                if (mCloudUploadFilesBean == null) {
                    mCloudUploadFilesBean = new CloudUploadFilesBean();
                }
            }
        }
        return mCloudUploadFilesBean;
    }

    /**
     * Reads voiceSourceBean, declared just below; the bean is created on first call and reused
     * afterwards.
     */
    public VoiceSourceBean getVoiceSourceBean() {
        if (voiceSourceBean == null) {
            synchronized (CameraStatus.class) {
                if (voiceSourceBean == null) {
                    voiceSourceBean = new VoiceSourceBean();
                }
            }
        }
        return voiceSourceBean;
    }

    private volatile VoiceSourceBean voiceSourceBean;


}
