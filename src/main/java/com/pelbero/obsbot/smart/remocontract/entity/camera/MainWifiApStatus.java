/*
 * Holds the access-point side of the main Wi-Fi: a state code, IPv4 and MAC bytes, a band code, a
 * bandwidth code and a channel, each set without checks. toString renders the byte arrays element
 * by element with Arrays.toString, which yields null for an unset array.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import java.util.Arrays;

public class MainWifiApStatus {
    private int apState;
    /**
     * The arrays are stored and returned as the same object, not copied, so a caller who changes a
     * passed or returned array changes this status too; no length is enforced.
     */
    private byte[] apIp4;
    private byte[] apMac;
    private int bandValue;
    private int apBindWidthValue;
    private int apChannel;

    public int getApBindWidthValue() {
        return apBindWidthValue;
    }

    public int getApChannel() {
        return apChannel;
    }

    public byte[] getApIp4() {
        return apIp4;
    }

    public byte[] getApMac() {
        return apMac;
    }

    public int getApState() {
        return apState;
    }

    public int getBandValue() {
        return bandValue;
    }

    public void setApBindWidthValue(int apBindWidthValue) {
        this.apBindWidthValue = apBindWidthValue;
    }

    public void setApChannel(int apChannel) {
        this.apChannel = apChannel;
    }

    public void setApIp4(byte[] apIp4) {
        this.apIp4 = apIp4;
    }

    public void setApMac(byte[] apMac) {
        this.apMac = apMac;
    }

    public void setApState(int apState) {
        this.apState = apState;
    }

    public void setBandValue(int bandValue) {
        this.bandValue = bandValue;
    }


    @Override
    public String toString() {
        return "MainWifiApStatus{" +
                "apState=" + apState +
                ", apIp4=" + Arrays.toString(apIp4) +
                ", apMac=" + Arrays.toString(apMac) +
                ", bandValue=" + bandValue +
                ", apBindWidthValue=" + apBindWidthValue +
                ", apChannel=" + apChannel +
                '}';
    }
}
