/*
 * Suspends on buildMixedList with zero numbers and two null arguments, returning its result.
 */
package com.garlano.mytunerlib.alarmsync

private suspend fun PlaybackRepository.resumeBuildMixedList(): Any? {
    return buildMixedList(0L, 0, 0L, 0, 0L, 0L, null, null)
}
