/*
 * Reflectively extracts an object of the Vungle SDK's l type from a given ad, using the md value
 * from the Vungle config registered for the ad format. It returns null when the Vungle BaseAd
 * class is not on the classpath.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal object VungleAdLoader {

    fun loadVungleAd(ad: Any?, adFormat: AdFormat, reflectionId: AdObjectType): com.vungle.ads.l? {
        return if (ClassChecker.isClassAvailable("com.vungle.ads.BaseAd")) {
            // When no adapter or object config is registered for the format, md falls back to 0.
            val md = findVungleAdapter(adFormat)?.objectConfig?.md ?: 0
            ReflectionUtils.extract(
                reflectionId = reflectionId,
                returnType = com.vungle.ads.l::class.java,
                from = ad,
                md = md
            )
        } else {
            null
        }
    }

    fun findVungleAdapter(adFormat: AdFormat): AdNetworkConfig? {
        // The safe cast returns null when the registered adapter is not an AdNetworkConfig.
        return AdConfigManager.getInstance().getAdapter(AdSdk.VUNGLE, adFormat) as? AdNetworkConfig
    }
}
