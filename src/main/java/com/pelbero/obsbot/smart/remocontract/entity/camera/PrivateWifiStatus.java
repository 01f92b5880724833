/*
 * Holds a Wi-Fi station status with a state code, IPv4 and MAC bytes, an SSID and a signal value.
 * It has the same shape as MainWifiStaStatus but is its own class, so updating one never updates
 * the other. Setters store arguments unchanged, byte arrays are shared by reference with callers,
 * and toString prints the arrays with Arrays.toString and quotes the SSID.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import java.util.Arrays;

public class PrivateWifiStatus {
    private int wifiStationState;
    private byte[] wifiStationIpv4;
    private byte[] wifiStationMac;
    private String connSsid;
    /**
     * The signal is a bare int; no scale or range is enforced here.
     */
    private int coonSignal;


    public String getConnSsid() {
        return connSsid;
    }

    public int getCoonSignal() {
        return coonSignal;
    }

    public byte[] getWifiStationIpv4() {
        return wifiStationIpv4;
    }

    public byte[] getWifiStationMac() {
        return wifiStationMac;
    }

    public int getWifiStationState() {
        return wifiStationState;
    }

    public void setConnSsid(String connSsid) {
        this.connSsid = connSsid;
    }

    public void setCoonSignal(int coonSignal) {
        this.coonSignal = coonSignal;
    }

    public void setWifiStationIpv4(byte[] wifiStationIpv4) {
        this.wifiStationIpv4 = wifiStationIpv4;
    }

    public void setWifiStationMac(byte[] wifiStationMac) {
        this.wifiStationMac = wifiStationMac;
    }

    public void setWifiStationState(int wifiStationState) {
        this.wifiStationState = wifiStationState;
    }

    @Override
    public String toString() {
        return "PrivateWifiStatus{" +
                "wifiStationState=" + wifiStationState +
                ", wifiStationIpv4=" + Arrays.toString(wifiStationIpv4) +
                ", wifiStationMac=" + Arrays.toString(wifiStationMac) +
                ", connSsid='" + connSsid + '\'' +
                ", coonSignal=" + coonSignal +
                '}';
    }
}
