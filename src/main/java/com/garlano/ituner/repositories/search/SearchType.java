package com.garlano.ituner.repositories.search;

/**
 * What a logged search was looking for.
 */
public enum SearchType {
    RADIO,
    PODCAST
}
