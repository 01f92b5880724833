/*
 * Describes one device's reported state as plain properties: name, battery level, swivel and
 * pop-up flags, charging, overheating and power-adapter flags, Wi-Fi and wired addresses, SSID,
 * Bluetooth MAC, connection counters, and type and flag integers. Each field has its own getter
 * and setter, with is-prefixed getters for booleans, and no field is computed from another. Unset
 * ints read as 0 and unset booleans as false, so an unfilled instance looks the same as one that
 * reported zero or false. toString prints every field for logging.
 */
package com.pelbero.obsbot.remocontract.entity.scan;

import java.io.Serializable;

public class DnsBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 3734101559861958948L;

    private String device_name;
    /**
     * Battery level is a raw int, and the setter accepts any value without range checks.
     */
    private int battery_level;
    private boolean swivel;
    private boolean pop_up;
    private boolean charging;//chargingStatus
    /**
     * The Wi-Fi MAC, mode and IP addresses are stored as strings exactly as supplied, with no
     * parsing.
     */
    private String wifi_mac;
    private String wifi_mode;
    private String wireless_ip;

    private String wired_ip;
    private String ssid;
    /**
     * conn_app, conn_monitor and conn_pc are ints rather than booleans, so they can hold any
     * value, and nothing here restricts them to 0 or 1.
     */
    private int conn_app;
    private int conn_monitor;
    private String ble_mac;// bluetooth
    /**
     * The overtemp and power_adapter flags were added after the first group of accessors, and
     * their getters and setters sit further down the class.
     */
    private boolean overtemp;
    private boolean power_adapter;
    /**
     * Type and flag values are kept as raw ints, and this class neither interprets them nor splits
     * the flag bits.
     */
    private int device_type;
    private int device_flags;
    private int product_type;
    private int product_flags;
    private int conn_pc;

    public String getDevice_name() {
        return device_name;
    }

    public int getBattery_level() {
        return battery_level;
    }

    /**
     * Because boolean getters use the is prefix, bean-style tools see the properties as swivel,
     * pop_up, charging, overtemp and power_adapter.
     */
    public boolean isSwivel() {
        return swivel;
    }

    public boolean isPop_up() {
        return pop_up;
    }

    public boolean isCharging() {
        return charging;
    }

    public String getWifi_mac() {
        return wifi_mac;
    }

    public String getWifi_mode() {
        return wifi_mode;
    }

    public String getWireless_ip() {
        return wireless_ip;
    }

    public String getWired_ip() {
        return wired_ip;
    }

    public String getSsid() {
        return ssid;
    }

    public int getConn_app() {
        return conn_app;
    }

    public int getConn_monitor() {
        return conn_monitor;
    }

    public String getBle_mac() {
        return ble_mac;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public void setSwivel(boolean swivel) {
        this.swivel = swivel;
    }

    public void setPop_up(boolean pop_up) {
        this.pop_up = pop_up;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public void setWifi_mode(String wifi_mode) {
        this.wifi_mode = wifi_mode;
    }

    public void setWireless_ip(String wireless_ip) {
        this.wireless_ip = wireless_ip;
    }

    public void setWired_ip(String wired_ip) {
        this.wired_ip = wired_ip;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setConn_app(int conn_app) {
        this.conn_app = conn_app;
    }

    public void setConn_monitor(int conn_monitor) {
        this.conn_monitor = conn_monitor;
    }

    public void setBle_mac(String ble_mac) {
        this.ble_mac = ble_mac;
    }

    public boolean isOvertemp() {
        return overtemp;
    }

    public void setOvertemp(boolean overtemp) {
        this.overtemp = overtemp;
    }

    public boolean isPower_adapter() {
        return power_adapter;
    }

    public void setPower_adapter(boolean power_adapter) {
        this.power_adapter = power_adapter;
    }

    public int getDevice_type() {
        return device_type;
    }

    public int getDevice_flags() {
        return device_flags;
    }

    public int getProduct_type() {
        return product_type;
    }

    public int getProduct_flags() {
        return product_flags;
    }

    public int getConn_pc() {
        return conn_pc;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDevice_flags(int device_flags) {
        this.device_flags = device_flags;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setProduct_flags(int product_flags) {
        this.product_flags = product_flags;
    }

    public void setConn_pc(int conn_pc) {
        this.conn_pc = conn_pc;
    }

    /**
     * Strings are printed in single quotes while numbers and booleans are not, so a null string
     * shows as 'null' and an unset int as 0.
     */
    @Override
    public String toString() {
        return "DnsBean{" +
                "device_name='" + device_name + '\'' +
                ", battery_level=" + battery_level +
                ", swivel=" + swivel +
                ", pop_up=" + pop_up +
                ", charging=" + charging +
                ", wifi_mac='" + wifi_mac + '\'' +
                ", wifi_mode='" + wifi_mode + '\'' +
                ", wireless_ip='" + wireless_ip + '\'' +
                ", wired_ip='" + wired_ip + '\'' +
                ", ssid='" + ssid + '\'' +
                ", conn_app=" + conn_app +
                ", conn_monitor=" + conn_monitor +
                ", ble_mac='" + ble_mac + '\'' +
                ", overtemp=" + overtemp +
                ", power_adapter=" + power_adapter +
                ", device_type=" + device_type +
                ", device_flags=" + device_flags +
                ", product_type=" + product_type +
                ", product_flags=" + product_flags +
                ", conn_pc=" + conn_pc +
                '}';
    }
}
