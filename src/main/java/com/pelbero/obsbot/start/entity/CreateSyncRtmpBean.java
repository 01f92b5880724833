/*
 * Holds one streaming-account configuration to sync to a device: the push address, the account
 * key, the device serial number and the account name. Each is a plain string read and written
 * through getters and setters, and the class is Serializable so the whole record can be passed as
 * one object.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

//推流账号推流设备同步————推流账号配置
public class CreateSyncRtmpBean implements Serializable {

    /**
     * 推流地址
     */
    private String addr;

    /**
     * 推流账号密钥
     */
    private String secret;


    /**
     * 设备序列号
     */
    private String device_sn;


    /**
     * 推流账号名称
     */
    private String name;

    /**
     * A fixed version id keeps serialized copies readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 8941247155392923583L;

    public String getAddr() {
        return addr;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getName() {
        return name;
    }

    public String getSecret() {
        return secret;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        // Prints name first, so the output order differs from the order the fields are declared
        // in.
        return "CreateSyncRtmpBean{" +
                "name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", secret='" + secret + '\'' +
                ", device_sn='" + device_sn + '\'' +
                '}';
    }
}
