/*
 * Builds the media-browser tree as lists of MediaItem. Browsable items (root sections, regions,
 * podcasts) are opened by id, while playable items carry the object's own mediaID. getChildren
 * maps a parent id to a repository query and wraps each result with the create helpers,
 * resolveQueueType maps the same ids to a PlaybackSource, and searchItems wraps search results the
 * same way. Region and podcast ids are built as prefix/number by encodeNavId, so the checks for
 * them use startsWith rather than equality.
 */
package com.garlano.ituner.media.service2.mediabrowser

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
import android.support.v4.media.MediaDescriptionCompat
import com.garlano.ituner.media.service2.queue.PlaybackSource
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.model.Region
import com.garlano.ituner.repositories.search.SearchSource
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Coordinates
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast

internal class MediaItemProvider(
    val context: Context,
    val repository: RepositoryFacade,
    private val searchRepository: SearchSource,
    private val locationUseCase: LocationUseCase,
    val callback: () -> Unit,
) {

    /**
     * FLAG_BROWSABLE marks the item as a container whose children are requested by id; the icon
     * and subtitle may be null.
     */
    fun createBrowsableItem(
        id: String,
        uri: Uri?,
        title: CharSequence,
        subtitle: CharSequence? = null
    ): MediaItem = MediaDescriptionCompat.Builder().apply {
        setMediaId(id)
        setTitle(title)
        setSubtitle(subtitle)
        setIconUri(uri)
    }.build().let { MediaItem(it, FLAG_BROWSABLE) }

    /**
     * Same builder as createBrowsableItem, but with FLAG_PLAYABLE and every field required.
     */
    fun createPlayableItem(
        id: String,
        title: CharSequence,
        subtitle: CharSequence,
        uri: Uri
    ): MediaItem = MediaDescriptionCompat.Builder().apply {
        setMediaId(id)
        setTitle(title)
        setSubtitle(subtitle)
        setIconUri(uri)
    }.build().let { MediaItem(it, FLAG_PLAYABLE) }

    /**
     * The object's mediaID is used as the media id without a prefix, and the subtitle depends on
     * the given coordinates.
     */
    fun createMediaItem(it: BaseMediaObject, coordinates: Coordinates) =
        createPlayableItem(
            id = it.mediaID,
            title = it.title,
            subtitle = it.getSubTitle(coordinates),
            uri = Uri.parse(it.imageURL)
        )

    /**
     * Podcasts are browsable: a podcast with id 42 gets the id "NAV_PODCAST_EPISODES/42", which
     * routes it to the episode branch of getChildren.
     */
    fun createPodcastItem(it: Podcast, coordinates: Coordinates) =
        createBrowsableItem(
            id = encodeNavId(NAV_PODCAST_EPISODES, it.id),
            title = it.title,
            subtitle = it.getSubTitle(coordinates),
            uri = Uri.parse(it.artworkUrl)
        )

    /**
     * Slash-joined id, e.g. (NAV_STATION_REGION_DETAIL, 7) gives "NAV_STATION_REGION_DETAIL/7".
     */
    fun encodeNavId(nav: String, id: Long) = "$nav/$id"

    fun createRegionItem(
        it: Region,
    ): MediaItem = createBrowsableItem(
        id = encodeNavId(NAV_STATION_REGION_DETAIL, it.id),
        uri = null,
        title = it.name,
        subtitle = context.getString(StringRes.regionDetail, it.count.toString())
    )

    /**
     * Root sections, in display order: tops, the optional regions entry, favorites, recents, near
     * me, podcasts.
     */
    fun getRootItems() = mutableListOf<MediaItem>().apply {
        // root navigation items
        val topsItem = createBrowsableItem(
            id = NAV_STATION_TOPS,
            uri = null,
            title = context.getString(StringRes.topStations)
        )
        val favsItem = createBrowsableItem(
            id = NAV_FAVORITES, uri = null, title = context.getString(
                StringRes.favorites
            )
        )
        val recentItem = createBrowsableItem(
            id = NAV_RECENTS,
            uri = null,
            title = context.getString(StringRes.recents)
        )
        val nearMeItem = createBrowsableItem(
            id = NAV_NEAR_ME,
            uri = null,
            title = context.getString(StringRes.nearMe)
        )
        val podcastItem = createBrowsableItem(
            id = NAV_PODCASTS,
            uri = null,
            title = context.getString(StringRes.podcasts)
        )
        // The regions entry is created only when repository.isDatabaseEmpty is true; otherwise it
        // is null and the add below skips it.
        val regionsItem = repository.takeIf { it.isDatabaseEmpty }?.let {
            createBrowsableItem(
                id = NAV_STATION_REGION_LIST,
                uri = null,
                title = context.getString(StringRes.regions)
            )
        }

        add(topsItem)
        regionsItem?.let(::add)
        add(favsItem)
        add(recentItem)
        add(nearMeItem)
        add(podcastItem)
    }

    /**
     * Reads the location once and uses it for every item in the returned list. Returns null for an
     * id it does not recognise, which is distinct from an empty list for a known section with no
     * content.
     */
    fun getChildren(parentId: String): List<MediaItem>? {
        val coordinates = locationUseCase.currentLocation
        when {
            // Favorites and recents wrap each entry's playable with createItem, so podcasts among
            // them stay browsable and the other entries are playable.
            parentId == NAV_FAVORITES -> {
                return repository.getGenres()
                    .map { it.playable.let { item -> createItem(item, coordinates) } }
            }

            parentId == NAV_RECENTS -> {
                return repository.getFeaturedStations()
                    .map { it.playable.let { item -> createItem(item, coordinates) } }
            }

            // Top and region-detail lists are capped at STATIONS_THRESHOLD (200) items.
            parentId == NAV_STATION_TOPS -> {
                return repository.getStationsLimited(STATIONS_THRESHOLD)
                    .map { createMediaItem(it, coordinates) }
            }

            parentId == NAV_STATION_REGION_LIST -> {
                return repository.getCountries().map { createRegionItem(it) }
            }

            // Region-detail and podcast-episode ids carry a number after their prefix, so these
            // branches match with startsWith, unlike the exact checks.
            parentId.startsWith(NAV_STATION_REGION_DETAIL) -> {
                return parentId
                    .splitToSequence(*charArrayOf())
                    .last()
                    .toLong()
                    .let {
                        repository.getStationsByGenre(id = it, limit = STATIONS_THRESHOLD)
                    }
                    .map { createMediaItem(it, coordinates) }
            }

            parentId == NAV_NEAR_ME -> {
                return repository.getTopStations().map { createMediaItem(it, coordinates) }
            }

            parentId == NAV_PODCASTS -> {
                return repository.getPodcasts().map { createPodcastItem(it, coordinates) }
            }

            parentId.startsWith(NAV_PODCAST_EPISODES) -> {
                return parentId
                    .splitToSequence(*charArrayOf())
                    .last()
                    .toLong()
                    .let {
                        repository.getPodcastEpisodes(it)
                    }
                    .map { createMediaItem(it, coordinates) }
            }

            // The root id is answered with the same list that getRootItems builds.
            parentId == UAMP_BROWSABLE_ROOT -> {
                return getRootItems()
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Null, the root, the region list, the podcast list and any unknown id all give NoSource; only
     * the listed sections map to a specific source.
     */
    fun resolveQueueType(parentId: String?): PlaybackSource {
        return when {
            parentId == null -> PlaybackSource.NoSource

            parentId == NAV_FAVORITES -> PlaybackSource.FavoriteSource

            parentId == NAV_RECENTS -> PlaybackSource.RecentSource

            parentId == NAV_STATION_TOPS -> PlaybackSource.TopSource

            parentId.startsWith(NAV_STATION_REGION_DETAIL) -> {
                PlaybackSource.RegionSource(
                    parentId
                        .splitToSequence(*charArrayOf())
                        .last()
                        .toLong()
                )
            }

            parentId == NAV_NEAR_ME -> PlaybackSource.NearMeSource

            parentId.startsWith(NAV_PODCAST_EPISODES) -> PlaybackSource.PodcastSource(
                parentId
                    .splitToSequence(*charArrayOf())
                    .last()
                    .toLong()
            )

            else -> PlaybackSource.NoSource
        }
    }

    /**
     * Podcasts become browsable entries; every other Playable must be a BaseMediaObject, or the
     * cast throws ClassCastException.
     */
    fun createItem(
        item: Playable,
        coordinates: Coordinates
    ): MediaItem {
        return when (item) {
            is Podcast -> createPodcastItem(item, coordinates)
            else -> createMediaItem(item as BaseMediaObject, coordinates)
        }
    }

    /**
     * runCatching covers only the search call: a failing search returns null, no hits return an
     * empty list, and exceptions while building items still propagate.
     */
    fun searchItems(query: String): List<MediaItem>? {
        val coordinates = locationUseCase.currentLocation
        return runCatching {
            searchRepository.searchList(phrase = query, countryCode = "")
        }.getOrNull()?.map { createItem(it, coordinates) }
    }

    /**
     * These strings are the ids getChildren and resolveQueueType compare against; the
     * region-detail and podcast-episode ones also serve as prefixes for encodeNavId.
     */
    companion object {
        const val UAMP_BROWSABLE_ROOT = "__ROOT__"
        const val NAV_FAVORITES = "NAV_FAVORITES"
        const val NAV_RECENTS = "NAV_RECENTS"
        const val NAV_STATION_TOPS = "NAV_STATION_TOPS"
        const val NAV_STATION_REGION_LIST = "NAV_STATION_REGION_LIST"
        const val NAV_STATION_REGION_DETAIL = "NAV_STATION_REGION_DETAIL"
        const val NAV_NEAR_ME = "NAV_NEAR_ME"
        const val NAV_PODCASTS = "NAV_PODCASTS"
        const val NAV_PODCAST_EPISODES = "NAV_PODCAST_EPISODES"
        private const val STATIONS_THRESHOLD = 200
    }
}
