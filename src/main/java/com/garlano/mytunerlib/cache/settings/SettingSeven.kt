/*
 * Returns PreferenceKeys.indexedKey for index 7, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingSeven : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(7)
    }
}
