package com.pelmelix.m2sdk.database

import androidx.room.RoomDatabase
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao

/**
 * The SDK's Room database; SDKDatabase_Impl is its hand-written implementation.
 */
abstract class SDKDatabase : RoomDatabase() {
    abstract fun getDataUsageDao(): CounterDao
    abstract fun getLocationDao(): LocationDao
    abstract fun getWifiDataDao(): WifiDao
    abstract fun getMNSIDao(): MNSIDao
    abstract fun getNDTDao(): NDTDao
    abstract fun getNoSignalMNSIDao(): NoSignalMNSIDao
    abstract fun getBadSignalDao(): BadSignalsDao
    abstract fun getCrashDao(): CrashDao

    companion object {
        const val VERSION = 8

        @JvmField
        val TABLES = arrayOf("mnsi", "no_signal_mnsi", "bad_signals", "location", "wifi_usage", "crash", "data_usage", "ndt")

        /** Creates the tables that do not exist yet; used on create and by every migration. */
        @JvmStatic
        fun createTables(db: androidx.sqlite.db.SupportSQLiteDatabase) {
            for (table in TABLES) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `$table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `json` TEXT NOT NULL)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_${table}_timeStamp` ON `$table` (`timeStamp`)")
            }
        }
    }
}
