/*
 * Gives a read-only view of a location fix, where the has* flags say which optional readings are
 * present. Default methods encode the position as a geohash, estimate speed against another fix,
 * and convert to and from JSON through a parser created on first use.
 */
package com.zalrobex.sdk.core.domain.controller.data.location

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ClientType
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.JsonParser2
import com.zalrobex.weplansdk.LocationMath
import com.zalrobex.weplansdk.LocationSource
import com.fonfon.kgeohash.GeoHash
import com.google.gson.reflect.TypeToken
import kotlin.math.abs
import kotlin.math.max

interface LocationReadable: LocationSource {
    val latitude: Double
    val longitude: Double
    val accuracy: Float
    val altitude: Double
    val provider: String?
    val bearing: Float
    fun getBearingAccuracyDegrees(): Float
    val verticalAccuracy: Float
    fun getSpeedInMetersPerSecond(): Float
    val date: WeplanDate
    val client: ClientType
    fun getElapsedMillis(): Long
    fun hasBearing(): Boolean
    fun hasBearingAccuracy(): Boolean
    fun hasAccuracy(): Boolean
    fun hasAltitude(): Boolean
    fun hasVerticalAccuracy(): Boolean
    fun hasSpeed(): Boolean
    fun isMock(): Boolean?
    fun isValid(): Boolean

    /**
     * The precision is passed straight to GeoHash and sets how many characters the resulting hash
     * has.
     */
    fun toGeoHash(precision: Int): String {
        return GeoHash(latitude, longitude, precision).toString()
    }

    /**
     * A reported speed takes priority when hasSpeed is true. Otherwise the speed is derived from
     * the distance to the other fix and the gap between the two dates. Example: a distance of 50
     * with dates 10,000 ms apart gives 50 / 10 = 5 per second. Equal dates are treated as 1 ms
     * apart, which gives 50 / 0.001.
     */
    fun getSpeed(other: LocationReadable): Float {
        if (hasSpeed()) return getSpeedInMetersPerSecond()
        // Distance over the elapsed time in seconds (at least one millisecond)
        return LocationMath.getDistance(this, other) / (max(1L, abs(date.millis - other.date.millis)) / 1000f)
    }

    /**
     * Serializes through the companion's shared parser.
     */
    fun toJsonString(): String = db.toJson(this)

    companion object {
        private val dbLazy = lazy { GsonFactory.createParser(LocationReadable::class.java) }
        private val listType = object: TypeToken<List<LocationReadable>>() {}

        // A null string returns null without building or touching the parser.
        fun fromJson(json: String?): LocationReadable? {
            if (json == null) return null
            return db.fromJson(json)
        }

        private val db: JsonParser2
            get() = dbLazy.value
    }
}
