package com.zalrobex.utils.date

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * An instant in epoch milliseconds with the id of the time zone it was taken in.
 */
class WeplanDate(val millis: Long = WeplanDateUtils.nowMillis(), val timezone: String = TimeZone.getDefault().id) {

    /** Parses a date written as yyyy-MM-dd (as Build.VERSION.SECURITY_PATCH is) in UTC. */
    constructor(date: String) : this(parse(date), "UTC")

    fun plusHours(hours: Int): WeplanDate = WeplanDate(millis + hours * HOUR, timezone)

    fun minusDays(days: Int): WeplanDate = WeplanDate(millis - days * DAY, timezone)

    fun isBefore(other: WeplanDate): Boolean = millis < other.millis

    fun isBeforeNow(): Boolean = millis < WeplanDateUtils.nowMillis()

    /** The same instant in this device's time zone. */
    fun toLocalDate(): WeplanDate = WeplanDate(millis, TimeZone.getDefault().id)

    override fun equals(other: Any?): Boolean = other is WeplanDate && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    override fun toString(): String = "WeplanDate($millis, $timezone)"

    private companion object {
        const val HOUR = 3600000L
        const val DAY = 24 * HOUR

        fun parse(date: String): Long =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(date)?.time ?: 0L
    }
}
