/*
 * Finds the stored city row closest to a user's coordinates and wraps it with its station id,
 * country and update time. The query ranks every row in SQL by a squared degree distance and keeps
 * only the first; a null location or an empty table gives null.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.CityEntity
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import java.util.Locale
import kotlin.math.pow

class NearestStation(val entity: CityEntity) : MediaObject {

    val stationId: Long
        get() = entity.stationId!!

    val location: Country?
        get() = entity.country?.let { Country(it) }

    val updatedTime: Long
        get() = entity.updatedTime!!

    class NearestStationQueries {

        fun findNearest(daoSession: DaoSession, userLocation: Coordinates?): NearestStation? {
            userLocation ?: return null
            val citySearch = daoSession.cityDao().queryBuilder()
            val latitude = userLocation.latitude
            val longitude = userLocation.longitude
            // Weights the longitude term by the squared cosine of latitude, since degrees of
            // longitude shrink toward the poles; at latitude 60 the factor is 0.25.
            val lonCorrection = Math.cos(Math.toRadians(latitude)).pow(2.0)
            // Locale.US keeps a dot as the decimal separator so the SQL parses; T is greenDAO's
            // alias for the queried table.
            citySearch.orderRaw(String.format(Locale.US,
                    "(ABS(%1\$f-T.latitude) * ABS(%1\$f-T.latitude)) + (ABS(%2\$f-T.longitude) * ABS(%2\$f-T.longitude)) * %3\$f ASC",
                    latitude,
                    longitude,
                    lonCorrection))
            citySearch.limit(1)
            val queryBuilder = citySearch.unique() ?: return null
            return NearestStation(queryBuilder)
        }
    }

    companion object {

        @JvmField
        val queries: NearestStationQueries = NearestStationQueries()
    }
}
