package com.tordato.countryradios

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The main graph's global actions.
 */
object MainNavigationDirections {
    /**
     * Opens the preferences tab from any screen of the main graph.
     */
    fun actionToSettings(): NavDirections = ActionOnlyNavDirections(R.id.actionToSettings)
}
