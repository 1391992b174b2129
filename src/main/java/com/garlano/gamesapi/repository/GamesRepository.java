/*
 * Declares the games-service contract: connecting, fetching and syncing data, submitting scores,
 * saving games, unlocking achievements and showing leaderboards, plus hooks for ad and settings
 * events.
 */
package com.garlano.gamesapi.repository;

import com.garlano.gamesapi.model.GameEntry;
import com.garlano.gamesapi.model.GameEvent;
import com.garlano.gamesapi.model.GamesType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GamesRepository {

    void connect();
    void disconnect();

    /**
     * Methods that take a Continuation are the Java form of Kotlin suspend functions, where the
     * Object result is either the value or a suspension marker.
     */
    Object fetchGames(Continuation<? super Unit> continuation);
    Object fetchPlayers(Continuation<? super Unit> continuation);
    Object submitScore(long score, GamesType gamesType, boolean isGlobal, boolean isDaily, Continuation<? super Unit> continuation);
    Object syncProgress(Continuation<? super Unit> continuation);
    Object sync(Continuation<? super Unit> continuation);

    void saveGame(GameEntry gameEntry);
    void unlockAchievement(GameEvent gameEvent);
    void showLeaderboard(java.lang.String leaderboardId);
    void registerAdShown();
    void onSettingsOpened();
}
