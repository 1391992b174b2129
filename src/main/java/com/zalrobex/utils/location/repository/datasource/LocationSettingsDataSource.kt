package com.zalrobex.utils.location.repository.datasource

/** Where the location settings in force are kept. */
interface LocationSettingsDataSource<T> {
    fun get(): T
    fun update(settings: T)
}
