/*
 * Holds one page of identified items with its count, time window and timestamp, and plugs into
 * Tracker through a shared strategy.
 */
package com.garlano.mytunerlib.navigation.db

import com.garlano.mytunerlib.core.Tracker
import com.garlano.mytunerlib.core.model2.base.Strategy
import com.garlano.mytunerlib.model.item.identified.IdentifiedItem

data class SearchPage(
    val timestamp: Long,
    val count: Int,
    val items: List<IdentifiedItem>,
    val startTime: Long,
    val endTime: Long
) : Tracker() {

    companion object {
        /**
         * Created once with the companion and returned for every SearchPage.
         */
        private val DEFAULT = NavigationStore()
    }

    override fun getStrategy(): Strategy = DEFAULT

    /**
     * Returns the timestamp field unchanged as the timeout.
     */
    override fun getTimeout(): Long = timestamp

    // Uses the base class representation instead of the generated data class one.
    override fun toString(): String = super.toString()
}
