/*
 * Turns queued Bluetooth LE scan results into ScanBluetoothBean objects for a
 * DeviceShareViewModel, and does the parsing on the main thread. parserBluetoothScanData queues
 * each result and schedules a parse message. handleMessage drains the queue through
 * realParserData, which splits the advertisement into length-prefixed records and checks the
 * header of each 0xFF record. That check decides whether to parse the advertisement at all and
 * whether it uses the old or the new byte layout. wrapData2Obj then sends each record to the name,
 * network-state or device-state parser for that layout, and passes beans of device type 1 to
 * addScanBean, which batches view-model list refreshes. The static index cursor and the reused
 * record list are shared by the splitting and parsing steps, and the view model must be set before
 * results arrive.
 */
package com.pelbero.obsbot.start.biz.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import logging.Logger;

import com.inuker.bluetooth.library.search.SearchResult;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.viewMode.DeviceShareViewModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.util2.ByteUtils;
import app.util2.AppConfig2;

public class BlueScanParser implements Handler.Callback {

    private final static String TAG = "BlueScanParser";
    /**
     * Read cursor into the current scan record, shared by every instance because it is static;
     * realParserData resets it to 0 and splitReceiveData moves it past each length byte and
     * payload.
     */
    private static int index;

    /**
     * Both constants are Message.what codes for the handler, not delays; the actual delays passed
     * to sendEmptyMessageDelayed are 1000 ms for the list refresh and 500 ms for parsing.
     */
    private final int DELAY_UPDATE_TAG = 2000;
    private final int DELAY_PARSER_TAG = 4000;

    /**
     * Reused list of records split from one advertisement; it is cleared at the start of each
     * realParserData call, so it only ever holds the latest result.
     */
    private ArrayList<byte[]> splitReceiveData;
    /**
     * Filled by parserBluetoothScanData from whatever thread calls it, and drained on the main
     * thread by handleMessage.
     */
    private final ConcurrentLinkedQueue<SearchResult> searchResults = new ConcurrentLinkedQueue<>();

    /**
     * Bound to the main looper with this class as its callback, so both the queued parsing and the
     * list refreshes run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Must be set through setDeviceShareViewModel before results arrive; without it, wrapData2Obj
     * still parses each advertisement but discards the bean.
     */
    private DeviceShareViewModel deviceShareViewModel;

    /**
     * 解析设备名称
     *
     * @param bluetoothLeDevice bluetooth bean
     * @param response          data src
     */
    private void parserDeviceName(ScanBluetoothBean bluetoothLeDevice, byte[] response) {
        // Byte 0 is the record type, so the name is every byte after it, decoded with the platform
        // default charset; a one-byte record yields an empty name.
        int nameLength = response.length - 1;
        byte[] nameArray = new byte[nameLength];
        System.arraycopy(response, 1, nameArray, 0, nameLength);
        String name = new String(nameArray);
        bluetoothLeDevice.setDeviceName(name);
    }

    /**
     * Old-layout network record: the mode is in bits 0-1 of byte 1, completeness in bit 3, an IPv4
     * address in bytes 3-6 and an 18-byte NUL-padded name in bytes 7-24, hence the 25-byte
     * minimum.
     */
    @Deprecated
    private void parserDeviceNetWorkState(ScanBluetoothBean bluetoothLeDevice, byte[] response) {
        // network state
        if (response.length < 25) {
            return;
        }
        // 字节1 最低2位网络连接模式 第3bit网络状态完整度 1/0
        byte onlyData = response[1];

        int modeValue = (onlyData & 0x03);
        boolean currentNetIsSTA = (modeValue == 0x01);
        boolean isComplete = ((onlyData >> 3) & 0x01) == 1;

        String deviceIp = (response[3] & 0xff) + "." + (response[4] & 0xff) + "." + (response[5] & 0xff) + "." + (response[6] & 0xff);

        byte[] nameArray = new byte[18];
        System.arraycopy(response, 7, nameArray, 0, nameArray.length);
        String name = new String(nameArray);
        // Removes every NUL character, not only the trailing padding, so a name shorter than its
        // field comes out without filler.
        String value = new String(new byte[]{0}, StandardCharsets.UTF_8);
        name = name.replace(value, "");

        bluetoothLeDevice.setCompleteSsid(isComplete);
        bluetoothLeDevice.setDeviceIp(deviceIp);
        bluetoothLeDevice.setDeviceConnectNetworkName(name);
        bluetoothLeDevice.setStaMode(currentNetIsSTA);
        bluetoothLeDevice.setModeValue(modeValue);
    }

    /**
     * New-layout network record: the same flag byte, then a device IPv4 in bytes 3-6, a second
     * IPv4 stored as the wire WiFi IP in bytes 7-10, and a 16-byte name in bytes 11-26; shorter
     * records are skipped and set none of these fields.
     */
    private void parserDeviceNewNetWorkState(ScanBluetoothBean bluetoothLeDevice, byte[] response) {
        // network state
        if (response.length < 27) {
            return;
        }
        // 字节1 最低2位网络连接模式 第3bit网络状态完整度 1/0
        byte onlyData = response[1];

        // 获取最后2个字节的值判断流程模式 sta ap
        int modeValue = (onlyData & 0x03);
        // Example: byte 1 = 0x09 gives mode 1, so STA mode is true, and its bit 3 is set, so the
        // SSID is marked complete.
        boolean currentNetIsSTA = (modeValue == 0x01);
        boolean isComplete = ((onlyData >> 3) & 0x01) == 1;

        String deviceIp = (response[3] & 0xff) + "." + (response[4] & 0xff) + "." + (response[5] & 0xff) + "." + (response[6] & 0xff);
        String wireWiFiIp = (response[7] & 0xff) + "." + (response[8] & 0xff) + "." + (response[9] & 0xff) + "." + (response[10] & 0xff);

        byte[] nameArray = new byte[16];
        System.arraycopy(response, 11, nameArray, 0, nameArray.length);
        String name = new String(nameArray);
        String value = new String(new byte[]{0}, StandardCharsets.UTF_8);
        name = name.replace(value, "");

        bluetoothLeDevice.setStaMode(currentNetIsSTA);
        bluetoothLeDevice.setCompleteSsid(isComplete);
        bluetoothLeDevice.setDeviceIp(deviceIp);
        bluetoothLeDevice.setWireWiFiIp(wireWiFiIp);
        bluetoothLeDevice.setDeviceConnectNetworkName(name);
        bluetoothLeDevice.setModeValue(modeValue);
    }

    /**
     * Old-layout status record read from fixed offsets 5 to 8 without a length check; a record
     * shorter than 9 bytes throws, and realParserData's catch then logs the error and no bean is
     * added.
     */
    @Deprecated
    private void parserDeviceState(ScanBluetoothBean bluetoothLeDevice, byte[] response) {
        byte firstByteData = response[5];
        byte secondByteData = response[6];
        byte threeByteData = response[7];
        byte fourByteData = response[8];

        // Device and product types keep only the low 6 bits of their bytes; the battery keeps the
        // low 7 bits, and the top bit is the sleep flag.
        byte deviceType = (byte) (firstByteData & 0x3f);
        byte produceType = (byte) (secondByteData & 0x3f);
        byte batteryElectricity = (byte) (threeByteData & 0x7f);
        boolean sleepState = (threeByteData >> 7 & 0x01) == 1;

        // Byte 8 packs seven flags, one per bit from bit 7 down to bit 0; bit 5 is not read in
        // this layout.
        boolean pop_up = ((fourByteData >> 7) & 0x01) == 1;
        boolean charging = ((fourByteData >> 6) & 0x01) == 1;
        boolean swivelState = ((fourByteData >> 4) & 0x01) == 1;
        boolean px30ConnectState = ((fourByteData >> 3) & 0x01) == 1;
        boolean remoteConnectState = ((fourByteData >> 2) & 0x01) == 1;
        boolean appConnectState = ((fourByteData >> 1) & 0x01) == 1;
        boolean pushLiveState = (fourByteData & 0x01) == 1;

        bluetoothLeDevice.setSwivel(swivelState);
        bluetoothLeDevice.setCharging(charging);
        bluetoothLeDevice.setPop_up(pop_up);
        bluetoothLeDevice.setPushLiveState(pushLiveState);
        bluetoothLeDevice.setAppConnectState(appConnectState);
        bluetoothLeDevice.setRemoteConnectState(remoteConnectState);
        bluetoothLeDevice.setPx30ConnectState(px30ConnectState);

        bluetoothLeDevice.setProduceType(produceType);
        bluetoothLeDevice.setDeviceType(deviceType);
        bluetoothLeDevice.setBatteryElectricity(batteryElectricity);
        bluetoothLeDevice.setSleep(sleepState);
    }

    /**
     * New-layout status record of at least 23 bytes: types in bytes 3-4, a 15-byte name in bytes
     * 5-19, battery and sleep in byte 20, eight flag bits in byte 21 and two more in byte 22.
     */
    private void parserNewDeviceState(ScanBluetoothBean bluetoothLeDevice, byte[] response) {
        if (response.length < 23) {
            return;
        }

        byte firstByteData = response[3];
        byte secondByteData = response[4];

        byte deviceType = (byte) (firstByteData & 0x3f);
        byte produceType = (byte) (secondByteData & 0x3f);

        byte[] deviceName = new byte[15];
        System.arraycopy(response, 5, deviceName, 0, deviceName.length);
        String name = new String(deviceName);
        String value = new String(new byte[]{0x00});
        name = name.replace(value, "");
        // This name replaces any name set earlier from a 0x09 record in the same advertisement,
        // and a later 0x09 record replaces it in turn, because wrapData2Obj handles records in
        // order.
        bluetoothLeDevice.setDeviceName(name);

        byte threeByteData = response[20];
        // Example: byte 20 = 0xE4 gives battery 0x64 = 100 and, from the top bit, sleep = true; >>
        // binds tighter than &, so the shift happens before the mask.
        byte batteryElectricity = (byte) (threeByteData & 0x7F);
        boolean sleepState = (threeByteData >> 7 & 0x01) == 1;

        byte secondLastByteData = response[21];
        boolean pushLiveState = (secondLastByteData & 0x01) == 1;
        boolean appConnectState = ((secondLastByteData >> 1) & 0x01) == 1;
        boolean remoteConnectState = ((secondLastByteData >> 2) & 0x01) == 1;
        boolean px30ConnectState = ((secondLastByteData >> 3) & 0x01) == 1;
        boolean swivelState = ((secondLastByteData >> 4) & 0x01) == 1;
        boolean chargeProtectState = ((secondLastByteData >> 5) & 0x01) == 1;
        boolean charging = ((secondLastByteData >> 6) & 0x01) == 1;
        boolean pop_up = ((secondLastByteData >> 7) & 0x01) == 1;

        byte byteData = response[22];
        // Unlike the flags above, these two are kept as bytes holding 0 or 1, not as booleans.
        byte adapterPlugged = (byte) ((byteData) & 0x01);
        byte pcConnectState = (byte) ((byteData >> 1) & 0x01);

        bluetoothLeDevice.setSwivel(swivelState);
        bluetoothLeDevice.setCharging(charging);
        bluetoothLeDevice.setPop_up(pop_up);

        bluetoothLeDevice.setPushLiveState(pushLiveState);
        bluetoothLeDevice.setAppConnectState(appConnectState);
        bluetoothLeDevice.setRemoteConnectState(remoteConnectState);
        bluetoothLeDevice.setPx30ConnectState(px30ConnectState);

        bluetoothLeDevice.setProduceType(produceType);
        bluetoothLeDevice.setDeviceType(deviceType);
        bluetoothLeDevice.setBatteryElectricity(batteryElectricity);
        bluetoothLeDevice.setSleep(sleepState);

        bluetoothLeDevice.setChargeProtect(chargeProtectState);
        bluetoothLeDevice.setAdapterPlugged(adapterPlugged);
        bluetoothLeDevice.setPcConnectState(pcConnectState);
    }


    /**
     * Splits the raw advertisement, then uses its 0xFF records to decide whether to parse it and
     * in which layout; a result with no recognised header is ignored.
     */
    @SuppressLint("MissingPermission")
    private synchronized void realParserData(byte[] response, BluetoothDevice bluetoothDevice) {
        boolean isParser2Pro = false;
        boolean isParserOldData = false;

        // The static cursor must be reset before splitting because splitReceiveData reads from it;
        // synchronized stops two calls on the same instance from sharing the cursor and list at
        // once.
        index = 0;
        if (splitReceiveData == null) {
            splitReceiveData = new ArrayList<>();
        }
        splitReceiveData.clear();
        splitReceiveData(splitReceiveData, response);
        // An empty list means there was no positive length byte at offset 0, or the split failed
        // and cleared the list.
        if (splitReceiveData.isEmpty()) {
            return;
        }
        for (byte[] oneData : splitReceiveData) {
            int grpFirst = oneData[0] & 0xFF;

            if (grpFirst == 0xff) {
                // At least five bytes are needed to read header bytes 1 to 4.
                if (oneData.length <= 4) {
                    continue;
                }
                int head1 = oneData[1] & 0xFF;
                int head2 = oneData[2] & 0xFF;
                int head3 = oneData[3] & 0xFF;
                int head4 = oneData[4] & 0xFF;

                // manufacturer data starting with "REMO" uses the old format
                if (head1 == 0x52 && head2 == 0x45 && head3 == 0x4D && head4 == 0x4F) {
                    // Both flags are set because old-layout data must also pass the parse check
                    // below; the break stops later records from changing the decision.
                    isParserOldData = true;
                    isParser2Pro = true;
                    break;
                }

                // These two header bytes alone mark the new layout, and the loop goes on, so a
                // later old-layout header in the same advertisement still takes precedence.
                if (head1 == 0x52 && head2 == 0x4D) {
                    isParser2Pro = true;
                }
            }
        }

        if (isParser2Pro) {
            try {
                // The old-layout flag, not isParser2Pro, is passed as the third argument, so
                // inside wrapData2Obj a true value means the old layout.
                wrapData2Obj(splitReceiveData, bluetoothDevice, isParserOldData);
            } catch (Exception e) {
                // Any parse exception, such as an out-of-bounds index on a short record, is logged
                // with the device name and address, and the result is dropped.
                Logger.d(TAG + " parser error =" + e);
                Logger.d(TAG + "scanBluetoothBean =" + bluetoothDevice.getName() + "--" + bluetoothDevice.getAddress());

            }
        }
    }

    /**
     * Recursively cuts the buffer into length-prefixed records: the byte at index gives the
     * payload length, the payload follows it, and index moves past both. Example: 02 01 06 03 FF
     * 52 4D gives [01 06] and then [FF 52 4D], leaving index at 7.
     */
    private void splitReceiveData(ArrayList<byte[]> datas, byte[] response) {
        try {
            // Stops once the cursor reaches offset 62, so no record starting at or beyond that
            // offset is read.
            if (index >= 62) {
                return;
            }
            // 增加校验
            if (index >= response.length) {
                return;
            }
            int length = response[index];
            // A zero length ends the data, and so do bytes of 0x80 and above, since Java bytes
            // with those values are negative.
            if (length <= 0) {
                return;
            }
            byte[] itemData = new byte[length];
            ++index;
            // If the declared length runs past the end of the buffer, arraycopy throws and the
            // catch clears every record already collected.
            System.arraycopy(response, index, itemData, 0, length);
            datas.add(itemData);
            index += length;
            splitReceiveData(datas, response);
        } catch (Exception e) {
            Logger.d(TAG + "splitReceiveData error =" + e);
            Logger.d(TAG + "splitReceiveData error =" + ByteUtils.toHexSpaced(response));
            datas.clear();
        }
    }

    /**
     * Builds one bean from all the records of an advertisement; here isParser2Pro is true only for
     * the old layout, as chosen in realParserData.
     */
    private synchronized void wrapData2Obj(ArrayList<byte[]> splitResponse, BluetoothDevice bluetoothDevice, boolean isParser2Pro) {
        ScanBluetoothBean scanBluetoothBean = new ScanBluetoothBean();
        scanBluetoothBean.setBluetoothDevice(bluetoothDevice);
        for (byte[] response : splitResponse) {
            int firstFlag = response[0] & 0xFF;
            if (firstFlag == 0x09) {
                // 设备名称
                parserDeviceName(scanBluetoothBean, response);
            } else if (firstFlag == 0xFF) {
                int secondFlag = response[1] & 0xFF;
                // Within 0xFF records, a second byte of 0x52 marks a status record, and any other
                // value marks a network record.
                if (secondFlag != 0x52) {
                    if (isParser2Pro) {
                        parserDeviceNetWorkState(scanBluetoothBean, response);
                    } else {
                        parserDeviceNewNetWorkState(scanBluetoothBean, response);
                    }
                } else {
                    if (isParser2Pro) {
                        parserDeviceState(scanBluetoothBean, response);
                    } else {
                        parserNewDeviceState(scanBluetoothBean, response);
                    }
                }
            }
        }

        if (deviceShareViewModel != null) {
            scanBluetoothBean.setOldDevice(isParser2Pro);
            // Only device type 1 is handed on to the view model; beans of any other type are
            // dropped here.
            if (scanBluetoothBean.getDeviceType() == 1) {
                if (!scanBluetoothBean.isStaMode()) {
                    // Outside STA mode, an empty or all-zero IP is replaced by the fixed host from
                    // AppConfig2.
                    if ("0.0.0.0".equals(scanBluetoothBean.getDeviceIp())
                            || TextUtils.isEmpty(scanBluetoothBean.getDeviceIp())) {
                        scanBluetoothBean.setDeviceIp(AppConfig2.defaultHost);
                    }
                }
                // Only new-layout devices get their lowercased Bluetooth address stored as the BLE
                // MAC.
                if (scanBluetoothBean.getBluetoothDevice() != null && !isParser2Pro) {
                    String lowAddress = scanBluetoothBean.getBluetoothDevice().getAddress().toLowerCase();
                    scanBluetoothBean.setBleMac(lowAddress);
                }
                addScanBean(scanBluetoothBean);
            }
        }
    }

    /**
     * Hands the bean to the view model, then schedules one list refresh 1 s later unless one is
     * already pending, so a burst of results leads to a single refresh.
     */
    public void addScanBean(ScanBluetoothBean scanBean) {
        deviceShareViewModel.addDevice(scanBean, true);
        if (!handler.hasMessages(DELAY_UPDATE_TAG)) {
            handler.sendEmptyMessageDelayed(DELAY_UPDATE_TAG, 1000);
        }
    }

    public void clearDelayUpdate() {

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The refresh uses deviceShareViewModel without a null check; addScanBean, which schedules
        // it, uses the view model as well.
        if (msg.what == DELAY_UPDATE_TAG) {
            deviceShareViewModel.updateCurrentList();
        } else if (msg.what == DELAY_PARSER_TAG) {
            // 间隔某个时间解析数据
            while (true) {
                if (searchResults.isEmpty()) {
                    break;
                }
                // poll can still return null if clearCacheSaveScan empties the queue between the
                // check and the poll; the next pass then finds the queue empty and leaves the
                // loop.
                SearchResult poll = searchResults.poll();
                if (poll == null) {
                    continue;
                }
                realParserData(poll.scanRecord, poll.device);
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public void clearCacheSaveScan() {
        // Drops results that are queued but not yet parsed; a parse message that is already
        // scheduled still fires and finds the queue empty.
        searchResults.clear();
    }

    /**
     * Queues the result and, if no drain is pending, schedules one 500 ms later, so results
     * arriving within that window are parsed together.
     */
    public void parserBluetoothScanData(SearchResult device) {
        if (device == null){
            return;
        }
        searchResults.add(device);
        if (!handler.hasMessages(DELAY_PARSER_TAG)) {
            handler.sendEmptyMessageDelayed(DELAY_PARSER_TAG, 500);
        }
    }

    public void setDeviceShareViewModel(DeviceShareViewModel deviceShareViewModel) {
        this.deviceShareViewModel = deviceShareViewModel;
    }
}
