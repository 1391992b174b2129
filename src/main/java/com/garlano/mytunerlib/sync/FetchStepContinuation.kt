/*
 * Runs the client's loadAll as a throttled task body when invoked.
 */
package com.garlano.mytunerlib.sync

class FetchStepContinuation(private val manager: SyncManager) : suspend () -> Unit {

    override suspend operator fun invoke() {
        manager.client.loadAll()
    }
}
