/*
 * Serializable data holder for a token response: access and refresh tokens, their type, expiry and
 * scopes, plus error, status and message fields that can describe a failed request. It holds no
 * logic; every field is a plain value read and written through its getter and setter, and toString
 * prints all nine fields.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import java.io.Serializable;
import java.util.List;

public class TwitchToken implements Serializable {
    private static final long serialVersionUID = -1644978538499758566L;
    private   String access_token;
    /**
     * Expiry is kept as a string, so callers must parse it before doing any time arithmetic.
     */
    private    String expires_in ;
    private    String token_type ;
    private    String refresh_token ;
    /**
     * The list reference is stored and returned as given, so changes made through either reference
     * are seen by the other; null until set.
     */
    private    List<String> scope;
    private    String error ;
    /**
     * Primitive int, so status reads 0 when never set rather than null, and an unset status cannot
     * be told apart from an explicit zero.
     */
    private   int status ;
    private    String message ;
    private    String union_id ;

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

    /**
     * Scope prints via the list's own toString, so an unset list shows as null.
     */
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
