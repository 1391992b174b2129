/*
 * Suspends on the repository's fetchRecentItems with argument 0L and returns its result.
 */
package com.garlano.mytunerlib.alarmsync

private suspend fun PlaybackRepository.resumeFetchRecentItems(): Any? {
    return fetchRecentItems(0L)
}
