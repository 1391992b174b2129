package com.garlano.coreprovider.billing.model

/**
 * The price of one product as the store gives it: the shown text, the amount in micros of the
 * currency (e.g. 2490000 for 2.49) and the ISO currency code.
 */
data class PriceInfo(
    val sku: String,
    val formattedPrice: String,
    val priceMicros: Long,
    val currencyCode: String
)
