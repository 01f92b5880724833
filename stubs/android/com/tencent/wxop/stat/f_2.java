package com.tencent.wxop.stat;

/**
 * Stand-in for the WeChat MTA stats SDK's per-report settings (not served): app key, channel,
 * app version and whether the report is important; empty values leave the event's defaults.
 */
public class f_2 {
    private final String appKey;
    private final String channel;
    private final String appVersion;
    private final boolean important;

    public f_2(String appKey, String channel, String appVersion, boolean important) {
        this.appKey = appKey;
        this.channel = channel;
        this.appVersion = appVersion;
        this.important = important;
    }

    public String a() {
        return appKey;
    }

    public String b() {
        return channel;
    }

    public String c() {
        return appVersion;
    }

    public boolean d() {
        return important;
    }
}
