package com.pelbero.obsbot.smart.remocontract.entity;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;

import java.nio.charset.StandardCharsets;

import logging.Logger;

/**
 * Station-mode Wi-Fi state of the camera (0x0D/80 notify, 0x0D/81 query reply). Layout, as in the
 * AP notify: state at 0, byte 1 not read, iface name 2-17, ip 18-21, netmask 22-25, gateway 26-29,
 * ssid 30-61. Nothing is assigned unless the whole layout could be read.
 */
public class StaNotifyEventBean {
    private byte state = -1;
    private byte[] iFaceName;
    private byte[] ip;
    private byte[] netmask;
    private byte[] gateway;
    private String ssidName;
    private String deviceIP;

    public void parserData(DefaultPacket defaultPacket) {
        try {
            byte[] payloadData = defaultPacket.getContentData();
            byte state = payloadData[0];
            byte[] ifaceName = new byte[16];
            System.arraycopy(payloadData, 2, ifaceName, 0, ifaceName.length);
            byte[] ip = new byte[4];
            System.arraycopy(payloadData, 18, ip, 0, ip.length);
            byte[] netmask = new byte[4];
            System.arraycopy(payloadData, 22, netmask, 0, netmask.length);
            byte[] gateway = new byte[4];
            System.arraycopy(payloadData, 26, gateway, 0, gateway.length);
            byte[] ssid = new byte[32];
            System.arraycopy(payloadData, 30, ssid, 0, ssid.length);

            setState(state);
            setiFaceName(ifaceName);
            setIp(ip);
            setNetmask(netmask);
            setGateway(gateway);
            setDeviceIP((ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff));
            setSsidName(new String(ssid, StandardCharsets.UTF_8).replace("\u0000", ""));
        } catch (Exception exception) {
            Logger.d("StaNotifyEventBean parser sta data error " + exception);
        }
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public byte[] getiFaceName() {
        return iFaceName;
    }

    public void setiFaceName(byte[] iFaceName) {
        this.iFaceName = iFaceName;
    }

    public byte[] getIp() {
        return ip;
    }

    public void setIp(byte[] ip) {
        this.ip = ip;
    }

    public byte[] getNetmask() {
        return netmask;
    }

    public void setNetmask(byte[] netmask) {
        this.netmask = netmask;
    }

    public byte[] getGateway() {
        return gateway;
    }

    public void setGateway(byte[] gateway) {
        this.gateway = gateway;
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    @Override
    public String toString() {
        return "StaNotifyEventBean{state=" + state + ", ssidName='" + ssidName + "', deviceIP='" + deviceIP + "'}";
    }
}
