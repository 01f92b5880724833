/*
 * Exposes the camera's Wi-Fi setup commands as one singleton that sends them over Bluetooth. Each
 * method logs a line through DeviceEventManager.adapterCamera and hands the call to
 * SendCommandManager.obtain().cameraSender. Results come back asynchronously through the caller's
 * IDefaultCommandContract. Most calls pass that contract straight to the sender. The mode and
 * saved-config calls instead relay the result from a lambda that logs the state first. The only
 * state kept here is the SSID of the current connection, which callers set and read.
 */
package com.pelbero.obsbot.start.presenter

import com.pelbero.obsbot.smart.remocontract.DeviceEventManager
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract

object WifiConnectCameraManager {
    /**
     * Mode values are sent as the single byte argument of setWiFiModeByBluetooth;
     * keepWiFiModeToSTA sends 1.
     */
    const val WIFI_MODE_STA: Byte = 1
    const val WIFI_MODE_AP: Byte = 2   //AP就是无线路由器

    /**
     * Private, so outside callers can change the mode only through keepWiFiModeToSTA.
     */
    private fun setWiFiModeByBluetooth(
        mode: Byte,
        iDefaultCommandContract: IDefaultCommandContract?
    ) {
        DeviceEventManager.adapterCamera("设置当前wifi 工作模式 mode${mode}")
        SendCommandManager.obtain().cameraSender
            .setWiFiModeByBluetooth(mode) { state ->
                DeviceEventManager.adapterCamera("设置当前wifi 工作模式 state=$state    mode${mode}")
                // A null caller contract means the result is logged but reported to no one.
                iDefaultCommandContract?.commandStatus(state)
            }

    }

    //设置将相机连接到指定的Wi-Fi
    fun connectWiFiStationBssConfig(
        priority: Byte,
        ssidLen: Byte,
        ssid: ByteArray?,
        password: ByteArray?,
        iDefaultCommandContract: IDefaultCommandContract?
    ) {
        DeviceEventManager.adapterCamera("连接WIFI STA ssid=${ssid}  password=${password}")
        // ssidLen is forwarded as given and is not compared with ssid here, so callers must keep
        // the two consistent; the delete call below works the same way.
        SendCommandManager.obtain().cameraSender
            .connectWiFiStationBssConfig(
                priority,
                ssidLen,
                ssid,
                password,
                iDefaultCommandContract
            )
    }


    //删除相机中指定的Wi-Fi STA连接配置
    fun deleteStaWiFiBssConfigByBluetooth(
        priority: Byte,
        ssidLen: Byte,
        ssid: ByteArray?,
        password: ByteArray?,
        iDefaultCommandContract: IDefaultCommandContract?
    ) {
        DeviceEventManager.adapterCamera("删除WIFI STA连接配置 ssid=${ssid}  password=${password}")
        SendCommandManager.obtain().cameraSender
            .deleteStaWiFiBssConfigByBluetooth(
                priority,
                ssidLen,
                ssid,
                password,
                iDefaultCommandContract
            )
    }


    //查询当前camera作为 作为无线接入点（AP）运行时的状态。
    fun getApStateByBluetooth(iDefaultCommandContract: IDefaultCommandContract?) {
        DeviceEventManager.adapterCamera("查询WIFI  AP运行状态  ")
        SendCommandManager.obtain().cameraSender
            .getApStateByBluetooth(iDefaultCommandContract)
    }

    //查询当前camera作为无线站点（STA）运行时的详细信息。
    fun getStaStateByBluetooth(iDefaultCommandContract: IDefaultCommandContract?) {
        DeviceEventManager.adapterCamera("查询sta状态 ")
        SendCommandManager.obtain().cameraSender
            .getStaStateByBluetooth(iDefaultCommandContract)
    }

    //获取曾经连接过的Wi-Fi配置列表信息
    fun getWiFiConfigByBluetooth(iDefaultCommandContract: IDefaultCommandContract?) {
        // This query wraps the callback so that the reported state is logged before the caller
        // sees it; unlike the other calls, nothing is logged before sending.
        SendCommandManager.obtain().cameraSender
            .getWiFiConfigByBluetooth { state ->
                DeviceEventManager.adapterCamera("获取wifi连接过的配置 state=$state")
                iDefaultCommandContract?.commandStatus(state)
            }
    }


    //获取当前camera的WI-Fi的扫描结果。 扫描 初始索引号
    fun getWifiResultByBluetooth(
        scanSeq: Short,
        startIndex: Short,
        iDefaultCommandContract: IDefaultCommandContract?
    ) {
        DeviceEventManager.adapterCamera("获取wifi扫描结果")
        SendCommandManager.obtain().cameraSender.getWifiResultByBluetooth(
            scanSeq, startIndex, iDefaultCommandContract
        )
    }

    //查询Wi-Fi异步扫描状态。scanSeq
    fun queryWiFiScanStatusByBluetooth(
        scanSeq: Short,
        iDefaultCommandContract: IDefaultCommandContract?
    ) {
        DeviceEventManager.adapterCamera("获取设备wifi 异步扫描状态")
        SendCommandManager.obtain().cameraSender
            .queryWiFiScanStatusByBluetooth(scanSeq, iDefaultCommandContract)
    }

    //确保wifi  是 STA 模式
    fun keepWiFiModeToSTA(iDefaultCommandContract: IDefaultCommandContract?) {
        DeviceEventManager.adapterCamera("确保Wifi模式为 STA模式")
        // The wrapper object is never null, so setWiFiModeByBluetooth always has a contract to
        // call, while a null caller contract still means no one is told the result.
        setWiFiModeByBluetooth(WIFI_MODE_STA, object : IDefaultCommandContract {
            override fun commandStatus(statue: Boolean) {
                iDefaultCommandContract?.commandStatus(statue)
            }

        })
    }

    //开启wifi扫描
    fun scanWifiAsyncByBluetooth(iDefaultCommandContract: IDefaultCommandContract?) {
        DeviceEventManager.adapterCamera("异步扫描wifi列表")
        SendCommandManager.obtain().cameraSender
            .scanWifiAsyncByBluetooth(iDefaultCommandContract)
    }

    /**
     * Starts as an empty string; a null set here still reads back as "" through the getter, so
     * readers never get null.
     */
    private var currentConnectWifiSsid: String? = ""
    fun setCurrentConnectWifiSsid(currentConnectWifiSsid: String?) {
        this.currentConnectWifiSsid = currentConnectWifiSsid
    }

    fun getCurrentConnectWifiSsid(): String {
        return currentConnectWifiSsid ?: ""
    }


    //设置当前云台的Wi-Fi ip配置信息
    fun setRapByBluetooth(ip: ByteArray?, iDefaultCommandContract: IDefaultCommandContract?) {
        // The null check only affects the log text, and the sender still receives ip as given,
        // null included. Non-null bytes are decoded with the platform default charset, so the
        // bytes of "abc" log as abc.
        val ipText = if (ip == null) "" else String(ip)
        DeviceEventManager.adapterCamera("设置ip给设备强制刷新rap   ip=${ipText}")
        SendCommandManager.obtain().cameraSender
            .setRapByBluetooth(ip, iDefaultCommandContract)
    }

}
