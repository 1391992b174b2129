package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason

/**
 * Which block notices leave a rewarded ad's reward standing: none given, or only a time limit (a
 * force-closed ad still earns its reward). Any other reason means the ad was blocked for what it
 * showed, so its reward is held back.
 */
object BlockReasonFilter {
    @JvmStatic
    fun shouldIgnore(reasons: Array<AdBlockReason>?): Boolean =
        reasons.isNullOrEmpty() || reasons.all { it == AdBlockReason.TIME_LIMIT }
}
