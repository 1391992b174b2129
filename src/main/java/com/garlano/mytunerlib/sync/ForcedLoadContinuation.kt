/*
 * Calls resolveAppGroupId with true as a suspendable task body handed to a throttler.
 */
package com.garlano.mytunerlib.sync

import com.garlano.mytunerlib.storage.callback.AppGroupIdProvider

class ForcedLoadContinuation(private val gate: AppGroupIdProvider) : suspend () -> Unit {

    override suspend operator fun invoke() {
        gate.resolveAppGroupId(true)
    }
}
