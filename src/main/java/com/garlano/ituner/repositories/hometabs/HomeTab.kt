package com.garlano.ituner.repositories.hometabs

/**
 * One home-screen tab: its title, its id (e.g. "RECENTS", "NEAR_ME" or "RADIO_LIST_12") and the
 * items it lists.
 */
data class HomeTab(
    val title: String,
    val id: String,
    val items: List<HomeTabItem>,
)
