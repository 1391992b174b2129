package com.garlano.ituner.media.service2.session.mapping

/**
 * The id of something the service can play, as it travels in playFromMediaId and in the session's
 * metadata: "Radio:<id>" or "PodcastEpisode:<episodeId>/Podcast:<podcastId>" (the playables'
 * getMediaID()).
 */
sealed class MediaId {

    abstract fun serialize(): String

    data class RadioId(val radioId: Long) : MediaId() {
        override fun serialize() = "$RADIO$radioId"
    }

    data class PodcastEpisodeId(val episodeId: Long, val podcastId: Long) : MediaId() {
        override fun serialize() = "$EPISODE$episodeId/$PODCAST$podcastId"
    }

    companion object {
        private const val RADIO = "Radio:"
        private const val EPISODE = "PodcastEpisode:"
        private const val PODCAST = "Podcast:"
        private val EPISODE_PATTERN = Regex("^PodcastEpisode:(-?\\d+)/Podcast:(-?\\d+)$")
        private val RADIO_PATTERN = Regex("^Radio:(-?\\d+)$")

        /**
         * Null for a null, unknown or malformed id (a podcast alone is browsed, not played).
         */
        @JvmStatic
        fun matches(id: String?): MediaId? {
            if (id == null) return null
            RADIO_PATTERN.find(id)?.let { return RadioId(it.groupValues[1].toLong()) }
            EPISODE_PATTERN.find(id)?.let {
                return PodcastEpisodeId(it.groupValues[1].toLong(), it.groupValues[2].toLong())
            }
            return null
        }
    }
}
