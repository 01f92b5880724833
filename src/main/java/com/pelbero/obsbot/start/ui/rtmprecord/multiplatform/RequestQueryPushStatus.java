/*
 * Serializable result of a push-status query: an int status flag, remaining traffic and live time
 * as longs, and a list of LiveMultiPlatformResponse entries for the platform channels. toString
 * prints the list through each entry's own toString, which includes their error fields.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import java.io.Serializable;
import java.util.List;

public class RequestQueryPushStatus implements Serializable {

    /**
     * No range is checked here, and each numeric field stays 0 until set.
     */
    private int status_flag;
    private long traffic_remain;
    private long live_time_remain;

    /**
     * Entries compare by platform, RTMP URL and user id, so contains or indexOf on this list
     * matches a channel whatever its action or time.
     */
    private List<LiveMultiPlatformResponse> platform_channels;

    public int getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(int status_flag) {
        this.status_flag = status_flag;
    }

    public long getTraffic_remain() {
        return traffic_remain;
    }

    public void setTraffic_remain(long traffic_remain) {
        this.traffic_remain = traffic_remain;
    }

    public long getLive_time_remain() {
        return live_time_remain;
    }

    public void setLive_time_remain(long live_time_remain) {
        this.live_time_remain = live_time_remain;
    }

    public List<LiveMultiPlatformResponse> getPlatform_channels() {
        return platform_channels;
    }

    public void setPlatform_channels(List<LiveMultiPlatformResponse> platform_channels) {
        this.platform_channels = platform_channels;
    }

    @Override
    public String toString() {
        return "RequestQueryPushStatus{" +
                "status_flag=" + status_flag +
                ", traffic_remain=" + traffic_remain +
                ", live_time_remain=" + live_time_remain +
                ", platform_channels=" + platform_channels +
                '}';
    }
}
