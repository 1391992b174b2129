package com.pelmelix.m2sdk.coroutines;

import kotlin.jvm.functions.p_2;

import kotlinx.coroutines.A0;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.M;
import kotlinx.coroutines.N;
import kotlinx.coroutines.O;
import kotlinx.coroutines.P;
import kotlinx.coroutines.V0;
import kotlinx.coroutines.Z0;
import kotlinx.coroutines.d0;

import com.pelmelix.m2sdk.data_collection.network.NetworkRequest2;

/**
 * Shared scopes and task queues, all created once when this class initializes.
 */
public abstract class CoroutineScopes {
    public static final kotlinx.coroutines.channels.g ndtChannel;
    public static final N mnsiScope;
    public static final N ndtScope;
    public static final N collectionScope;
    public static final N asyncTaskScope;
    public static final N transmissionScope;
    public static final N singleThreadScope;
    public static final N noSignalScope;
    public static final N errorScope;
    public static final kotlinx.coroutines.channels.g mnsiChannel;
    public static final kotlinx.coroutines.channels.g locationChannel;
    public static final kotlinx.coroutines.channels.g asyncTaskChannel;

    static {
        // Both handlers use the same key, so a scope can hold only one of them.
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        LoggingExceptionHandler loggingHandler = new LoggingExceptionHandler(key);
        SilentExceptionHandler silentHandler = new SilentExceptionHandler(key);
        singleThreadScope = O.a(Z0.b("singleThreadContextLocation").plus(loggingHandler));
        collectionScope = O.a(d0.a().plus(V0.b(null, 1, null)).plus(new M("scopeCollection")).plus(loggingHandler));
        mnsiScope = O.a(d0.a().plus(V0.b(null, 1, null)).plus(new M("scopeMNSI")).plus(loggingHandler));
        ndtScope = O.a(d0.b().plus(V0.b(null, 1, null)).plus(new M("scopeNDT")).plus(loggingHandler));
        transmissionScope = O.a(d0.a().plus(V0.b(null, 1, null)).plus(new M("scopeTransmission")).plus(loggingHandler));
        asyncTaskScope = O.a(d0.b().plus(new M("scopeAsyncTask")).plus(loggingHandler));
        // errorScope alone uses silentHandler; every other scope logs uncaught failures.
        errorScope = O.a(d0.b().plus(new M("scopeError")).plus(silentHandler));
        noSignalScope = O.a(d0.a().plus(V0.b(null, 1, null)).plus(new M("scopeNoSignal")).plus(loggingHandler));
        // Each queue is drained by a consumer coroutine running on its scope
        kotlinx.coroutines.channels.g mnsiQueue = kotlinx.coroutines.channels.j.b(Integer.MAX_VALUE, null, null, 6, null);
        kotlinx.coroutines.i.d(mnsiScope, null, null, new MnsiChannelCoroutine(mnsiQueue, null), 3, null);
        mnsiChannel = mnsiQueue;
        kotlinx.coroutines.channels.g locationQueue = kotlinx.coroutines.channels.j.b(Integer.MAX_VALUE, null, null, 6, null);
        kotlinx.coroutines.i.d(singleThreadScope, null, null, new LocationChannelCoroutine(locationQueue, null), 3, null);
        locationChannel = locationQueue;
        kotlinx.coroutines.channels.g asyncTaskQueue = kotlinx.coroutines.channels.j.b(Integer.MAX_VALUE, null, null, 6, null);
        kotlinx.coroutines.i.d(asyncTaskScope, null, null, new AsyncTaskChannelCoroutine(asyncTaskQueue, null), 3, null);
        asyncTaskChannel = asyncTaskQueue;
        kotlinx.coroutines.channels.g ndtQueue = kotlinx.coroutines.channels.j.b(Integer.MAX_VALUE, null, null, 6, null);
        kotlinx.coroutines.i.d(ndtScope, null, null, new NdtChannelCoroutine(ndtQueue, null), 3, null);
        ndtChannel = ndtQueue;
    }

    /**
     * The job is only created and queued here. It runs when the consumer on asyncTaskScope takes
     * it from asyncTaskChannel, so tasks keep their queue order.
     */
    public static final void enqueueAsyncTask(p_2 action) {
        A0 job = kotlinx.coroutines.i.d(asyncTaskScope, null, P.LAZY, new ScopedJobCoroutine(action, null), 1, null);
        asyncTaskChannel.j(job);
    }

    /**
     * Like the other enqueue methods, except that it returns the job to the caller.
     */
    public static final A0 enqueueLocationTask(p_2 action) {
        A0 job = kotlinx.coroutines.i.d(singleThreadScope, null, P.LAZY, new ScopedActionCoroutine(action, null), 1, null);
        locationChannel.j(job);
        return job;
    }

    public static final void enqueueMnsiTask(p_2 action) {
        A0 job = kotlinx.coroutines.i.d(mnsiScope, null, P.LAZY, new ScopedTaskCoroutine(action, null), 1, null);
        mnsiChannel.j(job);
    }

    public static final N getCollectionScope() {
        return collectionScope;
    }

    /**
     * Launches immediately on noSignalScope instead of through a queue. Ordering between calls
     * therefore depends only on the mutex passed in; runTransmissionLocked follows the same
     * pattern.
     */
    public static final void runNoSignalLocked(kotlinx.coroutines.sync.a mutex, NetworkRequest2 request) {
        kotlinx.coroutines.i.d(noSignalScope, null, null, new MutexTaskCoroutine(mutex, request, null, "NoSignalMutex", null, null), 3, null);
    }

    public static final void runTransmissionLocked(kotlinx.coroutines.sync.a mutex, p_2 action) {
        kotlinx.coroutines.i.d(transmissionScope, null, null, new MutexTaskCoroutine(mutex, action, null, "Transmission", null, null), 3, null);
    }
}
