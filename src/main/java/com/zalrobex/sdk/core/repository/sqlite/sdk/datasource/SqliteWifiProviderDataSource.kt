/*
 * Keeps WifiProvider records and looks them up by BSSID or private IP, sorting on descending _id
 * so the match with the highest _id wins. Records whose BSSID is the fixed value 02:00:00:00:00:00
 * are looked up by IP instead, and only those can be removed by deleteExpired. SQL errors end as
 * an empty list, null, or a no-op.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.WifiProvider
import com.zalrobex.weplansdk.WifiProviderRepository
import java.sql.SQLException

class SqliteWifiProviderDataSource(context: Context) : SdkDataOrmLiteBasicDataSource<WifiProviderEntity>(context, WifiProviderEntity::class.java), WifiProviderRepository {

    override fun save(data: WifiProvider) {
        WifiProviderEntity().invoke(data).apply {
            saveRaw(this)
        }
    }

    fun getAll(): List<WifiProvider> {
        return try {
            getDao().queryBuilder().orderBy("_id", false).query()
        } catch (e: SQLException) {
            emptyList()
        }
    }

    override fun getByBssid(bssid: String): WifiProvider? {
        return try {
            // Several rows may share a BSSID; the descending _id order returns the one with the
            // highest _id.
            getDao().queryBuilder().orderBy("_id", false).where().eq("wifi_bssid", bssid).queryForFirst()
        } catch (e: SQLException) {
            null
        }
    }

    override fun getUnknownWifiProviderByIp(ip: String): WifiProvider? {
        return try {
            // Matches on IP only among rows carrying the fixed BSSID value; rows with any other
            // BSSID are never returned here.
            getDao().queryBuilder().orderBy("_id", false).where()
                .eq("private_ip", ip).and()
                .eq("wifi_bssid","02:00:00:00:00:00").queryForFirst()
        } catch (e: SQLException) {
            null
        }
    }

    override fun deleteAll() {
        try {
            val deleteBuilder = getDao().deleteBuilder()
            // With no where clause the delete builder removes every row.
            deleteBuilder.delete()
        } catch (_: SQLException) {}
    }

    override fun deleteExpired() {
        try {
            val deleteBuilder = getDao().deleteBuilder()
            // Removes only rows with the fixed BSSID whose expires_at is strictly before now, e.g.
            // at now 1000 a row expiring at 1000 stays; rows with any other BSSID are kept
            // whatever their expires_at.
            deleteBuilder.where()
                .eq("wifi_bssid", "02:00:00:00:00:00")
                .and()
                .lt("expires_at", WeplanDateUtils.nowMillis())
            deleteBuilder.delete()
        } catch (_: SQLException) {}
    }
}
