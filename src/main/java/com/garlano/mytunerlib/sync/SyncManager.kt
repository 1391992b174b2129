/*
 * Builds an ordered list of throttled sync tasks once, in an asynchronous block started at
 * construction, and runs them in sequence under a mutex. Each task is wrapped in a throttler made
 * from an interval, two flags, the storage callbacks and the task body. acquireAndRun waits for
 * the built list within a timeout, then calls execute on each throttler in list order. The mutex
 * and the dispatcher are created lazily, once per instance.
 */
package com.garlano.mytunerlib.sync

import com.garlano.mytunerlib.cache.store.factory.listener.StoreListener
import com.garlano.mytunerlib.core.AppContext
import com.garlano.mytunerlib.data2.DataSource
import com.garlano.mytunerlib.data2.TrackListHolder
import com.garlano.mytunerlib.database.TuneDataSource
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator
import com.garlano.mytunerlib.model.prefs.TimedEvent
import com.garlano.mytunerlib.support.SharedInstances
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CoroutineScopeHolder
import com.garlano.mytunerlib.sync2.Throttler
import com.garlano.mytunerlib.sync2.TimestampDelayCoroutine
import com.garlano.mytunerlib.alarmsync.Cacheable
import com.garlano.mytunerlib.storage.callback.AppGroupIdProvider
import com.garlano.mytunerlib.storage.callback.StorageCallback
import com.garlano.mytunerlib.sync2.createThrottler
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Builds the scheduled sync tasks once and runs them one after another, guarded by a mutex.
 */
class SyncManager(
    val context: AppContext,
    val store: Cacheable,
    val callbacks: StorageCallback,
    val cache: DataSource,
    val gate: AppGroupIdProvider,
    val prefs: StoreListener,
    val client: TuneDataSource)
    {
    /**
     * lazy uses synchronized initialization by default, so concurrent first calls still share one
     * Mutex; a second Mutex would let two runs overlap.
     */
    val mutex by lazy(MutexFactory)
    val dispatcher by lazy(SingleThreadDispatcherProvider)
    /**
     * The block runs once, at construction, and its result is the TrackListHolder that
     * acquireAndRun awaits, so every run reuses the same throttlers.
     */
    val scope = CoroutineScopeHolder.launchAsync(SharedInstances.getPrimary()) {
        val syncSettings = context.syncSettings
        val launchSync = createThrottler(
            7881L,
            syncSettings.intervalMillis,
            syncSettings.startImmediately,
            true,
            callbacks,
            LaunchSyncTask(this@SyncManager)
        )

        val checkAccount = createThrottler(
            6589L,
            context.syncSettings.refreshIntervalMillis,
            true,
            true,
            callbacks,
            CheckAccountTask(this@SyncManager)
        )

        val tokenSettings = context.tokenSettings
        // The token task fires at half the configured interval; for example, 3600000 becomes
        // 1800000.
        val refreshToken = createThrottler(
            4630L,
            tokenSettings.intervalMillis / 2,
            tokenSettings.startImmediately,
            true,
            callbacks,
            RefreshTokenTask(this@SyncManager)
        )

        val timestampDelay = createThrottler(
            6844L,
            context.statsSettings.intervalMillis,
            true,
            false,
            callbacks,
            TimestampDelayCoroutine(store)
        )

        val songSettings = context.songSettings
        val ioTask = createThrottler(
            8060L,
            songSettings.intervalMillis,
            songSettings.startImmediately,
            true,
            callbacks,
            IoTaskContinuation(this@SyncManager)
        )

        // A negative next-execution time yields null here, so a value of -1 leaves no forced-load
        // task, and listOfNotNull below drops it.
        val forcedLoad = context.songSettings.nextExecutionMs.takeIf { TimestampValidator.isNonNegative(it) }
                ?.let { nextExecutionMs ->
                    val throttler = Throttler(
                        7384L,
                        nextExecutionMs,
                        false,
                        context.songSettings.startImmediately,
                        callbacks,
                        ForcedLoadContinuation(gate)
                    )
                    // Reuse the stored timing record of this task or create and store a fresh one.
                    var record = throttler.storage.dao.find(7384L) as TimedEvent?
                    if (record == null) {
                        val now = System.currentTimeMillis()
                        record = TimedEvent(7384L, now, now, false)
                        throttler.storage.dao.insert(record)
                    }
                    throttler.record = record
                    throttler
                }

        val fetchSettings = context.fetchSettings
        // List order is execution order in acquireAndRun: launchSync runs first, and the stats
        // update runs last before the two extra tasks appended below.
        val throttlers = listOfNotNull(
            launchSync,
            checkAccount,
            ioTask,
            createThrottler(
                9668L,
                fetchSettings.intervalMillis,
                fetchSettings.startImmediately,
                true,
                callbacks,
                FetchStepContinuation(this@SyncManager)
            ),
            refreshToken,
            forcedLoad,
            timestampDelay,
            createThrottler(
                338L,
                context.statsSettings.intervalMillis,
                false,
                false,
                callbacks,
                UpdateStatsTask(this@SyncManager)
            )
        ).toMutableList()

        // Two more tasks run at the shortest interval of all tasks above.
        val extraThrottlers = throttlers.minOfOrNull { it.intervalMillis }
            ?.let { minInterval ->
                val clearOldEntries = Throttler(
                    6753L,
                    minInterval,
                    false,
                    true,
                    callbacks,
                    ClearOldEntriesTask(this@SyncManager)
                )
                // This is the same lookup-or-create step as for the forced load, keyed by the
                // number given to the throttler above; a new record gets the current time for both
                // of its time arguments.
                var clearOldEntriesRecord = clearOldEntries.storage.dao.find(6753L) as TimedEvent?
                if (clearOldEntriesRecord == null) {
                    val now = System.currentTimeMillis()
                    clearOldEntriesRecord = TimedEvent(6753L, now, now, false)
                    clearOldEntries.storage.dao.insert(clearOldEntriesRecord)
                }
                clearOldEntries.record = clearOldEntriesRecord

                // This throttler uses the same shortest interval, so both extras run as often as
                // the fastest task; for example, intervals of 60000 and 30000 give 30000.
                val loadAccount = Throttler(
                    4490L,
                    minInterval,
                    false,
                    true,
                    callbacks,
                    LoadAccountTask(this@SyncManager)
                )
                var loadAccountRecord = loadAccount.storage.dao.find(4490L) as TimedEvent?
                if (loadAccountRecord == null) {
                    val now = System.currentTimeMillis()
                    loadAccountRecord = TimedEvent(4490L, now, now, false)
                    loadAccount.storage.dao.insert(loadAccountRecord)
                }
                loadAccount.record = loadAccountRecord

                listOf(clearOldEntries, loadAccount)
            }
        // minOfOrNull is null only for an empty list, and in that case no extra tasks are added.
        throttlers.addAll(extraThrottlers ?: emptyList())
        // Wrapping the list makes it the awaited result, which acquireAndRun reads through tracks.
        TrackListHolder(throttlers)
    }

    /**
     * Runs every scheduled task in order. Unless [force] is set, returns at once while another run
     * holds the lock. Returns null when the task list is not available in time.
     */
    suspend fun acquireAndRun(force: Boolean): Unit? {
        // A skipped run returns Unit, not null, so callers can tell a skip from a timeout.
        if (!force && mutex.isLocked) {
            return Unit
        }
        // A forced run waits here until the current holder releases the lock, then runs the whole
        // list again.
        return mutex.withLock {
            // The timeout bounds only the wait for the task list; once the list arrives, the
            // throttlers run with no time limit. A throttler that throws ends the loop, and
            // withLock still releases the lock.
            withTimeoutOrNull(86804144L) { scope.await() }
                    ?.tracks
                    ?.forEach { throttler ->
                        throttler.execute()
                    }
        }
    }
}
