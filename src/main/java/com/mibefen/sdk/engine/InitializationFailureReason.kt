package com.mibefen.sdk.engine

/** Why the SDK did not initialise. */
enum class InitializationFailureReason {
    MISSING_CONFIG,
    SDK_DISABLED,
    INTERNAL_ERROR,
}
