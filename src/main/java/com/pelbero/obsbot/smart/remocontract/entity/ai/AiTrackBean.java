/*
 * Carries one tracked target's attributes as six raw bytes and its bounding box as four floats,
 * set and read only through the accessors.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

public class AiTrackBean {
    /**
     * Kept as signed bytes, so a value above 127 stored here reads back negative through its
     * getter.
     */
    private byte number;
    private byte real;
    private byte alive;
    private byte faceImpl;
    private byte stType;
    private byte cstType;
    /**
     * Stored exactly as given. Nothing here keeps xmin at or below xmax, or ymin at or below ymax,
     * so code deriving a width or height has to check the order itself.
     */
    private float xmin;
    private float ymin;
    private float xmax;
    private float ymax;

    public byte getAlive() {
        return alive;
    }

    public byte getCstType() {
        return cstType;
    }

    public byte getFaceImpl() {
        return faceImpl;
    }

    public byte getNumber() {
        return number;
    }

    public byte getReal() {
        return real;
    }

    public byte getStType() {
        return stType;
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

    public void setAlive(byte alive) {
        this.alive = alive;
    }

    public void setCstType(byte cstType) {
        this.cstType = cstType;
    }

    public void setFaceImpl(byte faceImpl) {
        this.faceImpl = faceImpl;
    }

    public void setNumber(byte number) {
        this.number = number;
    }

    public void setReal(byte real) {
        this.real = real;
    }

    public void setStType(byte stType) {
        this.stType = stType;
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
     * Prints every field in declaration order, with the box corners last.
     */
    @Override
    public String toString() {
        return "AiTrackBean{" +
                "number=" + number +
                ", real=" + real +
                ", alive=" + alive +
                ", faceImpl=" + faceImpl +
                ", stType=" + stType +
                ", cstType=" + cstType +
                ", xmin=" + xmin +
                ", ymin=" + ymin +
                ", xmax=" + xmax +
                ", ymax=" + ymax +
                '}';
    }
}
