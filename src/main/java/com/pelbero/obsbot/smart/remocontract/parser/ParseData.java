/*
 * Turns raw bytes from the connection into packets and routes them. parseData feeds bytes one by
 * one into a single PacketParser, and each finished packet goes to handlePacket. Packets of type
 * 0x01 go to the push-status handler. Any other packet is matched to its waiting listener by a key
 * made from command set, command id and sequence number, and its retry is dropped through the
 * inherited sendAgainPackageHandle. The listener is then called on the main thread and removed
 * from the shared SaveResponseContract registry.
 */
package com.pelbero.obsbot.smart.remocontract.parser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SaveResponseContract;
import com.pelbero.obsbot.smart.remocontract.status.BaseParseData;
import com.pelbero.obsbot.smart.remocontract.status.ParsePushStatus;

import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.NullUtils;

/**
 * 解析数据的逻辑
 */

public class ParseData extends BaseParseData implements Handler.Callback {
    private final PacketParser mPacketParser;
    private final SaveResponseContract mSaveResponseContract = SaveResponseContract.obtain();
    //处理所有主动上报来的请求
    private final ParsePushStatus mParsePushStatus = new ParsePushStatus();
    //主要目的是为了调用返回的结果,可能是异步线程
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    public ParseData() {
        mPacketParser = new PacketParser();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.obj instanceof DefaultPacket) {
            DefaultPacket packet = (DefaultPacket) msg.obj;

            IResponse iResponseListener = packet.getiResponse();
            if (iResponseListener != null) {
                iResponseListener.callBackPacket(packet);
            }
            String cacheKey = msg.getData().getString("CACHE_KEY");
            mSaveResponseContract.removeResponseLinstener(cacheKey);
        }
        return false;
    }

    @Override
    public void parseData(byte[] bytes, int readLength) {
        try {
            mPacketParser.reset();
            DefaultPacket packet = null;
            // Only the first readLength bytes are read; & 0xff turns a signed byte into 0..255,
            // e.g. (byte) 0xF0 becomes 240 instead of -16. A non-null result is a finished packet,
            // so one buffer can yield several.
            for (int index = 0; index < readLength; index++) {
                packet = mPacketParser.parserData2WrapperObj(bytes[index] & 0xff);
                if (!NullUtils.isNull(packet)) {
                    handlePacket(packet);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, so the rest of this buffer is not parsed; the parser
            // step is logged to show where it failed.
            Logger.d("receiveData error readLength" + readLength + "--error=" + e + "currentStep=" + mPacketParser.getCurrentStep());
        }
    }

    //处理收到的数据包
    private void handlePacket(DefaultPacket packet) {
        HeadPacket headPacket = packet.getHeadPacket();
        short packetSeq = headPacket.getPacketSeq();
        if (headPacket.getPacketType() == 0x01) {
            mParsePushStatus.handlePushPacket(packet);//处理主动上传数据的包
        } else {
            String cacheKey = DeviceInfo.formatKey(packet.getHeadPacket().getCmdSet(), headPacket.getCmdId(), packetSeq);
            IResponse iResponseListener = mSaveResponseContract.queryIResponse(cacheKey);
            // This runs even when no listener is registered, so any reply whose key matches still
            // cancels its retry.
            sendAgainPackageHandle.removePacket(cacheKey);//移除之后在handle就不会重试了
            if (!NullUtils.isNull(iResponseListener)) {
                packet.setiResponse(iResponseListener);
                Message message = Message.obtain(handler);
                message.obj = packet;
                message.getData().putString("CACHE_KEY", cacheKey);
                message.sendToTarget();
            }

        }
    }

    /**
     * Returns the first option segment whose type byte is 3, with its type and length bytes
     * included. It returns an empty array for null or empty input, when nothing matches, or when a
     * bad length makes the split throw.
     */
    private byte[] findToken(byte[] optionsData) {
        if (optionsData == null || optionsData.length == 0) {
            return new byte[0];
        }
        try {
            List<byte[]> optionsDataList = new ArrayList<>();
            splitOptionsData(0, optionsData, optionsDataList);
            for (byte[] optionData : optionsDataList) {
                if (optionData[0] == 3) {
                    return optionData;
                }
            }
        } catch (Exception e) {
            Logger.d("findToken error " + e);
        }
        return new byte[0];
    }

    /**
     * Arrays of the same length count as equal when every byte from index 2 on matches; the first
     * two bytes are skipped. Differences are ORed in with XOR, e.g. {3,2,9,9} vs {3,2,9,8} gives
     * 9^8=1, so false. Equal-length arrays of two bytes or fewer are always equal.
     */
    public static boolean isEqual(byte[] a1, byte[] a2) {

        if (a1 == a2)
            return true;

        if (a1 == null || a2 == null)
            return false;

        int length = a1.length;

        if (a2.length != length)
            return false;

        int result = 0;
        for (int i = 2; i < length; i++) {
            result |= a1[i] ^ a2[i];
        }

        return result == 0;
    }


    /**
     * 递归切分 options 数据
     * 每段为 类型 + 长度 + 值
     */
    private void splitOptionsData(int index, final byte[] optionsData, final List<byte[]> optionsDataList) {
        if (index < optionsData.length) {
            // The second byte is the value length, so a segment spans it plus 2. For
            // {3,2,7,8,5,1,9} this gives [3,2,7,8] then [5,1,9], and recursion stops at index 7.
            int len = optionsData[index + 1] + 2;
            byte[] temp = new byte[len];
            System.arraycopy(optionsData, index, temp, 0, len);
            optionsDataList.add(temp);
            splitOptionsData(index + len, optionsData, optionsDataList);
        }
    }

}
