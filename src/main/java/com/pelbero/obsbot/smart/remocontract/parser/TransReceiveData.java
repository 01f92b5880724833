/*
 * Passes received bytes straight to a ParseData and hands it the retry handle, so the replies it
 * parses can cancel pending retries; handleMessage and stopCheckDisConnect do nothing.
 */
package com.pelbero.obsbot.smart.remocontract.parser;

import android.os.Handler;
import android.os.Message;

import com.pelbero.obsbot.smart.remocontract.connect.IReceiveData;
import com.pelbero.obsbot.smart.remocontract.connect.SendAgainPackageHandle;
import com.pelbero.obsbot.smart.remocontract.status.BaseParseData;

/**
 * 接收数据并交给解析器处理
 */

public class TransReceiveData implements IReceiveData, Handler.Callback {
    private final BaseParseData baseParseData = new ParseData();

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void receiveData(byte[] bytes, int readLength) {
        baseParseData.parseData(bytes, readLength);
    }

    @Override
    public void stopCheckDisConnect() {

    }

    @Override
    public void transHandlePackage(SendAgainPackageHandle packageHandle) {
        // ParseData calls removePacket on this handle for every non-push packet, so it needs to be
        // set before replies arrive.
        baseParseData.setSendAgainPackageHandle(packageHandle);
    }
}
