package com.zalrobex.weplansdk

interface EntryGeofence {

    object Default : EntryGeofence {
    }
}
