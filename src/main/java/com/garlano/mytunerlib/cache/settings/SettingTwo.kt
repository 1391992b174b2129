/*
 * Returns PreferenceKeys.indexedKey for index 2, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingTwo : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(2)
    }
}
