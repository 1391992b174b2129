/*
 * Rebuilds the region detail screen's two required arguments from a navigation Bundle. It throws
 * IllegalArgumentException when either key is absent or when the name is stored as null.
 */
package com.tordato.countryradios.screens.regions.detail

import android.os.Bundle

data class RegionDetailFragmentArgs(
    val regionId: Long,
    val regionName: String
) {
    override fun toString(): String {
        return "RegionDetailFragmentArgs(argRegionId=$regionId, argRegionName=$regionName)"
    }

    companion object {
        fun fromBundle(bundle: Bundle): RegionDetailFragmentArgs {
            // The class loader is set on the Bundle before any value is read from it.
            bundle.classLoader = RegionDetailFragmentArgs::class.java.classLoader
            // The containsKey check is needed because getLong returns 0 for a missing key, which
            // could not be told apart from a real id of 0.
            val regionId = if (bundle.containsKey("argRegionId")) bundle.getLong("argRegionId")
            else throw IllegalArgumentException("Required argument \"argRegionId\" is missing and does not have an android:defaultValue")
            // A present key can still hold null, so presence and non-null are checked separately,
            // each with its own message.
            if (!bundle.containsKey("argRegionName")) {
                throw IllegalArgumentException("Required argument \"argRegionName\" is missing and does not have an android:defaultValue")
            }
            val regionName = bundle.getString("argRegionName")
                ?: throw IllegalArgumentException("Argument \"argRegionName\" is marked as non-null but was passed a null value.")
            return RegionDetailFragmentArgs(regionId, regionName)
        }
    }
}
