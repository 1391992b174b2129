package com.garlano.coreprovider.ads.domain

/**
 * The revenue of one paid ad event: the value in micros of [currencyCode], and how precise it is
 * (the SDK's precision type).
 */
data class AdLoadInfo(
    val valueMicros: Long,
    val currencyCode: String,
    val precision: Int
) {
    /** The value in units of the currency, e.g. 25000 micros give 0.025. */
    fun getRevenue(): Double = valueMicros / 1_000_000.0

    fun getCurrency(): String = currencyCode
}
