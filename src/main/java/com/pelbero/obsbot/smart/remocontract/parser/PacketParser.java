/*
 * Rebuilds framed packets from a byte stream that is fed one byte per call to
 * parserData2WrapperObj, with the step number in currentStep deciding what each byte means. Each
 * step stores its byte in linkPayload, fills a HeadPacket field and picks the next step. A packet
 * is returned only on the call that completes a frame whose CRC checks pass; every other call
 * returns null. A 0xAA while idle starts a frame, and the header is then checked against a header
 * CRC. Frames with a non-zero pay type go on to read a payload length, a whole-frame CRC and the
 * data.
 */
package com.pelbero.obsbot.smart.remocontract.parser;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.crc.NewTailCrc16;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.packet.OptionsParser;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;

public class PacketParser {
    /**
     * Feeds a sample frame one byte per call, masking each byte to 0..255 so that 0xAA compares as
     * 170 rather than -86.
     */
    public static void main(String[] args) {
        byte[] bytes = {(byte) 0xAA, (byte) 0x28, (byte) 0x0D, (byte) 0x00, (byte) 0x0C, (byte) 0x00, (byte) 0xE0, (byte) 0x1B, (byte) 0x12, (byte) 0x4B, (byte) 0x0D, (byte) 0x16, (byte) 0x04, (byte) 0x00, (byte) 0xBE, (byte) 0x07, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        PacketParser packetParser = new PacketParser();
        for (int i = 0; i < bytes.length; i++) {
            DefaultPacket packet=packetParser.parserData2WrapperObj(0xFF&bytes[i]);
            if(packet!=null){
                System.out.println(packet);
            }
        }
    }

    /**
     * These are the values currentStep takes. VERSION through RESULT_TAG share one case, because a
     * single byte holds all four fields.
     */
    public static final int WAIT = 0;
    public static final int IDEL = 1;
    public static final int HEAD_TYPE = 2;
    public static final int VERSION = 3;
    public static final int PACKET_TYPE = 4;
    public static final int PAY_TYPE = 5;
    public static final int RESULT_TAG = 6;
    public static final int PACKET_SEQ = 7;
    public static final int HEAD_LENGTH = 8;
    public static final int HEAD_CRC = 9;
    public static final int SENDER = 10;
    public static final int RECEIVER = 11;
    public static final int CMD_SET = 12;
    public static final int CMD_ID = 13;
    public static final int OPTIONS = 14;
    public static final int PAYLOAD_LENGTH = 15;
    public static final int PACKET_CRC = 16;
    public static final int PAYLOAD_DATA = 17;
    private LinkPayload linkPayload;

    public @interface ParserStep {
    }

    private int currentStep = IDEL;
    /**
     * Keeps the first byte of a two-byte field until the second arrives, so its size tells which
     * half the current byte is. Step 12 also leaves the cmd set byte here for step 13.
     */
    private final List<Byte> cacheByte = new ArrayList<>();
    private HeadPacket headPacket;

    public int getCurrentStep() {
        return currentStep;
    }


    /**
     * Expects an unsigned value 0..255, since a sign-extended negative byte never equals 0xAA.
     * Returns the packet only on the call that completes a valid frame.
     */
    public DefaultPacket parserData2WrapperObj(int oneData) {

        // 空闲时收到 0xAA 即开始新的一帧
        if(oneData==0XAA&currentStep==IDEL){
            // A 0xAA in the middle of a frame is taken as data, because a restart happens only
            // while idle.
            currentStep =HEAD_TYPE;
            headPacket = new HeadPacket();
            if(linkPayload==null){
                linkPayload = new LinkPayload();
            }else {
                linkPayload.payload.clear();
            }
            cacheByte.clear();
        }
        // While idle, bytes other than 0xAA match no case and are dropped. The start byte itself
        // reaches step 2 in the same call, and that step stores HeadPacket's start value instead
        // of the received byte.
        switch (currentStep) {
            case 2: {
                linkPayload.putByte((byte) headPacket.getHEADSOF());
                currentStep =3;
                break;
            }
            // Every path through this body jumps straight to step 7, so steps 4 to 6 are never
            // reached on their own.
            case 3:
            case 4:
            case 5:
            case 6: {
                //version     2位
                //packettype  3位
                //paytype     2位
                //result      1位
                byte headVersion = (byte) (oneData & 0X03);
                byte headType = (byte) ((oneData >> 2) & 0XFF & 0X07);
                byte headPayLoadType = (byte) ((oneData >> 5) & 0XFF & 0X03);
                byte headResult = (byte) (1 & ((oneData >> 7) & 0XFF));
                // For 0xC5 (1100 0101) these are version 1, packet type 1, pay type 2 and result
                // 1.
                headPacket.setVersion(headVersion);
                headPacket.setPacketType(headType);
                headPacket.setPayType(headPayLoadType);
                headPacket.setResult(headResult);
                linkPayload.putByte((byte) oneData);
                cacheByte.clear();
                currentStep =7;
                break;
            }
            case 7: {
                // 16位序列号，小端序，先存低字节
                if (cacheByte.size() == 0) {
                    cacheByte.add((byte) oneData);
                    linkPayload.putByte((byte) oneData);
                    currentStep = 7;
                } else {
                    // The value is little-endian: a low byte of 0x34 followed by a high byte of
                    // 0x12 gives 0x1234. Steps 8, 9, 15 and 16 combine their bytes the same way.
                    short packetSeq = (short) (((oneData << 8) | (cacheByte.get(0) & 0XFF)));
                    headPacket.setPacketSeq(packetSeq);
                    linkPayload.putByte((byte) oneData);
                    cacheByte.clear();
                    currentStep =8;
                }
                break;
            }
            case 8: {

                if (cacheByte.size() == 0) {
                    cacheByte.add((byte) oneData);
                    linkPayload.putByte((byte) oneData);
                    currentStep = 8;
                } else {
                    // Counts every header byte from the start byte on, options and zeroed CRC
                    // bytes included, because steps 13 and 14 compare it with the buffer position.
                    short headLength = (short) (((oneData << 8) | (cacheByte.get(0) & 0XFF)));
                    headPacket.setHeadPacketLength(headLength);
                    linkPayload.putByte((byte) oneData);
                    cacheByte.clear();
                    currentStep =9;
                }
                break;
            }
            case 9: {
                // head crc16，缓存中以 0 占位
                if (cacheByte.size() == 0) {
                    cacheByte.add((byte) oneData);
                    // Zeros stand in for the CRC bytes in the buffer, so the header CRC is
                    // computed with its own field blanked. The received value goes only to
                    // headPacket.
                    linkPayload.putByte((byte) 0);
                    currentStep = 9;
                } else {
                    linkPayload.putByte((byte) 0);
                    short headCrc16 = (short) (((oneData << 8) | (cacheByte.get(0) & 0XFF)));
                    headPacket.setHeadCrc16(headCrc16);
                    cacheByte.clear();
                    currentStep =10;
                }
                break;
            }
            case 10: {
                // The low six bits are the sender and the top two bits the sub-sender, so 0x81
                // gives sender 1 and sub-sender 2. Step 11 splits the receiver byte the same way.
                byte sender = (byte) (oneData & 0X3F);
                byte subSender = (byte) ((oneData >> 6) & 0X3F & 0x03);
                headPacket.setSender(sender);
                headPacket.setSubSender(subSender);
                linkPayload.putByte((byte) oneData);
                currentStep =11;
                break;
            }
            case 11: {
                byte receiver = (byte) (oneData & 0X3F);
                byte subReceiver = (byte) ((oneData >> 6) & 0X3F & 0x03);
                headPacket.setReceiver(receiver);
                headPacket.setSubReceiver(subReceiver);
                linkPayload.putByte((byte) oneData);
                cacheByte.clear();
                currentStep =12;
                break;
            }

            case 12: {
                // Cached because the top two bits of this byte belong to cmdId, while cmdSet takes
                // only the low six.
                cacheByte.add((byte) oneData);
                byte cmdSet = (byte) (oneData & 0X3F);
                headPacket.setCmdSet(cmdSet);
                linkPayload.putByte((byte) oneData);
                currentStep =13;
                break;
            }
            case 13: {
                // cmdId 由本字节与上一字节的高 2 位拼成
                short cmdId = (short) (((oneData << 2) | (((cacheByte.get(0) & 0XFF) >> 6) & 0X03)));
                linkPayload.putByte((byte) oneData);
                // With a previous byte of 0xC1 and this byte 0x05, cmdId is (0x05 << 2) | 3 = 23.
                headPacket.setCmdId(cmdId);
                // The fixed header is 12 bytes by now: start, flags, two sequence, two length, two
                // CRC, sender, receiver, cmd set and cmd id. A header length of 12 therefore means
                // there are no options.
                if (headPacket.getHeadPacketLength() == linkPayload.payload.position()) {
                    // Pay type 0 ends the frame with the header, which is returned at once if the
                    // header CRC matches. Any other pay type moves on to step 15 when the CRC
                    // matches.
                    if (headPacket.getPayType() == 0) {
                        if((short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position())==headPacket.getHeadCrc16()){
                            byte[] newData = linkPayload.getPayloadData();
                            DefaultPacket defaultPacket = new DefaultPacket(newData.length);
                            defaultPacket.setHeadPacket(headPacket);
                            defaultPacket.getLinkPayload().putBytes(newData);
                            currentStep =IDEL;
                            return defaultPacket;
                        }else {
                            Logger.d("head crc error ="+ByteUtils.toHexSpaced(linkPayload.getPayloadData()));
                            cacheByte.clear();
                            linkPayload.payload.clear();
                            headPacket=null;
                            currentStep =IDEL;
                        }
                    } else {
                        cacheByte.clear();
                        // A mismatch here only goes idle. The buffer and the header are reset at
                        // the next start byte.
                        currentStep =(short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position())==headPacket.getHeadCrc16() ? 15 : IDEL;
                    }
                } else {
                    currentStep =14;
                }
                break;
            }
            case 14: {
                // 头部剩余字节为 options
                if (headPacket.getHeadPacketLength() - 1 > linkPayload.payload.position()) {
                    linkPayload.putByte((byte) oneData);
                    currentStep =14;
                } else {

                    linkPayload.putByte((byte) oneData);
                    // Options start after the 12 fixed header bytes.
                    byte[] bytes = linkPayload.getPayloadData(12);
                    headPacket.setOptions(bytes);
                    OptionsParser optionsParser = new OptionsParser();
                    optionsParser.parserOptions(bytes);
                    headPacket.setOptionsParser(optionsParser);
                    if (headPacket.getPayType() == 0) {
                        if((short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position())==headPacket.getHeadCrc16()){
                            byte[] newData = linkPayload.getPayloadData();
                            DefaultPacket defaultPacket = new DefaultPacket(newData.length);
                            defaultPacket.setHeadPacket(headPacket);
                            defaultPacket.getLinkPayload().putBytes(newData);
                            currentStep =IDEL;
                            return defaultPacket;
                        }else {
                            cacheByte.clear();
                            linkPayload.payload.clear();
                            headPacket=null;
                            currentStep =IDEL;
                        }
                    } else {
                        cacheByte.clear();
                        currentStep =(short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position())==headPacket.getHeadCrc16() ? 15 : IDEL;
                    }
                }
                break;
            }

            case 15: {
                // Unlike steps 7 to 9, the first byte is only cached, and both bytes are written
                // when the second arrives.
                if (cacheByte.size() == 0) {
                    cacheByte.add((byte) oneData);
                    currentStep = 15;
                } else {
                    short payloadLength = (short) (((oneData << 8) | (cacheByte.get(0) & 0XFF)));
                    headPacket.setPayloadLength(payloadLength);
                    linkPayload.putByte((byte) cacheByte.get(0));
                    linkPayload.putByte((byte) oneData);
                    cacheByte.clear();
                    currentStep =16;
                }
                break;
            }
            case 16: {
                // 整包 crc16，两字节，缓存中以 0 占位
                if (cacheByte.size() == 0) {
                    cacheByte.add((byte) oneData);
                    linkPayload.putByte((byte) 0);
                    currentStep = 16;
                } else {
                    short crc16 = (short) (((oneData << 8) | (cacheByte.get(0) & 0XFF)));
                    headPacket.setCrc16(crc16);
                    cacheByte.clear();
                    linkPayload.putByte((byte) 0);
                    currentStep =17;
                    // With no data, the frame is complete once its CRC has arrived. The step is
                    // set to idle first, so a CRC mismatch returns null and still leaves the
                    // parser ready.
                    if (headPacket.getPayloadLength() == 0) {
                        // no content: the frame ends with its CRC bytes
                        currentStep =IDEL;
                        return checkedFrame();
                    }
                }
                break;
            }
            case 17: {
                // payload data
                if (headPacket.getPayloadLength() + headPacket.getHeadPacketLength() + 3 > linkPayload.payload.position()) {
                    linkPayload.putByte((byte) oneData);
                    currentStep =17;
                } else {
                    linkPayload.putByte((byte) oneData);
                    DefaultPacket defaultPacket = checkedFrame();
                    if(defaultPacket != null){
                        currentStep =IDEL;
                        return defaultPacket;
                    }else {
                        cacheByte.clear();
                        linkPayload.payload.clear();
                        headPacket=null;
                        currentStep =IDEL;
                    }
                }
                break;
            }
        }
        return null;

    }

    /**
     * The frame that linkPayload holds, or null when its CRC doesn't match.
     */
    private DefaultPacket checkedFrame() {
        // Passes the header length, as step 14 passes 12 to take the bytes after the fixed header.
        // This CRC therefore covers the length bytes, the zeroed CRC bytes and the data.
        byte[] payload = linkPayload.getPayloadData(headPacket.getHeadPacketLength());
        if((short)NewTailCrc16.getCrc16(payload, payload.length) - headPacket.getCrc16()!=0){
            return null;
        }
        byte[] newData = linkPayload.getPayloadData();
        DefaultPacket defaultPacket = new DefaultPacket(newData.length);
        defaultPacket.setHeadPacket(headPacket);
        defaultPacket.getLinkPayload().putBytes(newData);
        return defaultPacket;
    }

    /**
     * Only sets the step to idle. The buffer and the header stay as they are until the next start
     * byte clears them.
     */
    public void reset() {
        currentStep = IDEL;
    }
}
