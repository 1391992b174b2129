/*
 * Builds the two outgoing directions for the locals flow, each an action-only direction that
 * carries no arguments and takes its target from the navigation graph.
 */
package com.tordato.countryradios.screens.locals

import com.tordato.countryradios.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordato.countryradios.ViewIds

/**
 * Outgoing Navigation: Actions -> Screens
 */
abstract class LocalsNavigation {
    companion object {
        fun firstAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.localsFirstAction)
        }

        fun secondAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.localsSecondAction)
        }
    }
}
