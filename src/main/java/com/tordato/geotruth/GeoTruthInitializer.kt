/*
 * Reads the remote INIT_GEOTRUTH_SDK flag and calls a.b() when it is true or a.a() when it is
 * false; when the key is absent or the value did not come from the remote source, neither is
 * called.
 */
package com.tordato.geotruth

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.pellatec.truth.external.a

internal object GeoTruthInitializer {

    fun applyRemoteFlag() {
        when (readInitFlag()) {
            true -> a.b()
            false -> a.a()
            null -> Unit
        }
    }

    // Only a value delivered by the remote config counts; anything else yields null
    private fun readInitFlag(): Boolean? {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val allConfigs = remoteConfig.all
        val value = remoteConfig.getValue("INIT_GEOTRUTH_SDK")
        if (!allConfigs.containsKey("INIT_GEOTRUTH_SDK") || value.source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return null
        }
        return value.asBoolean()
    }
}
