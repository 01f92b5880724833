package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

/**
 * The selected-target box of the 0x06 frame push (first content byte other than 0 and 1):
 * type and length bytes, the target id, then the box as four floats (xmin, ymin, xmax, ymax).
 */
public class AiFrameCheckBox {

    private byte type;
    private byte len;
    private byte id;
    private float xmin;
    private float ymin;
    private float xmax;
    private float ymax;

    public void parserData(DefaultPacket data) {
        LinkPayload payload = data.getLinkPayload();
        payload.setIndex(data.getPayloadContentIndex());
        type = payload.getByte();
        len = payload.getByte();
        id = payload.getByte();
        xmin = payload.getFloat();
        ymin = payload.getFloat();
        xmax = payload.getFloat();
        ymax = payload.getFloat();
    }

    public byte getType() {
        return type;
    }

    public byte getLen() {
        return len;
    }

    public byte getId() {
        return id;
    }

    public float getXmin() {
        return xmin;
    }

    public float getYmin() {
        return ymin;
    }

    public float getXmax() {
        return xmax;
    }

    public float getYmax() {
        return ymax;
    }

    @Override
    public String toString() {
        return "AiFrameCheckBox{type=" + type + ", len=" + len + ", id=" + id + ", xmin=" + xmin
                + ", ymin=" + ymin + ", xmax=" + xmax + ", ymax=" + ymax + '}';
    }
}
