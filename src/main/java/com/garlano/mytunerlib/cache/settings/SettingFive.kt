/*
 * Returns PreferenceKeys.indexedKey for index 5, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingFive : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(5)
    }
}
