/*
 * Holds fan state as an on/off flag and two ints, speed and voltage, which are read and written
 * through plain accessors.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class FanStatus {
    private boolean fanOnOffState;
    private int fanSpeed;
    private int fanVoltage;

    public int getFanSpeed() {
        return fanSpeed;
    }

    public int getFanVoltage() {
        return fanVoltage;
    }

    public boolean isFanOnOffState() {
        return fanOnOffState;
    }

    public void setFanOnOffState(boolean fanOnOffState) {
        this.fanOnOffState = fanOnOffState;
    }

    /**
     * No setter checks the other fields, so fanSpeed and fanVoltage can be non-zero while
     * fanOnOffState is false. A new instance starts with false and zeros.
     */
    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setFanVoltage(int fanVoltage) {
        this.fanVoltage = fanVoltage;
    }

    @Override
    public String toString() {
        return "FanStatus{" +
                "fanOnOffState=" + fanOnOffState +
                ", fanSpeed=" + fanSpeed +
                ", fanVoltage=" + fanVoltage +
                '}';
    }
}
