/*
 * Loads the regional-top home tab as content items and falls back to the repository's station list
 * when that gives nothing. loadRegionalTopAsync calls loadRegionalTopOrFallback, which tries
 * loadTabPlaylist first and calls getPlayables only after it. loadTabPlaylist looks up podcast-tab
 * ids in one getStationCounts call, drops ids with no match, and builds Podcast objects from home
 * items in tab order.
 */
package com.garlano.ituner.usecases.playables

import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.hometabs.HomeTabItem
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.mytuner.dataprovider.db.objects.ContentItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

class TabPlayables(
	private val tabRepository: HomeTabsRepository,
	private val repository: StationRepository,
) {

	suspend fun loadRegionalTopAsync(
		stationLimit: Int
	): List<ContentItem> = coroutineScope {
		loadRegionalTopOrFallback(stationLimit)
	}

	private suspend fun loadTabPlaylist(tabId: String, stationLimit: Int): List<ContentItem> = coroutineScope {
		val tab = tabRepository.findTabById(tabId) ?: run {
			Timber.d("Tab not found: $tabId")
			// A missing tab is logged and treated as empty, which sends the caller to the
			// fallback.
			return@coroutineScope emptyList()
		}

		val items = tab.items.take(stationLimit).takeIf { it.isNotEmpty() } ?: return@coroutineScope emptyList()

		val ids = items.filterIsInstance<HomeTabItem.PodcastTabItem>().map { it.id }
		ensureActive()
		val stationsMap = repository.getStationCounts(ids)

		val result = mutableListOf<ContentItem>()

		items.forEach { item ->
			when (item) {
				is HomeTabItem.PodcastTabItem -> {
					stationsMap[item.id]?.let { result.add(it) }
				}
				is HomeTabItem.PodcastHomeItem -> {
					val podcast = item.podcast.let {
						Podcast(
							it.id,
							it.name,
							null,
							it.artistName,
							it.artworkUrl
						)
					}
					result.add(podcast)
				}
			}

			// Check for cancellation periodically while building the list
			if (result.size % 50 == 0) {
				// While result is empty this runs on every item because 0 % 50 is 0. After that it
				// runs once the list reaches 50, 100 and so on.
				ensureActive()
			}
		}

		ensureActive()
		result
	}

	private suspend fun loadRegionalTopOrFallback(stationLimit: Int): List<ContentItem> = coroutineScope {
		val regional = loadTabPlaylist("REGIONAL_APP_COUNTRY_TOP", stationLimit)
		ensureActive()
		// Any empty regional result, whether from a missing tab, a zero limit or unresolved ids,
		// switches to getPlayables.
		regional.takeIf { it.isNotEmpty() } ?: getPlayables(stationLimit)
	}

	fun getPlayables(stationLimit: Int): List<Radio> =
		repository.getStations(stationLimit).toList()
}
