/*
 * Models the fixed head of a frame and packs it into bytes. Builder collects the fields, and build
 * copies them into a new HeadPacket, sets its length to 12 plus the options length, then packs a
 * start byte, a flags byte, the sequence, the length, a CRC, two address bytes, a command field
 * and the options into headData. headData is computed only in build, so the setters change fields
 * but not those bytes, and a changed head needs a new build. Separately, checkExitError scans
 * response bytes laid out as status entries for a zero status.
 */
package com.pelbero.obsbot.smart.remocontract.packet;

import com.pelbero.obsbot.smart.remocontract.crc.NewTailCrc16;

import java.util.Arrays;

import app.util2.ByteUtils;

public class HeadPacket {
    /**
     * Value written as the first byte of headData.
     */
    private final int HEADSOF = 0xAA;
    private byte version;
    private byte packetType;
    private byte payType;
    private byte result;
    private short packetSeq;
    /**
     * Whole head size in bytes, 12 plus the options length when set by build; DefaultPacket uses
     * it to find its own length and CRC fields.
     */
    private short headPacketLength;
    private short headCrc16;
    private byte sender;
    private byte subSender;
    private byte receiver;
    private byte subReceiver;
    private byte cmdSet;
    private short cmdId;
    private byte[] options;
    private OptionsParser optionsParser;
    private short payloadLength;
    private short crc16;
    private byte[] headData;

    public HeadPacket() {

    }

    /**
     * Walks entries made of a status byte, a length byte and that many data bytes, returning true
     * at the first entry whose status is 0. Input of two bytes or fewer returns false even when
     * its first byte is 0, and an entry whose length reaches the end ends the walk with false.
     * Example: {4, 1, 9, 0, 0, 7} skips the three-byte first entry and finds status 0 in {0, 0,
     * 7}.
     */
    private boolean checkInnerError(final byte[] bytes) {
        if (bytes.length <= 2) {
            return false;
        }
        final int totalLength = bytes.length;
        final byte status = bytes[0];
        final int innerLength = bytes[1] & 0xff;
        if (status == 0) {
            return true;
        }
        // Bytes left after this entry: the total minus its data length minus the status and length
        // bytes.
        int nextLength = totalLength - innerLength - 2;
        if (nextLength > 0) {
            byte[] nextBytes = new byte[nextLength];
            System.arraycopy(bytes, 2 + innerLength, nextBytes, 0, nextLength);
            return checkInnerError(nextBytes);
        }
        return false;
    }

    /**
     * Reads the first status byte and returns true if it is 0; otherwise reads the next byte as
     * that entry's data length and hands everything after the entry to checkInnerError. Example:
     * {5, 1, 7, 0, 2, 8, 8} has status 5 and length 1, so the scan goes on at {0, 2, 8, 8} and
     * returns true.
     */
    public boolean checkExitError(final byte[] contents) {
        LinkPayload linkPayload = new LinkPayload(contents.length);
        linkPayload.putBytes(contents);
        byte status = linkPayload.getByte();
        if (status == 0) {
            return true;
        }
        final byte[] returnBytes = linkPayload.getPayloadData((linkPayload.getByte() & 0xff) + 2);
        return checkInnerError(returnBytes);
    }

    public short getCmdId() {
        return cmdId;
    }

    public byte getCmdSet() {
        return cmdSet;
    }

    public short getCrc16() {
        return crc16;
    }

    public int getHEADSOF() {
        return HEADSOF;
    }

    public short getHeadCrc16() {
        return headCrc16;
    }

    public byte[] getHeadData() {
        return headData;
    }

    public short getHeadPacketLength() {
        return headPacketLength;
    }

    public byte[] getOptions() {
        return options;
    }

    public OptionsParser getOptionsParser() {
        return optionsParser;
    }

    public short getPacketSeq() {
        return packetSeq;
    }

    public byte getPacketType() {
        return packetType;
    }

    public byte getPayType() {
        return payType;
    }

    public short getPayloadLength() {
        return payloadLength;
    }

    public byte getReceiver() {
        return receiver;
    }

    public byte getResult() {
        return result;
    }

    public byte getSender() {
        return sender;
    }

    public byte getSubReceiver() {
        return subReceiver;
    }

    public byte getSubSender() {
        return subSender;
    }

    public byte getVersion() {
        return version;
    }

    public void setCmdId(short cmdId) {
        this.cmdId = cmdId;
    }

    public void setCmdSet(byte cmdSet) {
        this.cmdSet = cmdSet;
    }

    public void setCrc16(short crc16) {
        this.crc16 = crc16;
    }

    public void setHeadCrc16(short headCrc16) {
        this.headCrc16 = headCrc16;
    }

    /**
     * Replaces the serialized bytes without checking them against the other fields.
     */
    public void setHeadData(byte[] headData) {
        this.headData = headData;
    }

    /**
     * Does not rewrite headData, yet DefaultPacket reads this value to locate its length and CRC
     * fields, so the two must agree.
     */
    public void setHeadPacketLength(short headPacketLength) {
        this.headPacketLength = headPacketLength;
    }

    public void setOptions(byte[] options) {
        this.options = options;
    }

    public void setOptionsParser(OptionsParser optionsParser) {
        this.optionsParser = optionsParser;
    }

    public void setPacketSeq(short packetSeq) {
        this.packetSeq = packetSeq;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }

    public void setPayType(byte payType) {
        this.payType = payType;
    }

    public void setPayloadLength(short payloadLength) {
        this.payloadLength = payloadLength;
    }

    public void setReceiver(byte receiver) {
        this.receiver = receiver;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public void setSender(byte sender) {
        this.sender = sender;
    }

    public void setSubReceiver(byte subReceiver) {
        this.subReceiver = subReceiver;
    }

    public void setSubSender(byte subSender) {
        this.subSender = subSender;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "HeadPacket{" +
                "HEADSOF=" + HEADSOF +
                ", version=" + version +
                ", packetType=" + packetType +
                ", payType=" + payType +
                ", result=" + result +
                ", packetSeq=" + packetSeq +
                ", headPacketLength=" + headPacketLength +
                ", headCrc16=" + headCrc16 +
                ", sender=" + sender +
                ", subSender=" + subSender +
                ", receiver=" + receiver +
                ", subReceiver=" + subReceiver +
                ", cmdSet=" + cmdSet +
                ", cmdId=" + cmdId +
                ", options=" + Arrays.toString(options) +
                ", optionsParser=" + optionsParser +
                ", payloadLength=" + payloadLength +
                ", crc16=" + crc16 +
                ", headData=" + Arrays.toString(headData) +
                '}';
    }

    /**
     * Any field not set stays 0, and options stays null.
     */
    public static class Builder {

        private byte version;
        private byte packetType;
        private byte payType;
        private byte result;
        private short packetSeq;
        private byte sender;
        private byte subSender;
        private byte receiver;
        private byte subReceiver;
        private byte cmdSet;
        private short cmdId;
        private byte[] options;

        /**
         * Lays out the start byte, flags, sequence, head length, a zeroed CRC slot at indices 6
         * and 7, the sender and receiver bytes, the command field and any options, giving 12 bytes
         * before the options. The CRC is taken over all of these with the slot still zero and then
         * written into indices 6 and 7 in the reverse of the order shortToBytes returns.
         */
        private byte[] variable2Byte(HeadPacket headPacket) {
            LinkPayload linkPayload = new LinkPayload();
            linkPayload.putByte((byte) headPacket.getHEADSOF());
            // Packs version into bits 0-1, packetType into bits 2-4, payType into bits 5-6 and
            // result into bit 7, dropping any higher bits; version 1, packetType 2, payType 1 and
            // result 0 give 1 | 8 | 32 = 0x29.
            byte flagsByte = (byte) ((headPacket.getVersion() & 0x03) | (headPacket.getPacketType() & 0x07) << 2 | (headPacket.getPayType() & 0x03) << 5 | (headPacket.getResult() & 0x01) << 7);
            linkPayload.putByte(flagsByte);
            linkPayload.putLowShort(headPacket.getPacketSeq());
            linkPayload.putLowShort(headPacket.getHeadPacketLength());
            linkPayload.putLowShort((short) 0);
            short cmdField = 0;
            // The low six bits hold the sender and the top two the sub-sender; the receiver byte
            // below is packed the same way.
            byte addressByte = (byte) ((headPacket.getSender() & 0x3f) | ((headPacket.getSubSender() & 0x03) << 6));
            linkPayload.putByte(addressByte);
            addressByte = (byte) ((headPacket.getReceiver() & 0x3f) | ((headPacket.getSubReceiver() & 0x03) << 6));
            linkPayload.putByte(addressByte);
            // For a cmdSet below 64, the low six bits carry cmdSet and bits 6 to 15 carry the ten
            // low bits of cmdId; cmdSet 1 and cmdId 5 give 1 | 5 << 6 = 0x141.
            cmdField = (short) ((headPacket.getCmdSet() & 0xff) | (((headPacket.getCmdId() & 0x03ff) |
                    ((headPacket.getCmdSet() >>> 6) & 0x0003)) << 6));
            linkPayload.putLowShort(cmdField);
            // Null options add nothing, which matches the length of 12 that build uses in that
            // case.
            if (headPacket.getOptions() != null) {
                linkPayload.putBytes(headPacket.getOptions());
            }
            byte[] src = linkPayload.getPayloadData();
            short crc16 = (short) NewTailCrc16.getCrc16(src, src.length);
            byte[] bCrcByte = ByteUtils.shortToBytes(crc16);
            src[7] = (bCrcByte[0]);
            src[6] = (bCrcByte[1]);
            return src;
        }

        /**
         * Sets the head length before serializing because variable2Byte writes it into bytes 4 and
         * 5; a head without options is 12 bytes, and one with 3 option bytes is 15.
         */
        public HeadPacket build() {
            HeadPacket headPacket = new HeadPacket();
            headPacket.setVersion(version);
            headPacket.setPacketType(packetType);
            headPacket.setPayType(payType);
            headPacket.setResult(result);
            headPacket.setPacketSeq(packetSeq);
            headPacket.setSender(sender);
            headPacket.setSubSender(subSender);
            headPacket.setReceiver(receiver);
            headPacket.setSubReceiver(subReceiver);
            headPacket.setCmdSet(cmdSet);
            headPacket.setCmdId(cmdId);
            headPacket.setOptions(options);
            short length = (short) (options == null ? 0 : options.length);
            headPacket.setHeadPacketLength((short) (length + 12));
            byte[] headData = variable2Byte(headPacket);
            headPacket.setHeadData(headData);
            return headPacket;
        }

        public Builder setCmdSId(short cmdId) {
            this.cmdId = cmdId;
            return this;
        }

        public Builder setCmdSet(byte cmdSet) {
            this.cmdSet = cmdSet;
            return this;
        }

        public Builder setOptions(byte[] options) {
            this.options = options;
            return this;
        }

        public Builder setPacketSeq(short packetSeq) {
            this.packetSeq = packetSeq;
            return this;
        }

        public Builder setPacketType(byte packetType) {
            this.packetType = packetType;
            return this;
        }

        public Builder setPayType(byte payType) {
            this.payType = payType;
            return this;
        }

        public Builder setReceiver(byte receiver) {
            this.receiver = receiver;
            return this;
        }

        public Builder setResult(byte result) {
            this.result = result;
            return this;
        }

        public Builder setSender(byte sender) {
            this.sender = sender;
            return this;
        }

        public Builder setSubReceiver(byte subReceiver) {
            this.subReceiver = subReceiver;
            return this;
        }

        public Builder setSubSender(byte subSender) {
            this.subSender = subSender;
            return this;
        }

        public Builder setVersion(byte version) {
            this.version = version;
            return this;
        }
    }
}
