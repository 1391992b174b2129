/*
 * Lists the screens and actions that a link or message can open. The parsers build these values,
 * and the caller decides what to show.
 */
package com.tordato.countryradios.parsers.model

sealed interface Destination {
    data class PlayRadio(
        val eitherRadioID: Long?,
        val eitherWebsiteSlug: String?,
        val addFavorite: Boolean
    ): Destination {
        /**
         * The Long and String secondary constructors each fill exactly one of the id and the slug
         * and leave the other null. Callers pick the form by the argument type.
         */
        constructor(radioId: Long, addFavorite: Boolean) :
            this(eitherRadioID = radioId, eitherWebsiteSlug = null, addFavorite)
        constructor(websiteSlug: String, addFavorite: Boolean) :
            this(eitherRadioID = null, eitherWebsiteSlug = websiteSlug, addFavorite)
    }

    data class ShowPodcastEpisodes(
        val eitherPodcastID: Long?,
        val eitherWebsiteSlug: String?,
        val addFavorite: Boolean
    ): Destination {
        constructor(podcastId: Long, addFavorite: Boolean) :
            this(eitherPodcastID = podcastId, eitherWebsiteSlug = null, addFavorite)
        constructor(websiteSlug: String, addFavorite: Boolean) :
            this(eitherPodcastID = null, eitherWebsiteSlug = websiteSlug, addFavorite)
    }

    data object MenuStationsOrLocals : Destination
    data object MenuPodcasts : Destination
    data object PresentBuyPro : Destination
    /**
     * tabKey is null when the link or message gave no key.
     */
    data class OpenHomeTab(val tabKey: String?) : Destination
}
