/*
 * Tracks one network's interstitial through NOT_LOADED, LOADING, LOADED and LOAD_ERROR. It holds
 * the ad instance, the attempt count and the timestamps the manager uses for retry delays,
 * throttling and expiry. markLoading increments attempts and markLoaded resets them. markLoadError
 * keeps both the count and the ad, and release destroys the ad and returns to NOT_LOADED. differs
 * compares two request lists position by position.
 */
package com.garlano.coreprovider.ads.interstitials

internal class RequestInfo(
    private val id: String,
    private val nickname: String,
    private val priority: Int?,
) {

    private var interstitial: InterstitialAd2? = null

    /**
     * Stays 0 until the first markLoading; the LOAD_ERROR throttle measures time from this value.
     */
    private var loadingStartMillis: Long = 0
    private var successMillis: Long? = null
    private var loadAttempts = 0
    private var state = LoadState.NOT_LOADED

    /**
     * The instance itself serves as the Handler token for its scheduled retries.
     */
    fun getKey(): Any = this

    fun getId() = id
    fun getPriority() = priority
    fun getInterstitial() = interstitial
    fun getNickname() = nickname

    /**
     * Both flags need a held ad, so a released request is neither loading nor loaded.
     */
    val isLoading get() = interstitial != null && state == LoadState.LOADING
    val isLoaded get() = interstitial != null && state == LoadState.LOADED
    val isNotLoaded get() = state == LoadState.NOT_LOADED

    fun getState() = state
    fun getLoadingStartMillis() = loadingStartMillis
    fun getSuccessMillis() = successMillis
    fun getLoadAttempts() = loadAttempts

    /**
     * Stores the new ad without destroying any previous one. Callers release first, except on the
     * retry and LOAD_ERROR paths.
     */
    fun markLoading(interstitialRef: InterstitialAd2) {
        state = LoadState.LOADING
        loadAttempts++
        interstitial = interstitialRef
        loadingStartMillis = System.currentTimeMillis()
        successMillis = null
    }

    fun markLoaded(millis: Long) {
        state = LoadState.LOADED
        successMillis = millis
        loadAttempts = 0
    }

    /**
     * The ad reference and the attempt count survive until release.
     */
    fun markLoadError() {
        state = LoadState.LOAD_ERROR
        successMillis = null
    }

    /**
     * Destroys the held ad and resets attempts, so retry delays and the throttle start over.
     */
    fun release() {
        interstitial?.destroy()
        interstitial = null
        loadAttempts = 0
        state = LoadState.NOT_LOADED
        successMillis = null
    }

    companion object {
        /**
         * Compares only id and priority at each index; a nickname change alone is not a
         * difference. [a(100)] versus [a(99)] differs, and two empty lists also count as
         * differing.
         */
        fun differs(a: List<RequestInfo>, b: List<RequestInfo>): Boolean {
            if (a.isEmpty() && b.isEmpty()) {
                return true
            }
            if (a.size != b.size) {
                return true
            }
            for (i in a.indices) {
                val aItem = a[i]
                val bItem = b[i]
                if (aItem.getId() != bItem.getId()) return true
                if (aItem.getPriority() != bItem.getPriority()) return true
            }
            return false
        }

    }

    override fun toString(): String {
        return "RequestInfo(interstitial=$interstitial, priority=$priority, state=$state, loadAttempts=$loadAttempts, loading=$loadingStartMillis, success=$successMillis)"
    }

}
