/*
 * Carries a deep-linked podcast id, its favorite flag and the podcast, which is null when loading
 * found none.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.Podcast

data class PodcastDeeplinkInfo(
    val podcastId: Long,
    val isFavorite: Boolean,
    val podcast: Podcast?
) {
    override fun toString(): String {
        return "PodcastDeeplinkInfo(id=$podcastId, isFavorite=$isFavorite, podcast=$podcast)"
    }
}
