package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.NDTResult

class NDTDao(database: RoomDatabase) : RecordDao<NDTResult>(database, "ndt", NDTResult::class.java, { it.timeStamp })
