/*
 * Builds the headers of outgoing command packets and passes send results on to callers, for the
 * command classes that extend it. Each header gets packet type 0, sender 11 and the current
 * sequence number from SendPacketHelper. Its options carry the token from TokenUtils, except when
 * the sub-sender is 1. The caller supplies the pay type, command set, command id and receiver.
 * createSyncHeadPacket only reorders its arguments into the four-argument builder.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.base;

import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.utils.TokenUtils;

import app.util2.NullUtils;

public class BaseCommandContract {

    /**
     * Only this overload sets a sub-sender, so only here can the token be left out.
     */
    public HeadPacket createHeadPacket(byte pt, byte subSource, byte commandSet, short codeType, byte revAddr) {
        /*子发送方为1时不携带token*/
        final HeadPacket sendHeadPacket = new HeadPacket.Builder()
                .setPacketType((byte) 0)
                .setPayType(pt)
                .setSender((byte) 11)
                .setSubSender(subSource)
                .setReceiver(revAddr)
                .setCmdSet(commandSet)
                .setPacketSeq(SendPacketHelper.getCurrentPackageSeq())
                .setOptions(subSource == 1 ? null : TokenUtils.getTokenData())
                .setCmdSId(codeType)
                .build();

        return sendHeadPacket;
    }

    /**
     * No sub-sender is set here, and the token is always attached as options.
     */
    public HeadPacket createHeadPacket(byte pt, byte commandSet, short codeType, byte revAddr) {
        final HeadPacket sendHeadPacket = new HeadPacket.Builder()
                .setPacketType((byte) 0)
                .setPayType(pt)
                .setSender((byte) 11)
                .setReceiver(revAddr)
                .setCmdSet(commandSet)
                .setPacketSeq(SendPacketHelper.getCurrentPackageSeq())
                .setOptions(TokenUtils.getTokenData())
                .setCmdSId(codeType)
                .build();

        return sendHeadPacket;
    }

    /**
     * A null contract is skipped, so callers may pass none when they do not need the result.
     */
    public void callbackSendState(IDefaultCommandContract contract, boolean state) {
        if (!NullUtils.isNull(contract)) {
            contract.commandStatus(state);
        }
    }

    public HeadPacket createSyncHeadPacket(byte command, short sid, byte receiver, byte payType) {
        return createHeadPacket(payType, command, sid, receiver);
    }

}
