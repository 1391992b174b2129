/*
 * Looks up a single track through the iTunes search service and turns the first complete result
 * into an AppleSong. The Retrofit service is built lazily from baseUrl and cached in a volatile
 * field, and assigning baseUrl clears that field so the next lookup builds a new service.
 * searchTrack blocks for up to 30 seconds and returns null for empty input, incomplete results and
 * every handled failure. The nested Moshi classes model the JSON reply, in which only the results
 * list and five of its fields are read.
 */
package com.garlano.mytuner.dataprovider.api.apple

import com.google.common.util.concurrent.ListenableFuture
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

import timber.log.Timber

object AppleSongsAPI {

    /** The song search's address, a setting (ServerSettings); the service is rebuilt when it changes. */
    @Volatile
    var baseUrl: String = "https://itunes.apple.com/"
        set(value) {
            field = value
            service = null
        }

    @Volatile
    private var service: SearchService? = null

    /**
     * If two threads find no cached service at once, each builds its own and the last assignment
     * stays cached.
     */
    private val searchService: SearchService
        get() = service ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(SearchService::class.java)
            .also { service = it }

    interface SearchService {
        /**
         * limit=1 asks for at most one result, and searchTrack reads only the first.
         */
        @GET("search?media=music&entity=musicTrack&limit=1")
        fun searchSongs(
                @Query("term") keywords: String?,
                @Query("country") countryCode: String?
        ): ListenableFuture<AppleSearch>
    }

    @JvmStatic
    fun searchTrack(term: String, countryCode: String): AppleSong? {
        if (term.isEmpty())
            return null

        // A "pr" code in any letter case is searched as "us", and "us" is also the country stored
        // in the returned AppleSong.
        val country = if (countryCode.equals("pr", ignoreCase = true)) "us" else countryCode

        return try {
            // The caller's thread waits here for the network reply.
            val search = searchService.searchSongs(term, country).get(30, TimeUnit.SECONDS)
            val result = search?.results?.firstOrNull()
            if (result != null && isComplete(result, result.artwork)) {
                // The non-null assertions hold because isComplete has just checked each of these
                // fields.
                AppleSong(result.trackId!!, result.trackName!!, result.artistName!!, result.artwork!!, country, result.previewUrl!!)
            } else null
        } catch (e: InterruptedException) {
            // An interruption returns null without logging, whereas the other two failures are
            // logged through Timber.
            null
        } catch (e: ExecutionException) {
            Timber.e(e, "Execution error while calling AppleSongsAPI")
            null
        } catch (e: TimeoutException) {
            Timber.e(e, "Timeout error while calling AppleSongsAPI")
            null
        }
    }

    /**
     * Artwork is a separate argument, so a caller can check an artwork value other than
     * result.artwork.
     */
    fun isComplete(result: AppleSearchResult, artwork: String?): Boolean {
        return result.trackId != null && result.trackName != null && result.artistName != null && artwork != null && result.previewUrl != null
    }

    @JsonClass(generateAdapter = true)
    class AppleSearch {
        @Json(name = "results")
        var results: List<AppleSearchResult>? = null
    }

    @JsonClass(generateAdapter = true)
    class AppleSearchResult {
        @Json(name = "artistName")
        var artistName: String? = null

        @Json(name = "trackName")
        var trackName: String? = null

        /**
         * The JSON field artworkUrl60 is the one stored as artwork.
         */
        @Json(name = "artworkUrl60")
        var artwork: String? = null

        @Json(name = "trackId")
        var trackId: Long? = null

        @Json(name = "previewUrl")
        var previewUrl: String? = null

        override fun toString(): String =
            "AppleSearchResult(artistName=$artistName, trackName=$trackName, artwork=$artwork, trackId=$trackId, previewUrl=$previewUrl)"
    }
}
