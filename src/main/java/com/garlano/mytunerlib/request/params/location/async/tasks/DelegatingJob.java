package com.garlano.mytunerlib.request.params.location.async.tasks;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import kotlinx.coroutines.V;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.selects.g;
import kotlinx.coroutines.u;
import kotlinx.coroutines.w;
import kotlinx.coroutines.x;

/** Forwards every call to the wrapped job. */
public final class DelegatingJob implements V {
    /**
     * All state lives in the delegate, so starting or cancelling through this wrapper acts on the
     * wrapped job itself.
     */
    public final x delegate;

    public DelegatingJob(x delegate) {this.delegate = delegate;}
    @Override public g C() {return delegate.C();}
    @Override public Object D(Continuation continuation) {return delegate.D(continuation);}
    /**
     * Cancellation passes straight through with the same cause, so cancelling the wrapper cancels
     * the wrapped job.
     */
    @Override public void b(CancellationException cause) {delegate.b(cause);}
    /**
     * Context operations forward too, so the wrapper's key, elements and fold results are exactly
     * the delegate's.
     */
    @Override public Object fold(Object initial, Function2 operation) {return delegate.fold(initial, operation);}
    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {return delegate.get(key);}
    @Override public Sequence getChildren() {return delegate.getChildren();}

    @Override
    public CoroutineContext.Key getKey() {return delegate.getKey();}

    @Override public f0 i(Function1 handler) {return delegate.i(handler);}
    /**
     * Status is never cached; each read reflects the delegate's current state.
     */
    @Override public boolean isActive() {return delegate.isActive();}
    @Override public boolean isCancelled() {return delegate.isCancelled();}

    @Override public Object k() {return delegate.k();}

    @Override public Object l(Continuation continuation) {return delegate.l(continuation);}
    @Override public CoroutineContext minusKey(CoroutineContext.Key key) {return delegate.minusKey(key);}
    @Override public boolean n() {return delegate.n();}
    @Override public CoroutineContext plus(CoroutineContext context) {return delegate.plus(context);}
    @Override public boolean start() {return delegate.start();}
    @Override public u u(w child) {return delegate.u(child);}
    @Override public f0 v(boolean onCancelling, boolean invokeImmediately, Function1 handler) {return delegate.v(onCancelling, invokeImmediately, handler);}
    @Override public CancellationException w() {return delegate.w();}
}
