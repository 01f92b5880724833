/*
 * Splits a raw options block into a one-byte type, a one-byte length and the payload bytes that
 * follow. parserOptions fills the fields that the getters then return.
 */
package com.pelbero.obsbot.smart.remocontract.packet;

import app.util2.ByteUtils;

public class OptionsParser {
    private byte type;
    private byte length;
    private byte[] payload;
    public byte getLength() {
        return length;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getType() {
        return type;
    }



    public void parserOptions(byte [] data) {
        if(data==null ||data.length<3)
            return ;
        type=data[0];
        length =data[1];
        // The length is read unsigned and capped by the bytes actually present: a length of 0x90
        // asks for 144 bytes, but a 5-byte array yields 3.
        int copyLength = Math.min(length & 0xFF, data.length - 2);
        payload = new byte[copyLength];
        System.arraycopy(data,2,payload,0,copyLength);
    }

    @Override
    public String toString() {
        return "OptionsParser{" +
                "type=" + type +
                ", length=" + length +
                ", payload=" + ByteUtils.toHexSpaced(payload) +
                '}';
    }
}
