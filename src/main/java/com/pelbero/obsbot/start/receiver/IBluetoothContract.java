/*
 * Callback that receives the Bluetooth adapter state integer forwarded by BluetoothReceiver.
 */
package com.pelbero.obsbot.start.receiver;

public interface IBluetoothContract {
    void currentBlueState(int status);
}
