/*
 * Returns PreferenceKeys.indexedKey for index 12, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingTwelve : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(12)
    }
}
