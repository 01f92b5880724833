package com.pelbero.obsbot.start.biz.wifi;

import android.net.wifi.WifiInfo;

/**
 * Checks on the Wi-Fi connection info.
 */
public final class WifiUtils {

    /**
     * No info, no joined network (network id -1) or no address yet means the Wi-Fi link is not usable.
     */
    public static boolean isInvalid(WifiInfo info) {
        return info == null || info.getNetworkId() == -1 || info.getIpAddress() == 0;
    }
}
