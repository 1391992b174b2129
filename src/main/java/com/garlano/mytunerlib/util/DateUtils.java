/*
 * Date helpers tied to one fixed time zone whose ID is assembled from three CharLiterals pieces.
 * They provide a day length in milliseconds, a way to overwrite the time-of-day fields of an
 * instant, and a yyyy-MM-dd formatter. Both zone-based methods rebuild the zone on every call
 * instead of caching it.
 */
package com.garlano.mytunerlib.util;

import com.garlano.mytunerlib.playback.DigitCodes;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class DateUtils {
    /**
     * TimeUnit multiplies DAY_SPAN by 86,400,000 ms per day, saturating at Long.MAX_VALUE instead
     * of overflowing.
     */
    public static final long getDayMillis() {
        return TimeUnit.DAYS.toMillis(DigitCodes.DAY_SPAN);
    }

    /**
     * Keeps the calendar date of instant j as seen in the fixed zone and overwrites the four
     * DigitCodes fields with i, i2, i3 and i4. Calendar is lenient by default, so out-of-range
     * values roll into neighbouring units rather than throwing.
     */
    public static final long withFields(long j, int i, int i2, int i3, int i4) {
        CharLiterals instance = CharLiterals.INSTANCE;
        // Uppercasing with Locale.ROOT keeps the zone ID stable on devices whose locale has
        // special casing rules. An unrecognized ID makes getTimeZone fall back to GMT rather than
        // fail.
        TimeZone timeZone = TimeZone.getTimeZone((CharLiterals.ZONE_PREFIX
                + CharLiterals.ZONE_MIDDLE + CharLiterals.ZONE_SUFFIX).toUpperCase(Locale.ROOT));
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(j);
        calendar.set(DigitCodes.HOUR_FIELD, i);
        calendar.set(DigitCodes.MINUTE_FIELD, i2);
        calendar.set(DigitCodes.SECOND_FIELD, i3);
        calendar.set(DigitCodes.MILLISECOND_FIELD, i4);
        return calendar.getTimeInMillis();
    }

    public static final String formatDate(long j) {
        Object b4;
        // Locale.ENGLISH is wrapped in a Kotlin Result, so any failure falls back to the device
        // default locale. English keeps the digits and separators ASCII whatever the device
        // locale.
        try {
            Result.Companion companion = Result.Companion;
            b4 = Result.b(Locale.ENGLISH);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            b4 = Result.b(ResultKt.createFailure(th));
        }
        Locale locale = Locale.getDefault();
        if (Result.g(b4)) {
            b4 = locale;
        }
        // A new SimpleDateFormat is built per call because instances are not thread-safe and must
        // not be shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", (Locale) b4);
        CharLiterals instance = CharLiterals.INSTANCE;
        TimeZone timeZone = TimeZone.getTimeZone((CharLiterals.ZONE_PREFIX
                + CharLiterals.ZONE_MIDDLE + CharLiterals.ZONE_SUFFIX).toUpperCase(Locale.ROOT));
        simpleDateFormat.setTimeZone(timeZone);
        // DateFormat.format(Object) treats a Number as epoch milliseconds.
        return simpleDateFormat.format(Long.valueOf(j));
    }
}
