/*
 * Keeps ad frequency-capping state and an analytics lifetime-value figure in the app's default
 * SharedPreferences. Per-placement caps are stored as JSON strings under keys built from the
 * placement id and ad format, while the shared timestamps and counter use keys read from string
 * resources named by FrequencyCapKeys. Every write goes through an editor and apply, so it is
 * queued rather than written synchronously.
 */
package com.garlano.coreprovider.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.FrequencyCapKeys
import com.garlano.coreprovider.ads.domain.FrequencyCapPrefsCounter

@Suppress("PropertyName")
open class AdsPreferences(context: Context) {

    /**
     * Needed only to turn the FrequencyCapKeys resource ids into the actual preference key
     * strings.
     */
    private val resources: Resources = context.resources
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /*============================================================================================*
     |                                                                                            |
     |                                                                                            |
     |                                    Frequency Capping                                       |
     |                                                                                            |
     |                                                                                            |
     *============================================================================================*/

    private fun frequencyCapKey(placementId:String, adFormat: String) =
        "appgen.ads.freq_cap_${placementId}_${adFormat}"

    /**
     * Returns null when no entry exists for the key, and otherwise whatever fromJson builds from
     * the stored string; for example placement "home" and format "banner" read the key
     * "appgen.ads.freq_cap_home_banner".
     */
    fun getFrequencyCap(placementId: String, adFormat: String): FrequencyCapPrefsCounter? {
        val key = frequencyCapKey(placementId, adFormat)
        val rawValue = preferences.getString(key, null) ?: return null
        return FrequencyCapPrefsCounter.fromJson(rawValue)
    }

    /**
     * Replaces any counter already stored under the same placement and format key; the edit
     * extension applies the change asynchronously by default.
     */
    fun setFrequencyCap(placementId: String, adFormat: String, frequencyCapCounter: FrequencyCapPrefsCounter) {
        val key = frequencyCapKey(placementId, adFormat)
        preferences.edit {
            putString(key, FrequencyCapPrefsCounter.toJson(frequencyCapCounter))
        }
    }

    fun removeFrequencyCap(placementId: String, adFormat: String) {
        val key = frequencyCapKey(placementId, adFormat)
        // Returns early when the key is absent, so no editor is opened for a missing entry.
        if (!preferences.contains(key)) return
        preferences.edit {
            remove(key)
        }
    }

    /**
     * Reads -1 when no value has been stored; this class gives it no setter.
     */
    val primaryTimestamp: Long
        get() {
            return if (null == preferences) {
                -1L
            } else
                preferences.getLong(resources.getString(FrequencyCapKeys.primaryTimestampKey), -1L)
        }

    /**
     * Like the other timestamps, -1 stands for "not set".
     */
    var secondaryTimestamp: Long
        get() {
            return if (null == preferences) {
                -1L
            } else
                preferences.getLong(resources.getString(FrequencyCapKeys.secondaryTimestampKey), -1L)
        }
        set(`val`) {
            if (null != preferences) {
                val editor = preferences.edit()
                editor.putLong(resources.getString(FrequencyCapKeys.secondaryTimestampKey), `val`)
                editor.apply()
            }
        }

    /**
     * Set back to -1 by resetCounter.
     */
    var tertiaryTimestamp: Long
        get() {
            return if (null == preferences) {
                -1L
            } else
                preferences.getLong(resources.getString(FrequencyCapKeys.tertiaryTimestampKey), -1L)
        }
        set(`val`) {
            if (null != preferences) {
                val editor = preferences.edit()
                editor.putLong(resources.getString(FrequencyCapKeys.tertiaryTimestampKey), `val`)
                editor.apply()
            }
        }

    /**
     * Reads 0 when no count has been stored.
     */
    var counter: Int
        get() {
            return if (null == preferences) {
                0
            } else
                preferences.getInt(resources.getString(FrequencyCapKeys.counterKey), 0)
        }
        set(`val`) {
            if (null != preferences) {
                val editor = preferences.edit()
                editor.putInt(resources.getString(FrequencyCapKeys.counterKey), `val`)
                editor.apply()
            }
        }

    /**
     * Clears the tertiary timestamp to -1 and sets the counter to the given value in one editor,
     * so both changes are applied together rather than as two separate writes.
     */
    fun resetCounter(instance: Int) {
        if (null != preferences) {
            val editor = preferences.edit()
            editor.putLong(resources.getString(FrequencyCapKeys.tertiaryTimestampKey), -1L)
            editor.putInt(resources.getString(FrequencyCapKeys.counterKey), instance)
            editor.apply()
        }
    }

    /*============================================================================================*
     |                                                                                            |
     |                                                                                            |
     |                                      Analytics LTV                                         |
     |                                                                                            |
     |                                                                                            |
     *============================================================================================*/

    val analyticsLtvUsd: Long
        get() = preferences.getLong(KEY_LTV_USD, 0)

    /**
     * The stored value is a Long under a fixed key, and analyticsLtvUsd reads it back as 0 until
     * this has been called.
     */
    fun setAnalyticsLtvUsd(ltvUsd: Long) {
        preferences.edit {
            putLong(KEY_LTV_USD, ltvUsd)
        }
    }

    companion object {
        private const val KEY_LTV_USD = "appgen.ads.analytics_ltv_usd"
    }
}
