/*
 * Holds wired Ethernet state as a state code plus IPv4 and MAC byte arrays, which are stored and
 * returned by reference with no length check. toString prints the arrays with Arrays.toString,
 * which shows null for an unset array.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import java.util.Arrays;

public class PoeStatus {
    private int ethernetState;
    private byte[] ethernetIp4;
    private byte[] ethernetMac;

    public byte[] getEthernetIp4() {
        return ethernetIp4;
    }

    public byte[] getEthernetMac() {
        return ethernetMac;
    }

    public int getEthernetState() {
        return ethernetState;
    }

    public void setEthernetIp4(byte[] ethernetIp4) {
        this.ethernetIp4 = ethernetIp4;
    }

    public void setEthernetMac(byte[] ethernetMac) {
        this.ethernetMac = ethernetMac;
    }

    public void setEthernetState(int ethernetState) {
        this.ethernetState = ethernetState;
    }

    @Override
    public String toString() {
        return "PoeStatus{" +
                "ethernetState=" + ethernetState +
                ", ethernetIp4=" + Arrays.toString(ethernetIp4) +
                ", ethernetMac=" + Arrays.toString(ethernetMac) +

                '}';
    }
}
