package com.inuker.bluetooth.library.receiver.listener;

/** Part of the BluetoothKit stand-in (not served): bond state changes of a device. */
public abstract class BluetoothBondListener {
    public abstract void onBondStateChanged(String mac, int bondState);
}
