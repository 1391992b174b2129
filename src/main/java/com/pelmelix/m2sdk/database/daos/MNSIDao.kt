package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.MNSI

class MNSIDao(database: RoomDatabase) : RecordDao<MNSI>(database, "mnsi", MNSI::class.java, { it.timeStamp })
