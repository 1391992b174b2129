/*
 * Contract for a tune record: its id and update timestamp, plus flows for its changes and its
 * source.
 */
package com.garlano.mytunerlib.database;

import kotlinx.coroutines.flow.Flow;

public interface TuneItem {
    long getTuneId();

    long getUpdatedAt();

    Flow observeChanges();

    Flow observeSource();
}
