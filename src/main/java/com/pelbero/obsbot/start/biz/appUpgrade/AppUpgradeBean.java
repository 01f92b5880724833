/*
 * Holds one release record returned by the upgrade check, with plain getters and setters for each
 * field. It is Serializable, and AppCheckUpgradeWork stores the whole object in PreferenceStore.
 * getSaveName derives an APK file name from four of the fields, and toString prints every field
 * for logging.
 */
package com.pelbero.obsbot.start.biz.appUpgrade;

import com.pelbero.obsbot.start.biz.firmware.UpdateDescItem;

import java.io.Serializable;
import java.util.List;

public class AppUpgradeBean implements Serializable {

    /**
     * Fixed serialization id, so instances written by Java serialization still read back after
     * recompiling, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 4173012672698729102L;

    /**
     * AppCheckUpgradeWork treats an empty or null value here as no release and clears the stored
     * record.
     */
    private String software_id;
    private String name;
    private String desc;
    private String add_time;
    private String update_time;
    private String branch;
    /**
     * Server version string, compared against the installed versionName to decide whether this
     * release is newer.
     */
    private String version;
    private List<String> depend_os_versions;
    private String status;
    private String md5;
    private String download_url;
    private int package_size;
    private String platform_name;
    private String product;
    private String os_platform_name;
    private String depend_device_version;
    /**
     * When true and the release is newer, AppCheckUpgradeWork posts AppNewVersionEvent; when
     * false, nothing is posted.
     */
    private boolean update_force_flag;

    /**
     * Change notes as UpdateDescItem entries; printed by toString along with the other fields.
     */
    private List<UpdateDescItem> update_desc_list;

    public String getAdd_time() {
        return add_time;
    }

    public String getBranch() {
        return branch;
    }

    public String getDepend_device_version() {
        return depend_device_version;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this bean.
     */
    public List<String> getDepend_os_versions() {
        return depend_os_versions;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getOs_platform_name() {
        return os_platform_name;
    }

    public int getPackage_size() {
        return package_size;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public String getProduct() {
        return product;
    }

    /**
     * Joins product, branch, os_platform_name and version with underscores and appends .apk. For
     * product P, branch B, os_platform_name android and version 1.2.3 it gives
     * P_B_android_1.2.3.apk, and a null field shows up as the text null.
     */
    public String getSaveName() {
        return  product + "_" + branch + "_" + os_platform_name + "_" + version+".apk";

    }
    public String getSoftware_id() {
        return software_id;
    }

    public String getStatus() {
        return status;
    }

    public List<UpdateDescItem> getUpdate_desc_list() {
        return update_desc_list;
    }


    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion() {
        return version;
    }

    /**
     * AppCheckUpgradeWork reads this flag only after the version comparison has found the server
     * version newer.
     */
    public boolean isUpdate_force_flag() {
        return update_force_flag;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDepend_device_version(String depend_device_version) {
        this.depend_device_version = depend_device_version;
    }

    public void setDepend_os_versions(List<String> depend_os_versions) {
        this.depend_os_versions = depend_os_versions;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs_platform_name(String os_platform_name) {
        this.os_platform_name = os_platform_name;
    }

    public void setPackage_size(int package_size) {
        this.package_size = package_size;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_desc_list(List<UpdateDescItem> update_desc_list) {
        this.update_desc_list = update_desc_list;
    }

    public void setUpdate_force_flag(boolean update_force_flag) {
        this.update_force_flag = update_force_flag;
    }


    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists every field including both lists; AppCheckUpgradeWork logs this text for each response
     * it receives.
     */
    @Override
    public String toString() {
        return "AppUpgradeBean{" +
                "software_id='" + software_id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", add_time='" + add_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", branch='" + branch + '\'' +
                ", version='" + version + '\'' +
                ", depend_os_versions=" + depend_os_versions +
                ", status='" + status + '\'' +
                ", md5='" + md5 + '\'' +
                ", download_url='" + download_url + '\'' +
                ", package_size=" + package_size +
                ", platform_name='" + platform_name + '\'' +
                ", product='" + product + '\'' +
                ", os_platform_name='" + os_platform_name + '\'' +
                ", depend_device_version='" + depend_device_version + '\'' +
                ", update_force_flag=" + update_force_flag +
                ", update_desc_list=" + update_desc_list +
                '}';
    }
}
