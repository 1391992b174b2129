package com.tordato.countryradios.screens.common.usecases.listingtype;

/**
 * How listings show their items: one per row, or in a grid.
 */
public enum ListingType {
    LIST,
    GRID
}
