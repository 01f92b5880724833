/*
 * Holds the main and sub work mode bytes decoded from a packet's payload content by `parserData`.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

public class AiWorkMode {

    private byte mainMode;

    private byte subMode;

    public byte getMainMode() {
        return mainMode;
    }

    public byte getSubMode() {
        return subMode;
    }

    /**
     * Moves the shared payload's read index to the content start, then reads two bytes: main mode
     * first, then sub mode. The payload's index is left advanced past both bytes.
     */
    public void parserData(DefaultPacket baseProtocol) {

        LinkPayload payload = baseProtocol.getLinkPayload();
        payload.setIndex(baseProtocol.getPayloadContentIndex());

        byte mainMode = payload.getByte();
        byte subMode = payload.getByte();

        setMainMode(mainMode);

        setSubMode(subMode);

    }

    public void setMainMode(byte mainMode) {
        this.mainMode = mainMode;
    }

    public void setSubMode(byte subMode) {
        this.subMode = subMode;
    }

    @Override
    public String toString() {
        return "AiWorkMode{" +
                "mainMode=" + mainMode +
                ", subMode=" + subMode +
                '}';
    }
}
