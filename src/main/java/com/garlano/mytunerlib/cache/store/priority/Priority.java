/*
 * Abstract base storing one final integer rank, fixed at construction by either constructor and
 * never changed afterward.
 */
package com.garlano.mytunerlib.cache.store.priority;

public abstract class Priority {

    public final int rank;

    public Priority(int i) {
        this.rank = i;
    }

    // The second argument is ignored.
    public Priority(int i, int unused) {
        this(i);
    }

}
