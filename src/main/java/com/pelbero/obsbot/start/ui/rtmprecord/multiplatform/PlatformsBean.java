/*
 * Describes one streaming channel: platform name, RTMP id and URL, channel name and a chosen flag,
 * with plain accessors and a toString that lists every field. It is the element type of
 * BootUpResponseBean.RtmpInfosBean's channel list. Being Serializable lets it be written out
 * inside serializable objects that hold it.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import java.io.Serializable;

public class PlatformsBean implements Serializable {

    private String platform;
    private int rtmp_id;
    private String channel_name;
    private String rtmp_url;

    /**
     * Defaults to false and is the only selection state a channel carries here.
     */
    private boolean chosen_flag;


    /**
     * Only the platform name is set; the other fields stay null, 0 or false until their setters
     * run.
     */
    public PlatformsBean(String platform) {
        this.platform = platform;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getPlatform() {
        return platform;
    }

    public int getRtmp_id() {
        return rtmp_id;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public boolean isChosen_flag() {
        return chosen_flag;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChosen_flag(boolean chosen_flag) {
        this.chosen_flag = chosen_flag;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRtmp_id(int rtmp_id) {
        this.rtmp_id = rtmp_id;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    @Override
    public String toString() {
        return "PlatformsBean{" +
                "platform='" + platform + '\'' +
                ", rtmp_id=" + rtmp_id +
                ", channel_name='" + channel_name + '\'' +
                ", rtmp_url='" + rtmp_url + '\'' +
                ", chosen_flag=" + chosen_flag +
                '}';
    }
}
