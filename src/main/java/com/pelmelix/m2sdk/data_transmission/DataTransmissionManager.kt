package com.pelmelix.m2sdk.data_transmission

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the transmissions asked for while the SDK is allowed to transmit.
 */
class DataTransmissionManager {
    val pendingRequests = AtomicInteger()

    fun requestTransmission() {
        pendingRequests.incrementAndGet()
    }
}
