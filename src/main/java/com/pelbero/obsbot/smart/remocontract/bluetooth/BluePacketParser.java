/*
 * Reassembles protocol frames from a byte stream fed in one byte at a time. Each call to
 * parserData2WrapperObj advances a state machine kept in currentStep. It returns a DefaultPacket
 * only on the byte that completes a frame whose checksums match, and null otherwise. A frame
 * begins with 0xAA seen while idle. Then comes a fixed header that fills 12 bytes of the buffer,
 * counting the start byte, then optional header bytes up to the header length, and, when the pay
 * type is not 0, a length-prefixed body with its own CRC. Decoded fields go into a HeadPacket
 * while the raw bytes are mirrored into a reused LinkPayload, and any CRC mismatch drops the frame
 * and returns to idle.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.crc.NewTailCrc16;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.packet.OptionsParser;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;

/**
 * 蓝牙通讯协议
 */
public class BluePacketParser {
    /**
     * These are the parser states. VERSION, PACKET_TYPE, PAY_TYPE and RESULT_TAG share one case
     * because all four fields come from the same byte, and only VERSION is ever set as the next
     * step.
     */
    public  static final int IDEL = 1;
    public static final int WAIT = 0;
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

    public @interface ParserStep {
    }

    /**
     * Starts idle. Only a 0xAA byte seen while idle leaves that state, so stray bytes between
     * frames are ignored and a 0xAA inside a frame is treated as ordinary data.
     */
    private int currentStep = IDEL;
    /**
     * Holds the first byte of a two-byte field, which is the low byte because these fields are
     * little-endian. Between CMD_SET and CMD_ID it instead holds the raw command set byte, whose
     * top bits belong to the command id.
     */
    private final List<Byte> cacheByte = new ArrayList<>();

    /**
     * Holds the frame bytes in the order they arrive; its write position decides when the header
     * and the body are complete. It is created once and cleared at each frame start rather than on
     * success, so a returned frame's bytes stay in it until the next start byte.
     */
    private LinkPayload linkPayload;


    public static void main(String[] args) {
        BluePacketParser singleThreadParser = new BluePacketParser();
        singleThreadParser.testParse();
    }


    /**
     * The header decoded for the frame in progress. It is replaced by a new object at every frame
     * start, so a packet already returned keeps its own header.
     */
    private HeadPacket headPacket;

    /**
     * Takes one byte as a value from 0 to 255 and returns the completed packet or null; all
     * progress lives in the fields, so the same instance must see every byte of a stream in order.
     */
    public DefaultPacket parserData2WrapperObj(int byteSrc) {
        byte byteData = (byte) byteSrc;

        DefaultPacket defaultPacket = null;
        // 0xAA 为帧头
        if ((currentStep == IDEL) & (byteSrc == 0xaa)) {
            // A start byte while idle resets everything for a new frame.
            currentStep = HEAD_TYPE;
            headPacket = new HeadPacket();
            if (linkPayload == null) {
                linkPayload = new LinkPayload();
            } else {
                linkPayload.payload.clear();
            }
            cacheByte.clear();
        }
        // The start byte falls through into this switch during the same call and is handled by the
        // HEAD_TYPE case.
        switch (currentStep) {
            case IDEL:
                break;
            case WAIT:
                break;
            case HEAD_TYPE:
                // This writes the header's start-of-frame value rather than the received byte, so
                // the buffer always begins with that value.
                linkPayload.putByte((byte) headPacket.getHEADSOF());
                currentStep = VERSION;
                break;
            case VERSION:
            case PACKET_TYPE:
            case PAY_TYPE:
            case RESULT_TAG:
                // One byte carries four fields: bits 0-1 are the version, bits 2-4 the packet
                // type, bits 5-6 the pay type and bit 7 the result. For example, 0x25 (0010 0101)
                // gives version 1, packet type 1, pay type 1 and result 0.
                byte version = (byte) (0x03 & byteData);
                byte packetType = (byte) (0x07 & (byteData >> 0x02));
                byte payType = (byte) (0x03 & (byteData >> 0x05));
                byte result = (byte) (0x01 & (byteData >> 0x07));
                headPacket.setVersion(version);
                headPacket.setPacketType(packetType);
                headPacket.setPayType(payType);
                headPacket.setResult(result);
                linkPayload.putByte(byteData);
                cacheByte.clear();
                currentStep = PACKET_SEQ;
                break;
            case PACKET_SEQ:
                // This is a two-byte little-endian field: the first byte is cached and the second
                // becomes the high byte. For example, 0x34 followed by 0x12 gives sequence 0x1234.
                if (cacheByte.isEmpty()) {
                    cacheByte.add(byteData);
                    linkPayload.putByte(byteData);
                    currentStep = PACKET_SEQ;
                } else {
                    // The cast to short keeps only the low 16 bits, which discards the sign
                    // extension of a negative high byte; 0x34 followed by 0x92 gives 0x9234.
                    short seqId = (short) ((byteData << 8) | (cacheByte.get(0) & 0xff));
                    headPacket.setPacketSeq(seqId);
                    linkPayload.putByte(byteData);
                    cacheByte.clear();
                    currentStep = HEAD_LENGTH;
                }
                break;
            case HEAD_LENGTH:
                // The header length counts buffer bytes from the start byte through the last
                // option byte. It is compared with the write position after CMD_ID and in OPTIONS.
                if (cacheByte.isEmpty()) {
                    cacheByte.add(byteData);
                    linkPayload.putByte(byteData);
                    currentStep = HEAD_LENGTH;
                } else {
                    short headLen = (short) ((byteData << 8) | (cacheByte.get(0) & 0xff));
                    headPacket.setHeadPacketLength(headLen);
                    linkPayload.putByte(byteData);
                    cacheByte.clear();
                    currentStep = HEAD_CRC;
                }
                break;
            case HEAD_CRC:
                // The header CRC bytes are stored in the header but written into the buffer as
                // 0x00, so the later CRC check runs over the header with this field zeroed.
                if (cacheByte.isEmpty()) {
                    cacheByte.add(byteData);
                    linkPayload.putByte((byte) 0x00);
                    currentStep = HEAD_CRC;
                } else {
                    linkPayload.putByte((byte) 0x00);
                    short crc = (short) ((byteData << 8) | (cacheByte.get(0) & 0xff));
                    headPacket.setHeadCrc16(crc);
                    cacheByte.clear();
                    currentStep = SENDER;
                }
                break;
            case SENDER:
                // The low six bits are the sender and the top two the sub-sender; for example,
                // 0xC7 gives sender 7 and sub-sender 3.
                byte sender = (byte) (byteData & 0x3f);
                byte subSender = (byte) (0x03 & (byteData >> 0x06));
                headPacket.setSender(sender);
                headPacket.setSubSender(subSender);
                linkPayload.putByte(byteData);
                currentStep = RECEIVER;
                break;
            case RECEIVER:
                byte receiver = (byte) (byteData & 0x3f);
                byte subReceiver = (byte) (0x03 & (byteData >> 0x06));
                headPacket.setReceiver(receiver);
                headPacket.setSubReceiver(subReceiver);
                linkPayload.putByte(byteData);
                // Cleared so that the command set byte lands at index 0, where CMD_ID reads it.
                cacheByte.clear();
                currentStep = CMD_SET;
                break;
            case CMD_SET:
                cacheByte.add(byteData);
                // Only the low six bits are the command set. The byte is cached because its top
                // two bits become the low bits of the command id.
                byte cmdSet = (byte) (byteData & 0x3f);
                headPacket.setCmdSet(cmdSet);
                linkPayload.putByte(byteData);
                currentStep = CMD_ID;
                break;
            case CMD_ID:
                // The command id is this byte shifted left by two, ORed with the top two bits of
                // the cached command set byte. For example, set byte 0xC5 and id byte 0x10 give
                // (0x10 << 2) | 3 = 67. Because it uses the unsigned byteSrc, the result ranges
                // from 0 to 1023.
                short cmdId = (short) ((byteSrc << 0x02) | (0x03 & ((cacheByte.get(0)) >> 6)));
                linkPayload.putByte(byteData);
                headPacket.setCmdId(cmdId);
                // Twelve bytes have been written by now: the start byte, the flags byte, three
                // two-byte fields and four one-byte fields. So a header length equal to the write
                // position means there are no options.
                if (headPacket.getHeadPacketLength() == linkPayload.payload.position()) {
                    // Pay type 0 means the frame ends with the header, so a matching header CRC
                    // yields the packet at once.
                    if (headPacket.getPayType() == 0) {
                        // The CRC covers every byte written so far, which is the whole header with
                        // its CRC field zeroed.
                        short currentCrc = (short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position());
                        if (currentCrc == headPacket.getHeadCrc16()) {
                            // Frames whose sender, sub-sender and command set equal 0x0b, 0x01 and
                            // 0x0d are dropped even when the CRC is good. 0x0b and 0x01 are the
                            // sender pair that BlueParser writes into its own replies.
                            if ((headPacket.getSender() == 0x0b) && (headPacket.getSubSender() == 0x01) && (headPacket.getCmdSet() == 0x0d)) {
                                cacheByte.clear();
                                linkPayload.payload.clear();
                                headPacket = null;
                                currentStep = IDEL;
                            } else {
                                defaultPacket = new DefaultPacket();
                                defaultPacket.setHeadPacket(headPacket);
                                defaultPacket.getLinkPayload().putBytes(linkPayload.getPayloadData());
                                currentStep = IDEL;
                                return defaultPacket;
                            }
                        } else {
                            Logger.debug("head crc error =" + ByteUtils.toHexSpaced(linkPayload.getPayloadData()));
                            cacheByte.clear();
                            linkPayload.payload.clear();
                            headPacket = null;
                            currentStep = IDEL;
                        }
                    } else {
                        // A body follows here, so the same CRC and sender checks decide whether to
                        // drop the frame or go on to read the body length.
                        if (((short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position()) != headPacket.getHeadCrc16()) || ((headPacket.getSender() == 0x0b) && (headPacket.getSubSender() == 0x01) && (headPacket.getCmdSet() == 0x0d))) {

                            cacheByte.clear();
                            linkPayload.payload.clear();
                            headPacket = null;
                            currentStep = IDEL;
                        } else {
                            cacheByte.clear();
                            currentStep = PAYLOAD_LENGTH;
                        }
                    }
                } else {
                    // The header is longer than its fixed part, so the remaining header bytes are
                    // options.
                    currentStep = OPTIONS;
                }
                break;
            case OPTIONS:
                // Option bytes are stored up to the last one. With header length 16, the bytes at
                // positions 12, 13 and 14 take this branch, and the byte written at position 15 is
                // the last, filling 16 bytes.
                if (headPacket.getHeadPacketLength() - 1 > linkPayload.payload.position()) {
                    linkPayload.putByte(byteData);
                    currentStep = OPTIONS;
                } else {
                    linkPayload.putByte(byteData);
                    // 12 is the number of fixed header bytes written before the options begin.
                    byte[] options = linkPayload.getPayloadData(12);
                    headPacket.setOptions(options);
                    OptionsParser optionsParser = new OptionsParser();
                    optionsParser.parserOptions(options);
                    headPacket.setOptionsParser(optionsParser);
                    // From here the checks mirror the no-options path in CMD_ID, except that the
                    // CRC now also covers the option bytes.
                    if (headPacket.getPayType() == 0) {
                        short currentCrc = (short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position());
                        if (currentCrc == headPacket.getHeadCrc16()) {
                            if ((headPacket.getSender() == 0x0b) && (headPacket.getSubSender() == 0x01) && (headPacket.getCmdSet() == 0x0d)) {
                                cacheByte.clear();
                                linkPayload.payload.clear();
                                headPacket = null;
                                currentStep = IDEL;
                            } else {
                                defaultPacket = new DefaultPacket();
                                defaultPacket.setHeadPacket(headPacket);
                                defaultPacket.getLinkPayload().putBytes(linkPayload.getPayloadData());
                                currentStep = IDEL;
                                return defaultPacket;
                            }
                        } else {
                            Logger.debug("head options crc error =" + ByteUtils.toHexSpaced(linkPayload.getPayloadData()));
                            cacheByte.clear();
                            linkPayload.payload.clear();
                            headPacket = null;
                            currentStep = IDEL;
                        }
                    } else {

                        if (((short) NewTailCrc16.getCrc16(linkPayload.getPayloadData(), linkPayload.payload.position()) != headPacket.getHeadCrc16()) || ((headPacket.getSender() == 0x0b) && (headPacket.getSubSender() == 0x01) && (headPacket.getCmdSet() == 0x0d))) {

                            cacheByte.clear();
                            linkPayload.payload.clear();
                            headPacket = null;
                            currentStep = IDEL;
                        } else {
                            cacheByte.clear();
                            currentStep = PAYLOAD_LENGTH;
                        }
                    }

                }

                break;
            case PAYLOAD_LENGTH:
                // Nothing is written until both length bytes have arrived. Then the low byte and
                // the high byte are appended, keeping the buffer in wire order.
                if (cacheByte.isEmpty()) {
                    cacheByte.add(byteData);
                    currentStep = PAYLOAD_LENGTH;
                } else {
                    short payLoadLen = (short) ((byteData << 8) | (cacheByte.get(0) & 0xff));
                    headPacket.setPayloadLength(payLoadLen);
                    linkPayload.putByte(cacheByte.get(0));
                    linkPayload.putByte(byteData);
                    cacheByte.clear();
                    currentStep = PACKET_CRC;
                }
                break;
            case PACKET_CRC:
                if (cacheByte.isEmpty()) {
                    cacheByte.add(byteData);
                    // The body CRC bytes are written as zeros, like the header CRC, so after this
                    // field the write position is the header length plus 4.
                    linkPayload.putByte((byte) 0x00);
                    currentStep = PACKET_CRC;
                } else {
                    short packetCrc = (short) ((byteData << 8) | (cacheByte.get(0) & 0xff));
                    headPacket.setCrc16(packetCrc);
                    cacheByte.clear();
                    linkPayload.putByte((byte) 0x00);
                    currentStep = PAYLOAD_DATA;
                    // With an empty body the frame ends here, so the body CRC is checked now
                    // instead of in PAYLOAD_DATA.
                    if (headPacket.getPayloadLength() == 0) {
                        // The CRC is taken over the array that getPayloadData returns for the
                        // header length and compared with the received body CRC. The state is set
                        // to idle first, so either outcome ends the frame.
                        byte[] crcData = linkPayload.getPayloadData(headPacket.getHeadPacketLength());
                        short currCr = (short) ((NewTailCrc16.getCrc16(crcData, crcData.length)));
                        currentStep = IDEL;
                        if ((currCr - headPacket.getCrc16()) == 0) {
                            defaultPacket = new DefaultPacket();
                            defaultPacket.setHeadPacket(headPacket);
                            defaultPacket.getLinkPayload().putBytes(linkPayload.getPayloadData());
                            return defaultPacket;
                        }
                        cacheByte.clear();
                        linkPayload.payload.clear();
                        headPacket = null;
                    }
                }
                break;
            case PAYLOAD_DATA:
                // Bytes are written until the position reaches body length + header length + 3,
                // and the byte written at that point is the last. For example, with header 12 and
                // body 2 the position is 16 after the CRC field; the first body byte passes (17 >
                // 16), the second fails (17 > 17), and the buffer ends with 18 bytes.
                if ((headPacket.getPayloadLength() + headPacket.getHeadPacketLength() + 3) > linkPayload.payload.position()) {
                    linkPayload.putByte(byteData);
                    currentStep = PAYLOAD_DATA;
                } else {
                    linkPayload.putByte(byteData);
                    byte[] crcData = linkPayload.getPayloadData(headPacket.getHeadPacketLength());
                    short currCr = (short) ((NewTailCrc16.getCrc16(crcData, crcData.length)));
                    // A body CRC match returns the packet; a mismatch drops the frame and waits
                    // for the next start byte.
                    if ((currCr - headPacket.getCrc16()) == 0) {
                        defaultPacket = new DefaultPacket();
                        defaultPacket.setHeadPacket(headPacket);
                        defaultPacket.getLinkPayload().putBytes(linkPayload.getPayloadData());
                        currentStep = IDEL;
                        return defaultPacket;
                    } else {
                        cacheByte.clear();
                        linkPayload.payload.clear();
                        headPacket = null;
                        currentStep = IDEL;
                    }
                }
                break;
        }
        // Null is returned for every byte that does not complete an accepted frame.
        return null;
    }

    /**
     * 测试
     */
    public void testParse() {
        byte[] receive = new byte[]{(byte) 0xaa, (byte) 0x28, (byte) 0x0d, (byte) 0x00, (byte) 0x0c, (byte) 0x00, (byte) 0xe0, (byte) 0x1b, (byte) 0x12, (byte) 0x4b, (byte) 0x0d, (byte) 0x16, (byte) 0x04, (byte) 0x00, (byte) 0xbe, (byte) 0x07, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

        BluePacketParser singleThreadParser = new BluePacketParser();
        DefaultPacket dataDetailPacket = null;
        // The sample bytes go through a separate parser. Each call overwrites the result, so only
        // the return from the 20th byte is kept, and output appears only if the frame completes on
        // that last byte.
        for (int i = 0; i < 20; i++) {
            dataDetailPacket = singleThreadParser.parserData2WrapperObj(receive[i] & 0xff);
        }

        if (null != dataDetailPacket) {
            System.out.println(dataDetailPacket);
        }
    }


}
