/*
 * Adapts a cell and a subscription, given as two Long ids, to TuneItem. observeSource streams
 * cellSource events through timedCollector. observeChanges builds a TuneFlows flow whose fetches
 * go to timeProvider. Each falls back to an empty flow when TimestampValidator rejects its id.
 * fetchValidCell lets cellStore veto a request before running the caller's fetch.
 */
package com.garlano.mytunerlib.cell.identity

import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider
import com.garlano.mytunerlib.cache.store.CellInfo2
import com.garlano.mytunerlib.database.TuneFlows
import com.garlano.mytunerlib.database.TuneItem
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator
import com.garlano.mytunerlib.polling.LocationConfig
import com.garlano.mytunerlib.request.RequestType
import com.garlano.mytunerlib.session.SyncTimestampStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.util.concurrent.atomic.AtomicBoolean

class CellTowerRepository(
    val cellId: Long,
    val subscriptionId: Long,
    val cellSource: NetworkFlowProvider,
    val timeProvider: LocationConfig
) : TuneItem {
    /**
     * Keeps fetched cells; the two lambdas hand the store each CellInfo2's toEmptyString and
     * sourceValueGetter results.
     */
    private val cellStore: SyncTimestampStore<CellInfo2> = SyncTimestampStore(
        checker = { t: CellInfo2 -> t.toEmptyString() },
        fetcher = { t: CellInfo2 -> t.sourceValueGetter() }
    )
    private val busy: AtomicBoolean = AtomicBoolean(false)

    override fun getTuneId(): Long = cellId

    override fun getUpdatedAt(): Long = subscriptionId

    override fun observeChanges(): Flow<*> {
        return if (TimestampValidator.isNonNegative(subscriptionId)) {
            fetchSubscription()
        } else {
            emptyFlow<Any?>()
        }
    }

    override fun observeSource(): Flow<*> {
        return if (TimestampValidator.isNonNegative(cellId)) {
            observeTowers()
        } else {
            emptyFlow<CellInfo2>()
        }
    }

    private fun observeTowers(): Flow<*> {
        // When availabilityCheck fails the collector still wraps an empty flow, so callers always
        // get a flow tagged with cellId.
        val flow = if (cellSource.availabilityCheck()) cellSource.events else emptyFlow<Any?>()
        return flow.timedCollector(this, cellId)
    }

    private fun fetchSubscription(): Flow<*> {
        return TuneFlows.buildTuneFlow(subscriptionId) { fetchId ->
            timeProvider.cachedFetchCoroutine(fetchId)
        }
    }

    // Returns null when the store rejects the request; otherwise fetches a cell and stores it.
    internal suspend fun fetchValidCell(
        key: String,
        requestType: RequestType,
        windowMillis: Long,
        fetch: suspend () -> CellInfo2?
    ): CellInfo2? {
        val inWindow = cellStore.isWithinWindow(key, requestType, "", System.currentTimeMillis(), windowMillis)
        // Only an explicit false rejects; a null or true answer from isWithinWindow goes on to
        // fetch.
        if (java.lang.Boolean.FALSE.equals(inWindow)) return null
        // A null fetch result returns null and leaves the store unchanged.
        val raw = fetch() ?: return null

        val tuples = listOf(raw)
        cellStore.addTrack(tuples)
        return raw
    }
}
