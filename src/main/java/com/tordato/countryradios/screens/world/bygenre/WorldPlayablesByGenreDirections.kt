/*
 * Describes the navigation action from the world by-genre screen to the world filter-list screen.
 * The action packs an optional genre id, an optional country id and a display name into a
 * navigation Bundle, and the companion's createAction is the factory callers use.
 */
package com.tordato.countryradios.screens.world.bygenre

import com.tordato.countryradios.R

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordato.countryradios.ViewIds

abstract class WorldPlayablesByGenreDirections private constructor() {
    data class ToFilterListAction(
        val genreId: String?,
        val countryId: String?,
        val name: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionWorldPlayablesByGenreFragmentToWorldPlayablesFilterListFragment

        /**
         * Builds a fresh Bundle on each call. The keys argGenreId, argCountryId and argName must
         * match what the destination reads. The two ids may be null and are stored as null
         * strings.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("argGenreId", this.genreId)
                result.putString("argCountryId", this.countryId)
                result.putString("argName", this.name)
                return result
            }

        override fun toString(): String =
            "ActionWorldPlayablesByGenreFragmentToWorldPlayablesFilterListFragment(argGenreId=$genreId, argCountryId=$countryId, argName=$name)"
    }

    companion object Companion {
        /**
         * Returns the action as a plain NavDirections, so callers only pass it to navigate.
         */
        fun createAction(genreId: String?, countryId: String?, name: String): NavDirections = ToFilterListAction(genreId, countryId, name)
    }
}
