/*
 * Serializable holder for login input: account, password, client type, verification code, login
 * type, mobile id and an integer force_flag. Callers fill whichever fields a given login needs,
 * and the rest stay null. The class has only accessors and a toString.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;

public class LoginAccountBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies compatible while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -3168889409124471141L;
    private String account;
    private String password;
    private String client_type;
    private String verification_code;
    private String login_type;
    private String mobile_id;
    /**
     * Defaults to 0 until setForce_flag is called. Within this class it is read only by toString.
     */
    private int force_flag;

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

    public void setForce_flag(int force_flag) {
        this.force_flag = force_flag;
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

    /**
     * Lists all seven fields in declaration order, each quoted. A null string prints as 'null' and
     * the int flag prints as, for example, force_flag='0'.
     */
    @Override
    public String toString() {
        return "LoginAccountBean{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", client_type='" + client_type + '\'' +
                ", verification_code='" + verification_code + '\'' +
                ", login_type='" + login_type + '\'' +
                ", mobile_id='" + mobile_id + '\'' +
                ", force_flag='" + force_flag + '\'' +
                '}';
    }
}
