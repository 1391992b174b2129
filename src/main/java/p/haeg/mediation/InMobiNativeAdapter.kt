/*
 * Supplies the session, listener and ad object for a native ad handled by the InMobi adapter.
 * createAdObject builds an InMobiNative-backed object only when the network config's sdk is ADMOB
 * or GAM; for any other sdk it returns the session's ad object unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

internal class InMobiNativeAdapter(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdapter(): Nothing? {
        return null
    }

    override fun createListener(): AdListener2 {
        return AdListener2(
            AdListenerAdapter(),
            InMobiAdLoader(adFormat, adNetworkParams.networkConfig)
        )
    }

    override fun createAdObject(): Any? {
        // Under ADMOB or GAM the stored object may not yet be an InMobiNative, so it goes through
        // createInMobiNativeAd, which returns null when the InMobi class is absent.
        return when (adNetworkParams.networkConfig.sdk) {
            AdSdk.ADMOB, AdSdk.GAM -> {
                createInMobiNativeAd()
            }
            else -> {
                adNetworkParams.adObject
            }
        }
    }

    private fun getInMobiAd(): InMobiNativeAd? {
        return (AdConfigManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.NATIVE) as? InMobiNativeAd)
    }

    private fun createInMobiNativeAd(): Any? {
        if (ClassChecker.isClassPresent("com.inmobi.ads.InMobiNative")) {
            // An object that is already an InMobiNative is returned as is, with no reflection.
            if (adNetworkParams.adObject is InMobiNative) return adNetworkParams.adObject
            // The last argument is md from the registered InMobiNativeAd's details, or 0 when no
            // such adapter or details exist.
            return ReflectionUtils.createReflectedObject(
                AdObjectType.INMOBI_NATIVE_AD_OBJECT,
                InMobiNative::class.java,
                adNetworkParams.adObject,
                getInMobiAd()?.details?.md ?: 0
            )
        }
        return null
    }

}
