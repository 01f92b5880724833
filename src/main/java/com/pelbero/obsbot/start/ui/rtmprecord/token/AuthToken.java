package com.pelbero.obsbot.start.ui.rtmprecord.token;

import java.io.Serializable;

/**
 * OAuth token of a live-platform account (YouTube), as the live service's token exchange answers
 * it; union_id is the service's id of the stored platform binding.
 */
public class AuthToken implements Serializable {
    private static final long serialVersionUID = 5402873910486615302L;

    private String access_token;
    private String refresh_token;
    private String union_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    @Override
    public String toString() {
        // the tokens themselves are left out of logs
        return "AuthToken{union_id='" + union_id + "', hasAccessToken=" + (access_token != null) + '}';
    }
}
