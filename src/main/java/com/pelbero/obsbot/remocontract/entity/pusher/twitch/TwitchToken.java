/*
 * Serializable data holder for a token reply that keeps grant fields (access_token, refresh_token,
 * token_type, expires_in, scope, union_id) and failure fields (error, status, message) in the same
 * object. Fields are set and read independently with no checks, and in the sample above the
 * failure fields are null alongside a granted token.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.twitch;

import java.io.Serializable;
import java.util.List;

public class TwitchToken implements Serializable {
    private static final long serialVersionUID = -1644978538499758566L;

    /**
     * expires_in : 15043
     * token_type : bearer
     * scope : ["bits:read","clips:edit","user_read","user_subscriptions"]
     * error : null
     * status : null
     * message : null
     */

    private String access_token;
    /**
     * Held as text, so any arithmetic needs parsing first: Long.parseLong on the sample "15043"
     * gives 15043, while null or non-digit text throws NumberFormatException.
     */
    private String expires_in;
    private String token_type;
    private String refresh_token;
    private String error;
    /**
     * An int cannot be null, so where the sample shows null this field simply stays 0. A reply
     * without a status therefore reads as 0.
     */
    private int status;
    private String message;
    private String union_id;
    /**
     * The setter keeps the caller's list and the getter returns the same reference, so later
     * changes to that list show through this bean.
     */
    private List<String> scope;

    public String getAccess_token() {
        return access_token;
    }

    public String getError() {
        return error;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getMessage() {
        return message;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public List<String> getScope() {
        return scope;
    }

    public int getStatus() {
        return status;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(List<String> scope) {
        this.scope = scope;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    @Override
    public String toString() {
        return "TwitchToken{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", token_type='" + token_type + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", scope=" + scope +
                ", error='" + error + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", union_id='" + union_id + '\'' +
                '}';
    }
}
