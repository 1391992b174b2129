package com.garlano.gamesapi.model;

/**
 * App events that count towards achievements.
 */
public enum GameEvent {
    AD_SHOWN,
    SETTINGS_OPENED
}
