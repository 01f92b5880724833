/*
 * Relays Bluetooth adapter state changes from a system broadcast to listeners that are held
 * through weak references. registerBluetooth creates a receiver, adds one listener and registers
 * it for the state-changed action. The caller keeps the returned instance, can add or remove more
 * listeners on it, and later passes it to unRegisterBluetooth, which empties the listener set
 * before unregistering. onReceive reads the new state and forwards it to each listener that has
 * not yet been garbage-collected.
 */
package com.pelbero.obsbot.start.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.ArraySet;

import java.lang.ref.WeakReference;

public class BluetoothReceiver extends BroadcastReceiver {

    public final static String BLUETOOTH_ACTION_STATE_CHANGED = BluetoothAdapter.ACTION_STATE_CHANGED;

    /**
     * Weak references let a listener be collected without being removed. WeakReference does not
     * override equals, so adding the same listener twice stores two entries.
     */
    private final ArraySet<WeakReference<IBluetoothContract>> bluetoothSet = new ArraySet<>();

    private void clearAllListener() {
        bluetoothSet.clear();
    }

    public static BluetoothReceiver registerBluetooth(Context context, IBluetoothContract iBluetoothContract) {
        IntentFilter intentFilter = new IntentFilter(BLUETOOTH_ACTION_STATE_CHANGED);
        BluetoothReceiver bluetoothReceiver = new BluetoothReceiver();
        bluetoothReceiver.addBluetoothListener(iBluetoothContract);
        context.registerReceiver(bluetoothReceiver, intentFilter);
        return bluetoothReceiver;
    }

    public static void unRegisterBluetooth(Context context, BluetoothReceiver receiver) {
        if (receiver != null) {
            receiver.clearAllListener();
            context.unregisterReceiver(receiver);
        }
    }

    public void addBluetoothListener(IBluetoothContract bluetoothContract) {
        bluetoothSet.add(new WeakReference<>(bluetoothContract));
    }

    public void removeBluetoothListener(IBluetoothContract bluetoothContract) {
        // Walks backwards so removeAt does not shift entries that are still to be checked. Every
        // entry pointing at the listener is removed, duplicates included.
        for (int i = bluetoothSet.size() - 1; i >= 0; i--) {
            if (bluetoothSet.valueAt(i).get() == bluetoothContract) {
                bluetoothSet.removeAt(i);
            }
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BLUETOOTH_ACTION_STATE_CHANGED.equals(action)) {
            // A broadcast without the state extra is forwarded as 0.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            for (WeakReference<IBluetoothContract> iBluetoothContractWeakReference : bluetoothSet) {
                IBluetoothContract iBluetooth = iBluetoothContractWeakReference.get();
                if (iBluetooth != null) {
                    iBluetooth.currentBlueState(state);
                }
            }
        }

    }

}
