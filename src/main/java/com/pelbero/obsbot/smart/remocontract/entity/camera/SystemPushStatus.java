/*
 * Aggregates device status: scalar values such as power, temperature, USB mode and LED brightness,
 * plus nested status objects that their getters create on first use. USB mode and LED brightness
 * each have a two-argument setter that records a timestamp and a one-argument setter that drops
 * values arriving within a window after it, 3000 ms for USB and 2000 ms for LED. isIgnore reports
 * whether the USB window is still open. getDeviceSn falls back to other identifiers when no serial
 * is stored.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util2.AppConfig2;
import app.util2.DeviceInfo;

public class SystemPushStatus {
    /**
     * Like the other volatile nested fields, this may be null when read directly, but its getter
     * never returns null.
     */
    private volatile BtStatus btStatus;
    private boolean buzzerOnOff;
    private boolean aBoardPcbCheckFlag;
    private int autoSuspendTime;
    private int cpuTemperature;
    private String deviceModel;
    private String deviceSn;
    private volatile FanStatus fanStatus;
    private boolean ledState;
    private volatile MainWifiStatus mainWifiStatus;
    private volatile PoeStatus poeStatus;
    private int powerValue;
    private volatile PrivateWifiStatus privateWifiStatus;
    private volatile RtcSetting resumeRtcSetting;
    private volatile RtcSetting suspendRtcSetting;
    private volatile SystemTime systemTime;
    private String tempdeviceSn;
    private int temperatureState;
    private int usbSettingMode;
    private int ledBrightNessValue;
    private boolean sensorPcbCheckFlag;
    /**
     * Timestamp from the two-argument setUsbSettingMode, compared with System.currentTimeMillis;
     * it starts at 0, so the guard stays open until that first call.
     */
    private  long currentTime;
    private long ledUpdateTime;

    /**
     * Accepted calls move ledUpdateTime forward, so one-argument calls also throttle each other:
     * with ledUpdateTime at 10000, a call at 11500 is dropped, and one at 12000 is stored and
     * restarts the window.
     */
    public void setLedBrightNessValue(int ledBrightNessValue) {
        long currentTimeMillis = System.currentTimeMillis();

        //距上次更新不足2秒时忽略本次设置
        if(currentTimeMillis-ledUpdateTime<2000)
        {
            return;
        }
        ledUpdateTime=currentTimeMillis;
        this.ledBrightNessValue = ledBrightNessValue;
    }

    public void setUsbSettingMode(int usbSettingMode) {
        long currentTimeMillis = System.currentTimeMillis();

        // An accepted call here does not refresh currentTime, so only the two-argument overload
        // opens the window; with currentTime at 5000, a call at 8000 is dropped and one at 8001 is
        // stored.
        if (currentTimeMillis - currentTime > 3000) {
            this.usbSettingMode = usbSettingMode;
        }
    }

    /**
     * Stores the mode unconditionally and starts the window at the given time; a later time pushes
     * back when one-argument calls are accepted again.
     */
    public void setUsbSettingMode(int usbSettingMode, long currentTime) {
        this.currentTime = currentTime;
        this.usbSettingMode = usbSettingMode;
    }


    /**
     * Stores the value unconditionally and sets the window start, so one-argument calls within
     * 2000 ms of this time are dropped.
     */
    public void setLedBrightNessValue(int ledBrightNessValue, long ledUpdateTime) {
        this.ledUpdateTime = ledUpdateTime;
        this.ledBrightNessValue = ledBrightNessValue;
    }

    public int getAutoSuspendTime() {
        return this.autoSuspendTime;
    }

    public BtStatus getBtStatus() {
        if (this.btStatus == null) {
            // The lock is the class object, shared by every instance and all eight lazy getters;
            // the inner null check stops two threads from each creating and publishing a different
            // object.
            synchronized (SystemPushStatus.class) {
                if (this.btStatus == null) {
                    this.btStatus = new BtStatus();
                }
            }
        }
        return this.btStatus;
    }

    public int getCpuTemperature() {
        return this.cpuTemperature;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * Tries the stored serial first, then AppConfig2.originDeviceName, then
     * DeviceInfo.getAndroidId(); TextUtils.isEmpty treats an empty string like null.
     * getDeviceSnNoReplace returns the raw field.
     */
    public String getDeviceSn() {
        if (!TextUtils.isEmpty(deviceSn)) {
            return deviceSn;
        } else {

            if (!TextUtils.isEmpty(AppConfig2.originDeviceName)) {
                return AppConfig2.originDeviceName;
            }


            return DeviceInfo.getAndroidId();
        }
    }

    public String getDeviceSnNoReplace() {
        return this.deviceSn;
    }

    public FanStatus getFanStatus() {
        if (this.fanStatus == null) {
            synchronized (SystemPushStatus.class) {
                if (this.fanStatus == null) {
                    this.fanStatus = new FanStatus();
                }
            }
        }
        return this.fanStatus;
    }

    public int getLedBrightNessValue() {
        return this.ledBrightNessValue;
    }

    public MainWifiStatus getMainWifiStatus() {
        if (this.mainWifiStatus == null) {
            synchronized (SystemPushStatus.class) {
                if (this.mainWifiStatus == null) {
                    this.mainWifiStatus = new MainWifiStatus();
                }
            }
        }
        return this.mainWifiStatus;
    }

    public PoeStatus getPoeStatus() {
        if (this.poeStatus == null) {
            synchronized (SystemPushStatus.class) {
                if (this.poeStatus == null) {
                    this.poeStatus = new PoeStatus();
                }
            }
        }
        return this.poeStatus;
    }

    public int getPowerValue() {
        return this.powerValue;
    }

    public PrivateWifiStatus getPrivateWifiStatus() {
        if (this.privateWifiStatus == null) {
            synchronized (SystemPushStatus.class) {
                if (this.privateWifiStatus == null) {
                    this.privateWifiStatus = new PrivateWifiStatus();
                }
            }
        }
        return this.privateWifiStatus;
    }

    public RtcSetting getResumeRtcSetting() {
        if (this.resumeRtcSetting == null) {
            synchronized (SystemPushStatus.class) {
                if (this.resumeRtcSetting == null) {
                    this.resumeRtcSetting = new RtcSetting();
                }
            }
        }
        return this.resumeRtcSetting;
    }

    public RtcSetting getSuspendRtcSetting() {
        if (this.suspendRtcSetting == null) {
            synchronized (SystemPushStatus.class) {
                if (this.suspendRtcSetting == null) {
                    this.suspendRtcSetting = new RtcSetting();
                }
            }
        }
        return this.suspendRtcSetting;
    }

    /**
     * systemTime is the only lazy field that also has a setter, so setSystemTime(null) makes the
     * next call here create a fresh object.
     */
    public SystemTime getSystemTime() {
        if (this.systemTime == null) {
            synchronized (SystemPushStatus.class) {
                if (this.systemTime == null) {
                    this.systemTime = new SystemTime();
                }
            }
        }
        return this.systemTime;
    }

    public String getTempdeviceSn() {
        return this.tempdeviceSn;
    }

    public int getTemperatureState() {
        return this.temperatureState;
    }

    public int getUsbSettingMode() {
        return this.usbSettingMode;
    }

    public boolean isBuzzerOnOff() {
        return this.buzzerOnOff;
    }

    /**
     * Uses the same 3000 ms window, timed from the two-argument setUsbSettingMode, in which the
     * one-argument setter drops values.
     */
    public boolean isIgnore() {
        return System.currentTimeMillis() - currentTime < 3000;
    }

    public boolean isLedState() {
        return this.ledState;
    }

    /**
     * Only modes 1 and 2 count; any other value, including the default 0, gives false.
     */
    public boolean isOpenUvc() {
        return getUsbSettingMode() == 1 || getUsbSettingMode() == 2;
    }

    public boolean isSensorPcbCheckFlag() {
        return sensorPcbCheckFlag;
    }

    public boolean isaBoardPcbCheckFlag() {
        return aBoardPcbCheckFlag;
    }

    public void setAutoSuspendTime(int autoSuspendTime) {
        this.autoSuspendTime = autoSuspendTime;
    }

    public void setBuzzerOnOff(boolean buzzerOnOff) {
        this.buzzerOnOff = buzzerOnOff;
    }

    public void setCpuTemperature(int cpuTemperature) {
        this.cpuTemperature = cpuTemperature;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setLedState(boolean ledState) {
        this.ledState = ledState;
    }

    public void setPowerValue(int powerValue) {
        this.powerValue = powerValue;
    }

    public void setSensorPcbCheckFlag(boolean sensorPcbCheckFlag) {
        this.sensorPcbCheckFlag = sensorPcbCheckFlag;
    }

    public void setSystemTime(SystemTime systemTime) {
        this.systemTime = systemTime;
    }

    public void setTempdeviceSn(String tempdeviceSn) {
        this.tempdeviceSn = tempdeviceSn;
    }

    public void setTemperatureState(int temperatureState) {
        this.temperatureState = temperatureState;
    }

    public void setaBoardPcbCheckFlag(boolean aBoardPcbCheckFlag) {
        this.aBoardPcbCheckFlag = aBoardPcbCheckFlag;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the nested fields directly, so objects not yet created print as null and logging
        // does not create them; ledState, temperatureState, tempdeviceSn and both timestamps are
        // left out.
        return "SystemPushStatus{systemTime=" + this.systemTime + ", powerValue=" + this.powerValue + ", cpuTemperature=" + this.cpuTemperature + ", privateWifiStatus=" + this.privateWifiStatus + ", mainWifiStatus=" + this.mainWifiStatus + ", poeStatus=" + this.poeStatus + ", btStatus=" + this.btStatus + ", fanStatus=" + this.fanStatus + ", usbSettingMode=" + this.usbSettingMode + ", buzzerOnOff=" + this.buzzerOnOff + ", ledBrightNessValue=" + this.ledBrightNessValue + ", autoSuspendTime=" + this.autoSuspendTime + ", suspendRtcSetting=" + this.suspendRtcSetting + ", resumeRtcSetting=" + this.resumeRtcSetting + ", aBoardPcbCheckFlag=" + this.aBoardPcbCheckFlag + ", sensorPcbCheckFlag=" + this.sensorPcbCheckFlag + ", deviceModel='" + this.deviceModel + '\'' + ", deviceSn='" + this.deviceSn + '\'' + '}';
    }
}
