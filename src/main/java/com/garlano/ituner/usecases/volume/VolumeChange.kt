/*
 * Records a volume move from a start level to an end level, stamped with when it began; forVolume
 * makes a flat one timed now.
 */
package com.garlano.ituner.usecases.volume

import java.util.Date

data class VolumeChange(
    val startDate: Date,
    val startVolume: Float,
    val endVolume: Float
) {
    companion object {
        fun forVolume(volume: Float): VolumeChange = VolumeChange(
            startDate = Date(),
            startVolume = volume,
            endVolume = volume,
        )
    }
}
