package com.garlano.mytunerlib.cache.store;

import com.garlano.mytunerlib.cache.store.priority.Priority;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * One row of table circuit: dismissId is its key, addEventReminder the time it was stored (what
 * retention trims by), computed the priority stored as its index in [LowPriority, HighPriority].
 */
public final class CircuitEntity extends Tracker {
    /**
     * The Strategy every circuit row shares. DaoProvider resolves FetcherProvider to this table's
     * DAO, but that class is not in the tree, so this one is its own kind.
     */
    public static final Strategy INSTANCE = new Strategy() {
    };

    public final long dismissId;
    public final long problem;
    public final long addEventReminder;
    public final Priority computed;
    public final String teamName;
    public final String stopped;

    public CircuitEntity(long dismissId, long problem, long addEventReminder, Priority computed, String teamName,
                         String stopped) {
        super(dismissId);
        this.dismissId = dismissId;
        this.problem = problem;
        this.addEventReminder = addEventReminder;
        this.computed = computed;
        this.teamName = teamName;
        this.stopped = stopped;
    }

    @Override
    public Strategy getStrategy() {
        return INSTANCE;
    }

    @Override
    public long getTimeout() {
        return addEventReminder;
    }
}
