/*
 * Carries a request for a verification code: the account, a message type and a client type, all as
 * plain strings with no checks. The class is Serializable and has only accessors and a toString.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class VerificationCodeBean implements Serializable {

    /**
     * 帐号
     */
    private String account;

    /**
     * 发送类型
     */
    private String msg_type;

    /**
     * 接入端类型
     */
    private String client_type;

    /**
     * A fixed version id keeps serialized requests compatible while these three fields are
     * unchanged.
     */
    private static final long serialVersionUID = 2143367066619449464L;

    public String getAccount() {
        return account;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getMsg_type() {
        return msg_type;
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

    @Override
    public String toString() {
        // The printed label is VerificationCodes, not the class name, which matters when searching
        // logs.
        return "VerificationCodes{" +
                "account='" + account + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", client_type='" + client_type + '\'' +
                '}';
    }
}
