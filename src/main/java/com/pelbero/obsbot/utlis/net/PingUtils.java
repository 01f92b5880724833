package com.pelbero.obsbot.utlis.net;

import okhttp3.customer.PingIpTask;

/**
 * Whether the device at an IP address answers, within a second.
 */
public class PingUtils {
    private static final int TIMEOUT = 1000;

    public boolean ping(String ip) {
        return new PingIpTask().pingHostState(ip, TIMEOUT);
    }
}
