package com.garlano.iabtcf.model

/**
 * What the stored TCF purposes allow, from the strictest to the loosest: personalized ads,
 * non-personalized ads, limited ads, or nothing.
 */
enum class ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    LIMITED_ADS,
    NONE
}
