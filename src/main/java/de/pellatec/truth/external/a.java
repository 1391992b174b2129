package de.pellatec.truth.external;

import de.pellatec.truth.LocationManagerImpl;
import de.pellatec.truth.LocationSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The SDK's entry point: b() starts it, a() stops it. This build carries the inert implementation.
 */
public final class a {
    private static final Continuation<Object> IGNORED = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    private static LocationSource source;

    private a() {
    }

    /** Stops the SDK; nothing happens when it is not running. */
    public static synchronized void a() {
        if (source != null) {
            source.onStop(IGNORED);
            source = null;
        }
    }

    /** Starts the SDK once; a second start while it runs does nothing. */
    public static synchronized void b() {
        if (source == null) {
            source = new LocationManagerImpl("Location SDK is disabled in this build");
            source.onStart(IGNORED);
        }
    }
}
