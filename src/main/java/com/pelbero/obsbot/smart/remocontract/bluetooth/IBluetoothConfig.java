/*
 * Shared BLE constants: connection and service-discovery timeouts and retry counts, and the
 * communication service and characteristic UUIDs; BluetoothNotify subscribes using
 * bleCommServiceUUId with bleCommNotifyUUId.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import java.util.UUID;

public interface IBluetoothConfig {
    String TAG = "Bluetooth&&==";
    //连接超时
    int CONNECT_TIMEOUT = 10000;
    int SERVICE_DISCOVER_TIMEOUT = 20000;
    //连接重试次数
    int CONNECT_RETRY_COUNT = 6;
    //连接后服务发现重试次数
    int SERVICE_DISCOVER_RETRY_COUNT = 3;

    UUID bleCommServiceUUId = UUID.fromString("0000ffa0-9988-5544-3322-225f4d3c2b1a");
    UUID bleCommDataUUId = UUID.fromString("0000ffa1-9988-5544-3322-225f4d3c2b1a");
    UUID bleCommNotifyUUId = UUID.fromString("0000ffa1-9988-5544-3322-225f4d3c2b1a");
}
