/*
 * Holds a FIFO of pending EpisodeUrl items, a sequence number, shuffle and repeat flags, and three
 * lifecycle dates. Both constructors seed the queue with one item, so a new queue is not drained
 * until pollNext removes it. The ensure methods stamp each date from DateUtils.now() only the
 * first time and keep that stamp on later calls.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.helpers.DateUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

public final class TrackQueue {

    /**
     * This is a raw LinkedList, so pollNext casts each element to EpisodeUrl as it removes it.
     */
    public final Queue pending;
    public long sequence;
    public boolean shuffled;
    public boolean repeated;

    public Date addedDate;
    public Date startedDate;
    public Date finishedDate;

    /**
     * sequence is stored as given. The one-argument constructor passes -1 when no sequence is
     * supplied.
     */
    public TrackQueue(long sequence, EpisodeUrl retrieved) {

        this.pending = new LinkedList();
        this.sequence = sequence;
        this.pending.add(retrieved);
    }

    public TrackQueue(EpisodeUrl retrieved) {

        this(-1l,retrieved);
    }

    public final boolean isDrained() {

        return this.pending.isEmpty();
    }

    public final boolean isShuffled() {

        return this.shuffled;
    }

    public final Date getStartedDate() {

        return this.startedDate;
    }

    public final Date getFinishedDate() {

        return this.finishedDate;
    }

    public final Date getAddedDate() {

        return this.addedDate;
    }

    public final long getSequence() {

        return this.sequence;
    }

    public final boolean isRepeated() {
        return this.repeated;
    }

    public final boolean hasPending() {

        return !this.pending.isEmpty();
    }

    public final EpisodeUrl pollNext() {

        // poll returns null once the queue is empty, so callers either check hasPending first or
        // handle the null.
        return (EpisodeUrl) this.pending.poll();
    }

    public final void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }

    public final void ensureStartedDate() {

        if (this.startedDate == null) this.startedDate = DateUtils.now();
    }

    public final void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    public final void ensureFinishedDate() {

        if (this.finishedDate == null) this.finishedDate = DateUtils.now();
    }

    public final void ensureAddedDate() {

        if (this.addedDate == null) this.addedDate = DateUtils.now();
    }
}
