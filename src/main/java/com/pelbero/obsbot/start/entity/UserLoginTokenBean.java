/*
 * Holds the result of a login: the access token, the refresh token, the user id, a role value and
 * a union id, all as strings. The values are only stored and returned through getters and setters,
 * and the class is Serializable so the whole result can be kept or passed as one object.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class UserLoginTokenBean implements Serializable {

    private String token;

    /**
     * Stored next to token and passed through unchanged; nothing here uses it.
     */
    private String refresh_token;

    private String user_id;
    // 角色值
    private String role;
    // 联盟ID
    private String union_id;

    /**
     * A fixed version id keeps serialized tokens readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = -3693474143863138422L;

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Prints every field, token values included, in declaration order.
        return "UserLoginTokenBean{" +
                "token='" + token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", user_id='" + user_id + '\'' +
                ", role='" + role + '\'' +
                ", union_id='" + union_id + '\'' +
                '}';
    }
}
