/*
 * Watches shared preference changes for the two keys the Sfbx SDK writes. A change to either key
 * clears SfbxConsentReader's cached key state at once, then asks ConsentManager to invalidate
 * consents on the main thread after a short delay.
 */
package io.bravovia.consent.sfbx

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import io.bravovia.consent.ConsentManager
import io.bravovia.preferences.PreferenceBinder

internal object ConsentPreferenceListener : PreferenceBinder() {

    private val watchedKeys = listOf("SFBXTCF_ExtraVendorConsents", "key_state")
    private val mainHandler = Handler(Looper.getMainLooper())
    private val invalidateTask = Runnable { invalidateConsents() }

    private fun scheduleInvalidate() {
        // Dropping the pending task first debounces bursts, so several writes within 500 ms lead
        // to a single invalidate call.
        mainHandler.removeCallbacks(invalidateTask)
        mainHandler.postDelayed(invalidateTask, 500)
    }

    private fun invalidateConsents() {
        ConsentManager.invalidate(context)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        when (key) {
            in watchedKeys -> {
                SfbxConsentReader.clearCache()
                scheduleInvalidate()
            }
            else -> Unit
        }
    }
}
