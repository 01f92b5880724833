/*
 * Callback that receives the Wi-Fi state integer forwarded by WiFiStateReceiver.
 */
package com.pelbero.obsbot.start.receiver;

public interface IWiFiContract {

    void currentWifiState(int status);

}
