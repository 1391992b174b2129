/*
 * Offers a games entry point whose constructor ignores all its arguments and whose getRepository
 * always returns the shared no-op repository.
 */
package com.garlano.gamesapi;

import android.app.Application;

import com.garlano.gamesapi.repository.GamesRepository;

public final class GamesSdk {

    public GamesSdk(Application application, String first, String second, boolean enabled) {
        // No-op
    }

    public GamesRepository getRepository() {
        return NoOpGamesRepository.INSTANCE;
    }
}
