/*
 * Returns PreferenceKeys.indexedKey for index 10, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingTen : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(10)
    }
}
