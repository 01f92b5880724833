/*
 * Serializable holder for a single RTMP URL string, set and read through a plain getter and
 * setter; toString prints the value.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import java.io.Serializable;

public class TwitchRtmpBean implements Serializable {
    private static final long serialVersionUID = 51077384234960711L;

   private String rtmp_url ;

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    @Override
    public String toString() {
        return "TwitchRtmpBean{" +
                "rtmp_url='" + rtmp_url + '\'' +
                '}';
    }
}
