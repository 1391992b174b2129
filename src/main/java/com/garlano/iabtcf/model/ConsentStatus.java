package com.garlano.iabtcf.model;

/**
 * The ads the stored TCF purposes allow, from the most to the least: personalised, non-personalised,
 * limited, none.
 */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    LIMITED_ADS,
    NONE
}
