/*
 * Receive path for BLE notifications: each byte chunk is passed unchanged to its own BlueParser,
 * and the resend handle given through transHandlePackage is stored in that parser.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import com.pelbero.obsbot.smart.remocontract.connect.IReceiveData;
import com.pelbero.obsbot.smart.remocontract.connect.SendAgainPackageHandle;

public class BlueTransReceiveData implements IReceiveData {

    private final BlueParser baseParseData;


    public BlueTransReceiveData() {
        baseParseData = new BlueParser();
    }

    @Override
    public void receiveData(final byte[] data, final int dataLength) {
        baseParseData.parseData(data, dataLength);
    }

    @Override
    public void stopCheckDisConnect() {

    }

    @Override
    public void transHandlePackage(SendAgainPackageHandle sendAgainPackageHandle) {
        baseParseData.setSendAgainPackageHandle(sendAgainPackageHandle);
    }
}
