package com.zalrobex.utils.location.repository.datasource

import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

/**
 * A platform location client (Play services or Huawei) as the repository uses it; T is the
 * client's own result type.
 */
interface ApiLocationClient<T> {
    val lastLocation: WeplanLocation?
    val clientTag: String
    fun getLastLocation(callback: WeplanLocationCallback)
    fun wrap(result: T, weplanLocationSettings: WeplanLocationSettings): WeplanLocationResultReadable
    fun isLocationAvailable(): Boolean
    fun removeLocationUpdates(locationCallback: ApiLocationCallback<T>)
    fun requestLocationUpdates(weplanLocationSettings: WeplanLocationSettings, locationCallBack: ApiLocationCallback<T>)
}
