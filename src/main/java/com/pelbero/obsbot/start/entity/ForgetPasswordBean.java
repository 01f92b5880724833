/*
 * Carries the inputs for a password reset as plain strings: the account, the verification code,
 * the new password and the phone id. The fields are set and read one by one through setters and
 * getters, and the class is Serializable so it can travel as one object.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class ForgetPasswordBean implements Serializable {

    /**
     * 帐号账户
     */
    private String account;

    /**
     * The code sent to the account, which is submitted together with the new password.
     */
    private String verification_code;


    private String password;

    //手机id
    private String mobile_id;

    /**
     * A fixed version id keeps serialized copies compatible while this set of four fields is
     * unchanged.
     */
    private static final long serialVersionUID = 9210868008850589576L;

    public String getAccount() {
        return account;
    }

    public String getMobile_id() {
        return mobile_id;
    }

    public String getPassword() {
        return password;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMobile_id(String mobile_id) {
        this.mobile_id = mobile_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order, with each value quoted and null printed as
        // the word null.
        return "ForgetPasswordBean{" +
                "account='" + account + '\'' +
                ", verification_code='" + verification_code + '\'' +
                ", password='" + password + '\'' +
                ", mobile_id='" + mobile_id + '\'' +
                '}';
    }
}
