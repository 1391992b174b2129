/*
 * Watches shared preferences for the IAB TC string and passes each value to ConsentManager, once
 * on registration and again whenever that key changes.
 */
package io.bravovia.consent.iab

import android.content.SharedPreferences
import io.bravovia.BravoviaLog
import io.bravovia.consent.ConsentManager
import io.bravovia.extensions.requireNotEmpty
import io.bravovia.preferences.PreferenceBinder

/** Registers the shared preference listener that will automatically bind the IAB IABTCF_TCString value. */
internal object IabPreferenceListener : PreferenceBinder() {
  /**
   * Any exception from reading, checking or storing the string is caught, so the result only tells
   * whether it succeeded.
   */
  private fun readIabString(sp: SharedPreferences): Boolean = runCatching {
    sp.getString("IABTCF_TCString", null).requireNotEmpty()
      .also { BravoviaLog.d("Detected IAB TC string: $it") }
      .let { ConsentManager.setIabString(context, it) }
  }.isSuccess

  override fun onRegistered(sp: SharedPreferences) {
    super.onRegistered(sp)
    // Reads the current value at once, since the change listener only reports later edits.
    readIabString(sp)
  }

  override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
    // Other keys, and a null key, are ignored.
    when (key) {
      "IABTCF_TCString" -> readIabString(sp)
    }
  }
}
