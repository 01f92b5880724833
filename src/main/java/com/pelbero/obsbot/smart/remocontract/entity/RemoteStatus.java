/*
 * Serializable snapshot of the remote's charging state, capacity, temperature, low-power and
 * upgrade flags, set and read through plain accessors with no checks or derived values.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import java.io.Serializable;

public class RemoteStatus implements Serializable {


    /**
     * A fixed serialVersionUID keeps Java serialization accepting stored or sent instances as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 587114709247382667L;
    /**
     * The boolean getters isCharging and isUpgrading keep the is prefix, while their setters drop
     * it as setCharging and setUpgrading.
     */
    private boolean isCharging;
    private int capacity;
    private int temperature;
    private boolean lowPower;
    private boolean isUpgrading;


    public int getCapacity() {
        return capacity;
    }

    public int getTemperature() {
        return temperature;
    }


    public boolean isCharging() {
        return isCharging;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public boolean isUpgrading() {
        return isUpgrading;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setUpgrading(boolean upgrading) {
        isUpgrading = upgrading;
    }


    @Override
    public String toString() {
        return "RemoteStatus{" +
                "isCharging=" + isCharging +
                ", capacity=" + capacity +
                ", temperature=" + temperature +
                ", lowPower=" + lowPower +
                ", isUpgrading=" + isUpgrading +
                '}';
    }
}
