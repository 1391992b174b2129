package com.zalrobex.weplansdk

interface EntryGeofence {
}
