package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.business.models.M2Location

class LocationDao(database: RoomDatabase) : RecordDao<M2Location>(database, "location", M2Location::class.java, { it.time })
