package com.zalrobex.utils.location.domain.model

interface WeplanLocationResultReadable {
    val lastLocation: WeplanLocation?
    val locationList: List<WeplanLocation>
    val settings: WeplanLocationSettings
    fun getLastLocation(): WeplanLocation?
    fun getLocationList(): List<WeplanLocation>
}
