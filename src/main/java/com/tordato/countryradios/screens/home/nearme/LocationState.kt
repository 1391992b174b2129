/*
 * Models each stage of loading location-based content. Success and FailedUnknown also record
 * whether location permission was held.
 */
package com.tordato.countryradios.screens.home.nearme

sealed interface LocationState {

    data object Loading : LocationState
    data class Success(val hasPermission: Boolean, val data: List<Any?>) : LocationState
    data object FailedLocation: LocationState
    data object RequestPermissionFirstTime: LocationState
    data class FailedUnknown(val hasPermission: Boolean, val throwable: Throwable) : LocationState
}
