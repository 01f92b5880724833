/*
 * Holds the identifiers of a YouTube live broadcast and its stream, plus the encrypted push-stream
 * URL named in the field comment, together with the error code and message inherited from
 * ErrorCodeBack. Callers read both groups through getters, and toString prints them side by side.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.youtube;

import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;

public class YoutubeLiveBean extends ErrorCodeBack {


    private static final long serialVersionUID = 1055162801726843267L;
    /**
     * Broadcast id and stream id are separate strings, and neither is checked or derived from the
     * other.
     */
    private String live_broad_cast_id;
    private String stream_id;
    /**
     * 加密推流地址
     */
    private String secure_stream_url;

    public String getLive_broad_cast_id() {
        return live_broad_cast_id;
    }

    public String getSecure_stream_url() {
        return secure_stream_url;
    }

    public String getStream_id() {
        return stream_id;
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
     * The inherited error fields are reached through getError_code and getError_msg because they
     * live in the parent class, not here.
     */
    @Override
    public String toString() {
        return "YoutubeLiveBean{" +
                "live_broad_cast_id='" + live_broad_cast_id + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", secure_stream_url='" + secure_stream_url + '\'' +
                ", error_code='" + getError_code() + '\'' +
                ", error_msg='" + getError_msg() + '\'' +
                '}';
    }
}
