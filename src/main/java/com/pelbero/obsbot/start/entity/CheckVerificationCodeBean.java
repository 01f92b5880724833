/*
 * Carries the four strings of a verification-code check: account, message type, client type and
 * the code itself, matching the sample field list below. Each field is null until its setter runs,
 * and this class does no format or length check.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class CheckVerificationCodeBean implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = -1105445936085170453L;
    /**
     * account : string
     * msg_type : string
     * client_type : string
     * verification_code : string
     */

    private String account;
    private String msg_type;
    private String client_type;
    private String verification_code;

    public String getAccount() {
        return account;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getMsg_type() {
        return msg_type;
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

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    /**
     * Null fields print as the text null inside quotes; for example, account='null' before
     * setAccount is called.
     */
    @Override
    public String toString() {
        return "CheckVerificationCodeBean{" +
                "account='" + account + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", client_type='" + client_type + '\'' +
                ", verification_code='" + verification_code + '\'' +
                '}';
    }
}
