/*
 * Returns PreferenceKeys.indexedKey for index 9, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingNine : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(9)
    }
}
