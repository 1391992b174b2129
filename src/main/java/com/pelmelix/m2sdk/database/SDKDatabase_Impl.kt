package com.pelmelix.m2sdk.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao

/**
 * What Room's annotation processor would generate for SDKDatabase, written by hand
 * (Room.databaseBuilder finds it by the name SDKDatabase_Impl).
 */
class SDKDatabase_Impl : SDKDatabase() {
    private val counterDaoInstance by lazy { CounterDao(this) }
    private val locationDaoInstance by lazy { LocationDao(this) }
    private val wifiDaoInstance by lazy { WifiDao(this) }
    private val mnsiDaoInstance by lazy { MNSIDao(this) }
    private val ndtDaoInstance by lazy { NDTDao(this) }
    private val noSignalMNSIDaoInstance by lazy { NoSignalMNSIDao(this) }
    private val badSignalsDaoInstance by lazy { BadSignalsDao(this) }
    private val crashDaoInstance by lazy { CrashDao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                createTables(db)
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `$table`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                for (table in TABLES) {
                    val exists = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToFirst() }
                    if (!exists) return RoomOpenHelper.ValidationResult(false, "$table: table missing")
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build()
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        for (table in TABLES) db.execSQL("DELETE FROM `$table`")
    }

    override fun getDataUsageDao(): CounterDao = counterDaoInstance
    override fun getLocationDao(): LocationDao = locationDaoInstance
    override fun getWifiDataDao(): WifiDao = wifiDaoInstance
    override fun getMNSIDao(): MNSIDao = mnsiDaoInstance
    override fun getNDTDao(): NDTDao = ndtDaoInstance
    override fun getNoSignalMNSIDao(): NoSignalMNSIDao = noSignalMNSIDaoInstance
    override fun getBadSignalDao(): BadSignalsDao = badSignalsDaoInstance
    override fun getCrashDao(): CrashDao = crashDaoInstance

    private companion object {
        const val IDENTITY_HASH = "m2sdk-record-tables-v8"
    }
}
