/*
 * Suspends on buildPurchaseFailure with both arguments null and returns its result as Any.
 */
package com.garlano.mytunerlib.alarmsync

private suspend fun PlaybackRepository.resumeBuildPurchaseFailure(): Any? {
    return buildPurchaseFailure(null, null)
}
