package com.tordato.countryradios.parsers.applinks

import android.net.Uri
import androidx.core.net.toUri
import com.tordato.countryradios.parsers.model.Destination
import timber.log.Timber

object AppLinkParser {
    /**
     * Converts a website link or a countryradios:// deep link into a destination.
     * Returns null when the link is not recognised or can't be parsed.
     */
    fun parseUri(
        uri: Uri
    ): Destination? =
        runCatching {
            when (uri.scheme ?: return null) {
                "http", "https" -> websiteDestination(
                    kind = uri.pathSegments.first(),
                    path = uri.pathSegments.subList(1, uri.pathSegments.size),
                    uri
                )
                "countryradios" -> radioOrPodcastDestination(
                    action = uri.host,
                    path = uri.pathSegments,
                    uri
                )
                else -> null
            }
        }.getOrElse {
            // Only the link is logged, not the exception.
            Timber.e("Could not parse link: $uri")
            null
        }

    fun radioUri(id: Long): Uri =
        "countryradios://radio/$id".toUri()

    /**
     * Only the exact value "1" counts, so a missing parameter or "true" gives false.
     */
    private fun isAddFavorite(uri: Uri): Boolean =
        uri.getQueryParameter("add_favorite") == "1"

    private fun radioOrPodcastDestination(
        action: String,
        path: List<String>,
        appIdeasUri: Uri
    ): Destination? {
        val isAddFavorite by lazy { isAddFavorite(appIdeasUri) }
        return when (action) {
            "tab" -> tabDestination(path.first(), path.getOrNull(1))
            "radio" -> Destination.PlayRadio(
                radioId = path.first().toLong(),
                addFavorite = isAddFavorite
            )
            "podcasts" -> Destination.ShowPodcastEpisodes(
                podcastId = path.first().toLong(),
                addFavorite = isAddFavorite
            )
            else -> null
        }
    }

    private fun tabDestination(
        tab: String,
        tabKey: String?
    ) = when (tab) {
        "stations" -> Destination.MenuStationsOrLocals
        "podcasts" -> Destination.MenuPodcasts
        "home", "nationals" -> Destination.OpenHomeTab(tabKey)
        else -> null
    }

    private fun websiteDestination(
        kind: String,
        path: List<String>,
        appIdeasUri: Uri
    ) = when {
        // A podcasts link with no slug makes first() throw, and parseUri turns that into null.
        kind == "podcasts" -> Destination.ShowPodcastEpisodes(
            websiteSlug = path.first(),
            addFavorite = isAddFavorite(appIdeasUri)
        )
        kind.isNotEmpty() -> Destination.PlayRadio(
            websiteSlug = kind,
            addFavorite = isAddFavorite(appIdeasUri)
        )
        else -> null
    }
}
