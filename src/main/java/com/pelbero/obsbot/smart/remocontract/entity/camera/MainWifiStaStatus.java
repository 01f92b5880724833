/*
 * Holds the station side of the main Wi-Fi: a state code, IPv4 and MAC bytes, the connected SSID
 * and a signal value. Setters store each argument unchanged. toString prints the arrays with
 * Arrays.toString and quotes the SSID, so an unset SSID shows as null inside quotes.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import java.util.Arrays;

public class MainWifiStaStatus {

    private int systemWifiStationState;
    /**
     * The byte arrays are shared by reference in both directions, so a caller's later writes to an
     * array show up in this object; no length check is made for the IPv4 or MAC array.
     */
    private byte[] systemWifiStationIp4;
    private byte[] systemWifiStationMac;
    private String systemWifiStationConnSsid;
    /**
     * The signal is a bare int; no scale or range is enforced here.
     */
    private int systemWifiStationConnSignal;

    public int getSystemWifiStationConnSignal() {
        return systemWifiStationConnSignal;
    }

    public String getSystemWifiStationConnSsid() {
        return systemWifiStationConnSsid;
    }

    public byte[] getSystemWifiStationIp4() {
        return systemWifiStationIp4;
    }

    public byte[] getSystemWifiStationMac() {
        return systemWifiStationMac;
    }

    public int getSystemWifiStationState() {
        return systemWifiStationState;
    }

    public void setSystemWifiStationConnSignal(int systemWifiStationConnSignal) {
        this.systemWifiStationConnSignal = systemWifiStationConnSignal;
    }

    public void setSystemWifiStationConnSsid(String systemWifiStationConnSsid) {
        this.systemWifiStationConnSsid = systemWifiStationConnSsid;
    }

    public void setSystemWifiStationIp4(byte[] systemWifiStationIp4) {
        this.systemWifiStationIp4 = systemWifiStationIp4;
    }

    public void setSystemWifiStationMac(byte[] systemWifiStationMac) {
        this.systemWifiStationMac = systemWifiStationMac;
    }

    public void setSystemWifiStationState(int systemWifiStationState) {
        this.systemWifiStationState = systemWifiStationState;
    }

    @Override
    public String toString() {
        return "MainWifiStaStatus{" +
                "systemWifiStationState=" + systemWifiStationState +
                ", systemWifiStationIp4=" + Arrays.toString(systemWifiStationIp4) +
                ", systemWifiStationMac=" + Arrays.toString(systemWifiStationMac) +
                ", systemWifiStationConnSsid='" + systemWifiStationConnSsid + '\'' +
                ", systemWifiStationConnSignal=" + systemWifiStationConnSignal +
                '}';
    }
}
