/*
 * Builds a playable media object from a podcast episode API response, keeping its id, title,
 * publish time and media URL. Playback queues a single track for the media URL. The subtitle is
 * the publish date, formatted once and then cached on the instance.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.api.APIResponse.APIPodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class PodcastEpisode(
    episode: APIPodcastEpisode,
    val podcastId: Long,
    private val imageUrlTemplate: String?
) : BaseMediaObject() {
    val episodeId: Long = episode.id
    /**
     * A null title or media URL becomes ""; the guid is the media URL, so every episode without one
     * shares the same guid.
     */
    private val title: String= episode.title ?: ""
    private val publishedTime: Long = episode.parsedDateSeconds
    val guid: String = episode.mediaUrl ?: ""

    private var subTitleCache: String? = null

    /**
     * For episode 7 in podcast 3 this gives PodcastEpisode:7/Podcast:3.
     */
    override fun getMediaID(): String {
        return "PodcastEpisode:${getObjectId()}/Podcast:${podcastId}"
    }

    override fun getObjectId(): Long = episodeId

    /**
     * Each size token of the form digits, x, digits, b is rewritten to 400x400b, so
     * .../100x100bb.jpg becomes .../400x400bb.jpg. A null template gives an empty string.
     */
    override fun getImageURL(): String {
        val targetSize = 400
        val targetSizeStr = String.format(Locale.US, "%1\$dx%1\$db", targetSize)

        return imageUrlTemplate?.replace(Regex("\\d+x\\d+b"), targetSizeStr) ?: ""
    }

    override fun getTitle(): String {
        return title
    }

    override fun getSelectedEntityType(): UserDataItem.EntityType? {
        return UserDataItem.EntityType.PODCAST
    }

    override fun isAvailable(): Boolean = true

    override fun getItems(): List<TrackQueue> {
        val episode = EpisodeUrl(guid)

        return listOf(
            TrackQueue(episode)
        )
    }

    /**
     * The position is ignored. publishedTime is in seconds, so it is multiplied by 1000 for Date
     * (86400 becomes 86400000 ms) and then formatted with the shared medium-style date format.
     */
    override fun getSubTitle(position: Coordinates?): String {
        if (subTitleCache == null) {
            val airingDate = Date(publishedTime * 1000)
            subTitleCache = dateFormat.format(airingDate)

        }
        return subTitleCache!!
    }

    override fun hashCode(): Int {
        return getObjectId().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is PodcastEpisode) {
            return guid == other.guid
        }
        return false
    }

    companion object {
        private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
    }
}
