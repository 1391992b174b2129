package com.zalrobex.utils.location.repository.datasource

interface ApiLocationCallback<T> {
    fun onLocationResult(locationResult: T)
    fun onLocationAvailabilityChange(locationAvailable: Boolean)
}
