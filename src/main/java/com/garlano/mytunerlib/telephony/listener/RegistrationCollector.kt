package com.garlano.mytunerlib.telephony.listener

import com.garlano.mytunerlib.cellinfo.TelephonyCellInfoSource
import com.garlano.mytunerlib.cellinfo2.CellInfoCallback
import com.garlano.mytunerlib.flow.consumeAll
import kotlinx.coroutines.channels.ProducerScope

// region ===== Cell info collector: registered CellInfoCallback =====

/**
 * Registers a cell info callback on the source's executor, forwards every non-empty
 * update to the channel and unregisters the callback once the channel is closed.
 */
internal class RegistrationCollector(
    private val manager: TelephonyOperatorSource
) {

    /**
     * Null or empty updates are dropped. trySend never suspends the callback thread, and its
     * result is ignored, so an update the channel cannot take is lost.
     */
    suspend fun collect(channel: ProducerScope<List<Any>>) {
        val callback = CellInfoCallback { cellInfo ->
            val info = cellInfo?.toList().orEmpty()
            if (info.isNotEmpty()) channel.trySend(info)
        }
        // A failed registration closes the channel with the failure as its cause.
        runCatching {
            (manager.telephony as TelephonyCellInfoSource).registerCallback(manager.executor, callback)
        }.onFailure { channel.close(cause = it) }
        // The block unregisters the callback when the channel ends.
        channel.consumeAll {
            (manager.telephony as TelephonyCellInfoSource).unregisterCallback(callback)
        }
    }

}
// endregion
