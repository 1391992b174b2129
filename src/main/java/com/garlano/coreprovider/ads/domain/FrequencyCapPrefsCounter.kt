/*
 * Keeps an impression counter that createFromCap starts from a RemoteFrequencyCap, toJson stores
 * as a JSON string and fromJson reads back. Instances are immutable: incrementImpressions returns
 * a new copy, so callers must keep the result. isExpired checks a caller-supplied time, and
 * isCapReached compares the two counts.
 */
package com.garlano.coreprovider.ads.domain

import org.json.JSONObject

/**
 * Represents a locally stored Ad impression counter, including data to help apply a [RemoteFrequencyCap], as it is
 * configured in the remote config.
 *
 * Contains:
 * - Start time of the counter.
 * - Current impressions.
 * - Expiration time of the counter.
 * - Max impressions allowed.
 */
data class FrequencyCapPrefsCounter(
    val timeStartMs: Long,
    val timeExpirationMs: Long,
    val maxImpressions: Int,
    val currentImpressions: Int
) {

    /**
     * With maxImpressions 0 the cap counts as reached from the start.
     */
    fun isCapReached(): Boolean = currentImpressions >= maxImpressions

    /**
     * Clamps at maxImpressions, so with max 3 and current 3 the copy still holds 3 and
     * isCapReached stays true.
     */
    fun incrementImpressions(): FrequencyCapPrefsCounter =
        copy(currentImpressions = (currentImpressions + 1).coerceAtMost(maxImpressions))

    /**
     * Expiry is inclusive: a now equal to timeExpirationMs already counts as expired.
     */
    fun isExpired(now: Long): Boolean = now >= timeExpirationMs

    internal companion object {
        private const val KEY_START_TIME = "time_start_ms"
        private const val KEY_EXPIRATION_TIME = "time_expiration_ms"
        private const val KEY_MAX_IMPRESSIONS = "max_impressions"
        private const val KEY_CURRENT_IMPRESSIONS = "current_impressions"

        /**
         * Returns null when the cap is disabled or gives no expiration, so no counter exists for
         * it; otherwise counting starts at zero from now.
         */
        fun createFromCap(cap: RemoteFrequencyCap, now: Long): FrequencyCapPrefsCounter? {
            if (!cap.isCapEnabled()) return null
            val expiration = cap.computeExpiration(now) ?: return null

            return FrequencyCapPrefsCounter(
                timeStartMs = now,
                timeExpirationMs = expiration,
                maxImpressions = cap.maxImpressions,
                currentImpressions = 0
            )
        }

        fun fromJson(json: String): FrequencyCapPrefsCounter? {
            // A malformed string makes this constructor throw JSONException instead of returning
            // null.
            val jsonObj = JSONObject(json)
            val timeStartMs = jsonObj.optLong(KEY_START_TIME, -1)
            val timeExpirationMs = jsonObj.optLong(KEY_EXPIRATION_TIME, -1)
            val maxImpressions = jsonObj.optInt(KEY_MAX_IMPRESSIONS, -1)
            val currentImpressions = jsonObj.optInt(KEY_CURRENT_IMPRESSIONS, -1)
            // A missing key falls back to -1 and rejects the whole record.
            if (timeStartMs < 0 || timeExpirationMs < 0 || maxImpressions < 0 || currentImpressions < 0) return null

            return FrequencyCapPrefsCounter(
                timeStartMs = timeStartMs,
                timeExpirationMs = timeExpirationMs,
                maxImpressions = maxImpressions,
                currentImpressions = currentImpressions
            )
        }

        /**
         * Writes the same four keys that fromJson reads.
         */
        fun toJson(value: FrequencyCapPrefsCounter): String =
            JSONObject().apply {
                put(KEY_START_TIME, value.timeStartMs)
                put(KEY_EXPIRATION_TIME, value.timeExpirationMs)
                put(KEY_MAX_IMPRESSIONS, value.maxImpressions)
                put(KEY_CURRENT_IMPRESSIONS, value.currentImpressions)
            }.toString()
    }
}
