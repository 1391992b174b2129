package com.garlano.ituner.repositories.hometabs

import com.garlano.mytuner.dataprovider.api.APIResponse

/**
 * An item of a home tab: a station or podcast named by its id, or a podcast the API sent whole.
 */
sealed class HomeTabItem {
    data class PodcastTabItem(val podcastId: Long) : HomeTabItem() {
        val id: Long get() = podcastId
    }

    data class PodcastHomeItem(val podcast: APIResponse.APIPodcast) : HomeTabItem()
}
