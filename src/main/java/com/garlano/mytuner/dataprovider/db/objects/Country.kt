package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.CountryEntity
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.RadioEntity

/**
 * Wraps one CountryEntity; every property reads through to it, so the values reflect that entity's
 * current state.
 */
class Country(private val entity: CountryEntity) : MediaObject {
    companion object {

        /**
         * Null entities are dropped, so the list can be shorter than the number of matching rows.
         */
        fun getShownCountries(daoSession: DaoSession): List<Country> {
            return daoSession.l()
                .D()
                .z(GDAOCountryDao.Properties.Show_in_list.a(true))
                .u(GDAOCountryDao.Properties.Name)
                .s()
                .mapNotNull { entity ->
                    entity?.let { Country(it) }
                }
        }

        /**
         * countryId is applied both to the country's own Id and to the joined radio's Country, and
         * radios must have Hidden false.
         */
        fun getCountriesWithVisibleRadios(daoSession: DaoSession, countryId: Long): List<Country> {
            val builder = daoSession.l()
                .D()
                .z(GDAOCountryDao.Properties.Show_in_list.a(true),
                    GDAOCountryDao.Properties.Id.e(countryId))
                .u(GDAOCountryDao.Properties.Name)
            builder.p(GDAOCountryDao.Properties.Id, RadioEntity::class.java, GDAORadioDao.Properties.Country)
                .a(GDAORadioDao.Properties.Country.e(countryId),
                    GDAORadioDao.Properties.Hidden.a(false))
            // The join yields one row per matching radio, so keep each country once
            builder.m()
            return builder.s()
                .mapNotNull { entity ->
                    entity?.let { Country(it) }
                }
        }

        fun findByCode(daoSession: DaoSession, countryCode: String): Country? {
            return daoSession.l()
                .D()
                .z(GDAOCountryDao.Properties.Code.d(countryCode))
                .y()
                ?.let {
                    Country(it)
                }
        }

        fun findById(daoSession: DaoSession, countryId: Long): Country? {
            return daoSession.l()
                .y(countryId)
                ?.let {
                    Country(it)
                }
        }

        /**
         * A null key returns null without touching the database.
         */
        fun findByKey(daoSession: DaoSession, key: Coordinates?): Country? {
            if (key == null) return null

            return NearestStation.Queries.findNearest(daoSession, key)
                ?.location
        }
    }

    val name: String
        get() = entity.name

    val id: Long
        get() = entity.id

    /**
     * Built from the name, not the code: name "Portugal" gives "drawable/country_Portugal".
     */
    val flagPath: String
        get() = "drawable/country_$name"

    val code: String
        get() = entity.code

    val isShownInList: Boolean
        get() = entity.isShownInList
}
