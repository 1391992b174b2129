package com.zalrobex.utils.location.domain.model

/** One delivery of the location client: its locations, newest last, and the settings in force. */
interface WeplanLocationResultReadable {
    val lastLocation: WeplanLocation?
    val locationList: List<WeplanLocation>
    val settings: WeplanLocationSettings
}
