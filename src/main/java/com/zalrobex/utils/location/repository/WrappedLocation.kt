package com.zalrobex.utils.location.repository

import android.location.Location
import android.os.Build
import android.os.SystemClock
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.weplansdk.ClientType

/**
 * A platform Location as the SDK reads it, tagged with the client that delivered it.
 */
class WrappedLocation(private val location: Location, clientTag: String) : WeplanLocation {
    override val latitude: Double get() = location.latitude
    override val longitude: Double get() = location.longitude
    override val accuracy: Float get() = location.accuracy
    override val altitude: Double get() = location.altitude
    override val provider: String? get() = location.provider
    override val bearing: Float get() = location.bearing
    override fun getBearingAccuracyDegrees(): Float =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.bearingAccuracyDegrees else 0f
    override val verticalAccuracy: Float
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.verticalAccuracyMeters else 0f
    override fun getSpeedInMetersPerSecond(): Float = location.speed
    override val date: WeplanDate get() = WeplanDate(location.time)
    override val client: ClientType = ClientType.fromString(clientTag)

    /** How old the fix is, from its elapsed-realtime stamp. */
    override fun getElapsedMillis(): Long =
        (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1000000L

    override fun hasBearing(): Boolean = location.hasBearing()
    override fun hasBearingAccuracy(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasBearingAccuracy()
    override fun hasAccuracy(): Boolean = location.hasAccuracy()
    override fun hasAltitude(): Boolean = location.hasAltitude()
    override fun hasVerticalAccuracy(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()
    override fun hasSpeed(): Boolean = location.hasSpeed()

    override fun isMock(): Boolean? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider

    /** A fix is valid while it is younger than the default settings' maximum age. */
    override fun isValid(): Boolean = getElapsedMillis() < WeplanLocationSettings.Default.maxElapsedTime

    override val eventsPerHourShort: Double? = null
    override val eventsPerHourCustom: Double? = null
}
