/*
 * Outcome of parsing one stream URL: Error keeps the failing URI, Success splits found streams
 * into direct and playlist lists, Skipped holds the unparsed URL.
 */
package com.garlano.ituner.media.service2.dependencies.streams.parser

interface ParseResult {
    data class Error(val failingUri: String) : ParseResult
    data class Success(
        val directStreams: List<String>,
        val playlistStreams: List<String>,
    ) : ParseResult

    data class Skipped(val skippedStream: String) : ParseResult
}
