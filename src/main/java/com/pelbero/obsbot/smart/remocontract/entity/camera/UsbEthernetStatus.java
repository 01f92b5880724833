/*
 * Holds the same interface fields as UsbEthernetBean except gateway: a state byte, name, address
 * and netmask byte arrays, a protocol byte and an IP string. Setters store array references
 * unchanged, and with no toString override, printing it gives Object's default class-and-hash
 * text.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class UsbEthernetStatus {
    private byte[] ifName;
    private String ip;
    private byte ipProto;
    private byte[] ipv4;
    private byte[] netmask;
    private byte state;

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
}
