/*
 * Serializable holder for an account, a verification code, a new password, a mobile id and an
 * integer force_flag. Callers fill it through its setters. It has no logic beyond accessors and a
 * toString.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;

public class ForgetPasswordBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies be read back across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 9210868008850589576L;
    private String account;
    private String verification_code;
    private String password;
    private String mobile_id;
    /**
     * As a primitive int, force_flag is 0 until it is set, so "unset" and an explicit 0 cannot be
     * told apart.
     */
    private int force_flag;

    public String getAccount() {
        return account;
    }

    public int getForce_flag() {
        return force_flag;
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

    public void setForce_flag(int force_flag) {
        this.force_flag = force_flag;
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

    /**
     * Prints every field in quotes, the int included. For example, an unset flag prints as
     * force_flag='0'.
     */
    @Override
    public String toString() {
        return "ForgetPasswordBean{" +
                "account='" + account + '\'' +
                ", verification_code='" + verification_code + '\'' +
                ", password='" + password + '\'' +
                ", mobile_id='" + mobile_id + '\'' +
                ", force_flag='" + force_flag + '\'' +
                '}';
    }
}
