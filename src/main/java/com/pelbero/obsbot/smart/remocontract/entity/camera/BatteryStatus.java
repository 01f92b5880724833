/*
 * Plain holder for battery and power state, set and read per field. Capacity starts at 100 and
 * every other field at its Java default, with no checks between them.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class BatteryStatus {

    private int batteryStatus;

    /**
     * Starts at 100 rather than 0, so an object that was never updated reports full capacity; all
     * other ints start at 0.
     */
    private int batteryCapacity = 100;

    /**
     * Independent of `adapterPlugged`; nothing here keeps the two flags consistent with each
     * other.
     */
    private boolean batteryCharging;

    /**
     * Voltage, temperature and diff-voltage values are stored as raw ints with no unit conversion
     * or range check.
     */
    private int batteryDiffVoltage;

    private boolean pcbCheckFlag;

    private int batteryVoltage;

    private int batteryTemperature;

    /**
     * `powerAction` and `batteryStatus` are opaque int codes copied as given.
     */
    private int powerAction;

    private boolean adapterPlugged;

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public int getBatteryDiffVoltage() {
        return batteryDiffVoltage;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getBatteryTemperature() {
        return batteryTemperature;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public int getPowerAction() {
        return powerAction;
    }

    public boolean isAdapterPlugged() {
        return adapterPlugged;
    }

    public boolean isBatteryCharging() {
        return batteryCharging;
    }

    public boolean isPcbCheckFlag() {
        return pcbCheckFlag;
    }

    public void setAdapterPlugged(boolean adapterPlugged) {
        this.adapterPlugged = adapterPlugged;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public void setBatteryCharging(boolean batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public void setBatteryDiffVoltage(int batteryDiffVoltage) {
        this.batteryDiffVoltage = batteryDiffVoltage;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBatteryTemperature(int batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public void setPcbCheckFlag(boolean pcbCheckFlag) {
        this.pcbCheckFlag = pcbCheckFlag;
    }

    public void setPowerAction(int powerAction) {
        this.powerAction = powerAction;
    }

    /**
     * Prints every field, including the default capacity of 100 when it was never set.
     */
    @Override
    public String toString() {
        return "BatteryStatus{" +
                "batteryStatus=" + batteryStatus +
                ", batteryCapacity=" + batteryCapacity +
                ", batteryCharging=" + batteryCharging +
                ", batteryDiffVoltage=" + batteryDiffVoltage +
                ", pcbCheckFlag=" + pcbCheckFlag +
                ", batteryVoltage=" + batteryVoltage +
                ", batteryTemperature=" + batteryTemperature +
                ", powerAction=" + powerAction +
                ", adapterPlugged=" + adapterPlugged +
                '}';
    }
}
