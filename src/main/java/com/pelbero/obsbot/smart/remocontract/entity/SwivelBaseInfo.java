/*
 * Plain holder for the swivel base and its two battery slots, where suffix 1 or 2 selects the
 * battery. Every value is an int with only a getter and a setter, so no range check, unit
 * conversion or default other than zero is applied here.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

/**
 * State of the swivel base and its two batteries, copied from the device status push.
 */
public class SwivelBaseInfo {

    /**
     * Raw values are kept exactly as the caller stores them, with no unit or scale conversion in
     * this class; zero is also the value before anything is set.
     */
    private int batteryCapacity1;
    private int batteryCapacity2;
    private int batteryVoltage1;
    private int batteryVoltage2;
    private int batteryTemp1;
    private int batteryTemp2;
    /**
     * A single value for both slots rather than one per battery, unlike capacity, voltage,
     * temperature and error.
     */
    private int batteryDectectedState;
    /**
     * Also a single value; this class does not check that it refers to slot 1 or 2.
     */
    private int batteryActivityIndex;
    private int batteryError1;
    private int batteryError2;
    /**
     * The pan fields describe the base itself, not a battery, so they carry no slot suffix.
     */
    private int basePanState;
    /**
     * Stored as an int, so a fractional angle or velocity cannot be held here without scaling by
     * whoever fills it.
     */
    private int basePanJointAngle;
    private int basePanJointVel;
    private int basePanError;

    public int getBatteryCapacity1() {
        return batteryCapacity1;
    }

    public void setBatteryCapacity1(int batteryCapacity1) {
        this.batteryCapacity1 = batteryCapacity1;
    }

    public int getBatteryCapacity2() {
        return batteryCapacity2;
    }

    public void setBatteryCapacity2(int batteryCapacity2) {
        this.batteryCapacity2 = batteryCapacity2;
    }

    public int getBatteryVoltage1() {
        return batteryVoltage1;
    }

    public void setBatteryVoltage1(int batteryVoltage1) {
        this.batteryVoltage1 = batteryVoltage1;
    }

    public int getBatteryVoltage2() {
        return batteryVoltage2;
    }

    public void setBatteryVoltage2(int batteryVoltage2) {
        this.batteryVoltage2 = batteryVoltage2;
    }

    public int getBatteryTemp1() {
        return batteryTemp1;
    }

    public void setBatteryTemp1(int batteryTemp1) {
        this.batteryTemp1 = batteryTemp1;
    }

    public int getBatteryTemp2() {
        return batteryTemp2;
    }

    public void setBatteryTemp2(int batteryTemp2) {
        this.batteryTemp2 = batteryTemp2;
    }

    public int getBatteryDectectedState() {
        return batteryDectectedState;
    }

    public void setBatteryDectectedState(int batteryDectectedState) {
        this.batteryDectectedState = batteryDectectedState;
    }

    public int getBatteryActivityIndex() {
        return batteryActivityIndex;
    }

    public void setBatteryActivityIndex(int batteryActivityIndex) {
        this.batteryActivityIndex = batteryActivityIndex;
    }

    public int getBatteryError1() {
        return batteryError1;
    }

    public void setBatteryError1(int batteryError1) {
        this.batteryError1 = batteryError1;
    }

    public int getBatteryError2() {
        return batteryError2;
    }

    public void setBatteryError2(int batteryError2) {
        this.batteryError2 = batteryError2;
    }

    public int getBasePanState() {
        return basePanState;
    }

    public void setBasePanState(int basePanState) {
        this.basePanState = basePanState;
    }

    public int getBasePanJointAngle() {
        return basePanJointAngle;
    }

    public void setBasePanJointAngle(int basePanJointAngle) {
        this.basePanJointAngle = basePanJointAngle;
    }

    public int getBasePanJointVel() {
        return basePanJointVel;
    }

    public void setBasePanJointVel(int basePanJointVel) {
        this.basePanJointVel = basePanJointVel;
    }

    public int getBasePanError() {
        return basePanError;
    }

    public void setBasePanError(int basePanError) {
        this.basePanError = basePanError;
    }
}
