package com.github.gzuliyujiang.wheelpicker.entity;

/** Part of the AndroidPicker stand-in (not served): a date with a time. */
public class DatimeEntity {
    private DateEntity date;
    private TimeEntity time;

    public static DatimeEntity now() {
        DatimeEntity e = new DatimeEntity();
        e.date = DateEntity.today();
        e.time = TimeEntity.now();
        return e;
    }

    /** Now, the given number of years ahead. */
    public static DatimeEntity yearOnFuture(int years) {
        DatimeEntity e = now();
        e.date.setYear(e.date.getYear() + years);
        return e;
    }

    public DateEntity getDate() {
        return date;
    }

    public TimeEntity getTime() {
        return time;
    }
}
