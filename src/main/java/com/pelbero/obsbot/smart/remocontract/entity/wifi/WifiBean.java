/*
 * One Wi-Fi network, in two roles. As decoded from a device scan it holds SSID, BSSID, level,
 * frequency and an auth-mode byte. As a row of the Wi-Fi page it also holds the item type,
 * background, divider flag, display text and password. Equality and hashing use only the SSID.
 * Entries with the same name but different BSSIDs therefore compare equal, collapse in sets and
 * match each other in contains checks. Static helpers classify a frequency in MHz into the 2.4 GHz
 * or 5 GHz band.
 */
package com.pelbero.obsbot.smart.remocontract.entity.wifi;

import java.io.Serializable;
import java.util.Objects;

public class WifiBean implements Serializable {
    private String SSID;            //ssid
    public String BSSID;      //设备id
    private int level;             //信号强度
    private int frequency;         //频率
    private byte securityMode; //授权模式
    private byte reserved;         //保留暂不用
    private boolean is5GHz;        //5G
    private boolean is24Ghz;       //2.4G
    private int backgroundId;      //和wifi界面展示相关
    /**
     * Restricted by lint to the row codes declared in WiFiPageType.
     */
    @WiFiPageType.WiFiRcyType
    private int itemType;          //和wifi界面展示相关
    private boolean isShowBottomLine; //是否展示底部分割线
    private String security;    //展示的状态文本
    private String password;    //已配置的密码
    private boolean isHideSsid;

    /**
     * Builds a display row. securityMode, password and the hide flag stay at their defaults of 0,
     * null and false.
     */
    public static WifiBean createWifibean(String SSID, String BSSID, int level,
                                          int frequency, boolean is5GHz,
                                          boolean is24Ghz, @WiFiPageType.WiFiRcyType int itemType, boolean isShowBottomLine, int backgroundId, String showText) {
        WifiBean wifibean = new WifiBean();
        wifibean.setSSID(SSID);
        wifibean.setBSSID(BSSID);
        wifibean.setLevel(level);
        wifibean.setFrequency(frequency);
        wifibean.setIs5GHz(is5GHz);
        wifibean.setIs24Ghz(is24Ghz);
        wifibean.setItemType(itemType);
        wifibean.setShowBottomLine(isShowBottomLine);
        wifibean.setBackgroundId(backgroundId);
        wifibean.setSecurity(showText);
        return wifibean;
    }
    /**
     * Same as the factory above, but also sets the hide flag. This factory is the only place in
     * this class, apart from setHideSsid, that sets that flag.
     */
    public static WifiBean createWifibean(String SSID, String BSSID, int level,
                                          int frequency, boolean is5GHz,
                                          boolean is24Ghz, @WiFiPageType.WiFiRcyType int itemType, boolean isShowBottomLine, int backgroundId, String showText, boolean hide) {
        WifiBean wifibean = new WifiBean();
        wifibean.setSSID(SSID);
        wifibean.setBSSID(BSSID);
        wifibean.setLevel(level);
        wifibean.setFrequency(frequency);
        wifibean.setIs5GHz(is5GHz);
        wifibean.setIs24Ghz(is24Ghz);
        wifibean.setItemType(itemType);
        wifibean.setShowBottomLine(isShowBottomLine);
        wifibean.setBackgroundId(backgroundId);
        wifibean.setSecurity(showText);
        wifibean.setHideSsid(hide);
        return wifibean;
    }

    /**
     * Inclusive range in MHz. For example, 2412 and 2500 give true, while 2501 gives false.
     */
    public static boolean is24GHz(int frequency) {
        return frequency >= 2400 && frequency <= 2500;
    }

    /**
     * Inclusive range in MHz. For example, 5180 gives true. A frequency between 2500 and 4900
     * falls in neither band.
     */
    public static boolean is5GHz(int frequency) {
        return frequency >= 4900 && frequency <= 5900;
    }

    /**
     * Only the SSID is compared. Two entries with null SSIDs are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WifiBean wifibean = (WifiBean) o;
        return Objects.equals(SSID, wifibean.SSID);
    }

    public String getBSSID() {
        return BSSID;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getItemType() {
        return itemType;
    }

    public int getLevel() {
        return level;
    }

    public String getPassword() {
        return password;
    }

    public String getSSID() {
        return SSID;
    }

    public String getSecurity() {
        return security;
    }

    public byte getSecurityMode() {
        return securityMode;
    }

    /**
     * Hashes only the SSID, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(SSID);
    }

    public boolean isHideSsid() {
        return isHideSsid;
    }

    public boolean isIs24Ghz() {
        return is24Ghz;
    }

    public boolean isIs5GHz() {
        return is5GHz;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHideSsid(boolean hideSsid) {
        isHideSsid = hideSsid;
    }

    public void setIs24Ghz(boolean is24Ghz) {
        this.is24Ghz = is24Ghz;
    }

    public void setIs5GHz(boolean is5GHz) {
        this.is5GHz = is5GHz;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSecurityMode(byte securityMode) {
        this.securityMode = securityMode;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }

    /**
     * Every field is printed except reserved and isHideSsid.
     */
    @Override
    public String toString() {
        return "Wifibean{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                ", level=" + level +
                ", frequency=" + frequency +
                ", securityMode=" + securityMode +
                ", is5GHz=" + is5GHz +
                ", is24Ghz=" + is24Ghz +
                ", itemType=" + itemType +
                ", isShowBottomLine=" + isShowBottomLine +
                ", backgroundId=" + backgroundId +
                ", security='" + security + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
