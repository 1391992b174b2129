package io.bravovia.consent.models

/** Where a consent came from: an IAB TC string, the SDK's own consent dialog, or the app. */
enum class ConsentSource {
    IAB,
    CMP,
    API
}
