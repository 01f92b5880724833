package com.pelbero.obsbot.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time written as RFC 3339 text in the device's time zone, e.g.
 * "2024-05-01T20:30:00.000+08:00", the form the YouTube schedule times take.
 */
public class DateTime {
    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public String toStringRfc3339() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(value));
    }

    @Override
    public String toString() {
        return toStringRfc3339();
    }
}
