package com.garlano.mytunerlib.playback.dao;

import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;
import com.garlano.mytunerlib.core2.IntTag;
import com.garlano.mytunerlib.request.RequestPriority;
import com.garlano.mytunerlib.request.RequestType;
import com.garlano.mytunerlib.request.SuppressEntity;

import kotlin.coroutines.Continuation;

/**
 * fetchRecord is a Kotlin suspend function. Java callers pass a Continuation and may receive the
 * suspension marker instead of the record.
 */
public interface PlaybackSource {
    RequestPriority getSettingsSource();

    SuppressEntity getCounters();

    IntTag getSharedFlow();

    /** Suspending fetch of a record for the given [requestType]. */
    Object fetchRecord(RequestType requestType, Continuation continuation);

    EpisodeItem getRequest(RequestType requestType);
}
