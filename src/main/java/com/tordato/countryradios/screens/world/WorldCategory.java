package com.tordato.countryradios.screens.world;

/**
 * The entries of the world screen: the tops by genre and by country.
 */
public enum WorldCategory {
    UNDEFINED,
    TOP_BY_GENRE,
    TOP_BY_COUNTRY
}
