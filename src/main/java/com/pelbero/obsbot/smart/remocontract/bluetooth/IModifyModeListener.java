/*
 * Listener that BluetoothConnectManager tells of link state and handshake outcome.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

public interface IModifyModeListener {
    void connectState(boolean connectState);

    void registerBleNotify(boolean isRegister);
}
