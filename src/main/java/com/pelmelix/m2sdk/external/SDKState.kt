package com.pelmelix.m2sdk.external

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide state of the SDK: whether it runs and collects, and the analytics events and
 * errors it hands to the host's listener.
 */
class SDKState {
    @Volatile
    var isInitialized: Boolean = false

    @Volatile
    var isDataCollectionOn: Boolean = false

    /** Receives (event name, bundle) pairs and errors; the host forwards them to its analytics. */
    interface AnalyticsListener {
        fun onEvent(event: Pair<String, Bundle>)
        fun onError(t: Throwable)
    }

    val listeners = CopyOnWriteArrayList<AnalyticsListener>()

    fun pushLogEvent(event: Pair<String, Bundle>) {
        listeners.forEach { it.onEvent(event) }
    }

    fun pushError(t: Throwable) {
        listeners.forEach { it.onError(t) }
    }

    companion object {
        @JvmStatic
        val instance: SDKState = SDKState()
    }
}
