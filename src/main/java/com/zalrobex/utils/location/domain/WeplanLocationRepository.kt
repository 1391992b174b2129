package com.zalrobex.utils.location.domain

import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

interface WeplanLocationRepository {
    val clientTag: String
    val currentSettings: WeplanLocationSettings
    fun addLocationListener(listener: WeplanLocationResultListener)
    fun getLastLocation(): WeplanLocation?
    fun getLastLocation(callback: WeplanLocationCallback)
    fun hasLocationPermission(): Boolean
    fun isLocationAvailable(): Boolean
    fun removeListener(listener: WeplanLocationResultListener)
    fun transferTo(locationRepository: WeplanLocationRepository)
    fun updateSettings(settings: WeplanLocationSettings)
}
