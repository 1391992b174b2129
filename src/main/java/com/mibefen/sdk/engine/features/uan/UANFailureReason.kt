package com.mibefen.sdk.engine.features.uan

import androidx.annotation.Keep

/**
 * Reasons for UAN failures, each with a readable description.
 */
@Keep
enum class UANFailureReason {
    /** Error due to older/newer versions of publisher's supported ad network */
    VERSION_MISMATCH,

    /** Adapter is not supported */
    UNSUPPORTED_ADAPTER,

    /** No config loaded */
    MISSING_CONFIG,

    /** Ad network is not among the monitored ad networks */
    PUBLISHER_ADNETWORK_IGNORE,

    /** Unexpected failure */
    INTERNAL_ERROR,

    /** SDK is not initialized */
    INTEGRATION_ERROR,

    /** The SDK doesn't have an implementation for the ad network */
    UNSUPPORTED_ADNETWORK,

    /** Unsupported ad format */
    UNSUPPORTED_ADFORMAT;

    /**
     * Arguments are positional per reason and missing ones become bracketed placeholders.
     * VERSION_MISMATCH reads (network, version, supported range); the others read only the first.
     * Extra arguments are ignored.
     */
    fun getDescription(vararg arguments: String): String {
        return when (this) {
            VERSION_MISMATCH -> "Version mismatch, ${
                arguments.getOrNull(0) ?: "[Unknown ad network]"
            } has version ${
                arguments.getOrNull(1) ?: "[Unknown version]"
            }, Nimbrel supports versions ${arguments.getOrNull(2) ?: "[Unknown support scope]"}"
            UNSUPPORTED_ADAPTER -> "Unsupported adapter: ${arguments.firstOrNull() ?: "[Unknown adapter]"}"
            MISSING_CONFIG -> "Failed to load the config"
            PUBLISHER_ADNETWORK_IGNORE -> "${
                arguments.firstOrNull() ?: "[Unknown ad network]"
            } is not added to monitored ad networks"
            INTERNAL_ERROR -> "Internal error"
            INTEGRATION_ERROR -> "Nimbrel SDK is not initialized"
            UNSUPPORTED_ADNETWORK -> "${
                arguments.firstOrNull() ?: "[Unknown ad network]"
            } is not implemented yet"
            UNSUPPORTED_ADFORMAT -> "Ad format ${
                arguments.firstOrNull() ?: "[Unknown ad format]"
            } is not supported"
        }
    }

    /**
     * Lowercase names make VERSION_MISMATCH print as "version_mismatch", and fromString matches
     * against this form.
     */
    override fun toString() = super.toString().lowercase()

    companion object {
        /** Used for creating the reason out of a string */
        fun fromString(str: String): UANFailureReason? = values().firstOrNull { it.toString().lowercase() == str.lowercase() }
    }
}
