package io.bravovia.consent.iab.interfaces

/**
 * Base interface for TCF objects that have both an ID and a version.
 */
interface VersionedIdentifier {
    /**
     * Every implementer must supply both values, and neither may be null.
     */
    val id: Int
    val version: Int
}
