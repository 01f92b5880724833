/*
 * Sends Bluetooth requests and raw replies through one shared BluePacketDispatcher. A request gets
 * a key built from its command set, command id and sequence, and its callback is stored under that
 * key. Unless excluded, it is then queued for resending through BluetoothConnectManager. Only
 * after that are its bytes sent, so a fast reply or a retry can find both entries.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;

import app.util2.DeviceInfo;
import app.util2.NullUtils;

public class BlueSendPacketHelper {

    private final static BluePacketDispatcher BLUE_PACKET_DISPATCHER = new BluePacketDispatcher();

    /**
     * Copies what a retry needs from the packet into a SendPacket; the delay and the current send
     * time both start at the packet's interval.
     */
    public static void saveSendPacket(DefaultPacket defaultPacket) {
        SendPacket sendPacket = new SendPacket();
        HeadPacket headPacket = defaultPacket.getHeadPacket();
        sendPacket.setIgnoreSendAgain(defaultPacket.isIgnoreSendAgain());
        sendPacket.setCommandSet(headPacket.getCmdSet());
        sendPacket.setCommandId(headPacket.getCmdId());
        sendPacket.setSendTagKey(defaultPacket.getSendTagKey());
        sendPacket.setSendContent(defaultPacket.getLinkPayload().getPayloadData());
        sendPacket.setCurrentSeq(headPacket.getPacketSeq());
        sendPacket.setDelayDivisorTime(defaultPacket.getIntervalTime());
        sendPacket.setCurrentSendTime(defaultPacket.getIntervalTime());
        BluetoothConnectManager.obtain().addSendPacket(sendPacket);
    }

    private static void sendPackage(DefaultPacket defaultPacket, IResponse iResponse) {
        HeadPacket headPacket = defaultPacket.getHeadPacket();

        // This is the same key format that BlueParser builds from incoming replies.
        String cacheKey = DeviceInfo.formatKey(defaultPacket.getHeadPacket().getCmdSet(), headPacket.getCmdId(), headPacket.getPacketSeq());
        if (!NullUtils.isNull(iResponse)) {
            Logger.debug("send key=====================" + cacheKey);
            defaultPacket.setSendTagKey(cacheKey);
            BlueSaveResponseContract.obtain().addResponseListener(defaultPacket.getSendTagKey(), iResponse);
        } else {
            Logger.debug("null response send key=" + cacheKey);
        }
        // A packet is queued for resending only if its command set is not 14 and its command id is
        // not 0x48; matching either value is enough to skip it.
        if ((defaultPacket.getHeadPacket().getCmdSet() != 14) && (defaultPacket.getHeadPacket().getCmdId() != 0x48)) {
            saveSendPacket(defaultPacket);
        }
        BLUE_PACKET_DISPATCHER.sendBleData(defaultPacket.getLinkPayload().getPayloadData());
    }

    public static void sendPacketWithResponse(IResponse iResponse, HeadPacket headPacket, Object... subpack) {

        DefaultPacket defaultPacket = new DefaultPacket.Builder().setHeadPacket(headPacket).mergeSubContent(subpack).build();
        // Every request sent through here uses 8000 as its interval for the retry delay.
        defaultPacket.setIntervalTime((short) 8000);
        sendPackage(defaultPacket, iResponse);
    }

    /**
     * Sends the bytes as they are, with no listener and no resend entry; replies and resends go
     * through here.
     */
    public static void sendResponse(byte[] sendData) {
        BLUE_PACKET_DISPATCHER.sendBleData(sendData);
    }
}
