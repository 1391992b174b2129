/*
 * Logs a few one-time Facebook app events, each guarded by a SharedPreferences flag. Once a flag
 * is stored, later calls return without logging. initialize starts the SDK on an IO coroutine.
 * Each report method launches its own GlobalScope IO job and returns its Job. Every method does
 * nothing unless both the app id and the client token are non-empty.
 */
package com.tordato.countryradios.analytics.facebook

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.FacebookSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FacebookAnalytics(
    application: Application,
    private val appId: String,
    private val clientToken: String
) {
    /**
     * Both lazies are first read inside IO coroutines, so the logger and the preferences are
     * created off the caller's thread.
     */
    private val appEventsLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(application)
    }
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(application)
    }

    fun initialize(application: Application) {
        if(!isConfigured()) {
            return
        }

        // initialize returns before this work runs, and no report method waits for it.
        GlobalScope.launch(Dispatchers.IO) {
            // Skips SDK setup when the SDK is already initialized, so repeated initialize calls
            // are harmless.
            if(!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(application)
            }

            FacebookSdk.T(true)
            FacebookSdk.S(true)
        }
    }

    fun reportZapping(): Job = GlobalScope.launch(Dispatchers.IO) {
        if(!isConfigured()) {
            return@launch
        }

        if(preferences.getBoolean(
                "FACEBOOK_REPORTED_FOUR_ZAPPINGS", false)
        ) {
            return@launch
        }

        // The counter grows by one per call until it reaches four. For example, a stored value of
        // 3 becomes 4, which logs the event and sets the flag, so no later call counts again.
        val counter = preferences.getInt("FACEBOOK_ZAPPING_COUNTER", 0) + 1
        if(counter >= 4) {
            appEventsLogger.logEvent("USER_ZAPPED_4_RADIOS")
            preferences.edit {
                putInt("FACEBOOK_ZAPPING_COUNTER", counter)
                putBoolean("FACEBOOK_REPORTED_FOUR_ZAPPINGS", true)
            }
            return@launch
        }
        preferences.edit {
            putInt("FACEBOOK_ZAPPING_COUNTER", counter)
        }
    }

    fun reportLtv(ltv: Long): Job = GlobalScope.launch(Dispatchers.IO) {
        if(!isConfigured()) {
            return@launch
        }

        if(preferences.getBoolean("FACEBOOK_REPORTED_LTV_10_CENTS", false)) {
            return@launch
        }

        // Only an ltv of 100000 or more logs the event and sets the flag. A smaller value stores
        // nothing, so later calls check again.
        if(ltv >= 100000) {
            appEventsLogger.logEvent("LTV_REACHED_10_CENTS_USD")
            preferences.edit {
                putBoolean("FACEBOOK_REPORTED_LTV_10_CENTS", true)
            }
        }
    }

    fun reportAddedToFavorites(): Job = GlobalScope.launch(Dispatchers.IO) {
        if(!isConfigured()) {
            return@launch
        }

        if(preferences.getBoolean("FACEBOOK_REPORTED_ADDED_TO_FAVORITES", false)) {
            return@launch
        }

        appEventsLogger.logEvent("ADDED_TO_FAVORITES")
        preferences.edit {
            putBoolean("FACEBOOK_REPORTED_ADDED_TO_FAVORITES", true)
        }
    }

    /**
     * If either value is empty, every method returns without touching the SDK or the preferences.
     */
    fun isConfigured() = appId.isNotEmpty() && clientToken.isNotEmpty()

}
