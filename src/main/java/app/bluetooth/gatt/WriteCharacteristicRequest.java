/*
 * Writes a byte array to one characteristic of a GATT service and reports the outcome through the
 * ResultCallback passed to the base request. start checks the state, writeCharacteristic passes
 * serviceUuid, characteristicUuid and value to writeCharacteristicValue and starts a timeout, and
 * onCharacteristicWrite cancels that timeout and finishes with 0 on GATT_SUCCESS or -1 for any
 * other status.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import bleresult.ResultCallback;
import gattcallback.CharacteristicWriteCallback;

public class WriteCharacteristicRequest extends GattRequest implements CharacteristicWriteCallback {
    public UUID serviceUuid;
    public UUID characteristicUuid;
    /**
     * The array is stored as given, not copied, so changes the caller makes before start runs are
     * what get written.
     */
    public byte[] value;

    public WriteCharacteristicRequest(UUID serviceUuid,
                                              UUID characteristicUuid,
                                              byte[] value,
                                              ResultCallback callback) {
        super(callback);

        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
    }

    @Override
    public void start() {
        // only states 2 and 19 go on to the request, every other state fails
        switch (getState()) {
            // State 0 fails with -1 just like any unlisted state.
            case 0:
                finish(-1);
                break;
            case 2:
                writeCharacteristic();
                break;
            case 19:
                writeCharacteristic();
                break;
            default:
                finish(-1);
        }
    }

    public final void writeCharacteristic() {
        if (!writeCharacteristicValue(serviceUuid,
                characteristicUuid,
                value)) {
            // A false return ends the request with -1 without starting the timeout.
            finish(-1);
        } else {
            startTimeout();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic,
                                      int status,
                                      byte[] value) {
        // Only status decides the result; the characteristic and value arguments are not read.
        cancelTimeout();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            finish(0);
        } else {
            finish(-1);
        }
    }
}
