/*
 * Returns PreferenceKeys.indexedKey for index 6, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingSix : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(6)
    }
}
