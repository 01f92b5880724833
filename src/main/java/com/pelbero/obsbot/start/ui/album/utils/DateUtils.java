package com.pelbero.obsbot.start.ui.album.utils;

import android.content.Context;

import app.util2.AppConfig2;
import app.util2.DateUtils2;

/**
 * Date header text of the album list, in the same pattern AlbumListDataManager gives each
 * media item's formatDate.
 */
public class DateUtils {

    /**
     * dayOffset counts days from today: 0 is today, -1 yesterday.
     */
    public static String queryDateTime(int dayOffset, Context context) {
        long time = System.currentTimeMillis() + dayOffset * 24L * 60 * 60 * 1000;
        return DateUtils2.formatMillisLocal(time, AppConfig2.defaultFormatPattern);
    }
}
