package com.garlano.mytuner.dataprovider.db.objects

/** One playable address in a [TrackQueue]: a station's stream URL or a podcast episode's. */
data class EpisodeUrl(val url: String)
