/*
 * Supplies the ad object, listener and adapter for a myTarget banner. Under MAX, AdMob or GAM
 * mediation, the MyTargetView is pulled out of the session's view by reflection. For any other
 * mediator, the session's view is used as it is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView

internal class MyTargetViewProvider(override val adNetworkParams: AdSession) : AdNetworkWrapper() {
    override fun createAdObject(): Any? {
       return when(adNetworkParams.mediatorData.mediatorSdk) {
           AdSdk.MAX -> {
               createMyTargetView()
           }
           AdSdk.ADMOB, AdSdk.GAM-> {
               createMyTargetView()
           }
           else -> adNetworkParams.adView
       }

    }
    override fun createListener(): Nothing? {
        return null
    }

    override fun createAdapter(): PrebidAdData {
        return PrebidAdData(adNetworkParams)
    }

    fun createMyTargetView() : Any? {
        // Returns null when the myTarget class is absent, before the config cast is reached.
        if (ClassChecker.isClassAvailable("com.my.target.ads.MyTargetView")) {
            val config =
                AdConfigManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.BANNER) as MyTargetBannerConfig
            return ReflectionUtils.findObject(
                AdObjectType.MYTARGET_BANNER_OBJECT,
                MyTargetView::class.java,
                adNetworkParams.adView,
                config.genericDetails.md
            )
        }
        return null
    }
}
