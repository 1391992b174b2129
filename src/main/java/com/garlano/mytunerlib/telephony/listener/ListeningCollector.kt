package com.garlano.mytunerlib.telephony.listener

import android.telephony.PhoneStateListener
import com.garlano.mytunerlib.cellinfo.TelephonyCellInfoSource
import com.garlano.mytunerlib.flow.consumeAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

// region ===== Cell info collector: PhoneStateListener =====

internal class ListeningCollector(
    private val manager: TelephonyOperatorSource
) {

    /**
     * Streams cell info through a PhoneStateListener until the channel ends.
     */
    suspend fun collect(channel: ProducerScope<List<Any>>) {

        // The listener is created on the looper's dispatcher
        val cellInfoListener = withContext(manager.handler) {
            // A PhoneStateListener delivers its callbacks on the looper of the thread that built
            // it, so this must run on the handler.
            CellInfoListener(channel)
        }

        // If telephonyManager is null, nothing is registered and the channel stays open.
        runCatching {
            (manager.telephony as TelephonyCellInfoSource).telephonyManager?.listen(
                cellInfoListener,
                PhoneStateListener.LISTEN_CELL_INFO
            )
        }.onFailure { channel.close(cause = it) }
        // LISTEN_NONE detaches the listener from all events.
        channel.consumeAll {
            (manager.telephony as TelephonyCellInfoSource).telephonyManager?.listen(
                cellInfoListener,
                PhoneStateListener.LISTEN_NONE
            )
        }
    }

}
// endregion
