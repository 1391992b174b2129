/*
 * Holds the remote settings that decide when the rating prompt runs, parsed from a JSON string
 * with a default for each missing key.
 */
package com.tordato.countryradios.screens.rater.remote

import org.json.JSONObject

data class AppRaterParams(
    val enabled: Boolean,
    val zappingCount: Int,
    val minimumSessions: Int
) {

    companion object {

        val DEFAULT = AppRaterParams(
            enabled = true,
            zappingCount = 2,
            minimumSessions = 5
        )

        val DISABLED = DEFAULT.copy(enabled = false)

        fun parse(json: String): AppRaterParams? {
            // Any failure, including malformed JSON, yields null instead of throwing.
            return runCatching {
                fromJson(JSONObject(json))
            }.getOrNull()
        }

        fun fromJson(json: JSONObject): AppRaterParams {
            val enabled = json.optBoolean("enabled", DEFAULT.enabled)

            // A disabled config returns DISABLED, which keeps the default counts. For
            // {"zapping_count":4} the result is enabled, with 4 and 5.
            if (!enabled) return DISABLED

            val zappingCount = json.optInt("zapping_count", DEFAULT.zappingCount)
            val sessionsCount = json.optInt("from_session", DEFAULT.minimumSessions)

            return AppRaterParams(
                enabled = true,
                zappingCount = zappingCount,
                minimumSessions = sessionsCount
            )
        }
    }
}
