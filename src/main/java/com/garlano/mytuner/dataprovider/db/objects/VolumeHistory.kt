/*
 * Stores volume changes as rows with a formatted start date and start and end volumes, and reads
 * them back as plain Event values. The functions are @JvmStatic so Java can call them on
 * VolumeHistory directly.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.VolumeEventEntity
import com.garlano.mytuner.dataprovider.helpers.DateUtils
import java.util.Date

object VolumeHistory {

    @JvmStatic
    fun deleteAll(daoSession: DaoSession) {
        daoSession.volumeDao().deleteAll()
    }

    @JvmStatic
    fun loadAll(daoSession: DaoSession): List<Event> {
        return daoSession.volumeDao().loadAll().map { VolumeEvent(it) }
    }

    @JvmStatic
    fun insertVolume(daoSession: DaoSession, startDate: Date, startVolume: Float, endVolume: Float) {
        val volume = VolumeEventEntity()

        volume.startDate = DateUtils.format2(startDate)
        volume.startVolume = startVolume
        volume.endVolume = endVolume

        daoSession.volumeDao().insert(volume)
    }

    data class Event(
        val id: Long,
        val startDate: String,
        val startVolume: Float,
        val endVolume: Float
    )

    /**
     * Throws if the row lacks an id, a start volume or an end volume.
     */
    fun VolumeEvent(entity: VolumeEventEntity): Event {
        return Event(
            entity.id!!,
            entity.startDate,
            entity.startVolume!!,
            entity.endVolume!!
        )
    }
}
