/*
 * Joins the store's artistKey to itself with an underscore, so a value a gives a_a.
 */
package com.garlano.mytunerlib.cache.settings

class CompositeKeyB(
    private val source: PreferenceKeyStore,
) : () -> String? {
    override fun invoke(): String? {
        return source.artistKey + "_" + source.artistKey
    }
}
