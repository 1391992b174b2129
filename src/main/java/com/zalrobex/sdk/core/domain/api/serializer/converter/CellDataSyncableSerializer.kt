/*
 * Builds the JSON object for a CellData2 record. It first gets a base object from a shared
 * EventualDatableKpiSerializer whose include flags configureSerializer sets for the record's
 * serialization method. It then adds fields that depend on the method: AsArrayEvents writes cell,
 * location, service-state and wifi details itself as flat keys, and AsBatch adds two timestamps
 * and two network fields. Counters, durations, value ranges and the limited-coverage cell are
 * added on every path. Nested objects go through a Gson that is built lazily once from a fixed
 * class list and shared by all instances. Because the base serializer lives in the companion, the
 * flags one call sets stay set for later calls.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.weplansdk.CellData2
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.RangeDefaults
import com.zalrobex.weplansdk.SerializationMethod
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class CellDataSyncableSerializer: JsonSerializer<CellData2?> {

    /**
     * Companion state is shared by every instance of this serializer, so the base serializer and
     * the Gson exist once per process.
     */
    companion object {
        private val defaultKpiSerializer = EventualDatableKpiSerializer()
        /**
         * The Gson is built on first use rather than at class load. listOfNotNull drops any null
         * entry, so if d().a() or d().b() returns null for a cell type, that entry is simply not
         * passed to GsonFactory.create.
         */
        private val gsonLazy: Lazy<Gson> =
            lazy {
                GsonFactory.create(
                    listOfNotNull(
                        LocationReadable::class.java,

                        CellType.NR.d().a(),
                        CellType.NR.d().b(),

                        CellType.LTE.d().a(),
                        CellType.LTE.d().b(),

                        CellType.WCDMA.d().a(),
                        CellType.WCDMA.d().b(),

                        CellType.GSM.d().a(),
                        CellType.GSM.d().b(),

                        CellType.CDMA.d().a(),
                        CellType.CDMA.d().b(),

                        Cell::class.java
                    )
                )
            }

        private val gson: Gson get() = gsonLazy.value
    }

    override fun serialize(
        src: CellData2?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null record serializes to null, and nothing else in this method runs.
        val cellData = src ?: return null

        // The base object comes from the shared serializer after remote params and include flags
        // have been applied. The cast needs a non-null JsonObject; any other result throws here.
        val jsonObject = configureSerializer(
            defaultKpiSerializer
                .withRemoteParams(cellData.serializationPolicy),
            cellData.serializationPolicy.f()
        )
            .serialize(cellData, typeOfSrc, context) as JsonObject

        when(cellData.serializationPolicy.f()) {
            SerializationMethod.AsArrayEvents -> {
                // A missing cellSdk is replaced by Cell.UnknownCell, so cellId, type, identity and
                // signalStrength are still written.
                val cellSdk = cellData.cellSdk ?: Cell.UnknownCell
                jsonObject.addProperty("cellId", cellSdk.cellId)
                jsonObject.addProperty("type", cellSdk.type.e())
                // Identity and connection are serialized with explicit types taken from the cell's
                // own type, so the output follows the class that matches that cell type and not
                // the declared field type.
                jsonObject.add("identity", gson.toJsonTree(cellSdk.identity, cellSdk.type.d().a()))
                jsonObject.add("signalStrength", gson.toJsonTree(cellSdk.connection, cellSdk.type.d().b()))

                val cellDateTime = cellSdk.date2.millis
                // A cell date of zero or below means no timestamp, so cellTimestamp is left out;
                // for example, 0 ms omits the key.
                if (cellDateTime > 0) {
                    jsonObject.addProperty("cellTimestamp", cellDateTime)
                }

                cellData.location?.let {
                    jsonObject.add(
                        "userLocation",
                        gson.toJsonTree(it, LocationReadable::class.java)
                    )
                }

                // The secondary signal is written only when present, and it is serialized with the
                // type its own c() returns.
                cellSdk.signal?.let {
                    jsonObject.addProperty("secondaryType", it.type.e())
                    jsonObject.add(
                        "secondarySignalStrength",
                        gson.toJsonTree(it, it.c())
                    )
                }

                // In this mode the creation time goes under firstTimestamp; AsBatch writes the
                // same value under creationTimestamp.
                jsonObject.addProperty("firstTimestamp", cellData.creationDate.millis)
                jsonObject.addProperty("aggregationTimestamp", cellData.aggregationDate.millis)
                cellData.serviceState.let { serviceState ->
                    jsonObject.addProperty("networkType", serviceState.w().d())
                    jsonObject.addProperty("coverageType", serviceState.o().d())
                    jsonObject.addProperty("voiceNetwork", serviceState.k().d())
                    jsonObject.addProperty("voiceCoverage", serviceState.h().d())
                    jsonObject.addProperty("dataNetwork", serviceState.l().d())
                    jsonObject.addProperty("dataCoverage", serviceState.e().d())
                    jsonObject.addProperty("dataRoaming", serviceState.m().c())
                    jsonObject.addProperty("nrState", serviceState.c().c())
                    jsonObject.addProperty("carrierAggregation", serviceState.f())
                    jsonObject.addProperty("channel", serviceState.i())
                    jsonObject.addProperty("duplexMode", serviceState.p().b())
                    jsonObject.addProperty("nrFrequencyRange", serviceState.y().b())
                }

                // wifiEnabled is always written, but the detailed wifi fields below are added only
                // when wifiData is non-null and cellData.connection.e() is true.
                jsonObject.addProperty("wifiEnabled", cellData.isWifiEnabled)
                cellData
                    .wifiData
                    ?.run {
                        takeIf { cellData.connection.e() }
                    }
                    ?.let { wifiData ->
                        jsonObject.addProperty("wifiRssi", wifiData.b())
                        jsonObject.addProperty("wifiFrequency", wifiData.c())
                        jsonObject.addProperty("wifiProvider", wifiData.getWifiProviderName())
                        // Empty ASN, SSID-hash and normalized-hash strings are left out rather
                        // than written as blanks, and a null wifiId is left out too.
                        wifiData.getWifiProviderAsn().takeIf { it.isNotEmpty() }?.let {
                            jsonObject.addProperty("wifiProviderAsn", it)
                        }
                        // The performance block is built only when q() is non-null and the same
                        // connection check passes; its four counters are nested under
                        // wifiPerformance.
                        wifiData
                            .q()
                            ?.run {
                                takeIf { cellData.connection.e() }
                            }
                            ?.let { performance ->
                                val performanceData = JsonObject()
                                performanceData.addProperty("txBad", performance.h())
                                performanceData.addProperty("txRetries", performance.f())
                                performanceData.addProperty("txSuccess", performance.a())
                                performanceData.addProperty("rxSuccess", performance.c())
                                jsonObject.add("wifiPerformance", performanceData)
                            }
                        jsonObject.addProperty("wifiStandard", wifiData.t().b())
                        jsonObject.addProperty("wifiSecurity", wifiData.e().b())
                        jsonObject.addProperty("wifiProviderSupportsIpv6", wifiData.supportsIpV6())
                        jsonObject.addProperty("wifiBssid", wifiData.getWifiBssid())
                        wifiData.o().takeIf { it.isNotEmpty() }?.let {
                            jsonObject.addProperty("wifiSsidHash", it)
                        }
                        wifiData.k().takeIf { it.isNotEmpty() }?.let {
                            jsonObject.addProperty("wifiNormalizedSsidHash", it)
                        }
                        wifiData.j()?.let {
                            jsonObject.addProperty("wifiId", it)
                        }
                        jsonObject.addProperty("wifiOffloading", wifiData.g())
                        jsonObject.addProperty("wifiChannel", wifiData.i())
                        jsonObject.addProperty("wifiBand", wifiData.f().b())
                        jsonObject.addProperty("wifiLinkSpeed", wifiData.h())
                    }
            }

            // In batch mode only these four top-level fields are added here.
            SerializationMethod.AsBatch -> {
                jsonObject.addProperty("creationTimestamp", cellData.creationDate.millis)
                jsonObject.addProperty("aggregationTimestamp", cellData.aggregationDate.millis)
                jsonObject.addProperty("networkType", cellData.serviceState.w().d())
                jsonObject.addProperty("coverageType", cellData.serviceState.o().d())
            }

            else -> { }
        }

        // The fields from here on are written for every serialization method, including ones
        // matched by neither branch above.
        jsonObject.addProperty("duration", cellData.durationInMillis)
        jsonObject.addProperty("bytesIn", cellData.bytesIn)
        jsonObject.addProperty("bytesOut", cellData.bytesOut)
        jsonObject.addProperty("appBytesIn", cellData.appBytesIn)
        jsonObject.addProperty("appBytesOut", cellData.appBytesOut)
        jsonObject.addProperty("granularity", cellData.granularityInMinutes)
        jsonObject.addProperty("reconnectionCounter", cellData.cellReconnectionCounter)
        jsonObject.addProperty("appForegroundDuration", cellData.appHostForegroundDurationInMillis)
        jsonObject.addProperty("appLaunches", cellData.appHostLaunches)
        jsonObject.addProperty("idleStateLightDuration", cellData.idleStateLightDurationMillis)
        jsonObject.addProperty("idleStateDeepDuration", cellData.idleStateDeepDurationMillis)
        jsonObject.addProperty("dataActivityInDuration", cellData.durationDataActivityInMillis)
        jsonObject.addProperty("dataActivityOutDuration", cellData.durationDataActivityOutMillis)
        jsonObject.addProperty("dataActivityInOutDuration", cellData.durationDataActivityInOutMillis)
        jsonObject.addProperty("dataActivityNoneDuration", cellData.durationDataActivityNoneMillis)
        jsonObject.addProperty("dataActivityDormantDuration", cellData.durationDataActivityDormantMillis)
        // The wifi RSSI range is written only when it is non-null, the connection check passes,
        // and isValidRange accepts it.
        cellData.wifiRssiRange
            ?.run {
                takeIf { cellData.connection.e() }
            }
            ?.let {
                if (isValidRange(it)) {
                    val rssiRange = JsonObject()
                    rssiRange.addProperty("start", it.first)
                    rssiRange.addProperty("end", it.last)
                    jsonObject.add("wifiRssiRange", rssiRange)
                }
            }

        // The cell dBm range is never null, so only the validity check decides whether
        // cellDbmRange appears.
        cellData.cellDbmRange
            .let {
                if (isValidRange(it)) {
                    val dbmRange = JsonObject()
                    dbmRange.addProperty("start", it.first)
                    dbmRange.addProperty("end", it.last)
                    jsonObject.add("cellDbmRange", dbmRange)
                }
            }

        jsonObject.addProperty("isLatestCoverageOnCell", cellData.isLatestCoverageOnCell)

        // The primary cell of a limited-coverage environment is serialized as a plain Cell, and
        // only when that environment exists.
        cellData.limitedCellEnvironment?.let {
            jsonObject.add("limitedCoveragePrimaryCell", gson.toJsonTree(it.primaryCell, Cell::class.java))
        }

        return jsonObject
    }

    /**
     * A range counts as valid only when its start differs from the default start and its end also
     * differs from the default end. If the defaults are d..e, a range that starts at d is dropped
     * even when its end is a real reading.
     */
    private fun isValidRange(range: IntRange): Boolean {
        val defaultValues = RangeDefaults.b()
        return range.first != defaultValues.first && range.last != defaultValues.last
    }

    /**
     * Chooses the include flags for the serialization method. The flags are applied to the shared
     * companion serializer, and the serializer argument is returned.
     */
    private fun configureSerializer(
        serializer: EventualDatableKpiSerializer,
        kpiSerializationMethod: SerializationMethod
    ): EventualDatableKpiSerializer {
        // A lambda with receiver is picked per method: AsBatch sets all four flags true and
        // AsArrayEvents sets them false. Any other method runs an empty block, which leaves the
        // flags as an earlier call set them.
        val applyExtraData: EventualDatableKpiSerializer.() -> Unit = when (kpiSerializationMethod) {
            SerializationMethod.AsBatch -> {
                {
                    setIncludeCell(true)
                    setIncludeLocation(true)
                    setIncludeServiceState(true)
                    setIncludeWifiData(true)
                }
            }

            SerializationMethod.AsArrayEvents -> {
                {
                    setIncludeCell(false)
                    setIncludeLocation(false)
                    setIncludeServiceState(false)
                    setIncludeWifiData(false)
                }
            }

            else -> {
                {}
            }
        }
        defaultKpiSerializer.apply(applyExtraData)
        return serializer
    }
}
