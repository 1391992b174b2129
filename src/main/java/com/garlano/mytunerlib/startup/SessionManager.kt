/*
 * Runs a session's lifecycle against the storage, config and client objects that `repository`
 * hands out: restoring at startup, starting an item flow, ending a session and logging out. Most
 * flows get storage, wrap it in a RecordWriter, check flags in PreferenceStore, resolve an
 * AppContext config, pass it to the repository, then query a client and map its result through
 * handleResult to an integer code. `restoreSession` and `syncItems` share `mutex`. `initialize`
 * completes `sessionResult` and starts `syncJob` through checkFreshness. Errors are caught by
 * runCatching and returned as an Outcome rather than thrown.
 */
package com.garlano.mytunerlib.startup

import android.content.Context
import com.garlano.mytunerlib.support.IllegalConfigException
import com.garlano.mytunerlib.support.InvalidInputException
import com.garlano.mytunerlib.core.LibraryInitializer
import com.garlano.mytunerlib.core.SessionMonitor
import com.garlano.mytunerlib.support.SharedInstances
import com.garlano.mytunerlib.playback.components.ComponentFactory
import com.garlano.mytunerlib.core.session.subscription.ComponentsMissingException
import com.garlano.mytunerlib.core.session.subscription.SessionEndedException
import com.garlano.mytunerlib.diagnostics.EmptyRegistryException
import com.garlano.mytunerlib.util.ExceptionReporter
import com.garlano.mytunerlib.data.CacheProviderA
import com.garlano.mytunerlib.data.CacheProviderB
import com.garlano.mytunerlib.data.NoOpCallback
import com.garlano.mytunerlib.data.ProviderSource
import com.garlano.mytunerlib.parsing.ParseStateException
import com.garlano.mytunerlib.gateway.service.model.settings.SessionStatePayload
import com.garlano.mytunerlib.keys.responses.WriteStateException
import com.garlano.mytunerlib.gateway.service.model.settings.response.wire.PurchaseInProgressException
import com.garlano.mytunerlib.keys.responses.errors.StateCodeException
import com.garlano.mytunerlib.cache2.RecordWriter
import com.garlano.mytunerlib.locale.CountryParser
import com.garlano.mytunerlib.alarmsync.StorageManager
import com.garlano.mytunerlib.model.storage.prefs.StorageInitializer
import com.garlano.mytunerlib.cache.settings.store.PreferenceStore
import com.garlano.mytunerlib.core.AppContext
import com.garlano.mytunerlib.network.query.jobs.Registry
import com.garlano.mytunerlib.location.Failure
import com.garlano.mytunerlib.platform.Outcome
import com.garlano.mytunerlib.alarmsync.PlaybackRepository
import com.garlano.mytunerlib.location.Success
import com.garlano.mytunerlib.platform.purchase.DataCategory
import com.garlano.mytunerlib.navigation.db.SearchQuery
import com.garlano.mytunerlib.platform.purchase.result.getOrNull
import com.garlano.mytunerlib.platform.purchase.result.getOrThrow
import com.garlano.mytunerlib.platform.purchase.result.toOutcome
import com.garlano.mytunerlib.platform.settings.remote.AppliedSettings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * `strict` turns a missing country into an error in restoreSession, runWithConfig and syncItems.
 * `autoRefresh` lets checkFreshness start the monitor job. The init block runs StorageInitializer
 * when the object is built, before any method can touch storage.
 */
class SessionManager(
    val context: Context,
    val strict: Boolean,
    val autoRefresh: Boolean,
    val repository: ComponentFactory
) {
    @Volatile
    var syncJob: Job? = null

    init {
        StorageInitializer.init(context)
    }

    /**
     * Held by restoreSession and syncItems so the two flows never interleave. A coroutine Mutex is
     * not reentrant, so code run under it must not call either method again.
     */
    val mutex = Mutex()

    /**
     * Completed by initialize with either the restore outcome or the setup failure.
     * CompletableDeferred keeps only the first completion.
     */
    val sessionResult = CompletableDeferred<Outcome<SearchQuery>>()

    /**
     * The state is queried a second time after restore or acknowledge has run, so handleResult
     * sees the state as it is after that step.
     */
    suspend fun restoreSession(): Outcome<SearchQuery> = runCatching {
        mutex.withLock {
            val storage = repository.storage().getOrThrow()
            val writer = RecordWriter(storage)
            val prefs = writer.preferences as PreferenceStore
            // startSession sets this flag and syncItems clears it, so after startSession every
            // restore fails with SessionEndedException until syncItems runs.
            if (prefs.prefs.getBoolean(prefs.sessionEndedKey, false)) {
                throw SessionEndedException()
            }
            // A null country code means the country can only come from the stored config.
            val config = resolveConfig(writer, null)
            repository.setConfig(config)
            // setConfig has already run, so the repository keeps this config even when the strict
            // check throws.
            if (strict && config.country == null) {
                throw IllegalConfigException()
            }
            // This fails only when Registry has no entries or cannot be read. The freshness check
            // itself never fails the restore.
            checkFreshness(config.syncSettings.interval).getOrThrow()
            val client = repository.createBillingClient(config).getOrThrow()
            val purchase = when (val state = client.queryState().getOrThrow()) {
                NoOpCallback -> client.restore(false).getOrThrow()
                is CacheProviderA -> {
                    client.acknowledge()
                    state.result
                }
                is CacheProviderB -> state.result
            }
            val latestState = client.queryState().getOrThrow()
            handleResult(config, purchase, latestState).getOrThrow()
            purchase
        }
    }.toOutcome()

    /**
     * All preferences are cleared with commit(), which also drops the session-disabled flag and
     * the cached settings. That is why handleLogoutConfig at the end always calls fetchSettings.
     */
    suspend fun logout(): Outcome<Unit> = runCatching {
        val storage = repository.storage().getOrThrow()
        (storage.preferences as PreferenceStore).prefs.edit().clear().commit()
        storage.records.clearAll()
        // Jobs are cancelled before launchResetJob starts its notify job, so that job is not
        // cancelled and join() waits for it.
        SharedInstances.secondaryScope.cancelJobs()
        launchResetJob(storage, emptySet()).join()
        // The Outcome is discarded, so a failure in this settings load does not fail logout.
        handleLogoutConfig()
        Unit
    }.toOutcome()

    /**
     * `instant` is an interval in milliseconds. For example, with interval 60000 and now 1000000,
     * since = 940000. A stored last check of 950000 yields 0. With no check stored (the -1
     * sentinel), now is stored and history entries since 940000 are counted. That count is not
     * used: the returned Outcome depends only on Registry.
     */
    fun checkFreshness(instant: Long): Outcome<Unit> {
        val monitor = SessionMonitor
        if (autoRefresh && syncJob == null) {
            syncJob = SharedInstances.primaryScope.launch {
                monitor.watch(this@SessionManager, 33078L)
            }
        }
        runCatching {
            val storage = repository.storage().getOrThrow()
            val since = System.currentTimeMillis() - instant
            val prefs = storage.preferences as PreferenceStore
            val lastCheck = prefs.prefs.getLong(prefs.lastCheckKey, -1L).takeIf { it != -1L }
            if (lastCheck != null && lastCheck >= since) {
                0
            } else {
                prefs.putLong(prefs.lastCheckKey, System.currentTimeMillis())
                storage.records.history().dao.countSince(since)
            }
        }.toOutcome()
        // A Registry call that throws gives null here and is treated like an empty registry.
        val hasEntries = runCatching { Registry.entries().keys.isNotEmpty() }.getOrNull()
        return if (hasEntries == true) {
            Success(Unit)
        } else {
            Failure(EmptyRegistryException())
        }
    }

    /**
     * The session-disabled flag makes this throw. With no cached config, a default config with a
     * null country is used, which fails the strict check. The block's result goes to
     * applySettings.
     */
    suspend fun runWithConfig(
        block: suspend (AppContext, RecordWriter) -> StateCodeException
    ): Outcome<AppliedSettings> = runCatching {
        val storage = repository.storage().getOrThrow()
        val writer = RecordWriter(storage)
        val prefs = writer.preferences as PreferenceStore
        if (prefs.prefs.getBoolean(prefs.sessionDisabledKey, false)) {
            throw ParseStateException()
        }
        val config = writer.configStore.cache.get(1156L) as AppContext?
            ?: ConfigLoader.createDefault(context, null)
        if (strict && config.country == null) {
            throw IllegalConfigException()
        }
        val settings = block(config, writer)
        repository.applySettings(config, settings).getOrThrow()
    }.toOutcome()

    /**
     * The cached payload is reused while it is younger than its own maxAge. With savedAt 1000 and
     * maxAge 500, it is reused at now 1400 and refetched at now 1600. A null savedAt always forces
     * a fetch.
     */
    suspend fun loadSession(
        writer: RecordWriter,
        fetch: suspend () -> StateCodeException?
    ): StateCodeException {
        val prefs = writer.preferences as PreferenceStore
        val cached = prefs.prefs.getString(prefs.cachedSettingsKey, null)?.let { SessionStatePayload.decode(it) }
        if (cached != null) {
            val savedAt = cached.savedAt
            if (savedAt != null && System.currentTimeMillis() - savedAt < cached.maxAge) {
                return cached
            }
        }
        val fetched = fetch()
        if (fetched != null) {
            val store = writer.preferences as PreferenceStore
            store.putString(store.cachedSettingsKey, SessionStatePayload.encode(fetched))
            return fetched
        }
        // When fetch returns null, nothing is stored, so the next call fetches again.
        return StateCodeException(
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null
        )
    }

    /**
     * A valid country code that differs from the stored one is saved at once, even when no refresh
     * follows.
     */
    suspend fun resolveConfig(writer: RecordWriter, countryCode: String?): AppContext {
        var config = writer.configStore.cache.get(1156L) as AppContext?
        if (config != null) {
            val parsed = CountryParser.parse(countryCode)
            if (parsed != null && parsed != config.country) {
                config = config.copy(country = parsed)
                writer.save(config)
            }
        }
        val current = config
        // The value is lazy, so parsing and the fallback to the stored country only happen on the
        // refresh or default paths.
        val country by lazy { CountryParser.parse(countryCode) ?: current?.country }
        if (current != null) {
            val createdAt = current.createdAt
            val age = System.currentTimeMillis() - createdAt
            val prefs = writer.preferences as PreferenceStore
            val refreshAfter = prefs.prefs.getLong(prefs.forceRefreshAfterKey, Long.MAX_VALUE)
                .takeIf { it != Long.MAX_VALUE }
            // Long.MAX_VALUE marks "no request". With createdAt 5000 and refreshAfter 6000, the
            // refresh is forced however young the config is.
            val forced = refreshAfter != null && refreshAfter > createdAt
            // A stored config younger than about three days is reused unless a refresh was requested after it was created
            if (age < 259402371L && !forced) {
                return current
            }
            // If no updater is available or refresh returns null, the existing config is kept
            // unchanged.
            val updater = repository.configUpdater(current).getOrNull() ?: return current
            val updated = updater.refresh(country) ?: return current
            writer.save(updated)
            return updated
        }
        // With nothing stored, the default is saved only if the refresh succeeds. Otherwise the
        // next call builds a new default again.
        val fallback = ConfigLoader.createDefault(context, country)
        val updater = repository.configUpdater(fallback).getOrNull() ?: return fallback
        val updated = updater.refresh(country) ?: return fallback
        writer.save(updated)
        return updated
    }

    /**
     * Maps purchase.state to a code: 0 gives 7, 1 gives 3, 2 gives 5, and 3 gives 13 or 14
     * depending on the client state. Any other value throws.
     */
    suspend fun handleResult(
        config: AppContext,
        purchase: SearchQuery,
        state: ProviderSource
    ): Outcome<Int> = runCatching {
        when (purchase.state) {
            0 -> 7
            1 -> {
                val cached = repository.cachedStorage
                // The reset job is not joined, so 3 is returned before the notify job finishes. A
                // null cachedStorage skips the reset but still notifies.
                launchResetJob(cached?.getOrNull(), setOf(DataCategory.ENTITLEMENTS))
                3
            }
            2 -> {
                // persistAll swallows its errors, so this branch always yields 5.
                persistAll(config)
                5
            }
            3 -> when (state) {
                NoOpCallback -> throw WriteStateException()
                is CacheProviderA -> 13
                is CacheProviderB -> {
                    // A logout failure is rethrown and fails the whole result.
                    logout().getOrThrow()
                    14
                }
            }
            else -> throw UnexpectedStateException()
        }
    }.toOutcome()

    /**
     * `type` must be 1, 2 or 3. onStep(4) is called before a new purchase starts. onStep(13) is
     * called just before the in-progress exception is thrown.
     */
    suspend fun loadWithRetries(
        config: AppContext,
        client: PlaybackRepository,
        products: List<String>,
        id: Long,
        type: Int,
        onStep: (Int) -> Unit
    ): Outcome<SearchQuery> = runCatching {
        if (!listOf(2, 1, 3).contains(type)) {
            throw InvalidIdArgumentError()
        }
        val pending = when (val state = client.queryState().getOrThrow()) {
            NoOpCallback -> {
                onStep(4)
                client.purchase(products, type, id).getOrThrow()
            }
            is CacheProviderA -> {
                onStep(13)
                throw PurchaseInProgressException()
            }
            is CacheProviderB -> state.result
        }
        val latestState = client.queryState().getOrThrow()
        val synced = client.sync().getOrThrow()
        val code = handleResult(config, pending, latestState).getOrThrow()
        // For synced states 0 to 2 the step mirrors handleResult's fixed codes. For state 3 it
        // uses the code handleResult computed from `pending`.
        val step = when (synced.state) {
            0 -> 7
            1 -> 3
            2 -> 5
            3 -> code
            else -> throw UnexpectedStateException()
        }
        onStep(step)
        // The client is synced once more, and that result is what gets returned.
        client.sync().getOrThrow()
    }.toOutcome()

    suspend fun syncItems(
        products: List<String>,
        type: Int,
        id: Long,
        countryCode: String?,
        onStep: (Int) -> Unit
    ): Outcome<SearchQuery> {
        val result = runCatching {
            // Called before waiting on the mutex, so the caller gets step 6 even while another
            // flow holds the lock.
            onStep(6)
            mutex.withLock {
                if (strict && countryCode == null) {
                    throw InvalidInputException()
                }
                if (!listOf(2, 1, 3).contains(type)) {
                    throw InvalidIdArgumentError()
                }
                val storage = repository.storage().getOrThrow()
                val writer = RecordWriter(storage)
                val prefs = writer.preferences as PreferenceStore
                // Cleared before config resolution, so a later restoreSession is no longer blocked
                // even if the steps below fail.
                prefs.putBoolean(prefs.sessionEndedKey, false)
                val config = resolveConfig(writer, countryCode)
                repository.setConfig(config)
                val client = repository.createBillingClient(config).getOrThrow()
                loadWithRetries(config, client, products, id, type, onStep).getOrThrow()
            }
        }.toOutcome()
        // Every failure, including the validation errors, reports step 1 after the lock is
        // released.
        if (result is Failure) {
            onStep(1)
        }
        return result
    }

    /**
     * The reset job is joined before the scope's jobs are cancelled, so its notification completes
     * first. The ended flag then blocks restoreSession until syncItems clears it.
     */
    suspend fun startSession(): Outcome<Unit> = runCatching {
        val storage = repository.storage().getOrThrow()
        storage.records.clearPurchases()
        val prefs = storage.preferences as PreferenceStore
        prefs.putBoolean(prefs.sessionEndedKey, true)
        launchResetJob(storage, setOf(DataCategory.ENTITLEMENTS)).join()
        SharedInstances.secondaryScope.cancelJobs()
        handleLogoutConfig()
        Unit
    }.toOutcome()

    /**
     * The calls run in order, and the first exception skips the rest. Both runCatching layers
     * catch it and the Outcome is discarded, so persistAll itself never throws from these calls.
     */
    fun persistAll(config: AppContext) {
        runCatching {
            runCatching {
                repository.setConfig(config)
                repository.updateContent(config)
                repository.updateAccount(config)
                repository.updateEntitlements(config)
                repository.updateDownloads(config)
            }.toOutcome().getOrThrow()
        }.toOutcome()
    }

    /**
     * Library setup must succeed before the settings load and the restore. A setup failure
     * completes sessionResult before getOrThrow, so waiters are not left pending.
     */
    suspend fun initialize(): Outcome<SearchQuery> {
        val setup = runCatching { LibraryInitializer.initialize(repository.context) }.toOutcome()
        if (setup is Failure) {
            sessionResult.complete(Failure(setup.error))
        }
        setup.getOrThrow()
        handleLogoutConfig()
        val result = restoreSession()
        if (result is Success) {
            sessionResult.complete(Success(result.value))
            // A missing or failed component only skips starting the scheduler. It does not change
            // the returned result.
            runCatching {
                val components = repository.playerComponents ?: throw ComponentsMissingException()
                components.getOrThrow().syncScheduler.start()
            }.toOutcome()
        }
        if (result is Failure) {
            sessionResult.complete(Failure(result.error))
            ExceptionReporter.report(result.error)
        }
        return result
    }

    /**
     * Runs the cached-or-fetched settings load inside runWithConfig, so the disabled flag and
     * strict checks apply here too.
     */
    private suspend fun handleLogoutConfig(): Outcome<AppliedSettings> =
        runWithConfig { config, writer ->
            loadSession(writer) { repository.fetchSettings(config) }
        }

    companion object {
        @JvmField
        @Volatile
        var instance: SessionManager? = null

        @JvmField
        val lock = Mutex()

        /**
         * The reset runs synchronously with the current time, and its exceptions are swallowed.
         * The notify job is launched even when storage is null. logout passes an empty category
         * set, while the other callers pass only ENTITLEMENTS.
         */
        fun launchResetJob(storage: StorageManager?, categories: Set<DataCategory>): Job {
            if (storage != null) {
                runCatching { storage.reset(System.currentTimeMillis(), categories) }
            }
            return SharedInstances.secondaryScope.launch {
                SharedInstances.notifyStorageReset()
            }
        }
    }
}
