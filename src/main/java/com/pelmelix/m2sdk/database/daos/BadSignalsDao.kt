package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.MNSI

class BadSignalsDao(database: RoomDatabase) : RecordDao<MNSI>(database, "bad_signals", MNSI::class.java, { it.timeStamp })
