/*
 * Decodes an access-point configuration payload from a DefaultPacket into raw byte fields plus
 * readable strings for the IP, SSID and password. parserApPacket first reads every field at fixed
 * offsets into locals and only then calls the setters. A payload that is too short therefore
 * throws before any field changes, and the exception is only logged. Getters return the stored
 * arrays themselves, so a caller that edits one changes this bean.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.util2.ByteUtils;

public class ApConfigNotifyEventBean {
    private byte[] iFaceName;
    private byte[] ip;
    private byte[] netmask;
    private byte[] dhcpStart;
    private byte[] dhcpEnd;
    private int dhcpLease;
    private byte[] ssid;

    /**
     * Raw 32-byte password field as received, NUL padding included; the readable form is kept
     * separately in password.
     */
    private byte[] passwrod;

    private byte bandMode;

    private short channel;

    private byte bandWidth;

    /**
     * deviceIP, ssidName and password are derived only in parserApPacket from ip, ssid and
     * passwrod; setting the raw arrays through their setters does not update them.
     */
    private String deviceIP;

    private String ssidName;

    private String password;



    public byte getBandMode() {
        return bandMode;
    }

    public byte getBandWidth() {
        return bandWidth;
    }

    public short getChannel() {
        return channel;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public byte[] getDhcpEnd() {
        return dhcpEnd;
    }

    public int getDhcpLease() {
        return dhcpLease;
    }

    public byte[] getDhcpStart() {
        return dhcpStart;
    }

    public byte[] getIp() {
        return ip;
    }

    public byte[] getNetmask() {
        return netmask;
    }

    public byte[] getPasswrod() {
        return passwrod;
    }

    public byte[] getSsid() {
        return ssid;
    }

    public byte[] getiFaceName() {
        return iFaceName;
    }

    public String getSsidName() {
        return ssidName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Expects at least 104 content bytes: iface name 0-15, ip 16-19, netmask 20-23, DHCP start
     * 24-27, DHCP end 28-31, lease 32-35, ssid 36-67, password 68-99, band mode 100, channel
     * 101-102, bandwidth 103. A shorter payload makes a copy throw, which the catch below logs.
     */
    public void parserApPacket(DefaultPacket defaultPacket) {
        try {
            byte[] payloadData = defaultPacket.getContentData();
            byte[] ifaceName = new byte[16];
            System.arraycopy(payloadData, 0, ifaceName, 0, ifaceName.length);

            byte[] ip = new byte[4];
            System.arraycopy(payloadData, 16, ip, 0, ip.length);

            byte[] netmask = new byte[4];
            System.arraycopy(payloadData, 20, netmask, 0, netmask.length);

            byte[] dhcpStart = new byte[4];
            System.arraycopy(payloadData, 24, dhcpStart, 0, dhcpStart.length);

            byte[] dhcpEnd = new byte[4];
            System.arraycopy(payloadData, 28, dhcpEnd, 0, dhcpEnd.length);

            byte[] dhcpLease = new byte[4];
            System.arraycopy(payloadData, 32, dhcpLease, 0, dhcpLease.length);
            // The four lease bytes are turned into an int by ByteUtils.readIntLE; only the decoded
            // value is stored.
            int dhcpLeaseValue = ByteUtils.readIntLE(dhcpLease, 0);


            byte[] ssid = new byte[32];
            System.arraycopy(payloadData, 36, ssid, 0, ssid.length);

            byte[] passwrod = new byte[32];
            System.arraycopy(payloadData, 68, passwrod, 0, passwrod.length);

            byte bandMode = payloadData[100];


            byte[] channel = new byte[2];
            System.arraycopy(payloadData, 101, channel, 0, channel.length);
            short channelValue = ByteUtils.readShortLE(channel, 0);

            byte bandWidth = payloadData[103];

            // Every read happens before the first setter, so a failure above leaves the bean as it
            // was rather than half-updated.
            setiFaceName(ifaceName);
            setIp(ip);
            setNetmask(netmask);
            setDhcpStart(dhcpStart);
            setDhcpEnd(dhcpEnd);
            setDhcpLease(dhcpLeaseValue);
            setSsid(ssid);
            setPasswrod(passwrod);
            setBandMode(bandMode);
            setChannel(channelValue);
            setBandWidth(bandWidth);


            String ip_address = "" + (ip[0] & 0xff) + "." +
                    (ip[1] & 0xff) + "." +
                    (ip[2] & 0xff) + "." +
                    (ip[3] & 0xff);

            setDeviceIP(ip_address);
            // A one-character string holding only U+0000, used to strip the zero padding from the
            // fixed 32-byte text fields.
            String nullString = new String(new byte[]{0x00}, StandardCharsets.UTF_8);

            // replace removes every NUL, not just trailing ones: a 32-byte ssid of "home" followed
            // by 28 zero bytes becomes "home".
            String newName = new String(ssid, StandardCharsets.UTF_8).replace(nullString, "");
            setSsidName(newName);

            String newPassword = new String(passwrod, StandardCharsets.UTF_8).replace(nullString, "");
            setPassword(newPassword);


        } catch (Exception exception) {
            // Any exception, such as an index error from a short payload, ends here; callers get
            // no signal, and the getters keep their earlier values.
            Logger.d("ApNotifyEventBean parser ap data error " + exception);
        }


    }

    public void setBandMode(byte bandMode) {
        this.bandMode = bandMode;
    }

    public void setBandWidth(byte bandWidth) {
        this.bandWidth = bandWidth;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public void setDhcpEnd(byte[] dhcpEnd) {
        this.dhcpEnd = dhcpEnd;
    }

    public void setDhcpLease(int dhcpLease) {
        this.dhcpLease = dhcpLease;
    }

    public void setDhcpStart(byte[] dhcpStart) {
        this.dhcpStart = dhcpStart;
    }

    public void setIp(byte[] ip) {
        this.ip = ip;
    }

    public void setNetmask(byte[] netmask) {
        this.netmask = netmask;
    }

    public void setPasswrod(byte[] passwrod) {
        this.passwrod = passwrod;
    }

    public void setSsid(byte[] ssid) {
        this.ssid = ssid;
    }

    public void setiFaceName(byte[] iFaceName) {
        this.iFaceName = iFaceName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;

    }

    public void setPassword(String password) {
        this.password = password;

    }

    public ApConfigNotifyEventBean() {
    }

    /**
     * Prints the raw arrays and numbers but leaves out deviceIP, ssidName and password.
     */
    @Override
    public String toString() {
        return "ApConfigNotifyEventBean{" +
                "iFaceName=" + Arrays.toString(iFaceName) +
                ", ip=" + Arrays.toString(ip) +
                ", netmask=" + Arrays.toString(netmask) +
                ", dhcpStart=" + Arrays.toString(dhcpStart) +
                ", dhcpEnd=" + Arrays.toString(dhcpEnd) +
                ", dhcpLease=" + dhcpLease +
                ", ssid=" + Arrays.toString(ssid) +
                ", passwrod=" + Arrays.toString(passwrod) +
                ", bandMode=" + bandMode +
                ", channel=" + channel +
                ", bandWidth=" + bandWidth +
                '}';
    }


}
