package com.garlano.coreprovider.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResult
import com.garlano.coreprovider.billing.model.PriceInfo

/** The store could not be reached: unavailable, disconnected or timed out. */
internal fun BillingResult.isServiceUnavailable(): Boolean = when (responseCode) {
    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> true
    else -> false
}

internal fun ProductDetailsResult.isServiceUnavailable(): Boolean = billingResult.isServiceUnavailable()

internal fun SkuDetailsResult.isServiceUnavailable(): Boolean = billingResult.isServiceUnavailable()

internal fun SkuDetails.toPriceInfo(): PriceInfo =
    PriceInfo(sku = sku, formattedPrice = price, priceMicros = priceAmountMicros, currencyCode = priceCurrencyCode)

internal fun ProductDetails.OneTimePurchaseOfferDetails.toPriceInfo(sku: String): PriceInfo =
    PriceInfo(sku = sku, formattedPrice = formattedPrice, priceMicros = priceAmountMicros, currencyCode = priceCurrencyCode)
