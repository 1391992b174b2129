/*
 * Reports the Mintegral SDK version, read from MBConfiguration's SDK_VERSION field, and whether
 * that class can be found at runtime.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mbridge.msdk.out.MBConfiguration

class MintegralVersionInfo : AdNetworkVersionInfo() {

    override val adSdk: AdSdk = AdSdk.MINTEGRAL

    override val versionName: String
        get() = getSdkVersion()

    override val isSupported: Boolean get() {
        // Checks by class name rather than through a class literal for MBConfiguration.
        val sdkAvailable = ClassChecker.isClassAvailable("com.mbridge.msdk.out.MBConfiguration")
        return sdkAvailable
    }

    companion object {
        fun getSdkVersion(): String {
            return try {
                val versionFromField = AdapterRegistry.getVersionFromField(MBConfiguration::class.java, "SDK_VERSION")
                val plainVersion = if (versionFromField.contains("_")) null else versionFromField
                // A version with "_" keeps its second "_"-separated part
                plainVersion ?: versionFromField.split("_")[1]
            } catch (e: Exception) {
                ErrorLogger.log(e)
                "0"
            }
        }
    }
}
