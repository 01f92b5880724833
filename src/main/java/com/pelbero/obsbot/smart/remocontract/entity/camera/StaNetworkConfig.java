/*
 * Holds an interface's configuration: name, address, netmask and gateway as raw byte arrays, a
 * protocol byte and a separate IP string. Setters store the given arrays by reference, without
 * copying or checking their length.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class StaNetworkConfig {
    private byte[] gateway;
    private byte[] ifName;
    private String ip;
    /**
     * A single signed byte; toString widens it to int, so a stored 0xFF prints as -1.
     */
    private byte ipProto;
    private byte[] ipv4;
    private byte[] netmask;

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

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed decimal, so a byte holding 200 shows as
        // -56, and a null array prints as null.
        return "StaNetworkConfig{ifName=" + Arrays.toString(ifName) + ", ipProto=" + ((int) ipProto) + ", ipv4=" + Arrays.toString(ipv4) + ", netmask=" + Arrays.toString(netmask) + ", gateway=" + Arrays.toString(gateway) + ", ip='" + ip + '\'' + '}';
    }
}
