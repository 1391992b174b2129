package com.mibefen.sdk.engine

/** What the SDK concluded about an ad. */
enum class AdStateResult {
    UNKNOWN,
    BLOCKED,
}
