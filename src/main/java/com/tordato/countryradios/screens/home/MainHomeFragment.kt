package com.tordato.countryradios.screens.home

/**
 * The home tab of the main screen: the country's tabs, not tied to the user's location.
 */
class MainHomeFragment : HomeFragment() {
    override fun isLocationAware(): Boolean = false

    override fun getScreenName(): String = "HOME"
}
