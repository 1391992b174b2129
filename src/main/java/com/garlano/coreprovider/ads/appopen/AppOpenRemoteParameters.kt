/*
 * Parses the remote settings that control app-open display: whether to show on resume, after how
 * many sessions, whether multiple ads are allowed, and the minutes between background ads. Each
 * field falls back to its own default on its own, while malformed JSON falls back as a whole.
 */
package com.garlano.coreprovider.ads.appopen

import org.json.JSONObject

data class AppOpenRemoteParameters(
    val isEnabledShowOnResume: Boolean,
    val showOnSplashAfterSession: Int,
    val showOnResumeAfterSession: Int,
    val multipleAds: Boolean,
    val minutesBetweenBackgroundAds: Int
) {
    companion object {
        /**
         * The session thresholds default to 2 and the background interval to 10 minutes. Showing
         * on resume and multiple ads both default to off.
         */
        private val DEFAULT = AppOpenRemoteParameters(
            isEnabledShowOnResume = false,
            showOnSplashAfterSession = 2,
            showOnResumeAfterSession = 2,
            multipleAds = false,
            minutesBetweenBackgroundAds = 10
        )

        fun getDefault(): AppOpenRemoteParameters = DEFAULT

        /**
         * Parsing {"app_open_multiple": true} gives the default values except multipleAds, which
         * becomes true. Input that is not a JSON object gives getDefault() unchanged.
         */
        fun parse(rawSettings: String): AppOpenRemoteParameters = runCatching {
            JSONObject(rawSettings).run {
                AppOpenRemoteParameters(
                    isEnabledShowOnResume = runCatching {
                        getBoolean("enable_show_from_background")
                    }.getOrElse {
                        getDefault().isEnabledShowOnResume
                    },
                    showOnSplashAfterSession = runCatching {
                        getInt("app_open_splash_session")
                    }.getOrElse {
                        getDefault().showOnSplashAfterSession
                    },
                    showOnResumeAfterSession = runCatching {
                        getInt("app_open_from_background_session")
                    }.getOrElse {
                        getDefault().showOnResumeAfterSession
                    },
                    multipleAds = runCatching {
                        getBoolean("app_open_multiple")
                    }.getOrElse {
                        getDefault().multipleAds
                    },
                    minutesBetweenBackgroundAds = runCatching {
                        getInt("minutes_between_background_ads")
                    }.getOrElse {
                        getDefault().minutesBetweenBackgroundAds
                    }
                )
            }
        }.getOrElse { getDefault() }
    }
}
