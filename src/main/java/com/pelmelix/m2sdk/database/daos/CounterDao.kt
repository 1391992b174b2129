package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.DataUsageCounter

class CounterDao(database: RoomDatabase) : RecordDao<DataUsageCounter>(database, "data_usage", DataUsageCounter::class.java, { it.timeStamp })
