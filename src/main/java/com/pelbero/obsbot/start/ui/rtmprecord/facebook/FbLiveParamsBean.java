/*
 * Request body for creating a Facebook live, filled by FbCreateHandleFragment.createFacebookRtmp
 * and passed to RemoteApi.startFacebookLive with plain getters and setters. Field names are kept
 * snake-case and flat so each maps one-to-one onto a key when the object is turned into JSON by
 * field name.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;

public class FbLiveParamsBean implements Serializable {


    private static final long serialVersionUID = 2634933074248593715L;


    private String target_id;
    /**
     * createFacebookRtmp always sets this to "LIVE_NOW".
     */
    private String status;
    /**
     * Copied from the config bean's Facebook token, separate from the token passed to
     * startFacebookLive.
     */
    private String facebook_token;
    private String title;
    private String description;
    /**
     * createFacebookRtmp sets neither start_time nor cover, so both stay null in requests built
     * there.
     */
    private String start_time;
    private String cover;
    /**
     * Copied from the config bean; the fragment compares the same value against "group" and
     * "public_page" to pick its title.
     */
    private String type;
    /**
     * One of "EVERYONE", "ALL_FRIENDS" or "SELF", or the config bean's own privacy for timeline
     * targets, which may be null; it stays null when no config bean was set.
     */
    private String privacy;
    /**
     * Taken from CameraStatusManager's push status at the moment the request is built.
     */
    private String device_sn;

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getFacebook_token() {
        return facebook_token;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFacebook_token(String facebook_token) {
        this.facebook_token = facebook_token;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FbCreateLiveBean{" +
                "target_id='" + target_id + '\'' +
                ", status='" + status + '\'' +
                ", facebook_token='" + facebook_token + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", start_time='" + start_time + '\'' +
                ", cover='" + cover + '\'' +
                ", type='" + type + '\'' +
                ", privacy='" + privacy + '\'' +
                ", device_sn='" + device_sn + '\'' +
                '}';
    }
}
