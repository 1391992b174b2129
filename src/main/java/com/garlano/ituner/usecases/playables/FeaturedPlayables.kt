/*
 * Turns the first home tab whose id starts with the radio-list prefix into playable content items,
 * keeping tab order. loadRadioList finds the tab, then fetchTabPodcasts trims it to the limit,
 * looks up all podcast-tab ids in one getStationCounts call, and builds Podcast objects directly
 * from home items.
 */
package com.garlano.ituner.usecases.playables

import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.hometabs.HomeTab
import com.garlano.ituner.repositories.hometabs.HomeTabItem
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.mytuner.dataprovider.db.objects.ContentItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

class FeaturedPlayables(
	private val tabRepository: HomeTabsRepository,
	private val repository: StationRepository,
) {

	suspend fun loadRadioList(
		stationLimit: Int
	): List<ContentItem>? = coroutineScope {
		val list = tabRepository.findTab { it.id.startsWith("RADIO_LIST_") }
		ensureActive()
		list?.let { fetchTabPodcasts(it, stationLimit) }
	}

	private suspend fun fetchTabPodcasts(
		tab: HomeTab,
		count: Int
	): List<ContentItem> = coroutineScope {
		// A zero limit or an empty tab returns an empty list without a repository call; a negative
		// count makes take throw.
		val items = tab.items.take(count).takeIf { it.isNotEmpty() } ?: return@coroutineScope emptyList()

		val ids = items.filterIsInstance<HomeTabItem.PodcastTabItem>().map { it.id }
		ensureActive()
		val stationsMap =
			repository.getStationCounts(ids)

		val result = mutableListOf<ContentItem>()

		items.forEach { item ->
			when (item) {
				is HomeTabItem.PodcastTabItem -> {
					// Ids missing from the map are dropped, so the result can be shorter than the
					// trimmed items.
					stationsMap[item.id]?.let {
						result.add(it)
					}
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
				ensureActive()
			}
		}

		ensureActive()
		result
	}

	companion object
}
