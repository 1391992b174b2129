package com.garlano.mytuner.dataprovider.db.objects

import org.greenrobot.greendao.query.Join
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import com.garlano.mytuner.dataprovider.db.greendao.IdTriple
import com.garlano.mytuner.dataprovider.db.greendao.NamedIndex
import com.garlano.mytuner.dataprovider.db.greendao.RadioEntity

class RadioListItem(private val entry: NamedIndex) : MediaObject {

    val id: Long get() = entry.id
    val name: String get() = entry.name

    companion object {

        /**
         * Returns lists in the order set by orderAsc on Rank; the two joins keep only lists linked
         * through IdTriple rows to at least one RadioEntity with Hidden false.
         */
        fun getAll(daoSession: DaoSession): List<RadioListItem> {
            val qb = daoSession.getGDAORadioListDao().queryBuilder().orderAsc(GDAORadioListDao.Properties.Rank)
                .distinct()
            // Only lists that contain at least one radio that is not hidden
            qb.join(
                qb.join(
                    GDAORadioListDao.Properties.Id,
                    IdTriple::class.java,
                    GDAORadioListDetailDao.Properties.Radio_list
                ) as Join<*, NamedIndex>,
                GDAORadioListDetailDao.Properties.Radio,
                RadioEntity::class.java,
                GDAORadioDao.Properties.Id
            )
                .where(GDAORadioDao.Properties.Hidden.eq(false))
            return qb.list()
                .mapNotNull { entry -> entry?.let { RadioListItem(it) } }
        }

        fun isEmpty(daoSession: DaoSession): Boolean {
            // Counts every row of the list table, including lists that loadRadioLists filters out
            // for having no visible radio; true only for two or more (callers read it as isEmpty).
            return daoSession.getGDAORadioListDao().count() > 1L
        }
    }

}
