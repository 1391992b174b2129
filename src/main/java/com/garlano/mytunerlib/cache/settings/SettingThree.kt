/*
 * Returns PreferenceKeys.indexedKey for index 3, looked up again on each invocation.
 */
package com.garlano.mytunerlib.cache.settings

object SettingThree : () -> String? {
    override fun invoke(): String? {
        return PreferenceKeys.indexedKey(3)
    }
}
