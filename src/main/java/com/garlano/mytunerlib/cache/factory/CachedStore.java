/*
 * Holds a local StorageCallback and a remote Cacheable and defers building a value until
 * lazyInstance is first read. Kotlin's lazy runs the CachedStoreInitializer, which receives this
 * store, at most once.
 */
package com.garlano.mytunerlib.cache.factory;

import com.garlano.mytunerlib.alarmsync.Cacheable;
import com.garlano.mytunerlib.cache.store.factory.listener.StoreListener;
import com.garlano.mytunerlib.navigation.db.NavigationDao;
import com.garlano.mytunerlib.playback.settings.PlaybackSettings;
import com.garlano.mytunerlib.storage.callback.StorageCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CachedStore implements StoreListener {
    public final Cacheable remoteSource;
    public final StorageCallback localRepository;
    public final Lazy lazyInstance;
    /**
     * Volatile, so a value written on one thread is seen by reads on other threads.
     */
    public volatile NavigationDao cachedValue;

    public CachedStore(StorageCallback cacheRepository, Cacheable cacheInfo, PlaybackSettings locationCache) {
        this.localRepository = cacheRepository;
        this.remoteSource = cacheInfo;
        this.lazyInstance = LazyKt.lazy(new CachedStoreInitializer(this));
    }
}
