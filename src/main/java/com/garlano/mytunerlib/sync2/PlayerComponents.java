package com.garlano.mytunerlib.sync2;

import android.content.Context;

import com.garlano.mytunerlib.cache.factory.CachedStore;
import com.garlano.mytunerlib.cache.store.factory.listener.StoreListener;
import com.garlano.mytunerlib.core.AppContext;
import com.garlano.mytunerlib.data2.DataSource;
import com.garlano.mytunerlib.database.TuneDataSource;
import com.garlano.mytunerlib.polling.ConfigHolder;
import com.garlano.mytunerlib.support.SharedInstances;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CoroutineScopeHolder;
import com.garlano.mytunerlib.alarmsync.Cacheable;
import com.garlano.mytunerlib.alarmsync.RadioAlarmScheduler;
import com.garlano.mytunerlib.alarmsync.StorageManager;
import com.garlano.mytunerlib.storage.callback.AppGroupIdProvider;
import com.garlano.mytunerlib.storage.callback.StorageCallback;

/**
 * Holds the player's collaborators and, on construction, wires a stop action and a pruning job
 * onto the primary shared scope.
 */
public final class PlayerComponents {
    public final AppContext networkClient;
    public final StorageCallback playerRepository;
    public final Cacheable playerState;
    public final DataSource trackingEvents;
    public final AppGroupIdProvider playbackEvents;
    public final StoreListener preferences;
    public final TuneDataSource scope;
    public final RadioAlarmScheduler cacheManager;
    public final kotlin.Lazy lazyDelegate;

    public PlayerComponents(AppContext networkClient, CachedStore preferencesConfig, DataSource trackingEvents, StorageCallback playerRepository, AppGroupIdProvider playbackEvents, TuneDataSource scope, Cacheable playerState, Context context) {
        this.networkClient = networkClient;
        this.playerRepository = playerRepository;
        this.playerState = playerState;
        this.trackingEvents = trackingEvents;
        this.playbackEvents = playbackEvents;
        this.preferences = preferencesConfig;
        this.scope = scope;
        // Integer division, so a max size of 101 gives 50. playerRepository must be a
        // StorageManager, or the cast throws ClassCastException.
        this.cacheManager = new RadioAlarmScheduler(context, networkClient.getConfig().getMaxSize() / 2, new ConfigHolder(((StorageManager) playerRepository).getStore()));
        this.lazyDelegate = kotlin.LazyKt.lazy(new SyncerFactory(this));
        // this is handed out only after every field is assigned, so the stop action and the pruner
        // see a fully built object.
        final CoroutineScopeHolder sharedScope = SharedInstances.getPrimary();
        sharedScope.addActionCallback(new StopSyncAction(this));
        CoroutineScopeHolder.launchWithDefaults(sharedScope, null, new OldestEntryPruner(this, null), 3);
    }
}
