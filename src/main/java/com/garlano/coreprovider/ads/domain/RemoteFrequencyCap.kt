/*
 * Describes an impression cap from remote config, for one ad unit or all of them, and parses lists
 * of caps from JSON text.
 */
package com.garlano.coreprovider.ads.domain

import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

public data class RemoteFrequencyCap(
    val capAllAdUnits: Boolean,
    val adUnit: String?,
    val maxImpressions: Int,
    val capPeriodValue: Int,
    val capPeriod: CapPeriod
) {

    /**
     * Every part must be set: a positive count, a positive period length and a real period unit.
     */
    internal fun isCapEnabled(): Boolean =
        maxImpressions > 0 && capPeriodValue > 0 && capPeriod != CapPeriod.NO_CAPS

    internal fun computeExpiration(now: Long): Long? {
        val capPeriodTime = capPeriodValue.toLong()
        val expirationTimeMs =
            when (capPeriod) {
                CapPeriod.NO_CAPS -> return null
                CapPeriod.MINUTES -> TimeUnit.MINUTES.toMillis(capPeriodTime)
                CapPeriod.HOURS -> TimeUnit.HOURS.toMillis(capPeriodTime)
                CapPeriod.DAYS -> TimeUnit.DAYS.toMillis(capPeriodTime)
            }
        // E.g. now 0 with capPeriodValue 2 and HOURS gives 7200000.
        return now + expirationTimeMs
    }

    public companion object {
        /**
         * A disabled cap, for which isCapEnabled is false.
         */
        public val NO_CAP: RemoteFrequencyCap =
            RemoteFrequencyCap(
                capAllAdUnits = false,
                adUnit = null,
                maxImpressions = 0,
                capPeriodValue = 0,
                capPeriod = CapPeriod.NO_CAPS
            )

        /**
         * Tries the text as a JSON object first, then as an array; if both attempts throw, the
         * result is an empty list rather than an error.
         */
        public fun parseList(nodeString: String): List<RemoteFrequencyCap> {
            return try {
                val jsonObj = JSONObject(nodeString)
                AdConfigParser.parseConfigObject(jsonObj)
            } catch (ex: Throwable) {
                try {
                    val jsonArray = JSONArray(nodeString)
                    AdConfigParser.parseConfigArray(jsonArray)
                } catch (ex: Throwable) {
                    emptyList()
                }
            }
        }
    }
}
