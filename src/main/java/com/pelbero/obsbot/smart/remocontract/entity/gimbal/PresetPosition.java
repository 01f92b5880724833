/*
 * Holds one gimbal preset: an int id, a one-byte flag, eight floats and optional raw name bytes.
 * parserData fills the object from a DefaultPacket by reading these values in a fixed order from
 * the packet's LinkPayload, starting at the payload content index. Equality and hashing use only
 * the id. Two presets with the same id but different angles are therefore equal, and they collapse
 * into one entry in a hash-based collection.
 */
package com.pelbero.obsbot.smart.remocontract.entity.gimbal;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.Arrays;
import java.util.Objects;

public class PresetPosition {
    private int id;
    private byte gimbal_degree_as_euler;            //时候时按照欧拉感觉播放
    private float pan;
    private float pitch;
    private float roll;
    private float ratio;
    private float cx;
    private float cy;
    private float alpha;
    private float base_pitch;
    private byte[] name;

    /**
     * Only id takes part in the comparison. Keep this matched with hashCode, which also hashes
     * only id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PresetPosition that = (PresetPosition) o;
        return id == that.id;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getBase_pitch() {
        return base_pitch;
    }

    public float getCx() {
        return cx;
    }

    public float getCy() {
        return cy;
    }

    public byte getGimbal_degree_as_euler() {
        return gimbal_degree_as_euler;
    }

    public int getId() {
        return id;
    }

    public byte[] getName() {
        return name;
    }

    public float getPan() {
        return pan;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRatio() {
        return ratio;
    }

    public float getRoll() {
        return roll;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * The fixed part is 37 bytes: a 4-byte id, a 1-byte flag, then eight 4-byte floats, in the
     * order pan, pitch, roll, ratio, cx, cy, alpha, base_pitch. Swapping any two reads would load
     * the wrong bytes into each field.
     */
    public void parserData(DefaultPacket defaultPacket) {
        LinkPayload payload = defaultPacket.getLinkPayload();
        // The payload size is captured before the index moves, because the name check below
        // compares it with the content index.
        int size = payload.size();
        byte[] contentData = defaultPacket.getContentData();
        // Moves the payload cursor to where this preset's content begins; the reads that follow
        // take consecutive values from this point.
        payload.setIndex(defaultPacket.getPayloadContentIndex());
        int id = payload.getInt();
        byte gimbal_degree_as_euler = payload.getByte();
        float pan = payload.getFloat();
        float pitch = payload.getFloat();
        float roll = payload.getFloat();
        float ratio = payload.getFloat();
        float cx = payload.getFloat();
        float cy = payload.getFloat();
        float alpha = payload.getFloat();
        float base_pitch = payload.getFloat();
        // A name is read only when more than 37 bytes follow the content index. For example, with
        // index 10 and size 50, 40 > 37, so the bytes from 47 up to 49 become the name. With no
        // extra bytes, name keeps whatever it held before, which is null on a new object.
        if (size - defaultPacket.getPayloadContentIndex() > 4 + 1 + 8 * 4) {
            int index = defaultPacket.getPayloadContentIndex() + 4 + 1 + 8 * 4;
            byte[] data = payload.getPayloadData(index, size - 1);
            setName(data);

        }
        // All fixed fields are stored only after every read has finished. The name, if present,
        // was already stored inside the branch above.
        setId(id);
        setGimbal_degree_as_euler(gimbal_degree_as_euler);
        setPan(pan);
        setPitch(pitch);
        setRoll(roll);
        setRatio(ratio);
        setCx(cx);
        setCy(cy);
        setAlpha(alpha);
        setBase_pitch(base_pitch);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBase_pitch(float base_pitch) {
        this.base_pitch = base_pitch;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public void setGimbal_degree_as_euler(byte gimbal_degree_as_euler) {
        this.gimbal_degree_as_euler = gimbal_degree_as_euler;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(byte[] name) {
        this.name = name;
    }

    public void setPan(float pan) {
        this.pan = pan;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    /**
     * The name is shown as a list of byte values, not as decoded text.
     */
    @Override
    public String toString() {
        return "PresetPosition{" +
                "id=" + id +
                ", gimbal_degree_as_euler=" + gimbal_degree_as_euler +
                ", pan=" + pan +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", ratio=" + ratio +
                ", cx=" + cx +
                ", cy=" + cy +
                ", alpha=" + alpha +
                ", base_pitch=" + base_pitch +
                ", name=" + Arrays.toString(name) +
                '}';
    }
}
