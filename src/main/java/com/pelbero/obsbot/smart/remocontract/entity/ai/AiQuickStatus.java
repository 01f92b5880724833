/*
 * Holds a snapshot of the device's quick AI status, decoded from one packet by parserStatus, which
 * walks the link payload from the content start in a fixed field order. Top-level values are first
 * read into locals and stored only after the last read. The three CtrlParam groups are instead
 * written in place as they are read. Each parse also copies the speed mode into the shared
 * CameraConfigParam instance. Getters then expose the last decoded values, while rsvd is only ever
 * set through its setter.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.CameraConfigParam;

import java.util.Arrays;

public class AiQuickStatus {

    /**
     * One block of per-target auto-zoom settings. parserStatus fills three of them, in the order
     * human, animal, got, with six reads each: the enable flag, the scale and speed bytes, the x
     * and y offset shorts, and the trim mode byte.
     */
    public static class CtrlParam {
        private byte auto_zoom_scale;
        private byte auto_zoom_speed;
        private short offset_x;
        private short offset_y;
        /**
         * True only when the wire byte was exactly 1; 0, 2 or any other value decodes as false.
         */
        private boolean auto_zoom_enable;
        private byte y_trim_mode;

        public byte getAuto_zoom_scale() {
            return auto_zoom_scale;
        }

        public byte getAuto_zoom_speed() {
            return auto_zoom_speed;
        }

        public short getOffset_x() {
            return offset_x;
        }

        public short getOffset_y() {
            return offset_y;
        }

        public byte getY_trim_mode() {
            return y_trim_mode;
        }

        public boolean isAuto_zoom_enable() {
            return auto_zoom_enable;
        }

        public void setAuto_zoom_enable(boolean auto_zoom_enable) {
            this.auto_zoom_enable = auto_zoom_enable;
        }

        public void setAuto_zoom_scale(byte auto_zoom_scale) {
            this.auto_zoom_scale = auto_zoom_scale;
        }

        public void setAuto_zoom_speed(byte auto_zoom_speed) {
            this.auto_zoom_speed = auto_zoom_speed;
        }

        public void setOffset_x(short offset_x) {
            this.offset_x = offset_x;
        }

        public void setOffset_y(short offset_y) {
            this.offset_y = offset_y;
        }

        public void setY_trim_mode(byte y_trim_mode) {
            this.y_trim_mode = y_trim_mode;
        }

        /**
         * Lists the enable flag first, which is not the order in which the fields are read from
         * the payload.
         */
        @Override
        public String toString() {
            return "CtrlParam{" +
                    "auto_zoom_enable=" + auto_zoom_enable +
                    ", auto_zoom_scale=" + auto_zoom_scale +
                    ", auto_zoom_speed=" + auto_zoom_speed +
                    ", offset_x=" + offset_x +
                    ", offset_y=" + offset_y +
                    ", y_trim_mode=" + y_trim_mode +
                    '}';
        }
    }

    private boolean enable;
    private byte mainMode;
    private byte subMode;
    private boolean hpEnable;
    private boolean hpEnableTs;
    private boolean hpEnableZoom;
    private boolean hpEnableRecord;
    private short hpZoomRatio;
    private byte controlMode;
    private byte speedMode;
    /**
     * Created eagerly so that parserStatus can write into them on the first call. If a setter
     * replaces one with null, the next parse throws NullPointerException when it reaches that
     * group.
     */
    private CtrlParam human = new CtrlParam();
    private CtrlParam animal = new CtrlParam();
    private CtrlParam got = new CtrlParam();
    private boolean wbDrcEnable;
    private boolean dvDrcEnable;
    private boolean ldvHandTrackingEnable;
    private byte afWorkMode;
    private short afMaxCropRatio;
    private short afCtxPaddingFactor;
    private short afXRef;
    private short afYRef;
    private byte presetNUm;
    /**
     * Not filled by parserStatus. It stays null until setRsvd is called, and toString then prints
     * it as "null".
     */
    private byte[] rsvd;

    public AiQuickStatus() {
    }


    public short getAfCtxPaddingFactor() {
        return afCtxPaddingFactor;
    }

    public short getAfMaxCropRatio() {
        return afMaxCropRatio;
    }

    public byte getAfWorkMode() {
        return afWorkMode;
    }

    public short getAfXRef() {
        return afXRef;
    }

    public short getAfYRef() {
        return afYRef;
    }

    public CtrlParam getAnimal() {
        return animal;
    }

    public byte getControlMode() {
        return controlMode;
    }

    public CtrlParam getGot() {
        return got;
    }

    public short getHpZoomRatio() {
        return hpZoomRatio;
    }

    /**
     * Returns the live object, not a copy, so values read from it change when the next packet is
     * parsed.
     */
    public CtrlParam getHuman() {
        return human;
    }

    public byte getMainMode() {
        return mainMode;
    }

    public byte getPresetNUm() {
        return presetNUm;
    }

    public byte[] getRsvd() {
        return rsvd;
    }

    public byte getSpeedMode() {
        return speedMode;
    }

    public byte getSubMode() {
        return subMode;
    }

    public boolean isDvDrcEnable() {
        return dvDrcEnable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHpEnable() {
        return hpEnable;
    }

    public boolean isHpEnableRecord() {
        return hpEnableRecord;
    }

    public boolean isHpEnableTs() {
        return hpEnableTs;
    }

    public boolean isHpEnableZoom() {
        return hpEnableZoom;
    }

    public boolean isLdvHandTrackingEnable() {
        return ldvHandTrackingEnable;
    }

    public boolean isWbDrcEnable() {
        return wbDrcEnable;
    }

    /**
     * Decodes one quick-status packet into this object. Reads must follow the wire order exactly,
     * since each getByte or getShort takes the next field from the cursor. Assuming a short spans
     * two bytes, the fields cover 48 bytes from the content index: 9 for the leading flags and
     * zoom ratio, 2 for the two modes, 24 for the three eight-byte CtrlParam groups, 4 for the
     * DRC, hand-tracking and AF mode bytes, 8 for the four AF shorts and 1 for the preset count.
     */
    public void parserStatus(DefaultPacket packet) {
        LinkPayload linkPayload = packet.getLinkPayload();
        linkPayload.size();
        // Moves the cursor past the packet header to the first content byte. Without it, the reads
        // would start wherever the cursor last stopped.
        linkPayload.setIndex(packet.getPayloadContentIndex());
        // Each flag is true only for a byte of exactly 1.
        boolean enable = linkPayload.getByte() == 1;
        byte mainMode = linkPayload.getByte();
        byte subMode = linkPayload.getByte();
        boolean hpEnable = linkPayload.getByte() == 1;
        boolean hpEnableTs = linkPayload.getByte() == 1;
        boolean hpEnableZoom = linkPayload.getByte() == 1;
        boolean hpEnableRecord = linkPayload.getByte() == 1;
        // Kept as the raw signed short, with no scaling applied here.
        short hpZoomRatio = linkPayload.getShort();

        byte controlMode = linkPayload.getByte();
        byte speedMode = linkPayload.getByte();
        // Local alias of the field, so each setter below changes the shared object immediately. If
        // a later read throws, the groups already read keep their new values while the top-level
        // fields keep the old ones.
        CtrlParam human = this.human;
        human.setAuto_zoom_enable(linkPayload.getByte() == 1);
        human.setAuto_zoom_scale(linkPayload.getByte());
        human.setAuto_zoom_speed(linkPayload.getByte());
        human.setOffset_x(linkPayload.getShort());
        human.setOffset_y(linkPayload.getShort());
        human.setY_trim_mode(linkPayload.getByte());
        CtrlParam animal = this.animal;
        animal.setAuto_zoom_enable(linkPayload.getByte() == 1);
        animal.setAuto_zoom_scale(linkPayload.getByte());
        animal.setAuto_zoom_speed(linkPayload.getByte());
        animal.setOffset_x(linkPayload.getShort());
        animal.setOffset_y(linkPayload.getShort());
        animal.setY_trim_mode(linkPayload.getByte());
        CtrlParam got = this.got;
        got.setAuto_zoom_enable(linkPayload.getByte() == 1);
        got.setAuto_zoom_scale(linkPayload.getByte());
        got.setAuto_zoom_speed(linkPayload.getByte());
        got.setOffset_x(linkPayload.getShort());
        got.setOffset_y(linkPayload.getShort());
        got.setY_trim_mode(linkPayload.getByte());
        boolean wbDrcEnable = linkPayload.getByte() == 1;
        boolean dvDrcEnable = linkPayload.getByte() == 1;
        boolean ldvHandTrackingEnable = linkPayload.getByte() == 1;
        byte afWorkMode = linkPayload.getByte();
        short afMaxCropRatio = linkPayload.getShort();
        short afCtxPaddingFactor = linkPayload.getShort();
        short afXRef = linkPayload.getShort();
        short afYRef = linkPayload.getShort();
        byte presetNUm = linkPayload.getByte();


        // Because nothing is committed until every read has succeeded, the top-level fields change
        // together, or not at all if a read throws first.
        setEnable(enable);
        setMainMode(mainMode);
        setSubMode(subMode);
        setHpEnable(hpEnable);
        setHpEnableTs(hpEnableTs);
        setHpEnableZoom(hpEnableZoom);
        setHpEnableRecord(hpEnableRecord);
        setHpZoomRatio(hpZoomRatio);
        setControlMode(controlMode);
        setSpeedMode(speedMode);
        // Pushes the decoded speed mode to the process-wide CameraConfigParam instance on every
        // parse, so that value follows the latest status even if this object is replaced.
        CameraConfigParam.INSTANCE.setTrackSpeed(speedMode);
        setWbDrcEnable(wbDrcEnable);
        setDvDrcEnable(dvDrcEnable);
        setLdvHandTrackingEnable(ldvHandTrackingEnable);
        setAfWorkMode(afWorkMode);
        setAfMaxCropRatio(afMaxCropRatio);
        setAfCtxPaddingFactor(afCtxPaddingFactor);
        setAfXRef(afXRef);
        setAfYRef(afYRef);
        setPresetNUm(presetNUm);
    }

    public void setAfCtxPaddingFactor(short afCtxPaddingFactor) {
        this.afCtxPaddingFactor = afCtxPaddingFactor;
    }

    public void setAfMaxCropRatio(short afMaxCropRatio) {
        this.afMaxCropRatio = afMaxCropRatio;
    }

    public void setAfWorkMode(byte afWorkMode) {
        this.afWorkMode = afWorkMode;
    }

    public void setAfXRef(short afXRef) {
        this.afXRef = afXRef;
    }

    public void setAfYRef(short afYRef) {
        this.afYRef = afYRef;
    }

    /**
     * Replaces the object that parserStatus writes into. The object passed here, like one passed
     * to setHuman or setGot, is mutated in place by later parses.
     */
    public void setAnimal(CtrlParam animal) {
        this.animal = animal;
    }

    public void setControlMode(byte controlMode) {
        this.controlMode = controlMode;
    }

    public void setDvDrcEnable(boolean dvDrcEnable) {
        this.dvDrcEnable = dvDrcEnable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGot(CtrlParam got) {
        this.got = got;
    }

    public void setHpEnable(boolean hpEnable) {
        this.hpEnable = hpEnable;
    }

    public void setHpEnableRecord(boolean hpEnableRecord) {
        this.hpEnableRecord = hpEnableRecord;
    }

    public void setHpEnableTs(boolean hpEnableTs) {
        this.hpEnableTs = hpEnableTs;
    }

    public void setHpEnableZoom(boolean hpEnableZoom) {
        this.hpEnableZoom = hpEnableZoom;
    }

    public void setHpZoomRatio(short hpZoomRatio) {
        this.hpZoomRatio = hpZoomRatio;
    }

    public void setHuman(CtrlParam human) {
        this.human = human;
    }

    public void setLdvHandTrackingEnable(boolean ldvHandTrackingEnable) {
        this.ldvHandTrackingEnable = ldvHandTrackingEnable;
    }

    public void setMainMode(byte mainMode) {
        this.mainMode = mainMode;
    }

    public void setPresetNUm(byte presetNUm) {
        this.presetNUm = presetNUm;
    }

    public void setRsvd(byte[] rsvd) {
        this.rsvd = rsvd;
    }

    public void setSpeedMode(byte speedMode) {
        this.speedMode = speedMode;
    }

    public void setSubMode(byte subMode) {
        this.subMode = subMode;
    }

    public void setWbDrcEnable(boolean wbDrcEnable) {
        this.wbDrcEnable = wbDrcEnable;
    }

    /**
     * Leaves out the three CtrlParam groups, which print through their own toString.
     */
    @Override
    public String toString() {
        return "AiQuickStatus{" +
                "enable=" + enable +
                ", mainMode=" + mainMode +
                ", subMode=" + subMode +
                ", hpEnable=" + hpEnable +
                ", hpEnableTs=" + hpEnableTs +
                ", hpEnableZoom=" + hpEnableZoom +
                ", hpEnableRecord=" + hpEnableRecord +
                ", hpZoomRatio=" + hpZoomRatio +
                ", controlMode=" + controlMode +
                ", speedMode=" + speedMode +
                ", wbDrcEnable=" + wbDrcEnable +
                ", dvDrcEnable=" + dvDrcEnable +
                ", ldvHandTrackingEnable=" + ldvHandTrackingEnable +
                ", afWorkMode=" + afWorkMode +
                ", afMaxCropRatio=" + afMaxCropRatio +
                ", afCtxPaddingFactor=" + afCtxPaddingFactor +
                ", afXRef=" + afXRef +
                ", afYRef=" + afYRef +
                ", presetNUm=" + presetNUm +
                ", rsvd=" + Arrays.toString(rsvd) +
                '}';
    }
}
