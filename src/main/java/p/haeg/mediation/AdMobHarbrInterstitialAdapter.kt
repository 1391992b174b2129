package p.haeg.mediation

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd

/**
 * Watches an AdMob interstitial loaded through an AHAdMobInterstitialAd: its load callback wraps
 * the publisher's, stores the loaded ad in the holder and checks it before the publisher hears of
 * the load, so the publisher's onAdLoaded can already read the verdict.
 */
class AdMobHarbrInterstitialAdapter(mediationParams: MediationParams) :
    AdWatcher(mediationParams.mediation, AdFormat.INTERSTITIAL, mediationParams.mediationUnitId, mediationParams.publisherEvents) {

    private val holder = mediationParams.adObject as AHAdMobInterstitialAd
    private val publisherCallback = mediationParams.adListener as? InterstitialAdLoadCallback

    val loadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            holder.interstitialAd = ad
            ClassChecker.runSafely { check(ad) }
            publisherCallback?.onAdLoaded(ad)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            publisherCallback?.onAdFailedToLoad(loadAdError)
        }
    }
}
