/*
 * Holds a token reply: a result code, access and refresh tokens with their expiry numbers, an open
 * id, a union id and a list of scopes, all exposed as plain getters and setters. It is
 * Serializable with a fixed serialVersionUID. Serializing succeeds only when the stored scopes
 * list is itself of a serializable list type.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import java.io.Serializable;
import java.util.List;

public class KwaiTokenBean implements Serializable {
    private static final long serialVersionUID = 3795224148730382345L;
    private int result;
    private String access_token;
    /**
     * Both expiry values are longs that stay 0 until set, and this class stores them as given
     * without interpreting them.
     */
    private long expires_in, refresh_token_expires_in;
    private String refresh_token;
    private String open_id;
    private List<String> scopes;
    private String union_id;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getRefresh_token_expires_in() {
        return refresh_token_expires_in;
    }

    public int getResult() {
        return result;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; setScopes
     * likewise keeps the caller's list rather than a copy.
     */
    public List<String> getScopes() {
        return scopes;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setRefresh_token_expires_in(long refresh_token_expires_in) {
        this.refresh_token_expires_in = refresh_token_expires_in;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    /**
     * Prints every field as stored, both token strings included.
     */
    @Override
    public String toString() {
        return "KwaiTokenBean{" +
                "result=" + result +
                ", access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", refresh_token_expires_in=" + refresh_token_expires_in +
                ", open_id='" + open_id + '\'' +
                ", scopes=" + scopes +
                ", union_id='" + union_id + '\'' +
                '}';
    }
}
