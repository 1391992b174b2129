/*
 * Wraps a StreamEntity loaded by key through the session's stream DAO, exposing its endId as the
 * entry's id.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.StreamEntity

class RadioListEntry(private val entity: StreamEntity) {

    /**
     * Read from entity.endId on every access rather than stored in this object.
     */
    val id: Long get() = entity.endId

    companion object queries {
        fun loadById(daoSession: DaoSession, id: Long): RadioListEntry? {
            // Returns null when load finds no entity for the id.
            return daoSession.getGDAOStreamDao().load(id)
                ?.let { entity -> RadioListEntry(entity) }
        }
    }

}
