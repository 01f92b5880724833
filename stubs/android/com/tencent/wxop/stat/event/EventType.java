package com.tencent.wxop.stat.event;

/**
 * Stand-in for the WeChat MTA stats SDK's event types (not served); a() is the code written as "et".
 */
public enum EventType {
    PAGE_VIEW(1),
    SESSION_ENV(2),
    ERROR(3),
    CUSTOM(4),
    NETWORK_MONITOR(5),
    NETWORK_DETECTOR(6);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
