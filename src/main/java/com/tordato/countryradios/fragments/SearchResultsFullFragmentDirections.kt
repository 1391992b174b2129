/*
 * Builds the navigation action from the full search results screen to the podcast detail screen,
 * and packs the chosen Podcast into a Bundle under the key argPodcast. Callers get a NavDirections
 * from the companion factory, whose action id and arguments come from the private data class.
 */
package com.tordato.countryradios.fragments

import com.tordato.countryradios.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.ViewIds
import java.io.Serializable

/**
 * The private constructor leaves the class as a namespace only for its companion factory.
 */
class SearchResultsFullFragmentDirections private constructor() {
    private data class ActionSearchResultsFullFragmentToPodcastDetailFragment(val argPodcast: Podcast) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_searchResultsFullFragment_to_podcastDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The argument type is checked at runtime. Parcelable is tried before
                // Serializable, and a type that is neither makes getArguments throw instead of
                // returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putParcelable("argPodcast", this.argPodcast as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putSerializable("argPodcast", this.argPodcast as Serializable)
                } else {
                    throw UnsupportedOperationException(Podcast::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toPodcastDetailFragment(podcast: Podcast): NavDirections =
                SearchResultsFullFragmentDirections.ActionSearchResultsFullFragmentToPodcastDetailFragment(podcast)

    }
}
