/*
 * Serializable data holder for three strings, account, msg_type and client_type, each written and
 * read through a plain setter and getter with no checks, so any of them may be null.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;

public class VerificationCodeBean implements Serializable {
    private static final long serialVersionUID = 2143367066619449464L;

    /**
     * msg_type : email
     */


    private String account;
    private String msg_type;


    private String client_type;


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
        // The text starts with the label VerificationCodes and puts each value between single
        // quotes, so an unset field shows as 'null'.
        return "VerificationCodes{" +
                "account='" + account + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", client_type='" + client_type + '\'' +
                '}';
    }
}
