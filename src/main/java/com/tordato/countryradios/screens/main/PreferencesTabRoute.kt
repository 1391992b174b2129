/*
 * Tells whether a destination's route contains "/tab_preferences"; a null destination or route
 * yields false.
 */
package com.tordato.countryradios.screens.main

import androidx.navigation.NavDestination

private val NavDestination.isPreferencesTab: Boolean
    get() = this.hasPreferencesTabRoute()

private fun NavDestination?.hasPreferencesTabRoute(): Boolean {
    return this?.route?.contains("/tab_preferences") == true
}
