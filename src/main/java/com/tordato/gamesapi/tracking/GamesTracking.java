/*
 * Exposes a singleton whose initTracking does nothing. Its continuation-taking syncTracking
 * returns Unit.INSTANCE at once without touching the continuation.
 */
package com.tordato.gamesapi.tracking;

import android.app.Application;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GamesTracking {

    public static final GamesTracking inst = new GamesTracking();

    public final void initTracking(Application application) {
    }

    public final Object syncTracking(Application application, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
