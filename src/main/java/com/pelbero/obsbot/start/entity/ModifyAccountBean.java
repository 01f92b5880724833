/*
 * Carries three strings for an account change: the new account, a verification code and a mobile
 * id. There is no factory or constructor with arguments, so each field is filled through its
 * setter. Under default Java serialization the field names are part of the stored form, so
 * renaming these underscore names changes what older data can be read into.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

/**
 * 修改账号的接受信息的.
 */
public class ModifyAccountBean implements Serializable {
    private static final long serialVersionUID = -988336139300852229L;
    private String new_account;
    private String verification_code;
    private String mobile_id;

    public String getMobile_id() {
        return mobile_id;
    }

    public String getNew_account() {
        return new_account;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setMobile_id(String mobile_id) {
        this.mobile_id = mobile_id;
    }

    public void setNew_account(String new_account) {
        this.new_account = new_account;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    @Override
    public String toString() {
        return "ModifyAccountBean{" +
                "new_account='" + new_account + '\'' +
                ", verification_code='" + verification_code + '\'' +
                ", mobile_id='" + mobile_id + '\'' +
                '}';
    }
}
