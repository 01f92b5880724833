/*
 * Gathers the inputs of one account registration (account, password, verification code, client
 * type and a push flag) into a serializable value; nothing is validated, so string fields stay
 * null until set.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class RegisterAccountBean implements Serializable {
    private static final long serialVersionUID = -7671082945944420409L;
    private String verification_code;
    private String account;
    private String password;
    private String client_type;
    /**
     * Defaults to false when never set, since it is a primitive boolean.
     */
    private boolean push_tag;

    public String getAccount() {
        return account;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Uses the get prefix for a boolean, so the accessor pair is getPush_tag and setPush_tag
     * rather than isPush_tag.
     */
    public boolean getPush_tag() {
        return push_tag;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPush_tag(boolean push_tag) {
        this.push_tag = push_tag;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    @Override
    public String toString() {
        // Prints every field, with push_tag wrapped in quotes like the strings, for example
        // push_tag='true'.
        return "RegisterAccountBean{" +
                "verification_code='" + verification_code + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", client_type='" + client_type + '\'' +
                ", push_tag='" + push_tag + '\'' +
                '}';
    }
}
