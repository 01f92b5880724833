/*
 * Byte codes for the Wi-Fi access-point and station states, kept as two separate sets of public
 * constants with no methods. Both sets reuse the same values with different meanings: 3 means AP
 * running but station disconnected. Callers must therefore know which interface a byte came from
 * before comparing it.
 */
package com.pelbero.obsbot.smart.remocontract.contract.notifyevent;

public class NotifyEvent {

    public static final byte REMO_WIFI_AP_STATE_ERROR = -1;
    public static final byte REMO_WIFI_AP_STATE_DISABLED = (byte) 0x00;
    public static final byte REMO_WIFI_AP_STATE_NO_DEVICE = (byte) 0x1;
    public static final byte REMO_WIFI_AP_STATE_STARTING = (byte) 0x2;
    public static final byte REMO_WIFI_AP_STATE_RUNNING = (byte) 0x3;


    public static final byte REMO_WIFI_STATION_STATE_ERROR = -1;
    public static final byte REMO_WIFI_STATION_STATE_DISABLED = (byte) 0x00;
    public static final byte REMO_WIFI_STATION_STATE_NO_DEVICE = (byte) 0x1;
    public static final byte REMO_WIFI_STATION_STATE_STARTING = (byte) 0x2;
    public static final byte REMO_WIFI_STATION_STATE_DISCONNECT = (byte) 0x3;
    public static final byte REMO_WIFI_STATION_STATE_CONNECTED = (byte) 0x4;
    public static final byte REMO_WIFI_STATION_STATE_GOT_IP = (byte) 0x5;
    public static final byte REMO_WIFI_STATION_STATE_PASSWORD_ERROR = (byte) 0x6;



}
