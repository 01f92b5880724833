/*
 * Carries a client type and a refresh token as a serializable value that is set and read through
 * plain accessors; unset fields stay null.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class RefreshTokenBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the field
     * set stays compatible.
     */
    private static final long serialVersionUID = -7196504798337232671L;
    private String client_type;
    private String refresh_token;

    public String getClient_type() {
        return client_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @Override
    public String toString() {
        return "RefreshTokenBean{" +
                "refresh_token='" + refresh_token + '\'' +
                ", client_type='" + client_type + '\'' +
                '}';
    }
}
