package com.garlano.mytunerlib.navigation.db

import com.garlano.mytunerlib.cache2.RequestBase
import com.garlano.mytunerlib.navigation.result.NavigationSource

/**
 * Equality and hashCode come from params alone, since it is the only constructor property.
 */
data class QueryHolder(
    val params: NavigationSource
) : RequestBase() {

    // Uses the base class representation instead of the generated data class one.
    override fun toString(): String = super.toString()
}
