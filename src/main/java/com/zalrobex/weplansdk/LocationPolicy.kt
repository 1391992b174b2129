package com.zalrobex.weplansdk

/**
 * Whether the server's policy lets the SDK run with foreground location access only.
 */
class LocationPolicy private constructor(private val enabled: Boolean) {

    fun isEnabled(): Boolean = enabled

    companion object {
        @Volatile
        private var current: LocationPolicy = LocationPolicy(false)

        fun current(): LocationPolicy = current

        /** Applied from the server's settings. */
        fun update(enabled: Boolean) {
            current = LocationPolicy(enabled)
        }
    }
}
