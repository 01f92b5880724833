package com.tencent.wxop.stat;

import java.util.Properties;

/**
 * Stand-in for the WeChat MTA stats SDK's configuration (not served): per-event custom properties.
 * The app configures none, so every event id has none.
 */
public class e_2 {
    public static Properties w(String eventId) {
        return null;
    }
}
