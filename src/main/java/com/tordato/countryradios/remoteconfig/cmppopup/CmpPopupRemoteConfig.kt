/*
 * Holds two minute-based timing values for a popup and parses them from a JSON string, falling
 * back to defaults per field.
 */
package com.tordato.countryradios.remoteconfig.cmppopup

import org.json.JSONObject

class CmpPopupRemoteConfig(val firstLaunchMinutes: Long, val timeSinceLastPopupMinutes: Int) {
    companion object {
        val default = CmpPopupRemoteConfig(0, 10080 /* 1 week */)

        /**
         * Each key is read and clamped on its own, so a missing or mistyped key yields its default
         * and a negative value becomes 0. Malformed JSON still throws, because the JSONObject
         * constructor runs outside runCatching.
         */
        fun fromJson(json: String) = JSONObject(json).let {
            CmpPopupRemoteConfig(
                firstLaunchMinutes = runCatching { it.getLong("first_launch_minutes").coerceAtLeast(0) }
                    .getOrDefault(default.firstLaunchMinutes),
                timeSinceLastPopupMinutes = runCatching { it.getInt("time_since_last_popup_minutes").coerceAtLeast(0) }
                    .getOrDefault(default.timeSinceLastPopupMinutes)
            )
        }
    }
}
