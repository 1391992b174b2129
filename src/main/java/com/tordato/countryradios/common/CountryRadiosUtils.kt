/*
 * Decides whether to open the rating screen, using thresholds from remote config and counters kept
 * by the application's usage tracker. showRaterIfNeeded reads the counters off the main thread and
 * records the prompt. It then starts RaterActivity on the main thread.
 */
package com.tordato.countryradios.common

import android.app.Activity
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.rater.RaterActivity
import com.tordato.countryradios.screens.rater.remote.AppRaterParams
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CountryRadiosUtils {

    /**
     * Loaded once per process on first use; a later remote config fetch does not change it.
     */
    private val RATER: AppRaterParams by lazy { loadRaterConfig() }

    private fun loadRaterConfig(): AppRaterParams {
        val raterConfig = FirebaseRemoteConfig.getInstance().getValue("APP_RATER")
        return if (raterConfig.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE ||
                   raterConfig.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT) {
            // A value that fails to parse falls back to the default params, as does a static
            // source.
            AppRaterParams.parse(raterConfig.asString()) ?: AppRaterParams.DEFAULT
        } else {
            AppRaterParams.DEFAULT
        }
    }

    suspend fun showRaterIfNeeded(activity: Activity): Boolean = withContext(Dispatchers.Default) {
        with(CountryRadiosApplication.instance.usageTracker) {
            val sessionCount: Int = sessionCount
            val promptCount: Int = promptCount
            val attemptsCount: Int = attemptCount
            val isRatePrompted: Boolean = isRatingPrompted
            val isPendingRating: Boolean = isPending

            // Stops if the caller was cancelled while the counters were read. In the check below,
            // with minimumSessions 3 and promptCount 5, the prompt is skipped until sessionCount
            // reaches 9.
            ensureActive()

            // Skip when the rater is disabled, not enough zapping yet, already rated or pending,
            // or not enough sessions since the last prompt...
            if (!RATER.enabled || attemptsCount < RATER.zappingCount || isRatePrompted || isPendingRating ||
                promptCount == sessionCount || promptCount + RATER.minimumSessions >= sessionCount) return@withContext false

            // ... else, ask for ratings:
            setPromptCount(sessionCount)

            // The prompt count is already stored, so a cancellation here still counts as a prompt
            // even though the screen never opens.
            ensureActive()
            // withContext waits for this child coroutine, so the function returns true only after
            // startActivity has been called.
            launch(Dispatchers.Main) {
                activity.startActivity(RaterActivity.createIntent(activity))
            }

            return@withContext true
        }
    }

}
