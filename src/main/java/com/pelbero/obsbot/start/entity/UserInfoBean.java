/*
 * Holds a user's profile: nickname, email, phone, a numeric role, the user id, country code, IP,
 * the time the user was added, client type, gender, birthday and avatar address. Apart from role,
 * every value is kept as a string, so dates and codes are neither parsed nor checked here. The
 * class is Serializable and offers only getters, setters and a toString that covers every field.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String nickname;

    private String email;

    private String phone;

    /**
     * A long here, whereas UserLoginTokenBean holds its role as a String, so moving a role between
     * the two needs a conversion. It defaults to 0 when never set.
     */
    private long role;

    // 用户ID
    private String user_id;

    /**
     * Field names mix styles, such as user_id beside countryCode and addTime; code that maps
     * values by field name has to use them exactly as spelled.
     */
    private String countryCode;

    //ip地址
    private String ip;


    //添加时间
    private String addTime;

    //客户端类型
    private String clientType;

    //性别
    private String gender;

    //生日
    private String birthday;

    //头像地址
    private String logo;

    /**
     * A fixed version id keeps serialized profiles readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 6066091355613242446L;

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

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    @Override
    public String toString() {
        // Prints all twelve fields, with user_id moved ahead of role; role is printed without
        // quotes because it is a number.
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
