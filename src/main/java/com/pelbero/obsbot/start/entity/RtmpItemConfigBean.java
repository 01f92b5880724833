/*
 * Stores one stream destination entry: address, secret, platform, several identifiers,
 * platform-specific name, picture, token and cover strings, a select flag, a checked flag and a
 * creation time. compareTo puts checked entries ahead of unchecked ones. It orders unchecked
 * entries by id from highest to lowest, numerically when both ids are digits and by reversed
 * string order otherwise. equals and hashCode cover every field except isChecked, so checking or
 * unchecking an entry changes its sort position but not its equality.
 */
package com.pelbero.obsbot.start.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class RtmpItemConfigBean implements Serializable, Comparable<RtmpItemConfigBean> {
    private static final long serialVersionUID = -3621316068975690238L;
    private String name;
    private String addr;
    private String secret;
    private String platform;
    private String desc;
    private String facebook_name;
    private String facebook_picture;
    private String facebookToken;
    private String type;
    private String target_id;
    private String id;
    private String broadcast_id;
    private String stream_id;
    private String privacy;
    private String start_time;
    private String live_id;
    private boolean isSelect;
    private String kwaiCover;
    /**
     * Primitive long, so it reads as 0 until setCreateRtmpTime is called; it takes part in equals
     * and hashCode.
     */
    private long createRtmpTime;
    /**
     * Has no access modifier, so classes in the same package can set it directly as well as
     * through setChecked; it drives compareTo and is left out of equals and hashCode.
     */
    boolean isChecked;

    @Override
    public int compareTo(RtmpItemConfigBean itemBean) {
        // A null argument sorts before this entry, so this always compares greater than null.
        if (itemBean == null) {
            return 1;
        }
        // Two checked items always compare as equal.
        if (this.isChecked() && itemBean.isChecked()) {
            return 0;
        } else if (!this.isChecked() && !itemBean.isChecked()) {
            // isDigitsOnly treats an empty string as digits, so empty ids are excluded before parsing
            if (!TextUtils.isEmpty(itemBean.getId()) && !TextUtils.isEmpty(this.getId())
                    && TextUtils.isDigitsOnly(itemBean.getId()) && TextUtils.isDigitsOnly(this.getId())) {
                // Both ids are parsed as ints, and the argument's id is taken first so that the
                // subtraction below yields descending order.
                int nowId = Integer.parseInt(itemBean.getId());
                int currentId = Integer.parseInt(this.getId());
                // For this id "3" and other id "5" the result is 5 - 3 = 2, so this entry sorts
                // after the one with id 5.
                return nowId - currentId;
            } else {
                // Non-numeric ids fall back to reversed string order. A null id compares as an
                // empty string, and two empty ids compare as equal.
                if (!TextUtils.isEmpty(itemBean.getId()) || !TextUtils.isEmpty(this.getId())) {
                    // The argument is compared to this, not the reverse, and the sign is
                    // normalized to -1, 0 or 1; for this id "b" and other id "a" the result is -1,
                    // so "b" sorts first. This path also handles one numeric and one non-numeric
                    // id.
                    return Integer.compare(Objects.toString(itemBean.getId(), "").compareTo(Objects.toString(this.getId(), "")), 0);
                } else
                    return 0;//NOSONAR
            }
        } else if (itemBean.isChecked()) {
            // Only the argument is checked, so this unchecked entry sorts after it.
            return 1;
        } else if (this.isChecked()) {
            // Only this entry is checked, so it sorts before the argument.
            return -1;
        }
        // No combination of the two flags reaches this line, since the branches above cover all
        // four.
        return 0;

    }

    @Override
    public boolean equals(Object o) {
        // A same-reference match returns early, and because of the exact-class check a subclass
        // instance never equals a plain instance.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RtmpItemConfigBean that = (RtmpItemConfigBean) o;
        // Returns false as soon as any listed field differs and true only when all match; strings
        // go through Objects.equals, so two nulls count as equal.
        return isSelect != that.isSelect ||
                createRtmpTime != that.createRtmpTime ||
                !Objects.equals(this.name, that.name) ||
                !Objects.equals(this.addr, that.addr) ||
                !Objects.equals(this.secret, that.secret) ||
                !Objects.equals(this.platform, that.platform) ||
                !Objects.equals(this.desc, that.desc) ||
                !Objects.equals(this.facebook_name, that.facebook_name) ||
                !Objects.equals(this.facebook_picture, that.facebook_picture) ||
                !Objects.equals(this.facebookToken, that.facebookToken) ||
                !Objects.equals(this.type, that.type) ||
                !Objects.equals(this.target_id, that.target_id) ||
                !Objects.equals(this.id, that.id) ||
                !Objects.equals(this.broadcast_id, that.broadcast_id) ||
                !Objects.equals(this.stream_id, that.stream_id) ||
                !Objects.equals(this.privacy, that.privacy) ||
                !Objects.equals(this.start_time, that.start_time) ||
                !Objects.equals(this.live_id, that.live_id) ||
                !Objects.equals(this.kwaiCover, that.kwaiCover) ? false : true;
    }

    public String getAddr() {
        return addr;
    }

    public String getBroadcast_id() {
        return broadcast_id;
    }

    public long getCreateRtmpTime() {
        return createRtmpTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public String getFacebook_name() {
        return facebook_name;
    }

    public String getFacebook_picture() {
        return facebook_picture;
    }

    public String getId() {
        return id;
    }

    public String getKwaiCover() {
        return kwaiCover;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getSecret() {
        return secret;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, leaving out isChecked, so equal entries get
        // equal hashes; changing any of these fields while the entry sits in a hash set or map
        // moves its bucket.
        return Objects.hash(name, addr, secret, platform, desc, facebook_name, facebook_picture, facebookToken, type, target_id, id, broadcast_id, stream_id, privacy, start_time, live_id, isSelect, kwaiCover, createRtmpTime);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBroadcast_id(String broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    /**
     * Changes the sort position under compareTo but affects neither equals nor hashCode.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCreateRtmpTime(long createRtmpTime) {
        this.createRtmpTime = createRtmpTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public void setFacebook_name(String facebook_name) {
        this.facebook_name = facebook_name;
    }

    public void setFacebook_picture(String facebook_picture) {
        this.facebook_picture = facebook_picture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKwaiCover(String kwaiCover) {
        this.kwaiCover = kwaiCover;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Unlike setChecked, this flag takes part in equals and hashCode.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public String toString() {
        // Lists every field, including isChecked, which equals and hashCode leave out.
        return "RtmpItemConfigBean{" +
                "name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", secret='" + secret + '\'' +
                ", platform='" + platform + '\'' +
                ", desc='" + desc + '\'' +
                ", facebook_name='" + facebook_name + '\'' +
                ", facebook_picture='" + facebook_picture + '\'' +
                ", facebookToken='" + facebookToken + '\'' +
                ", type='" + type + '\'' +
                ", target_id='" + target_id + '\'' +
                ", id='" + id + '\'' +
                ", broadcast_id='" + broadcast_id + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", privacy='" + privacy + '\'' +
                ", start_time='" + start_time + '\'' +
                ", live_id='" + live_id + '\'' +
                ", isSelect=" + isSelect +
                ", kwaiCover='" + kwaiCover + '\'' +
                ", createRtmpTime=" + createRtmpTime +
                ", isChecked=" + isChecked +
                '}';
    }
}
