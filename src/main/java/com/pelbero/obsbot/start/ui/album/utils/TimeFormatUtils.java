/*
 * Formats a millisecond duration and adds an hours field only from one hour (3600000 ms) up:
 * 3599999 gets mm:ss and 3600000 gets HH:mm:ss.
 */
package com.pelbero.obsbot.start.ui.album.utils;

import app.util2.DateUtils2;

public class TimeFormatUtils {
    public static String formatTime(long time) {
        String formatTime;
        if (time >= 3600000) {
            formatTime = DateUtils2.formatMillisGmt(time, "HH:mm:ss");
        } else {
            formatTime = DateUtils2.formatMillisGmt(time, "mm:ss");
        }
        return formatTime;
    }
}
