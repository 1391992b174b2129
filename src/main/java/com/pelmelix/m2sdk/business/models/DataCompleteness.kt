package com.pelmelix.m2sdk.business.models

/**
 * How complete a record is: USELESS is not kept, BASIC has network, time and location, STANDARD
 * adds the technology's signal values.
 */
enum class DataCompleteness {
    USELESS,
    BASIC,
    STANDARD
}
