/*
 * Pairs a device name and a battery level, both fixed once by the constructor, with a target SSID
 * that can be set later. The class is not Serializable.
 */
package com.pelbero.obsbot.start.entity;

public class DeviceBean {
    private final String deviceName;
    private final int battery;
    /**
     * The only mutable field; it is null until setTargetSsid is called.
     */
    private String targetSsid;

    public DeviceBean(String deviceName, int battery) {
        this.deviceName = deviceName;
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTargetSsid() {
        return targetSsid;
    }

    public void setTargetSsid(String targetSsid) {
        this.targetSsid = targetSsid;
    }

    @Override
    public String toString() {
        return "DeviceBean{" +
                "deviceName='" + deviceName + '\'' +
                ", battery=" + battery +
                ", targetSsid='" + targetSsid + '\'' +
                '}';
    }
}
