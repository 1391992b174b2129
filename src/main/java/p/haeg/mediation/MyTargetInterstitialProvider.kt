/*
 * Supplies the MyTarget interstitial pieces for an AdSession: an adapter from AdNetworkFactory, no
 * listener, and an ad object that is wrapped for some mediation SDKs.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetInterstitialProvider(
    private val params: AdSession,
) : AdNetworkAdapter() {

    override fun createAdapter(): AdAdapter = AdNetworkFactory().createAdNetwork(getAdNetworkParams())

    override fun createAdObject(): Any? {
        // For MAX, ADMOB, GAM, ADMOST and GRAVITE, the mediated ad is wrapped into a MyTarget
        // object; any other mediation SDK gets the session's ad as it is.
        return when (getAdNetworkParams().getMediationInfo().getMediationSdk()) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createMyTargetAdObject()
            }

            else -> getAdNetworkParams().getAd()
        }
    }

    override fun getAdNetworkParams(): AdSession = params

    override fun createListener(): Any? = null


    private fun createMyTargetAdObject(): Any? =
        if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            val adapterConfig = AdConfigManager.getInstance()
                .getAdapter(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as InterstitialConfig3
            ReflectionUtils.createObject(
                AdObjectType.MYTARGET_INTERSTITIAL_OBJECT,
                BaseAd::class.java,
                getAdNetworkParams().getAd(),
                adapterConfig.getNetworkDetails().md,
            )
        } else {
            null
        }
}
