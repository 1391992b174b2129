/*
 * Stores key/value preferences as SdkPreferenceEntity rows and serves them through typed getters
 * and setters. Every read goes through getPreference, which runs the lookup in a doAsync block and
 * blocks the caller on a latch for up to 3 seconds. Every write first reads the current entity
 * that way, updates its string value, then saves it with the same bounded wait. Values are kept as
 * text, so the typed getters parse them back.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.PreferenceRepository
import java.sql.SQLException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SqlPreferenceDataSource(context: Context): SdkDataOrmLiteBasicDataSource<SdkPreferenceEntity>(context, SdkPreferenceEntity::class.java),
    PreferenceRepository {

    /**
     * Builds an entity for a key that has no stored row yet.
     */
    private fun createDefaultPreference(key: String): SdkPreferenceEntity {
        return SdkPreferenceEntity().invoke(key)
    }

    private fun saveEntitySync(entity: SdkPreferenceEntity) {
        // This method returns only once the save block counts down or 3 seconds pass, whichever is
        // first; on timeout it returns without knowing whether the save ran.
        val oneDaySync = CountDownLatch(1)
        doAsync {
            saveRaw(entity)
            oneDaySync.countDown()
        }

        // Waits at most 3 seconds for the background save
        try {
            oneDaySync.await(3, TimeUnit.SECONDS)
        } catch (ie: InterruptedException) {
            // Restores the interrupt flag cleared by catching InterruptedException, so callers
            // further up can still see it.
            Thread.currentThread().interrupt()
        }

    }

    private fun savePreference(key: String, value: Any?) {
        // Reuses the stored entity for the key when one is found, otherwise a fresh one from
        // createDefaultPreference.
        val data = getPreference(key)
        // Every type is stored through toString, e.g. true becomes "true" and 42L becomes "42",
        // which the typed getters parse back.
        data.update(value.toString())
        saveEntitySync(data)
    }

    private fun getPreference(key: String): SdkPreferenceEntity {
        val queueSync = CountDownLatch(1)
        // Set inside the async block and read after the wait; it stays null if the query threw or
        // had not finished within 3 seconds.
        var queueValue: SdkPreferenceEntity? = null
        doAsync {
            try {
                queueValue = getDao().queryBuilder().where().eq("key", key).queryForFirst() ?: createDefaultPreference(key)
            } catch (e: SQLException) {
            }
            queueSync.countDown()
        }

        // Waits at most 3 seconds for the background query
        try {
            queueSync.await(3, TimeUnit.SECONDS)
        } catch (ie: InterruptedException) {
            Thread.currentThread().interrupt()
        }

        // Falling back to a default entity means callers always get a non-null result.
        return queueValue ?: createDefaultPreference(key)
    }

    override fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        // Only a stored "true", in any letter case, gives true; any other stored text gives false,
        // so defaultValue is used only when value is null.
        return getPreference(key).value?.toBoolean() ?: defaultValue
    }

    override fun getLongPreference(key: String, defaultValue: Long): Long {
        return getPreference(key).value?.toLong() ?: defaultValue
    }

    override fun getStringPreference(key: String, defaultValue: String): String {
        return getPreference(key).value ?: defaultValue
    }

    override fun saveBooleanPreference(key: String, value: Boolean) = savePreference(key, value)

    override fun saveLongPreference(key: String, value: Long) = savePreference(key, value)

    override fun saveStringPreference(key: String, value: String) = savePreference(key, value)
}
