/*
 * Carries one device's activation details: device id, country and city, firmware product, slug
 * name, branch, version and platform, the platform id, OS and model, and software fields. Callers
 * fill most fields through setters. Four software and firmware fields start with fixed string
 * defaults, so they hold a value even if nothing sets them. toString prints every field, defaults
 * included.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class ActiveDeviceInfo implements Serializable {
    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = -6915731869221094591L;

    /**
     * Null until setDevice_id is called, as is every field here without an initializer.
     */
    private String device_id;
    private String country;
    private String city;

    private String firmware_product;
    private String slug_name;
    private String firmware_branch;
    private String firmware_version;

    /**
     * Platform id, OS and model are kept as plain strings with no format or length check.
     */
    private String platform_id;
    private String platform_os;
    private String platform_model;

    /**
     * These three fields have neither getter nor setter in this class, so in the shown code they
     * keep their initial strings and appear only in toString().
     */
    private String software_product = "Obsbot_Tail_Air";
    private String software_branch = "App_Store";
    private String software_platform = "Android";
    /**
     * Unlike the three fields above, this default can be replaced through setFirmware_platform.
     */
    private String firmware_platform = "SSC359G";
    /**
     * Left null until set, unlike the defaulted software fields just above it.
     */
    private String software_version;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getFirmware_branch() {
        return firmware_branch;
    }

    public String getFirmware_platform() {
        return firmware_platform;
    }

    public String getFirmware_product() {
        return firmware_product;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getPlatform_model() {
        return platform_model;
    }

    public String getPlatform_os() {
        return platform_os;
    }

    public String getSlug_name() {
        return slug_name;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setFirmware_branch(String firmware_branch) {
        this.firmware_branch = firmware_branch;
    }

    public void setFirmware_platform(String firmware_platform) {
        this.firmware_platform = firmware_platform;
    }

    public void setFirmware_product(String firmware_product) {
        this.firmware_product = firmware_product;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setPlatform_model(String platform_model) {
        this.platform_model = platform_model;
    }

    public void setPlatform_os(String platform_os) {
        this.platform_os = platform_os;
    }

    public void setSlug_name(String slug_name) {
        this.slug_name = slug_name;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    /**
     * Unset fields print as the text null inside quotes; for example, a bean whose city was never
     * set shows city='null'.
     */
    @Override
    public String toString() {
        return "ActiveDeviceInfo{" +
                "device_id='" + device_id + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", firmware_product='" + firmware_product + '\'' +
                ", slug_name='" + slug_name + '\'' +
                ", firmware_branch='" + firmware_branch + '\'' +
                ", firmware_version='" + firmware_version + '\'' +
                ", platform_id='" + platform_id + '\'' +
                ", platform_os='" + platform_os + '\'' +
                ", platform_model='" + platform_model + '\'' +
                ", software_product='" + software_product + '\'' +
                ", software_branch='" + software_branch + '\'' +
                ", software_platform='" + software_platform + '\'' +
                ", firmware_platform='" + firmware_platform + '\'' +
                ", software_version='" + software_version + '\'' +
                '}';
    }
}
