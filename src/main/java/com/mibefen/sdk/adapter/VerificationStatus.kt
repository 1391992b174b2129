package com.mibefen.sdk.adapter

/** Whether the mediation should wait for the SDK's verdict before showing an ad. */
enum class VerificationStatus {
    DO_NOT_WAIT,
    WAIT_FOR_DIAGNOSING,
}
