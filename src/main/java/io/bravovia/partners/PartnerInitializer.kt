package io.bravovia.partners

import android.content.Context
import io.bravovia.BravoviaLog

/** A partner SDK that Bravovia starts beside itself. */
interface PartnerAdapter {
    val id: String
    val version: String

    fun initialize(context: Context)
}

/** The partner adapters this build carries (none of its own), each started once with the SDK. */
object PartnerInitializer {
    private val registered = mutableListOf<PartnerAdapter>()

    fun adapters(): List<PartnerAdapter> = synchronized(registered) { registered.toList() }

    fun initialize(context: Context) {
        adapters().forEach { adapter ->
            runCatching { adapter.initialize(context) }
                .onFailure { BravoviaLog.e("Partner ${adapter.id} failed to start", it) }
        }
    }
}
