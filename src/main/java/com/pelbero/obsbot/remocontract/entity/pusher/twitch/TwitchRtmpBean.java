/*
 * Serializable holder for a single rtmp_url string, with a getter, a setter and a toString that
 * prints the value in single quotes, showing 'null' while it is unset.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.twitch;

import java.io.Serializable;

public class TwitchRtmpBean implements Serializable {
    private static final long serialVersionUID = 51077384234960711L;

    private String rtmp_url;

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
