/*
 * Parses a JSON settings string into app-open fast-mode parameters, falling back to a shared
 * disabled default, and turns valid parameters into a SimpleAdsConfiguration for ad loading.
 */
package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import org.json.JSONObject

data class AppOpenFastParameters(
    val isFastModeEnabled: Boolean,
    val networkType: AdSdk2,
    val adUnit: String,
    val nickname: String
) {
    /**
     * Always true; toAdConfig passes it as fromRemoteConfig.
     */
    private val isFast = true

    companion object {
        private val DEFAULT = AppOpenFastParameters(
            isFastModeEnabled = false,
            networkType = AdSdk2.ADMOB,
            adUnit = "",
            nickname = ""
        )

        fun getDefault(): AppOpenFastParameters = DEFAULT

        /**
         * Any parse failure, such as malformed JSON or a missing "enabled", "ad_unit" or
         * "nickname" key, yields the default; networkType is always ADMOB whatever the JSON holds.
         */
        fun parse(rawSettings: String): AppOpenFastParameters = runCatching {
            JSONObject(rawSettings).run {
                AppOpenFastParameters(
                    isFastModeEnabled = getBoolean("enabled"),
                    networkType = AdSdk2.ADMOB,
                    adUnit = getString("ad_unit").run {
                        if (isBlank()) {
                            // Returns from parse itself, so {"enabled":true,"ad_unit":"
                            // ","nickname":"x"} gives the default.
                            return@parse getDefault()
                        } else this
                    },
                    nickname = getString("nickname")
                )
            }
        }.getOrElse { return@parse getDefault() }
    }

    fun toAdConfig(): SimpleAdsConfiguration = SimpleAdsConfiguration(
        nickname = this.nickname + "_fast",
        adSdk = this.networkType,
        adUnitId = this.adUnit,
        fromRemoteConfig = this.isFast
    )
}
