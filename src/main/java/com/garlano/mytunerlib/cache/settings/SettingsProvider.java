/*
 * Wraps a StoreDao: it hands the DAO to the DelegatingItemDao parent and also keeps it in its own
 * field.
 */
package com.garlano.mytunerlib.cache.settings;

import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;
import com.garlano.mytunerlib.data.StoreDao;

public final class SettingsProvider extends DelegatingItemDao {

    public final StoreDao store;

    public SettingsProvider(StoreDao store) {
        super(store);
        this.store = store;
    }
}
