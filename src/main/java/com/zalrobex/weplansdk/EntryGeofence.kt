package com.zalrobex.weplansdk

/** A circular area: its centre and its radius in metres. */
interface EntryGeofence {
    val latitude: Double
    val longitude: Double
    val radius: Int

    /** No area: centre 0, 0 and radius 0. */
    object Default : EntryGeofence {
        override val latitude: Double = 0.0
        override val longitude: Double = 0.0
        override val radius: Int = 0
    }
}
