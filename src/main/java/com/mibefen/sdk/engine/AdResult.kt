package com.mibefen.sdk.engine

/** The SDK's verdict on an ad: its state and, when blocked, why. */
data class AdResult @JvmOverloads constructor(
    val adStateResult: AdStateResult,
    val blockReasons: Array<AdBlockReason>? = null,
) {
    override fun equals(other: Any?): Boolean =
        other is AdResult && other.adStateResult == adStateResult &&
            (blockReasons?.toList() ?: emptyList<AdBlockReason>()) == (other.blockReasons?.toList() ?: emptyList<AdBlockReason>())

    override fun hashCode(): Int = adStateResult.hashCode()
}
