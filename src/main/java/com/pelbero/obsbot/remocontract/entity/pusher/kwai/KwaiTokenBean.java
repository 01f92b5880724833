/*
 * Serializable data holder for a token reply: an int result, access and refresh token strings with
 * their lifetimes as longs, open_id, union_id and a list of scopes. Each field is set and read on
 * its own, and nothing here checks expiry or relates the lifetimes to a clock.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.kwai;

import java.io.Serializable;
import java.util.List;

public class KwaiTokenBean implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier still load; changing it makes Java
     * deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3795224148730382345L;
    /**
     * result : 1
     * expires_in : 315360000
     * refresh_token_expires_in : 315360000
     * scopes : ["user_info"]
     */

    private int result;
    private String access_token;
    /**
     * Stored as a long rather than an int: the sample 315360000 multiplied by 1000 is
     * 315360000000, which is past the int maximum of 2147483647 but fits in a long.
     */
    private long expires_in;
    private String refresh_token;
    private long refresh_token_expires_in;
    private String open_id;
    private String union_id;
    /**
     * Declared as List, which is not itself Serializable, so serializing the bean works only if
     * the assigned list is, as an ArrayList is. The setter stores the caller's list, and the
     * getter returns that same reference.
     */
    private List<String> scopes;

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
