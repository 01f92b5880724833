package com.pelbero.obsbot.smart.remocontract.packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Growable little-endian byte buffer for protocol packets. Writes append at payload's position;
 * reads go through a separate cursor, index, and may not pass the bytes written.
 */
public class LinkPayload {
    public ByteBuffer payload;
    public int index;

    public LinkPayload() {
        this(64);
    }

    public LinkPayload(int capacity) {
        payload = ByteBuffer.allocate(Math.max(capacity, 1)).order(ByteOrder.LITTLE_ENDIAN);
    }

    private void ensure(int more) {
        if (payload.remaining() >= more) {
            return;
        }
        ByteBuffer bigger = ByteBuffer.allocate(Math.max(payload.capacity() * 2, payload.position() + more))
                .order(ByteOrder.LITTLE_ENDIAN);
        bigger.put(payload.array(), 0, payload.position());
        payload = bigger;
    }

    public void putByte(byte b) {
        ensure(1);
        payload.put(b);
    }

    public void putBytes(byte[] bytes) {
        ensure(bytes.length);
        payload.put(bytes);
    }

    public void putLowShort(short s) {
        ensure(2);
        payload.putShort(s);
    }

    public void putLowChar(char c) {
        ensure(2);
        payload.putChar(c);
    }

    public void putLowInt(int i) {
        ensure(4);
        payload.putInt(i);
    }

    public void putLowLong(long l) {
        ensure(8);
        payload.putLong(l);
    }

    public void putLowFloat(float f) {
        ensure(4);
        payload.putFloat(f);
    }

    public void putLowDouble(double d) {
        ensure(8);
        payload.putDouble(d);
    }

    /**
     * Number of bytes written.
     */
    public int size() {
        return payload.position();
    }

    /**
     * All bytes written, as a copy.
     */
    public byte[] getPayloadData() {
        return getPayloadData(0, payload.position());
    }

    /**
     * Bytes from 'from' to the end of what was written; null when there are none.
     */
    public byte[] getPayloadData(int from) {
        return getPayloadData(from, payload.position());
    }

    /**
     * Bytes [from, to); null when the range is empty or reaches past what was written.
     */
    public byte[] getPayloadData(int from, int to) {
        if (from < 0 || to > payload.position() || from >= to) {
            return from == 0 && to == 0 ? new byte[0] : null;
        }
        byte[] out = new byte[to - from];
        System.arraycopy(payload.array(), from, out, 0, out.length);
        return out;
    }

    /**
     * As getPayloadData(from), but an empty array instead of null.
     */
    public byte[] getPayloadDataWidthEmpty(int from) {
        byte[] data = getPayloadData(from);
        return data == null ? new byte[0] : data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void resetIndex() {
        index = 0;
    }

    private int take(int n) {
        if (index < 0 || index + n > payload.position()) {
            throw new IndexOutOfBoundsException("read " + n + " at " + index + ", size " + payload.position());
        }
        int at = index;
        index += n;
        return at;
    }

    public byte getByte() {
        return payload.get(take(1));
    }

    public short getShort() {
        return payload.getShort(take(2));
    }

    public int getInt() {
        return payload.getInt(take(4));
    }

    public float getFloat() {
        return payload.getFloat(take(4));
    }
}
