/*
 * Carries a device's version report as four String type fields and nineteen int version numbers,
 * each exposed through a matching getter and setter. No method validates, compares or combines the
 * numbers. Every setter overwrites only its own field, so a caller filling the object in stages
 * sees 0 or null for anything not yet set. toString prints every field in declaration order as one
 * line.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class DevVersion {
    /**
     * pktVersion and fallBackVersion are plain ints kept apart from the component numbers below,
     * and nothing here relates them to each other.
     */
    private int pktVersion;
    private int fallBackVersion;
    /**
     * The four type fields are Strings and start as null. The class never checks them for null or
     * empty text.
     */
    private String productType;
    private String firmwareType;
    private String platFromType;
    private String deviceType;
    /**
     * Camera, len, remote and swivel each have a hard and a soft number. Top, ai, bluetooth and
     * sysMng have only a soft number, and battery and gimbal pair a hard number with an
     * unqualified one. When adding a field, keep the accessors and toString in step with this
     * split.
     */
    private int cameraHardVersion;
    private int cameraSoftVersion;
    private int lenHardVersion;
    private int lenSoftVersion;
    private int topSoftVersion;
    private int batteryHardVersion;
    private int batteryVersion;
    private int aiSoftVersion;
    private int gimbalHardVersion;
    private int gimbalVersion;
    private int bluetoothSoftVersion;
    private int sysMngSoftVersion;
    private int remoteHardVersion;
    private int remoteSoftVersion;
    /**
     * remoteSubMcuVersion is a third remote number beside the hard and soft pair, and it is stored
     * and printed like the others.
     */
    private int remoteSubMcuVersion;
    private int swivelSoftVersion;
    private int swivelHardVersion;

    /**
     * Getters are listed alphabetically, not in field order, and return the stored value
     * unchanged. An int getter returns 0 if its setter was never called.
     */
    public int getAiSoftVersion() {
        return aiSoftVersion;
    }

    public int getBatteryHardVersion() {
        return batteryHardVersion;
    }

    public int getBatteryVersion() {
        return batteryVersion;
    }

    public int getBluetoothSoftVersion() {
        return bluetoothSoftVersion;
    }

    public int getCameraHardVersion() {
        return cameraHardVersion;
    }

    public int getCameraSoftVersion() {
        return cameraSoftVersion;
    }

    /**
     * Returns null until setDeviceType is called, since a String field has no other default.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public int getFallBackVersion() {
        return fallBackVersion;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public int getGimbalHardVersion() {
        return gimbalHardVersion;
    }

    public int getGimbalVersion() {
        return gimbalVersion;
    }

    public int getLenHardVersion() {
        return lenHardVersion;
    }

    public int getLenSoftVersion() {
        return lenSoftVersion;
    }

    public int getPktVersion() {
        return pktVersion;
    }

    /**
     * The accessor pair keeps the field's spelling, platFromType, so JavaBeans naming yields a
     * property with exactly that name.
     */
    public String getPlatFromType() {
        return platFromType;
    }

    public String getProductType() {
        return productType;
    }

    public int getRemoteHardVersion() {
        return remoteHardVersion;
    }

    public int getRemoteSoftVersion() {
        return remoteSoftVersion;
    }

    public int getRemoteSubMcuVersion() {
        return remoteSubMcuVersion;
    }

    public int getSwivelHardVersion() {
        return swivelHardVersion;
    }

    public int getSwivelSoftVersion() {
        return swivelSoftVersion;
    }

    public int getSysMngSoftVersion() {
        return sysMngSoftVersion;
    }

    public int getTopSoftVersion() {
        return topSoftVersion;
    }

    /**
     * Setters accept any int, zero and negatives included, and replace the previous value with no
     * range check and no notification.
     */
    public void setAiSoftVersion(int aiSoftVersion) {
        this.aiSoftVersion = aiSoftVersion;
    }

    public void setBatteryHardVersion(int batteryHardVersion) {
        this.batteryHardVersion = batteryHardVersion;
    }

    public void setBatteryVersion(int batteryVersion) {
        this.batteryVersion = batteryVersion;
    }

    public void setBluetoothSoftVersion(int bluetoothSoftVersion) {
        this.bluetoothSoftVersion = bluetoothSoftVersion;
    }

    public void setCameraHardVersion(int cameraHardVersion) {
        this.cameraHardVersion = cameraHardVersion;
    }

    public void setCameraSoftVersion(int cameraSoftVersion) {
        this.cameraSoftVersion = cameraSoftVersion;
    }

    /**
     * Null and empty text are stored as given, and toString prints whatever is held between single
     * quotes.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFallBackVersion(int fallBackVersion) {
        this.fallBackVersion = fallBackVersion;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setGimbalHardVersion(int gimbalHardVersion) {
        this.gimbalHardVersion = gimbalHardVersion;
    }

    public void setGimbalVersion(int gimbalVersion) {
        this.gimbalVersion = gimbalVersion;
    }

    public void setLenHardVersion(int lenHardVersion) {
        this.lenHardVersion = lenHardVersion;
    }

    public void setLenSoftVersion(int lenSoftVersion) {
        this.lenSoftVersion = lenSoftVersion;
    }

    public void setPktVersion(int pktVersion) {
        this.pktVersion = pktVersion;
    }

    public void setPlatFromType(String platFromType) {
        this.platFromType = platFromType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRemoteHardVersion(int remoteHardVersion) {
        this.remoteHardVersion = remoteHardVersion;
    }

    public void setRemoteSoftVersion(int remoteSoftVersion) {
        this.remoteSoftVersion = remoteSoftVersion;
    }

    public void setRemoteSubMcuVersion(int remoteSubMcuVersion) {
        this.remoteSubMcuVersion = remoteSubMcuVersion;
    }

    public void setSwivelHardVersion(int swivelHardVersion) {
        this.swivelHardVersion = swivelHardVersion;
    }

    public void setSwivelSoftVersion(int swivelSoftVersion) {
        this.swivelSoftVersion = swivelSoftVersion;
    }

    public void setSysMngSoftVersion(int sysMngSoftVersion) {
        this.sysMngSoftVersion = sysMngSoftVersion;
    }

    public void setTopSoftVersion(int topSoftVersion) {
        this.topSoftVersion = topSoftVersion;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not. With only pktVersion set to 3,
        // the output begins DevVersion{pktVersion=3, fallBackVersion=0, productType='null', and
        // the remaining ints print as 0.
        return "DevVersion{" +
                "pktVersion=" + pktVersion +
                ", fallBackVersion=" + fallBackVersion +
                ", productType='" + productType + '\'' +
                ", firmwareType='" + firmwareType + '\'' +
                ", platFromType='" + platFromType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", cameraHardVersion=" + cameraHardVersion +
                ", cameraSoftVersion=" + cameraSoftVersion +
                ", lenHardVersion=" + lenHardVersion +
                ", lenSoftVersion=" + lenSoftVersion +
                ", topSoftVersion=" + topSoftVersion +
                ", batteryHardVersion=" + batteryHardVersion +
                ", batteryVersion=" + batteryVersion +
                ", aiSoftVersion=" + aiSoftVersion +
                ", gimbalHardVersion=" + gimbalHardVersion +
                ", gimbalVersion=" + gimbalVersion +
                ", bluetoothSoftVersion=" + bluetoothSoftVersion +
                ", sysMngSoftVersion=" + sysMngSoftVersion +
                ", remoteHardVersion=" + remoteHardVersion +
                ", remoteSoftVersion=" + remoteSoftVersion +
                ", remoteSubMcuVersion=" + remoteSubMcuVersion +
                ", swivelSoftVersion=" + swivelSoftVersion +
                ", swivelHardVersion=" + swivelHardVersion +
                '}';
    }
}
