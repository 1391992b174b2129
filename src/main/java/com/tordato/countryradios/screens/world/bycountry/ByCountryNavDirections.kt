/*
 * Describes navigation to a filter list keyed by an optional genre id, an optional country id and
 * a name, packed into a Bundle under fixed keys. The companion builds the action, and value-based
 * equality makes two actions with the same three arguments compare equal.
 */
package com.tordato.countryradios.screens.world.bycountry

import com.tordato.countryradios.R

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordato.countryradios.ViewIds

abstract class ByCountryNavDirections {

    class ActionToFilterList constructor(
        val genreId: String?,
        val countryId: String?,
        val name: String
    ) : NavDirections {

        override fun getActionId() = R.id.actionToFilterList

        /**
         * Null ids are still put under their keys, as null values.
         */
        override fun getArguments() = Bundle().apply {
            putString("argGenreId", genreId)
            putString("argCountryId", countryId)
            putString("argName", name)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToFilterList) return false
            if (genreId != other.genreId) return false
            if (countryId != other.countryId) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier combination over the same three fields that equals
            // compares, with 0 for a null id, so equal actions hash equally.
            var result = genreId?.hashCode() ?: 0
            result = 31 * result + (countryId?.hashCode() ?: 0)
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString() =
            "ActionWorldPlayablesByCountryFragmentToWorldPlayablesFilterListFragment(argGenreId=$genreId, argCountryId=$countryId, argName=$name)"

    }

    companion object ByCountryNavActions {

        fun createFilterAction(genreId: String?, countryId: String?, name: String): NavDirections {
            return ActionToFilterList(genreId, countryId, name)
        }

    }

}
