package com.tordato.countryradios.screens.podcasts

import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode

/**
 * Description and episodes for the podcast detail screen.
 */
internal data class PodcastDetailData(
    val description: String,
    val episodes: List<PodcastEpisode>?,
)
