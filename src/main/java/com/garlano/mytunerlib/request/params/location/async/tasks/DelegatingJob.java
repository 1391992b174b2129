/*
 * Exposes a CompletableDeferred only through the Deferred interface and adds no state or logic of
 * its own. Its status, result, children and context operations are those of the delegate. The
 * wrapper type declares no complete method, but the public delegate field still allows completion.
 */
package com.garlano.mytunerlib.request.params.location.async.tasks;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.selects.SelectClause1;

/** Forwards every call to the wrapped job. */
public final class DelegatingJob implements Deferred {
    /**
     * Shared with whoever created it, so a completion or cancellation made there is seen through
     * this wrapper, and the reverse holds too.
     */
    public final CompletableDeferred delegate;

    public DelegatingJob(CompletableDeferred delegate) {this.delegate = delegate;}
    @Override public SelectClause1 getOnAwait() {return delegate.getOnAwait();}
    /**
     * Suspends until the delegate completes, then returns its value or throws its failure.
     */
    @Override public Object await(Continuation continuation) {return delegate.await(continuation);}
    /**
     * A null cause lets the delegate create a default CancellationException.
     */
    @Override public void cancel(CancellationException cause) {delegate.cancel(cause);}
    @Override public Object fold(Object initial, Function2 operation) {return delegate.fold(initial, operation);}
    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {return delegate.get(key);}
    @Override public Sequence getChildren() {return delegate.getChildren();}

    @Override
    public CoroutineContext.Key getKey() {return delegate.getKey();}

    @Override public DisposableHandle invokeOnCompletion(Function1 handler) {return delegate.invokeOnCompletion(handler);}
    @Override public boolean isActive() {return delegate.isActive();}
    @Override public boolean isCancelled() {return delegate.isCancelled();}

    /**
     * Throws IllegalStateException while the delegate is still active.
     */
    @Override public Object getCompleted() {return delegate.getCompleted();}

    @Override public Object join(Continuation continuation) {return delegate.join(continuation);}
    @Override public CoroutineContext minusKey(CoroutineContext.Key key) {return delegate.minusKey(key);}
    @Override public boolean isCompleted() {return delegate.isCompleted();}
    @Override public CoroutineContext plus(CoroutineContext context) {return delegate.plus(context);}
    @Override public boolean start() {return delegate.start();}
    @Override public ChildHandle attachChild(ChildJob child) {return delegate.attachChild(child);}
    /**
     * The flags choose whether the handler fires when cancelling starts instead of at final
     * completion, and whether it fires at once if the delegate is already in that state.
     */
    @Override public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler) {return delegate.invokeOnCompletion(onCancelling, invokeImmediately, handler);}
    @Override public CancellationException getCancellationException() {return delegate.getCancellationException();}
}
