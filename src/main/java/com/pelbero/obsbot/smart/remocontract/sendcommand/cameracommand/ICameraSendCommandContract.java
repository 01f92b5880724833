/*
 * Declares the camera command set that callers use to read and change device settings, start
 * capture and recording, control live streaming, set up networks over Bluetooth and run
 * maintenance actions. Every method returns void, so each outcome reaches the caller only through
 * its callback argument. Most methods take an IDefaultCommandContract, whose
 * commandStatus(boolean) reports the send result. The sendCommonData overloads, the upload, SRT
 * and auto-upload calls, and sendFactoryCommonData take an IResponse instead. Settings mostly come
 * as a query method and a set method on the same subject. Set methods take the new value as an int
 * or byte code, and for several of them the javadoc links the constant class those codes come
 * from.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;

/**
 * 这篇用来抽取相机的控制接口
 */
public interface ICameraSendCommandContract {

    /**
     * 升级结果回调查询
     *
     * @param commandContract
     */
    void queryUpgradeResult(IDefaultCommandContract commandContract);

    /**
     * 相机拍照
     * {@link ObSdkSaveType}
     */
    void startOrStopCapture(int saveType, int outputType, IDefaultCommandContract commandContract);

    /**
     * 录相
     * {@link ObSdkSaveType}
     */
    void startOrStopRecordVideo(int saveType, int outputType, IDefaultCommandContract contract);

    /**
     * 设置相机拍照分辨率
     * {@link ObsResolution}
     */
    void setCaptureRes(int resolution, IDefaultCommandContract commandContract);

    /**
     * 设置相机的录像分辨率
     * {@link ObsResolution}
     */
    void setRecordVideoRes(int resolution, IDefaultCommandContract commandContract);

    /**
     * 获取相机的白平衡
     */
    void queryWhiteBalance(IDefaultCommandContract contract);

    /**
     * 设置相机的白平衡
     * <p>
     * {@link ObSdkWithBalanceMode}
     */
    void setWhiteBalance(int model, int color, IDefaultCommandContract contract);


    /**
     * 查询相机的版本
     */
    void queryVersion(IDefaultCommandContract commandContract);

    /**
     * 旋转  {@link ObsCameraRotation}
     */
    void setRotation(int rotation, IDefaultCommandContract commandContract);

    /**
     * 查询旋转状态
     */
    void queryRotation(IDefaultCommandContract commandContract);

    /**
     * 镜像
     * {@link ObsCameraMirrorFlip}
     */
    void setMirrorFlip(int mirrorFlip, IDefaultCommandContract contract);

    /**
     * 查询镜像
     */
    void queryMirrorFlip(IDefaultCommandContract contract);

    /**
     * 设置相机的休眠
     */
    void sleepCamera(int type, IDefaultCommandContract contract);

    /**
     * 通过蓝牙休眠相机
     */
    void sleepCameraByBlue(int type, IDefaultCommandContract contract);

    /**
     * 查询相机的工作模式
     */
    void queryCameraWorkMode(IDefaultCommandContract contract);

    /**
     * 设置相机的工作模式
     * <p>
     * {@link ObsCameraWorkMode }
     * {@link ObsExtensionValue}
     */
    void setCameraWorkMode(int workMode, int extensionValue, IDefaultCommandContract contract);

    /**
     * Sets the USB work mode as an int code; queryUsbWorkMode below reads it through its own
     * contract.
     */
    void setUsbWorkMode(int model, IDefaultCommandContract contract);

    void queryUsbWorkMode(IDefaultCommandContract contract);

    /**
     * Reads the current muxer type; the support-list query that follows is paired with it for the
     * same setting, and setCameraVideoMuxerType writes it.
     */
    void queryCameraVideoMuxerType(IDefaultCommandContract contract);

    void queryCameraVideoMuxerTypeSupportList(IDefaultCommandContract contract);

    void setCameraVideoMuxerType(int videoType, IDefaultCommandContract contract);

    /**
     * Encode type follows the same pattern as the muxer type above: a current value, a setter
     * taking encodeType, and a support list.
     */
    void queryVideoEnCodeType(IDefaultCommandContract contract);

    void setVideoEnCodeType(int encodeType, IDefaultCommandContract contract);

    void queryVideoEncodeSupportTypeList(IDefaultCommandContract contract);

    /**
     * Reads the recording resolution that setRecordVideoRes changes; querySupportVideoRes lists
     * the resolutions on offer.
     */
    void queryRecordVideoRes(IDefaultCommandContract contract);

    void querySupportVideoRes(IDefaultCommandContract contract);

    /**
     * Capture resolution mirrors the video pattern: the current value here, the support list next,
     * and setCaptureRes declared near the top.
     */
    void queryCaptureResolution(IDefaultCommandContract contract);

    void querySupportCaptureRes(IDefaultCommandContract contract);

    /**
     * Storage type for captures comes with its own support list, and setCaptureStorageType takes
     * the chosen int code.
     */
    void queryCaptureStorageType(IDefaultCommandContract contract);

    void querySupportStorageTypeList(IDefaultCommandContract contract);

    void setCaptureStorageType(int storageType, IDefaultCommandContract contract);

    /**
     * Reads the burst settings that setBurstParams writes as mode, resolution and interval in one
     * call.
     */
    void queryBurstParams(IDefaultCommandContract contract);
    /**
     * 设置连拍参数
     */
    void setBurstParams(int mode, int resolution, int interval, IDefaultCommandContract contract);

    /**
     * Slow-motion settings are read together and written together as a rate plus a resolution.
     */
    void querySlowMotionParams(IDefaultCommandContract contract);

    void setSlowMotionParams(int rate, int resolution, IDefaultCommandContract contract);

    /**
     * Capture quality query; setCaptureQuality takes the new quality as an int.
     */
    void queryCaptureQuality(IDefaultCommandContract contract);

    void setCaptureQuality(int quality, IDefaultCommandContract contract);

    /**
     * Writes the mode that queryWrdMode reads back; querySupportWdrList returns the list of values
     * on offer.
     */
    void setCameraWrdMode(int wdrMode, IDefaultCommandContract contract);

    /**
     * 查询当前使用的wdr模式
     */
    void queryWrdMode(IDefaultCommandContract contract);

    /**
     * 查询支持的wrd模式
     */
    void querySupportWdrList(IDefaultCommandContract contract);

    /**
     * 查询相机设置的录像码率等级
     * {@link ObsBitrateLevel}
     */
    void queryVideoBitRateLevel(IDefaultCommandContract contract);

    /**
     * 设置录像的码率等级
     * ObsBitrateLevel
     */
    void setVideoBitRateLevel(int level, IDefaultCommandContract contract);

    /**
     * 查询支持的工作模式
     */
    void querySupportWorkMode(IDefaultCommandContract contract);

    /**
     * 设置预设点配置
     */
    void setPresetConfig(IDefaultCommandContract contract, byte[] dataLength);

    /**
     * 发送通用数据
     */
    void sendCommonData(short typeID, int data, boolean isEncrypt, IResponse response);

    /**
     * Reads the auto-sleep time that setAutoSleepTime below writes as an int.
     */
    void queryAutoSleepTime(IDefaultCommandContract contract);

    /**
     * setMaxSleepTime
     */
    void setAutoSleepTime(int time, IDefaultCommandContract contract);

    /**
     * 重置工厂设置
     */
    void setResetFactory(IDefaultCommandContract commandContract);

    /**
     * 查询音量
     */
    void queryVolume(IDefaultCommandContract commandContract);

    /**
     * 查询静音状态
     */
    void queryVoiceMuteState(IDefaultCommandContract contract);

    /**
     * 设置静音状态
     */
    void setVoiceMuteState(byte muteState, IDefaultCommandContract contract);

    /**
     * 查询相机的唤醒时间
     */
    void queryTimerWakeUpConfig(IDefaultCommandContract contract);

    /**
     * 设置自动唤醒时间
     */
    void setTimerWakeUpConfig(int enable, int opDateValue,
                              int day, int hour,
                              int minutes, int[] weeks,
                              IDefaultCommandContract contract);

    /**
     * 查询自动休眠的定时器参数
     */
    void queryTimerSleepConfig(IDefaultCommandContract contract);

    /**
     * 设置自动休眠的定时参数
     */
    void setTimerSleepConfig(int enable, int opDateValue,
                             int day, int hour,
                             int minutes, int[] weeks,
                             IDefaultCommandContract contract);

    /**
     * byte[] overload of sendCommonData: the payload is passed as raw bytes instead of one int,
     * and the isEncrypt flag travels with it as in the int version.
     */
    void sendCommonData(short typeID, byte[] data, boolean isEncrypt, IResponse response);

    /**
     * 查询kcp的直播参数
     */
    void queryLiveParamAndStatus(IDefaultCommandContract contract);

    /**
     * Kcp live resolution comes as a current-value query, a setter taking the new ratio code, and
     * a support list, in that order.
     */
    void queryKcpLiveRes(IDefaultCommandContract contract);

    void setKcpLiveRes(int livePixelRatio, IDefaultCommandContract contract);

    void queryKcpLiveResSupportList(IDefaultCommandContract contract);

    /**
     * Writes live parameters as a pre-built byte array, so the caller is responsible for the
     * layout of those bytes.
     */
    void setLiveParams(byte[] data, IDefaultCommandContract contract);

    /**
     * The NDI/RTSP stream has its own resolution, bitrate-level and encode-type settings. Each has
     * a current-value query and a setter, and resolution and encode type also have support lists.
     */
    void queryNdiRtspLiveRes(IDefaultCommandContract contract);

    void setNdiRtspLiveRes(int livePixelRatio, IDefaultCommandContract contract);

    void queryNdiRtspLiveResSupportList(IDefaultCommandContract contract);

    void queryNdiRtspLiveBitRateLevel(IDefaultCommandContract contract);

    /**
     * The int argument is the bitrate level to set, even though it is named livePixelRatio like
     * the resolution setter's argument.
     */
    void setNdiRtspLiveBitRateLevel(int livePixelRatio, IDefaultCommandContract contract);

    void queryNdiRtspEncodeType(IDefaultCommandContract contract);

    void queryNdiRtspEncodeTypeSupportList(IDefaultCommandContract contract);


    /**
     * Sets the NDI/RTSP encode type by int id; the support-list query above reports the
     * alternatives.
     */
    void setNdiRtspEncodeType(int typeId, IDefaultCommandContract contract);

    /**
     * type值来源{@link ObsLiveProtocol}
     */
    void controlLive(int liveType, IDefaultCommandContract contract);

    /**
     * 查询ndi是否开启
     */
    void queryNdiEnable(IDefaultCommandContract contract);

    /**
     * 设置ndi是否开启
     */
    void setNdiEnable(int enable, IDefaultCommandContract contract);

    /**
     * 查询SRT状态
     */
    void querySRTState(IResponse response);

    /**
     * 设置rtsp开始或暂停
     */
    void setRtspEnable(int enable, IDefaultCommandContract contract);

    /**
     * 设置抗闪烁
     */
    void setAntiFlick(int antiFlick, IDefaultCommandContract contract);

    /***
     * 查询抗闪烁
     */
    void queryAntiFlick(IDefaultCommandContract contract);

    /**
     * Sets an operation delay from sTime; the two methods after it read the delay time and cancel
     * the delayed action.
     */
    void setOpDelayTime(int sTime, IDefaultCommandContract contract);

    void queryDelayActionTime(IDefaultCommandContract contract);

    void cancelOpDelayAction(IDefaultCommandContract contract);

    /**
     * 查询水印
     */
    void getWatermark(IDefaultCommandContract contract);

    /**
     * 设置开启水印
     */
    void setWatermark(int enable, IDefaultCommandContract contract);

    /**
     * 查询当前相机是否开启面部曝光补差只是设置的开关
     */
    void queryFaceEnable(IDefaultCommandContract contract);

    /**
     * 设置人脸曝光是否开启
     */
    void setFaceAeEnable(int enable, IDefaultCommandContract contract);

    /**
     * 设置人脸对焦是否开启
     */
    void setFaceFocusEnable(int enable, IDefaultCommandContract contract);

    /**
     * 传感器丢失检查
     */
    void cameraSensorLostCheck(IDefaultCommandContract contract);

    /**
     * Triggers an ISP debug dump of the given type; the query and set methods below read and
     * change an ISP debug state for each type.
     */
    void dumpIspDebug(int type, IDefaultCommandContract contract);

    /**
     * 查询get
     *
     * @param type
     * @param contract
     */
    void queryIspDebugState(int type, IDefaultCommandContract contract);

    /**
     * 设置
     *
     * @param type
     * @param contract
     */
    void setIspDebugState(int type, int state, IDefaultCommandContract contract);

    /**
     * Formats the SD card using the given size and block values, both passed as long.
     */
    void formatSd(long size, long block, IDefaultCommandContract contract);

    /**
     * 查询手动对焦的参数
     */
    void queryAfManualFocus(IDefaultCommandContract contract);

    /**
     * 设置手动对焦的参数
     */
    void setAfManualFocus(int mode, IDefaultCommandContract contract);

    /**
     * 查询aemode的参数
     */
    void queryAeMode(IDefaultCommandContract contract);

    /**
     * 设置aemode的参数
     */
    void setAeMode(int mode, IDefaultCommandContract contract);

    /**
     * 查询ISO_LIMIT
     */
    void queryIsoLimit(IDefaultCommandContract contract);

    /**
     * 设置ISO_LIMIT
     */
    void setIsoLimit(int min, int max, IDefaultCommandContract contract);

    /**
     * 查询M_ISO
     */
    void queryMIso(IDefaultCommandContract contract);

    /**
     * 设置M_ISO
     */
    void setMIso(int iso, IDefaultCommandContract contract);

    /**
     * 查询M_SHUTTER
     */
    void queryMShutter(IDefaultCommandContract contract);

    /**
     * 设置M_SHUTTER
     */
    void setMShutter(int shutter, IDefaultCommandContract contract);

    /**
     * HDMI output content type is read here and written by the setter below with an int mode.
     */
    void queryHdmiOutPutContentType(IDefaultCommandContract contract);

    void setHdmiOutPutContentType(int mode, IDefaultCommandContract contract);

    /**
     * @param contract    包括error的错误
     * @param packetToken
     */
    void uploadTask(byte[] packetToken, IDefaultCommandContract contract);

    /**
     * Works like sendCommonData with an IResponse, but the payload is the deviceSn bytes and the
     * flag is named isNeedEncrypt.
     */
    void sendFactoryCommonData(short typeId, byte[] deviceSn, boolean isNeedEncrypt, IResponse response);

    /**
     * 查询优先上传的文件
     *
     * @param packetToken 6步上传{@link ObsPacketTokenType}
     * @param response    包括error的错误
     */
    void queryUploadTasks(byte[] packetToken, IResponse response);

    /**
     * 查询上传状态
     *
     * @param packetToken 6 步上传{@link ObsPacketTokenType}
     * @param response    体COnfig
     */
    void queryUploadData(byte[] packetToken, IResponse response);

    /**
     * Takes the contract first and the user id bytes second, unlike most methods here, where the
     * contract comes last.
     */
    void queryUserId(IDefaultCommandContract contract, byte[] userIdBytes);

    /**
     * Auto-upload settings are read and written as raw byte arrays, and both calls report through
     * an IResponse, not a contract.
     */
    void queryAutoUpload(byte[] data, IResponse response);

    void setAutoUpload(byte[] data, IResponse response);

    /**
     * @param sourceType   来源{@link com.pelbero.obsbot.smart.remocontract.ObCopyFileType}
     * @param src_path     源路径
     * @param dest_path    目标路径
     * @param commContract 结果
     */
    void sendCopyFile(byte sourceType, byte[] src_path, byte[] dest_path, IDefaultCommandContract commContract);

    /**
     * Controls the FTP service; enable, mode and type are each passed as a single-byte code.
     */
    void openFtpService(byte enable, byte mode, byte type, IDefaultCommandContract contract);

    /**
     * Sets the boot-up work mode together with the work mode, extension value and opDate, so one
     * call carries all four values; queryBootUpWorkMode is the read side.
     */
    void setBootUpWorkMode(int bootUpWorkMode, int workMode, int extensionValue, int opDate, IDefaultCommandContract contract);

    void queryBootUpWorkMode(IDefaultCommandContract contract);

    /**
     * Pre-record time is set in seconds and read by the next method.
     */
    void setCameraPreRecordTime(int seconds, IDefaultCommandContract contract);

    void queryCameraPreRecordTime(IDefaultCommandContract contract);

    /*查询对焦模式*/
    void queryCurrentAfMode(IDefaultCommandContract contract);

    /*设置对焦模式*/
    void setCurrentAfMode(int afMode, IDefaultCommandContract contract);

    /**
     * Reads the audio NsAtt settings that setAudioNsAtt writes as a byte mode plus an int
     * musicSwitch.
     */
    void queryAudioNsAtt(IDefaultCommandContract contract);

    void setAudioNsAtt(byte audioNsAttMode, int musicSwitch, IDefaultCommandContract contract);

    /*设置视频录像分段大小*/
    void setVideoSplitSpace(int spaceType, IDefaultCommandContract contract);

    /*查询视频录像分段大小*/
    void queryVideoSplitSpace(IDefaultCommandContract contract);

    /*设置视频录像分段时间*/
    void setVideoSplitTime(int timeType, IDefaultCommandContract contract);

    /*查询视频录像分段时间*/
    void queryVideoSplitTime(IDefaultCommandContract contract);

    /**
     * Sets brightness as an int; queryCurrentBrightness further down reads it.
     */
    void setCurrentBrightness(int brightness, IDefaultCommandContract contract);

    /*查询曝光补差*/
    void queryPGearEvBias(IDefaultCommandContract contract);

    /**
     * Sets the exposure bias by an int type code, the same value that queryPGearEvBias reads.
     */
    void setPGearEvBias(int evBiasType, IDefaultCommandContract contract);

    /**
     * Reads the focus box, whose setter takes float x and y with int width, height and target.
     */
    void queryCameraFocusBox(IDefaultCommandContract contract);

    void setCameraFocusBox(float x, float y, int width, int height, int target, IDefaultCommandContract contract);

    void queryCurrentBrightness(IDefaultCommandContract contract);

    /**
     * Aux Input口的类型
     */
    void queryAuxInputType(IDefaultCommandContract contract);

    /**
     * 设置外部输入口类型
     */
    void setAuxInputType(byte type, IDefaultCommandContract contract);

    /**
     * Audio input source is read here and set by the next method with a byte inputType.
     */
    void queryCurrentAudioInputSource(IDefaultCommandContract contract);

    void setCurrentAudioInputSource(byte inputType, IDefaultCommandContract contract);

    /**
     * Reads the AE lock state, which the setter writes as an int exposureEnable flag.
     */
    void queryIqAeLockState(IDefaultCommandContract contract);

    void setIqAeLockState(int exposureEnable, IDefaultCommandContract contract);

    /**
     * Resets all connections; nothing is passed besides the callback.
     */
    void resetAllConnect(IDefaultCommandContract contract);

    /**
     * The picture controls from here on (style, saturation, sharpness, contrast and hue) each have
     * a current-value query and a setter taking an int.
     */
    void queryCurrentIqStyle(IDefaultCommandContract contract);

    void setCurrentIqStyle(int iqStyleIndex, IDefaultCommandContract contract);

    void queryCurrentSaturation(IDefaultCommandContract contract);

    void setCurrentSaturation(int saturation, IDefaultCommandContract contract);

    void queryCurrentSharpness(IDefaultCommandContract contract);

    void setCurrentSharpness(int sharpness, IDefaultCommandContract contract);

    void queryCurrentContrast(IDefaultCommandContract contract);

    void setCurrentContrast(int contrast, IDefaultCommandContract contract);

    void queryCurrentHue(IDefaultCommandContract contract);

    void setCurrentHue(int hue, IDefaultCommandContract contract);

    /**
     * The default voice source is set by a byte streamType and read by the next method.
     */
    void setDefaultVoiceSource(byte streamType, IDefaultCommandContract contract);

    void queryDefaultVoiceSource(IDefaultCommandContract contract);

    /**
     * The buzzer is switched by two separate calls rather than one flag, and
     * queryBuzzerEnableState reads its state.
     */
    void closeBuzzer(IDefaultCommandContract contract);

    void openBuzzer(IDefaultCommandContract contract);

    void queryBuzzerEnableState(IDefaultCommandContract contract);

    void queryDeNoiseState(IDefaultCommandContract contract);

    /**
     * Activates a function for the given functionType and protocolType, sending the macAddress and
     * serialNumber bytes, with isFpga as an int flag.
     */
    void activeNdi(int functionType, int protocolType, byte[] macAddress, int isFpga, byte[] serialNumber, IDefaultCommandContract contract);

    /**
     * Reads the activation state for one functionType, the same value passed first to activeNdi.
     */
    void queryActiveState(int functionType, IDefaultCommandContract contract);

    /**
     * Reads the device time; syncTime2Camera below sends a year, month and day.
     */
    void queryDeviceTime(IDefaultCommandContract contract);

    /**
     * {@link com.pelbero.obsbot.smart.remocontract.ObDeviceMode}
     * 基本模式
     * 电影模式
     * 直播模式
     */
    void setRemoteCustomKeyFunc(int mode, IDefaultCommandContract contract);

    /**
     * Reads the remote custom key function that the setter above writes.
     */
    void getRemoteCustomKeyFunc(IDefaultCommandContract contract);

    /**
     * Sends only year, month and day to the camera; no time-of-day fields are passed.
     */
    void syncTime2Camera(int year, int month, int day, IDefaultCommandContract contract);

    /**
     * HDMI parameters are read here and written by the next method as a pre-built byte array.
     */
    void queryHdmiParams(IDefaultCommandContract contract);

    void setHdmiParams(byte[] paramBytes, IDefaultCommandContract contract);
    /**
     * 配网
     */

    //蓝牙配网
    void getDeviceName(IDefaultCommandContract contract);

    /**
     * WiFi mode over Bluetooth is read here and written by the next method with a single byte
     * argument.
     */
    void getWiFiModeByBluetooth(IDefaultCommandContract contract);

    void setWiFiModeByBluetooth(byte length, IDefaultCommandContract contract);

    void getWiFiConfigByBluetooth(IDefaultCommandContract contract);

    /**
     * AP and STA state and config are each read over Bluetooth with a separate call.
     */
    void getApStateByBluetooth(IDefaultCommandContract contract);

    void getApConfigByBluetooth(IDefaultCommandContract contract);

    void getStaStateByBluetooth(IDefaultCommandContract contract);

    /**
     * Reads a WiFi result selected by two short type codes.
     */
    void getWifiResultByBluetooth(short wifiCreateType, short wifiResultType, IDefaultCommandContract contract);

    // 查询WiFi扫描状态
    void queryWiFiScanStatusByBluetooth(short wifiScanType, IDefaultCommandContract contract);

    // 异步扫描WiFi
    void scanWifiAsyncByBluetooth(IDefaultCommandContract contract);

    // 扫描WiFi
    void scanWifiByBluetooth(IDefaultCommandContract contract);

    /**
     * Reads the STA WiFi config; unlike its neighbours, this name has no ByBluetooth suffix.
     */
    void getStaWiFiConfig(IDefaultCommandContract contract);

    /**
     * Writes the STA connection settings as byte arrays for connectFail, times, timeSpace and
     * overTime, plus a byte isConnectType.
     */
    void setWiFiStaConfig(byte[] connectFail, byte isConnectType, byte[] times, byte[] timeSpace, byte[] overTime, IDefaultCommandContract contract);

    /**
     * Country and rap are each sent over Bluetooth as byte arrays, and both methods name that
     * parameter rap.
     */
    void setCountryByBluetooth(byte[] rap, IDefaultCommandContract contract);

    void setRapByBluetooth(byte[] rap, IDefaultCommandContract contract);

    /**
     * 修改蓝牙设备名称
     *
     * @param length 名称的长度
     * @param rap
     * @param ps4
     */
    void modifyDeviceName(byte length, byte rap, byte[] name, byte[] ps4, IDefaultCommandContract contract);

    // deleteStaWiFiBssConfig
    void deleteStaWiFiBssConfigByBluetooth(byte length1, byte length2, byte[] bssid, byte[] rap, IDefaultCommandContract contract);

    // connectWifiStationBss
    void connectWiFiStationBssConfig(byte length1, byte length2, byte[] ssid, byte[] bssd, IDefaultCommandContract contract);

    // addOrModifyWifiStaBss
    void addWiFiStationBssConfig(byte length1, byte length2, byte[] ssid, byte[] bssid, IDefaultCommandContract contract);

    /**
     * Wakes the camera over Bluetooth, the counterpart of sleepCameraByBlue.
     */
    void wakeUpCameraByBlue(IDefaultCommandContract contract);

    /**
     * Reads the power state that setPowerOnOrOff writes as an int.
     */
    void getPowerOnOrOffState(IDefaultCommandContract contract);

    void setPowerOnOrOff(int state, IDefaultCommandContract contract);

    /**
     * Sets the AGC base state from a byte enable flag.
     */
    void setAgcBaseOpenState(byte enable, IDefaultCommandContract contract);

    /**
     * Boot-up RTMP parameters are read here and written by the next method as one pre-built byte
     * packet.
     */
    void queryBootUpRtmpParams(IDefaultCommandContract contract);

    void setBootUpRtmpParams(byte[] rtmpParamPacket, IDefaultCommandContract contract);

    /**
     * Reads the camera's bury-point data through the contract.
     */
    void queryCameraBuryPoint(IDefaultCommandContract contract);

    //设置系统声音的大小
    void modifyVolume(short volume, IDefaultCommandContract iDefaultCommandContract);

    /*启动usb网络*/
    void usbEthernetStart(IDefaultCommandContract iDefaultCommandContract);

    /*关闭usb网络*/
    void usbEthernetStop(IDefaultCommandContract iDefaultCommandContract);

    /*重启usb网络*/
    void restartUsbEthernet(IDefaultCommandContract iDefaultCommandContract);

    /*wifi网络开启*/
    void wifiStaStart(IDefaultCommandContract iDefaultCommandContract);

    /*关闭STA网络*/
    void wifiStaStop(IDefaultCommandContract iDefaultCommandContract);

    /*重启STA网络*/
    void staRestart(IDefaultCommandContract iDefaultCommandContract);

    /*重启STA WiFi*/
    void restartStaWiFi(IDefaultCommandContract iDefaultCommandContract);

    /**
     * This sendCommonData overload puts the contract before the data and has no encryption flag.
     */
    void sendCommonData(short typeId, IDefaultCommandContract commContract, byte[] data);

    /*查询usb网络接口配置*/
    void getUsbEthernetConfig(IDefaultCommandContract iDefaultCommandContract);

    /*查询USB网络状态*/
    void getUsbEthernetStatus(IDefaultCommandContract iDefaultCommandContract);

    /*设置usb网络接口配置*/
    void setUsbEthernetConfig(byte[] macAddress, byte dhcpEnable, byte[] ipAddress, byte[] subMask, byte[] gateWay, IDefaultCommandContract iDefaultCommandContract);

    /*查询蓝牙版本*/
    void queryBluetoothVersion(IDefaultCommandContract iDefaultCommandContract);

    /*查询路由token*/
    void queryRouterToken(IDefaultCommandContract iDefaultCommandContract);

    /*设置路由器的token*/
    void setRouterToken(byte[] token, IDefaultCommandContract iDefaultCommandContract);

    /*获取staWiFi状态*/
    void getStaWiFiStatus(IDefaultCommandContract iDefaultCommandContract);

    /*查询LED灯的状态*/
    void getLedState(IDefaultCommandContract iDefaultCommandContract);

    /*设置LED灯的状态-----开启或关闭*/
    void setLedState(byte ledState, IDefaultCommandContract iDefaultCommandContract);

    /*设置LED灯的亮度*/
    void setLedBrightness(byte ledBrigness, IDefaultCommandContract iDefaultCommandContract);

    /*查询ble的状态*/
    void queryBlePrimaryStatus(IDefaultCommandContract iDefaultCommandContract);

    /*查询绑定路由器的IP地址*/
    void bingRouterIp(byte[] tokens, short sId, IDefaultCommandContract iDefaultCommandContract);

    /*查询数据*/
    void sendCommonData(short sId, IResponse iResponse);

    /*通过路由器的IP地址ping*/
    void routerPing(byte[] tokens, short sId, IDefaultCommandContract iDefaultCommandContract);

    /*删除路由器*/
    void removeRouter(byte[] tokens, short sId, IDefaultCommandContract iDefaultCommandContract);
}
