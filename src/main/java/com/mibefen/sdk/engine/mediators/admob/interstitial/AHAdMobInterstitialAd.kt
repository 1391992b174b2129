package com.mibefen.sdk.engine.mediators.admob.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdStateResult

/**
 * The SDK's handle on one AdMob interstitial slot: the ad last loaded into it and the verdict on
 * that ad.
 */
class AHAdMobInterstitialAd {
    @Volatile
    var ad: InterstitialAd? = null
        internal set

    @Volatile
    var result: AdResult = AdResult(AdStateResult.UNKNOWN)
        internal set
}
