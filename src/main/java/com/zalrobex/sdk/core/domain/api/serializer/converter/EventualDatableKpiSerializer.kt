/*
 * Converts KpiEvent objects to and from Gson JSON trees for the SDK's serializer interface.
 * Serialization starts from the object built by a shared DatableKpiSerializer, then appends the
 * event's own fields; each nested object goes through a lazily built Gson that all instances
 * share. Constructor flags decide which optional sections appear, and the cells limit in
 * remoteParamsSettings, replaceable through withRemoteParams, bounds the neighbour list.
 * Deserialization wraps the JSON object in JsonDatableKpi, which parses its fields when
 * constructed and fills missing keys with Unknown-style defaults.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.cell.CellSdk
import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.controller.data.media.MediaState
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CellEnvironment
import com.zalrobex.weplansdk.CellFilter
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.CellsLimitDefaults
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.ConnectivityInfo
import com.zalrobex.weplansdk.DataActivity
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.KpiEvent
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.PingListener
import com.zalrobex.weplansdk.ProcessStatusInfo
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.ServiceState2
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.TriggerType
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Keys and include flags only affect serialize. The flags declared with val are fixed at
 * construction, while the var ones can be changed on a live instance and take effect on the next
 * serialize call.
 */
class EventualDatableKpiSerializer(
    private val locationKey: String = "location",
    private val cellKey: String = "cellData",
    private val cellFallbackKey: String = "cellFallback",
    private val neighbouringCellsKey: String = "neighbouringCellDataList",
    private val neighbourInfoKey: String = "neighbourInfo",
    private val wifiKey: String = "wifiData",
    private val connectionKey: String = "connectionType",
    private val screenKey: String = "screenStatus",
    private val callStatusKey: String = "callStatus",
    private val callTypeKey: String = "callType",
    private val dataConnectivityKey: String = "dataConnectivity",
    private val deviceKey: String = "device",
    private val serviceStateKey: String = "serviceState",
    private val processStatusKey: String = "processInfo",
    private val eventTriggerKey: String = "eventTrigger",
    private val isDataSubscriptionKey: String = "isDataSubscription",
    private val dataActivityKey: String = "dataActivity",
    private val mediaStateKey: String = "inferredClass",
    private val encryptedForegroundAppPackageKey: String = "classId",
    var mobilityKey: String = "mobility",
    var includeCell: Boolean = true,
    var includeLocation: Boolean = true,
    var includeScreenStatus: Boolean = true,
    var includeServiceState: Boolean = true,
    var includeWifiData: Boolean = true,
    var includeDataConnectivity: Boolean = true,
    var includeProcessInfo: Boolean = true,
    val includeDeviceInfo: Boolean = true,
    var includeMobility: Boolean = true,
    val includeDataActivity: Boolean = true,
    val includeMediaState: Boolean = true,
    val includeEncryptedForegroundAppPackage: Boolean = true,
    var remoteParamsSettings: CellsLimitDefaults = CellsLimitDefaults.Default
) : ItemSerializer<KpiEvent> {

    companion object {

        /**
         * Unlike the other keys, the call id and wifi-enabled keys cannot be configured, so both
         * directions always use these names.
         */
        private const val CALL_ID_KEY = "callId"
        private const val WIFI_ENABLED_KEY = "wifiEnabled"

        // Serializer used for datable fields, ie: timestamp, timezone
        private val datableSerializer: DatableKpiSerializer = DatableKpiSerializer()

        // Type of List<Cell> used by Gson
        private val cellListType = object : TypeToken<List<CellSdk>>() {}.type

        /**
         * Built on first use; the default Kotlin lazy is synchronized, so concurrent first calls
         * still create only one Gson, and every serializer instance reuses it for the listed
         * types.
         */
        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    LocationReadable::class.java,
                    Cell::class.java,
                    PingListener::class.java,
                    ConnectivityInfo::class.java,
                    DeviceSnapshot::class.java,
                    ServiceState2::class.java,
                    ProcessStatusInfo::class.java,
                    MediaState::class.java
                )
            )
        }
    }

    // Always returns a JsonDatableKpi, never null for non-null input. The cast throws
    // ClassCastException when the element is an array or a primitive.
    override fun deserialize(json: JsonElement?,
                             typeOfT: Type,
                             context: JsonDeserializationContext): KpiEvent? {
        if (json == null) return null
        return JsonDatableKpi(json as JsonObject)
    }

    override fun serialize(src: KpiEvent?,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement? {

        // The datable part is serialized first because the remaining properties are added onto
        // that same JsonObject.
        if (src == null) return null

        // Add Datable elements, ie: timestamp, timezone

        val jsonObject = datableSerializer.serialize(src, typeOfSrc, context) as JsonObject

        // Extra KpiEvent elements
        jsonObject.addProperty(eventTriggerKey, src.trigger.getValue())

        // All cell output, including the fallback cell and neighbour info, is skipped when the
        // event has no cell environment.
        val updatedSpec = src.cellEnvironment

        if (updatedSpec != null) {

            if (includeCell) {
                // The primary cell is passed with Cell::class.java as its declared type so Gson
                // uses the adapter registered for Cell rather than the runtime class.
                jsonObject.add(cellKey, gson.toJsonTree(updatedSpec.primaryCell, Cell::class.java))
            }

            // The fallback cell is written whenever present, even when includeCell is false.
            updatedSpec.primaryFallbackCell?.let {
                jsonObject.add(cellFallbackKey, gson.toJsonTree(it, Cell::class.java))
            }

            // Secondary and neighbour cells are merged into one list, in that order, before the
            // limit is applied. On read-back they all return as secondaryCellList, and
            // neighbourCellList comes back empty.
            val neighboringCellDataList = ArrayList<CellSdk>()
            neighboringCellDataList.addAll(updatedSpec.secondaryCellList)
            neighboringCellDataList.addAll(updatedSpec.neighbourCellList)

            // Only this filtered list, not the raw merge, is written and counted below, so a lower
            // cells limit shrinks both the array and the per-type counts.
            val filteredCellList = CellFilter.filter(neighboringCellDataList, remoteParamsSettings.getCellsLimit())

            // With no cells left after filtering, neither the neighbour array nor the neighbour
            // info object is written.
            if (filteredCellList.isNotEmpty()) {
                jsonObject.add(neighbouringCellsKey, gson.toJsonTree(filteredCellList, cellListType))

                // Counts of registered, secondary and neighbour cells for each cell type present

                val cellTypeInfo = JsonObject()

                // Walking CellType.values() fixes the key order of the info object to the enum's
                // declaration order, and types with no cell in the list get no entry.
                val existingCellTypes = CellType.values().filter {
                    filteredCellList.any { cell ->  cell.type == it }
                }

                existingCellTypes.forEach { type ->
                    val cellList = filteredCellList.filter { it.type == type }
                    val typeName = type.toCellTypeName()
                    cellTypeInfo.add(typeName, JsonObject().apply {
                        // Example: two LTE cells, one registered and one reported as neighbour,
                        // give "LTE": {"registered": 1, "secondary": 0, "neighbour": 1}. The three
                        // counts are computed independently, so a cell can add to more than one of
                        // them.
                        addProperty("registered", cellList.count { it.cellData.isRegistered == true })
                        addProperty("secondary", cellList.count { it.cellData.getConnectionStatus().isSecondary() })
                        addProperty("neighbour", cellList.count { it.cellData.getConnectionStatus().isNeighbour() })
                    })
                }

                jsonObject.add(neighbourInfoKey, cellTypeInfo)
            }
        }

        if (includeLocation) {
            src.location?.let { location ->
                jsonObject.add(locationKey, gson.toJsonTree(location, LocationReadable::class.java))
            }
        }

        // Always added, even when wifiData is not available

        jsonObject.addProperty(WIFI_ENABLED_KEY, src.isWifiEnabled)

        if(includeWifiData) {
            src.wifiData?.let {
                jsonObject.add(wifiKey, gson.toJsonTree(it, PingListener::class.java))
            }
        }

        // Connection type, call status, call type and the data subscription flag are written on
        // every event, with no include flag.
        jsonObject.addProperty(connectionKey, src.connection.getValue())

        if (includeScreenStatus) {
            jsonObject.addProperty(screenKey, src.screenState.getValue())
        }

        if (includeMobility) {
            jsonObject.addProperty(mobilityKey, src.mobility.getValue())
        }

        jsonObject.addProperty(callStatusKey, src.callStatus.getValue())
        jsonObject.addProperty(callTypeKey, src.callType.getValue())
        src.callId?.let { jsonObject.addProperty(CALL_ID_KEY, it) }
        jsonObject.addProperty(isDataSubscriptionKey, src.isDataSubscription)

        if(includeDataConnectivity) {
            val dataConnectivity = src.dataConnectivity
            // Unknown connectivity is omitted; the reader restores ConnectivityInfo.Unknown for a
            // missing key, so the omission round-trips to the same value. Device, service state
            // and process info follow the same rule.
            if (!dataConnectivity.isUnknown()) {
                jsonObject.add(dataConnectivityKey, gson.toJsonTree(dataConnectivity, ConnectivityInfo::class.java))
            }
        }

        if (includeDeviceInfo) {
            val deviceSnapshot = src.deviceSnapshot
            if (!deviceSnapshot.isUnknown()) {
                jsonObject.add(deviceKey, gson.toJsonTree(deviceSnapshot, DeviceSnapshot::class.java))
            }
        }

        if(includeServiceState) {
            val serviceState = src.serviceState
            if (!serviceState.isUnknown()) {
                jsonObject.add(serviceStateKey, gson.toJsonTree(serviceState, ServiceState2::class.java))
            }
        }

        if(includeProcessInfo) {
            val processStatusInfo = src.processStatusInfo
            if (!processStatusInfo.isUnknown()) {
                jsonObject.add(processStatusKey, gson.toJsonTree(processStatusInfo, ProcessStatusInfo::class.java))
            }
        }

        if (includeDataActivity) {
            val dataActivity = src.dataActivity
            if (!dataActivity.isUnknown()) {
                // Data activity is written as its integer value rather than a nested object,
                // matching how the reader parses it with asInt.
                jsonObject.addProperty(dataActivityKey, dataActivity.getValue())
            }
        }

        if(includeMediaState) {
            val mediaState = src.mediaState
            // Media state is written whenever the flag is on, including when it is unknown, unlike
            // the sections above.
            jsonObject.add(mediaStateKey, gson.toJsonTree(mediaState, MediaState::class.java))
        }

        if(includeEncryptedForegroundAppPackage) {
            src.encryptedForegroundApp?.let {
                jsonObject.addProperty(encryptedForegroundAppPackageKey, it)
            }
        }

        return jsonObject
    }

    // The exhaustive when makes adding a CellType constant a compile error until it gets a name
    // here, and it keeps the JSON keys fixed if the constants are renamed.
    private fun CellType.toCellTypeName(): String =
        when (this) {
            CellType.UNKNOWN -> "UNKNOWN"
            CellType.CDMA -> "CDMA"
            CellType.GSM -> "GSM"
            CellType.WCDMA -> "WCDMA"
            CellType.LTE -> "LTE"
            CellType.NR -> "NR"
        }

    // Changes this instance and returns it, so every holder of the same serializer sees the new
    // limit.
    fun withRemoteParams(policy: CellsLimitDefaults): EventualDatableKpiSerializer = this.apply {
        remoteParamsSettings = policy
    }

    /**
     * [KpiEvent] read from a [JsonObject] written with the default keys
     */
    private class JsonDatableKpi(jsonObject: JsonObject) : KpiEvent {

        /**
         * The keys below are fixed literals, so JSON written with custom constructor keys is read
         * back with those fields set to their defaults.
         */
        private val timestamp = jsonObject.get("timestamp")?.asLong ?: 0L
        private val timezone = jsonObject.get("timezone")?.asString ?: ""
        override val date: WeplanDate = WeplanDate(timestamp, timezone)

        /**
         * A missing trigger falls back to the default event's trigger instead of failing.
         */
        override val trigger: TriggerType = jsonObject.get("eventTrigger")?.asString?.let {
            TriggerType.fromValue(it)
        } ?: KpiEvent.Default.trigger

        override val location: LocationReadable? = jsonObject.get("location")?.asJsonObject?.let {
            gson.fromJson(it, LocationReadable::class.java)
        }

        private val cellEnvironmentPrimary: CellSdk? = jsonObject.get("cellData")?.asJsonObject?.let {
            // The cast throws ClassCastException at runtime if the parsed Cell is not a CellSdk.
            gson.fromJson(it, Cell::class.java) as CellSdk
        }
        private val primaryFallbackCell: CellSdk? = jsonObject.get("cellFallback")?.asJsonObject?.let {
            gson.fromJson(it, Cell::class.java) as CellSdk
        }

        private val secondaryCellList: List<CellSdk> = jsonObject.get("neighbouringCellDataList")?.asJsonArray?.let {
            // The explicit List<CellSdk> type token lets Gson keep the element type, which type
            // erasure would otherwise lose.
            gson.fromJson<List<CellSdk>>(it, cellListType)
        } ?: listOf()

        override val wifiData: PingListener? = jsonObject.get("wifiData")?.asJsonObject?.let {
            gson.fromJson(it, PingListener::class.java)
        }

        /**
         * When the wifi-enabled key is missing, Wi-Fi is taken as enabled exactly when a wifi data
         * object was parsed.
         */
        override val isWifiEnabled: Boolean = jsonObject.get(WIFI_ENABLED_KEY)?.asBoolean ?: (wifiData != null)

        override val connection: ConnectionType2 = jsonObject.get("connectionType")?.let {
            // Enum-like fields are parsed with asInt and throw if the stored value is not numeric;
            // only a missing key produces the UNKNOWN or None default.
            ConnectionType2.fromValue(it.asInt)
        } ?: ConnectionType2.UNKNOWN

        override val dataConnectivity: ConnectivityInfo = jsonObject.get("dataConnectivity")?.asJsonObject?.let {
            gson.fromJson(it, ConnectivityInfo::class.java)
        } ?: ConnectivityInfo.Unknown

        override val deviceSnapshot: DeviceSnapshot = jsonObject.get("device")?.asJsonObject?.let {
            gson.fromJson(it, DeviceSnapshot::class.java)
        } ?: DeviceSnapshot.Unknown

        override val serviceState: ServiceState2 = jsonObject.get("serviceState")?.asJsonObject?.let {
            gson.fromJson(it, ServiceState2::class.java)
        } ?: ServiceState2.Unknown

        override val screenState: ScreenState = jsonObject.get("screenStatus")?.let {
            ScreenState.fromValue(it.asInt)
        } ?: ScreenState.UNKNOWN

        override val mobility: MobilityStatus = jsonObject.get("mobility")?.let {
            MobilityStatus.fromValue(it.asInt)
        } ?: MobilityStatus.UNKNOWN

        override val callStatus: CallStatus = jsonObject.get("callStatus")?.let {
            CallStatus.fromValue(it.asInt)
        } ?: CallStatus.Unknown

        override val callType: CallType = jsonObject.get("callType")?.let {
            CallType.fromValue(it.asInt)
        } ?: CallType.None

        /**
         * Stays null when the key is absent, matching serialize, which writes it only for a
         * non-null call id.
         */
        override val callId: String? = jsonObject.get(CALL_ID_KEY)?.asString
        override val processStatusInfo: ProcessStatusInfo = jsonObject.get("processInfo")?.asJsonObject?.let {
            gson.fromJson(it, ProcessStatusInfo::class.java)
        } ?: ProcessStatusInfo.Unknown

        override val isDataSubscription: Boolean = jsonObject.get("isDataSubscription")?.asBoolean ?: false

        override val dataActivity: DataActivity = jsonObject.get("dataActivity")?.let {
            DataActivity.fromValue(it.asInt)
        } ?: DataActivity.UNKNOWN

        override val mediaState: MediaState = jsonObject.get("inferredClass")?.asJsonObject?.let {
            gson.fromJson(it, MediaState::class.java)
        } ?: MediaState.UnknownMediaState

        override val encryptedForegroundApp: String? = jsonObject.get("classId")?.asString

        /**
         * A new CellEnvironment is built on each access. Without a primary cell it is null, so a
         * fallback cell or neighbour list read above is not exposed through this property.
         */
        override val cellEnvironment: CellEnvironment?
            get() = cellEnvironmentPrimary?.let { cell ->
                object : CellEnvironment {
                    override val primaryCell: CellSdk
                        get() = cell
                    override val primaryFallbackCell: CellSdk?
                        get() = this@JsonDatableKpi.primaryFallbackCell
                    override val secondaryCellList: List<CellSdk>
                        get() = this@JsonDatableKpi.secondaryCellList
                    // Neighbours were merged into the secondary list on write, so nothing separate
                    // remains to restore here.
                    override val neighbourCellList: List<CellSdk>
                        get() = listOf()
                }
            }

        /**
         * Serialize never writes SIM connection status, so it is always reported as unknown.
         */
        override val simConnectionStatus: SimConnectionStatus
            get() = SimConnectionStatus.Unknown
    }
}
