package com.pelmelix.m2sdk.configuration.remote_config

import com.pelmelix.m2sdk.configuration.ConfigurationHolder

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

    /** The server's configuration once one has come, else the local defaults. */
    @Volatile
    var config: RemoteConfig? = null

    fun getConfigOrDefault(): RemoteConfig =
        config ?: RemoteConfigDefaults.createDefaultConfig(ConfigurationHolder.instance)

    fun clear() {
        config = null
        rawConfig = null
        fetchedAt = 0
    }
}
