/*
 * Carries a search's paging, time window and optional genre, query text and locale, and serves as
 * both a Tracker and a NavigationSource.
 */
package com.garlano.mytunerlib.navigation.db

import com.garlano.mytunerlib.core.Tracker
import com.garlano.mytunerlib.core.model2.base.Strategy
import com.garlano.mytunerlib.navigation.result.NavigationSource

data class SearchQuery(
    val pageIndex: Int,
    val pageSize: Int,
    val startTime: Long,
    val endTime: Long,
    val genreId: Int?,
    val query: String?,
    val locale: String?
) : Tracker(), NavigationSource {

    companion object {
        /**
         * Every SearchQuery returns this one shared instance as its strategy.
         */
        private val DEFAULT = NavigationRecord()
    }

    override fun getStrategy(): Strategy = DEFAULT

    /**
     * The page index, widened to Long, is used as the timeout.
     */
    override fun getTimeout(): Long = pageIndex.toLong()

    // Uses the base class representation instead of the generated data class one.
    override fun toString(): String = super.toString()
}
