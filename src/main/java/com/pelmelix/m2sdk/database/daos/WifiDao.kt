package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.WifiUsage

class WifiDao(database: RoomDatabase) : RecordDao<WifiUsage>(database, "wifi_usage", WifiUsage::class.java, { it.timeStamp })
