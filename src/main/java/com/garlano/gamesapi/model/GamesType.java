package com.garlano.gamesapi.model;

/**
 * The kind of content a score is submitted for.
 */
public enum GamesType {
    STATIONS,
    PODCASTS
}
