/*
 * Integer failure codes passed to ConnectListener.failed. WiFiConnect sends TIMEOUT_OCCURRED
 * itself when its timeout expires.
 */
package com.pelbero.obsbot.start.biz.wifi;

/**
 * 设备连接错误码
 */
public class WiFiConnectErrorCode {
    public static final int AUTHENTICATION_ERROR_OCCURRED = 1;
    public static final int TIMEOUT_OCCURRED = 2;
    public static final int ANDROID_10_IMMEDIATELY_DROPPED_CONNECTION = 3;
    public static final int USER_CANCELLED = 4;
    public static final int COULD_NOT_CONNECT = 5;
    public static final int START_ERROR = 6;

    public @interface ConnectErrorCode {

    }
}
