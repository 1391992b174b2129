/*
 * Supplies, from a companion function, the navigation action that leads to the settings
 * destination.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.navigation.NavDirections
import com.tordato.countryradios.MainNavigationDirections

abstract class NavigationHelper {
    
    companion object {
        fun getNavigationDestination(): NavDirections {
            return MainNavigationDirections.actionToSettings()
        }
    }
}
