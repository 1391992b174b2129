/*
 * Ignores its input, whether null or not, and always returns an empty list.
 */
package com.garlano.mytunerlib.alarmsync

object EmptyListMapper : (List<*>?) -> List<Any?> {
    override fun invoke(input: List<*>?): List<Any?> {
        return emptyList()
    }
}
