/*
 * Responds to the show-suggestions alarm by loading playable suggestions in the background and
 * posting them as a recent-content notification. The load runs on the IO dispatcher inside a scope
 * created for each broadcast, and the notification is shown on the main dispatcher. Whether
 * loading succeeds or throws, the finally block releases the goAsync result and cancels the scope.
 */
package com.tordato.countryradios.notifications.recentcontent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.FeaturedPlayables
import com.garlano.ituner.usecases.playables.TabPlayables
import com.garlano.ituner.usecases.playables.suggestions.NotificationSuggestionsData
import com.garlano.ituner.usecases.playables.suggestions.WidgetSuggestionsLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentContentAlarmReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_SHOW_SUGGESTIONS = "com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS"

        /**
         * Sets both the explicit receiver class and the action, so the action check in onReceive
         * passes.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, RecentContentAlarmReceiver::class.java).apply {
                action = ACTION_SHOW_SUGGESTIONS
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.action != ACTION_SHOW_SUGGESTIONS) return

        // goAsync lets the coroutine keep working after onReceive returns; showSuggestions
        // finishes the pending result in its finally block.
        val pendingResult = goAsync()
        showSuggestions(pendingResult)
    }

    private fun showSuggestions(pendingResult: PendingResult) {
        // A fresh Job for each broadcast gives the scope its own root, so cancelling it in finally
        // stops only this load.
        val rootJob = Job()
        val scope = CoroutineScope(rootJob)

        scope.launch(Dispatchers.IO) {
            try {
                val suggestions = createSuggestionsUseCase().loadSuggestions()

                // A negative scheduleDelaySeconds skips the notification, while 0 or more shows
                // it.
                if (suggestions.scheduleDelaySeconds >= 0) {
                    withContext(Dispatchers.Main) {
                        saveSuggestions(suggestions)
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from loading is reported to Crashlytics and not rethrown, so the
                // finally block still runs.
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                // The pending broadcast must always be released and the scope torn down
                pendingResult.finish()
                scope.cancel("Reached finally block in AlarmReceiver")
            }
        }
    }

    /**
     * Assembles the loader from the app's home tabs repository and one StationRepository built on
     * LocationUseCase.INSTANCE2; TabPlayables and FeaturedPlayables share those same two
     * instances.
     */
    private fun createSuggestionsUseCase(): WidgetSuggestionsLoader {
        val homeTabs = BaseApplication.get.getHomeTabsRepository()
        val stationRepository = StationRepository(LocationUseCase.INSTANCE2)
        return WidgetSuggestionsLoader(
            userDataRepository = UserDataRepository(),
            tabPlayables = TabPlayables(homeTabs, stationRepository),
            featuredPlayables = FeaturedPlayables(homeTabs, stationRepository)
        )
    }

    /**
     * Passes the four suggested positions with a fixed mediaTextDomain to the notifier;
     * runCatching reports any failure to Crashlytics so it does not reach the coroutine's catch
     * block.
     */
    private fun saveSuggestions(suggestions: NotificationSuggestionsData) {
        runCatching {
            RecentContentNotifier.instance.showNotification(
                applicationContext = BaseApplication.get,
                mediaTextDomain = "com.tordato.radios.pe",
                position1 = suggestions.position1,
                position2 = suggestions.position2,
                position3 = suggestions.position3,
                position4 = suggestions.position4
            )
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }
}
