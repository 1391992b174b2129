package com.mibefen.sdk.configuration.model

/** State of a registered ad network's adapter: its SDK version is supported, or not. */
enum class AdapterStatus {
    COMPLETE,
    VERSION_MISMATCH,
}
