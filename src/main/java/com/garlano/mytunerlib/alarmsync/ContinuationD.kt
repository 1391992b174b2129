/*
 * Suspends on the receiving repository's fetchSubscriptionInfo and returns its result as Any.
 */
package com.garlano.mytunerlib.alarmsync

private suspend fun PlaybackRepository.resumeFetchSubscriptionInfo(): Any? {
    return fetchSubscriptionInfo()
}
