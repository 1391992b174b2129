package com.garlano.ituner.ad.stats

import android.content.SharedPreferences
import androidx.core.content.edit
import com.garlano.ituner.analytics2.Analytics

/**
 * Counts sessions and the interstitials shown in each, and reports the rates to analytics: sessions
 * per day since the first session, interstitials in total, interstitials per session, and
 * interstitials per session over the last 5 sessions.
 */
object AdRatioStats {

    private const val KEY_FIRST_SESSION = "ad_ratio_first_session_ms"
    private const val KEY_SESSIONS = "ad_ratio_sessions"
    private const val KEY_INTERSTITIALS = "ad_ratio_interstitials"
    private const val KEY_RECENT = "ad_ratio_recent_sessions"
    private const val RECENT_SESSIONS = 5
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    private var analytics: Analytics? = null

    @JvmStatic
    fun initialize(preferences: SharedPreferences, analytics: Analytics?) {
        this.analytics = analytics
        if (!preferences.contains(KEY_FIRST_SESSION)) {
            preferences.edit { putLong(KEY_FIRST_SESSION, System.currentTimeMillis()) }
        }
    }

    /** A new session: the per-session counts of the last sessions move on by one. */
    @JvmStatic
    fun startNewSession(preferences: SharedPreferences) {
        val recent = (recentCounts(preferences) + 0).takeLast(RECENT_SESSIONS)
        preferences.edit {
            putLong(KEY_SESSIONS, preferences.getLong(KEY_SESSIONS, 0) + 1)
            putString(KEY_RECENT, recent.joinToString(","))
        }
        report(preferences)
    }

    @JvmStatic
    fun registerAdShown(preferences: SharedPreferences) {
        val recent = recentCounts(preferences).ifEmpty { listOf(0) }.toMutableList()
        recent[recent.lastIndex] = recent.last() + 1
        preferences.edit {
            putLong(KEY_INTERSTITIALS, preferences.getLong(KEY_INTERSTITIALS, 0) + 1)
            putString(KEY_RECENT, recent.joinToString(","))
        }
        report(preferences)
    }

    private fun recentCounts(preferences: SharedPreferences): List<Int> =
        preferences.getString(KEY_RECENT, null).orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }

    private fun report(preferences: SharedPreferences) {
        val target = analytics ?: return
        val sessions = preferences.getLong(KEY_SESSIONS, 0).coerceAtLeast(1)
        val interstitials = preferences.getLong(KEY_INTERSTITIALS, 0)
        val first = preferences.getLong(KEY_FIRST_SESSION, System.currentTimeMillis())
        val days = ((System.currentTimeMillis() - first) / DAY_MS + 1).coerceAtLeast(1)
        val recent = recentCounts(preferences)
        target.logInterstitialRates(
            sessions.toFloat() / days,
            interstitials,
            interstitials.toFloat() / sessions,
            if (recent.isEmpty()) 0f else recent.sum().toFloat() / recent.size
        )
    }
}
