package com.garlano.mytunerlib.location;

import com.garlano.mytunerlib.device.LockedCache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * All three overrides throw UnsupportedOperationException, so callers must not use index lookup,
 * paging or insertion on this store.
 */
public final class UnsupportedSequence extends PreferenceEntryStore {
    public final LockedCache lockedCache = new LockedCache();
    public final Lazy entries = LazyKt.lazy(EntriesInitializer.INSTANCE);

    @Override
    public final int getIndex(long key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List findPage(int key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int insertAll(ArrayList elements) {
        throw new UnsupportedOperationException();
    }
}
