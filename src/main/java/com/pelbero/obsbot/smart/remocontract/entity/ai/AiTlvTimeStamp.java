/*
 * Decodes a type-length-data record from a packet. A type byte and a length byte sit at the
 * content start, and every byte from the content index plus two up to the payload size becomes the
 * data.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.Arrays;

public class AiTlvTimeStamp {
    private byte type;
    private byte len;
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public byte getLen() {
        return len;
    }

    public byte getType() {
        return type;
    }

    public void parserData(DefaultPacket packet) {
        LinkPayload linkPayload = packet.getLinkPayload();
        int size = linkPayload.size();
        linkPayload.setIndex(packet.getPayloadContentIndex());
        byte type = linkPayload.getByte();
        byte len = linkPayload.getByte();
        // The slice is bounded by the payload size, not by len, so a len that disagrees with the
        // bytes present is kept as read and not checked.
        byte[] data = linkPayload.getPayloadData(packet.getPayloadContentIndex() + 2, size);


        setType(type);
        setLen(len);
        setData(data);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLen(byte len) {
        this.len = len;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AiTlvTimeStamp{" +
                "type=" + type +
                ", len=" + len +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
