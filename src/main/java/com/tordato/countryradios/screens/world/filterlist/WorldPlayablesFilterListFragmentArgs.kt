package com.tordato.countryradios.screens.world.filterlist

import android.os.Bundle

data class WorldPlayablesFilterListFragmentArgs(
    val argGenreId: String?,
    val argCountryId: String?,
    val argName: String
) {

    companion object {
        /**
         * Every key must be present, even for the nullable genre and country IDs. A missing key
         * throws IllegalArgumentException instead of defaulting to null.
         */
        fun fromBundle(bundle: Bundle): WorldPlayablesFilterListFragmentArgs {
            bundle.classLoader = WorldPlayablesFilterListFragmentArgs::class.java.classLoader
            val __genreId : String?
            if (bundle.containsKey("argGenreId")) {
                __genreId = bundle.getString("argGenreId")
            } else {
                throw IllegalArgumentException("Required argument \"argGenreId\" is missing and does not have an android:defaultValue")
            }
            val __countryId : String?
            if (bundle.containsKey("argCountryId")) {
                __countryId = bundle.getString("argCountryId")
            } else {
                throw IllegalArgumentException("Required argument \"argCountryId\" is missing and does not have an android:defaultValue")
            }
            val __name : String?
            if (bundle.containsKey("argName")) {
                __name = bundle.getString("argName")
                // Genre and country accept a present key holding null, but argName must be
                // non-null, so a null value throws.
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"argName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argName\" is missing and does not have an android:defaultValue")
            }
            return WorldPlayablesFilterListFragmentArgs(argGenreId =  __genreId, argCountryId =  __countryId, argName =  __name)
        }
    }

}
