package com.garlano.coreprovider.ads.banners

/**
 * How often a shown banner is reloaded.
 */
class RefreshPolicy(private val delayMillis: Long) {

    fun getDelay(): Long = delayMillis

    companion object {
        /** Banners refresh every 60 seconds unless configured otherwise. */
        const val DEFAULT_DELAY_MILLIS: Long = 60_000L

        @JvmStatic
        fun default(): RefreshPolicy = RefreshPolicy(DEFAULT_DELAY_MILLIS)
    }
}
