/*
 * Writes a byte array to one descriptor, found by service, characteristic and descriptor UUID, and
 * reports the outcome through the ResultCallback given to the base request. start checks the
 * state, writeDescriptor passes all four values to writeDescriptorValue and starts a timeout, and
 * onDescriptorWrite cancels that timeout and finishes with 0 on GATT_SUCCESS or -1 for any other
 * status.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

import bleresult.ResultCallback;
import gattcallback.DescriptorWriteCallback;

public class WriteDescriptorRequest extends GattRequest implements DescriptorWriteCallback {
    public UUID serviceUuid;
    public UUID characteristicUuid;
    public UUID descriptorUuid;
    public byte[] value;

    public WriteDescriptorRequest(UUID serviceUuid,
                                          UUID characteristicUuid,
                                          UUID descriptorUuid,
                                          byte[] value, ResultCallback callback) {
        super(callback);

        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;
        // Kept by reference, so edits to the array before start runs change what is written.
        this.value = value;
    }

    @Override
    public void start() {
        // only states 2 and 19 go on to the request, every other state fails
        switch (getState()) {
            // State 0 gives -1 at once, as unlisted states do.
            case 0:
                finish(-1);
                break;
            case 2:
                writeDescriptor();
                break;
            case 19:
                writeDescriptor();
                break;
            default:
                finish(-1);
        }
    }

    public final void writeDescriptor() {
        if (!writeDescriptorValue(serviceUuid,
                characteristicUuid,
                descriptorUuid,
                value)) {
            // A false return finishes with -1 and leaves the timeout unstarted.
            finish(-1);
        } else {
            startTimeout();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        // The timeout is cancelled first, then the status alone picks 0 or -1; the descriptor
        // argument is not read.
        cancelTimeout();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            finish(0);
        } else {
            finish(-1);
        }
    }
}
