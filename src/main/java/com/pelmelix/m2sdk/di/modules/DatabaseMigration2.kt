package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelmelix.m2sdk.database.SDKDatabase

/**
 * Version 2 to 3: brings the record tables up to the current set.
 */
class DatabaseMigration2 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SDKDatabase.createTables(db)
    }
}
