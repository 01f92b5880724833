/*
 * Checks PacketParser, which takes one byte at a time and returns a DefaultPacket only when a
 * frame completes, against the DefaultPacket and HeadPacket builders. Known frames are parsed and
 * rebuilt byte for byte. Built frames, with options and typed content, are parsed back. Other
 * cases cover a frame with no content followed by another on the same parser, and a frame whose
 * last byte was altered.
 */
package com.pelbero.obsbot.smart.remocontract.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PacketParserTest {

    /** The frame PacketParser.main carries: seq 13, cmd 0x0D/0x58, four zero content bytes. */
    private static final byte[] CODE_TEST_FRAME = {(byte) 0xAA, 0x28, 0x0D, 0x00, 0x0C, 0x00, (byte) 0xE0, 0x1B, 0x12,
            0x4B, 0x0D, 0x16, 0x04, 0x00, (byte) 0xBE, 0x07, 0x00, 0x00, 0x00, 0x00};

    /**
     * Keeps the last packet the parser completes, or returns null if no frame completes.
     */
    private static DefaultPacket parse(byte[] frame) {
        PacketParser parser = new PacketParser();
        DefaultPacket packet = null;
        for (byte b : frame) {
            // Masking passes each byte as an unsigned int, so (byte) 0xAA arrives as 170 rather
            // than -86.
            DefaultPacket p = parser.parserData2WrapperObj(b & 0xFF);
            if (p != null) {
                packet = p;
            }
        }
        return packet;
    }

    @Test
    public void codeTestFrameParsesAndReencodesByteForByte() {
        DefaultPacket packet = parse(CODE_TEST_FRAME);
        assertNotNull(packet);
        HeadPacket h = packet.getHeadPacket();
        assertEquals(13, h.getPacketSeq());
        assertEquals(0x0D, h.getCmdSet());
        assertEquals(0x58, h.getCmdId());
        assertEquals(0x12, h.getSender());
        assertEquals(0x0B, h.getReceiver());

        // Rebuilds the head from every parsed field. mergeSubContent(0) adds an int zero, which is
        // the four zero content bytes, so the rebuilt frame must equal the original array in every
        // byte.
        HeadPacket head = new HeadPacket.Builder().setPacketType(h.getPacketType()).setPayType(h.getPayType())
                .setPacketSeq(h.getPacketSeq()).setSender(h.getSender()).setReceiver(h.getReceiver())
                .setSubReceiver(h.getSubReceiver()).setCmdSet(h.getCmdSet()).setCmdSId(h.getCmdId()).build();
        DefaultPacket again = new DefaultPacket.Builder().setHeadPacket(head).mergeSubContent(0).build();
        assertArrayEquals(CODE_TEST_FRAME, again.getLinkPayload().getPayloadData());
    }

    @Test
    public void builtFrameWithOptionsRoundTrips() {
        // The sequence (300) and the command id (0x282) both exceed one byte, so this checks that
        // multi-byte head fields survive the round trip.
        HeadPacket head = new HeadPacket.Builder().setPacketType((byte) 0).setPayType((byte) 1).setPacketSeq((short) 300)
                .setSender((byte) 0x0B).setReceiver((byte) 2).setCmdSet((byte) 2).setCmdSId((short) 0x282)
                .setOptions(new byte[]{2, 6, 'a', 'b', 'c', 'd', 'e', 'f'}).build();
        DefaultPacket sent = new DefaultPacket.Builder().setHeadPacket(head)
                .mergeSubContent(1700000000, (short) -2, (byte) 7, 1.5f).build();

        DefaultPacket got = parse(sent.getLinkPayload().getPayloadData());
        assertNotNull(got);
        assertEquals(0x282, got.getHeadPacket().getCmdId());
        assertEquals(300, got.getHeadPacket().getPacketSeq());
        assertArrayEquals(new byte[]{2, 6, 'a', 'b', 'c', 'd', 'e', 'f'}, got.getHeadPacket().getOptions());
        LinkPayload payload = got.getLinkPayload();
        // The payload index must be moved to where the content starts before reading. Values are
        // then read in the order they were written.
        payload.setIndex(got.getPayloadContentIndex());
        assertEquals(1700000000, payload.getInt());
        assertEquals(-2, payload.getShort());
        assertEquals(7, payload.getByte());
        // A delta of 0 requires the float to come back exactly.
        assertEquals(1.5f, payload.getFloat(), 0f);
    }

    @Test
    public void frameWithEmptyContentThenNextFrameBothParse() {
        // seq 14, same command as CODE_TEST_FRAME, content length 0: the frame ends at its CRC
        byte[] empty = {(byte) 0xAA, 0x28, 0x0E, 0x00, 0x0C, 0x00, 0x10, 0x14, 0x12, 0x4B, 0x0D, 0x16,
                0x00, 0x00, (byte) 0xFF, (byte) 0xDB};
        PacketParser parser = new PacketParser();
        List<Integer> seqs = new ArrayList<>();
        // Both frames go through one parser, so finishing the empty frame must leave it ready for
        // the next one. The expected sequence numbers are [14, 13].
        for (byte[] frame : new byte[][]{empty, CODE_TEST_FRAME}) {
            for (byte b : frame) {
                DefaultPacket p = parser.parserData2WrapperObj(b & 0xFF);
                if (p != null) {
                    seqs.add((int) p.getHeadPacket().getPacketSeq());
                }
            }
        }
        assertEquals(Arrays.asList(14, 13), seqs);
    }

    @Test
    public void corruptedContentIsDropped() {
        // The static frame is cloned, so the change to its last byte does not affect the other
        // tests.
        byte[] frame = CODE_TEST_FRAME.clone();
        frame[frame.length - 1] = 1;
        // The parser delivers no packet at all for the altered frame.
        assertNull(parse(frame));
    }
}
