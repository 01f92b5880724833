/*
 * Holds one firmware release record: identifiers, versions, the package checksum and download
 * address, and change notes, all reached through plain getters and setters. Apart from the
 * accessors, it builds a storage file name from four of its fields and prints every field in
 * toString. Because it is Serializable, RemoteFirmwareHandle can put the whole record into a
 * Bundle when it opens the upgrade screen.
 */
package com.pelbero.obsbot.start.biz.firmware;

import java.io.Serializable;
import java.util.List;

public class FirmwareBean implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after compatible changes to the class;
     * changing the value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2589806144185677390L;
    private String firmware_id;
    private String name;
    private String desc;
    private String add_time;
    private String update_time;
    private String branch;
    private String version;
    private String depend_client_version;
    private String status;
    /**
     * RemoteFirmwareHandle.process compares this, ignoring case, with the MD5 of the local file
     * before it offers an install; a null value never matches.
     */
    private String md5;
    private String download_url;
    /**
     * Held as an int, so a size above Integer.MAX_VALUE cannot be stored here.
     */
    private int package_size;
    private String slug_name;
    private String product;
    private String include;
    /**
     * RemoteFirmwareHandle.process compares this field and the next two with versions read from
     * the attached remote: depend_device_version can block the offer, and the other two decide
     * whether an update is needed.
     */
    private String remote_bluetooth_version;
    private String remote_motion_sensing_version;
    private String depend_device_version;
    private List<UpdateDescItem> update_desc_list;

    /**
     * 固件包存储的资源名
     *
     * @return 命名结果
     */
    public String createFirmwareRleName() {
        // Joins four fields with underscores and adds a fixed suffix. Example: product P, branch
        // B, slug_name S and version 1.0.2 give P_B_S_1.0.2_release.bin. Java string concatenation
        // writes a null field as the text null.
        return product + "_" + branch + "_" + slug_name + "_" + version + "_release.bin";
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBranch() {
        return branch;
    }

    public String getDepend_client_version() {
        return depend_client_version;
    }

    public String getDepend_device_version() {
        return depend_device_version;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public String getInclude() {
        return include;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public int getPackage_size() {
        return package_size;
    }

    public String getProduct() {
        return product;
    }

    public String getRemote_bluetooth_version() {
        return remote_bluetooth_version;
    }

    public String getRemote_motion_sensing_version() {
        return remote_motion_sensing_version;
    }

    public String getSlug_name() {
        return slug_name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this bean.
     */
    public List<UpdateDescItem> getUpdate_desc_list() {
        return update_desc_list;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion() {
        return version;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDepend_client_version(String depend_client_version) {
        this.depend_client_version = depend_client_version;
    }

    public void setDepend_device_version(String depend_device_version) {
        this.depend_device_version = depend_device_version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_size(int package_size) {
        this.package_size = package_size;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRemote_bluetooth_version(String remote_bluetooth_version) {
        this.remote_bluetooth_version = remote_bluetooth_version;
    }

    public void setRemote_motion_sensing_version(String remote_motion_sensing_version) {
        this.remote_motion_sensing_version = remote_motion_sensing_version;
    }

    public void setSlug_name(String slug_name) {
        this.slug_name = slug_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_desc_list(List<UpdateDescItem> update_desc_list) {
        this.update_desc_list = update_desc_list;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every field; the list is printed through List.toString, which calls each item's
        // toString.
        return "FirmwareBean{" +
                "firmware_id='" + firmware_id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", add_time='" + add_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", branch='" + branch + '\'' +
                ", version='" + version + '\'' +
                ", depend_client_version='" + depend_client_version + '\'' +
                ", status='" + status + '\'' +
                ", md5='" + md5 + '\'' +
                ", download_url='" + download_url + '\'' +
                ", package_size=" + package_size +
                ", slug_name='" + slug_name + '\'' +
                ", product='" + product + '\'' +
                ", include='" + include + '\'' +
                ", remote_bluetooth_version='" + remote_bluetooth_version + '\'' +
                ", remote_motion_sensing_version='" + remote_motion_sensing_version + '\'' +
                ", depend_device_version='" + depend_device_version + '\'' +
                ", update_desc_list=" + update_desc_list +
                '}';
    }

}
