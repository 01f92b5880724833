/*
 * Serializable data holder for four strings, name, addr, secret and device_sn. Its setters and
 * getters neither check nor combine the values, so an instance may be partly filled and any unset
 * field stays null.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.bean;

import java.io.Serializable;

public class CreateSyncRtmpBean implements Serializable {
    private static final long serialVersionUID = 8941247155392923583L;

    private String name;
    private String addr;
    private String secret;
    private String device_sn;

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
        // All four fields are printed between single quotes in declaration order, and null values
        // appear as 'null'.
        return "CreateSyncRtmpBean{" +
                "name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", secret='" + secret + '\'' +
                ", device_sn='" + device_sn + '\'' +
                '}';
    }
}
