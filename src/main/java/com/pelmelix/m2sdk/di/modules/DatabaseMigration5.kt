package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelmelix.m2sdk.database.SDKDatabase

/**
 * Version 5 to 6: brings the record tables up to the current set.
 */
class DatabaseMigration5 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        SDKDatabase.createTables(db)
    }
}
