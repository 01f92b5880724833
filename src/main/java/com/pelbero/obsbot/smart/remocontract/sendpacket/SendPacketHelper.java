/*
 * Builds outgoing DefaultPacket objects from a HeadPacket and raw content values, then hands them
 * to the connection manager. When a callback is supplied, it is registered in SaveResponseContract
 * under a key built from the command set, command id and sequence number. The key is stored before
 * the packet is sent so the reply can find it. The helper also hands out rolling packet sequence
 * numbers.
 */
package com.pelbero.obsbot.smart.remocontract.sendpacket;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;

import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.NullUtils;

public class SendPacketHelper {

    /**
     * Shared sequence counter, guarded by the class lock through the synchronized getter.
     */
    private static short SEND_PACKET_SEQ = 0x01;

    /**
     * 序列号管理，从一开始，到达上限后重新从一开始
     */
    public static synchronized short getCurrentPackageSeq() {
        // The counter is incremented before it is returned, so the first call returns 2. When the
        // counter reaches Short.MAX_VALUE (32767), it resets and that call returns 1, so callers
        // only ever see values from 1 to 32766.
        ++SEND_PACKET_SEQ;
        if (SEND_PACKET_SEQ >= Short.MAX_VALUE) {
            SEND_PACKET_SEQ = 0x01;
        }
        return SEND_PACKET_SEQ;
    }

    /**
     * 回调不为空时会被缓存，直到被移除
     */
    public static void sendPacketWithResponse(IResponse callBack, HeadPacket headPacket, Object... realData) {
        DefaultPacket defaultPacket = new DefaultPacket.Builder()
                .setHeadPacket(headPacket).mergeSubContent(realData).build();

        sendPackage(defaultPacket, callBack);
    }



    /**
     * 可设置是否忽略重发
     */
    public static void sendPacketWithResponse(IResponse callBack, boolean isSendAgain, HeadPacket headPacket, Object... realData) {
        // The boolean is passed straight to setIgnoreSendAgain, so its meaning is whatever
        // DefaultPacket gives that flag.
        DefaultPacket defaultPacket = new DefaultPacket.Builder()
                .setIgnoreSendAgain(isSendAgain)
                .setHeadPacket(headPacket).mergeSubContent(realData).build();
        sendPackage(defaultPacket, callBack);
    }

    /**
     * 可设置是否忽略重发以及间隔时间
     */
    public static void sendPacketWithResponse(IResponse callBack, boolean isSendAgain, short intervalTime, HeadPacket headPacket, Object... realData) {
        DefaultPacket defaultPacket = new DefaultPacket.Builder()
                .setIgnoreSendAgain(isSendAgain)
                .setIntervalTime(intervalTime)
                .setHeadPacket(headPacket).mergeSubContent(realData).build();
        sendPackage(defaultPacket, callBack);
    }


    private static void sendPackage(DefaultPacket defaultPacket, IResponse callBack) {

        HeadPacket headPacket = defaultPacket.getHeadPacket();
        // With a null callback no key is set and nothing is registered, so the packet is
        // fire-and-forget.
        if (!NullUtils.isNull(callBack)) {
            // The key is set on the packet and used to register in the same step, so both sides
            // share one key built from the header's cmdSet, cmdId and packetSeq.
            defaultPacket.setSendTagKey(DeviceInfo.formatKey(headPacket.getCmdSet(), headPacket.getCmdId(), headPacket.getPacketSeq()));
            SaveResponseContract.obtain().addResponseListener(defaultPacket.getSendTagKey(), callBack);
        }
        ConnectManager.obtain().sendPacket(defaultPacket);

        // Only packets with these three command ids have their payload bytes logged as spaced hex,
        // after sending.
        if (headPacket.getCmdId() == 0xf5
                || headPacket.getCmdId() == 0xf4 || headPacket.getCmdId() == 0xf3) {
            Logger.d(ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
        }

    }

}
