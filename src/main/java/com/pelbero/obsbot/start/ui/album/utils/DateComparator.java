/*
 * Builds a comparator that puts media newest first by comparing the second item's create date
 * against the first item's.
 */
package com.pelbero.obsbot.start.ui.album.utils;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import java.util.Comparator;

public class DateComparator {
    public static Comparator<MediaModel> createDateComparator() {
        return (o1, o2) -> {
            Long firstDate = o1.getCreateDate();
            Long secondDate = o2.getCreateDate();
            return secondDate.compareTo(firstDate);
        };
    }
}
