/*
 * A Parcelable holder for an access token, a union id and an expiry value, so the three can be
 * passed between Android components. The Parcel constructor reads string, string, long in exactly
 * the order writeToParcel writes them, and changing one side without the other corrupts the values
 * read back. The no-argument constructor leaves both strings null and the expiry at 0.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceBookToken implements Parcelable {
    private String accessToken;
    private String union_id;
    private long expired_time;

    public FaceBookToken(Parcel in) {
        accessToken = in.readString();
        union_id = in.readString();
        expired_time = in.readLong();
    }

    public FaceBookToken() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(long expired_time) {
        this.expired_time = expired_time;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    @Override
    public String toString() {
        return "FaceBookToken{" +
                "accessToken='" + accessToken + '\'' +
                ", union_id='" + union_id + '\'' +
                ", expired_time=" + expired_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(union_id);
        dest.writeLong(expired_time);
    }

    /**
     * Android requires this static CREATOR field to rebuild instances from a Parcel and to size
     * arrays of them.
     */
    public static final Creator<FaceBookToken> CREATOR = new Creator<FaceBookToken>() {
        @Override
        public FaceBookToken createFromParcel(Parcel in) {
            return new FaceBookToken(in);
        }

        @Override
        public FaceBookToken[] newArray(int size) {
            return new FaceBookToken[size];
        }
    };
}
