/*
 * Receives the outcome of a connect attempt: success, or failure with a ConnectErrorCode.
 */
package com.pelbero.obsbot.start.biz.wifi;

public interface ConnectListener {
    void success();

    void failed(@WiFiConnectErrorCode.ConnectErrorCode int errorCode);

}
