/*
 * Keeps the current set of home tabs in memory and decides where they come from: the remote API,
 * the preference cache or a static default list. ensureLoaded fills the in-memory state once from
 * the cache or the defaults, and lookups call it first. refreshTabs replaces the state with remote
 * tabs, falling back to the cache and then the defaults when the request fails. Each state records
 * its source, which lets refreshTabs skip the network once remote tabs are held.
 */
package com.garlano.ituner.repositories.hometabs

import android.app.Application
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.squareup.moshi.Moshi
import timber.log.Timber

class HomeTabsRepository(val application: Application, val moshi: Moshi) {
    /**
     * Volatile, so a state set on one thread is seen by the others. Once ensureLoaded has run, it
     * is never set back to null, which is why findTabById can use !!.
     */
    @Volatile
    private var cachedTabs: HomeTabsState? = null

    /**
     * Four placeholder tabs with fixed ids and no items, used when no cached tabs can be read.
     */
    fun getDefaultTabs(): List<HomeTab> {
        return listOf(
            HomeTab(application.getString(StringRes.homeTabRecents), "RECENTS", emptyList()),
            HomeTab(application.getString(StringRes.homeTabFavorites), "FAVORITES", emptyList()),
            HomeTab(application.getString(StringRes.homeTabTop), "REGIONAL_APP_COUNTRY_TOP", emptyList()),
            HomeTab(application.getString(StringRes.homeTabNearMe), "NEAR_ME", emptyList())
        )
    }

    fun fetchRemoteTabs(type: TopStationsType?): Result<List<APIResponse.HomeTab>> =
        HomeTabsData.fetchTabs(application, type)

    fun cacheTabs(tabs: List<APIResponse.HomeTab>) {
        HomeTabsData.writeCachedTabs(application, moshi, tabs)
    }

    fun loadCachedTabs(): List<HomeTab>? {
        // A read or parse failure is logged and turned into null, the same result as having no
        // cached tabs.
        return kotlin.runCatching { HomeTabsData.readCachedTabs(application, moshi) }
            .onFailure { Timber.e(it, "Home tabs: local cache error") }
            ?.getOrNull()
            ?.map { HomeTabsData.toDomainTab(it) }
    }

    fun findTab(predicate: (HomeTab) -> Boolean): HomeTab? {
        ensureLoaded()
        return cachedTabs?.tabs?.firstOrNull(predicate)
    }

    fun findTabById(id: String): HomeTab? {
        ensureLoaded()
        return cachedTabs!!.tabs.firstOrNull { it.id == id }
    }

    fun ensureLoaded() {
        if (cachedTabs != null) return

        // The second null test inside the lock stops two threads from both loading.
        synchronized(this) {
            if (cachedTabs != null) return

            val cached = loadCachedTabs()
            val state = if (cached != null) {
                HomeTabsState(cached, HomeTabsState.HomeTabsSource.FALLBACK_CACHED)
            } else {
                HomeTabsState(getDefaultTabs(), HomeTabsState.HomeTabsSource.FALLBACK_STATIC)
            }
            cachedTabs = state
        }
    }

    fun refreshTabs(type: TopStationsType?, force: Boolean): HomeTabsState {
        ensureLoaded()
        val current = cachedTabs
        // Without force, remote tabs already held are returned with no request.
        if (!force && current != null && current.source == HomeTabsState.HomeTabsSource.REMOTE) {
            return current
        }

        // Blocks the calling thread for up to ten seconds through HomeTabsData.
        val result = fetchRemoteTabs(type)
        return if (result.isSuccess) {
            val remoteTabs = result.getOrThrow()
            // The raw API tabs are cached before mapping, so a later failed refresh can fall back
            // to them.
            cacheTabs(remoteTabs)
            val domainTabs = remoteTabs.map { HomeTabsData.toDomainTab(it) }
            val state = HomeTabsState(domainTabs, HomeTabsState.HomeTabsSource.REMOTE)
            cachedTabs = state
            state
        } else {
            Timber.e("Home tabs request failed: ${result.exceptionOrNull()}")
            val cached = loadCachedTabs()
            val state = if (cached != null) {
                HomeTabsState(cached, HomeTabsState.HomeTabsSource.FALLBACK_CACHED)
            } else {
                HomeTabsState(getDefaultTabs(), HomeTabsState.HomeTabsSource.FALLBACK_STATIC)
            }
            cachedTabs = state
            state
        }
    }

    /**
     * A data class, so two instances with the same rawValue are equal. The companion holds the raw
     * values that requestTabs sends to the API.
     */
    data class TopStationsType(val rawValue: String) {
        companion object {
            val auto = TopStationsType("AUTO")
            val NATIONAL = TopStationsType("NATIONAL")
            val STATE3_NATIONAL3_PODCAST3 = TopStationsType("STATE3_NATIONAL3_PODCAST3")
            val NATIONAL3_STATE = TopStationsType("NATIONAL3_STATE")
            val BY_GEOLOCATION_STATE = TopStationsType("BY_GEOLOCATION_STATE")
        }
    }
}
