/*
 * Overrides getLast of the Ping event source to return the row with the greatest timestamp. Limit
 * 1 keeps the query to a single row, and a SQLException gives null.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import java.sql.SQLException

internal class OrmLitePingDataSource(context: Context) :
    SyncableEventDataSource.Ping(
        context = context
    ) {

    override fun getLast(): PingEntity? {
        return try {
            dao
                .queryBuilder()
                .limit(1L)
                .orderBy("timestamp", false)
                .query().firstOrNull()
        } catch (e: SQLException) {
            null
        }
    }
}
