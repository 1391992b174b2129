/*
 * Rebuilds the detail screen's navigation argument from a Bundle. fromBundle requires the
 * "argPodcast" key and a non-null Podcast under it, and throws IllegalArgumentException when
 * either is missing.
 */
package com.tordato.countryradios.screens.podcasts

import android.os.Bundle
import android.os.Parcelable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import java.io.Serializable

/** Navigation arguments of the podcast detail screen. */
internal data class PodcastDetailFragmentArgs(
    val argPodcast: Podcast
) {

    companion object {

        @Throws(IllegalArgumentException::class)
        fun fromBundle(bundle: Bundle): PodcastDetailFragmentArgs {
            // Set before reading so that a stored Podcast can be unmarshalled with this app's
            // classes.
            bundle.classLoader = PodcastDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("argPodcast")) {
                throw IllegalArgumentException(
                    "Required argument \"argPodcast\" is missing and does not have an android:defaultValue"
                )
            }
            // Tests the Podcast type, not the stored value. A type that is neither Parcelable nor
            // Serializable skips to the UnsupportedOperationException below.
            if (
                Parcelable::class.java.isAssignableFrom(Podcast::class.java) ||
                Serializable::class.java.isAssignableFrom(Podcast::class.java)
            ) {
                return PodcastDetailFragmentArgs(
                    requireNotNull(
                        bundle.get("argPodcast") as Podcast?
                    ) { "Argument \"argPodcast\" is marked as non-null but was passed a null value." }
                )
            }
            throw UnsupportedOperationException(
                Podcast::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
    }
}
