package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.MNSI

class NoSignalMNSIDao(database: RoomDatabase) : RecordDao<MNSI>(database, "no_signal_mnsi", MNSI::class.java, { it.timeStamp })
