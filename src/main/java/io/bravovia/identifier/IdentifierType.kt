package io.bravovia.identifier

enum class IdentifierType {
    GOOGLE,
    GOOGLE_APP_SET,
    AMAZON,
    HUAWEI,
    BRAVOVIA
}
