/*
 * Carries the authorization code and platform type that AuthorizeActivity returns under
 * AUTH_TOKEN, and lets them pass through an Intent as a Parcelable.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.token;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizeBean implements Parcelable {
    /**
     * May be null: the sign-in screen returns null when the user exits or the redirect has no
     * code.
     */
    private String authorizeCode;
    private int platformType;

    public AuthorizeBean() {
    }

    public AuthorizeBean(String authorizeCode, int platformType) {
        this.authorizeCode = authorizeCode;
        this.platformType = platformType;
    }

    /**
     * Reads the string, then the int, the same order writeToParcel writes them; changing the order
     * in either method garbles the data.
     */
    public AuthorizeBean(Parcel in) {
        authorizeCode = in.readString();
        platformType = in.readInt();
    }

    /**
     * The field Android uses to rebuild instances and arrays from a Parcel; Parcelable requires
     * it.
     */
    public static final Creator<AuthorizeBean> CREATOR = new Creator<AuthorizeBean>() {
        @Override
        public AuthorizeBean createFromParcel(Parcel in) {
            return new AuthorizeBean(in);
        }

        @Override
        public AuthorizeBean[] newArray(int size) {
            return new AuthorizeBean[size];
        }
    };

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    @Override
    public String toString() {
        return "AuthorizeBean{" +
                "authorizeCode='" + authorizeCode + '\'' +
                ", platformType=" + platformType +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorizeCode);
        dest.writeInt(platformType);
    }
}
