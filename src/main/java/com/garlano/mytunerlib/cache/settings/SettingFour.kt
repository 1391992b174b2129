/*
 * Returns PreferenceKeys.indexedKey for index 4, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingFour : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(4)
    }
}
