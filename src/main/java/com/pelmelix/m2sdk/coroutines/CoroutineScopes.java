/*
 * Builds fixed, process-wide coroutine scopes and four unbounded job channels when the class
 * loads, and launches one consumer coroutine per channel on its scope. The enqueue methods create
 * lazily started jobs in a scope and pass each job to the channel whose consumer runs on that same
 * scope. The two locked runners instead launch at once, wrapping the work with a caller-supplied
 * mutex and a label. All fields are static finals, so every caller shares the same scopes and
 * channels.
 */
package com.pelmelix.m2sdk.coroutines;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.ThreadPoolDispatcherKt;
import kotlinx.coroutines.Dispatchers;

import com.pelmelix.m2sdk.data_collection.network.NetworkRequest2;

/**
 * Holds only static members, and being abstract it cannot be instantiated.
 */
public abstract class CoroutineScopes {
    public static final kotlinx.coroutines.channels.Channel ndtChannel;
    public static final CoroutineScope mnsiScope;
    public static final CoroutineScope ndtScope;
    public static final CoroutineScope collectionScope;
    public static final CoroutineScope asyncTaskScope;
    public static final CoroutineScope transmissionScope;
    public static final CoroutineScope singleThreadScope;
    public static final CoroutineScope noSignalScope;
    public static final CoroutineScope errorScope;
    public static final kotlinx.coroutines.channels.Channel mnsiChannel;
    public static final kotlinx.coroutines.channels.Channel locationChannel;
    public static final kotlinx.coroutines.channels.Channel asyncTaskChannel;

    static {
        // Both handlers are registered under the standard handler key so the coroutine context can
        // find them as its exception handler.
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        LoggingExceptionHandler loggingHandler = new LoggingExceptionHandler(key);
        SilentExceptionHandler silentHandler = new SilentExceptionHandler(key);
        // A dedicated single thread means coroutines here never run in parallel with each other.
        // With no SupervisorJob, the CoroutineScope factory adds a plain Job, so an uncaught child
        // failure cancels the scope.
        singleThreadScope = CoroutineScopeKt.CoroutineScope(ThreadPoolDispatcherKt.newSingleThreadContext("singleThreadContextLocation").plus(loggingHandler));
        // SupervisorJob lets one child fail without cancelling its siblings or the scope.
        collectionScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)).plus(new CoroutineName("scopeCollection")).plus(loggingHandler));
        mnsiScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)).plus(new CoroutineName("scopeMNSI")).plus(loggingHandler));
        // Uses the IO dispatcher, unlike the Default-dispatcher scopes around it.
        ndtScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)).plus(new CoroutineName("scopeNDT")).plus(loggingHandler));
        transmissionScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)).plus(new CoroutineName("scopeTransmission")).plus(loggingHandler));
        // This scope has no SupervisorJob, so it gets a plain Job like the single-thread scope.
        asyncTaskScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(new CoroutineName("scopeAsyncTask")).plus(loggingHandler));
        // Errors in this scope go to the silent handler instead of the logging one.
        errorScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(new CoroutineName("scopeError")).plus(silentHandler));
        noSignalScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)).plus(new CoroutineName("scopeNoSignal")).plus(loggingHandler));
        // Each queue is drained by a consumer coroutine running on its scope
        kotlinx.coroutines.channels.Channel mnsiQueue = kotlinx.coroutines.channels.ChannelKt.Channel(Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        // A capacity of Integer.MAX_VALUE is the library's unlimited capacity, so sends never
        // suspend and the SUSPEND overflow policy never takes effect. The consumer is launched
        // before the queue is stored in the static field.
        kotlinx.coroutines.BuildersKt.launch(mnsiScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MnsiChannelCoroutine(mnsiQueue, null));
        mnsiChannel = mnsiQueue;
        kotlinx.coroutines.channels.Channel locationQueue = kotlinx.coroutines.channels.ChannelKt.Channel(Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        // Location jobs are consumed on the single-thread scope.
        kotlinx.coroutines.BuildersKt.launch(singleThreadScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationChannelCoroutine(locationQueue, null));
        locationChannel = locationQueue;
        kotlinx.coroutines.channels.Channel asyncTaskQueue = kotlinx.coroutines.channels.ChannelKt.Channel(Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        kotlinx.coroutines.BuildersKt.launch(asyncTaskScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AsyncTaskChannelCoroutine(asyncTaskQueue, null));
        asyncTaskChannel = asyncTaskQueue;
        kotlinx.coroutines.channels.Channel ndtQueue = kotlinx.coroutines.channels.ChannelKt.Channel(Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        kotlinx.coroutines.BuildersKt.launch(ndtScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NdtChannelCoroutine(ndtQueue, null));
        ndtChannel = ndtQueue;
    }

    public static final void enqueueAsyncTask(Function2 action) {
        // LAZY means the job does not run when launched; it is created in the scope and then
        // handed to the channel.
        Job job = kotlinx.coroutines.BuildersKt.launch(asyncTaskScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new ScopedJobCoroutine(action, null));
        ChannelCoroutinesKt.enqueueJob(asyncTaskChannel, job);
    }

    /**
     * Unlike the other enqueue methods, this returns the job, so the caller can keep a handle to
     * it.
     */
    public static final Job enqueueLocationTask(Function2 action) {
        Job job = kotlinx.coroutines.BuildersKt.launch(singleThreadScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new ScopedActionCoroutine(action, null));
        ChannelCoroutinesKt.enqueueJob(locationChannel, job);
        return job;
    }

    /**
     * Follows the same lazy-launch-then-enqueue pattern, using the MNSI scope and channel.
     */
    public static final void enqueueMnsiTask(Function2 action) {
        Job job = kotlinx.coroutines.BuildersKt.launch(mnsiScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new ScopedTaskCoroutine(action, null));
        ChannelCoroutinesKt.enqueueJob(mnsiChannel, job);
    }

    /**
     * Exposes the collection scope, which no channel is tied to here.
     */
    public static final CoroutineScope getCollectionScope() {
        return collectionScope;
    }

    public static final void runNoSignalLocked(kotlinx.coroutines.sync.Mutex mutex, NetworkRequest2 request) {
        // Starts immediately on the no-signal scope rather than going through a channel. Any
        // ordering between calls comes from the shared mutex passed in.
        kotlinx.coroutines.BuildersKt.launch(noSignalScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MutexTaskCoroutine(mutex, request, null, "NoSignalMutex", null, null));
    }

    public static final void runTransmissionLocked(kotlinx.coroutines.sync.Mutex mutex, Function2 action) {
        // Launched with DEFAULT start, so it is scheduled at once; "Transmission" is the label
        // given to the mutex wrapper.
        kotlinx.coroutines.BuildersKt.launch(transmissionScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MutexTaskCoroutine(mutex, action, null, "Transmission", null, null));
    }
}
