package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelmelix.m2sdk.database.SDKDatabase

/**
 * Version 1 to 2: brings the record tables up to the current set.
 */
class DatabaseMigration1 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SDKDatabase.createTables(db)
    }
}
