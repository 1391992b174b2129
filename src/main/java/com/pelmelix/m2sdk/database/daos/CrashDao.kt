package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.CrashRecord

class CrashDao(database: RoomDatabase) : RecordDao<CrashRecord>(database, "crash", CrashRecord::class.java, { it.timeStamp })
