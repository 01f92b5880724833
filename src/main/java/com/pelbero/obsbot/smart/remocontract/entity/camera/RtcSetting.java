/*
 * Carries one timed setting as hour, minute and second fields, an enable flag, a one-shot flag and
 * a list of repeat booleans. SystemPushStatus keeps two of these, one for suspend and one for
 * resume, and the accessors store and return values unchanged.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

import java.util.List;

public class RtcSetting {
    /**
     * hour, minute, onlyOnce, repeatList and second are package-private, so classes in this
     * package can write them without the setters; only rtcEnable is private.
     */
    int hour;
    int minute;
    boolean onlyOnce;
    /**
     * Null until set; the setter keeps the caller's list reference, so later edits through either
     * reference are shared.
     */
    List<Boolean> repeatList;
    private boolean rtcEnable;
    int second;

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public List<Boolean> getRepeatList() {
        return this.repeatList;
    }

    public int getSecond() {
        return this.second;
    }

    public boolean isOnlyOnce() {
        return this.onlyOnce;
    }

    public boolean isRtcEnable() {
        return this.rtcEnable;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        this.onlyOnce = onlyOnce;
    }

    public void setRepeatList(List<Boolean> repeatList) {
        this.repeatList = repeatList;
    }

    public void setRtcEnable(boolean rtcEnable) {
        this.rtcEnable = rtcEnable;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @NonNull
    @Override
    public String toString() {
        return "RtcSetting{rtcEnable=" + this.rtcEnable + ", onlyOnce=" + this.onlyOnce + ", second=" + this.second + ", minute=" + this.minute + ", hour=" + this.hour + ", repeatList=" + this.repeatList + '}';
    }
}
