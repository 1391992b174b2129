/*
 * Converts a location profile, made of one profile config and five levels of location settings, to
 * and from Gson JSON trees. The outer serializer handles the profile itself and passes its nested
 * "config" object and its five level objects to a companion Gson instance. That instance has the
 * two nested serializers registered as type hierarchy adapters. When reading, each missing key
 * falls back to a default from LocationProfiles or WeplanLocationSettings, so a partial or even
 * empty JSON object still gives a complete profile. When writing, every field is emitted under the
 * same key the reader expects.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.weplansdk.ActivityState
import com.zalrobex.weplansdk.LocationProfiles
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Top-level adapter for LocationProfiles.Profile. The deserialize method wraps the incoming object
 * in ProfileSettings, and serialize writes the six keys config, none, low, balanced, high and
 * intense.
 */
class ProfileLocationSettingsSerializer: ItemSerializer<LocationProfiles.Profile> {


    /**
     * Reads every value once, at construction, and keeps it, so later changes to the source
     * JsonObject do not show through. It uses the companion's private gson, which nested classes
     * can reach.
     */
    class ProfileSettings(jsonObject: JsonObject): LocationProfiles.Profile {

        /**
         * Only a missing "config" key gives the default config. A present value must be a JSON
         * object, because asJsonObject throws on JsonNull, arrays and primitives. The nested
         * object is handed to ProfileLocationConfigSerializer through gson.
         */
        override val config: LocationProfiles.ProfileConfig = jsonObject.get("config")?.asJsonObject?.let {
            gson.fromJson(it, LocationProfiles.ProfileConfig::class.java)
        } ?: LocationProfiles.ProfileConfig.Default

        /**
         * The five levels follow one pattern: each key's object is decoded through
         * ProfileLocationSerializer, or that level's default from DefaultSettings.instance is
         * used. For example, an input of {"low":{...}} yields a custom low level and the default
         * none, balanced, high and intense levels.
         */
        private val none = jsonObject.get("none")?.asJsonObject?.let {
            gson.fromJson(it, WeplanLocationSettings::class.java)
        } ?: LocationProfiles.DefaultSettings.instance.noneSettings()

        private val low = jsonObject.get("low")?.asJsonObject?.let {
            gson.fromJson(it, WeplanLocationSettings::class.java)
        } ?: LocationProfiles.DefaultSettings.instance.lowSettings()

        private val balanced = jsonObject.get("balanced")?.asJsonObject?.let {
            gson.fromJson(it, WeplanLocationSettings::class.java)
        } ?: LocationProfiles.DefaultSettings.instance.balancedSettings()

        private val high = jsonObject.get("high")?.asJsonObject?.let {
            gson.fromJson(it, WeplanLocationSettings::class.java)
        } ?: LocationProfiles.DefaultSettings.instance.highSettings()

        private val intense = jsonObject.get("intense")?.asJsonObject?.let {
            gson.fromJson(it, WeplanLocationSettings::class.java)
        } ?: LocationProfiles.DefaultSettings.instance.intenseSettings()

        /**
         * The getters only return the values fixed in the constructor and never read the JSON
         * again.
         */
        override fun intenseSettings(): WeplanLocationSettings = intense

        override fun lowSettings(): WeplanLocationSettings = low

        override fun balancedSettings(): WeplanLocationSettings = balanced

        override fun noneSettings(): WeplanLocationSettings = none

        override fun highSettings(): WeplanLocationSettings = high
    }

    /**
     * Adapter for one level of WeplanLocationSettings. The companion gson uses it for each of the
     * five profile levels, in both directions.
     */
    class ProfileLocationSerializer: ItemSerializer<WeplanLocationSettings> {

        /**
         * Each property falls back on its own to WeplanLocationSettings.Default. An object such as
         * {"interval":5000} therefore keeps the default priority, maxEvents and every other field.
         */
        class LocationSettings(jsonObject: JsonObject): WeplanLocationSettings {

            override val maxEvents: Int = jsonObject.get("maxEvents")?.asInt ?: WeplanLocationSettings.Default.maxEvents

            /**
             * Priority is stored as an int in JSON and mapped back through LocationPriority.get.
             * The serialize method writes priority.value, so the two ends exchange the same int.
             */
            override val priority: WeplanLocationSettings.LocationPriority =
                jsonObject.get("priority")?.asInt?.run { WeplanLocationSettings.LocationPriority.get(this) } ?: WeplanLocationSettings.Default.priority

            /**
             * Several JSON keys differ from the property names: interval, minInterval,
             * maxInterval, expirationDuration and sdkMaxElapsedTime. Renaming a key here also
             * requires the matching change in serialize below.
             */
            override val intervalInMillis: Long =
                jsonObject.get("interval")?.asLong ?: WeplanLocationSettings.Default.intervalInMillis

            override val minIntervalInMillis: Long =
                jsonObject.get("minInterval")?.asLong ?: WeplanLocationSettings.Default.minIntervalInMillis

            override val maxIntervalInMillis: Long =
                jsonObject.get("maxInterval")?.asLong ?: WeplanLocationSettings.Default.maxIntervalInMillis

            override val expirationDurationInMillis: Long =
                jsonObject.get("expirationDuration")?.asLong ?: WeplanLocationSettings.Default.expirationDurationInMillis

            override val maxElapsedTime: Long =
                jsonObject.get("sdkMaxElapsedTime")?.asLong ?: WeplanLocationSettings.Default.maxElapsedTime
        }

        /**
         * A null element gives null. Any element that is not a JsonObject fails the cast with
         * ClassCastException, and no default is returned.
         */
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): WeplanLocationSettings? {
            return json?.let { jsonObject ->
                LocationSettings(jsonObject as JsonObject)
            }
        }

        override fun serialize(
            src: WeplanLocationSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            // Writes all seven fields, including those equal to their defaults. The keys are the
            // same ones LocationSettings reads.
            return src?.run {
                JsonObject().apply {
                    addProperty("priority", priority.value)
                    addProperty("interval", intervalInMillis)
                    addProperty("minInterval", minIntervalInMillis)
                    addProperty("maxInterval", maxIntervalInMillis)
                    addProperty("expirationDuration", expirationDurationInMillis)
                    addProperty("maxEvents", maxEvents)
                    addProperty("sdkMaxElapsedTime", maxElapsedTime)
                }
            }
        }
    }

    /**
     * Adapter for LocationProfiles.ProfileConfig, which maps each named device or coverage
     * situation to an ActivityState and also holds one frequency window in milliseconds.
     */
    class ProfileLocationConfigSerializer: ItemSerializer<LocationProfiles.ProfileConfig>{

        class ProfileConfig(jsonObject: JsonObject): LocationProfiles.ProfileConfig {

            /**
             * The frequency window is a plain long. It falls back to the default config's value
             * when the key is absent.
             */
            private val frequencyMillis: Long = jsonObject.get("millisToCalculateFrequency")?.asLong ?: LocationProfiles.ProfileConfig.Default.millisToCalculateFrequency()

            /**
             * Each state is stored as a string and turned back into an ActivityState by
             * ActivityStateParser.parse. The 13 state fields all follow this pattern, each with
             * its own default from ProfileConfig.Default.
             */
            private val appForeground: ActivityState = jsonObject.get("appForeground")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.appForegroundState()

            private val ongoingCall: ActivityState = jsonObject.get("ongoingCall")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.ongoingCallState()

            private val coverageOff: ActivityState = jsonObject.get("coverageOff")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.coverageOffState()

            private val coverageLimited: ActivityState = jsonObject.get("coverageLimited")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.coverageLimitedState()

            private val coverageNull: ActivityState = jsonObject.get("coverageNull")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.coverageNullState()

            private val onFoot: ActivityState = jsonObject.get("onFoot")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.onFootState()

            private val walking: ActivityState = jsonObject.get("walking")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.walkingState()

            private val running: ActivityState = jsonObject.get("running")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.runningState()

            private val inVehicle: ActivityState = jsonObject.get("inVehicle")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.inVehicleState()

            private val onBicycle: ActivityState = jsonObject.get("onBicycle")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.onBicycleState()

            private val still: ActivityState = jsonObject.get("still")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.stillState()

            private val tilting: ActivityState = jsonObject.get("tilting")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.tiltingState()

            private val unknown: ActivityState = jsonObject.get("unknown")?.asString?.let {
                ActivityState.ActivityStateParser.parse(it)
            } ?: LocationProfiles.ProfileConfig.Default.unknownState()


            override fun inVehicleState(): ActivityState = inVehicle

            override fun unknownState(): ActivityState = unknown

            override fun tiltingState(): ActivityState = tilting

            override fun coverageNullState(): ActivityState = coverageNull

            override fun ongoingCallState(): ActivityState = ongoingCall

            override fun runningState(): ActivityState = running

            override fun walkingState(): ActivityState = walking

            override fun onFootState(): ActivityState = onFoot

            override fun coverageOffState(): ActivityState = coverageOff

            override fun millisToCalculateFrequency(): Long = frequencyMillis

            override fun stillState(): ActivityState = still

            override fun onBicycleState(): ActivityState = onBicycle

            override fun coverageLimitedState(): ActivityState = coverageLimited

            override fun appForegroundState(): ActivityState = appForeground

        }

        /**
         * As with the other adapters, null input gives null and input that is not an object throws
         * ClassCastException.
         */
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): LocationProfiles.ProfileConfig? {
            return json?.let { jsonObject ->
                ProfileConfig(jsonObject as JsonObject)
            }
        }

        override fun serialize(
            src: LocationProfiles.ProfileConfig?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            // Writes the frequency and all 13 states, with each state written as its value. The
            // key names must stay identical to those read in ProfileConfig above.
            return src?.run {
                JsonObject().apply {
                    addProperty("millisToCalculateFrequency", millisToCalculateFrequency())
                    addProperty("appForeground", appForegroundState().value)
                    addProperty("ongoingCall", ongoingCallState().value)
                    addProperty("coverageOff", coverageOffState().value)
                    addProperty("coverageLimited", coverageLimitedState().value)
                    addProperty("coverageNull", coverageNullState().value)
                    addProperty("onFoot", onFootState().value)
                    addProperty("walking", walkingState().value)
                    addProperty("running", runningState().value)
                    addProperty("inVehicle", inVehicleState().value)
                    addProperty("onBicycle", onBicycleState().value)
                    addProperty("still", stillState().value)
                    addProperty("tilting", tiltingState().value)
                    addProperty("unknown", unknownState().value)
                }
            }
        }

    }

    /**
     * The context argument is not used. Nested values are decoded by the companion gson inside
     * ProfileSettings instead.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocationProfiles.Profile? {

        return json?.let { jsonObject ->
            ProfileSettings(jsonObject as JsonObject)
        }
    }

    override fun serialize(
        src: LocationProfiles.Profile?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Serialization goes through the companion gson rather than the supplied context. Any
        // Profile implementation is accepted, not only ProfileSettings.
        return src?.run {
            JsonObject().apply {
                // Passing the interface type explicitly makes gson choose the registered hierarchy
                // adapter. The config therefore becomes the flat key set written by
                // ProfileLocationConfigSerializer rather than a reflective dump of the object.
                add("config", gson.toJsonTree(config, LocationProfiles.ProfileConfig::class.java))
                add("none", gson.toJsonTree(noneSettings(), WeplanLocationSettings::class.java))
                add("low", gson.toJsonTree(lowSettings(), WeplanLocationSettings::class.java))
                add("balanced", gson.toJsonTree(balancedSettings(), WeplanLocationSettings::class.java))
                add("high", gson.toJsonTree(highSettings(), WeplanLocationSettings::class.java))
                add("intense", gson.toJsonTree(intenseSettings(), WeplanLocationSettings::class.java))
            }
        }

    }

    /**
     * Type hierarchy registration means every class implementing either interface is handled by
     * these adapters. That includes the LocationSettings and ProfileConfig instances created
     * during deserialization, so a profile that was read in can be written out again in the same
     * format.
     */
    companion object {
        // Gson with adapters for the nested profile config and location settings
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(LocationProfiles.ProfileConfig::class.java, ProfileLocationConfigSerializer())
            .registerTypeHierarchyAdapter(WeplanLocationSettings::class.java, ProfileLocationSerializer())
            .create()
    }
}
