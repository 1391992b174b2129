package com.garlano.ituner.media.service2.dependencies.streams.parser

/**
 * Expands one stream URL: a playlist URL into its direct and playlist entries, any other URL is
 * skipped (played as it is).
 */
interface StreamUrlParser {
    fun parse(url: String): ParseResult
}
