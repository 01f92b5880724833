/*
 * Parcelable holder for four strings: platform, union_id, platform_user_name and head_img. It can
 * travel in a Parcel between Android components. Writing goes through writeToParcel, and reading
 * goes through the Parcel constructor (used by CREATOR) or readFromParcel, which refills an
 * existing instance. UserInfoBean reads a list of these through CREATOR.
 */
package com.pelbero.obsbot.remocontract.entity.login;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformRelation implements Parcelable {
    /**
     * These fields are package-private, so classes in the same package can reach them without the
     * accessors.
     */
    String platform;
    String union_id;
    String platform_user_name;
    String head_img;

    public PlatformRelation() {

    }

    public PlatformRelation(String platform, String union_id, String platform_user_name, String head_img) {
        this.platform = platform;
        this.union_id = union_id;
        this.platform_user_name = platform_user_name;
        this.head_img = head_img;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform_user_name() {
        return platform_user_name;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform_user_name(String platform_user_name) {
        this.platform_user_name = platform_user_name;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match both the Parcel constructor and readFromParcel. A Parcel
     * carries no field names, so swapping two strings would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.platform);
        dest.writeString(this.union_id);
        dest.writeString(this.platform_user_name);
        dest.writeString(this.head_img);
    }

    /**
     * Refills this instance in the same order as writeToParcel, replacing all four fields.
     */
    public void readFromParcel(Parcel source) {
        this.platform = source.readString();
        this.union_id = source.readString();
        this.platform_user_name = source.readString();
        this.head_img = source.readString();
    }

    public PlatformRelation(Parcel in) {
        this.platform = in.readString();
        this.union_id = in.readString();
        this.platform_user_name = in.readString();
        this.head_img = in.readString();
    }

    /**
     * Android requires this static CREATOR on a Parcelable. UserInfoBean passes it to
     * createTypedArrayList to rebuild its platform_relations list.
     */
    public static final Parcelable.Creator<PlatformRelation> CREATOR = new Parcelable.Creator<PlatformRelation>() {
        @Override
        public PlatformRelation createFromParcel(Parcel source) {
            return new PlatformRelation(source);
        }

        @Override
        public PlatformRelation[] newArray(int size) {
            return new PlatformRelation[size];
        }
    };
}
