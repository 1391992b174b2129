package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonClass

/**
 * Responses of the app's API and of the metadata API. Every response carries error_code (0 is
 * success) and error_message; Moshi reads each with its APIResponse_*JsonAdapter.
 */
class APIResponse {

    @JsonClass(generateAdapter = true)
    open class BaseResponse {
        var errorCode: Int = 0
        var errorMessage: String? = null
    }

    @JsonClass(generateAdapter = true)
    class RegisterDevice : BaseResponse() {
        var deviceToken: String? = null
    }

    /** The IP geolocation: the ids of the nearby cities, the country and the point. */
    @JsonClass(generateAdapter = true)
    class Geolocation : BaseResponse() {
        var cityIds: Array<String> = emptyArray()
        var countryCode: String? = null
        var latitude: Double = 0.0
        var longitude: Double = 0.0
    }

    @JsonClass(generateAdapter = true)
    class Home : BaseResponse() {
        var tabs: List<HomeTab> = emptyList()
    }

    @JsonClass(generateAdapter = true)
    class HomeTab {
        var key: String = ""
        var name: String = ""
        var tabItems: List<HomeTabItem> = emptyList()
    }

    /** A station (by id) or a podcast. */
    @JsonClass(generateAdapter = true)
    class HomeTabItem {
        var radioId: Long? = null
        var podcast: APIPodcast? = null
    }

    @JsonClass(generateAdapter = true)
    open class APIPodcast {
        var id: Long = 0
        var name: String = ""
        var artistName: String = ""
        var artworkUrl: String = ""
        var position: Int = 0
    }

    @JsonClass(generateAdapter = true)
    class APIPodcastInfo : APIPodcast() {
        var description: String? = null
    }

    @JsonClass(generateAdapter = true)
    class APIPodcastEpisode {
        var id: Long = 0
        var ranking: Long = 0
        var title: String? = null
        var parsedDateSeconds: Long = 0
        var mediaUrl: String? = null
    }

    @JsonClass(generateAdapter = true)
    class PodcastInfo : BaseResponse() {
        var podcast: APIPodcastInfo? = null
    }

    @JsonClass(generateAdapter = true)
    class PodcastTops : BaseResponse() {
        var podcasts: List<APIPodcast>? = null
    }

    @JsonClass(generateAdapter = true)
    class PodcastEpisodes : BaseResponse() {
        var episodes: List<APIPodcastEpisode>? = null
    }

    @JsonClass(generateAdapter = true)
    class Search : BaseResponse() {
        var searchResults: List<SearchResult>? = null
        var searchUuid: String? = null
    }

    /** One hit: type is "radio" or "podcast". */
    @JsonClass(generateAdapter = true)
    class SearchResult {
        var artistName: String = ""
        var id: Long = 0
        var artworkUrl: String = ""
        var name: String = ""
        var type: String = ""
    }

    @JsonClass(generateAdapter = true)
    class Metadata : BaseResponse() {
        var radiosMetadata: List<RadioMetadata>? = null
    }

    /** What a station plays now; noMetadataAvailable when the station sends none. */
    @JsonClass(generateAdapter = true)
    class RadioMetadata(
        val radioId: Long = 0,
        val noMetadataAvailable: Boolean = false,
        val itunesSongId: Long = 0,
        val artworkUrlSmall: String = "",
        val artworkUrlLarge: String = "",
        val artistName: String = "",
        val previewUrl: String = "",
        val trackName: String = "",
        val metadata: String = ""
    )
}
