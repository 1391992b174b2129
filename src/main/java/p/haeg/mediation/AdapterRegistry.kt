package p.haeg.mediation

import com.mibefen.sdk.adapter.AdapterMismatchListener
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object AdapterRegistry {
    private var supportedVersionConfig: JSONObject? = null
    private var enabledNetworksConfig: JSONObject? = null
    /**
     * getAdapters returns this live map, so callers see later changes, including the clear in
     * reset.
     */
    private val adapters = ConcurrentHashMap<AdSdk, AdNetworkVersionInfo>()
    private var mismatchListener: AdapterMismatchListener? = null

    /**
     * Applies new configurations and updates the registry.
     *
     * This method synchronously clears the existing registry, loads new configurations,
     * refreshes adapter versions, and optionally prints a debug report.
     */
    @Synchronized
    fun applyConfig(
        supportedAdNetworkVersionConfig: JSONObject?,
        enabledAdNetworksConfig: JSONObject?,
        needToPrint: Boolean
    ): Boolean {
        // Also drops the mismatch listener, so a listener set earlier must be set again. reset
        // leaves enabledNetworksConfig alone, and the next lines replace it.
        reset()
        supportedVersionConfig = supportedAdNetworkVersionConfig
        enabledNetworksConfig = enabledAdNetworksConfig
        // Registers before refreshing, so versions are read only for adapters enabled now.
        registerAdapters()
        refreshAdapterVersions()
        // The report prints only when asked, in debug mode, and when no mediation is integrated.
        if (needToPrint && isDebugMode() && !isMediationIntegrated()) {
            AdNetworksDebugger.printDebugReport(adapters)
        }
        return true
    }

    /**
     * Retrieves the supported versions array for a given ad SDK from the supported version config.
     */
    fun getSupportedVersionsArray(adSdk: AdSdk): JSONArray? {
        return supportedVersionConfig?.optJSONArray(adSdk.lowerCaseName)
    }

    /**
     * Retrieves the current [AdapterStatus] for the specified [adSdk].
     *
     * @param adSdk The ad SDK whose status is being requested.
     * @return The [AdapterStatus] for the given SDK, or `null` if not found in the registry.
     */
    fun getAdapterStatus(adSdk: AdSdk): AdapterStatus? {
        return adapters[adSdk]?.adapterStatus
    }

    fun getAdapters(): ConcurrentHashMap<AdSdk, AdNetworkVersionInfo> {
        return adapters
    }

    /**
     * Registers a LevelPlay adapter when an IronSource adapter is registered.
     */
    fun mapIronSourceToLevelPlay() {
        if (adapters.containsKey(AdSdk.IRONSOURCE)) {
            // A LevelPlay entry is added whenever IronSource is present, even if LevelPlay's own
            // adapter was not enabled.
            adapters[AdSdk.LEVELPLAY] = LevelPlayAdapter()
        }
    }

    /**
     * Notifies the registered [AdapterMismatchListener] about all adapters that have a [AdapterStatus.VERSION_MISMATCH].
     *
     * This method collects all such adapters from the registry, builds a map of [AdapterInfo]
     * with the SDKs current version, the required version, and the version range for each adapter,
     * and delivers this information to the listener via `onAdapterMismatchDone`.
     */
    fun notifyMismatchListener() {
        mismatchListener?.let { listener ->
            val mismatchedAdapters = mutableMapOf<AdSdk, AdapterInfo>()
            // Every mismatched adapter reports the same fixed required version, whatever its SDK.
            adapters.filterValues { it.adapterStatus == AdapterStatus.VERSION_MISMATCH }
                .forEach { (adSdk, info) ->
                    mismatchedAdapters[adSdk] = AdapterInfo(
                        adSdk = adSdk,
                        adapterVersion = info.sdkVersion,
                        integratedMibeFenVersion = "2.28.0",
                        mibeFenVersionRange = info.sdkVersionRange
                    )
                }
            // Called even when nothing mismatches, with an empty map.
            listener.onAdapterMismatchDone(mismatchedAdapters)
        }
    }

    /**
     * Checks if a specific ad network is enabled based on the configuration.
     */
    fun isAdSdkEnabled(adSdk: AdSdk): Boolean {
        // A missing config, a missing key or a non-boolean value all count as disabled.
        return enabledNetworksConfig?.let { config ->
            config.optBoolean(adSdk.lowerCaseName, false)
        } ?: false
    }

    /**
     * Refreshes the [AdNetworkVersionInfo.sdkVersion] values for all registered adapters.
     *
     * This method runs safely and ensures that any exceptions during updates
     * do not affect the overall refresh process.
     */
    fun refreshAdapterVersions() {
        JsonUtils.runSafely {
            adapters.onEach {
                // Each adapter is wrapped on its own so one failure does not stop the rest. The
                // returned version is discarded.
                JsonUtils.runSafely { it.value.sdkVersion }
            }
        }
    }

    /**
     * Returns the version of the specified ad network SDK as a string.
     *
     * The version is determined based on the ad SDK provided. If the SDK is unknown
     * or the version cannot be retrieved, it defaults to "0.0.0".
     *
     * @return The version string of the ad network SDK, or "0.0.0" if not found.
     */
    fun getAdapterVersion(adSdk: AdSdk): String {
        // Get the SDK version info from the provided map or return default "0.0.0"
        return adapters[adSdk]?.sdkVersion ?: "0.0.0"
    }

    /**
     * Fetches the version from the specified field of the provided class.
     */
    fun getVersionFromField(clazz: Class<*>, fieldNameOfVersion: String): String {
        // A null static field value falls back to "0.0.0".
        return ReflectionUtils.getStaticFieldValue(
            clazz, fieldNameOfVersion
        ) ?: "0.0.0"
    }

    /**
     * Sets the [AdapterMismatchListener] and immediately notifies it about the current mismatches.
     */
    fun setMismatchListener(adapterMismatchListener: AdapterMismatchListener) {
        // Notifies right away with the current registry. A later applyConfig clears this listener
        // through reset.
        this.mismatchListener = adapterMismatchListener
        notifyMismatchListener()
    }

    /**
     * Registers all available ad network adapters.
     */
    private fun registerAdapters() {
        listOf(
            AdColonyAdapter(),
            ChartboostAdapter(),
            AdMostAdNetwork(),
            AmazonSdkInfo(),
            AppLovinAdapter(),
            AppodealNetwork(),
            BidMachineAdSdk(),
            BigoAdapter(),
            InMobiAdapter(),
            FyberAdapter(),
            SmaatoAdapter(),
            VerizonAdapter(),
            AdManagerAdapter(),
            LevelPlayAdapter(),
            MaioAdapter(),
            FacebookSdkInfo(),
            MintegralVersionInfo(),
            MolocoAdNetwork(),
            MyTargetAdapter2(),
            NimbusAdapter(),
            OpenWrapDfpNetwork(),
            PangleAdapter(),
            PrebidAdapter(),
            UnityAdapterInfo(),
            VungleNetworkInfo(),
            AdFalconAdapter(),
            CriteoAdapter()
        )
            .filter { it.isEnabled }
            .onEach {
                JsonUtils.runSafely {
                    // Keyed by getAdSdk. A later adapter in the list with the same key replaces an
                    // earlier one.
                    getAdapters()[it.adSdk] = it
                }
            }

        // Runs after registration so the IronSource entry is already present.
        mapIronSourceToLevelPlay()
    }
    /**
     * Checks if the MibeFen SDK is running in debug mode.
     *
     * @return `true` if debug mode is enabled, `false` otherwise.
     */
    internal fun isDebugMode(): Boolean {
        return MibeFenManager.getConfiguration()?.debugConfig?.isDebug == true
    }

    /**
     * Checks if mediation is integrated.
     *
     * Returns `false` when no direct mediation manager is available.
     */
    internal fun isMediationIntegrated(): Boolean {
        return MibeFen.useAsDirectMediation()?.isMediationIntegrated() == true
    }

    internal fun reset() {
        // Clears the listener and supported versions but not enabledNetworksConfig.
        mismatchListener = null
        supportedVersionConfig = null
        adapters.clear()
    }
}
