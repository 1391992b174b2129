package com.mibefen.sdk.adapter

/** Why an ad of a directly integrated mediation was not verified on load. */
enum class DirectMediationAdNotVerifyReason {
    AD_NETWORK_NOT_SUPPORTED,
    ADAPTER_VERSION_MISMATCH,
    TIMEOUT,
    AD_VALIDATED_ON_DISPLAY,
}
