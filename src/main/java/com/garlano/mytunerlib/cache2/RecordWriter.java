/*
 * Writes an AppContext through a wrapped DAO's delegate. The DAO and a PreferenceStore are given
 * directly or taken from a StorageManager.
 */
package com.garlano.mytunerlib.cache2;

import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;
import com.garlano.mytunerlib.alarmsync.StorageManager;
import com.garlano.mytunerlib.cache.settings.store.PreferenceStore;
import com.garlano.mytunerlib.core.AppContext;

public final class RecordWriter {
    public final DelegatingItemDao writer;
    public final PreferenceStore settings;

    public RecordWriter(DelegatingItemDao runner, PreferenceStore historyRepository) {
        this.writer = runner;
        this.settings = historyRepository;
    }

    public final void write(AppContext contextWrapper) {
        this.writer.delegate.write(contextWrapper);
    }

    /**
     * Takes the item DAO from the manager's repository and the store from the manager, then chains
     * to the main constructor.
     */
    public RecordWriter(StorageManager cacheManager) {
        this(cacheManager.getRepository().getItemDao(), cacheManager.getStore());
    }
}
