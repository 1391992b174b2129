/*
 * Supplies the navigation directions that open the world and countries screens. Each getter builds
 * a new ActionOnlyNavDirections with no arguments every time it is read.
 */
package com.tordato.countryradios.screens.world

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordato.countryradios.ViewIds

abstract class WorldNavDirections {

    companion object WorldNavActions {

        val openWorldAction: NavDirections
            get() = ActionOnlyNavDirections(ViewIds.actionOpenWorld)

        val openCountriesAction: NavDirections
            get() = ActionOnlyNavDirections(ViewIds.actionOpenCountries)

    }

}
