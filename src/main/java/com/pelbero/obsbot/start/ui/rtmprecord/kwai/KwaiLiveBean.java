/*
 * Holds three string fields, an RTMP URL, a host name and a live stream name, with plain getters
 * and setters and a toString that lists all three. It is Serializable with a fixed
 * serialVersionUID, so serialized forms stay readable while that number is unchanged, and each
 * field stays null until it is set.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import java.io.Serializable;

public class KwaiLiveBean implements Serializable {
    private static final long serialVersionUID = 6909494930072058006L;
    private String rtmp_url;
    private String host_name;
    private String live_stream_name;

    public String getHost_name() {
        return host_name;
    }

    public String getLive_stream_name() {
        return live_stream_name;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setLive_stream_name(String live_stream_name) {
        this.live_stream_name = live_stream_name;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    @Override
    public String toString() {
        return "KwaiLiveBean{" +
                "rtmp_url='" + rtmp_url + '\'' +
                ", host_name='" + host_name + '\'' +
                ", live_stream_name='" + live_stream_name + '\'' +
                '}';
    }
}
