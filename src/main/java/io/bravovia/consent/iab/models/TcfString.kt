package io.bravovia.consent.iab.models

import io.bravovia.consent.models.ConsentData
import java.util.Base64

/**
 * An IAB TCF v2 TC string, read from its core segment (base64url bit fields): when it was last
 * updated and which purposes have consent.
 */
class TcfString(val iabString: String) {
    constructor(consent: ConsentData) : this(requireNotNull(consent.iabString))

    private val bits: ByteArray = Base64.getUrlDecoder().decode(iabString.substringBefore('.'))

    init {
        require(readBits(0, 6) == 2L) { "Not a TCF v2 string" }
    }

    /** LastUpdated, stored in deciseconds, in milliseconds. */
    val lastUpdated: Long get() = readBits(LAST_UPDATED_OFFSET, 36) * 100

    fun isPurposeAccepted(purpose: TcfPurpose): Boolean = readBits(PURPOSES_CONSENT_OFFSET + purpose.id - 1, 1) == 1L

    fun isPurposesAccepted(vararg purposes: TcfPurpose): Boolean = purposes.all { isPurposeAccepted(it) }

    private fun readBits(offset: Int, length: Int): Long {
        var value = 0L
        for (i in offset until offset + length) {
            val byte = bits.getOrNull(i / 8)?.toInt() ?: throw IllegalArgumentException("TC string too short")
            value = (value shl 1) or ((byte shr (7 - i % 8)) and 1).toLong()
        }
        return value
    }

    private companion object {
        // Version 6, Created 36, then LastUpdated
        const val LAST_UPDATED_OFFSET = 42
        // After CmpId, CmpVersion, ConsentScreen, ConsentLanguage, VendorListVersion, TcfPolicyVersion,
        // IsServiceSpecific, UseNonStandardTexts and SpecialFeatureOptIns
        const val PURPOSES_CONSENT_OFFSET = 152
    }
}
