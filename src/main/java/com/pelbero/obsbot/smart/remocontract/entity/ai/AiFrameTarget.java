/*
 * Turns one packet's payload into a single target record made of seven one-byte fields and a box
 * given by four floats. parserData moves the payload cursor to the packet's content index. It then
 * reads every field in one fixed order and stores each through its setter. The order of the reads
 * is therefore the packet layout. The getters expose the last parsed values, and toString prints
 * all eleven fields for logging.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

public class AiFrameTarget {

    /**
     * type 类型
     */
    private byte type;

    /**
     * len 长度
     */
    private byte len;

    /**
     * id
     */
    private byte id;

    /**
     * alive 存活
     */
    private byte alive;

    private byte real;

    /**
     * stType 类型
     */
    private byte stType;

    /**
     * cstType  类型
     */
    private byte cstType;

    /**
     * xmin x最小值
     */
    private float xmin;

    /**
     * ymin y最小值
     */
    private float ymin;

    /**
     * xmax x最大值
     */
    private float xmax;

    /**
     * ymax y最大值
     */
    private float ymax;

    public byte getAlive() {
        return alive;
    }

    public byte getCstType() {
        return cstType;
    }

    public byte getId() {
        return id;
    }

    public byte getLen() {
        return len;
    }

    public byte getReal() {
        return real;
    }

    public byte getStType() {
        return stType;
    }

    public byte getType() {
        return type;
    }

    public float getXmax() {
        return xmax;
    }

    public float getXmin() {
        return xmin;
    }

    public float getYmax() {
        return ymax;
    }

    public float getYmin() {
        return ymin;
    }

    /**
     * Reads seven bytes and then four floats, so the first float starts 7 bytes past the content
     * index (for example, at offset 17 when the content index is 10).
     */
    public void parserData(DefaultPacket data) {
        LinkPayload payload = data.getLinkPayload();
        // The cursor is set first so the reads start at the packet content and not wherever an
        // earlier reader left the shared payload cursor.
        payload.setIndex(data.getPayloadContentIndex());
        byte type = payload.getByte();
        byte len = payload.getByte();
        byte id = payload.getByte();
        byte alive = payload.getByte();
        byte real = payload.getByte();
        byte stType = payload.getByte();
        byte cstType = payload.getByte();
        // The four box floats follow the seven header bytes in xmin, ymin, xmax, ymax order.
        // Reordering these calls would swap coordinates without any error.
        float xMin = payload.getFloat();
        float yMin = payload.getFloat();
        float xMax = payload.getFloat();
        float yMax = payload.getFloat();

        // No field is assigned until all eleven reads have returned, so the object never holds a
        // mix of new bytes and old floats from this call.
        setType(type);
        setLen(len);
        setId(id);
        setAlive(alive);
        setReal(real);
        setStType(stType);
        setCstType(cstType);
        setXmin(xMin);
        setYmin(yMin);
        setXmax(xMax);
        setYmax(yMax);

    }

    public void setAlive(byte alive) {
        this.alive = alive;
    }

    public void setCstType(byte cstType) {
        this.cstType = cstType;
    }

    public void setId(byte id) {
        this.id = id;
    }

    public void setLen(byte len) {
        this.len = len;
    }

    public void setReal(byte real) {
        this.real = real;
    }

    public void setStType(byte stType) {
        this.stType = stType;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setXmax(float xmax) {
        this.xmax = xmax;
    }

    public void setXmin(float xmin) {
        this.xmin = xmin;
    }

    public void setYmax(float ymax) {
        this.ymax = ymax;
    }

    public void setYmin(float ymin) {
        this.ymin = ymin;
    }


    /**
     * Prints the raw byte values as signed numbers, so a stored 0xFF shows as -1.
     */
    @Override
    public String toString() {
        return "AiFrameTarget{" +
                "type=" + type +
                ", len=" + len +
                ", id=" + id +
                ", alive=" + alive +
                ", real=" + real +
                ", stType=" + stType +
                ", cstType=" + cstType +
                ", xmin=" + xmin +
                ", ymin=" + ymin +
                ", xmax=" + xmax +
                ", ymax=" + ymax +
                '}';
    }
}
