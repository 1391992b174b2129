/*
 * Builds NavDirections for the two actions out of the search screen: opening a podcast's detail
 * and opening the full results for one content type. The companion factories wrap the argument in
 * an action object, and Navigation reads the action id and argument Bundle from it. Equality, hash
 * and string form depend only on the wrapped argument, so two actions built from equal arguments
 * compare equal.
 */
package com.tordato.countryradios.screens.search

import com.tordato.countryradios.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.ViewIds
import java.io.Serializable

/**
 * Directions for the SearchFragment.
 */
sealed class SearchFragmentDirections {

    companion object {
        /**
         * Returns a [NavDirections] for navigating to the podcastDetailFragment
         * destination.
         */
        fun toPodcastDetail(podcast: Podcast): NavDirections = ActionSearchToPodcastDetail(podcast)

        /**
         * Returns a [NavDirections] for navigating to the searchResultsFullFragment
         * destination.
         */
        fun actionToSearchResultsFull(contentType: Int): NavDirections = ActionToSearchResultsFull(contentType)
    }

    /**
     * Action for navigating to the podcastDetailFragment destination.
     */
    @Suppress("LocalVariableName", "PrivatePropertyName")
    class ActionSearchToPodcastDetail(private val podcast: Podcast) : NavDirections {
        override fun getActionId(): Int = R.id.actionSearchFragmentToPodcastDetailFragment

        /**
         * The podcast is stored under "argPodcast", as a Parcelable if Podcast implements it and
         * otherwise as a Serializable. The test is on the class, not the instance, so every call
         * takes the same branch, and a class implementing neither makes every call throw.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                
                
                if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putParcelable("argPodcast", this.podcast as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putSerializable("argPodcast", this.podcast as Serializable)
                } else {
                    throw UnsupportedOperationException(Podcast::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
                return result
            }

        /**
         * Only the podcast is compared, consistent with hashCode, so actions for equal podcasts
         * are interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSearchToPodcastDetail) return false
            if (podcast != other.podcast) return false
            return true
        }

        override fun hashCode(): Int {
            return podcast.hashCode()
        }

        override fun toString(): String {
            return "ActionSearchFragmentToPodcastDetailFragment(argPodcast=$podcast)"
        }
    }

    /**
     * Action for navigating to the searchResultsFullFragment destination.
     */
    @Suppress("LocalVariableName", "PrivatePropertyName")
    class ActionToSearchResultsFull(private val contentType: Int) : NavDirections {
        override fun getActionId(): Int = R.id.actionToSearchResultsFullFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Any Int is stored under "contentType" without a range check.
                result.putInt("contentType", this.contentType)
                return result
            }

        /**
         * Compared by content type alone, matching hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToSearchResultsFull) return false
            if (contentType != other.contentType) return false
            return true
        }

        override fun hashCode(): Int {
            return contentType.hashCode()
        }

        override fun toString(): String {
            return "ActionToSearchResultsFullFragment(contentType=$contentType)"
        }
    }
}
