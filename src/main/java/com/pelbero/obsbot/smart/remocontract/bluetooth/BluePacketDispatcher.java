/*
 * Splits outgoing BLE data into frames of at most mtuSize bytes and writes each one to the
 * communication characteristic of the device cached in BluetoothConnectManager. Between frames it
 * sleeps for 60 ms. sendBleData is synchronized, so calls on the same dispatcher issue their
 * writes one after another without interleaving.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import android.util.Log;

import logging.Logger;

import com.inuker.bluetooth.library.BluetoothClient;

import app.util2.ByteUtils;

public class BluePacketDispatcher {

    private static final String TAG = "Bluetooth&&== BluePacketDispatcher";
    /**
     * mtuSize is public and static, so changing it sets the frame size for every later sendBleData
     * call on any dispatcher.
     */
    public static int mtuSize = 128;
    /**
     * If no device is cached, the frame is dropped after a log line; a write result is logged only
     * when the code is 0.
     */
    private void writeChar(byte[] bytes) {
        Logger.i("BluetoothConnectManager miio-bluetooth  writeChar =" + ByteUtils.toHexSpaced(bytes));
        BluetoothClient mClient = BluetoothConnectManager.obtain().getClient();
        String bluetoothDevice = BluetoothConnectManager.obtain().getCacheBluetoothDevice();
        if (bluetoothDevice == null) {
            Logger.i("BluetoothConnectManager miio-bluetooth  writeChar null bluetoothDevice=");
            return;
        }
        mClient.write(
                bluetoothDevice, IBluetoothConfig.bleCommServiceUUId, IBluetoothConfig.bleCommDataUUId, bytes, code -> {
                    if (code == 0) {
                        Log.e(TAG, " BluetoothConnectManager miio-bluetooth 写入特征成功" + ByteUtils.toHexSpaced(bytes));
                    }
                });
    }

    public synchronized void sendBleData(byte[] data) {
        int length = data.length;
        //除了最后一包，其他数据每包的长度
        int frameSize = mtuSize;
        // Data that fits in one frame, including an empty array, goes out in a single write with
        // no pause.
        if (length <= frameSize) {
            writeChar(data);
        } else {
            // Example: 300 bytes at size 128 gives count 2 and item 44, so count becomes 3. Frames
            // 0 and 1 copy 128 bytes from offsets 0 and 128, and frame 2 copies 44 bytes from
            // offset 256 into lastData. With 256 bytes, item is 0, so both frames take the
            // full-frame branch.
            int count = length / (frameSize);
            int item = length % (frameSize);
            if (item != 0) {
                count += 1;
            }
            // A new buffer is allocated for every full frame.
            byte[] sendByte = new byte[frameSize];

            // lastData is sized to the remainder, so it is zero-length and unused when the data
            // divides evenly.
            byte[] lastData = new byte[item];
            for (int i = 0; i < count; i++) {
                sendByte = new byte[frameSize];
                if (item != 0) {
                    if (i != (count - 1)) {
                        System.arraycopy(data, i * frameSize, sendByte, 0, frameSize);
                        writeChar(sendByte);
                    } else {
                        System.arraycopy(data, i * frameSize, lastData, 0, item);
                        writeChar(lastData);
                    }
                } else {
                    System.arraycopy(data, i * frameSize, sendByte, 0, frameSize);
                    writeChar(sendByte);
                }
                try {
                    // The pause also follows the last frame, and an interrupt is only printed, so
                    // sending continues with the next frame.
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
