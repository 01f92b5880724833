/*
 * Asks for notifications on one characteristic of a GATT service and reports the outcome through
 * the ResultCallback given to the base request. start checks the state, enableNotify makes the
 * call and starts a timeout, and the later descriptor-write callback cancels that timeout and
 * finishes with 0 on GATT_SUCCESS or -1 for anything else.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

import bleresult.ResultCallback;
import gattcallback.DescriptorWriteCallback;

public class EnableNotifyRequest extends GattRequest implements DescriptorWriteCallback {
    public UUID serviceUuid;
    public UUID characteristicUuid;

    public EnableNotifyRequest(UUID serviceUuid,UUID characteristicUuid, ResultCallback callback) {
        super(callback);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    @Override
    public void start() {
        // only states 2 and 19 go on to the request, every other state fails
        switch (getState()) {
            // State 0 fails with -1 exactly as the default branch does.
            case 0:
                finish(-1);
                break;
            case 2:
                enableNotify();
                break;
            case 19:
                enableNotify();
                break;
            default:
                finish(-1);
        }
    }

    public final void enableNotify() {
        if (!setCharacteristicNotification(serviceUuid,
                characteristicUuid,
                true)) {
            // A false return ends the request with -1 before any timeout is started.
            finish(-1);
        } else {
            startTimeout();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        // The timeout is stopped before finishing, so it is not left running once a status has
        // arrived.
        cancelTimeout();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            finish(0);
        } else {
            finish(-1);
        }
    }
}
