package com.garlano.coreprovider.billing.utils

import com.garlano.coreprovider.billing.model.PriceInfo
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats a price in the user's locale with the price's own currency.
 */
object PriceFormatter {

    /**
     * For example 2490000 micros of EUR in Locale.GERMANY gives "2,49 €". An unknown currency code
     * falls back to the store's formatted text.
     */
    @JvmStatic
    fun formatPrice(priceInfo: PriceInfo, locale: Locale): String {
        val currency = runCatching { Currency.getInstance(priceInfo.currencyCode) }.getOrNull()
            ?: return priceInfo.formattedPrice
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = currency
        format.minimumFractionDigits = currency.defaultFractionDigits.coerceAtLeast(0)
        format.maximumFractionDigits = currency.defaultFractionDigits.coerceAtLeast(0)
        return format.format(priceInfo.priceMicros / 1_000_000.0)
    }
}
