package com.garlano.mytunerlib.core;

import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * Base of the stored records: each names its Strategy (the table it belongs to) and the time value
 * its DAO sorts and trims by.
 */
public abstract class Tracker {
    public long id;

    public Tracker() {
    }

    public Tracker(long id) {
        this.id = id;
    }

    public abstract Strategy getStrategy();

    public abstract long getTimeout();
}
