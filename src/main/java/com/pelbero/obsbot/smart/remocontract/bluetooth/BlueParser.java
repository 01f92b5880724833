/*
 * Turns raw bytes from the Bluetooth link into handled packets. Every byte passes through this
 * object's own BluePacketParser, and each completed request packet is acknowledged before it is
 * routed. AP and STA WiFi mode notifications and command id 32 are posted on the event bus. Every
 * other packet is matched to a pending request by a key built from command set, command id and
 * sequence, using the listener stored in BlueSaveResponseContract.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.BleDisConnectBean;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.events.WiFiApModeNotifyEvent;
import com.pelbero.obsbot.smart.remocontract.events.WiFiStaModeNotifyEvent;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.status.BaseParseData;

import handler.MainThreadHandler;

import bus.EventBusHelper;

import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.NullUtils;

public class BlueParser extends BaseParseData {

    /**
     * The parser keeps its state between calls, so a frame split across several parseData calls is
     * still reassembled.
     */
    private final BluePacketParser mPacketParser;
    private final BlueSaveResponseContract mSaveResponseContract;

    public BlueParser() {
        mPacketParser = new BluePacketParser();
        mSaveResponseContract = BlueSaveResponseContract.obtain();
    }

    @Override
    public void parseData(byte[] data, int dataLen) {

        // Only the first dataLen bytes are read. The mask hands each byte over as 0 to 255 so that
        // the parser's 0xAA test can match.
        for (int i = 0; i < dataLen; i++) {
            DefaultPacket packet = mPacketParser.parserData2WrapperObj(data[i] & 0xff);
            if (null != packet) {
                Logger.log("ble receive bluepacket = " + ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                HeadPacket headPacket = packet.getHeadPacket();
                // Packet type 0 is answered with type 2 and type 4 with type 5. The reply is a
                // header-only packet addressed back to the sender, with the same sequence, command
                // set, command id and version.
                if (headPacket.getPacketType() == 0 || headPacket.getPacketType() == 4) {
                    // 当包类型为请求包的情况下需要进行回复
                    HeadPacket.Builder builder = new HeadPacket.Builder();
                    byte[] head = builder.setSender((byte) 0x0b).setSubSender((byte) 0x01)
                            .setReceiver(headPacket.getSender()).setSubReceiver(headPacket.getSubSender())
                            .setPacketType(headPacket.getPacketType() == 0 ? (byte) 0x02 : (byte) 0x05)
                            .setPayType((byte) 0x00).setPacketSeq(headPacket.getPacketSeq())
                            .setCmdSet(headPacket.getCmdSet()).setCmdSId(headPacket.getCmdId())
                            .setVersion(headPacket.getVersion()).build().getHeadData();
                    BlueSendPacketHelper.sendResponse(head);

                }
                // Only packets addressed to receiver 0x0b, sub-receiver 0x01 with command set 0x0d
                // can carry these two notifications. When either matches, continue skips response
                // matching.
                if (headPacket.getReceiver() == 0x0b && headPacket.getSubReceiver() == 0x01
                        && headPacket.getCmdSet() == 0x0d) {
                    Logger.log("ble receive seq =" + headPacket.getPacketSeq() + "-CmdId-" + headPacket.getCmdId());
                    if (headPacket.getCmdId() == 96) {
                        ApNotifyEventBean deviceApNotifyEventBean = new ApNotifyEventBean();
                        deviceApNotifyEventBean.parserApPacket(packet);
                        EventBusHelper.post(new WiFiApModeNotifyEvent(deviceApNotifyEventBean));
                        continue;
                    } else if (headPacket.getCmdId() == 80) {
                        StaNotifyEventBean staNotifyEventBean = new StaNotifyEventBean();
                        staNotifyEventBean.parserData(packet);
                        EventBusHelper.post(new WiFiStaModeNotifyEvent(staNotifyEventBean));
                        continue;
                    }

                }

                // Command id 32 is handled for any command set, and it also skips response
                // matching.
                if (headPacket.getCmdId() == 32) {
                    BleDisConnectBean disConnectBean = new BleDisConnectBean();
                    disConnectBean.parserData(packet);
                    EventBusHelper.post(disConnectBean);

                    continue;
                }
                short seq = headPacket.getPacketSeq();

                // This uses the same key format as sendPackage uses when registering, so a reply
                // with the same command set, id and sequence finds the request's listener.
                String cacheKey = DeviceInfo.formatKey(packet.getHeadPacket().getCmdSet(), headPacket.getCmdId(), seq);
                Logger.log("receive cacheKey =" + cacheKey);
                IResponse iResponse = mSaveResponseContract.queryIResponse(cacheKey);
                // The resend entry is removed under the same key whether or not a listener exists.
                sendAgainPackageHandle.removePacket(cacheKey);
                if (!NullUtils.isNull(iResponse)) {
                    // Both the callback and the listener removal run on the main thread, and the
                    // listener is removed only after the callback returns.
                    MainThreadHandler.getInstance().post(() -> {
                        iResponse.callBackPacket(packet);
                        mSaveResponseContract.removeResponseLinstener(cacheKey);
                    });
                } else {
                    Logger.log("null iResponse =" + cacheKey);
                }
            }
        }
    }
}
