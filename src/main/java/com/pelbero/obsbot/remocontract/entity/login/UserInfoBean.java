/*
 * Parcelable user profile holding the user id, nickname, password-set flag, email, birthday,
 * phone, role, subscriber state, avatar, gender and a list of PlatformRelation. Data leaves
 * through writeToParcel and comes back through the Parcel constructor (via CREATOR) or
 * readFromParcel. The three must read and write fields in one fixed order. The nested relations
 * are written with writeTypedList and rebuilt with PlatformRelation.CREATOR, so the two classes'
 * Parcel layouts are tied together.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfoBean implements Parcelable {
    String user_id;
    String nickname;//昵称
    /**
     * A Boolean wrapper rather than boolean, so null can stand for "not known". writeValue and
     * readValue carry the null through a Parcel unchanged.
     */
    Boolean has_pwd_flag;//是否设置过密码
    String email;//邮箱
    /**
     * A primitive long, so an unset birthday is 0 rather than null.
     */
    long birthday;//生日
    String phone;
    int role;
    String subscriber_state;
    List<PlatformRelation> platform_relations;
    String logo;// 用户头像
    String gender;// 用户性别

    /**
     * Reads in the exact order writeToParcel writes: birthday, email, gender, flag, logo,
     * nickname, phone, relations, role, subscriber state, user id. Any change to one side must be
     * made to the other and to readFromParcel as well.
     */
    public UserInfoBean(Parcel in) {
        this.birthday = in.readLong();
        this.email = in.readString();
        this.gender = in.readString();
        this.has_pwd_flag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.logo = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        // A null list was written by writeTypedList as a length of -1, and createTypedArrayList
        // turns it back into null rather than an empty list.
        this.platform_relations = in.createTypedArrayList(PlatformRelation.CREATOR);
        this.role = in.readInt();
        this.subscriber_state = in.readString();
        this.user_id = in.readString();
    }

    /**
     * The no-argument constructor leaves every field at its default: null, 0 for birthday and
     * role.
     */
    public UserInfoBean() {
    }

    public long getBirthday() {
        return this.birthday;
    }

    public String getEmail() {
        return this.email;
    }

    public String getGender() {
        return this.gender;
    }

    public Boolean getHas_pwd_flag() {
        return this.has_pwd_flag;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<PlatformRelation> getPlatform_relations() {
        return this.platform_relations;
    }

    public int getRole() {
        return this.role;
    }

    public String getSubscriber_state() {
        return this.subscriber_state;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHas_pwd_flag(Boolean has_pwd_flag) {
        this.has_pwd_flag = has_pwd_flag;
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

    public void setPlatform_relations(List<PlatformRelation> platform_relations) {
        this.platform_relations = platform_relations;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSubscriber_state(String subscriber_state) {
        this.subscriber_state = subscriber_state;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field goes in one fixed sequence. The Parcel records no names, so the two readers rely
     * entirely on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.birthday);
        dest.writeString(this.email);
        dest.writeString(this.gender);
        dest.writeValue(this.has_pwd_flag);
        dest.writeString(this.logo);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeTypedList(this.platform_relations);
        dest.writeInt(this.role);
        dest.writeString(this.subscriber_state);
        dest.writeString(this.user_id);
    }

    /**
     * Reads the same sequence as the constructor and overwrites every field of this instance.
     */
    public void readFromParcel(Parcel source) {
        this.birthday = source.readLong();
        this.email = source.readString();
        this.gender = source.readString();
        this.has_pwd_flag = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.logo = source.readString();
        this.nickname = source.readString();
        this.phone = source.readString();
        this.platform_relations = source.createTypedArrayList(PlatformRelation.CREATOR);
        this.role = source.readInt();
        this.subscriber_state = source.readString();
        this.user_id = source.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances, for example when one is read from
     * an Intent or Bundle.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
