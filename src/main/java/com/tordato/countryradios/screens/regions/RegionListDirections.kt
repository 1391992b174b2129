package com.tordato.countryradios.screens.regions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordato.countryradios.R

/**
 * Navigation out of the regions list.
 */
object RegionListDirections {
    /**
     * Opens the stations of one region, with the arguments RegionDetailFragmentArgs reads.
     */
    fun toStations(regionId: Long, regionName: String): NavDirections = object : NavDirections {
        override fun getActionId(): Int = R.id.actionRegionsToStations
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("argRegionId", regionId)
            putString("argRegionName", regionName)
        }
    }
}
