package com.garlano.mytunerlib.playerstate

import com.garlano.mytunerlib.cellinfo.BaseSource
import com.garlano.mytunerlib.cellinfo.flows.CallbackHolder
import com.garlano.mytunerlib.flow.ChannelConsumer
import kotlinx.coroutines.channels.ProducerScope

/**
 * Register a [CallbackHolder] that forwards state changes into the provided
 * producer scope; a failed registration closes the channel. The callback is
 * removed again from the block handed to [ChannelConsumer.consumeAll].
 */
internal class RegisterListenerJob(private val owner: ConnectivityTracker) {
    suspend operator fun invoke(channel: ProducerScope<BaseSource>) {
        // trySend never suspends, and its result is ignored, so a state the channel refuses is
        // dropped.
        val cb = CallbackHolder { state: BaseSource -> channel.trySend(state) }
        try {
            owner.listeners.add(cb)
        } catch (t: Throwable) {
            // Execution still continues to consumeAll after the channel is closed here.
            channel.close(t)
        }
        ChannelConsumer.consumeAll(channel) { owner.listeners.remove(cb) }
    }
}
