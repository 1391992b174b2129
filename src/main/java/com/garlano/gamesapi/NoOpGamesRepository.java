/*
 * Implements GamesRepository with methods that do no work, so callers can use the interface
 * without any games backend behind it. The Continuation-taking methods return at once instead of
 * suspending, and the void methods have empty bodies. Nothing is stored, so one shared instance
 * can serve every caller.
 */
package com.garlano.gamesapi;

import com.garlano.gamesapi.model.GameEntry;
import com.garlano.gamesapi.model.GameEvent;
import com.garlano.gamesapi.model.GamesType;
import com.garlano.gamesapi.repository.GamesRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** No-op GamesRepository. */
public final class NoOpGamesRepository implements GamesRepository {
    /**
     * Holds no state, so this single instance can be reused everywhere.
     */
    public static final NoOpGamesRepository INSTANCE = new NoOpGamesRepository();

    /**
     * Returning Unit.INSTANCE instead of the suspension marker tells a Kotlin caller that the call
     * finished without suspending.
     */
    @Override public Object fetchGames(Continuation<? super Unit> $completion) { return Unit.INSTANCE; }
    @Override public Object fetchPlayers(Continuation<? super Unit> $completion) { return Unit.INSTANCE; }

    @Override
    public Object submitScore(long score, GamesType gamesType,
                               boolean isGlobal, boolean isDaily,
                               Continuation<? super Unit> $completion) {
        return null;
    }

    @Override
    public void unlockAchievement(GameEvent gameEvent) {
        // No-op
    }

    @Override
    public void showLeaderboard(String gamesType) {
        // No-op
    }

    @Override
    public Object syncProgress(Continuation<? super Unit> $completion) { return Unit.INSTANCE; }

    @Override
    public Object sync(Continuation<? super Unit> $completion) { return Unit.INSTANCE; }

    @Override
    public void registerAdShown() {}

    @Override
    public void onSettingsOpened() {}

    @Override
    public void saveGame(GameEntry gameEntry) {}

    @Override
    public void connect() {}

    @Override
    public void disconnect() {}
}
