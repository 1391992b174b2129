/*
 * Rebuilds the search-results screen's navigation arguments from a Bundle, reading a single Int
 * stored under the key "contentType".
 */
package com.tordato.countryradios.fragments

import android.os.Bundle

data class SearchResultsFullFragmentArgs(
        val contentType: Int = 0
) {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultsFullFragmentArgs {
            bundle.classLoader = SearchResultsFullFragmentArgs::class.java.classLoader
            val __contentType : Int
            // A missing key yields 0, the same as the constructor default, so an empty Bundle
            // produces contentType 0.
            if (bundle.containsKey("contentType")) {
                __contentType = bundle.getInt("contentType")
            } else {
                __contentType = 0
            }
            return SearchResultsFullFragmentArgs(__contentType)
        }
    }
}
