/*
 * Records a device's name, IP address, wifiMac and bleMac as a serializable value. It is built
 * either empty and filled through setters, or all at once through the four-argument constructor.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class SaveLastConnectBean implements Serializable {
    private static final long serialVersionUID = -719552702751518553L;
    private String deviceName;
    private String deviceIp;
    private String wifiMac;
    private String bleMac;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public SaveLastConnectBean() {
    }

    /**
     * Stores the arguments as given, with no checks, in the order name, IP, wifiMac, bleMac.
     */
    public SaveLastConnectBean(String deviceName, String deviceIp, String wifiMac, String bleMac) {
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.wifiMac = wifiMac;
        this.bleMac = bleMac;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    /**
     * The setter is spelled setDeviceIP while the getter is getDeviceIp, so the two do not share
     * one property name.
     */
    public void setDeviceIP(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @Override
    public String toString() {
        return "SaveLastConnectBean{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", bleMac='" + bleMac + '\'' +
                '}';
    }
}
