package p.haeg.mediation

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/** Where an ad's adapters report verification results: the verifier registered for the ad, if any. */
class AdEventTarget {
    @Volatile
    var verifier: AdVerificationNotifier? = null
        private set

    fun register(notifier: AdVerificationNotifier) {
        verifier = notifier
    }

    /** An ad the SDK could not verify on load, with the reason. */
    fun reportAdNotVerified(adObject: Any?, adFormat: AdFormat, adNetwork: AdSdk, adUnitId: String?, reason: DirectMediationAdNotVerifyReason) {
        verifier?.notifyAdNotVerified(adObject, adFormat, reason, adNetwork, adUnitId ?: "")
    }

    fun clear() {
        verifier?.clearListeners()
        verifier = null
    }
}
