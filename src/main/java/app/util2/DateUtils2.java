/*
 * Formats epoch milliseconds or Date values with a caller-supplied pattern, using three shared
 * SimpleDateFormat instances whose pattern and time zone change on every call. Each method is
 * static synchronized, so all five lock on the class and never run at the same time. This keeps
 * one call's applyPattern from being overwritten by another before format runs. Any exception,
 * such as an invalid pattern, makes the method return null.
 */
package app.util2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * description：DateUtils
 */
public class DateUtils2 {

    /**
     * Used by formatMillis, formatDate and formatMillisLocal. Its time zone is never set here, so
     * it keeps the default zone it received when created.
     */
    public static SimpleDateFormat mSimpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();

    public static SimpleDateFormat deviceSimpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();

    public static SimpleDateFormat waterMarkDateFormat = (SimpleDateFormat) DateFormat.getDateInstance();

    synchronized
    public static String formatMillis(long date, String pattern) {
        try {
            mSimpleDateFormat.applyPattern(pattern);
            return mSimpleDateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized
    public static String formatDate(Date date, String pattern) {
        try {
            mSimpleDateFormat.applyPattern(pattern);
            return mSimpleDateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized
    public static String formatMillisLocal(long date, String pattern) {
        try {
            mSimpleDateFormat.applyPattern(pattern);
            return mSimpleDateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized
    public static String formatMillisWithOffset(long date, String pattern,int offset) {
        try {
            // offset is in milliseconds east of GMT, so 28800000 formats eight hours ahead of UTC.
            // The zone stays set on waterMarkDateFormat after the call returns.
            SimpleTimeZone st = new SimpleTimeZone(offset,"GMT");
            waterMarkDateFormat.setTimeZone(st);
            waterMarkDateFormat.applyPattern(pattern);
            return waterMarkDateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized
    public static String formatMillisGmt(long date, String pattern) {
        try {
            // A zero offset formats in GMT regardless of the device's time zone.
            SimpleTimeZone st = new SimpleTimeZone(0,"GMT");
            deviceSimpleDateFormat.setTimeZone(st);
            deviceSimpleDateFormat.applyPattern(pattern);
            return deviceSimpleDateFormat.format(date);
        } catch (Exception e) {
            return null;
        }
    }


}
