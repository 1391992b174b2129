package com.mibefen.sdk.engine

/** Why an ad was blocked or reported. */
enum class AdBlockReason {
    /** A request, response or creative of the ad matched the remote block list. */
    BLOCK_LIST,
    /** The ad tried to leave the app without a user click. */
    AUTO_REDIRECT,
    /** The ad's creative was flagged by the publisher's own rules. */
    USER_DEFINED,
    /** The ad stayed on screen past its time limit. */
    TIME_LIMIT,
    /** The ad was found abnormal (broken, empty or misbehaving). */
    ABNORMAL,
    /** Debug setting blocks every ad. */
    DEBUG_BLOCK_ALL,
}
