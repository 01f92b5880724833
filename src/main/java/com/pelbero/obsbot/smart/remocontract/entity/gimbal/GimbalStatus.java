/*
 * Holds one gimbal status snapshot, which parserData fills from a received packet. parserData
 * moves the packet's payload cursor to the content start, reads ten floats and then twelve bytes,
 * and passes each value to its setter, so each call overwrites every field. The read order in
 * parserData, not the order the fields are declared in, is the record layout, and toString lists
 * the fields in that read order. The object is mutable and does no checks, so whatever value the
 * packet carries is stored as it is.
 */
package com.pelbero.obsbot.smart.remocontract.entity.gimbal;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

public class GimbalStatus {
    /**
     * The first three floats in the record, read in the order roll, pitch, pan.
     */
    private float rollEulurDegreed;
    private float pitchEulurDegreed;
    private float panEulurDegreed;
    /**
     * Read fourth and fifth; the matching pan value is declared at the end of the class but is
     * read sixth, between pitchMotorD and rollSpeed.
     */
    private float rollMotorD;
    private float pitchMotorD;
    /**
     * The speeds are the seventh to ninth floats in the record, again in the order roll, pitch,
     * pan.
     */
    private float rollSpeed;
    private float pitchSpeed;
    private float panSpeed;
    /**
     * The last float, read tenth, directly before the byte block.
     */
    private float rollRef;
    /**
     * The twelve byte fields follow the floats in their declaration order, from lock to errorFlag.
     * Java bytes are signed, so a raw 200 reads as -56; mask with 0xFF to get a value from 0 to
     * 255.
     */
    private byte lock;
    private byte baseStatus;
    private byte vertical;
    private byte calibrate;
    private byte sysStatus;
    private byte rollBiasH;
    private byte rollBiasV;
    private byte factoryCheckStatus;
    private byte userAccelCaliPercent;
    private byte panRangeMode;
    private byte warningFlag;
    private byte errorFlag;
    /**
     * Declared last but read sixth; moving its setter call in parserData to match this position
     * would shift every float read after it.
     */
    private float panMotorD;

    public byte getBaseStatus() {
        return baseStatus;
    }

    public byte getCalibrate() {
        return calibrate;
    }

    public byte getErrorFlag() {
        return errorFlag;
    }

    public byte getFactoryCheckStatus() {
        return factoryCheckStatus;
    }

    public byte getLock() {
        return lock;
    }

    public float getPanEulurDegreed() {
        return panEulurDegreed;
    }

    public float getPanMotorD() {
        return panMotorD;
    }

    public byte getPanRangeMode() {
        return panRangeMode;
    }

    public float getPanSpeed() {
        return panSpeed;
    }

    public float getPitchEulurDegreed() {
        return pitchEulurDegreed;
    }

    public float getPitchMotorD() {
        return pitchMotorD;
    }

    public float getPitchSpeed() {
        return pitchSpeed;
    }

    public byte getRollBiasH() {
        return rollBiasH;
    }

    public byte getRollBiasV() {
        return rollBiasV;
    }

    public float getRollEulurDegreed() {
        return rollEulurDegreed;
    }

    public float getRollMotorD() {
        return rollMotorD;
    }

    public float getRollRef() {
        return rollRef;
    }

    public float getRollSpeed() {
        return rollSpeed;
    }

    public byte getSysStatus() {
        return sysStatus;
    }

    public byte getUserAccelCaliPercent() {
        return userAccelCaliPercent;
    }

    public byte getVertical() {
        return vertical;
    }

    public byte getWarningFlag() {
        return warningFlag;
    }

    /**
     * Fields are assigned one at a time as they are read, so if a read fails partway through, the
     * earlier fields already hold new values and the later ones keep their old values.
     */
    public void parserData(DefaultPacket data) {
        LinkPayload linkPayload = data.getLinkPayload();
        // Resetting the shared cursor first makes every parse of the same packet start at the
        // content start, not where an earlier reader stopped.
        linkPayload.setIndex(data.getPayloadContentIndex());
        setRollEulurDegreed(linkPayload.getFloat());
        setPitchEulurDegreed(linkPayload.getFloat());
        setPanEulurDegreed(linkPayload.getFloat());
        setRollMotorD(linkPayload.getFloat());
        setPitchMotorD(linkPayload.getFloat());
        setPanMotorD(linkPayload.getFloat());
        setRollSpeed(linkPayload.getFloat());
        setPitchSpeed(linkPayload.getFloat());
        setPanSpeed(linkPayload.getFloat());
        setRollRef(linkPayload.getFloat());
        // Byte reads begin here, right after the tenth float.
        setLock(linkPayload.getByte());
        setBaseStatus(linkPayload.getByte());
        setVertical(linkPayload.getByte());
        setCalibrate(linkPayload.getByte());
        setSysStatus(linkPayload.getByte());
        setRollBiasH(linkPayload.getByte());
        setRollBiasV(linkPayload.getByte());
        setFactoryCheckStatus(linkPayload.getByte());
        setUserAccelCaliPercent(linkPayload.getByte());
        setPanRangeMode(linkPayload.getByte());
        setWarningFlag(linkPayload.getByte());
        // Nothing is read after errorFlag, so any further payload bytes are ignored.
        setErrorFlag(linkPayload.getByte());
    }

    public void setBaseStatus(byte baseStatus) {
        this.baseStatus = baseStatus;
    }

    public void setCalibrate(byte calibrate) {
        this.calibrate = calibrate;
    }

    public void setErrorFlag(byte errorFlag) {
        this.errorFlag = errorFlag;
    }

    public void setFactoryCheckStatus(byte factoryCheckStatus) {
        this.factoryCheckStatus = factoryCheckStatus;
    }

    public void setLock(byte lock) {
        this.lock = lock;
    }

    public void setPanEulurDegreed(float panEulurDegreed) {
        this.panEulurDegreed = panEulurDegreed;
    }

    public void setPanMotorD(float panMotorD) {
        this.panMotorD = panMotorD;
    }

    public void setPanRangeMode(byte panRangeMode) {
        this.panRangeMode = panRangeMode;
    }

    public void setPanSpeed(float panSpeed) {
        this.panSpeed = panSpeed;
    }

    public void setPitchEulurDegreed(float pitchEulurDegreed) {
        this.pitchEulurDegreed = pitchEulurDegreed;
    }

    public void setPitchMotorD(float pitchMotorD) {
        this.pitchMotorD = pitchMotorD;
    }

    public void setPitchSpeed(float pitchSpeed) {
        this.pitchSpeed = pitchSpeed;
    }

    public void setRollBiasH(byte rollBiasH) {
        this.rollBiasH = rollBiasH;
    }

    public void setRollBiasV(byte rollBiasV) {
        this.rollBiasV = rollBiasV;
    }

    public void setRollEulurDegreed(float rollEulurDegreed) {
        this.rollEulurDegreed = rollEulurDegreed;
    }

    public void setRollMotorD(float rollMotorD) {
        this.rollMotorD = rollMotorD;
    }

    public void setRollRef(float rollRef) {
        this.rollRef = rollRef;
    }

    public void setRollSpeed(float rollSpeed) {
        this.rollSpeed = rollSpeed;
    }

    public void setSysStatus(byte sysStatus) {
        this.sysStatus = sysStatus;
    }

    public void setUserAccelCaliPercent(byte userAccelCaliPercent) {
        this.userAccelCaliPercent = userAccelCaliPercent;
    }

    public void setVertical(byte vertical) {
        this.vertical = vertical;
    }

    public void setWarningFlag(byte warningFlag) {
        this.warningFlag = warningFlag;
    }

    /**
     * Prints bytes as signed decimal numbers and floats in Java's default format.
     */
    @Override
    public String toString() {
        return "GimbalStatus{" +
                "rollEulurDegreed=" + rollEulurDegreed +
                ", pitchEulurDegreed=" + pitchEulurDegreed +
                ", panEulurDegreed=" + panEulurDegreed +
                ", rollMotorD=" + rollMotorD +
                ", pitchMotorD=" + pitchMotorD +
                ", panMotorD=" + panMotorD +
                ", rollSpeed=" + rollSpeed +
                ", pitchSpeed=" + pitchSpeed +
                ", panSpeed=" + panSpeed +
                ", rollRef=" + rollRef +
                ", lock=" + lock +
                ", baseStatus=" + baseStatus +
                ", vertical=" + vertical +
                ", calibrate=" + calibrate +
                ", sysStatus=" + sysStatus +
                ", rollBiasH=" + rollBiasH +
                ", rollBiasV=" + rollBiasV +
                ", factoryCheckStatus=" + factoryCheckStatus +
                ", userAccelCaliPercent=" + userAccelCaliPercent +
                ", panRangeMode=" + panRangeMode +
                ", warningFlag=" + warningFlag +
                ", errorFlag=" + errorFlag +
                '}';
    }
}
