/*
 * Holds an interface's state and address data: a state byte, the name, address, netmask and
 * gateway as raw byte arrays, a protocol byte and an IP string. Setters keep the given array
 * references without copying them.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class UsbEthernetBean {
    private byte[] gateway;
    private byte[] ifName;
    private String ip;
    private byte ipProto;
    private byte[] ipv4;
    private byte[] netmask;
    /**
     * The one field here beyond those in StaNetworkConfig; it stays 0 until set.
     */
    private byte state;

    public byte[] getGateway() {
        return this.gateway;
    }

    public byte[] getIfName() {
        return this.ifName;
    }

    public String getIp() {
        return this.ip;
    }

    public byte getIpProto() {
        return this.ipProto;
    }

    public byte[] getIpv4() {
        return this.ipv4;
    }

    public byte[] getNetmask() {
        return this.netmask;
    }

    public byte getState() {
        return this.state;
    }

    public void setGateway(byte[] gateway) {
        this.gateway = gateway;
    }

    public void setIfName(byte[] ifName) {
        this.ifName = ifName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpProto(byte ipProto) {
        this.ipProto = ipProto;
    }

    public void setIpv4(byte[] ipv4) {
        this.ipv4 = ipv4;
    }

    public void setNetmask(byte[] netmask) {
        this.netmask = netmask;
    }

    public void setState(byte state) {
        this.state = state;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints state, ifName, ipProto, ipv4 and netmask only, leaving gateway and ip out; bytes
        // print as signed decimals, so 255 stored in a byte shows as -1.
        return "UsbEthernetBean{state=" + this.state + ", ifName=" + Arrays.toString(this.ifName) + ", ipProto=" + ((int) this.ipProto) + ", ipv4=" + Arrays.toString(this.ipv4) + ", netmask=" + Arrays.toString(this.netmask) + '}';
    }
}
