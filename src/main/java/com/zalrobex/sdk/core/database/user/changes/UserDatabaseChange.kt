/*
 * Defines the user database's schema steps as a sealed hierarchy, with a companion factory that
 * maps a version number to one change whose upgrade() creates tables, adds missing columns, or
 * rebuilds tables and copies their rows. Helpers on the base class build ORMLite DAOs and create
 * tables through the connection source given to each change, while the column checks and row reads
 * query the raw SQLiteDatabase directly. Many steps catch and ignore exceptions, so upgrade() can
 * return normally even when a table, column or row was not handled. Column additions check for the
 * column first, so a repeated step does not add it twice.
 */
package com.zalrobex.sdk.core.database.user.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.user.UserDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfoEntity
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSimEntity
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccountExtraData
import com.zalrobex.weplansdk.DatabaseChange
import com.zalrobex.weplansdk.ProfileContext
import com.zalrobex.weplansdk.SdkSimInfo
import com.zalrobex.weplansdk.SimAccountRepositoryProvider
import com.zalrobex.weplansdk.WeplanAccount
import com.zalrobex.weplansdk.tableName
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

/**
 * Each subclass supplies upgrade(). The private connection source is what createTable, getDao and
 * getBaseDao use, so every ORMLite call a change makes runs against the source passed here.
 */
sealed class UserDatabaseChange(
    private val connectionSource: ConnectionSource
) : DatabaseChange {

    /**
     * Returned by create for version numbers without a step, and its upgrade() changes nothing.
     */
    class NoOpChange(
        connectionSource: ConnectionSource
    ): UserDatabaseChange(connectionSource) {
        override fun upgrade() {

        }
    }

    class CreateTemporalIdTable(
        connectionSource: ConnectionSource
    ): UserDatabaseChange(connectionSource) {
        override fun upgrade() {
            // createTable ignores SQLException, so a failed or repeated creation does not stop the
            // upgrade.
            createTable(TemporalIdEntity::class.java)
        }
    }

    /**
     * Gives the placeholder tables below an ORMLite id column named _id, so they can be declared
     * as entities and passed to dropTable.
     */
    @Suppress("unused")
    abstract class IdEntity {
        @DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
        private var id: Int = 0
    }

    /**
     * Adds columns with raw ALTER TABLE statements, and keeps the SQLiteDatabase so it can check
     * the existing columns before altering.
     */
    abstract class AlterTableChange(
        connectionSource: ConnectionSource,
        private val db: SQLiteDatabase
    ) : UserDatabaseChange(connectionSource) {

        fun addIntegerColumn(clazz: Class<*>, columnName: String, defaultValue: Int?) {
            // A null default becomes the text "null" through toString, giving DEFAULT null, while
            // -1 gives "INTEGER DEFAULT -1".
            addColumn(clazz, columnName, "INTEGER", defaultValue.toString())
        }
        
        private fun addColumn(clazz: Class<*>, columnName: String, type: String, defaultValue: String?) {
            // Skips tables that already have the column, so replaying the change does not hit a
            // duplicate column. If the check itself fails, hasColumn reports false and the ALTER
            // is still attempted.
            if (!db.hasColumn(clazz, columnName)) {
                // For SdkSimEntity, subscription_id and -1, this runs ALTER TABLE on that entity's
                // table with ADD COLUMN subscription_id INTEGER DEFAULT -1, so existing rows
                // receive the default.
                getBaseDao(clazz).executeRawNoArgs(
                    "ALTER TABLE ${clazz.tableName()} ADD COLUMN $columnName $type ${defaultValue.defaultClause()}"
                )
            }
        }

        /**
         * A null default yields an empty string, so the statement ends right after the column
         * type.
         */
        private fun String?.defaultClause(): String {
            return this?.let {
                "DEFAULT $it"
            } ?: ""
        }
    }

    class AddSubscriptionIdColumn(
        connectionSource: ConnectionSource,
        db: SQLiteDatabase
    ): AlterTableChange(connectionSource, db) {

        override fun upgrade() {
            // Rows that existed before this step get -1 in the new column through the DEFAULT
            // clause.
            addIntegerColumn(SdkSimEntity::class.java, "subscription_id", -1)
        }
    }

    class AddSimCoverageColumns(
        connectionSource: ConnectionSource,
        db: SQLiteDatabase
    ): AlterTableChange(connectionSource, db) {

        override fun upgrade() {
            // Both columns default to the code of COVERAGE_UNKNOWN, so rows that existed before
            // this step hold that code.
            addIntegerColumn(SdkSimEntity::class.java, "network_coverage", ProfileContext.COVERAGE_UNKNOWN.code)
            addIntegerColumn(SdkSimEntity::class.java, "cell_coverage", ProfileContext.COVERAGE_UNKNOWN.code)
        }
    }

    /**
     * Reads the first row of account_info and hands it to the sim account repository, after making
     * sure the SdkSimEntity table exists.
     */
    class MigrateAccountInfo(
        private val context: Context,
        private val db: SQLiteDatabase,
        connectionSource: ConnectionSource
    ) : UserDatabaseChange(connectionSource) {

        override fun upgrade() {
            createTable(SdkSimEntity::class.java)
            // The elvis return ends the upgrade without saving when no account row could be read,
            // but the table created above stays in place.
            saveAccountInfo(readFirstAccount(db) ?: return)
        }

        /**
         * Any exception while querying or reading the row is caught and turned into null, which
         * upgrade treats as nothing to migrate.
         */
        private fun readFirstAccount(db: SQLiteDatabase): AccountInfoEntity? = try {
            db.rawQuery("SELECT * FROM `account_info` LIMIT 1", null)?.use {
                it.moveToFirst()

                val accountId = it.getInt(it.getColumnIndex("id_weplan_account"))
                val relationLinePlanId = it.getInt(it.getColumnIndex("id_relation_line_plan"))
                val creationDate = it.getLong(it.getColumnIndex("creation_timestamp"))

                // The entity gets the creation date through invoke, then the three legacy values
                // as extra data, with the integer ids exposed as strings by MigratedAccountInfo.
                AccountInfoEntity().apply {
                    invoke(WeplanDate(creationDate))
                    updateExtra(MigratedAccountInfo(
                        accountId = accountId,
                        relationPlanId = relationLinePlanId,
                        creationTimestamp = creationDate
                    ))
                }
            }
        } catch (e: Exception) {
            null
        }

        private fun saveAccountInfo(accountInfo: AccountInfoEntity) {
            // The repository is obtained with a lambda that wraps the read account. The first
            // subscription it reports is stored with a fresh wrapper of the same account, and
            // nothing is written when it reports none.
            with(SimAccountRepositoryProvider.get(context) { AccountInfoDelegate(accountInfo) }) {
                getSubscriptions().firstOrNull()?.let {
                    this.create(it, AccountInfoDelegate(accountInfo))
                }
            }
        }

        /**
         * Presents a WeplanAccount as AccountExtraData by delegating the WeplanAccount members and
         * answering relationLinePlanId with an empty string.
         */
        class AccountInfoDelegate(
            private val delegate: WeplanAccount
        ) : WeplanAccount by delegate, AccountExtraData {
            override val relationLinePlanId: String
                get() = ""
        }

        /**
         * Converts the raw values read from account_info on each access, so accountId 42 reads as
         * "42" and the timestamp is wrapped in a new WeplanDate every time.
         */
        private class MigratedAccountInfo(
            private val accountId: Int,
            private val relationPlanId: Int,
            private val creationTimestamp: Long
        ): AccountExtraData {
            override val weplanAccountId: String
                get() = accountId.toString()

            override val relationLinePlanId: String
                get() = relationPlanId.toString()

            override val creationDate: WeplanDate
                get() = WeplanDate(creationTimestamp)
        }
    }

    /**
     * Rebuilds the account table and then the sim table from their current entity definitions
     * while copying their rows across, and finally drops the user_info and access_token tables.
     */
    class MigrateToV4(
        private val connectionSource: ConnectionSource,
        private val db: SQLiteDatabase
    ): UserDatabaseChange(connectionSource) {
        override fun upgrade() {
            migrateAccountTable(db)
            migrateSimTable(db)

            try {
                // ignoreErrors set to true, together with the empty catch, lets the upgrade go on
                // when a table is already gone.
                TableUtils.dropTable(connectionSource, UserInfo::class.java, true)
            } catch (e: Exception) {}

            try {
                TableUtils.dropTable(connectionSource, AccessToken::class.java, true)
            } catch (e: Exception) {}
        }

        /**
         * Moves existing rows aside by renaming the table, recreates it from the entity, copies
         * the rows back and drops the renamed table. If the rename fails, reading the old name
         * also fails, readAccountRows returns an empty list, and no rows are copied.
         */
        private fun migrateAccountTable(db: SQLiteDatabase) {
            val newTableName = AccountInfoEntity::class.java.tableName()
            // For a table named T, the rows are kept in T_old during the copy.
            val oldTableName = AccountInfoEntity::class.java.getOldTableName()

            try {
                //Keep current rows under the old table name
                db.execSQL("ALTER TABLE $newTableName RENAME TO $oldTableName")
            } catch (e: Exception) {
                //SKIP
            }

            //Create new Tables
            createTable(AccountInfoEntity::class.java)
            val newAccountDao = getBaseDao(AccountInfoEntity::class.java)

            // The inserts and the final drop run inside one ORMLite batch. Each row's failure is
            // caught on its own, so one bad row does not stop the rest.
            newAccountDao.callBatchTasks {
                //Pass all items from old table to new table
                readAccountRows(oldTableName).forEach {
                    try {
                        newAccountDao.createOrUpdate(it)
                    } catch (e: Exception) {
                        //Skip
                    }
                }

                //Drop old table
                try {
                    // The renamed table is dropped even when some of its rows were skipped above,
                    // so those rows are not kept.
                    db.execSQL("DROP TABLE $oldTableName")
                } catch (e: Exception) {
                    //SKIP
                }
            }
        }

        private fun migrateSimTable(db: SQLiteDatabase) {
            val newTableName = SdkSimEntity::class.java.tableName()
            val oldTableName = SdkSimEntity::class.java.getOldTableName()

            try {
                //Keep current rows under the old table name
                db.execSQL("ALTER TABLE $newTableName RENAME TO $oldTableName")
            } catch (e: Exception) {
                //SKIP
            }

            createTable(SdkSimEntity::class.java)
            val newSimDao = getBaseDao(SdkSimEntity::class.java)

            newSimDao.callBatchTasks {
                //Pass all items from old table to new table
                readSimRows(oldTableName).forEach {
                    try {
                        // Each legacy row is turned into a new entity through SdkSimEntity.invoke
                        // before createOrUpdate stores it.
                        newSimDao.createOrUpdate(SdkSimEntity().invoke(it))
                    } catch (e: Exception) {
                        //Skip
                    }
                }

                //Drop old table
                try {
                    db.execSQL("DROP TABLE $oldTableName")
                } catch (e: Exception) {
                    //SKIP
                }
            }
        }

        private fun Class<*>.getOldTableName(): String {
            // Builds the temporary name by adding "_old" to the entity's current table name.
            return "${this.tableName()}_old"
        }

        /**
         * Reads the account id as text and the creation time from each row. Rows that fail to read
         * are left out, and a failed query yields an empty list.
         */
        private fun readAccountRows(tableName: String): List<AccountInfoEntity> {
            val result = mutableListOf<AccountInfoEntity>()
            var cursor: Cursor? = null

            try {
                cursor = db.rawQuery("SELECT * FROM `$tableName`", null)

                // The do-while runs the body once for the first row, then stops after the last row
                // either through isLast or when moveToNext returns false.
                if (cursor?.moveToFirst() == true) {
                    do {
                        try {
                            val accountId = cursor.getString(cursor.getColumnIndex("id_weplan_account"))
                            val creationTimestamp = cursor.getLong(cursor.getColumnIndex("creation_timestamp"))

                            val accountInfo = AccountInfoEntity().apply {
                                update(LegacyAccountInfo(
                                    accountId,
                                    creationTimestamp = creationTimestamp
                                ))
                            }
                            result.add(accountInfo)
                        } catch (e: Exception) {
                            //Skip
                        }
                    } while (cursor.isLast.not() && cursor.moveToNext())
                }
            } catch (e: Exception) {
                //Skip
            } finally {
                // Closing in finally releases the cursor whether the query, a row or the loop
                // threw.
                cursor?.close()
            }

            return result
        }

        /**
         * Collects every old sim row that toSimInfo can map, leaving out rows that throw, and
         * returns an empty list when the query fails.
         */
        private fun readSimRows(tableName: String): List<SdkSimInfo> {
            val result = mutableListOf<SdkSimInfo>()
            var cursor: Cursor? = null

            try {
                cursor = db.rawQuery("SELECT * FROM `$tableName`", null)

                if (cursor?.moveToFirst() == true) {
                    do {
                        try {
                            val simInfo = cursor.toSimInfo()
                            result.add(simInfo)
                        } catch (e: Exception) {
                            //Skip
                        }
                    } while (cursor.isLast.not() && cursor.moveToNext())
                }
            } catch (e: Exception) {
                //Skip
            } finally {
                cursor?.close()
            }

            return result
        }

        /**
         * Reads eleven columns by name. Any exception raised here is caught per row in
         * readSimRows, which then leaves that row out.
         */
        private fun Cursor.toSimInfo(): LegacySimInfo {
            val accountId = getString(getColumnIndex("id_weplan_account"))
            val creationTimestamp = getLong(getColumnIndex("creation_timestamp"))

            val relationPlanId = getString(
                getColumnIndex("id_relation_line_plan")
            )

            val subscriptionId = getInt(
                getColumnIndex("subscription_id")
            )
            val countryIso = getString(getColumnIndex("country_iso"))
            val mcc = getInt(getColumnIndex("mcc"))
            val mnc = getInt(getColumnIndex("mnc"))
            val carrierName = getString(getColumnIndex("carrier_name"))
            val displayName = getString(getColumnIndex("display_name"))
            val networkCoverage = getInt(getColumnIndex("network_coverage"))
            val cellCoverage = getInt(getColumnIndex("cell_coverage"))

            return LegacySimInfo(
                weplanAccountId = accountId,
                subscriptionId = subscriptionId,
                countryIso = countryIso,
                mcc = mcc,
                mnc = mnc,
                carrierName = carrierName,
                displayName = displayName,
                networkCoverageCode = networkCoverage,
                cellCoverageCode = cellCoverage,
                creationTimestamp = creationTimestamp,
                relationLinePlanId = relationPlanId
            )
        }

        /**
         * A minimal WeplanAccount built from an old row's account id text and epoch time, used
         * only to fill AccountInfoEntity through update.
         */
        private class LegacyAccountInfo(
            private val accountId: String,
            private val creationTimestamp: Long
        ): WeplanAccount {
            override val weplanAccountId: String
                get() = accountId

            override val creationDate: WeplanDate
                get() = WeplanDate(creationTimestamp)
        }

        /**
         * Holds one old sim row as SdkSimInfo. The coverage codes stay as the stored integers and
         * are mapped to ProfileContext on each read.
         */
        private class LegacySimInfo(
            override val subscriptionId: Int,
            override val weplanAccountId: String,
            override val countryIso: String,
            override val mcc: Int,
            override val mnc: Int,
            override val carrierName: String,
            override val displayName: String,
            override val creationDate: WeplanDate,
            override val relationLinePlanId: String,
            private val networkCoverageCode: Int,
            private val cellCoverageCode: Int
        ) : SdkSimInfo {

            /**
             * Takes the creation time as a raw epoch value and wraps it in WeplanDate, so the
             * cursor mapping can pass the column values directly.
             */
            constructor(
                subscriptionId: Int,
                weplanAccountId: String,
                countryIso: String,
                mcc: Int,
                mnc: Int,
                carrierName: String,
                displayName: String,
                networkCoverageCode: Int,
                cellCoverageCode: Int,
                creationTimestamp: Long,
                relationLinePlanId: String,
            ) : this(
                subscriptionId = subscriptionId,
                weplanAccountId = weplanAccountId,
                countryIso = countryIso,
                mcc = mcc,
                mnc = mnc,
                carrierName = carrierName,
                displayName = displayName,
                creationDate = WeplanDate(creationTimestamp),
                relationLinePlanId = relationLinePlanId,
                networkCoverageCode = networkCoverageCode,
                cellCoverageCode = cellCoverageCode,
            )

            override val networkCoverage: ProfileContext
                get() = ProfileContext.get(networkCoverageCode)

            override val cellCoverage: ProfileContext
                get() = ProfileContext.get(cellCoverageCode)

        }

        /**
         * Declared only so dropTable can resolve the table name from this annotation.
         */
        @DatabaseTable(tableName = "user_info")
        class UserInfo: IdEntity()

        @DatabaseTable(tableName = "access_token")
        class AccessToken: IdEntity()
    }

    /**
     * Writes one account row through the database helper's runtime-exception DAO, outside the
     * version-driven upgrade flow.
     */
    class AccountInfoWriter(
        private val context: Context
    ) {
        fun save(date: WeplanDate, accountId: Int, relationLinePlanId: Int) {
            // The integer ids are exposed as text, so accountId 7 reads as "7", and the creation
            // date is the one passed to save.
            val extraData = object : AccountExtraData {
                override val weplanAccountId: String
                    get() = accountId.toString()

                override val relationLinePlanId: String
                    get() = relationLinePlanId.toString()

                override val creationDate: WeplanDate
                    get() = date
            }
            val accountInfo = AccountInfoEntity()
            accountInfo.invoke(date)
            accountInfo.updateExtra(extraData)
            // createOrUpdate updates instead of inserting when a row with the entity's id already
            // exists.
            UserDatabaseHelper.get(context)
                .getRuntimeExceptionDao<RuntimeExceptionDao<AccountInfoEntity, *>, AccountInfoEntity>(AccountInfoEntity::class.java)
                .createOrUpdate(accountInfo)
        }
    }

    /**
     * Creates the table only when it is absent and swallows SQLException, so callers cannot tell
     * from this call whether the table now exists.
     */
    fun createTable(clazz: Class<*>) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, clazz)
        } catch (e: SQLException) {
            //skip
        }
    }

    /**
     * The cast lets callers run raw statements, batches and createOrUpdate on any entity class
     * through one untyped DAO.
     */
    @Throws(SQLException::class)
    fun getBaseDao(clazz: Class<*>): BaseDaoImpl<Any, Any> {
        return getDao(clazz) as BaseDaoImpl<Any, Any>
    }

    @Throws(SQLException::class)
    fun getDao(clazz: Class<*>): Dao<*, *> {
        return DaoManager.createDao(connectionSource, clazz)
    }

    /**
     * A LIMIT 0 query returns no rows but still reports the column names. A missing table or a
     * failed query yields false.
     */
    fun SQLiteDatabase.hasColumn(clazz: Class<*>, columnName: String): Boolean {
        var result = false
        var cursor: Cursor? = null

        try {
            cursor = rawQuery("SELECT * FROM `${clazz.tableName()}` LIMIT 0", null)
            result = cursor != null && cursor.getColumnIndex(columnName) != -1
        } catch (e: Exception) {
            //skip
        }finally {
            cursor?.close()
        }

        return result
    }

    companion object {
        // Returns the change matching the given version number; unknown numbers do nothing
        fun create(context: Context, connectionSource: ConnectionSource, db: SQLiteDatabase, from: Int): UserDatabaseChange {
            // For example, from 4 gives AddSubscriptionIdColumn and from 7 gives MigrateToV4,
            // while 1, 3 or any number above 7 gives NoOpChange.
            return when (from) {
                2 -> MigrateAccountInfo(context, db, connectionSource)
                4 -> AddSubscriptionIdColumn(connectionSource, db)
                5 -> AddSimCoverageColumns(connectionSource, db)
                6 -> CreateTemporalIdTable(connectionSource)
                7 -> MigrateToV4(connectionSource, db)
                else -> NoOpChange(connectionSource)
            }
        }
    }
}
