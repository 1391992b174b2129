package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity

interface LocationGroupDataSource {
    fun getLast(): LocationGroupEntity?
    fun deleteById(idList: List<Int>): Int
    fun deleteData(data: List<LocationGroupEntity>): Int
    fun getData(startMillis: Long, endMillis: Long, limit: Long): List<LocationGroupEntity>
    fun save(locationGroup: LocationGroupSnapshot, sdkSubscription: SdkSubscription)
}
