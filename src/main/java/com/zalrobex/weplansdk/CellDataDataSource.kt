package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.utils.date.WeplanDate

interface CellDataDataSource {
    fun createCellData(cellSnapshot: CellSnapshot, dateTime: WeplanDate, granularity: Int, sdkSubscription: SdkSubscription): CellDataEntity
    fun getCellData(timestamp: Long, granularity: Int, cellSnapshot: CellSnapshot, sdkSubscription: SdkSubscription): CellDataEntity?
    fun getLast(): CellDataEntity?
    fun update(cellData: CellDataEntity)
    fun deleteData(data: List<CellDataEntity>): Int
    fun getData(startMillis: Long, endMillis: Long, limit: Long): List<CellDataEntity>
}
