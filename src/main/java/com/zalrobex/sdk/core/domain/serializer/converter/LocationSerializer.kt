/*
 * Converts location readings to and from Gson JSON objects. Deserialization wraps the incoming
 * object in JsonLocation, which reads every value once at construction and falls back to zero,
 * null or an Unknown client when a key is absent, while recording whether each optional key was
 * present. Serialization always writes latitude, longitude, elapsed time, timestamp, validity and
 * client. It writes altitude, speed, accuracy, bearing, bearing accuracy and vertical accuracy
 * only when the matching has-check is true, and nullable values only when they are non-null.
 * Because an absent key comes back as a has-flag of false, a round trip keeps the difference
 * between a missing value and a real zero.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.weplansdk.ClientType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class LocationSerializer : ItemSerializer<LocationReadable> {

    /**
     * Numeric values default to 0 when their key is missing, so callers must consult the matching
     * has-method to tell an absent altitude, speed, accuracy, bearing, bearing accuracy or
     * vertical accuracy from a genuine zero.
     */
    class JsonLocation(jsonObject: JsonObject) : LocationReadable {
        override val latitude: Double = jsonObject["latitude"]?.asDouble ?: 0.0

        override val longitude: Double = jsonObject["longitude"]?.asDouble ?: 0.0

        /**
         * Presence comes from the key alone, and serialize writes the key only when the source
         * reported the value, so this flag survives a round trip.
         */
        private val hasAltitude : Boolean = jsonObject.has("altitude")
        override fun hasAltitude(): Boolean = hasAltitude

        override val altitude: Double = jsonObject["altitude"]?.asDouble ?: 0.0

        private val hasSpeed : Boolean = jsonObject.has("speed")
        override fun hasSpeed(): Boolean = hasSpeed

        override fun getSpeed(other: LocationReadable): Float  = super.getSpeed(other)

        override fun getSpeedInMetersPerSecond(): Float = speed

        /**
         * Holds metres per second, the same unit serialize writes under the speed key.
         */
        private val speed: Float = jsonObject["speed"]?.asFloat ?: 0F

        private val hasAccuracy = jsonObject.has("accuracy")
        override fun hasAccuracy(): Boolean = hasAccuracy

        override val accuracy: Float = jsonObject["accuracy"]?.asFloat ?: 0F

        override fun getElapsedMillis(): Long = elapsedTime

        /**
         * Declared above valid, which reads it during construction; Kotlin runs property
         * initialisers in order, so moving this below valid would make the fallback compare 0
         * instead of the stored elapsed time.
         */
        private val elapsedTime: Long = jsonObject["elapsedTime"]?.asLong ?: 0L

        override val date: WeplanDate = WeplanDate(jsonObject["timestamp"]?.asLong ?: 0L)

        override fun toGeoHash(precision: Int): String = super.toGeoHash(precision)

        override val provider: String? = jsonObject["provider"]?.asString

        override val bearing: Float = jsonObject["bearing"]?.asFloat ?: 0F

        private val hasBearing : Boolean = jsonObject.has("bearing")
        override fun hasBearing(): Boolean = hasBearing

        override fun getBearingAccuracyDegrees(): Float = bearingAccuracy
        private val bearingAccuracy = jsonObject["bearingAccuracy"]?.asFloat ?: 0f
        private val hasBearingAccuracy = jsonObject.has("bearingAccuracy")
        override fun hasBearingAccuracy(): Boolean = hasBearingAccuracy
        private val hasVerticalAccuracy = jsonObject.has("verticalAccuracy")

        override fun hasVerticalAccuracy(): Boolean = hasVerticalAccuracy

        override val verticalAccuracy = jsonObject["verticalAccuracy"]?.asFloat ?: 0f

        // Without an explicit flag, a location is valid when its elapsed time is below the default limit
        private val valid: Boolean = jsonObject["isValid"]?.asBoolean ?: (elapsedTime < WeplanLocationSettings.Default.maxElapsedTime)

        override fun isValid(): Boolean = valid

        /**
         * Only a missing key yields Unknown directly; any present string, recognised or not, is
         * handed to ClientType.fromString.
         */
        override val client: ClientType = jsonObject["client"]?.asString?.let {
            ClientType.fromString(it)
        } ?: ClientType.Unknown

        /**
         * Kept nullable so an absent isMock key stays unknown rather than becoming false, and
         * serialize then omits it again.
         */
        private val mock: Boolean? = jsonObject["isMock"]?.asBoolean

        override fun isMock(): Boolean? = mock

        override fun toJsonString(): String = super.toJsonString()

        override val eventsPerHourShort: Double? = jsonObject["eventsPerHourShort"]?.asDouble

        override val eventsPerHourCustom: Double? = jsonObject["eventsPerHourCustom"]?.asDouble
    }

    /**
     * Requires the element to be a JSON object; an array or primitive fails the cast with
     * ClassCastException.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocationReadable = JsonLocation(json as JsonObject)

    override fun serialize(
        src: LocationReadable?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ) : JsonElement? {

        // A null source yields a null element rather than an empty object.
        if (src == null) return null

        return JsonObject().apply {
            addProperty("latitude", src.latitude)
            addProperty("longitude", src.longitude)

            // Elapsed time and timestamp are always written, so reading this output never hits the
            // 0 fallbacks for them.
            addProperty("elapsedTime", src.getElapsedMillis())
            addProperty("timestamp", src.date.millis)

            if (src.hasAltitude())
                addProperty("altitude", src.altitude)

            if (src.hasSpeed())
                addProperty("speed", src.getSpeedInMetersPerSecond())

            if (src.hasAccuracy())
                addProperty("accuracy", src.accuracy)

            src.provider?.let { addProperty("provider", it) }

            if (src.hasBearing())
                addProperty("bearing", src.bearing)

            if(src.hasBearingAccuracy())
                addProperty("bearingAccuracy", src.getBearingAccuracyDegrees())

            if(src.hasVerticalAccuracy())
                addProperty("verticalAccuracy", src.verticalAccuracy)


            // Written explicitly, so on reading back the stored flag takes precedence over the
            // elapsed-time fallback in JsonLocation.
            addProperty("isValid", src.isValid())

            // Stored as the client's value string, which JsonLocation passes back through
            // ClientType.fromString.
            addProperty("client", src.client.value)

            // Nullable values are omitted when null, matching the nullable reads in JsonLocation.
            src.isMock()?.let { addProperty("isMock", it) }

            src.eventsPerHourShort?.let { addProperty("eventsPerHourShort", it) }

            src.eventsPerHourCustom?.let { addProperty("eventsPerHourCustom", it) }
        }
    }
}
