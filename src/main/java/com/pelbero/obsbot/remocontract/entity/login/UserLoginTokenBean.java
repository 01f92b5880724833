/*
 * Serializable holder for the result of a login: an access token, a refresh token, the user id, a
 * role and a union id. All five are strings. The class has only accessors and a toString, with no
 * parsing or checks on the values.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;

public class UserLoginTokenBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3693474143863138422L;
    private String token;
    private String refresh_token;
    private String user_id;
    /**
     * A string here, whereas UserInfoBean stores role as an int and UserInfoBeanOld as a long. Any
     * numeric comparison needs a conversion first.
     */
    private String role;
    private String union_id;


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

    /**
     * Prints all five fields, each in quotes, so a missing token shows as token='null'.
     */
    @Override
    public String toString() {
        return "UserLoginTokenBean{" +
                "token='" + token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", user_id='" + user_id + '\'' +
                ", role='" + role + '\'' +
                ", union_id='" + union_id + '\'' +
                '}';
    }
}
