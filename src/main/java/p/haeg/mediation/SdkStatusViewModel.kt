/*
 * Builds the integration dashboard and publishes it as a StateFlow holding five sections: app
 * info, SDK versions, initialization state, per-format statuses and ad network adapters.
 * scheduleRefresh starts a coroutine on lazyScope. It waits for startUpdates to build and store
 * every section, then logs a snapshot of the stored sections through ErrorLogger. setAdSdk only
 * affects the title of the format section, so it must be called before a refresh to take effect
 * there.
 */
package p.haeg.mediation

import android.os.Build
import androidx.lifecycle.ViewModel
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.unity.mediation.AHUnityMediators
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SdkStatusViewModel : ViewModel() {

    /**
     * Pre-incremented on each logged snapshot, so the first log carries launchCount 1 and later
     * ones count up per instance.
     */
    private var updateCount = 0
    /**
     * Read only for the format section title; null leaves that title as an empty literal.
     */
    private var adSdk: AdSdk? = null

    private val statusState = MutableStateFlow<List<DashboardSection>>(emptyList())
    /**
     * Collectors get a read-only view; statusState is written only by startUpdates.
     */
    val status = statusState.asStateFlow()

    fun setAdSdk(sdk: AdSdk?) {
        adSdk = sdk
    }

    /**
     * Builds all five sections in a fixed order and keeps the result only if the state still
     * equals the value read before the build. A concurrent write therefore causes a rebuild
     * instead of being overwritten. The Deferred completes only after a successful store.
     */
    private fun startUpdates() = CoroutineScopes.lazyScope.async {
        while (true) {
            val prevValue = statusState.value
            val newValue = listOf(
                buildAppInfoSection(),
                buildSdkVersionSection(),
                buildInitSection(),
                buildFormatSection(),
                buildAdapterSection(),
            )
            if (statusState.compareAndSet(prevValue, newValue)) break
        }
    }

    /**
     * Built on every access; a null build number stays null instead of becoming the string "null".
     */
    private val appInfo
        get() = AppInfo(
            version = SdkConfig.appVersion(),
            build = SdkConfig.buildNumber()?.toString(),
        )

    /**
     * Produces one row per registered adapter. Interstitial and rewarded limits are looked up per
     * network in the scope holder's timeout maps, and a missing map or entry leaves the field
     * null. Rows are sorted by display label.
     */
    private fun buildAdapterSection(): DashboardSection {
        val title = TextSource.ResIdText(R.string.ah_ad_networks)
        val items = AdapterRegistry.getAdapters().map { (enum, version) ->
            ListItem.AdNetworkItem(
                name = getNetworkLabel(enum),
                sdkVersion = version.sdkVersion,
                supportedVersionRange = version.adapterVersion,
                interstitialTimeLimit = MibeFenManager.getScopeHolder().getInterstitialTimeouts()?.get(enum)?.toString(),
                rewardedTimeLimit = MibeFenManager.getScopeHolder().getRewardedTimeouts()?.get(enum)?.toString(),
                status = version.adapterStatus
            )
        }.sortedWith(compareBy { it.name })

        return DashboardSection(title, items)
    }

    /**
     * The config version comes from the "config_js" entry of reportHolder, with an empty default,
     * and the SDK version is a fixed literal. Three rows are always present, and a fourth Unity
     * row appears only when the plugin reports a non-blank version.
     */
    private fun buildSdkVersionSection(): DashboardSection {
        val blocklistVersion = SdkServices.configService.blVersion()
        val configVersion = SdkServices.reportHolder.getString("config_js", "")
        val items = mutableListOf<ListItem.LabelValueItem>().apply {
            add(
                ListItem.LabelValueItem(
                    TextSource.ResIdText(R.string.ah_sdk_version),
                    TextSource.Literal("2.28.0")
                )
            )
            add(
                ListItem.LabelValueItem(
                    TextSource.ResIdText(R.string.ah_blocklist_version),
                    TextSource.Literal(blocklistVersion)
                )
            )
            add(
                ListItem.LabelValueItem(
                    TextSource.ResIdText(R.string.ah_config_version),
                    TextSource.Literal(configVersion)
                )
            )
            // add unity version only if present and not blank
            unityVersion?.let {
                if (it.isNotBlank()) {
                    add(
                        ListItem.LabelValueItem(
                            TextSource.ResIdText(R.string.unity_plugin_version),
                            TextSource.Literal(it)
                        )
                    )
                }
            }
        }

        return DashboardSection(
            header = TextSource.ResIdText(R.string.ah_mibefen_info),
            items = items
        )
    }

    /**
     * A null bundle id or app version is shown as an empty literal, so both rows are always
     * present.
     */
    private fun buildAppInfoSection(): DashboardSection {
        val title = TextSource.ResIdText(R.string.ah_app_info)
        val items = listOf(
            ListItem.LabelValueItem(
                TextSource.ResIdText(R.string.ah_bundle_id),
                TextSource.Literal(SdkConfig.bundleId() ?: "")
            ),
            ListItem.LabelValueItem(
                TextSource.ResIdText(R.string.ah_app_version),
                TextSource.Literal(SdkConfig.appVersion() ?: "")
            )
        )

        return DashboardSection(title, items)
    }

    private val deviceInfo: DeviceInfo get() = DeviceInfo(
        "${Build.MANUFACTURER} ${Build.MODEL}", Build.VERSION.RELEASE
    )

    private val timestamp: String
        get() = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss Z",
            Locale.getDefault()
        ).format(Date())

    /**
     * Each time limit has three cases. It is Disabled when that format's limit is off, and
     * Integrated when a timeout is applied. Otherwise it shows the first value of the whole
     * timeout map, not a per-network one, so 1 becomes "1 second" and 5 becomes "5 seconds". A
     * null or empty map gives null, and a null or empty text leaves that row out, so the section
     * has three to five rows.
     */
    private fun buildInitSection(): DashboardSection {
        val initStatus = AdRegistry.config.toString()
        val factory = AdHarbrState.AdHarbrStateFactory
        val muteAutoPlay =  factory.fromBoolean(MibeFenManager.getConfiguration()?.isMuteRequested() == true).value
        val iTimeLimit: TextSource? = if (!MibeFenManager.getScopeHolder().isTimeLimitEnabled(AdFormat.INTERSTITIAL)) AdHarbrState.Disabled.value else if (MibeFenManager.getScopeHolder().isTimeoutApplied()) AdHarbrState.Integrated.value
            else MibeFenManager.getScopeHolder().getInterstitialTimeouts()?.values?.firstOrNull()?.let { i -> AdHarbrState.Other("$i ${if (i < 2) "second" else "seconds"}").value }
        val rTimeLimit: TextSource? = if (!MibeFenManager.getScopeHolder().isTimeLimitEnabled(AdFormat.REWARDED)) AdHarbrState.Disabled.value else if (MibeFenManager.getScopeHolder().isTimeoutApplied()) AdHarbrState.Integrated.value
            else MibeFenManager.getScopeHolder().getRewardedTimeouts()?.values?.firstOrNull()?.let { i -> AdHarbrState.Other("$i ${if (i < 2) "second" else "seconds"}").value }
        val debugEnabled =  factory.fromBoolean(MibeFenManager.isDebugMode()).value
        val items = buildList {
            add(
                ListItem.LabelValueItem(
                    TextSource.ResIdText(R.string.ah_initialization_state),
                    TextSource.Literal(initStatus)
                )
            )
            add(
                ListItem.LabelValueItem(
                    TextSource.ResIdText(R.string.ah_mute_auto_play_sound),
                    muteAutoPlay
                )
            )
            iTimeLimit?.takeIf { it.isNotEmpty() }?.let { iTimeLimit ->
                 add(
                     ListItem.LabelValueItem(
                         TextSource.ResIdText(R.string.ah_interstitial_time_limit),
                         iTimeLimit
                     )
                 )
             }
             rTimeLimit?.takeIf { it.isNotEmpty() }?.let { rTimeLimit ->
                 add(
                     ListItem.LabelValueItem(
                         TextSource.ResIdText(R.string.ah_rewarded_time_limit),
                         rTimeLimit
                     )
                 )

            }
            add(
                ListItem.LabelValueItem(
                    TextSource.ResIdText(R.string.ah_debug_enabled),
                    debugEnabled
                )
            )
        }

        return DashboardSection(
            header = TextSource.ResIdText(R.string.ah_sdk_initialization_status),
            items = items
        )
    }

    /**
     * Logging waits for startUpdates so the snapshot includes the sections just stored rather than
     * the previous ones.
     */
    fun scheduleRefresh() {
        CoroutineScopes.lazyScope.launch {
            startUpdates().await()
            logDashboardInfo()
        }
    }

    private fun logDashboardInfo() {
        // Takes the sections from the public flow at call time, so a later concurrent refresh
        // could already be reflected.
        ErrorLogger.log(
            AnrSource.INTEGRATION_DASHBOARD_INFO, IntegrationDashboardInfo(
                launchCount = ++updateCount,
                date = timestamp,
                deviceInfo = deviceInfo,
                appInfo = appInfo,
                sections = status.value
            ).toString()
        )
    }

    /**
     * Covers banner, interstitial, rewarded and native in that order. Each format adds a header, a
     * format status, a mediation status and its unit-id list. Interstitial and rewarded also add a
     * usage status, which gives 4 + 5 + 5 + 4 = 18 items.
     */
    private fun buildFormatSection(): DashboardSection {
        val title = TextSource.Literal(adSdk?.let{getNetworkLabel(it)} ?: "")
        val items = listOf(
            AdFormat.BANNER,
            AdFormat.INTERSTITIAL,
            AdFormat.REWARDED,
            AdFormat.NATIVE
        ).flatMap { format ->
            buildList {
                add(ListItem.AdFormatHeader(format))

                // Integration statuses, with defaults when nothing was recorded yet:
                val formatStatus = AdRegistry.formatAdCache[format] ?: AdIntegrationStatus.WAITING_INIT
                val mediationStatus = AdRegistry.mediationAdCache[format] ?: AdIntegrationStatus.WAITING_IMPRESSION

                add(ListItem.AdFormatItem(formatStatus))
                add(ListItem.AdFormatItem(mediationStatus))

                // Time limit status is relevant only for interstitial and rewarded ad formats
                if (format == AdFormat.INTERSTITIAL || format == AdFormat.REWARDED) {
                    // Stands for the time-limit usage status and shows WAITING_TIME_LIMIT until
                    // something has been recorded for the format.
                    val adUsageStatus = AdRegistry.adCache[format] ?: AdIntegrationStatus.WAITING_TIME_LIMIT
                    add(ListItem.AdFormatItem(adUsageStatus))
                }

                // Add all ad unit IDs for this format:
                val adUnits = AdRegistry.adUnitIds[format] ?: emptySet()
                add(ListItem.AdFormatUnitIDs(adUnits.toList()))
            }
        }

        return DashboardSection(
            header = title,
            items = items
        )
    }

    private val unityVersion: String? get() {
        // The class check keeps AHUnityMediators from being touched when the Unity plugin is
        // absent; a null result hides the Unity row.
        return if (ClassChecker.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
             AHUnityMediators.getUnityVersion()
            } else {
            null
        }
    }
}
