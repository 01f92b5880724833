/*
 * Serializable data holder for an RTMP push target, kept as three strings: the full rtmp_url plus
 * host_name and live_stream_name, each with its own getter and setter.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.kwai;

import java.io.Serializable;

public class KwaiLiveBean implements Serializable {
    private static final long serialVersionUID = 6909494930072058006L;
    /**
     * rtmp_url : rtmp://kw-push.gifshow.com/gifshow/test_live
     * host_name : kw-push.gifshow.com
     * live_stream_name : test_live
     */

    private String rtmp_url;
    /**
     * In the sample above, host_name and live_stream_name both appear inside rtmp_url. Nothing
     * here derives one from another or checks that they agree, and each setter changes only its
     * own field.
     */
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
