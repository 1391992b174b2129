/*
 * Forwards consent changes to several ad SDKs, with one nested ConsentListener per network that
 * passes either fields of ConsentData or the GDPR boolean to that network's helper object. In each
 * listener, onConsentDataChanged picks the fields it needs (the consent string or isPersonalized),
 * and onGdprChanged hands its flag to a single helper call. Most calls run inside invokeSafely,
 * but the Digital Turbine and PubMatic GDPR handlers catch failures themselves. The outer class
 * also holds private suspend wrappers for gamesRepository fetches, plus Unity Ads setup that
 * passes the outer instance to the helper.
 */
package com.garlano.ituner

import com.garlano.coreprovider.ads.networks.amazon.AmazonAds
import com.garlano.coreprovider.ads.networks.digitalturbine.DigitalTurbineHelper
import com.garlano.coreprovider.ads.networks.hybid.HyBidHelper
import com.garlano.coreprovider.ads.networks.renlarix.RenlaRixHelper
import com.garlano.coreprovider.ads.networks.moloco.MolocoHelper
import com.garlano.coreprovider.ads.networks.pubmatic.PubmaticHelper
import com.garlano.coreprovider.ads.networks.unityads.UnityAdsHelper
import com.garlano.coreprovider.ads.networks.vungle.VungleHelper
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.model.ConsentData
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SdkStorage {

    /**
     * Being suspend, it can only be called from a coroutine or another suspend function, and it
     * completes when fetchGames does.
     */
    private suspend fun reloadRepository() {
        gamesRepository.fetchGames()
    }

    private suspend fun refreshRepository() {
        gamesRepository.fetchPlayers()
    }

    /**
     * Only googleAcConsent is taken from ConsentData here, so the consent string and
     * isPersonalized have no effect on Unity Ads setup.
     */
    private fun initUnityAds(consentData: ConsentData) {
        UnityAdsHelper.initialize(this@SdkStorage, consentData.googleAcConsent)
    }

    /**
     * Goes through invokeSafely, so callers should use this entry point rather than initUnityAds
     * directly.
     */
    private fun startUnityAdsInit(consentData: ConsentData) {
        invokeSafely {
            initUnityAds(consentData)
        }
    }

    /**
     * The outer SdkStorage instance is passed as the first argument, the same way initialization
     * passes it.
     */
    private fun setUnityAdsConsent(enabled: Boolean) {
        UnityAdsHelper.updateConsent(this@SdkStorage, enabled)
    }

    private fun startUnityAdsConsent(enabled: Boolean) {
        invokeSafely {
            setUnityAdsConsent(enabled)
        }
    }

    /**
     * Maps the GDPR flag onto AmazonAds.setTestMode, while onConsentDataChanged ignores both of
     * its arguments and calls release.
     */
    class AmazonConsentListener : ConsentListener {

        fun applyAmazonConsent(enabled: Boolean) {
            AmazonAds.setTestMode(enabled)
        }

        fun resetAmazonConsent() {
            AmazonAds.release()
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            invokeSafely {
                resetAmazonConsent()
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            invokeSafely {
                applyAmazonConsent(enabled)
            }
        }
    }

    class DigitalTurbineConsentListener : ConsentListener {

        /**
         * The first argument is fixed to true whatever the enabled parameter is, so only
         * consentString changes between calls.
         */
        fun applyDigitalTurbineConsent(consentData: ConsentData) {
            DigitalTurbineHelper.updateGdprConsent(true, consentData.consentString)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            invokeSafely {
                applyDigitalTurbineConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            // Failures are reported to Crashlytics instead of being rethrown
            runCatching {
                DigitalTurbineHelper.setGdprConsent(enabled)
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    class HybidConsentListener : ConsentListener {

        private fun applyHybidConsent(consentData: ConsentData) {
            // The first argument is fixed to true, and only consentString comes from the incoming
            // data.
            HyBidHelper.removeConsentString(true, consentData.consentString)
        }

        private fun setHybidTracking(enabled: Boolean) {
            HyBidHelper.setConsent(enabled)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            // The enabled argument is not used, so only the consent string reaches HyBidHelper.
            invokeSafely {
                applyHybidConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            invokeSafely {
                setHybidTracking(enabled)
            }
        }
    }

    class RenlaRixConsentListener(): ConsentListener {

        private fun applyRenlaRixConsent(consentData: ConsentData) {
            // The CCPA value comes from isPersonalized, not from the enabled argument of
            // onConsentDataChanged.
            RenlaRixHelper.setCcpaConsent(consentData.isPersonalized)
        }

        private fun setRenlaRixConsent(enabled: Boolean) {
            // The GDPR flag is forwarded unchanged to setDoNotTrack2, so true here passes true
            // there.
            RenlaRixHelper.setDoNotTrack2(enabled)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            invokeSafely {
                applyRenlaRixConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            invokeSafely {
                setRenlaRixConsent(enabled)
            }
        }
    }

    class MolocoConsentListener: ConsentListener {

        private fun applyMolocoConsent(consentData: ConsentData) {
            // As with RenlaRix, CCPA follows isPersonalized, and the enabled parameter of the
            // caller is ignored.
            MolocoHelper.setCcpaConsent(consentData.isPersonalized)
        }

        private fun setMolocoConsent(enabled: Boolean) {
            // GDPR state is passed through as is, independent of the CCPA value set from
            // ConsentData.
            MolocoHelper.setGdprConsent(enabled)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            invokeSafely {
                applyMolocoConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            invokeSafely {
                setMolocoConsent(enabled)
            }
        }
    }

    class PubmaticConsentListener: ConsentListener {

        private fun applyPubmaticConsent(consentData: ConsentData) {
            // Same fixed true first argument as the Digital Turbine listener, with the consent
            // string as the only variable input.
            PubmaticHelper.updateGdprConsent(true, consentData.consentString)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            invokeSafely {
                applyPubmaticConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            // Failures are reported to Crashlytics instead of being rethrown
            runCatching {
                PubmaticHelper.setGdprConsent(enabled)
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    class VungleConsentListener: ConsentListener {

        /**
         * This is public while the GDPR setter is private, so outside code can set CCPA directly
         * without going through invokeSafely.
         */
        fun applyVungleConsent(enabled: Boolean) =
        VungleHelper.setCcpaConsent(enabled)

        private fun setVungleConsent(enabled: Boolean) =
        VungleHelper.setGdprConsent(enabled)

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            // isPersonalized is read before entering invokeSafely, so only the helper call itself
            // runs inside the wrapper.
            val personalized = consentData.isPersonalized
            invokeSafely {
                applyVungleConsent(personalized)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            // The GDPR flag goes straight to VungleHelper.setGdprConsent, and the return value of
            // the expression-bodied setter is discarded.
            invokeSafely {
                setVungleConsent(enabled)
            }
        }
    }

}
