/*
 * Builds storage, playback, media, reminder, playlist, player and event components on first
 * request and keeps each outcome in a volatile field so later calls reuse it. Every builder wraps
 * its work in runCatching and converts it with toResult, so a disabled config flag or a failed
 * dependency becomes a stored failure instead of a thrown exception. The storage core is the root.
 * The source needs the core, and the data component needs both. The primary component needs the
 * core and source but tolerates a failed data component, and the media component needs the core
 * but tolerates a failed primary. createBinding combines all of them and reads loadResult
 * directly, so loadResultAsync must finish before it runs, and setPlaybackMode needs createBinding
 * to have run.
 */
package com.garlano.mytunerlib.playback.components

import android.content.Context
import com.garlano.mytunerlib.cache.factory.CachedStore
import com.garlano.mytunerlib.cellinfo.PlayerEventSource
import com.garlano.mytunerlib.core.AppContext
import com.garlano.mytunerlib.data2.DataSource
import com.garlano.mytunerlib.scheduling.EmptyDataSource
import com.garlano.mytunerlib.scheduling.ReminderRepository
import com.garlano.mytunerlib.database.FineLocationCheck
import com.garlano.mytunerlib.database.MediaRepository
import com.garlano.mytunerlib.database.TuneDataSource
import com.garlano.mytunerlib.fallback.EmptyFlowSource
import com.garlano.mytunerlib.homescreen.RatingRepository
import com.garlano.mytunerlib.homescreen.TrackCollector
import com.garlano.mytunerlib.parsing.ParseStateException
import com.garlano.mytunerlib.versioning.ReadStateException
import com.garlano.mytunerlib.keys.responses.errors.TrackMetadata
import com.garlano.mytunerlib.location.ContentRepository
import com.garlano.mytunerlib.location.Failure
import com.garlano.mytunerlib.location.Result
import com.garlano.mytunerlib.location.Success
import com.garlano.mytunerlib.location.navigation.PageInfo
import com.garlano.mytunerlib.location.navigation.result.getOrNull
import com.garlano.mytunerlib.location.navigation.result.getOrThrow
import com.garlano.mytunerlib.location.navigation.result.toResult
import com.garlano.mytunerlib.location.sync.engine.Mediator
import com.garlano.mytunerlib.polling.SessionHolder
import com.garlano.mytunerlib.alarms.ScheduleStateException
import com.garlano.mytunerlib.error2.StateError
import com.garlano.mytunerlib.support.PlaylistBuilder
import com.garlano.mytunerlib.support.components.errors.QueueStateError
import com.garlano.mytunerlib.support.components.errors.SessionStateError
import com.garlano.mytunerlib.startup.ConfigStateError
import com.garlano.mytunerlib.sync2.PlayerComponents
import com.garlano.mytunerlib.alarmsync.AppGroupIdResolver
import com.garlano.mytunerlib.alarmsync.Cacheable
import com.garlano.mytunerlib.alarmsync.PlaybackRepository
import com.garlano.mytunerlib.alarmsync.SongRepository
import com.garlano.mytunerlib.alarmsync.StorageManager
import com.garlano.mytunerlib.storage.callback.AppGroupIdProvider
import com.garlano.mytunerlib.storage.callback.StorageCallback
import com.garlano.mytunerlib.cache.settings.PreferenceKeyStore
import com.garlano.mytunerlib.util.ExceptionReporter
import com.garlano.mytunerlib.util.ScanStateException
import com.garlano.mytunerlib.util.state.network.codec.CodecBufferException
import com.garlano.mytunerlib.util.state.network.codec.CodecFrameException
import com.garlano.mytunerlib.util.state.network.codec.CodecStateException
import com.garlano.mytunerlib.util.state.network.codec.CodecSyncException

/**
 * Lazily creates and caches the repository and playback components
 * in dependency order.
 */
class ComponentFactory(
    val appContext: Context,
    val useCache: Boolean,
    val cacheEnabled: Boolean?,
    val useDefaults: Boolean,
    val offlineMode: Boolean,
    val factory: PlaylistBuilder,
    val premiumFlag: Boolean?,
) {
    /**
     * Consulted by createSource before anything else; when it returns false the source fails, and
     * so does every component that unwraps the source with getOrThrow.
     */
    val checkSupplier: () -> Boolean = ConfigCallback

    /**
     * Memoized outcomes, one per builder. A stored failure is returned unchanged on later calls,
     * so a component that failed once is not rebuilt by these builders.
     */
    @Volatile var coreComponent: Result? = null
    @Volatile var storageComponent: Result? = null
    @Volatile var sourceComponent: Result? = null
    /**
     * Set only by loadResultAsync; createBinding and handleError read this field directly and
     * never trigger a load themselves.
     */
    @Volatile var loadResult: Result? = null
    @Volatile var mediaComponent: Result? = null
    /**
     * Filled by a builder that returns Unit, so the outcome can only be read from the field;
     * setPlaybackMode depends on it.
     */
    @Volatile var bindingComponent: Result? = null
    @Volatile var statsComponent: Result? = null
    @Volatile var dataComponent: Result? = null
    @Volatile var primaryComponent: Result? = null

    /**
     * The data component is optional here: when createData fails, the reminder repository gets an
     * EmptyFlowSource, and its reminderDao comes from the media repository's session or, when that
     * is null, a fresh TrackCollector. For example, with mediaConfig disabled, dm holds a
     * ScheduleStateException failure, loadedDm is null, and both fallbacks are used.
     */
    fun createPrimary(ctx: AppContext): Result = primaryComponent ?: toResult(
        runCatching {
            if (!ctx.reminderConfig.enabled) throw CodecFrameException()
            // Core and source are hard requirements: getOrThrow rethrows their stored failure, and
            // runCatching turns it into this component's failure.
            val mgr   = getOrThrow(createCore())   as StorageManager
            val dm    = createData(ctx)
            val srcRC = getOrThrow(createSource(ctx)) as PlaybackRepository
            val loadedDm = getOrNull(dm) as MediaRepository?

            ReminderRepository(
                appContext   = appContext,
                scheduler    = ctx.reminderConfig,
                lifecycle    = mgr.repository.dao(),
                repository   = when (dm) {
                    is Failure -> EmptyFlowSource()
                    is Success -> dm.value as TuneDataSource
                },
                isOfflineMode  = offlineMode,
                reminderDao    = loadedDm?.session ?: TrackCollector(
                    dao = mgr.repository.dao(),
                    mediator = RatingRepository(ctx.ratingConfig, mgr.store, srcRC, mgr.repository.ratingStore()),
                ),
            )
        },
    ).also { primaryComponent = it }

    /**
     * Suspends while the PlaylistBuilder builds. Requires the playlist flag, the core usable as a
     * StorageCallback and the source usable as a Cacheable.
     */
    suspend fun loadResultAsync(ctx: AppContext): Result = loadResult ?: toResult(
        kotlin.runCatching {
            if (!ctx.playlistConfig.enabled) throw CodecStateException()
            val mgr    = getOrThrow(createCore())   as StorageCallback
            val srcR   = getOrThrow(createSource(ctx)) as Cacheable
            factory.buildPlaylist(mgr, srcR, ctx.playlistConfig)
        },
    ).also { loadResult = it }

    /**
     * Asks for the source before the core, but createSource creates the core first, so the core is
     * built once either way. The TrackCollector built here matches the fallback used in
     * createPrimary.
     */
    fun createData(ctx: AppContext): Result = dataComponent ?: toResult(
        kotlin.runCatching {
            if (!ctx.mediaConfig.enabled) throw ScheduleStateException()
            val srcRC = getOrThrow(createSource(ctx)) as PlaybackRepository
            val mgr    = getOrThrow(createCore())   as StorageManager
            MediaRepository(
                context                 = appContext,
                scheduler               = ctx.mediaConfig,
                store                   = ctx.mediaStore,
                cache                   = mgr,
                sourceRepository        = srcRC,
                defaultNumPresets       = useDefaults,
                isOffline               = offlineMode,
                reminderDao             = TrackCollector(
                    dao      = mgr.repository.dao(),
                    mediator = RatingRepository(ctx.ratingConfig, mgr.store, srcRC, mgr.repository.ratingStore()),
                ),
                locationPermissionCheck = FineLocationCheck(appContext),
            )
        },
    ).also { dataComponent = it }

    fun createBinding(
        ctx: AppContext,
    ) {
        // Any stored outcome, success or failure, makes later calls return immediately.
        if (bindingComponent != null) return

        bindingComponent = toResult(
            kotlin.runCatching {
                if (!ctx.playerConfig.enabled) throw ConfigStateError()
                val mgrCallback = getOrThrow(createCore())   as StorageCallback
                val streamingRepository         = getOrThrow(createSource(ctx)) as Cacheable

                // Reads the already loaded playlist instead of loading it. A null loadResult or a
                // null store throws CodecBufferException, and a failed load rethrows its own
                // error, so loadResultAsync must have completed first.
                val presets = loadResult
                    ?.let { getOrThrow(it) as CachedStore<*, *>? }
                    ?: throw CodecBufferException()

                // Fall back to empty implementations where a dependency could not be created.
                val primary = createPrimary(ctx)
                val searchResults: DataSource<*> = when (primary) {
                    is Failure -> EmptyDataSource()
                    is Success -> primary.value as DataSource<*>
                }

                val media = createMedia(ctx)
                val mediator: AppGroupIdProvider = when (media) {
                    is Failure -> AppGroupIdResolver()
                    is Success -> media.value as AppGroupIdProvider
                }

                // The optional dependencies are requested in the order primary, media, data;
                // createMedia also calls createPrimary, which is already cached by then.
                val metadata = createData(ctx)
                val library: TuneDataSource = when (metadata) {
                    is Failure -> EmptyFlowSource()
                    is Success -> metadata.value as TuneDataSource
                }

                PlayerComponents(
                    ctx = ctx,
                    presetsFlow = presets,
                    searchResults = searchResults,
                    cache = mgrCallback,
                    mediator = mediator,
                    library = library,
                    stations = streamingRepository,
                    appContext = appContext,
                )
            },
        )
    }

    /**
     * A failed primary component yields an EmptyDataSource. The core is taken as a StorageCallback
     * and then cast to StorageManager, so the one cached object must be both.
     */
    fun createMedia(ctx: AppContext): Result =
        mediaComponent ?: toResult(
            kotlin.runCatching {
                if (!ctx.songConfig.enabled) throw QueueStateError()
                val mgrCallback = getOrThrow(createCore()) as StorageCallback
                val data        = when (val dataResult = createPrimary(ctx)) {
                    is Failure -> EmptyDataSource()
                    is Success -> dataResult.value as DataSource<*>
                }

                SongRepository(
                    context          = appContext,
                    searchDataSource = data,
                    storeCfg         = ctx.songConfig,
                    stateProvider    = SessionHolder(
                        stripper = (mgrCallback as StorageManager).repository.sessionStore(),
                        dao      = mgrCallback.repository.dao(),
                    ),
                )
            },
        ).also { mediaComponent = it }

    /**
     * The root component has no config gate; it fails only when the StorageManager constructor
     * throws.
     */
    fun createCore(): Result = coreComponent ?: toResult(
        kotlin.runCatching {
            StorageManager(appContext, useCache, cacheEnabled, premiumFlag)
        },
    ).also { coreComponent = it }

    fun createStorage(
        ctx: AppContext,
        callback: TrackMetadata,
    ): Result = storageComponent ?: toResult(
        kotlin.runCatching {
            // Gated by the callback's own flag, not by a config in ctx. The repository is loaded
            // before preferences are read. A true value under the playlist key stops creation with
            // ParseStateException, and because that failure is cached, the preference is not read
            // again.
            if (!callback.enabled) throw ReadStateException()
            val mgr = getOrThrow(createCore()) as StorageManager
            mgr.repository.load()
            val store = mgr.store as PreferenceKeyStore
            if (store.preferences.getBoolean(store.playlistKey.value, false)) {
                throw ParseStateException()
            }
            val src = getOrThrow(createSource(ctx)) as PlaybackRepository
            Mediator(appContext, useDefaults, mgr, src, callback)
        },
    ).also { storageComponent = it }

    /**
     * Not memoized: each call goes through loadResultAsync and fails with ScanStateException when
     * the cached value is absent or is not a ContentRepository.
     */
    suspend fun fetchSnapshot(ctx: AppContext): Result = toResult(
        kotlin.runCatching {
            val result = getOrThrow(loadResultAsync(ctx)) as CachedStore<*, *>
            val raw = result.cachedValue
            (raw as? ContentRepository) ?: throw ScanStateException()
        },
    )

    // Errors other than SessionStateError are always reported; a SessionStateError
    // is reported only when the current entry's page size is 2.
    suspend fun handleError(error: Throwable) {
        if (error !is SessionStateError) {
            ExceptionReporter.reportThrowable(error)
            return
        }

        // Any missing link ends the method without reporting: no load result, a failed load, an
        // empty cache, no selected entry, or no page info.
        val mgr    = loadResult?.let { getOrNull(it) as CachedStore<*, *>? } ?: return
        val result = mgr.cachedValue                                       ?: return
        val saved  = (result as ContentRepository).selectEntry(false)      ?: return
        val count  = getOrNull(saved) as PageInfo? ?: return

        if (count.pageSize == 2) {
            ExceptionReporter.reportThrowable(error)
        }
    }

    /**
     * Not memoized. Fails with SessionStateError until createBinding has stored an outcome, and
     * rethrows a stored binding failure; otherwise it wraps the result of acquireAndRun on the
     * lazily created delegate.
     */
    suspend fun setPlaybackMode(enabled: Boolean): Result =
        kotlin.runCatching {
            val binding = bindingComponent ?: throw SessionStateError()
            val pc      = getOrThrow(binding) as PlayerComponents
            pc.lazyDelegate.value.acquireAndRun(enabled)
        }.let { toResult(it) }

    fun createStats(
        ctx: AppContext,
    ) {
        // As in createBinding, any stored outcome makes later calls return immediately; the result
        // is readable only through statsComponent.
        if (statsComponent != null) return
        statsComponent = toResult(
            kotlin.runCatching {
                if (!ctx.eventConfig.enabled) throw CodecSyncException()
                val mgrCallback = getOrThrow(createCore()) as StorageCallback
                PlayerEventSource(ctx, mgrCallback)
            },
        )
    }

    fun createSource(ctx: AppContext): Result = sourceComponent ?: toResult(
        kotlin.runCatching {
            // The supplier is checked before the playback flag, so when both fail, the stored
            // error is InvalidStateError.
            if (!checkSupplier.invoke()) throw InvalidStateError()
            if (!ctx.playbackConfig.enabled) throw StateError()
            val mgr = getOrThrow(createCore()) as StorageManager
            // The repository receives this factory itself, and isMultiStreaming is fixed to true
            // regardless of configuration.
            PlaybackRepository(
                appContext            = appContext,
                cfg                   = ctx,
                cache                 = mgr,
                repository            = this,
                isMultiStreaming      = true,
                surroundHeadConfig    = ctx.streamConfig,
            )
        },
    ).also { sourceComponent = it }
}
