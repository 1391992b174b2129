/*
 * Owns a coroutine scope built from a supervisor job, the given dispatcher and an exception
 * handler, starts work in that scope, and keeps a list of callbacks. restartScope runs and clears
 * those callbacks, cancels the current scope and installs a fresh one from createScope. The scope
 * field is volatile and read once per launch, so each job belongs to whichever scope was current
 * when it started and is cancelled along with that scope.
 */
package com.garlano.mytunerlib.support.callbacks.utils.coroutines;

import com.garlano.mytunerlib.support.callbacks.ActionCallback;
import com.garlano.mytunerlib.support.callbacks.Callback2;
import com.garlano.mytunerlib.support.callbacks.ValueCallback;
import com.garlano.mytunerlib.sync.TaskBuilderContinuation;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.C0;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class CoroutineScopeHolder {
    public final CoroutineDispatcher dispatcher;
    public volatile CoroutineScope coroutineScope;

    // Global error handler used by CoroutineErrorHandler; when null the error is rethrown
    public static volatile Function1 handler;

    /**
     * Guards callbacks; restartScope itself synchronizes on the holder, not on this lock.
     */
    public final Object lock;
    public final ArrayList<Callback2> callbacks;
    /**
     * May be null, in which case createScope installs a CoroutineErrorHandler instead.
     */
    public final CoroutineExceptionHandler exceptionHandler;

    public CoroutineScopeHolder(CoroutineDispatcher dispatcher, CoroutineExceptionHandler exceptionHandler) {
        this.dispatcher = dispatcher;
        this.exceptionHandler = exceptionHandler;
        // Runs only after dispatcher and exceptionHandler are assigned, because createScope reads
        // both.
        this.coroutineScope = createScope();
        this.lock = new Object();
        this.callbacks = new ArrayList<>();
    }

    /**
     * Duplicates are kept, and each stored entry runs once on the next runCallbacks.
     */
    public final void addActionCallback(Function0 action) {
        ActionCallback actionCallback = new ActionCallback(action);

        synchronized (this.lock) {
            this.callbacks.add(actionCallback);
        }
    }

    public final void addValueCallback(Function1 block) {
        ValueCallback valueCallback = new ValueCallback(block);

        synchronized (this.lock) {
            this.callbacks.add(valueCallback);
        }
    }

    public static Deferred launchAsync(CoroutineScopeHolder holder, TaskBuilderContinuation block) {
        CoroutineScope scope = holder.coroutineScope;
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        CoroutineStart start = CoroutineStart.DEFAULT;
        return BuildersKt.async(scope, context, start, block);
    }

    // Bit 1 of mask drops the dispatcher, bit 2 selects CoroutineStart.DEFAULT
    public static Job launchWithDefaults(CoroutineScopeHolder holder, CoroutineDispatcher dispatcher, Function2 block, int mask) {
        // Example: mask 3 with any dispatcher gives an empty context and DEFAULT start; mask 2
        // with a non-null dispatcher runs on that dispatcher with DEFAULT start.
        if ((mask & 1) != 0) dispatcher = null;
        CoroutineContext context = (dispatcher != null) ? dispatcher : EmptyCoroutineContext.INSTANCE;
        CoroutineStart start = ((mask & 2) != 0) ? CoroutineStart.DEFAULT : null;

        return BuildersKt.launch(holder.coroutineScope, context, start, block);
    }

    public static void restartScope(CoroutineScopeHolder holder) {
        NoOpJobCallback infoLogger = NoOpJobCallback.instance;

        synchronized (holder) {
            // Callbacks run before the cancel, so value callbacks block on a context whose job is
            // still active.
            holder.runCallbacks();
            CoroutineScope currentScope = holder.coroutineScope;

            CoroutineScopeKt.cancel(currentScope, null);
            C0.m(currentScope.getCoroutineContext());

            infoLogger.getClass();
            Unit unit = Unit.INSTANCE;

            // The new scope gets its own supervisor job, so jobs launched from here on are
            // unaffected by the cancellation above.
            holder.coroutineScope = holder.createScope();
        }
    }

    public final void runCallbacks() {
        // Read before taking the lock, so every value callback uses this one context.
        CoroutineContext context = this.coroutineScope.getCoroutineContext();

        synchronized (this.lock) {
            Iterator<Callback2> it = this.callbacks.iterator();

            while(it.hasNext()) {
                Callback2 callback = it.next();
                if (callback instanceof ActionCallback) {
                    ((ActionCallback)callback).action.invoke();
                } else if (callback instanceof ValueCallback) {
                    // runBlocking holds this thread, and with it the lock, until the callback
                    // finishes; action callbacks instead run inline above.
                    BuildersKt.runBlocking(context, new SuspendActionRunner(callback, null));
                }
            }
            // Reached only if no callback threw; otherwise the loop stops and every entry stays in
            // the list, including those that already ran.
            this.callbacks.clear();

            Unit unit = Unit.INSTANCE;
        }
    }

    public final CoroutineScope createScope() {
        CoroutineContext context = null;
        if (exceptionHandler != null) {
            // SupervisorJob with no parent makes each scope independent, and a failing child does
            // not cancel its siblings.
            context = SupervisorKt.SupervisorJob(null).plus(dispatcher).plus(exceptionHandler);
        } else {
            context = SupervisorKt.SupervisorJob(null).plus(dispatcher).plus(new CoroutineErrorHandler(CoroutineExceptionHandler.Key));
        }
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
