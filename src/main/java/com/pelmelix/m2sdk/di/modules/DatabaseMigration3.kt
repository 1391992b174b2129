package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelmelix.m2sdk.database.SDKDatabase

/**
 * Version 3 to 4: brings the record tables up to the current set.
 */
class DatabaseMigration3 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SDKDatabase.createTables(db)
    }
}
