package com.garlano.gamesapi.model;

/**
 * The home tab a game session was entered from.
 */
public enum GameEntry {
    NEAR_ME,
    TOP_STATIONS,
    FAVORITES,
    RECENTS,
    CUSTOM
}
