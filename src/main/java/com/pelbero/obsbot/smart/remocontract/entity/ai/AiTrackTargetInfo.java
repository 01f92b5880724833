/*
 * Decodes an AI tracking packet into a target count and one target record.
 * `parserData(DefaultPacket)` reads the count from the first content byte. When that count is
 * positive, it copies the next 21 bytes into a buffer and hands them to `TargetInfo.parserData`,
 * which overwrites the fields of the single held `TargetInfo` in place. `TargetInfo` also derives
 * the people, animal and substance classifications from its type fields and `trackNum`.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.List;

public class AiTrackTargetInfo {

    /**
     * Copy of the first content byte when it is positive, otherwise 0. The byte is signed, so wire
     * values 0x80 to 0xFF read as negative and also store 0.
     */
    private byte number;

    /**
     * One instance is kept for the object's life and is refilled by `parserData`, so any caller
     * holding this reference sees each new packet's values.
     */
    private TargetInfo targetInfo = new TargetInfo();

    /**
     * Builds a new `TargetInfo` for each record and appends it, so list entries share no state
     * with each other or with the `targetInfo` field.
     */
    private void parserTargetInfo(byte[] data, List<TargetInfo> infos) {
        TargetInfo targetInfo = new TargetInfo();
        targetInfo.parserData(data);
        infos.add(targetInfo);
    }


    public byte getNumber() {
        return number;
    }

    public TargetInfo getTargetInfo() {
        return targetInfo;
    }

    /**
     * Only the first record is decoded, even when the count is greater than 1. Content data must
     * hold at least 22 bytes when the count is positive, or `arraycopy` throws; empty content
     * throws at index 0.
     */
    public void parserData(DefaultPacket packet) {

        byte[] payLoadContentData = packet.getContentData();
        byte count = payLoadContentData[0];
        if (count > 0) {
            // The size matches what `TargetInfo.parserData` reads: five single-byte fields plus
            // four 4-byte floats, 5 + 4 × 4 = 21.
            byte[] data = new byte[21];
            System.arraycopy(payLoadContentData, 1, data, 0, data.length);
            targetInfo.parserData(data);
            setNumber(count);
        } else {
            // `targetInfo` is left untouched here, so it still holds the previous packet's record;
            // check `getNumber()` before trusting it.
            setNumber((byte) 0);
        }

    }

    public void setNumber(byte number) {
        this.number = number;
    }


    public void setTargetInfo(TargetInfo targetInfo) {
        this.targetInfo = targetInfo;
    }


    @Override
    public String toString() {
        return "AiTrackTargetInfo{" +
                "number=" + number +
                ", targetInfo=" + targetInfo +
                '}';
    }

    /**
     * `id`, `distance` and `trackNum` are never filled by `parserData`, only by their setters.
     * Until `trackNum` is set above 0, all three `isSelect`/`isAnimal` tests return false.
     */
    public static class TargetInfo {

        private int id;

        /**
         * is this data a real track data
         */
        private boolean real;

        /**
         * is it alive or dead?
         */
        private boolean alive;

        /**
         * is this face in the template
         */
        private boolean faceTmpl;

        /**
         * substance type
         * 0 people
         * 1 substance
         */
        private int stType;


        /**
         * Substance Small Type
         * 0 person
         * 1 and above animal
         */
        private int cstType;

        private float xmin;
        private float ymin;
        private float xmax;
        private float ymax;
        private float distance;
        private float trackNum;


        public int getCstType() {
            return cstType;
        }

        public float getDistance() {
            return distance;
        }

        public int getId() {
            return id;
        }

        public int getStType() {
            return stType;
        }

        public float getTrackNum() {
            return trackNum;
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

        public boolean isAlive() {
            return alive;
        }

        /**
         * Example: `trackNum` 1, `stType` 0, `cstType` 2 gives true. `isAnimal` needs `cstType` >=
         * 1 and `isSelectPeople` needs `cstType` == 0, both with `stType` 0, and
         * `isSelectSubstance` needs `stType` 1, so at most one of the three is true for a target.
         */
        public boolean isAnimal() {
            return  trackNum>0f&&cstType>=1&&stType==0;
        }

        public boolean isFaceTmpl() {
            return faceTmpl;
        }

        public boolean isReal() {
            return real;
        }

        public boolean isSelectPeople() {
            return  trackNum>0f&&cstType==0&&stType==0;
        }

        public boolean isSelectSubstance() {
            return  trackNum>0f&&stType==1;
        }


        /**
         * Fields are read strictly in wire order. For the three flags, only a byte equal to 1
         * gives true. The two type bytes are signed and widened to int, so 0xFF becomes -1.
         */
        public void parserData(byte[] data) {
            LinkPayload linkPayload = new LinkPayload();
            linkPayload.putBytes(data);
            // Puts the read position at the first byte of `data` before the sequential reads.
            linkPayload.setIndex(0);
            boolean real = linkPayload.getByte() == 1;
            boolean alive = linkPayload.getByte() == 1;
            boolean faceTmpl = linkPayload.getByte() == 1;
            byte stType = linkPayload.getByte();
            byte cstType = linkPayload.getByte();
            float xmin = linkPayload.getFloat();
            float ymin = linkPayload.getFloat();
            float xmax = linkPayload.getFloat();
            float ymax = linkPayload.getFloat();
            setReal(real);
            setAlive(alive);
            setFaceTmpl(faceTmpl);
            setStType(stType);
            setCstType(cstType);
            setXmin(xmin);
            setYmin(ymin);
            setXmax(xmax);
            setYmax(ymax);
        }

        public void setAlive(boolean alive) {
            this.alive = alive;
        }


        public void setCstType(int cstType) {
            this.cstType = cstType;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setFaceTmpl(boolean faceTmpl) {
            this.faceTmpl = faceTmpl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReal(boolean real) {
            this.real = real;
        }

        public void setStType(int stType) {
            this.stType = stType;
        }

        public void setTrackNum(float trackNum) {
            this.trackNum = trackNum;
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
         * `trackNum` is not included in this text.
         */
        @Override
        public String toString() {
            return "TargetInfo{" +
                    "id=" + id +
                    ", real=" + real +
                    ", alive=" + alive +
                    ", faceTmpl=" + faceTmpl +
                    ", stType=" + stType +
                    ", cstType=" + cstType +
                    ", xmin=" + xmin +
                    ", ymin=" + ymin +
                    ", xmax=" + xmax +
                    ", ymax=" + ymax +
                    ", distance=" + distance +
                    '}';
        }
    }


}
