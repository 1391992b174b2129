package com.garlano.mytunerlib.database

class ListWithDelayCollector(private val outer: MediaRepository) {

    @Suppress("unused")
    suspend operator fun invoke(items: List<Any>, delayMillis: Long) =
        outer.anyPositiveDuration(items, delayMillis)

}
