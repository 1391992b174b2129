package com.garlano.mytunerlib.playerstate

import com.garlano.mytunerlib.cellinfo.BaseSource

/**
 * Detects the state afresh on every call, with nothing cached between calls.
 */
internal class StateGetter(private val owner: ConnectivityTracker) : () -> BaseSource {
    override fun invoke(): BaseSource = owner.detectState()
}
