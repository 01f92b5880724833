/*
 * Holds the fields for editing a stream entry: a long id, name, address, secret, platform,
 * description, a flag about updating the add time, a start time string, a privacy string and a
 * token string. Each field is set one by one through its setter, and nothing is checked. Any
 * string left unset stays null, and the id stays 0.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class ModifyRtmpBean implements Serializable {
    private static final long serialVersionUID = 1295671126340150761L;

    /**
     * Defaults to 0 when never set, which a reader cannot tell apart from an id that was set to 0.
     */
    private long id;
    private String name;
    private String addr;
    private String secret;
    private String platform;
    private String desc;
    private boolean is_update_add_time;
    /**
     * Kept as text, so its format is whatever the caller passes; nothing here parses or checks it.
     */
    private String start_time;
    private String privacy;
    private String google_token;


    public String getAddr() {
        return addr;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoogle_token() {
        return google_token;
    }

    public long getId() {
        return id;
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

    public boolean isIs_update_add_time() {
        return is_update_add_time;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoogle_token(String google_token) {
        this.google_token = google_token;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_update_add_time(boolean is_update_add_time) {
        this.is_update_add_time = is_update_add_time;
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

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Every field is written into the text, secret and google_token included, with strings in
     * single quotes and a null string shown as 'null'.
     */
    @Override
    public String toString() {
        return "ModifyRtmpBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", secret='" + secret + '\'' +
                ", platform='" + platform + '\'' +
                ", desc='" + desc + '\'' +
                ", is_update_add_time=" + is_update_add_time +
                ", start_time='" + start_time + '\'' +
                ", privacy='" + privacy + '\'' +
                ", google_token='" + google_token + '\'' +
                '}';
    }
}
