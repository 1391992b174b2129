package com.zalrobex.weplansdk

interface EntrySettings {
    val cells: List<EntryCell>
    val geofenceBanTime: Int
    val geofences: List<EntryGeofence>

    object Default : EntrySettings {
        override val cells: List<EntryCell> = emptyList()
        override val geofenceBanTime: Int = 0
        override val geofences: List<EntryGeofence> = emptyList()
    }
}
