/*
 * Wraps a country database row as a media object and provides companion lookups through the
 * greenDAO session. The lookups list countries flagged for display in name order, list such
 * countries that have unhidden radios while excluding a given country, and find one country by
 * code, id or coordinates. Instances only read from the wrapped entity.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.CountryEntity
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.RadioEntity

class Country(private val entity: CountryEntity) : MediaObject {
    companion object {

        /**
         * Keeps only rows whose show-in-list flag is true, sorted by name, and drops null entries
         * from the query result.
         */
        fun findAll(daoSession: DaoSession): List<Country> {
            return daoSession.getGDAOCountryDao()
                .queryBuilder()
                .where(GDAOCountryDao.Properties.Show_in_list.eq(true))
                .orderAsc(GDAOCountryDao.Properties.Name)
                .list()
                .mapNotNull { entity ->
                    entity?.let { Country(it) }
                }
        }

        /**
         * The inner join on the radio table keeps a country only if at least one of its radios is
         * not hidden. The given country is excluded both by country id and by the radio's country
         * column.
         */
        fun getCountriesWithVisibleRadios(daoSession: DaoSession, countryId: Long): List<Country> {
            val builder = daoSession.getGDAOCountryDao()
                .queryBuilder()
                .where(GDAOCountryDao.Properties.Show_in_list.eq(true),
                    GDAOCountryDao.Properties.Id.notEq(countryId))
                .orderAsc(GDAOCountryDao.Properties.Name)
            builder.join(GDAOCountryDao.Properties.Id, RadioEntity::class.java, GDAORadioDao.Properties.Country)
                .where(GDAORadioDao.Properties.Country.notEq(countryId),
                    GDAORadioDao.Properties.Hidden.eq(false))
            // The join yields one row per matching radio, so keep each country once
            builder.distinct()
            return builder.list()
                .mapNotNull { entity ->
                    entity?.let { Country(it) }
                }
        }

        /**
         * greenDAO's unique() returns null when no row has this code and throws when several rows
         * do.
         */
        fun findByCode(daoSession: DaoSession, countryCode: String): Country? {
            return daoSession.getGDAOCountryDao()
                .queryBuilder()
                .where(GDAOCountryDao.Properties.Code.eq(countryCode))
                .unique()
                ?.let {
                    Country(it)
                }
        }

        fun findById(daoSession: DaoSession, countryId: Long): Country? {
            return daoSession.getGDAOCountryDao()
                .load(countryId)
                ?.let {
                    Country(it)
                }
        }

        /**
         * A null key returns null at once. Otherwise the country comes from the location of the
         * nearest-station lookup, and it is null when that lookup finds nothing.
         */
        fun findByKey(daoSession: DaoSession, key: Coordinates?): Country? {
            if (key == null) return null

            return NearestStation.queries.findNearest(daoSession, key)
                ?.location
        }
    }

    val name: String
        get() = entity.name

    val id: Long
        get() = entity.id

    /**
     * Built from the name, so a country named Italy maps to drawable/country_Italy.
     */
    val flagPath: String
        get() = "drawable/country_$name"

    val code: String
        get() = entity.code

    val isShownInList: Boolean
        get() = entity.isShownInList
}
