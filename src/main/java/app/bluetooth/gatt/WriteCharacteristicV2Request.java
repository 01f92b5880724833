/*
 * Writes a byte array to one characteristic of a GATT service, following the same flow as
 * WriteCharacteristicRequest but sending through writeCharacteristicValueV2. start checks the
 * state, writeCharacteristicV2 makes the call and starts a timeout, and onCharacteristicWrite
 * cancels that timeout and finishes with 0 on GATT_SUCCESS or -1 otherwise, reporting through the
 * ResultCallback given to the base request.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import bleresult.ResultCallback;
import gattcallback.CharacteristicWriteCallback;

public class WriteCharacteristicV2Request extends GattRequest implements CharacteristicWriteCallback {
    public UUID serviceUuid;
    public UUID characteristicUuid;
    /**
     * Stored without a copy, so the caller's array contents at the time start runs are what gets
     * sent.
     */
    public byte[] value;

    public WriteCharacteristicV2Request(UUID serviceUuid,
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
            // State 0 fails with -1, the same as the default branch.
            case 0:
                finish(-1);
                break;
            case 2:
                writeCharacteristicV2();
                break;
            case 19:
                writeCharacteristicV2();
                break;
            default:
                finish(-1);
        }
    }

    public final void writeCharacteristicV2() {
        if (!writeCharacteristicValueV2(serviceUuid,
                characteristicUuid,
                value)) {
            // A false return from writeCharacteristicValueV2 ends the request with -1 and no
            // timeout is started.
            finish(-1);
        } else {
            startTimeout();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic,
                                      int status,
                                      byte[] value) {
        // The outcome rests on status alone; the characteristic and value arguments go unused.
        cancelTimeout();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            finish(0);
        } else {
            finish(-1);
        }
    }
}
