package com.thanosfisherman.wifiutils.wifiConnect;

/**
 * Stand-in for WifiUtils' ConnectionErrorCode (the library is not served): the reasons the app
 * reports for a failed Wi-Fi connection.
 */
public enum ConnectionErrorCode {
    TIMEOUT_OCCURRED
}
