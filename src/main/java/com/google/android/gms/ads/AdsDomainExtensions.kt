package com.google.android.gms.ads

import com.garlano.coreprovider.ads.domain.AdLoadInfo

/**
 * The app's conversions of Google Mobile Ads results (kept in the SDK's package, where the ad
 * classes import them from).
 */

/** A paid event's value as the app reports it. */
fun AdValue.toDomain(): AdLoadInfo = AdLoadInfo(
    valueMicros = valueMicros,
    currencyCode = currencyCode,
    precision = precisionType
)

/**
 * Whether loading again may succeed: internal, network and no-fill errors may; an invalid request
 * fails the same way every time.
 */
fun LoadAdError.shouldRetryRequest(): Boolean = code != AdRequest.ERROR_CODE_INVALID_REQUEST

@JvmName("shouldRetryRequestOf")
fun shouldRetryRequest(error: LoadAdError): Boolean = error.shouldRetryRequest()
