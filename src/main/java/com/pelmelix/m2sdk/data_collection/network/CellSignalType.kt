package com.pelmelix.m2sdk.data_collection.network

/**
 * Where a record's signal came from: the cell info list, the signal strength callback, or nowhere.
 */
enum class CellSignalType {
    NONE,
    CELL_INFO,
    SIGNAL_STRENGTH
}
