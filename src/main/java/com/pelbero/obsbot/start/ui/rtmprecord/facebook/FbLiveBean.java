/*
 * Holds the fields of a create-live response; FbCreateHandleFragment fills it with Gson from the
 * JSON body and copies live_id, secure_stream_url and rtmp_id into its config bean. Gson matches
 * fields to JSON keys by name by default, so these snake-case names must equal the response keys.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;

public class FbLiveBean implements Serializable {


    private static final long serialVersionUID = -5588342508423941922L;


    private String live_id;
    private String secure_stream_url;
    private String event_id;
    /**
     * A primitive int, so a response without this key leaves it at 0.
     */
    private int rtmp_id;

    public String getEvent_id() {
        return event_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public int getRtmp_id() {
        return rtmp_id;
    }

    public String getSecure_stream_url() {
        return secure_stream_url;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setRtmp_id(int rtmp_id) {
        this.rtmp_id = rtmp_id;
    }

    public void setSecure_stream_url(String secure_stream_url) {
        this.secure_stream_url = secure_stream_url;
    }

    @Override
    public String toString() {
        return "FbLiveBean{" +
                "live_id='" + live_id + '\'' +
                ", secure_stream_url='" + secure_stream_url + '\'' +
                ", event_id='" + event_id + '\'' +
                ", rtmp_id=" + rtmp_id +
                '}';
    }
}
