/*
 * Turns push message extras into a Destination, reading string values by key through a getter
 * lambda. Keys are checked in a fixed order (radio, then podcasts, then tab), so the first one
 * present wins. A non-numeric id throws inside runCatching, and getOrNull turns that into null.
 */
package com.tordato.countryradios.parsers.messaging

import android.os.Bundle
import com.tordato.countryradios.parsers.model.Destination

object MessagingParser {
    fun fromBundle(extras: Bundle): Destination? =
        parseBundle {
            extras.getString(it)
        }

    private fun parseBundle(getString: (String) -> String?): Destination? = runCatching<Destination?> {
        // SINGLE STRING ACTIONS
        getString("radio")?.let { radioId ->
            return@runCatching Destination.PlayRadio(
                radioId = radioId.toLong(),
                addFavorite = false
            )
        }
        // Reached only when the bundle has no "radio" key.
        getString("podcasts")?.let { podcastId ->
            return@runCatching Destination.ShowPodcastEpisodes(
                podcastId = podcastId.toLong(),
                addFavorite = false
            )
        }
        // home_tab_key is read only for the home and nationals tabs.
        when (getString("tab")) {
            "stations" -> Destination.MenuStationsOrLocals
            "podcasts" -> Destination.MenuPodcasts
            "home", "nationals" -> Destination.OpenHomeTab(getString("home_tab_key"))
            // Without a tab, a "present" key may ask to show the pro version offer
            null -> if (getString("present") == "pro_version") Destination.PresentBuyPro else null
            else -> null
        }
    }.getOrNull()
}
