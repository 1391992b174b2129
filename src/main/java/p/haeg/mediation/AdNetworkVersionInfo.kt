/*
 * Derives an ad network's SDK version and checks it against the supported-versions list from
 * AdapterRegistry. The first read of sdkVersion evaluates versionName and runs updateVersions.
 * Until then, adapterStatus, sdkVersionRange and adapterVersion keep their defaults.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap

abstract class AdNetworkVersionInfo {

    abstract val adSdk: AdSdk
    abstract val isSupported: Boolean
    abstract val versionName: String
    /**
     * Evaluated once; if runSafely yields null, the version is reported as "0.0.0".
     */
    private val lazySdkVersion by lazy {
        JsonUtils.runSafely {
            versionName.also { updateVersions(it) }
        } ?: "0.0.0"
    }

    val sdkVersion: String
        get() = lazySdkVersion
    var adapterStatus: AdapterStatus = AdapterStatus.VERSION_MISMATCH
        private set
    var sdkVersionRange: String = ""
        private set
    var adapterVersion: String = ""
        private set

    /**
     * Subclasses may override this; by default both the registry switch and isSupported must be
     * true.
     */
    open val isEnabled: Boolean
        get() = AdapterRegistry.isAdSdkEnabled(adSdk) && isSupported

    private fun updateVersions(currentAdapterVersion: String) {
        // When the registry has no array for this SDK, nothing changes and the status stays
        // VERSION_MISMATCH.
        AdapterRegistry.getSupportedVersionsArray(adSdk)?.let { json ->
            val supportedVersions: ArrayList<LinkedTreeMap<String, String>> =
                GsonBuilder().create().fromJson(json.toString(), ArrayList::class.java) as ArrayList<LinkedTreeMap<String, String>>

            // Entries are ordered by ad_ver, with "0" standing in for a missing one;
            // sdkVersionRange then reads sdk_ver from the first and last entries of that order.
            val sortedAdVersions = supportedVersions.sortedWith(VersionComparator("0"))
            val lowestSdk = sortedAdVersions.first()
            val highestSdk = sortedAdVersions.last()

            sdkVersionRange = "${lowestSdk["sdk_ver"]} - ${highestSdk["sdk_ver"]}"

            // Keep only entries whose sdk_ver is not above 2.28.0
            sortedAdVersions
                .filter { entry ->
                    (entry["sdk_ver"] ?: "0").let { version ->
                        VersionUtils.compareVersions(
                            "2.28.0",
                            version
                        ) >= 0
                    }
                }
                .takeIf { it.isNotEmpty() }
                ?.let { filteredVersions ->
                    val lowestAdVersion = filteredVersions.first()["ad_ver"]
                    val highestAdVersion = filteredVersions.last()["ad_ver"]
                    adapterVersion = "$lowestAdVersion - $highestAdVersion"
                    // COMPLETE needs compareVersions(current, lowest) to be non-negative and
                    // compareVersions(current, highest) to be non-positive. If the filter leaves
                    // nothing, adapterVersion stays empty and the status is unchanged.
                    val lowestMatch = VersionUtils.compareVersions(currentAdapterVersion, lowestAdVersion ?: "0") >= 0
                    val highestMatch = VersionUtils.compareVersions(currentAdapterVersion, highestAdVersion ?: "0") <= 0
                    adapterStatus = if (lowestMatch && highestMatch) {
                        AdapterStatus.COMPLETE
                    } else {
                        AdapterStatus.VERSION_MISMATCH
                    }
                }
        }
    }


    /**
     * Orders supported-version maps by their ad_ver value through VersionUtils.compareVersions; a
     * map without ad_ver is compared as defaultVersion.
     */
    class VersionComparator(private val defaultVersion: String = "0.0.0") :
        Comparator<LinkedTreeMap<String, String>> {
        override fun compare(
            a: LinkedTreeMap<String, String>,
            b: LinkedTreeMap<String, String>,
        ): Int = compareAdVersions(a, b)

        private fun compareAdVersions(
            a: LinkedTreeMap<String, String>,
            b: LinkedTreeMap<String, String>,
        ): Int {
            val aVersion = a["ad_ver"] ?: defaultVersion
            val bVersion = b["ad_ver"] ?: defaultVersion
            return VersionUtils.compareVersions(aVersion, bVersion)
        }
    }
}
