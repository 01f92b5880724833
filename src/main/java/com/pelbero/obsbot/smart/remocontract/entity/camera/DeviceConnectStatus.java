/*
 * Records which of fifteen modules and attachments a device reports, plus a sensor error flag,
 * each held as its own boolean with a getter and setter. Every flag starts false and changes only
 * through its own setter. No method derives one flag from another or checks that the set is
 * consistent. toString prints all sixteen flags in declaration order.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class DeviceConnectStatus {
    /**
     * The field comments give states as 1 and 0, while the fields hold booleans, so the class
     * stores only true or false and keeps no numeric form.
     */
    private boolean isAiOnline; // Ai 模组  1 在线 0 断开
    private boolean isGimbalOnline; // 云台相关  1 在线 0 断开
    private boolean isBatteryOnline; // 电池   1 在线 0 断开
    private boolean isLensOnline; //镜头   1 在线 0 断开
    private boolean isTofOnline; //tof   1 在线 0 断开
    private boolean isBlueToothOnline; //蓝牙模块   1 在线 0 断开
    private boolean isUsbWifiAttached; //usb 网卡   1 在线 0 断开
    private boolean isPOEAttached; //POE   1 在线 0 断开
    private boolean isSwivelBaseAttached; //旋转底座  1 在线 0 断开
    private boolean isUWBAttached; //UWBAttached 探测 1 在线 0 断开
    private boolean is35mmAudioAttached; //3.5mm 音频线 探测 1 在线 0 断开
    private boolean isHdmiAttached; //hdmi线 探测 1 在线 0 断开
    private boolean isPX30Attached; //PX30 探测 1 在线 0 断开
    private boolean isSdInsert; //sd卡 探测 1 在线 0 断开
    /**
     * isSensorError has no state comment, and it is stored, read and printed the same way as the
     * other flags.
     */
    private boolean isSensorError;
    private boolean isRemoteAttached; // 遥控在线探测 1 在线 0 断开

    /**
     * Getters return the stored flag unchanged and are listed alphabetically, not in field order.
     */
    public boolean isAiOnline() {
        return isAiOnline;
    }

    public boolean isBatteryOnline() {
        return isBatteryOnline;
    }

    public boolean isBlueToothOnline() {
        return isBlueToothOnline;
    }

    public boolean isGimbalOnline() {
        return isGimbalOnline;
    }

    public boolean isHdmiAttached() {
        return isHdmiAttached;
    }

    /**
     * This field name already begins with is, so JavaBeans naming gives isIs35mmAudioAttached here
     * and setIs35mmAudioAttached below. The property therefore keeps the name is35mmAudioAttached,
     * unlike the other fields.
     */
    public boolean isIs35mmAudioAttached() {
        return is35mmAudioAttached;
    }

    public boolean isLensOnline() {
        return isLensOnline;
    }

    public boolean isPOEAttached() {
        return isPOEAttached;
    }

    public boolean isPX30Attached() {
        return isPX30Attached;
    }

    public boolean isRemoteAttached() {
        return isRemoteAttached;
    }

    public boolean isSdInsert() {
        return isSdInsert;
    }

    public boolean isSensorError() {
        return isSensorError;
    }

    public boolean isSwivelBaseAttached() {
        return isSwivelBaseAttached;
    }

    public boolean isTofOnline() {
        return isTofOnline;
    }

    public boolean isUWBAttached() {
        return isUWBAttached;
    }

    public boolean isUsbWifiAttached() {
        return isUsbWifiAttached;
    }

    /**
     * Setters for the other fields drop the is prefix, so setAiOnline writes isAiOnline. Under
     * JavaBeans naming the property is aiOnline, not the field name, which matters to anything
     * that matches by accessor rather than by field.
     */
    public void setAiOnline(boolean aiOnline) {
        isAiOnline = aiOnline;
    }

    public void setBatteryOnline(boolean batteryOnline) {
        isBatteryOnline = batteryOnline;
    }

    public void setBlueToothOnline(boolean blueToothOnline) {
        isBlueToothOnline = blueToothOnline;
    }

    public void setGimbalOnline(boolean gimbalOnline) {
        isGimbalOnline = gimbalOnline;
    }

    public void setHdmiAttached(boolean hdmiAttached) {
        isHdmiAttached = hdmiAttached;
    }

    public void setIs35mmAudioAttached(boolean is35mmAudioAttached) {
        this.is35mmAudioAttached = is35mmAudioAttached;
    }

    public void setLensOnline(boolean lensOnline) {
        isLensOnline = lensOnline;
    }

    /**
     * Upper-case names such as POE, PX30 and UWB keep their case in the accessors, giving
     * setPOEAttached and isPOEAttached.
     */
    public void setPOEAttached(boolean POEAttached) {
        isPOEAttached = POEAttached;
    }

    public void setPX30Attached(boolean PX30Attached) {
        isPX30Attached = PX30Attached;
    }

    public void setRemoteAttached(boolean remoteAttached) {
        isRemoteAttached = remoteAttached;
    }

    public void setSdInsert(boolean sdInsert) {
        isSdInsert = sdInsert;
    }

    public void setSensorError(boolean sensorError) {
        isSensorError = sensorError;
    }

    public void setSwivelBaseAttached(boolean swivelBaseAttached) {
        isSwivelBaseAttached = swivelBaseAttached;
    }

    public void setTofOnline(boolean tofOnline) {
        isTofOnline = tofOnline;
    }

    public void setUWBAttached(boolean UWBAttached) {
        isUWBAttached = UWBAttached;
    }

    public void setUsbWifiAttached(boolean usbWifiAttached) {
        isUsbWifiAttached = usbWifiAttached;
    }

    @Override
    public String toString() {
        // Labels are the field names with their is prefix, so a fresh object prints
        // isAiOnline=false and false for each other entry.
        return "DeviceConnectStatus{" +
                "isAiOnline=" + isAiOnline +
                ", isGimbalOnline=" + isGimbalOnline +
                ", isBatteryOnline=" + isBatteryOnline +
                ", isLensOnline=" + isLensOnline +
                ", isTofOnline=" + isTofOnline +
                ", isBlueToothOnline=" + isBlueToothOnline +
                ", isUsbWifiAttached=" + isUsbWifiAttached +
                ", isPOEAttached=" + isPOEAttached +
                ", isSwivelBaseAttached=" + isSwivelBaseAttached +
                ", isUWBAttached=" + isUWBAttached +
                ", is35mmAudioAttached=" + is35mmAudioAttached +
                ", isHdmiAttached=" + isHdmiAttached +
                ", isPX30Attached=" + isPX30Attached +
                ", isSdInsert=" + isSdInsert +
                ", isSensorError=" + isSensorError +
                ", isRemoteAttached=" + isRemoteAttached +
                '}';
    }
}
