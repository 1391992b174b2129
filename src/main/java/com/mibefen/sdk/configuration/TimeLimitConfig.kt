/*
 * Holds, for one ad format, a map from a time limit in seconds to the list of SDKs tied to that
 * limit. appendConfig writes entries one at a time and returns the same object for chaining.
 * mergeWith folds in another config of the same format by concatenating the SDK lists that share a
 * key.
 */
package com.mibefen.sdk.configuration

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class TimeLimitConfig(val adFormat: AdFormat) {
    var timeLimitInSeconds: MutableMap<Int, List<AdSdk>> = mutableMapOf()

    fun combineTimeLimits(
        firstMap: Map<Int, List<AdSdk>>,
        secondMap: Map<Int, List<AdSdk>>
    ): MutableMap<Int, List<AdSdk>> {
        // Lists of the first map come first; for example {5=[A]} and {5=[B], 10=[C]} give {5=[A,
        // B], 10=[C]}.
        val combinedMap = (firstMap.asSequence() + secondMap.asSequence())
            .groupBy({ it.key }, { it.value })
            .mapValues { entry -> entry.value.flatten() }
            .toMutableMap()

        return combinedMap
    }

    fun appendConfig(
        timeout: Int,
        timeLimit: Array<AdSdk>
    ): TimeLimitConfig {
        // Replaces any list already stored under this timeout rather than extending it.
        this.timeLimitInSeconds[timeout] = timeLimit.toList()
        return this
    }

    fun mergeWith(
        timeLimit: TimeLimitConfig
    ): TimeLimitConfig {
        // A config of a different format leaves this one unchanged, and the same instance is still
        // returned.
        if (timeLimit.adFormat == adFormat) {
            this.timeLimitInSeconds =
                combineTimeLimits(this.timeLimitInSeconds, timeLimit.timeLimitInSeconds)


            val mergedList = (timeLimit.timeLimitInSeconds.asSequence() + timeLimitInSeconds.asSequence())
                .groupBy({ it.key }, { it.value })
                .mapValues { entry -> entry.value.flatten() }
        }
        return this
    }

    override fun toString(): String {
        // Produces, for example, "TimeLimitConfig(adFormat=X, timeLimitInSeconds={5=[A, B]})",
        // listing SDKs by name.
        val timeLimitsString = timeLimitInSeconds.entries.joinToString(", ") { entry ->
            "${entry.key}=[${
                entry.value.joinToString(", ") { sdk ->
                    sdk.name
                }
            }]"
        }
        return "TimeLimitConfig(adFormat=$adFormat, timeLimitInSeconds={$timeLimitsString})"
    }
}
