/*
 * Shows at most one remotely configured tooltip per launch: the one whose showOnSessionNumber
 * equals the current session count. loadAndShowTooltips does the lookup and the enabled and
 * persistence checks on a background dispatcher, then moves to the main dispatcher.
 * showTooltipIfEligible checks persistence again and routes by screen type to a MainActivity
 * method.
 */
package com.tordato.countryradios.screens.common.tooltips

import com.garlano.ituner.BaseApplication
import com.tordato.countryradios.remoteconfig.RemoteConfigController
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object TooltipManager {
    /**
     * Checks if a tooltip should be displayed (enabled and not already shown).
     */
    private fun isTooltipEligible(
        activity: MainActivity,
        tooltip: TooltipData,
    ): Boolean = tooltip.enabled && BalloonTooltips.shouldShowBalloon(activity, tooltip.preferenceKey)

    /**
     * Finds the remote config tooltip matching the current session and shows it if eligible.
     */
    suspend fun loadAndShowTooltips(
        activity: MainActivity,
        remoteConfig: RemoteConfigController,
    ): Job =
        coroutineScope {
            // coroutineScope suspends until this launch and its nested launch finish, so the
            // caller resumes only after the tooltip has been dispatched or skipped.
            launch(Dispatchers.Default) {
                val savedId = readSavedTooltipId()
                // find takes the first match, so if several tooltips share a session number, only
                // the earliest in the list is considered. For example, with session count 3 and
                // entries for sessions 2 and 3, the session-3 entry is picked.
                val matchingTooltip = remoteConfig.getTooltips().find { it.showOnSessionNumber == savedId }

                if (matchingTooltip != null && isTooltipEligible(activity, matchingTooltip)) {
                    // Android views may only be touched on the main thread, so showing is moved
                    // off Default.
                    launch(Dispatchers.Main) {
                        showTooltipIfEligible(activity, matchingTooltip)
                    }
                }
            }
        }

    /**
     * Reads the session number that tooltips are matched against.
     */
    private fun readSavedTooltipId(): Int = BaseApplication.get.usageTracker.getSessionCount()

    /**
     * Shows a tooltip on the appropriate navigation screen based on its type.
     */
    private fun showTooltipIfEligible(
        activity: MainActivity,
        tooltip: TooltipData,
    ) {
        // shouldShowUp is asked with a count of 1, so a key recorded as shown once returns false
        // here.
        val shouldShow = BalloonTooltips.shouldShowBalloon(activity, tooltip.preferenceKey)
        if (!shouldShow) return

        when (val tooltipType = tooltip.screenType) {
            TooltipData.Unknown -> {
                // Hidden tooltips are never shown, skip
            }
            is TooltipData.HighlightHomeTab -> {
                // HighlightHomeTab is matched with "is", so the instance itself is passed on,
                // unlike the singleton cases.
                activity.selectHomeWithMessage(
                    tooltip.message,
                    tooltipType,
                    tooltip.preferenceKey,
                )
            }
            TooltipData.HighlightMenuFavorites -> {
                activity.showFavoritesTooltip(
                    tooltip.message,
                    tooltip.preferenceKey,
                )
            }
            TooltipData.HighlightMenuPodcasts -> {
                activity.showPodcastsTooltip(
                    tooltip.message,
                    tooltip.preferenceKey,
                )
            }
            TooltipData.HighlightPreferences -> {
                activity.showSettingsTooltip(
                    tooltip.message,
                    tooltip.preferenceKey,
                )
            }
        }
    }
}
