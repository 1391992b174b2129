/*
 * Returns PreferenceKeys.indexedKey for index 1, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingOne : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(1)
    }
}
