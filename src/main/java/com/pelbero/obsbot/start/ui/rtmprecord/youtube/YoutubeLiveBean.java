/*
 * Serializable result of creating a live broadcast: the broadcast id, stream id and stream URL on
 * success, or an error message and code otherwise. Fields are only stored and returned.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

import java.io.Serializable;

public class YoutubeLiveBean implements Serializable {
    private static final long serialVersionUID = 1055162801726843267L;
    private    String live_broad_cast_id ;
    private    String stream_id ;
    /**
     * The URL is kept as received, with no scheme or format check.
     */
    private    String secure_stream_url ;
    private   String error_msg ;
    /**
     * Error code is a string, so compare it as text.
     */
    private   String error_code ;

    public String getError_code() {
        return error_code;
    }

    public String getLive_broad_cast_id() {
        return live_broad_cast_id;
    }

    public String getSecure_stream_url() {
        return secure_stream_url;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setLive_broad_cast_id(String live_broad_cast_id) {
        this.live_broad_cast_id = live_broad_cast_id;
    }

    public void setSecure_stream_url(String secure_stream_url) {
        this.secure_stream_url = secure_stream_url;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    /**
     * toString prints the broadcast id, stream id and URL; the two error fields do not appear in
     * its output.
     */
    @Override
    public String toString() {
        return "YoutubeLiveBean{" +
                "live_broad_cast_id='" + live_broad_cast_id + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", secure_stream_url='" + secure_stream_url + '\'' +
                '}';
    }


}
