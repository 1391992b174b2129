/*
 * Parses the key_state preference JSON into a KeyState with Gson. A missing value fails
 * requireNotNull, and that failure, like a parse error, returns null.
 */
package io.bravovia.consent.sfbx.factories

import android.content.Context
import androidx.preference.PreferenceManager
import io.bravovia.consent.sfbx.models.KeyState
import io.bravovia.internal.extensions.GsonProvider

internal object KeyStateFactory {
    internal fun createKeyState(context: Context): KeyState? = runCatching {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_state", null)
        GsonProvider.get().fromJson(requireNotNull(json), KeyState::class.java)
    }.getOrNull()
}
