/*
 * Decodes an access-point status payload from a DefaultPacket into raw fields plus readable
 * strings. parserApPacket copies each field at fixed offsets into locals, then stores them through
 * the setters. It also derives text forms of the IP, SSID, password and BSSID. The raw setters run
 * only after every read succeeds, so a short payload leaves all fields as they were, and the
 * failure is only logged.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.util2.ByteUtils;

public class ApNotifyEventBean {

    /**
     * Raw state byte copied from content offset 0; this class does not interpret it.
     */
    private byte state;
    private byte bandMode;
    private byte[] iFaceName;
    private byte[] ip;
    private byte[] netmask;
    private short channel;
    private byte[] ssid;

    private byte[] passwrod;

    /**
     * Six raw BSSID bytes; bSsid holds the same value as text built by ByteUtils.toHexColon.
     */
    private byte[] bSsidArray;
    /**
     * deviceIP, ssidName, password and bSsid are filled only by parserApPacket; the raw setters do
     * not refresh them.
     */
    private String deviceIP;

    private String ssidName;

    private String password;

    private String bSsid;


    public byte getBandMode() {
        return bandMode;
    }

    public short getChannel() {
        return channel;
    }

    public String getDeviceIP() {
        return deviceIP;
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

    public byte getState() {
        return state;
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

    public byte[] getbSsidArray() {
        return bSsidArray;
    }

    public String getbSsid() {
        return bSsid;
    }

    /**
     * Layout: state at 0, band mode at 1, iface name 2-17, ip 18-21, netmask 22-25, channel
     * 26-27, ssid 28-59, password 60-91, bssid 92-97. The payload must hold at least 98 bytes,
     * otherwise the exception is logged and no field changes.
     */
    public void parserApPacket(DefaultPacket defaultPacket) {
        try {
            byte[] payloadData = defaultPacket.getContentData();

            byte state = payloadData[0];
            byte bandMode = payloadData[1];
            byte[] ifaceName = new byte[16];
            System.arraycopy(payloadData, 2, ifaceName, 0, ifaceName.length);

            byte[] ip = new byte[4];
            System.arraycopy(payloadData, 18, ip, 0, ip.length);

            byte[] netmask = new byte[4];
            System.arraycopy(payloadData, 22, netmask, 0, netmask.length);

            byte[] channel = new byte[2];
            System.arraycopy(payloadData, 26, channel, 0, channel.length);
            // The two channel bytes become a short via ByteUtils.readShortLE; only the decoded
            // value is stored.
            short channelValue = ByteUtils.readShortLE(channel, 0);


            byte[] ssid = new byte[32];
            System.arraycopy(payloadData, 28, ssid, 0, ssid.length);

            byte[] passwrod = new byte[32];
            System.arraycopy(payloadData, 60, passwrod, 0, passwrod.length);

            byte[] bSsidArray = new byte[6];
            System.arraycopy(payloadData, 92, bSsidArray, 0, bSsidArray.length);


            // These setters run only after every copy above has succeeded, so a too-short payload
            // throws before any field is touched.
            setState(state);
            setBandMode(bandMode);
            setiFaceName(ifaceName);
            setIp(ip);
            setNetmask(netmask);
            setChannel(channelValue);
            setSsid(ssid);
            setPasswrod(passwrod);
            setbSsidArray(bSsidArray);


            // Each byte is masked with 0xff so values above 127 print in 0-255: bytes {10, 0, 0,
            // -2} give 10.0.0.254.
            String ip_address = "" + (ip[0] & 0xff) + "." +
                    (ip[1] & 0xff) + "." +
                    (ip[2] & 0xff) + "." +
                    (ip[3] & 0xff);


            setDeviceIP(ip_address);
            String nullString = new String(new byte[]{0x00}, StandardCharsets.UTF_8);

            // Every NUL is removed, padding or not, so a 32-byte ssid "cam" followed by 29 zero
            // bytes becomes "cam".
            String newName = new String(ssid, StandardCharsets.UTF_8).replace(nullString, "");
            setSsidName(newName);

            String newPassword = new String(passwrod, StandardCharsets.UTF_8).replace(nullString, "");
            setPassword(newPassword);

            // bSsid is the last field set, so if this formatting throws, every other field is
            // already updated and only bSsid keeps its earlier value.
            String bSsidStr = ByteUtils.toHexColon(bSsidArray);
            setbSsid(bSsidStr);


        } catch (Exception exception) {
            // The catch only logs, so callers get no error and see earlier values in any field not
            // yet set.
            Logger.d("ApNotifyEventBean parser ap data error " + exception);
        }


    }

    public void setBandMode(byte bandMode) {
        this.bandMode = bandMode;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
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

    public void setState(byte state) {
        this.state = state;
    }

    public void setbSsid(String bSsid) {
        this.bSsid = bSsid;
    }

    public void setbSsidArray(byte[] bSsidArray) {
        this.bSsidArray = bSsidArray;
    }

    /**
     * Unlike the config bean, this output includes the derived strings, password among them.
     */
    @Override
    public String toString() {
        return "ApNotifyEventBean{" +
                "state=" + state +
                ", bandMode=" + bandMode +
                ", iFaceName=" + Arrays.toString(iFaceName) +
                ", ip=" + Arrays.toString(ip) +
                ", netmask=" + Arrays.toString(netmask) +
                ", channel=" + channel +
                ", ssid=" + Arrays.toString(ssid) +
                ", passwrod=" + Arrays.toString(passwrod) +
                ", bSsidArray=" + Arrays.toString(bSsidArray) +
                ", deviceIP='" + deviceIP + '\'' +
                ", ssidName='" + ssidName + '\'' +
                ", password='" + password + '\'' +
                ", bSsid='" + bSsid + '\'' +
                '}';
    }

}
