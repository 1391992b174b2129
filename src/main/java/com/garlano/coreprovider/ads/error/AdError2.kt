package com.garlano.coreprovider.ads.error

/** Load errors as the app tells them apart, mapped from the SDK's codes. */
enum class AdError2 {
    INTERNAL_ERROR,
    INVALID_REQUEST,
    NETWORK_ERROR,
    NO_FILL,
    UNKNOWN
}
