/*
 * Mutable set of flags telling which device modules are online and which accessories are attached
 * or inserted, read and written through plain getters and setters. Module-online flags start true,
 * while attachment, card and error flags start false. clearStatus restores exactly these starting
 * values, so a fresh instance and a cleared one report the same state.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

public class AllDeviceTipState {

    /**
     * These seven flags, including isUsbWifiAttached despite its name, default to true, so each
     * counts as present until a setter reports otherwise; clearStatus must keep the same defaults.
     */
    private boolean isAiOnline = true;
    private boolean isGimbalOnline = true;
    private boolean isBatteryOnline = true;
    private boolean isLensOnline = true;
    private boolean isTofOnline = true;
    private boolean isBlueToothOnline = true;
    private boolean isUsbWifiAttached = true;

    /**
     * Attachment, insertion and error flags default to false, so nothing counts as attached and no
     * sensor error is shown until a setter sets them.
     */
    private boolean isPOEAttached;
    private boolean isSwivelBaseAttached;
    private boolean isUWBAttached;
    private boolean is35mmAudioAttached;
    private boolean isHdmiAttached;
    private boolean isPX30Attached;
    private boolean isSdInsert;
    private boolean isSensorError;
    private boolean isRemoteAttached;

    public AllDeviceTipState() {

    }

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
     * Unlike the other pairs, the 35mm audio accessors are named isIs35mmAudioAttached and
     * setIs35mmAudioAttached, and callers must use these exact names.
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
    public void setUsbWifiAttached(boolean isUsbWifiAttached) {
        this.isUsbWifiAttached = isUsbWifiAttached;
    }

    /**
     * Resets every flag to its field-initializer value instead of building a new instance, so code
     * holding this object keeps the same reference while the state returns to all modules online
     * and nothing attached. Any flag added to the class needs a matching line here, or it keeps
     * its old value across a clear.
     */
    public void clearStatus() {
        isAiOnline = true;
        isGimbalOnline = true;
        isBatteryOnline = true;
        isLensOnline = true;
        isTofOnline = true;
        isBlueToothOnline = true;
        isUsbWifiAttached = true;

        isPOEAttached = false;
        isSwivelBaseAttached = false;
        isUWBAttached = false;
        is35mmAudioAttached = false;
        isHdmiAttached = false;
        isPX30Attached = false;
        isSdInsert = false;
        isSensorError = false;
        isRemoteAttached = false;

    }


}
