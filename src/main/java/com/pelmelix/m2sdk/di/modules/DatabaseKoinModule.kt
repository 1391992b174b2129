/*
 * Registers one Room database with Koin and exposes each of its DAOs as a singleton taken from
 * that database. The builder needs an Android Context from the container and applies seven
 * migrations, so upgrading existing installs depends on that chain covering every schema step.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.Room
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao
import org.koin.core.module.Module

object DatabaseKoinModule {
    val instance: Module.() -> Unit = {
        val migrations = arrayOf(
            DatabaseMigration1(),
            DatabaseMigration2(),
            DatabaseMigration3(),
            DatabaseMigration4(),
            DatabaseMigration5(),
            DatabaseMigration6(),
            DatabaseMigration7()
        )

        single{
            // Because this is a single, every DAO below shares one database instance, and the file
            // name binds the app to data already on disk.
            Room.databaseBuilder(
                get(),
                SDKDatabase::class.java,
                "sdk-database"
            ).addMigrations(*migrations)
                .build()
        }

        single<CounterDao> {
            // Koin singles are created on first request, so the database is built only when the
            // first DAO or the database itself is asked for.
            get<SDKDatabase>().getDataUsageDao()
        }
        single<LocationDao> {
            get<SDKDatabase>().getLocationDao()
        }
        single<WifiDao> {
            get<SDKDatabase>().getWifiDataDao()
        }
        single<MNSIDao> {
            get<SDKDatabase>().getMNSIDao()
        }
        single<NDTDao> {
            get<SDKDatabase>().getNDTDao()
        }
        single<NoSignalMNSIDao> {
            get<SDKDatabase>().getNoSignalMNSIDao()
        }
        single<BadSignalsDao> {
            get<SDKDatabase>().getBadSignalDao()
        }
        single<CrashDao> {
            get<SDKDatabase>().getCrashDao()
        }
    }
}
