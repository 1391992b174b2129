/*
 * Checks the mediation setup for a rewarded interstitial and hands creation to CachedAdFactory.
 * Only AdMob and GAM are accepted, and each needs a listener. Otherwise AdIntegrationException is
 * thrown before mediationParams is changed.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class RewardedInterstitialFactory {
    companion object {
        @Throws(AdIntegrationException::class)
        fun createRewardedInterstitial(mediationParams: MediationParams): CachedAd? {

            val winner = when (mediationParams.sdk) {
                AdSdk.ADMOB -> {
                    if (mediationParams.adListener == null) {
                        throw AdIntegrationException("AdMob Rewarded Ad Integration must have 'RewardedInterstitialAdLoadCallback' listener")
                    }
                    RewardedAdType.ADMOB_REWARDED_INTERSTITIAL_AD
                }

                AdSdk.GAM -> {
                    if (mediationParams.adListener == null) {
                        throw AdIntegrationException("GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener")
                    }
                    RewardedAdType.GAM_REWARDED_INTERSTITIAL_AD
                }

                else -> throw AdIntegrationException("Unsupported Mediation: ${mediationParams.sdk}")
            }
            // The winner type and the REWARDED_INTERSTITIAL format are written into the same
            // params object that is passed on. For example, GAM with a listener sets
            // GAM_REWARDED_INTERSTITIAL_AD.
            mediationParams.winner = winner
            mediationParams.adFormat = AdFormat.REWARDED_INTERSTITIAL
            return CachedAdFactory.createAdapter(mediationParams)
        }
    }
}
