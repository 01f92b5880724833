/*
 * Holds the AI tracking settings read back from the camera: one nested ControllerParam for human
 * tracking plus a separate gimbal speed. parserData fills the ControllerParam from a reply packet
 * by moving the payload's read cursor to the content start and reading fields in sequence. The
 * gimbal speed is only changed through its setter, never by parserData.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

/**
 * AI tracking control parameters: the human-tracking auto zoom and offsets, and the gimbal speed.
 */
public class AiControlParams {

    /**
     * Final and created once, so callers that kept this reference see every later parserData
     * update.
     */
    private final ControllerParam humanControllerParam = new ControllerParam();
    /**
     * Not part of the reply that parserData decodes; it stays at whatever the setter last stored.
     */
    private float gimbalSpeed;

    public ControllerParam getHumanControllerParam() {
        return humanControllerParam;
    }

    public float getGimbalSpeed() {
        return gimbalSpeed;
    }

    public void setGimbalSpeed(float gimbalSpeed) {
        this.gimbalSpeed = gimbalSpeed;
    }

    /**
     * Reply to command 32, in the order of the single set commands 41, 43, 45, 47 and 49:
     * auto zoom enable (byte, 1 = on), auto zoom scale (byte), auto zoom speed (byte),
     * offset X (float), offset Y (float).
     */
    public void parserData(DefaultPacket data) {
        LinkPayload payload = data.getLinkPayload();
        // Reads are relative to the shared cursor, so it must be moved to the content start first.
        // Without this, decoding would begin wherever an earlier reader stopped.
        payload.setIndex(data.getPayloadContentIndex());
        // Only a byte of exactly 1 counts as on; 0, 2 or any other value gives false.
        boolean enable = payload.getByte() == 1;
        // Scale and speed stay signed Java bytes, so a wire value of 0xC8 comes back as -56.
        byte scale = payload.getByte();
        byte speed = payload.getByte();
        // Floats are read little-endian, four bytes each, which makes the whole content 3 + 4 + 4
        // = 11 bytes.
        float offsetX = payload.getFloat();
        float offsetY = payload.getFloat();
        // Every field is read before any is stored. If the packet is too short, the read throws
        // IndexOutOfBoundsException and the previous values stay intact.
        humanControllerParam.setAutoZoomEnable(enable);
        humanControllerParam.setAutoZoomScale(scale);
        humanControllerParam.setAutoZoomSpeed(speed);
        humanControllerParam.setOffsetX(offsetX);
        humanControllerParam.setOffsetY(offsetY);
    }

    public static class ControllerParam {
        private boolean autoZoomEnable;
        private byte autoZoomScale;
        private byte autoZoomSpeed;
        private float offsetX;
        private float offsetY;

        public boolean isAutoZoomEnable() {
            return autoZoomEnable;
        }

        public void setAutoZoomEnable(boolean autoZoomEnable) {
            this.autoZoomEnable = autoZoomEnable;
        }

        public byte getAutoZoomScale() {
            return autoZoomScale;
        }

        public void setAutoZoomScale(byte autoZoomScale) {
            this.autoZoomScale = autoZoomScale;
        }

        public byte getAutoZoomSpeed() {
            return autoZoomSpeed;
        }

        public void setAutoZoomSpeed(byte autoZoomSpeed) {
            this.autoZoomSpeed = autoZoomSpeed;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }
    }
}
