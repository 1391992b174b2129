/*
 * Supplies the world screen's navigation actions as companion properties, each wrapping one action
 * id in an argument-free NavDirections.
 */
package com.tordato.countryradios.screens.world

import com.tordato.countryradios.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordato.countryradios.ViewIds

abstract class WorldNavDirections {

    companion object WorldNavActions {

        /**
         * A getter, so each read builds a new instance.
         */
        val openWorldAction: NavDirections
            get() = ActionOnlyNavDirections(R.id.actionOpenWorld)

        val openCountriesAction: NavDirections
            get() = ActionOnlyNavDirections(R.id.actionOpenCountries)

    }

}
