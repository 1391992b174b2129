package io.bravovia.utils

import java.util.UUID

object IdentifierChecks {
    /** True for an id made of zeros only (dashes aside), as a zeroed-out advertising id is. */
    fun isZeroId(id: String?): Boolean = id != null && id.isNotEmpty() && id.all { it == '0' || it == '-' }

    fun generateUuid(): String = UUID.randomUUID().toString()
}
