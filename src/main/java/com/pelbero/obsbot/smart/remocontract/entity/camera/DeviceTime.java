/*
 * Holds a device time as three ints, second, usecond and timeZone, each with a plain getter and
 * setter and no conversion between them.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class DeviceTime {
    /**
     * Values are stored as given. Nothing carries usecond over into second, and nothing limits
     * timeZone to a range.
     */
    private int second;
    private int usecond;
    private int timeZone;

    public int getSecond() {
        return second;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public int getUsecond() {
        return usecond;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUsecond(int usecond) {
        this.usecond = usecond;
    }

    @Override
    public String toString() {
        return "DeviceTime{" +
                "second=" + second +
                ", usecond=" + usecond +
                ", timeZone=" + timeZone +
                '}';
    }
}
