package com.garlano.ituner.repositories.hometabs

/**
 * The tabs on show and where they came from: the API, the last saved API answer, or the four
 * built-in tabs.
 */
data class HomeTabsState(
    val tabs: List<HomeTab>,
    val source: HomeTabsSource,
) {
    enum class HomeTabsSource { REMOTE, FALLBACK_CACHED, FALLBACK_STATIC }
}
