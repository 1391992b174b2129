/*
 * Joins the store's lastSyncKey to itself with an underscore, so a value k gives k_k.
 */
package com.garlano.mytunerlib.cache.settings

class CompositeKeyA(
    private val source: PreferenceKeyStore,
) : () -> String? {
    override fun invoke(): String? {
        return source.lastSyncKey + "_" + source.lastSyncKey
    }
}
