package com.mibefen.sdk.engine

/** Why an ad was blocked or reported. */
enum class AdBlockReason(val id: Int) {
    /** A request, response or creative of the ad matched the remote block list. */
    BLOCK_LIST(1),
    /** The ad tried to leave the app without a user click. */
    AUTO_REDIRECT(2),
    /** The ad's creative was flagged by the publisher's own rules. */
    USER_DEFINED(3),
    /** The ad stayed on screen past its time limit. */
    TIME_LIMIT(4),
    /** The ad was found abnormal (broken, empty or misbehaving). */
    ABNORMAL(5),
    /** Debug setting blocks every ad. */
    DEBUG_BLOCK_ALL(6),
}
