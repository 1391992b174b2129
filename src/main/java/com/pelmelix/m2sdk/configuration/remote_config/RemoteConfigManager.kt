package com.pelmelix.m2sdk.configuration.remote_config

/**
 * Holds the remote configuration the server last sent (as its raw JSON), with the time it came.
 */
class RemoteConfigManager {
    @Volatile
    var rawConfig: String? = null
        private set

    @Volatile
    var fetchedAt: Long = 0
        private set

    fun update(json: String, now: Long = System.currentTimeMillis()) {
        rawConfig = json
        fetchedAt = now
    }

    fun clear() {
        rawConfig = null
        fetchedAt = 0
    }
}
