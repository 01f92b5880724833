/*
 * Serializable holder for a platform configuration: a list of platform names and a list of
 * channels, each giving its platform, RTMP URL and RTMP id. Both lists stay null until set.
 * toString prints each channel through its own toString, so the whole response logs readably.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import java.io.Serializable;
import java.util.List;

public class LivePlatformConfigResponse implements Serializable {

    private List<String> platforms;
    /**
     * The class never checks these entries against platforms, so the two lists may differ in
     * length or order.
     */
    private List<PlatformChannelsBean> platform_channels;

    public List<String> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public List<PlatformChannelsBean> getPlatform_channels() {
        return platform_channels;
    }

    public void setPlatform_channels(List<PlatformChannelsBean> platform_channels) {
        this.platform_channels = platform_channels;
    }

    @Override
    public String toString() {
        return "LivePlatformConfigResponse{" +
                "platforms=" + platforms +
                ", platform_channels=" + platform_channels +
                '}';
    }

    /**
     * Static and Serializable, so the outer response can be serialized together with its channel
     * list. rtmp_id is 0 when never set.
     */
    public static class PlatformChannelsBean implements Serializable {

        private String platform;
        private String rtmp_url;
        private int rtmp_id;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getRtmp_url() {
            return rtmp_url;
        }

        public void setRtmp_url(String rtmp_url) {
            this.rtmp_url = rtmp_url;
        }

        public int getRtmp_id() {
            return rtmp_id;
        }

        public void setRtmp_id(int rtmp_id) {
            this.rtmp_id = rtmp_id;
        }

        @Override
        public String toString() {
            return "PlatformChannelsBean{" +
                    "platform='" + platform + '\'' +
                    ", rtmp_url='" + rtmp_url + '\'' +
                    ", rtmp_id=" + rtmp_id +
                    '}';
        }
    }
}
