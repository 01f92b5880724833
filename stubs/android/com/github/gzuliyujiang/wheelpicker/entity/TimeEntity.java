package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

/** Part of the AndroidPicker stand-in (not served): a time of day, 24-hour. */
public class TimeEntity {
    private int hour;
    private int minute;
    private int second;

    public static TimeEntity target(int hour, int minute, int second) {
        TimeEntity e = new TimeEntity();
        e.hour = hour;
        e.minute = minute;
        e.second = second;
        return e;
    }

    public static TimeEntity now() {
        Calendar c = Calendar.getInstance();
        return target(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
