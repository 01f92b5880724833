/*
 * Decodes a packet that pushes view information: one count byte followed by that many 40-byte view
 * records. parserData keeps a single list object, clearing it and refilling it in place on each
 * call, and it sets number only after every record has been added. Each record is decoded by
 * ViewInfo.parserData into type, vid, two boxes and a width, height and area derived from the
 * second box. Any exception during parsing is caught and logged. In that case viewList can hold
 * only the records parsed before the failure, while number keeps its previous value.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import android.annotation.SuppressLint;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AiPushViewInfo {

    private int number;

    /**
     * A CopyOnWriteArrayList lets callers iterate a snapshot while parserData clears and refills
     * the list. setViewList can swap in any list, which drops that behavior.
     */
    private List<ViewInfo> viewList = new CopyOnWriteArrayList<>();

    boolean first = true;

    /**
     * Decodes one 40-byte record into a new ViewInfo and appends it to the given list.
     */
    private void parserViewInfo(byte[] data, List<ViewInfo> list) {
        ViewInfo info = new ViewInfo();
        info.parserData(data);
        list.add(info);
    }

    public int getNumber() {
        return this.number;
    }

    public List<ViewInfo> getViewList() {
        return this.viewList;
    }

    @SuppressLint("DefaultLocale")
    public void parserData(DefaultPacket data) {
        try {
            LinkPayload payload = data.getLinkPayload();
            // Starts one byte past the content index, so the count byte is skipped and viewBytes
            // begins at the first record.
            byte viewBytes[] = payload.getPayloadData(data.getPayloadContentIndex() + 1);
            payload.setIndex(data.getPayloadContentIndex());
            // The byte is sign-extended, so a count of 0xFF becomes -1, the loop runs zero times,
            // and number is stored as -1.
            int number = payload.getByte();
            // The old records are dropped before parsing, so readers may see an empty or partial
            // list until the loop finishes.
            this.viewList.clear();
            int startIndex = 0;

            // each view entry is 40 bytes
            for (int i = 0; i < number; i++) {
                // A new array for each record means no two ViewInfo parses share a buffer.
                byte tmpData[] = new byte[40];
                // Throws when viewBytes holds fewer than number × 40 bytes (for example, 3 records
                // need 120). The catch below handles it.
                System.arraycopy(viewBytes, startIndex, tmpData, 0, 40);
                parserViewInfo(tmpData, viewList);
                startIndex += 40;
            }
            // Only reached when every record was copied and parsed, so number matches viewList
            // after a successful parse.
            setNumber(number);
        } catch (Exception e) {
            // The error is logged but not rethrown, so callers get no signal that the list is
            // incomplete.
            Logger.d("parser AiPushViewInfo error" + e);
        }
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setViewList(List<ViewInfo> viewList) {
        this.viewList = viewList;
    }

    @Override
    public String toString() {
        return "AiPushViewInfo{" +
                "number=" + number +
                ", viewList=" + viewList +
                '}';
    }

    /**
     * One record is two 4-byte ints followed by eight 4-byte floats: 2×4 + 8×4 = 40 bytes, which
     * matches the stride in AiPushViewInfo.parserData.
     */
    public static class ViewInfo {
        private int vid;
        //绑定的id
        private int bindVid;
        //类型
        private int type;
        private float xmin;
        private float ymin;
        private float xmax;
        private float ymax;

        private float bBoxXMin;

        private float bBoxYMin;

        private float bBoxXMax;

        private float bBoxyMax;
        /*******************扩展属性*********************/
        private float bBoxWidth;
        private float bBoxHeight;
        private float bBoxArea;

        public int getBindVid() {
            return bindVid;
        }

        public int getType() {
            return type;
        }

        public int getVid() {
            return vid;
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

        public float getbBoxArea() {
            return bBoxArea;
        }

        public float getbBoxHeight() {
            return bBoxHeight;
        }

        public float getbBoxWidth() {
            return bBoxWidth;
        }

        public float getbBoxXMax() {
            return bBoxXMax;
        }

        public float getbBoxXMin() {
            return bBoxXMin;
        }

        public float getbBoxYMin() {
            return bBoxYMin;
        }

        public float getbBoxyMax() {
            return bBoxyMax;
        }

        public void parserData(byte[] data) {
            // A separate payload per record keeps its cursor independent of the packet's payload.
            LinkPayload payload = new LinkPayload();
            payload.putBytes(data);
            // The cursor is reset before reading so the reads begin at offset 0 of the 40-byte
            // record.
            payload.resetIndex();
            // The packet sends type before vid, which is the reverse of the field declaration
            // order.
            int type = payload.getInt();
            int vid = payload.getInt();
            float xMin = payload.getFloat();
            float yMin = payload.getFloat();
            float xMax = payload.getFloat();
            float yMax = payload.getFloat();
            float bBoxXMin = payload.getFloat();
            float bBoxYMin = payload.getFloat();
            float bBoxXMax = payload.getFloat();
            float bBoxyMax = payload.getFloat();

            // Width and height are plain differences with no clamping. For example, x from 0.2 to
            // 0.5 and y from 0.1 to 0.5 give a width of about 0.3, a height of about 0.4 and an
            // area of about 0.12. A reversed box gives a negative width, and reversing both axes
            // gives a positive area.
            setbBoxWidth(bBoxXMax - bBoxXMin);
            setbBoxHeight(bBoxyMax - bBoxYMin);
            // The area is computed from the getters, so the width and height setters above must
            // run first.
            setbBoxArea(getbBoxWidth() * getbBoxHeight());

            setbBoxXMin(bBoxXMin);
            setbBoxYMin(bBoxYMin);
            setbBoxXMax(bBoxXMax);
            setbBoxyMax(bBoxyMax);


            setType(type);
            setVid(vid);
            setXmin(xMin);
            setYmin(yMin);
            setXmax(xMax);
            setYmax(yMax);

        }

        /**
         * parserData never sets bindVid, so it stays 0 unless this setter is called.
         */
        public void setBindVid(int bindVid) {
            this.bindVid = bindVid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVid(int vid) {
            this.vid = vid;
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

        public void setbBoxArea(float bBoxArea) {
            this.bBoxArea = bBoxArea;
        }

        public void setbBoxHeight(float bBoxHeight) {
            this.bBoxHeight = bBoxHeight;
        }

        public void setbBoxWidth(float bBoxWidth) {
            this.bBoxWidth = bBoxWidth;
        }

        public void setbBoxXMax(float bBoxXMax) {
            this.bBoxXMax = bBoxXMax;
        }

        public void setbBoxXMin(float bBoxXMin) {
            this.bBoxXMin = bBoxXMin;
        }

        public void setbBoxYMin(float bBoxYMin) {
            this.bBoxYMin = bBoxYMin;
        }

        public void setbBoxyMax(float bBoxyMax) {
            this.bBoxyMax = bBoxyMax;
        }

        /**
         * Also prints bindVid, which only shows a nonzero value if setBindVid was called.
         */
        @Override
        public String toString() {
            return "ViewInfo{" +
                    "bindVid=" + bindVid +
                    ", type=" + type +
                    ", vid=" + vid +
                    ", xmin=" + xmin +
                    ", ymin=" + ymin +
                    ", xmax=" + xmax +
                    ", ymax=" + ymax +
                    ", bBoxXMin=" + bBoxXMin +
                    ", bBoxYMin=" + bBoxYMin +
                    ", bBoxXMax=" + bBoxXMax +
                    ", bBoxyMax=" + bBoxyMax +
                    ", bBoxWidth=" + bBoxWidth +
                    ", bBoxHeight=" + bBoxHeight +
                    ", bBoxArea=" + bBoxArea +
                    '}';
        }
    }
}
