package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelmelix.m2sdk.database.SDKDatabase

/**
 * Version 4 to 5: brings the record tables up to the current set.
 */
class DatabaseMigration4 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SDKDatabase.createTables(db)
    }
}
