package com.zalrobex.sdk.core.database.sdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * The SDK's own database. Each table is created when its data source first opens it.
 */
class SdkDatabaseHelper private constructor(private val appContext: Context) :
    OrmLiteSqliteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    private val createdTables = HashSet<Class<*>>()

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
    }

    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
    }

    /** Creates the table of an entity class once per process. */
    @Synchronized
    fun ensureTable(type: Class<*>) {
        if (createdTables.add(type)) {
            TableUtils.createTableIfNotExists(connectionSource, type)
        }
    }

    companion object {
        private const val DATABASE_NAME = "weplan_sdk.db"
        private const val DATABASE_VERSION = 1

        @Volatile
        private var instance: SdkDatabaseHelper? = null

        /** The helper of this context's application. */
        @Synchronized
        fun getInstance(context: Context): SdkDatabaseHelper =
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: SdkDatabaseHelper(context.applicationContext).also { instance = it }
    }
}
