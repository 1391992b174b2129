package com.garlano.coreprovider.ads.natives.remoteconfig

/**
 * Remote config parameters for native ads.
 *
 * @property enableOnSession session number when Native Ads will start being shown.
 * Default value - disabled.
 */
data class NativeAdsRemoteConfig(
    val enableOnSession: Int
) {
    companion object {
        /**
         * The default is the disabled config, with enableOnSession = 0; enabled starts at session
         * 1.
         */
        val default: NativeAdsRemoteConfig get() = disabled
        val enabled: NativeAdsRemoteConfig get() = ENABLED
        val disabled: NativeAdsRemoteConfig get() = DISABLED

        /**
         * Every getter call returns these same shared instances.
         */
        private val ENABLED = NativeAdsRemoteConfig(enableOnSession = 1)
        private val DISABLED = NativeAdsRemoteConfig(enableOnSession = 0)
    }
}
