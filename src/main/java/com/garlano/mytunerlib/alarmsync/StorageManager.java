/*
 * Owns the storage layer for one Context, and is built in a fixed order. It opens a DatabaseHolder
 * first, then takes both the DAO provider and the preference store from it. Any exception the
 * constructor declares is passed on to the caller. A further database handle is wrapped in a
 * Kotlin lazy, so LazyDatabaseInitializer runs only on its first getValue call. trimCaches walks a
 * fixed list of cache strategies and asks the DAO resolved for each one to act on the given size.
 */
package com.garlano.mytunerlib.alarmsync;

import android.content.Context;

import com.garlano.mytunerlib.app.LiveItem;
import com.garlano.mytunerlib.cache.TextContent;
import com.garlano.mytunerlib.cache.store.CellInfo2;
import com.garlano.mytunerlib.cache.store.CircuitEntity;
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity;
import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;
import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;
import com.garlano.mytunerlib.util2.TunesFailure;
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent;
import com.garlano.mytunerlib.core.FileEntity;
import com.garlano.mytunerlib.model2.MediaItem;
import com.garlano.mytunerlib.core.model2.base.Strategy;
import com.garlano.mytunerlib.navigation.db.SearchPage;
import com.garlano.mytunerlib.data.repository.DaoProvider;
import com.garlano.mytunerlib.cache.settings.store.PreferenceStore;
import com.garlano.mytunerlib.storage.callback.StorageCallback;
import com.garlano.mytunerlib.request.SuppressEntity;
import com.garlano.mytunerlib.request.params.CachedItem;
import com.garlano.mytunerlib.support.DatabaseHolder;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;

public final class StorageManager implements StorageCallback {

    public final Context context;

    public final boolean debugEnabled;
    public final Boolean flagOne;
    public final Boolean flagTwo;

    /**
     * Volatile so that a write made on one thread is visible to reads on other threads without
     * locking.
     */
    public volatile String cachedUserId;
    public final Object lock;

    public final DatabaseHolder helper;

    public final DaoProvider repository;
    public final PreferenceStore store;
    public final Lazy lazyDatabase;

    static {
        new CacheCleaner();
    }

    /**
     * The three flags are stored as given; the two boxed flags may be null.
     */
    public StorageManager(Context context, boolean debugEnabled, Boolean flagOne, Boolean flagTwo)
            throws TunesFailure, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        this.context = context;
        this.debugEnabled = debugEnabled;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;

        helper = new DatabaseHolder(context);

        repository = helper.getDatabase();
        store = helper.getConfig();

        // Kotlin's single-argument lazy is synchronized, so the initializer runs at most once even
        // under concurrent first access.
        lazyDatabase = LazyKt.lazy(new LazyDatabaseInitializer(this));
        lock = new Object();
    }


    public PreferenceStore getStore() {
        return store;
    }

    public DaoProvider getRepository() {
        return repository;
    }

    /**
     * Builds an insertion-ordered set of the 13 fixed strategies and adds the elements of
     * keepNames to it, so duplicates collapse into one entry. The cast is unchecked: a keepNames
     * element that is not a Strategy fails with a ClassCastException only when the loop reaches
     * it.
     */
    public void trimCaches(long sizeMb, Set keepNames) {
        Set<Strategy> strategies = (Set<Strategy>) SetsKt.plus(SetsKt.setOf(new Strategy[]{
                        FileEntity.INSTANCE,
                        DeviceScanEvent.INSTANCE,
                        HomeScreenEntry.INSTANCE,
                        TextContent.INSTANCE,
                        CellInfo2.INSTANCE,
                        EqualizerEntity.INSTANCE,
                        EpisodeItem.INSTANCE,
                        SuppressEntity.INSTANCE,
                        CachedItem.INSTANCE,
                        MediaItem.INSTANCE,
                        CircuitEntity.INSTANCE,
                        SearchPage.INSTANCE,
                        LiveItem.INSTANCE
                }),
                keepNames);

        // The loop visits the fixed strategies first and then any extra ones from keepNames. Each
        // entry resolves its own DAO and receives the same sizeMb.
        for (Strategy strategy : strategies) {
            repository.resolveDao(strategy).count(sizeMb);
        }
    }

}
