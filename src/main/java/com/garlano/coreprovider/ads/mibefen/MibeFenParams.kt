/*
 * Holds settings parsed from JSON, with DEFAULT giving each value that the JSON leaves out.
 */
package com.garlano.coreprovider.ads.mibefen

import org.json.JSONObject

data class MibeFenParams(
    val muteSound: Boolean,
    val checkBanners: Boolean,
    val checkMrecBanners: Boolean,
    val interstitialSecondsLimit: Int?,
) {
    companion object {
        val DEFAULT = MibeFenParams(
            muteSound = true,
            checkBanners = false,
            checkMrecBanners = false,
            interstitialSecondsLimit = 15
        )

        val default get() = DEFAULT

        /**
         * Returns null when the text is not a valid JSON object; missing keys still produce a
         * value.
         */
        fun parse(json: String): MibeFenParams? {
           return runCatching {
                fromJson(JSONObject(json))
            }.getOrNull()
        }

        /**
         * Each flag falls back to DEFAULT; for example {"check_banners":true} gives muteSound
         * true, checkBanners true, checkMrecBanners false and a null limit, not 15, because a
         * missing interstitial_seconds reads as -1.
         */
        fun fromJson(obj: JSONObject): MibeFenParams {
            return MibeFenParams(
                muteSound = obj.optBoolean("mute_sound", default.muteSound),
                checkBanners = obj.optBoolean("check_banners", default.checkBanners),
                checkMrecBanners = obj.optBoolean("check_mrec_banners", default.checkMrecBanners),
                // A missing or negative value means no limit.
                interstitialSecondsLimit = obj.optInt("interstitial_seconds", -1).takeIf { it >= 0 },
            )
        }
    }
}
