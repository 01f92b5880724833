/*
 * Serializable user record holding nickname, email, phone, user id, a long role, country code, IP,
 * add time, client type, gender, birthday and avatar, all strings except role. Besides plain
 * accessors and a toString, it derives one value: isVip compares role against a threshold. Unlike
 * UserInfoBean, it keeps birthday as a string and has no list of linked platforms.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import java.io.Serializable;

public class UserInfoBeanOld implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 6066091355613242446L;
    private String nickname;
    private String email;
    private String phone;
    private String user_id;
    /**
     * Stored as a long and 0 by default. isVip reads it as well as getRole.
     */
    private long role;
    private String countryCode;
    private String ip;
    private String addTime;
    private String clientType;
    private String gender;// 用户性别
    /**
     * Kept as an unparsed string, unlike the long birthday in UserInfoBean.
     */
    private String birthday;// 用户生日
    private String logo;// 用户头像


    public String getAddTime() {
        return addTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClientType() {
        return clientType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getIp() {
        return ip;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public long getRole() {
        return role;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * True only when role is strictly greater than 2. Role 3 gives true, while roles 2, 0 or any
     * negative value give false.
     */
    public boolean isVip() {
        return role > 2;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Stores the given string as-is into the birthday field, with no parsing.
     */
    public void setBirthday(String birth_day) {
        this.birthday = birth_day;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(long role) {
        this.role = role;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The role is printed unquoted and every other field in quotes. Null strings appear as 'null'.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", user_id='" + user_id + '\'' +
                ", role=" + role +
                ", countryCode='" + countryCode + '\'' +
                ", ip='" + ip + '\'' +
                ", addTime='" + addTime + '\'' +
                ", clientType='" + clientType + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
