package com.zalrobex.utils.location.domain.model

interface WeplanLocationCallback {
    fun onLatestLocationAvailable(location: WeplanLocation?)
}
