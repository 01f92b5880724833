/*
 * Holds one login request as six plain strings: the account, password, client type, verification
 * code, login type and phone id. Nothing here checks which of them are filled in, so a caller sets
 * only the fields its login method needs and leaves the rest null. The class is Serializable so
 * the request can be passed as one object.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class LoginAccountBean implements Serializable {

    /**
     * 帐号
     */
    private String account;

    /**
     * Used next to verification_code, and login_type can tell which of the two the login relies
     * on.
     */
    private String password;

    //接入端类型
    private String client_type;

    //验证码
    private String verification_code;

    //登录方式
    private String login_type;

    //手机id
    private String mobile_id;

    /**
     * A fixed version id keeps serialized copies readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = -3168889409124471141L;

    public String getAccount() {
        return account;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getLogin_type() {
        return login_type;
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

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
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
        // Prints all six fields in declaration order; any field never set shows as null.
        return "LoginAccountBean{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", client_type='" + client_type + '\'' +
                ", verification_code='" + verification_code + '\'' +
                ", login_type='" + login_type + '\'' +
                ", mobile_id='" + mobile_id + '\'' +
                '}';
    }
}
