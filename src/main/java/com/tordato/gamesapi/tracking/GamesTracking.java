package com.tordato.gamesapi.tracking;

import android.app.Application;

import kotlin.H;
import kotlin.coroutines.f;

/**
 * A single shared instance, used through inst.
 */
public final class GamesTracking {

    public static final GamesTracking inst = new GamesTracking();

    public final void initTracking(Application application) {
    }

    public final Object syncTracking(Application application, f continuation) {
        return H.a;
    }
}
