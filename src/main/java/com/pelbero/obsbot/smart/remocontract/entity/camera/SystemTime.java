/*
 * Holds a time as whole seconds plus a separate usecond part and a TimeZone number, with plain
 * accessors and no normalisation between the parts.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

public class SystemTime {
    /**
     * The capitalised field name differs from the setter's parameter, so setTimeZone assigns it
     * without using this.
     */
    private int TimeZone;
    private int second;
    private int usecond;

    public void setUsecond(int usecond) {
        this.usecond = usecond;
    }

    public int getSecond() {
        return second;
    }

    public int getTimeZone() {
        return TimeZone;
    }

    public int getUsecond() {
        return usecond;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTimeZone(int timeZone) {
        TimeZone = timeZone;
    }


    @NonNull
    @Override
    public String toString() {
        return "SystemTime{" +
                "TimeZone=" + TimeZone +
                ", usecond=" + usecond +
                ", second=" + second +
                '}';
    }
}
