/*
 * Builds the Room SDKDatabase stored in the file "sdk-db", using the Context from Koin and seven
 * migrations passed in through the constructor.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import androidx.room.Room
import com.pelmelix.m2sdk.database.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
class DatabaseDefinition(
    private val migration1: DatabaseMigration1,
    private val migration2: DatabaseMigration2,
    private val migration3: DatabaseMigration3,
    private val migration4: DatabaseMigration4,
    private val migration5: DatabaseMigration5,
    private val migration6: DatabaseMigration6,
    private val migration7: DatabaseMigration7
) : (Scope, ParametersHolder) -> SDKDatabase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SDKDatabase {
        scope.run {
            // Each invoke builds a new database object. Room opens the file on first access, and
            // if the stored version has no migration path through these seven, opening it fails.
            return Room.databaseBuilder(
                get<Context>(),
                SDKDatabase::class.java,
                "sdk-db",
            ).addMigrations(migration1, migration2, migration3, migration4, migration5, migration6, migration7)
                .build()
        }
    }
}
