/*
 * Wraps stored search rows and writes new ones holding the query text, a formatted date and a
 * synced flag. The two insert methods differ only in that flag, and both add a row with insert
 * rather than insertOrReplace.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.SearchEntity
import com.garlano.mytuner.dataprovider.helpers.DateUtils
import java.util.Date

class SearchEntry(val entity: SearchEntity) {

    val query: String
        get() = entity.query

    val date: String
        get() = entity.date

    val isSynced: Boolean
        get() = entity.synced

    class SearchQueries {

        fun insertUnsynced(daoSession: DaoSession, query: String, date: Date) {
            val entity = SearchEntity()
            entity.query = query
            entity.date = DateUtils.format2(date)
            entity.synced = false
            daoSession.searchDao().insert(entity)
        }

        fun insertSynced(daoSession: DaoSession, query: String, date: Date) {
            val entity = SearchEntity()
            entity.query = query
            entity.date = DateUtils.format2(date)
            entity.synced = true
            daoSession.searchDao().insert(entity)
        }

        fun deleteAll(daoSession: DaoSession) {
            daoSession.searchDao().deleteAll()
        }

        fun loadAll(daoSession: DaoSession): List<SearchEntry>? {
            // Returns null if the DAO does; otherwise every non-null row is wrapped, in the DAO's
            // order.
            return daoSession.searchDao().loadAll()?.mapNotNull {
                        SearchEntry(it ?: return@mapNotNull null)
                    }
        }
    }

    companion object {

        @JvmField
        val queries: SearchQueries = SearchQueries()
    }
}
