/*
 * Returns PreferenceKeys.indexedKey for index 8, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingEight : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(8)
    }
}
