package io.bravovia.consent.iab.models

import io.bravovia.consent.iab.interfaces.VersionedIdentifier

/** The IAB TCF v2 purposes that the SDK reads, by their TCF ids. */
enum class TcfPurpose(override val id: Int) : VersionedIdentifier {
    STORE_INFORMATION(1),
    MARKET_RESEARCH(9),
    DEVELOP_AND_IMPROVE_PRODUCTS(10);

    override val version: Int get() = 2
}
