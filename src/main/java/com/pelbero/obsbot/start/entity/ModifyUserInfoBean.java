/*
 * Carries profile fields to change: nickname, role, gender, country and logo as strings, and
 * birthday as a long. All are set through setters with no checks, and birthday reads 0 when never
 * set.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class ModifyUserInfoBean implements Serializable {
    private static final long serialVersionUID = 505664303705139186L;
    private String nickname;
    private String role;
    private String gender;
    private String country;
    /**
     * Held as a bare long rather than a date type, so its unit is fixed by whoever fills it;
     * nothing here converts it.
     */
    private long birthday;
    private String logo;

    public long getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * The output is labelled UserInfoBean{...}, so log searches for these values should use that
     * prefix; birthday is printed as a bare number and the strings in single quotes.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "nickname='" + nickname + '\'' +
                ", role='" + role + '\'' +
                ", gender='" + gender + '\'' +
                ", country='" + country + '\'' +
                ", birthday=" + birthday +
                ", logo='" + logo + '\'' +
                '}';
    }
}
