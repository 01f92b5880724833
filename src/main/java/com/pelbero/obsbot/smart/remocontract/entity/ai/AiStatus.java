/*
 * Holds the basic AI status. parserStatus reads five one-byte fields from the packet's content
 * start and takes the remaining payload bytes as rsvd. It logs their count and then stores all six
 * values together.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.Arrays;

public class AiStatus {
    private boolean enable;
    private boolean ready;
    private byte mainMode;
    private byte subMode;
    private boolean enableReFound;
    private byte[] rsvd;

    public byte getMainMode() {
        return mainMode;
    }

    public byte[] getRsvd() {
        return rsvd;
    }

    public byte getSubMode() {
        return subMode;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableReFound() {
        return enableReFound;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The payload size is read before the cursor moves, and it bounds the rsvd slice, which starts
     * just after the five fixed bytes. For a content index of 10 and a size of 20, the slice
     * begins at offset 15 and is bounded by 20.
     */
    public void parserStatus(DefaultPacket packet) {
        LinkPayload linkPayload = packet.getLinkPayload();
        int size = linkPayload.size();
        linkPayload.setIndex(packet.getPayloadContentIndex());
        // True only for a byte of exactly 1; any other value reads as false.
        boolean enable = (linkPayload.getByte() == 1);
        boolean ready = (linkPayload.getByte() == 1);
        byte mainMode = linkPayload.getByte();
        byte subMode = linkPayload.getByte();
        boolean enableReFound = (linkPayload.getByte() == 1);

        byte[] rsvd = linkPayload.getPayloadData(packet.getPayloadContentIndex() + 5, size);
        // Logs only the slice length, not its bytes.
        Logger.d("rsvd length =" + rsvd.length);

        setEnable(enable);
        setReady(ready);
        setMainMode(mainMode);
        setSubMode(subMode);
        setEnableReFound(enableReFound);
        setRsvd(rsvd);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableReFound(boolean enableReFound) {
        this.enableReFound = enableReFound;
    }

    public void setMainMode(byte mainMode) {
        this.mainMode = mainMode;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRsvd(byte[] rsvd) {
        this.rsvd = rsvd;
    }

    public void setSubMode(byte subMode) {
        this.subMode = subMode;
    }

    @Override
    public String toString() {
        return "AiStatus{" +
                "enable=" + enable +
                ", ready=" + ready +
                ", mainMode=" + mainMode +
                ", subMode=" + subMode +
                ", enableReFound=" + enableReFound +
                ", rsvd=" + Arrays.toString(rsvd) +
                '}';
    }
}
