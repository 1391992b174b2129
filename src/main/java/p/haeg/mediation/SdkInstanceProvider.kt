/*
 * Chooses the ad object for this wrapper by mediation SDK. GRAVITE, GAM, ADMOB and ADMOST look for
 * an AppLovin SDK instance, IRONSOURCE yields null, and any other SDK gets the session's own ad
 * object. No listener is created, and the adapter comes from AdListenerFactory.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class SdkInstanceProvider(private val adParams: AdSession) : AdNetworkWrapper() {

    override fun createListener() = null
    override fun createAdapter(): AdListener3 = AdListenerFactory().create(adNetworkParams)
    override val adNetworkParams get() = adParams

    override fun createAdObject(): Any? = when (adNetworkParams.getMediationParams().getMediationSdk()) {
        AdSdk.GRAVITE,
        AdSdk.GAM,
        AdSdk.ADMOB,
        AdSdk.ADMOST -> getAppLovinSdk()

        AdSdk.IRONSOURCE -> getIronSourceSdk()

        else -> adNetworkParams.getAdObject()
    }

    fun getAppLovinSdk(): Any? {
        val className = "com.applovin.sdk.AppLovinSdk"
        val adapterClass = "com.google.ads.mediation.applovin.AppLovinMediationAdapter"
        // This path is tried first, when the adapter class name contains
        // "AppLovinMediationAdapter" and that adapter class can be loaded: the ad object is
        // searched for a field of the adapter's type.
        return if (adNetworkParams.getAdapterClassName().contains("AppLovinMediationAdapter") && ClassChecker.isClassAvailable(adapterClass)) {
            ReflectionUtils.findFieldByType(AppLovinMediationAdapter::class.java, adNetworkParams.getAdObject(), 7)
        } else if (ClassChecker.isClassAvailable(className) && MibeFen.getContext() != null) {
            AppLovinSdk.getInstance(MibeFen.getContext())
        } else null
    }

    fun getIronSourceSdk(): Any? = if (adNetworkParams.getAdapterClassName().contains("")) { null } else null

}
