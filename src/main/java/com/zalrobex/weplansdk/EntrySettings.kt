package com.zalrobex.weplansdk

interface EntrySettings {
    val cells: List<EntryCell>
    val geofenceBanTime: Int
    val geofences: List<EntryGeofence>
}
