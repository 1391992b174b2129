/*
 * Static time helpers that format a Date as a timestamp string with its zone offset, return the
 * current Date, and return the current Unix time in whole seconds.
 */
package com.garlano.mytuner.dataprovider.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    /**
     * A null date gives an empty string. The pattern is rendered in the default time zone, and a
     * new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static final String format2(Date date) {
        if (date == null) {
            return "";
        }

        // "Z" writes the numeric zone offset, e.g. +0000
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK);
        return dateFormat.format(date);
    }

    public static final Date now() {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar(Locale.UK);
        calendar.setTime(date);

        return calendar.getTime();
    }

    public static final long currentTimeSeconds() {
        // Integer division truncates, so 1999 ms counts as 1 second.
        return System.currentTimeMillis() / 1000;
    }
}
