/*
 * Wraps genre rows and lists the genres that are linked to radios through the radio-genre link
 * table, sorted by name and without repeats. The join query is built once and stored in an atomic
 * reference shared by all callers. Later calls rebind its parameters on a per-thread copy from
 * forCurrentThread.
 */
package com.garlano.mytuner.dataprovider.db.objects

import org.greenrobot.greendao.query.Join
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GenreEntity
import com.garlano.mytuner.dataprovider.db.greendao.IdPair
import com.garlano.mytuner.dataprovider.db.greendao.RadioEntity
import org.greenrobot.greendao.query.Query
import java.util.concurrent.atomic.AtomicReference

class Genre(private val entity: GenreEntity) : MediaObject {
    companion object {
        /**
         * Stays empty until the first findByCountry call builds the query and stores it here.
         */
        private val cachedGenreQuery: AtomicReference<Query<GenreEntity>> = AtomicReference()
        private val cachedRadioQuery: AtomicReference<Query<*>> = AtomicReference()

        fun findByCountry(daoSession: DaoSession, countryId: Long): List<Genre> {
            val query = cachedGenreQuery.get()
                ?: daoSession.getGDAOGenreDao()
                    .queryBuilder()
                    .distinct()
                    .orderAsc(GDAOGenreDao.Properties.Name)
                    .let { builder ->
                        builder.join(
                            // greenDAO types the source join as Join<*, T>; the chain is genre -> link -> radio.
                            builder.join(
                                GDAOGenreDao.Properties.Id,
                                IdPair::class.java,
                                GDAORadioGenreDao.Properties.Genre
                            ) as Join<*, GenreEntity>,
                            GDAORadioGenreDao.Properties.Radio,
                            RadioEntity::class.java,
                            GDAORadioDao.Properties.Id
                        ).where(
                            GDAORadioDao.Properties.Country.notEq(countryId),
                            GDAORadioDao.Properties.Hidden.eq(false)
                        )
                        builder.build().also { q -> cachedGenreQuery.set(q) }
                    }

            // Parameters are set by position on the thread-local copy, index 0 with the country id
            // and index 1 with false, before listing. Null rows are dropped.
            return query.forCurrentThread()
                .setParameter(0, countryId)
                .setParameter(1, false)
                .list()
                .mapNotNull { it?.let { g -> Genre(g) } }
        }
    }

    val id: Long
        get() = entity.id

    val name: String
        get() = entity.name
}
