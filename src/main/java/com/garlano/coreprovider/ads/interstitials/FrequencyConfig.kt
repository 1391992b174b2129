package com.garlano.coreprovider.ads.interstitials

import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap

/**
 * Interstitial pacing: a show is due after [clicksThreshold] counted taps and/or [intervalMillis]
 * since the last dismissed interstitial (combined by [conditionMode]), never before
 * [timeToFirstMillis] since the first launch; [frequencyCaps] limit impressions per period.
 */
class FrequencyConfig(
    private val clicksThreshold: Int,
    private val intervalMillis: Long,
    private val timeToFirstMillis: Long,
    private val conditionMode: ConditionMode,
    private val frequencyCaps: List<RemoteFrequencyCap>
) {
    fun getClicksThreshold(): Int = clicksThreshold
    fun getIntervalMillis(): Long = intervalMillis
    fun getTimeToFirstMillis(): Long = timeToFirstMillis
    fun getConditionMode(): ConditionMode = conditionMode
    fun getFrequencyCaps(): List<RemoteFrequencyCap> = frequencyCaps

    override fun toString(): String =
        "FrequencyConfig(clicks=$clicksThreshold, interval=$intervalMillis, first=$timeToFirstMillis, mode=$conditionMode, caps=$frequencyCaps)"
}
