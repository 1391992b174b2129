/*
 * Suspends on the receiving repository's fetchPlaybackResult and returns its result as Any.
 */
package com.garlano.mytunerlib.alarmsync

private suspend fun PlaybackRepository.resumeFetchPlaybackResult(): Any? {
    return fetchPlaybackResult()
}
