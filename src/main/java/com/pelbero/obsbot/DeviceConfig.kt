/*
 * Holds constants for finding and connecting to devices: Wi-Fi name prefixes, the UDP port, cycle
 * and heartbeat timings, and a packet size limit. They sit in a companion object, so callers read
 * them without an instance.
 */
package com.pelbero.obsbot

class DeviceConfig {
    companion object {
        /**
         * Tail Air连接wifi的名称前缀
         */
        const val TAIL_AIR_NAME_PREFIX = "Tail Air_"

        //旧的名称前缀
        const val TAIL_AIR_OLD_NAME_PREFIX = "Tail_Air_"

        /**
         * CM103连接wifi的名称都是Tail2_前缀
         */
        const val CM103_NAME_PREFIX = "tail2_"


        const val UDPPORT: Short = 9999
        const val DEVICE_INFO_CYCLE_TIME = 500
        const val HEART_BEAT_TIME = 2000

        //连接设备UDP倒计时 加上首次发送了一次
        const val DEVICE_CONNECT_COUNTDOWN_INTERVAL = 1500
        /**
         * Two intervals added together: 1500 + 1500 = 3000.
         */
        const val DEVICE_CONNECT_MILLISINFUTURE: Int =
            DEVICE_CONNECT_COUNTDOWN_INTERVAL + DEVICE_CONNECT_COUNTDOWN_INTERVAL


        const val PACKET_LIMIT_LENGTH = 1400
        const val DECODE_TYPE = 1//硬解码

        /**
         * wifi连接的超时时间
         */
        const val BIND_WIFI_TIME_OUT = 3000
    }
}
