/*
 * Finds the Bigo interstitial object inside the ad that a mediation SDK returned, and picks the
 * route by which mediation SDK the session reports. For AdMob, GAM, AdMost and Gravite it runs a
 * ReflectionUtils.findObject search over the session's ad, using the md value from the
 * interstitial config in AdConfigManager. For MAX it first records the ad's signature on the
 * session and then runs the same search. Any other SDK gets the session's ad back unchanged.
 * createAdapter passes the same session to BigoInterstitialFactory.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import sg.bigo.ads.api.InterstitialAd

class BigoInterstitialAdapter(private val adNetworkParams: AdSession) : AdNetworkAdapter2() {

    override fun createAdObject(): Any? {
        val sdk: AdSdk? = getAdNetworkParams().getMediationParams().getMediationSdk()
        // A null SDK matches no branch and falls to else, so the raw ad is returned.
        return when (sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                getBigoInterstitial()
            }

            AdSdk.MAX -> {
                getBigoInterstitialWithSig()
            }

            else -> {
                getAdNetworkParams().getAd()
            }
        }
    }

    override fun createAdapter(): AdListener3 {
        return BigoInterstitialFactory().createAdapter(getAdNetworkParams())
    }

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getBigoInterstitial(): Any? {
        // Returns null before the InterstitialAd class literal below is evaluated, so that
        // reference is only reached when the Bigo SDK class is present.
        if (!ClassChecker.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) return null
        val interstitialDetails =
            AdConfigManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialAdLoader
        return ReflectionUtils.findObject(
            AdObjectType.BIGO_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            getAdNetworkParams().getAd(),
            interstitialDetails.getObjConfig().getMd()
        )
    }

    private fun getBigoInterstitialWithSig(): Any? {
        if (!ClassChecker.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) return null
        val targetObjSig = AdInfoExtractor.getSignature(getAdNetworkParams().getAd(), AdFormat.INTERSTITIAL)
        // Both values come from one lookup: a null signature stores hasSignature false and a null
        // signature.
        getAdNetworkParams().setHasSignature(targetObjSig != null)
        getAdNetworkParams().setSignature(targetObjSig)
        val interstitialDetails =
            AdConfigManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialAdLoader
        return ReflectionUtils.findObject(
            AdObjectType.BIGO_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            getAdNetworkParams().getAd(),
            interstitialDetails.getObjConfig().getMd()
        )
    }
}
